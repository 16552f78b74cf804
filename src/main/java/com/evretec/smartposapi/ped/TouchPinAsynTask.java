/*
 * Runs a touch-screen PIN entry session on its own thread. It polls Ped.getTouchScreenState every
 * 35 ms and forwards keys and the result to an OperationPinListener, beeping on an added digit, on
 * cancel and on confirm. On confirm, getTouchPwd reads the bytes after the first five of the
 * status buffer as a string. It then either returns them hex-decoded or turns them into an
 * encrypted PIN block through Ped.encryptPIN, building the block locally when panFlags is 2.
 * setStopGetStatus pauses and resumes polling; the thread ends only by cancel, a terminal status
 * or an error.
 */
package com.evretec.smartposapi.ped;

import android.content.Context;
import android.util.Log;

import com.evretec.aidl.pinservice.OperationPinListener;
import com.evretec.exception.PINPADException;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.device.beeper.Beeper;
import com.evretec.utils.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

public class TouchPinAsynTask extends Thread {
    private static final String TAG = TouchPinAsynTask.class.getSimpleName();
    private static final boolean D = false;

    private Context mContext = null;
    private int keyIndex = 1;
    private int panFlags = 3;
    private int keysType = 4;
    private byte desType = 1;
    private String mPan = null;
    private byte[] ramdoms = null;
    private boolean isEncrypt = false;
    private boolean confirmReturnTag = false;
    private List<PedTouchPin.TouchCoord> mLstCoord = null;
    private OperationPinListener mListener = null;
    /**
     * Holds the digit count from the last status-0 snapshot; zero at confirm means an empty
     * confirm instead of a PIN.
     */
    private int inputedLen = 0;
    /**
     * Holds the count from the previous status-0 poll; the difference to the new count selects the
     * input or delete callback.
     */
    protected int lastPwdNum = 0;
    private boolean isInputCanceled = false;
    /**退出触摸密码键盘标志*/
    public boolean isExitTouchScreen = false;
    /**
     * Pause switch: while true, run sleeps in 100 ms steps and checks only for cancel.
     */
    private boolean isStopGetStatus = false;
    
    public TouchPinAsynTask(Context context, int keyIndex, int panFlags,
    		String pan, boolean isEncrypt, List<PedTouchPin.TouchCoord> mLstCoord, OperationPinListener listener) {
		this.mContext = context;
		this.keyIndex = keyIndex;
		this.panFlags = panFlags;
        this.mPan = pan;
        this.isEncrypt = isEncrypt;
        this.mLstCoord = mLstCoord;
        this.mListener = listener;
	}

    public TouchPinAsynTask(Context context, int keyIndex, int panFlags, int keysType, byte desType,
            String pan, byte[] ramdoms, boolean isEncrypt, List<PedTouchPin.TouchCoord> mLstCoord, OperationPinListener listener) {
        this.mContext = context;
        this.keyIndex = keyIndex;
        this.panFlags = panFlags;
        this.keysType = keysType;
        this.desType = desType;
        this.mPan = pan;
        this.ramdoms = ramdoms;
        this.isEncrypt = isEncrypt;
        this.mLstCoord = mLstCoord;
        this.mListener = listener;
    }
    
    public TouchPinAsynTask(Context context, int keyIndex, int panFlags,
            String pan, boolean isEncrypt, boolean confirmReturnTag, List<PedTouchPin.TouchCoord> mLstCoord, OperationPinListener listener) {
        this.mContext = context;
        this.keyIndex = keyIndex;
        this.panFlags = panFlags;
        this.mPan = pan;
        this.isEncrypt = isEncrypt;
        this.confirmReturnTag = confirmReturnTag;
        this.mLstCoord = mLstCoord;
        this.mListener = listener;
    }

