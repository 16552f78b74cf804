/*
 * Runs one system update from a local zip on a background thread. It empties the extraction
 * folder, records the zip path, and clears the previous result log. Then it unpacks the outer zip
 * and each inner package zip, reads each package's softwares.xml into a Strategy, and hands the
 * list to the manager's mtmsUpdate. Progress and the final result go to the shared static
 * callback, and failures go through doUpdateFail. The static isRunning flag keeps a second run
 * from starting while one is in progress.
 */
package com.evretec.smartposapi.systemupdate;

import com.evretec.smartposapi.systemupdate.util.CommonHelper;
import com.evretec.smartposapi.systemupdate.util.FileOptUtil;
import com.evretec.smartposapi.systemupdate.util.Strategy;
import com.evretec.smartposapi.systemupdate.util.UpdatePackageXMLParse;
import com.evretec.utils.ZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class DownloadAndUpdateThread extends Thread {
    final String zipPath;
    DownloadAndUpdateThread(SystemUpdateManager manager, String zipPath) {
        this.manager = manager;
        this.zipPath = zipPath;
    }

    final SystemUpdateManager manager;
    @Override
    public void run() {
        SystemUpdateManager.logger.debug("downloadAndUpdate isRunning:" + SystemUpdateManager.isRunning);
        // The loop body returns at once, so this works as a single check: if another run has set
        // the flag, this thread exits without touching it.
        while (SystemUpdateManager.isRunning) {
            SystemUpdateManager.logger.error("后台正在运行");
            return;
        }
        SystemUpdateManager.isRunning = true;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            SystemUpdateManager.logger.debug("unzip start----------:" + format.format(new Date()));
            // Clears earlier extractions first, so the listing below only sees entries from this
            // zip.
            FileOptUtil.deleteDirFile("/mnt/sdcard/mtms/", false);
            SystemUpdateManager.configDao.update("reserve4", zipPath);
            SystemUpdateManager.logger.debug("saved path reserve4:" + zipPath);
            manager.appInfoMap = CommonHelper.getFixAppVersion();
            SystemUpdateManager.resultLogDao.delete();
            SystemUpdateManager.configDao.update("reserve3", "");

            SystemUpdateManager.mSysUpdateCallback.onProgressMessage("正在更新驱动...");
            List<Strategy> mArrayList = new ArrayList<>();
            try {
                SystemUpdateManager.logger.debug("unzip start----------:" + format.format(new Date()));
                ZipUtils.unzip(zipPath, "/mnt/sdcard/mtms/");
                File[] files = new File("/mnt/sdcard/mtms/").listFiles();
                // If listFiles returns null, the loop throws, and the inner catch reports it as a
                // failed update.
                for (File file : files) {
                    String zipV = file.getName();
                    // Strips the last extension, so "k21app_1.2.zip" gives "k21app_1.2", which
                    // names the folder that zip is unpacked into. A name with no dot makes
                    // substring throw, which also ends in doUpdateFail.
                    zipV = zipV.substring(0, zipV.lastIndexOf("."));
                    Strategy strategy = new Strategy();
                    if (file.getName().endsWith(".zip")) {
                        File packageZip = new File("/mnt/sdcard/mtms//" + zipV + "/");
                        ZipUtils.unzip(file.getAbsolutePath(), packageZip.getAbsolutePath());
                        File xmlFile = new File(packageZip.getAbsolutePath() + "/softwares.xml");
                        UpdatePackageXMLParse.UpdateSoftware udSoftwareModel = UpdatePackageXMLParse.getInstance().parseXml(xmlFile);
                        String programId = udSoftwareModel.getName();
                        SystemUpdateManager.logger.debug("解析出包中有programid:" + programId);
                        // Only these four program ids are accepted. Any other id aborts the whole
                        // update, even if other packages in the zip are valid.
                        if(programId.equals("K21APP") || programId.equals("K21SYS") || programId.equals("OEM") || programId.equals("ROM")){
                            strategy.setProgramid(programId);
                        }else{
                            manager.doUpdateFail(zipPath, "更新包中出现未知驱动异常");
                            return;
                        }
                        // The save path joins the package folder with the file name given in the
                        // XML, for example .../k21app_1.2/ plus that file.
                        strategy.setSavepath(packageZip.getAbsolutePath() + "/" + udSoftwareModel.getFile());
                        strategy.setVersion(udSoftwareModel.getVersion());
                        mArrayList.add(strategy);
                    } else {
                        SystemUpdateManager.logger.debug("压缩文件中 非zip后缀文件 不考虑:" + file.getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                manager.doUpdateFail(zipPath, "更新文件出现异常");
                return;
            }
            if (mArrayList.size() < 1) {
                SystemUpdateManager.logger.info("..........没有应用可以更新");
                manager.doUpdateFail(zipPath, "没有应用可以更新");
                return;
            }
            // mtmsUpdate reports success as a boolean. On failure, the manager's errorStr supplies
            // the message passed to doUpdateFail.
            if (manager.mtmsUpdate(mArrayList)) {
                SystemUpdateManager.mSysUpdateCallback.onProgressMessage("升级结束");
                FileOptUtil.deleteFile(zipPath);
                SystemUpdateManager.configDao.update("reserve6", "1");
                SystemUpdateManager.mSysUpdateCallback.onEndUpdate(true, "");
            } else {
                SystemUpdateManager.logger.debug("更新出现错误，更新失败");
                manager.doUpdateFail(zipPath, manager.errorStr);
            }
            // Cleanup runs only on paths that reach here; early returns and exceptions leave the
            // extracted files in place.
            FileOptUtil.deleteDirFile(new File("/mnt/sdcard/mtms/"), false);
        } catch (Exception e) {
            e.printStackTrace();
            manager.doUpdateFail(zipPath, "更新驱动出现异常");
        } finally {
            // Runs on every exit, including the early returns, so a failed or rejected update does
            // not block later runs.
            SystemUpdateManager.isRunning = false;
        }
    }
}
