/*
 * Holds one language choice: the glyph for the row icon, the display name, and the locale key
 * passed to setLocale when picked; there are no setters.
 */
package com.app.fragment.store_settings.languagePackage;

public class LanguageData {
   private String languageIcon, languageName  , langKey;

    public LanguageData(String languageIcon, String languageName,String langKey) {
        this.languageIcon = languageIcon;
        this.languageName = languageName;
        this.langKey = langKey;
    }

    public String getLanguageIcon() {
        return languageIcon;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLangKey() {
        return langKey;
    }

}