    /**
     * For panFlags 2 the block is built here. It takes two hex length digits, then the PIN digits,
     * then F padding to 16 characters, XORed with "0000" plus 12 PAN digits, the ISO 9564 format 0
     * layout. Otherwise the PAN and PIN go to Ped.encryptPIN as they are.
     */
    private void getTouchEncryptPwd(String pwd) throws PINPADException {
    	Log.d(TAG, "getTouchEncryptPwd");
    	try{
        	if (inputedLen != 0) {
        		String pinBlockKsn = null;
        		if(panFlags == 2){
        			// Example: PIN "1234" gives "04" + "1234" = "041234", padded with ten F to
        			// "041234FFFFFFFFFF".
        			String pinBlock = String.format(Locale.US, "%02x", pwd.length())+pwd.toString();
        			int zoomLen = 16-pinBlock.length();
        			for(int i=0; i<zoomLen; i++){
        				pinBlock+="F";
        			}
	        		
	        		String mPan1 = "";
	        		// A PAN shorter than 13 characters is left-padded with zeros in the mPan field
	        		// itself, so the padded value persists.
	        		if(this.mPan.length()<13){
	        			for(int i=this.mPan.length(); i<13; i++){
	        				this.mPan = "0"+this.mPan;
	        			}
	        		}
	        		// Takes the 12 characters before the last one: "4123456789012345" yields
	        		// "345678901234", which becomes "0000345678901234".
	        		mPan1 = this.mPan.substring(this.mPan.length()-13, this.mPan.length()-1);
	        		mPan1 = "0000"+mPan1;
	        		
	        		byte[] pan = StringUtil.hexStr2Bytes(mPan1);
	        		byte[] pin = StringUtil.hexStr2Bytes(pinBlock);
	        		byte[] zoomPwd = new byte[8];
	        		
	        		int nLen = 8;
		    		for(int i=0; i<nLen; i++){
		    			zoomPwd[i] = (byte)(pan[i]^pin[i]);
		    		}
		    		
	        		// The PAN is already folded into the XOR result, so encryptPIN gets a null PAN
	        		// and the result as hex.
	        		pinBlockKsn = Ped.getInstance().encryptPIN(keyIndex, keysType, panFlags, null, StringUtil.byte2HexStr(zoomPwd), ramdoms, desType);
        		} else{
	        		// The PAN goes in as the bytes StringUtil's hex helpers make from its
	        		// characters, with spaces removed from the intermediate hex.
	        		byte[] pan = StringUtil.hexString2Bytes(StringUtil.str2HexStr(this.mPan).replace(" ", ""));
	        		Log.d(TAG, "password entered");
	        		pinBlockKsn = Ped.getInstance().encryptPIN(keyIndex, keysType, panFlags, pan, pwd.toString(), ramdoms, desType);
        		}
	        	if(mListener != null){
	        		// A null block reports -5. Only SDKException is caught here, reporting -4;
	        		// other exceptions reach run's catch and report 255.
	        		if (pinBlockKsn != null) {
	        			if(!isCancelled()){
	        				mListener.onConfirm(StringUtil.hexStr2Bytes(pinBlockKsn), false);
	        			}
                    } else {
                    	if(!isCancelled()){
                    		mListener.onError(-5);
                    	}
                    }
	        	}
        	} else {
        		if(mListener != null)
        		if(!isCancelled()){
                    mListener.onConfirm(null, true);
                }
            }
        } catch (SDKException e) {
        	e.printStackTrace();
        	if(mListener != null){
        		if(!isCancelled()){
        			mListener.onError(-4);
        		}
        	}
        }
    }

