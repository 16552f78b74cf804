// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the beeper's tone player.
package com.evretec.smartposapi.device.beeper;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Plays the terminal's beep through the phone's speaker with android.media.AudioTrack: a sine
 * tone on the notification stream. Where no audio output can be opened the beep is silent
 * (logged), never an error for the caller.
 */
public class AudioTrackManager {

    private static final String TAG = "AudioTrackManager";
    private static final int SAMPLE_RATE = 22050;
    /** The length of one beep at multiple 1 (Beeper passes beep length / 800 ms). */
    private static final int BASE_MILLIS = 800;
    private static final int DEFAULT_FREQUENCY = 3000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private short[] pcm = null;
    private int durationMillis = 0;

    public AudioTrackManager() {
    }

    /**
     * Prepares the tone: frequency in Hz (Beeper passes 3000; a value outside 20..20000 Hz gives
     * 3000 Hz), lasting multiple x 800 ms (at least 10 ms), with 5 ms fade in and out so it does
     * not click.
     */
    public void start(int frequency, float multiple) {
        int freq = (frequency >= 20 && frequency <= 20000) ? frequency : DEFAULT_FREQUENCY;
        durationMillis = Math.max(10, Math.round(BASE_MILLIS * multiple));
        int samples = SAMPLE_RATE * durationMillis / 1000;
        int fade = Math.min(samples / 2, SAMPLE_RATE * 5 / 1000);
        pcm = new short[samples];
        for (int i = 0; i < samples; i++) {
            double amp = 0.6;
            if (i < fade) {
                amp *= i / (double) fade;
            } else if (i >= samples - fade) {
                amp *= (samples - 1 - i) / (double) fade;
            }
            pcm[i] = (short) (Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE) * amp * Short.MAX_VALUE);
        }
    }

    /**
     * Plays the prepared tone once without blocking; the track is released on the main thread
     * after it has played. Does nothing before start().
     */
    public void play() {
        if (pcm == null) {
            return;
        }
        try {
            final AudioTrack track = new AudioTrack(AudioManager.STREAM_NOTIFICATION, SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, pcm.length * 2,
                    AudioTrack.MODE_STATIC);
            track.write(pcm, 0, pcm.length);
            track.play();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        track.stop();
                    } catch (IllegalStateException ignored) {
                    }
                    track.release();
                }
            }, durationMillis + 50L);
        } catch (RuntimeException e) {
            Log.w(TAG, "no audio output for the beep: " + e);
        }
    }
}
