/*
 * Plays a sound resource a set number of times on a background thread, raising the notification
 * stream volume while it runs and restoring it afterwards. startBeep stops any running beep
 * thread, prepares an AudioTrackManager, saves the current volume and starts a BeeperThread, while
 * stopBeep clears the shared isBeep flag that the thread checks before each play.
 */
package com.evretec.smartposapi.device.beeper;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class Beeper {
	private static Beeper beeper;
	private AudioTrackManager audio = null;
	
	private Beeper() {
		
	}
	
	/**
	 * Creates the single shared instance on the first call and returns that same instance on every
	 * later call.
	 */
	public static Beeper getInstance() {
		
		if(beeper == null) {
			beeper = new Beeper();
		}
		return beeper;
	}
	
	private int getVolume(Context context) {
		AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		return am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
	}
	
	private void setVolume(Context context,int volume) {
		AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0);
	}
	
	public void startBeep(Context context,int soundResId,int beepTimes,long beepMillisecond,long pauseMillisecond) {
		stopPreviousThread();
		audio = new com.evretec.smartposapi.device.beeper.AudioTrackManager();
        if(beepMillisecond < 100)
        	beepMillisecond = 100;
        
        if(pauseMillisecond < 0)
        	pauseMillisecond = 0;
        
		// Scales the clamped beep length against 800 ms, e.g. 400 ms gives 0.5 and the 100 ms
		// minimum gives 0.125.
		float multiple = beepMillisecond/(float)800;
		Log.i("", "multiple:"+multiple);
        audio.start(soundResId,multiple);        
        
		// The volume is read before it is changed so the thread can put it back when it finishes
		// or is stopped.
		int prevVolume = getVolume(context);
        setVolume(context, 3);
		isBeep = true;
		
		mBeeperThread = new BeeperThread(context,beepTimes,prevVolume,beepMillisecond,pauseMillisecond);
		mBeeperThread.start();
	}
	
	/**
	 * Only clears the flag, and the thread sees it before its next play, so a sleep already under
	 * way runs to its end.
	 */
	public void stopBeep() {
		isBeep = false;		
	}
	
	private void stopPreviousThread() {
		if(mBeeperThread != null) {
			// The flag is cleared before interrupting because the thread catches an interrupted
			// sleep and would otherwise keep looping, and join waits until it has restored the
			// volume.
			isBeep = false;
			mBeeperThread.interrupt();
			try {
				mBeeperThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			mBeeperThread = null;
		}
	}
	
	/**
	 * Works like the other startBeep but sets the notification volume to bold instead of 3.
	 */
	public void startBeep(Context context,int soundResId,int beepTimes,long beepMillisecond,long pauseMillisecond,int bold) {
		stopPreviousThread();
		audio = new com.evretec.smartposapi.device.beeper.AudioTrackManager();
        if(beepMillisecond < 100)
        	beepMillisecond = 100;
        
        if(pauseMillisecond < 0)
        	pauseMillisecond = 0;
        
		float multiple = beepMillisecond/(float)800;
		Log.i("", "multiple:"+multiple);
        audio.start(soundResId,multiple);        
        
		int prevVolume = getVolume(context);
        setVolume(context, bold);
		isBeep = true;		
		
		mBeeperThread = new BeeperThread(context,beepTimes,prevVolume,beepMillisecond,pauseMillisecond);
		mBeeperThread.start();
	}
	
	private static boolean isBeep = false;
	private BeeperThread mBeeperThread = null;
	class BeeperThread extends Thread {
		int beepTimes = 0;
		Context context = null;
		int volume = 0;
		long pauseMillisecond = 0;
		long beepMillisecond = 0;
		public BeeperThread(Context context,int beepTimes,int volume,long beepMillisecond,long pauseMillisecond) {
			this.beepTimes = beepTimes;
			this.context = context;
			this.volume = volume;
			this.pauseMillisecond = pauseMillisecond;
			this.beepMillisecond = beepMillisecond;
		}
		@Override
		public void run() {
			super.run();
			
			// Each pass plays once, then sleeps beep plus pause, e.g. 3 times at 200 and 100 ms
			// takes about 900 ms.
			for(int i = 0;i < beepTimes;i ++) {
				if(isBeep) {					
					audio.play();
					try {
						Thread.sleep(beepMillisecond+pauseMillisecond);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					// Setting i to beepTimes ends the loop at once.
					i = beepTimes;
					setVolume(context, volume);
				}
			}
			isBeep = false;
			setVolume(context, volume);
		}
	}
}
