/*
 * Polls the PIN pad's touch-screen state on its own thread and turns each snapshot into
 * OperationPedListener callbacks. run reads a status byte, the current digit count and a total
 * from Ped.getTouchScreenState, sleeping 30 ms between polls. It reports digits added or removed
 * by comparing the count with lastPwdNum. On confirm it hands the status buffer to getTouchPwd,
 * which delivers either plaintext bytes or the strings returned by Ped.encryptPin. cancel and
 * setStopGetStatus are the outside controls, and run reads both only between steps.
 */
package com.evretec.smartposapi.ped;

import android.content.Context;
import android.util.Log;

import com.evretec.exception.PINPADException;
import com.evretec.utils.HexUtil;
import com.evretec.utils.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TouchPedAsynTask extends Thread {
    private static final String TAG = TouchPedAsynTask.class.getSimpleName();
    private static final boolean D = false;

    private Context mContext = null;
    /**
     * The defaults for keyIndex, panFlags, keysType and desType, and the null ramdoms, stay in
     * effect with the shorter constructor. That constructor sets neither keysType, desType,
     * ramdoms nor confirmReturnTag.
     */
    private int keyIndex = 1;
    private int panFlags = 3;
    private int keysType = 4;
    private byte desType = 1;
    private String mPan = null;
    private byte[] ramdoms = null;
    private boolean isEncrypt = false;
    private boolean confirmReturnTag = false;
    private OperationPedListener mListener = null;
    /**
     * Holds the digit count from the last status 0 or 4 snapshot. A zero at confirm makes both
     * result paths send an empty confirm instead of a PIN.
     */
    private int inputedLen = 0;
    /**
     * Holds the count from the previous poll; its difference to the new count decides between
     * input and delete callbacks.
     */
    protected int lastPwdNum = 0;
    private boolean isInputCanceled = false;
    /**退出触摸密码键盘标志*/
    public boolean isExitTouchScreen = false;
    /**
     * Loop condition of run: setting it true ends polling after the current iteration, not at
     * once.
     */
    private boolean isStopGetStatus = false;
    
    public TouchPedAsynTask(Context context, int keyIndex, int panFlags,
    		String pan, boolean isEncrypt, OperationPedListener listener) {
		this.mContext = context;
		this.keyIndex = keyIndex;
		this.panFlags = panFlags;
        this.mPan = pan;
        this.isEncrypt = isEncrypt;
        this.mListener = listener;
	}

    public TouchPedAsynTask(Context context, int keyIndex, int panFlags, int keysType, byte desType,
            String pan, byte[] ramdoms, boolean isEncrypt, boolean confirmReturnTag, OperationPedListener listener) {
        this.mContext = context;
        this.keyIndex = keyIndex;
        this.panFlags = panFlags;
        this.keysType = keysType;
        this.desType = desType;
        this.mPan = pan;
        this.ramdoms = ramdoms;
        this.isEncrypt = isEncrypt;
        this.confirmReturnTag = confirmReturnTag;
        this.mListener = listener;
    }
    
    /**
     * Converts the PAN hex string to bytes and passes an empty PIN string. The first returned
     * string is the hex PIN block, sent as bytes; the second goes through as text. A null result
     * and any exception both report -4.
     */
    private void getTouchEncryptPwd() throws PINPADException {
    	try{
        	if (inputedLen != 0) {
	        	if(mListener != null){
	        		String[] pinBlockKsn = Ped.getInstance().encryptPin(keyIndex, keysType, panFlags, HexUtil.toByte(mPan), "", ramdoms, desType);
	        		if (pinBlockKsn != null) {
	        			if(!isCancelled()){
	        				mListener.onConfirm(StringUtil.hexStr2Bytes(pinBlockKsn[0]), pinBlockKsn[1],false);
	        			}
                    } else {
                    	if(!isCancelled()){
                    		mListener.onError(-4);
                    	}
                    }
	        	}
        	} else {
        		// With no digits entered, onConfirm receives null data and true.
        		if(mListener != null)
        		if(!isCancelled()){
                    mListener.onConfirm(null, null, true);
                }
            }
    	}catch (Exception e) {
			e.printStackTrace();
			if(mListener != null){
				if(!isCancelled()){
					mListener.onError(-4);
				}
			}
		}
    }

    /**
     * The digits are the bytes after the first five of the status buffer: for a 9-byte buffer,
     * bMsg holds indices 5 to 8. A buffer shorter than five bytes gives a negative length, which
     * throws into the catch and reports 255.
     */
    private void getTouchPlaintextPwd(byte[] pwdBuf) {
    	try{
            /*输入密码位数为0*/
        	if (inputedLen == 0) {
                if (mListener != null) {
                	if(!isCancelled()){
                        if (mListener != null){
                        	if(!isCancelled()){
                                mListener.onConfirm(null, null, true);
                            }
                        }
                    }
                }
                return;
            }

            int length = pwdBuf.length - 5;
            byte[] bMsg = new byte[length];
            System.arraycopy(pwdBuf, 5, bMsg, 0, length);
            if(mListener != null){
            	if(!isCancelled()){
	                if (mListener != null){
	                	if(!isCancelled()){
	                        mListener.onConfirm(bMsg, null, false);
	                    }
	                }
            	}
            }
    	}catch(Exception e){
    		e.printStackTrace();
    		if(mListener != null){
    			try{
    				// This error is sent without a cancel check, and a failure inside the listener
    				// is only logged.
    				mListener.onError(255);
    			}catch(Exception ex){
    				ex.printStackTrace();
    			}
    		}
    	}
    }

    /**
     * 获取触摸屏输入密码状态
     *
     * @param pwdBuf 输入密码信息
     * @throws PINPADException
     */
    private void getTouchPwd(byte[] pwdBuf) throws PINPADException {
        // Only the plaintext path reads pwdBuf; the encrypted path ignores it.
        if (!isEncrypt) {
            /*明文*/
            getTouchPlaintextPwd(pwdBuf);
        } else {
            /*密文*/
            getTouchEncryptPwd();
        }
    }

    /**
     * A hashing method that changes a string (like a URL) into a hash suitable
     * for using as a disk filename.
     *
     * @param key The key used to store the file
     * @return A unique, disk-friendly hash code
     */
    public static String hashKeyForDisk(String key) {
        // Returns the hex MD5 digest of the key's default-charset bytes. Without MD5 it falls back
        // to the decimal String.hashCode, so "abc" becomes "96354".
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            cacheKey = StringUtil.byte2HexStr(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private boolean isCancelled() {
        return isInputCanceled;
    }

    /**
     * Only raises the flag: no callback is sent, and run returns on cancel without switching touch
     * mode off.
     */
    public void cancel() {
    	Log.d(TAG, "TouchPinAsynTask.cancel()");
        isInputCanceled = true;
    }
    
    @Override
    public void run() {
    	// Each pass checks for cancel, polls, dispatches on status, checks again and sleeps. A
    	// null snapshot or one shorter than three bytes is skipped.
    	while(!isStopGetStatus) {
    		try {
            	if (isCancelled()) {
                    return;
                }
				byte[] statusInfo = Ped.getInstance().getTouchScreenState();
                if (statusInfo != null && statusInfo.length >= 3) {
                    int status = statusInfo[0];
                    int sum = statusInfo[2];//曾输入过的密码个数
                    int count = statusInfo[1];//当前输入密码位数

                    // Status 4 differs from 0 only by a log line. Example: lastPwdNum 2 and count
                    // 4 send onInput(3, 0x2a) then onInput(4, 0x2a). A drop from 4 to 1 sends one
                    // onInput(1, 0x08).
                    if (status == 0 || status == 4) {
                    	int currPwdNum = count - lastPwdNum;
                        if (currPwdNum > 0) {
                        	if(mListener != null){
                        		if(!isCancelled()){
    	                            /*返回given键码*/
    	                            for(int i = 0; i < currPwdNum; i++){
    	                            	mListener.onInput(++lastPwdNum, 0x2a);
    	                            }
                        		}
                            }
                        } else if (currPwdNum < 0) {
                            if(mListener != null){
                            	if(!isCancelled()){
                                	mListener.onInput(count, 0x08);/*返回删除键码*/
                                }
                            }
                        }
                        lastPwdNum = count;
                        inputedLen = count;
                        if (status == 4) {
                            Log.v(TAG, "输入密码达到最大个数");
                        }
                    } else if (status == 1) {
                        Log.i(TAG, "user cancel");
                        // The stop flag is set before the listener check, so with no listener or
                        // after cancel the loop still ends after its sleep.
                        setStopGetStatus(true);
                        if (mListener != null) {
                        	if(!isCancelled()){
                        		/*退出触摸密码键盘标志*/
                                isExitTouchScreen = true;
                                SafetyPed.setTouchPinModel(mContext, false);
                                mListener.onInput(count, 0x18);
                        		mListener.onCancel();
                        		return;
                        	}
                        }
                    } else if (status == 2) {
                        Log.d(TAG, "user confirm");
                        setStopGetStatus(true);
                        if (mListener != null) {
                        	if(!isCancelled()){
                        		/*退出触摸密码键盘标志*/
                                isExitTouchScreen = true;
                                mListener.onInput(count, 13/*0x0d*/);/*返回确定键码*/
                                SafetyPed.setTouchPinModel(mContext, false);
                                // Touch mode is already off and the confirm key code already sent
                                // before the PIN result is produced.
                                getTouchPwd(statusInfo);
                                return;
                        	}
                        }
                    } else if (status == 3) {
                        Log.e(TAG, "input timeout");
                        setStopGetStatus(true);
                        if (mListener != null) {
                        	if(!isCancelled()){
                                /*退出触摸密码键盘标志*/
                                isExitTouchScreen = true;
                                SafetyPed.setTouchPinModel(mContext, false);
                                mListener.onError(-2);
                                return;
                        	}
                        }
                    } else if (status == 5) {/*输入密码位数不足*/
                        Log.e(TAG, "输入密码位数不足");
                        /*点了确定键，但密码位数不足*/
                        if (confirmReturnTag && mListener != null) {
                            mListener.onInput(count, 0x0d);/*返回确定键码*/
                        }
                    } else {
                        Log.e(TAG, "获取输入状态异常: " + status);
                        // For an unrecognised status it waits 15 ms, reports -1 when a listener is
                        // active, and returns in every case.
                        Thread.sleep(15);
                        if (mListener != null) {
                        	if(!isCancelled()){
                        		/*退出触摸密码键盘标志*/
                                isExitTouchScreen = true;
                                SafetyPed.setTouchPinModel(mContext, false);
                                mListener.onError(-1);
                        	}
                        }
                        return;
                    }
                }


            } catch (Exception e) {
            	e.printStackTrace();
            	if(mListener != null){
            		if(!isCancelled()){
            			SafetyPed.setTouchPinModel(mContext, false);
            			mListener.onError(255);
            			return;
            		}
            	}
            }
            if (isCancelled()) {
                return;
            }
            
            try{
            	Thread.sleep(30);/*刷数据的时间间隔*/
            }catch(InterruptedException e){
            	e.printStackTrace();
            	SafetyPed.setTouchPinModel(mContext, false);
            }
    	}
    }

	public void setStopGetStatus(boolean isStopGetStatus) {
		this.isStopGetStatus = isStopGetStatus;
	}
    
}