    private void getTouchPlaintextPwd(String pwd) {
    	/*输入密码位数为0*/
    	if (inputedLen == 0) {
            if (mListener != null) {
            	if(!isCancelled()){
                    if (mListener != null){
                    	if(!isCancelled()){
                            mListener.onConfirm(null, true);
                        }
                    }
                }
            }
            return;
        }
    	
    	// A nonzero count but an empty digit string reports -3; otherwise the string is
    	// hex-decoded into onConfirm.
    	if(!pwd.isEmpty()){
    		if(mListener != null){
            	if(!isCancelled()){
                    if (mListener != null){
                    	if(!isCancelled()){
                            mListener.onConfirm(StringUtil.hexStr2Bytes(pwd), false);
                        }
                    }
            	}
            }
    	} else{
    		if(mListener != null){
            	if(!isCancelled()){
                    mListener.onError(-3);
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
        Log.d(TAG, "getTouchPwd: length=" + pwdBuf.length);
        // If the buffer is under five bytes and a listener is active, this throws PINPADException,
        // which run reports as 255.
        if (pwdBuf.length < 5) {
            if (mListener != null && !isCancelled())
                throw new PINPADException(PINPADException.PINPAD_CODE_ERR_OTHER);
        }
        int length = pwdBuf.length - 5;

        byte[] bMsg = new byte[length];
        // The digits start at index 5 and are turned into a string before either path.
        System.arraycopy(pwdBuf, 5, bMsg, 0, length);

        if (!isEncrypt) {
            /*明文*/
            getTouchPlaintextPwd(StringUtil.byteToStr(bMsg));
        } else {
            /*密文*/
            getTouchEncryptPwd(StringUtil.byteToStr(bMsg));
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
        // Returns the hex MD5 of the key's default-charset bytes, falling back to the decimal
        // String.hashCode if MD5 is unavailable.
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
     * Switches touch mode off and calls onCancel right away on the caller's thread; the flag then
     * stops run at its next check.
     */
    public void cancel() {
    	Log.d(TAG, "TouchPinAsynTask.cancel()");
        isInputCanceled = true;
        PedTouchPin.setTouchPinModel(mContext, false);
        if (mListener != null) {
        	mListener.onCancel();
        }
    }
    
    @Override
    public void run() {
    	Log.d(TAG, "run: keyIndex="+keyIndex);
    	Log.d(TAG, "run: panFlags="+panFlags);
    	Log.d(TAG, "run: keysType="+keysType);
    	Log.d(TAG, "run: desType="+desType);
    	Log.d(TAG, "run: isEncrypt="+isEncrypt);
    	// Loops until a return; setStopGetStatus alone never ends it.
    	while(true) {
    		if (!isStopGetStatus) {
	    		try {
	            	if (isCancelled()) {
	                    return;
	                }
					byte[] statusInfo = Ped.getInstance().getTouchScreenState();
	                if (statusInfo != null && statusInfo.length >= 3) {
	                    int status = statusInfo[0];
	                    int sum = statusInfo[2];//曾输入过的密码个数
	                    int count = statusInfo[1];//当前输入密码位数

	                    // A rise in count sends one onInput(count, 0x2a) and one beep per poll,
	                    // not one per digit. For example, lastPwdNum 2 and count 4 give a single
	                    // onInput(4, 0x2a). A fall sends onInput(count, 0x08).
	                    if (status == 0) {
	                        int currPwdNum = count - lastPwdNum;
	                        if (currPwdNum > 0) {
	                        	if(mListener != null){
	                        		if(!isCancelled()){
	                        			mListener.onInput(count, 0x2a);/*返回given键码*/
	                        		}
	                            }

	                            Beeper.getInstance().startBeep(mContext, 3000, 1, 100, 0);
	                        } else if (currPwdNum < 0) {
	                            if(mListener != null){
	                            	if(!isCancelled()){
	                            		mListener.onInput(count, 0x08);/*返回删除键码*/
	                                }
	                            }
	                        }
	                        lastPwdNum = count;
	                        inputedLen = count;
	                    } else if (status == 1) {
	                        Log.i(TAG, "user cancel");
	                        // Statuses 1, 2 and 3 return only with an active listener; otherwise
	                        // polling continues.
	                        if (mListener != null) {
	                        	if(!isCancelled()){
	                        		/*退出触摸密码键盘标志*/
	                                isExitTouchScreen = true;
	                                Beeper.getInstance().startBeep(mContext, 3000, 1, 100, 0);
	                                PedTouchPin.setTouchPinModel(mContext, false);
	                                mListener.onInput(count, 0x18);
	                        		mListener.onCancel();
	                        		return;
	                        	}
	                        }
	                    } else if (status == 2) {
	                        Log.d(TAG, "user confirm");
	                        if (mListener != null) {
	                        	if(!isCancelled()){
	                        		/*退出触摸密码键盘标志*/
	                                isExitTouchScreen = true;
	                                Beeper.getInstance().startBeep(mContext, 3000, 1, 100, 0);
	                                mListener.onInput(count, 13/*0x0d*/);/*返回确定键码*/
	                                PedTouchPin.setTouchPinModel(mContext, false);
	                                // The status buffer carries the result too; getTouchPwd reads
	                                // its tail.
	                                getTouchPwd(statusInfo);
	                                return;
	                        	}
	                        }
	                    } else if (status == 3) {
	                        Log.e(TAG, "input timeout");
	                        if (mListener != null) {
	                        	if(!isCancelled()){
	                                /*退出触摸密码键盘标志*/
	                                isExitTouchScreen = true;
	                                PedTouchPin.setTouchPinModel(mContext, false);
	                                mListener.onError(-2);
	                                return;
	                        	}
	                        }
	                    } else if (status == 4) {
	                        // Status 4 only logs, leaving lastPwdNum and inputedLen at their last
	                        // status-0 values.
	                        Log.e(TAG, "输入密码达到最大个数");
	                    } else if (status == 5) {/*输入密码位数不足*/
	                        Log.e(TAG, "输入密码位数不足");
	                        /*点了确定键，但密码位数不足*/
	                        if (confirmReturnTag && mListener != null) {
	                            mListener.onInput(count, 0x0d);/*返回确定键码*/
	                        }
	                    } else {
	                        Log.e(TAG, "获取输入状态异常: " + status);
	                        // For an unrecognised status it waits 15 ms, reports -1 when a
	                        // listener is active, and returns in every case.
	                        Thread.sleep(15);
	                        if (mListener != null) {
	                        	if(!isCancelled()){
	                        		/*退出触摸密码键盘标志*/
	                                isExitTouchScreen = true;
	                                PedTouchPin.setTouchPinModel(mContext, false);
	                                mListener.onError(-1);
	                        	}
	                        }
	                        return;
	                    }
	                }


	            } catch (Exception e) {
	            	// Any thrown poll, callback or result error reports 255 and ends the thread.
	            	// With no listener or after cancel, polling continues.
	            	e.printStackTrace();
	            	if(mListener != null){
	            		if(!isCancelled()){
	            			PedTouchPin.setTouchPinModel(mContext, false);
	            			mListener.onError(255);
	            			return;
	            		}
	            	}
	            }
	            if (isCancelled()) {
	                return;
	            }
	            
	            try{
	            	Thread.sleep(35);/*刷数据的时间间隔*/
	            }catch(InterruptedException e){
	            	// An interrupt switches touch mode off but keeps the loop running.
	            	e.printStackTrace();
	            	PedTouchPin.setTouchPinModel(mContext, false);
	            }
    		} else {
    			/*暂停查询状态时等待*/
	    		try{
	            	// While paused, cancel is checked every 100 ms so the thread can still end.
	            	Thread.sleep(100);
	            	if (isCancelled()) {
	                    return;
	                }
	            }catch(InterruptedException e){
	            	e.printStackTrace();
	            	PedTouchPin.setTouchPinModel(mContext, false);
	            }
    		}
    	}
    }

	/**
	 * true pauses polling and false resumes it, with lastPwdNum kept from before the pause.
	 */
	public void setStopGetStatus(boolean isStopGetStatus) {
		this.isStopGetStatus = isStopGetStatus;
	}

}
