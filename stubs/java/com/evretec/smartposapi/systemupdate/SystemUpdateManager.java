// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the system (driver/ROM) update manager.
package com.evretec.smartposapi.systemupdate;

import android.content.Context;

import com.evretec.smartposapi.systemupdate.util.CommonConfig;
import com.evretec.smartposapi.systemupdate.util.FileOptUtil;
import com.evretec.smartposapi.systemupdate.util.MtmsConfigDao;
import com.evretec.smartposapi.systemupdate.util.MtmsConfigDaoImpl;
import com.evretec.smartposapi.systemupdate.util.ResultLogDao;
import com.evretec.smartposapi.systemupdate.util.ResultLogDaoImpl;
import com.evretec.smartposapi.systemupdate.util.Strategy;
import com.evretec.utils.log4j.Logger;

import java.util.List;
import java.util.Map;

/**
 * Installs a system update package: a zip of driver packages (K21APP, K21SYS, OEM, ROM), each a
 * zip with a softwares.xml. downloadAndUpdate unpacks and checks the package on a background
 * thread (DownloadAndUpdateThread) and reports through the listener.
 * This device is not a SmartPOS terminal: it has no secure processor to flash and no vendor
 * recovery, so a package that unpacks and checks out still ends with onEndUpdate(false, reason).
 */
public class SystemUpdateManager {

    static final Logger logger = Logger.getLogger(SystemUpdateManager.class);
    static volatile boolean isRunning = false;
    static MtmsConfigDao configDao;
    static ResultLogDao resultLogDao;
    static SystemUpdateListener mSysUpdateCallback;

    private static final String UNZIP_DIR = "/mnt/sdcard/mtms/";
    private static SystemUpdateManager instance;

    /** Versions of the built-in programs when the running update started (program id to version). */
    Map<String, String> appInfoMap;
    /** Why the last update failed. */
    String errorStr = "";

    private SystemUpdateManager(Context context) {
        CommonConfig.refresh(context);
        configDao = new MtmsConfigDaoImpl(context);
        resultLogDao = new ResultLogDaoImpl(context);
    }

    /**
     * The manager; the first call opens (and seeds) the terminal-management tables.
     */
    public static synchronized SystemUpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new SystemUpdateManager(context);
        }
        return instance;
    }

    /**
     * Installs the update package at zipPath on a background thread; progress and the result go
     * to listener (may be null). A second call while one runs is dropped (logged).
     */
    public void downloadAndUpdate(String zipPath, SystemUpdateListener listener) {
        mSysUpdateCallback = listener != null ? listener : new SystemUpdateListener() {
            @Override
            public void onProgressMessage(String message) {
            }

            @Override
            public void onEndUpdate(boolean success, String message) {
            }

            @Override
            public void onWaitResult(String message) {
            }
        };
        new DownloadAndUpdateThread(this, zipPath).start();
    }

    /**
     * Installs the checked packages. None can be installed here: the K21 and OEM drivers go to
     * the terminal's secure processor and the ROM to its recovery, neither of which this device
     * has. Sets errorStr and returns false.
     */
    boolean mtmsUpdate(List<Strategy> strategies) {
        StringBuilder ids = new StringBuilder();
        for (Strategy s : strategies) {
            if (ids.length() > 0) {
                ids.append(", ");
            }
            ids.append(s.getProgramid()).append(' ').append(s.getVersion());
        }
        errorStr = "not a SmartPOS terminal: cannot install " + ids;
        logger.error(errorStr);
        return false;
    }

    /**
     * Ends a failed update: removes the unpacked files (the package at zipPath is kept) and
     * reports onEndUpdate(false, reason).
     */
    void doUpdateFail(String zipPath, String reason) {
        errorStr = reason;
        logger.error("update of " + zipPath + " failed: " + reason);
        FileOptUtil.deleteDirFile(UNZIP_DIR, false);
        if (mSysUpdateCallback != null) {
            mSysUpdateCallback.onEndUpdate(false, reason);
        }
    }
}
