/*
 * Gives one round of feedback per call: a beep first, then a vibration, each independent of the
 * other. The beep is skipped unless the ringer mode is normal; when no audio manager is returned,
 * it is still attempted. The vibration needs the VIBRATE permission and vibrator hardware. The
 * service calls run inside try blocks, so a failure there is only logged and never reaches the
 * caller.
 */
package com.app.pogo91.custom.barcode.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

import com.app.util.CommonFunctions;

/**
 * Tells the user a code was read: a short beep (not when the phone is on silent or vibrate) and
 * a short vibration (when the app may vibrate).
 */
public class BeepManager {

    private static final int BEEP_MS = 150;
    private static final long VIBRATE_MS = 200L;

    private final Context context;

    public BeepManager(Activity activity) {
        // Only the application context is stored, so this object does not keep the activity alive.
        this.context = activity.getApplicationContext();
    }

    public void playBeepSoundAndVibrate() {
        playBeep();
        vibrate();
    }

    private void playBeep() {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                return;
            }
            // Volume 80 on a 0–100 scale, played on the notification stream.
            final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
            // The generator holds a native audio track, so it is let go once the tone is over.
            new Handler(Looper.getMainLooper()).postDelayed(toneGenerator::release, BEEP_MS + 100);
        } catch (RuntimeException e) {
            CommonFunctions.isLogPrintValue("BeepManager", "beep failed: " + e.getMessage());
        }
    }

    private void vibrate() {
        // Without the permission the vibration is silently left out.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null || !vibrator.hasVibrator()) {
                return;
            }
            // API 26 and later take a VibrationEffect at default amplitude; older versions use the
            // plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MS, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(VIBRATE_MS);
            }
        } catch (RuntimeException e) {
            CommonFunctions.isLogPrintValue("BeepManager", "vibrate failed: " + e.getMessage());
        }
    }
}
