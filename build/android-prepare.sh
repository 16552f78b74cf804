#!/usr/bin/env bash
# The Android half of the Maven build, run in generate-sources:
#  1. target/app-src: src/main/java as links, less the pom's left-out list (app.excluded);
#  2. every AAR that Maven copied is unpacked, its classes.jar (and libs/*.jar) go into target/classes
#     (test AARs into target/test-classes), so javac, kotlinc and surefire see them;
#  3. Debian's aapt (v1) links the app's res with the AARs' res against the API 29 framework: R.java for the
#     app and each library package, and target/resources.ap_;
#  4. test_config.properties, which tells Robolectric where the manifest, resources and assets are.
set -euo pipefail
base=$1
target=$2
excluded=${3:-}
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  echo "android-prepare: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2
  exit 1
fi

# 1. sources
rm -rf "$target/app-src"
mkdir -p "$target/app-src"
cp -as "$base/src/main/java/." "$target/app-src/"
(
  cd "$target/app-src"
  shopt -s globstar nullglob
  set -f
  for pattern in $excluded; do
    set +f
    for path in $pattern; do rm -rf "$path"; done
    set -f
  done
  set +f
  find . -type d -empty -delete
)

# 2. AARs
unpack() {
  local kind=$1 classes=$2
  mkdir -p "$target/aars/$kind" "$classes"
  for aar in "$target/aar-files/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    local dir="$target/aars/$kind/$(basename "$aar" .aar)"
    [ -f "$dir/.done" ] && continue
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes" -x 'META-INF/*' >/dev/null 2>&1
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 reads neither <id name=".."/> nor a format on an android: attribute of a declare-styleable
      find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e \
        's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr\b[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"/$1/g; s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]+")/$1$2/g'
    fi
    touch "$dir/.done"
  done
}
unpack main "$target/classes"
unpack test "$target/test-classes"

# 3. resources
resdirs=(-S "$base/src/main/res")
packages=(com.facebook com.mivanor.wisepad.sdk)
for dir in "$target/aars/main"/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ]; then
    resdirs+=(-S "${dir}res")
    packages+=("$pkg")
  elif [ -s "$dir/R.txt" ]; then
    packages+=("$pkg")
  fi
done
# aapt v1 rejects a reference to an id that a later file declares: declare every id up front
mkdir -p "$target/generated-res/ids/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$base/src/main/res" "$target/aars/main"/*/res 2>/dev/null \
    | sed -E 's/@\+?id\///' | sort -u | sed 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'
} > "$target/generated-res/ids/values/ids.xml"
resdirs+=(-S "$target/generated-res/ids")
mkdir -p "$target/generated-sources/r" "$target/merged-assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/merged-assets/"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.app.pogo91' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${resdirs[@]}" \
  -A "$target/merged-assets" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

# 4. Robolectric's view of the app
mkdir -p "$target/generated-test-resources/android/com/android/tools"
cat > "$target/generated-test-resources/android/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/merged-assets
android_custom_package=com.app.pogo91
EOF
