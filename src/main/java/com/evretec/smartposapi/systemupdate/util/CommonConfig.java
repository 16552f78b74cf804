/*
 * Holds terminal-management settings in static fields and seeds the local parameter and config
 * tables from two embedded key=value texts. refresh(Context) stores the context and, for each DAO
 * table that reads back empty, has readConfigFile split the matching text into rows that
 * initParamTable or initConfigTable save, with one delete-and-retry. refresh(Context, String)
 * instead fixes server address, port, intervals and retry counts in memory and makes sure an app
 * record for "mtms" exists. updateOTA copies an update package to a temporary path and hands it to
 * RecoverySystem. After the restart, mtmsInited runs updateOTALog, which reads the recovery
 * result, marks the ROM result log, removes ROM task files and tasks, and resets the restart flag;
 * a context must be stored first.
 */
package com.evretec.smartposapi.systemupdate.util;

import android.content.Context;
import android.os.RecoverySystem;
import android.util.Log;

import com.evretec.smartposapi.systemupdate.SystemUpdateListener;
import com.evretec.utils.log4j.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonConfig {
    private static final Logger logger = Logger.getLogger(CommonConfig.class);

    /**
     * Interval fields set by refresh(Context, String) hold milliseconds, e.g. htIntvl becomes
     * 60000; the Num fields are plain counts.
     */
    private static int htIntvl;
    private static int upInfoIntvl;
    private static int upTimeout;
    private static int upReNum;
    private static int reDownNum;
    private static int reDownIntvl;
    private static int adCheckIntvl;
    private static int icCheckIntvl;
    private static int statusCheckIntvl;
    /**
     * Shared by saveMtmsAppVersion, updateOTA and updateOTALog to build DAOs and call
     * RecoverySystem; it stays null until refresh or setContext stores one.
     */
    private static Context context;
    private static String mtmsServAddr;
    private static int mtmsServPort;
    private static String admPswd;
    private static String mapPswd;
    public static boolean powerOnFlag = false;
    private static int screenOperationTimeout;
    private static int upTrafficStatsIntvl;
    /**
     * Stays 0 until setUploadPort is called; no other method here assigns it.
     */
    private static int uploadPort = 0;

    /**
     * File.list returns bare names that ZipFileFilter accepted, so each is joined back onto
     * /cache/ before deleting; a failed delete is ignored.
     */
    private static void delZipInCache() {
        ZipFileFilter zipFilter = new ZipFileFilter();
        String[] zipFileList = new File("/cache/").list(zipFilter);
        for (int i = 0; i < zipFileList.length; i++) {
            new File("/cache/" + zipFileList[i]).delete();
        }
    }

    public static int getAdCheckIntvl() {
        return adCheckIntvl;
    }

    /**
     * Yields "" instead of null, so callers can compare or concatenate without a null check; the
     * same holds for getMapPswd and getMtmsServAddr.
     */
    public static String getAdmPswd() {
        if (admPswd == null) {
            return "";
        }
        return admPswd;
    }

    /**
     * Each non-comment line of configStr must contain '=', since pair[1] is read:
     * updateapprestart=0 becomes key updateapprestart with value 0. A repeated key keeps its last
     * value, and an empty parse gives null rather than an empty map.
     */
    public static Map<String, String> getDefaultConfig(Context context) {
        List<String[]> configList = readConfigFile(configStr);
        if (configList == null || configList.size() < 1) {
            return null;
        }
        Map<String, String> config = new HashMap<String, String>();
        for (String[] pair : configList) {
            config.put(pair[0], pair[1]);
        }
        return config;
    }

    /**
     * Each line of paramStr splits into name, value and remark in that order, so
     * mtmsServPort=7080=服务器端口 gives tagname mtmsServPort, tagval 7080 and that remark. A line with
     * fewer than three parts would fail on pair[2]. The list keeps the text's line order.
     */
    public static List<MtmsParam> getDefaultParam(Context context) {
        List<String[]> paramList = readConfigFile(paramStr);
        if (paramList == null || paramList.size() < 1) {
            return null;
        }
        List<MtmsParam> list = new ArrayList<MtmsParam>();
        for (String[] pair : paramList) {
            MtmsParam mp = new MtmsParam();
            mp.setTagname(pair[0]);
            mp.setTagval(pair[1]);
            mp.setRemark(pair[2]);
            list.add(mp);
        }
        return list;
    }

    public static int getHtIntvl() {
        return htIntvl;
    }

    public static int getIcCheckIntvl() {
        return icCheckIntvl;
    }

    public static String getMapPswd() {
        if (mapPswd == null) {
            return "";
        }
        return mapPswd;
    }

    public static String getMtmsServAddr() {
        if (mtmsServAddr == null) {
            return "";
        }
        return mtmsServAddr;
    }

    public static int getMtmsServPort() {
        return mtmsServPort;
    }

    public static int getReDownIntvl() {
        return reDownIntvl;
    }

    public static int getReDownNum() {
        return reDownNum;
    }

    public static int getScreenOperationTimeout() {
        return screenOperationTimeout;
    }

    public static int getStatusCheckIntvl() {
        return statusCheckIntvl;
    }

    public static int getUpInfoIntvl() {
        return upInfoIntvl;
    }

    public static int getUpReNum() {
        return upReNum;
    }

    public static int getUpTimeout() {
        return upTimeout;
    }

    public static int getUpTrafficStatsIntvl() {
        return upTrafficStatsIntvl;
    }

    public static int getUploadPort() {
        return uploadPort;
    }

    /**
     * Saves the parsed config map. On a failed save the table is deleted and the save retried
     * once; if that also fails it is deleted again and false is returned.
     */
    public static boolean initConfigTable(Context context, MtmsConfigDao configDao) {
        Map<String, String> config = getDefaultConfig(context);
        if (config == null || config.size() < 1) {
            logger.error("从配置文件获取参数失败");
            return false;
        }
        boolean isSuccess = configDao.save(config);
        if (!isSuccess) {
            configDao.delete();
            isSuccess = configDao.save(config);
            if (!isSuccess) {
                configDao.delete();
                return false;
            }
        }
        return true;
    }

    /**
     * Same save, delete, retry-once sequence as initConfigTable, applied to the parameter list;
     * false comes back both when nothing was parsed and when both saves fail.
     */
    public static boolean initParamTable(Context context, MtmsParamDao paramDao) {
        List<MtmsParam> paramList = getDefaultParam(context);
        if (paramList == null || paramList.size() < 1) {
            logger.error("从参数文件获取参数失败");
            return false;
        }
        boolean isSuccess = paramDao.save(paramList);
        if (!isSuccess) {
            paramDao.delete();
            isSuccess = paramDao.save(paramList);
            if (!isSuccess) {
                paramDao.delete();
                return false;
            }
        }
        return true;
    }

    /**
     * Reports true even when the OTA bookkeeping fails, because updateOTALog catches and only logs
     * its exceptions.
     */
    public static boolean mtmsInited() {
        updateOTALog();

        return true;
    }

    /**
     * Splits on newlines and skips only lines that begin with '#'. For example "#MTMS参数版本号" is
     * dropped and "mtmsParamVsn=00000000000000" becomes {"mtmsParamVsn", "00000000000000"}.
     * String.split drops trailing empty parts, so "a=" yields a one-element array. The result is
     * never null, only empty when every line is a comment.
     */
    private static List<String[]> readConfigFile(String str) {
        List<String[]> paramList = new ArrayList<String[]>();
        String[] lineList = str.split("\n");
        for (int i = 0; i < lineList.length; i++) {
            if (lineList[i].startsWith("#")) {
                continue;
            }
            paramList.add(lineList[i].split("="));
        }
        return paramList;
    }

    /**
     * Stores servIP as given and fills in the runtime values: port 7080, heartbeat and info-upload
     * intervals 60000 ms, 3 reconnects, 20000 ms timeout, 2 download retries 30000 ms apart. Each
     * catch branch holds a fallback value and logs the field name.
     */
    public static boolean refresh(Context context, String servIP) {
        Log.d("tag", "refresh--------");
        CommonConfig.context = context;
        CommonConfig.mtmsServAddr = servIP;
        // 初始化服务器通信端口
        try {
            mtmsServPort = 7080;
        } catch (Exception e) {
            mtmsServPort = 7080;
            logger.error("端口转换失败");
        }

        // 初始化心跳包间隔时间
        try {
            htIntvl = 60000;
        } catch (Exception e) {
            htIntvl = 10 * 60 * 1000;
            logger.error("心跳包间隔时间转换失败");
        }

        // 初始化终端信息上送间隔时间
        try {
            upInfoIntvl = 60000;
        } catch (Exception e) {
            upInfoIntvl = 30 * 60 * 1000;
            logger.error("终端信息上送间隔时间转换失败");
        }


        // 初始化网络连接重连次数
        try {
            upReNum = Integer.valueOf("3");
        } catch (Exception e) {
            upReNum = 3;
            logger.error("网络连接重连次数转换失败");
        }


        // 初始化连接超时时限
        try {
            // The seconds value is scaled to milliseconds: 20 × 1000 = 20000 ms, while the
            // fallback is 60000 ms.
            upTimeout = Integer.valueOf("20") * 1000;
        } catch (Exception e) {
            upTimeout = 60 * 1000;
            logger.error("连接超时时限转换失败");
        }


        // 初始化文件下载重试次数
        try {
            reDownNum = Integer.valueOf("2");
        } catch (Exception e) {
            reDownNum = 3;
            logger.error("文件下载重试次数转换失败");
        }


        // 初始化文件下载重试间隔
        try {
            // One unit of 30000 ms: 1 × 30000 = 30000 ms between download retries, with 60000 ms
            // as the fallback.
            reDownIntvl = Integer.valueOf("1") * 30000;
        } catch (Exception e) {
            reDownIntvl = 60000;
            logger.error("文件下载重试间隔转换失败");
        }

        // Must come after the context is stored above, because saveMtmsAppVersion builds its DAO
        // from it; its result does not change the true returned here.
        saveMtmsAppVersion();
        return true;
    }

    /**
     * Inserts the "mtms" app record only when getByProgramId finds none, so repeated refresh calls
     * do not add duplicates. Returns true if a record already exists, the save result otherwise,
     * and false if anything throws.
     */
    public static boolean saveMtmsAppVersion() {
        try {
            AppInfoDao appInfoDao = new AppInfoDaoImpl(context);
            AppInfo appInfo = appInfoDao.getByProgramId("mtms");
            if (appInfo != null) {
                return true;
            }

            logger.info("在数据库中添加客户端应用");
            appInfo = new AppInfo();
            appInfo.setPkgname("com.evretec.mtms");
            appInfo.setProgramid("mtms");
            appInfo.setType("0");
            appInfo.setVersion("1234565");
            appInfo.setMediaVersion("");
            appInfo.setParamVersion("12345657890");
            appInfo.setStatus("1");
            appInfo.setVsn("");
            return appInfoDao.save(appInfo);
        } catch (Exception e) {
            logger.error("预装客户端应用版本入库异常", e);
        }
        return false;
    }

    public static void setAdCheckIntvl(int adCheckIntvl) {
        CommonConfig.adCheckIntvl = adCheckIntvl;
    }

    public static void setContext(Context context) {
        CommonConfig.context = context;
    }

    public static void setIcCheckIntvl(int icCheckIntvl) {
        CommonConfig.icCheckIntvl = icCheckIntvl;
    }

    public static void setScreenOperationTimeout(int screenOperationTimeout) {
        CommonConfig.screenOperationTimeout = screenOperationTimeout;
    }

    public static void setStatusCheckIntvl(int statusCheckIntvl) {
        CommonConfig.statusCheckIntvl = statusCheckIntvl;
    }

    public static void setTmSerialNum(String tmSerial) {
        if (tmSerial != null) {
            tmSerial.trim();
        }
    }

    public static void setUpTrafficStatsIntvl(int upTrafficStatsIntvl) {
        CommonConfig.upTrafficStatsIntvl = upTrafficStatsIntvl;
    }

    public static void setUploadPort(int uploadPort) {
        CommonConfig.uploadPort = uploadPort;
    }

    /**
     * The package at path is copied to a fixed temporary file and passed to
     * RecoverySystem.installPackage, which reboots into recovery when it succeeds. needToUnzip is
     * only logged.
     */
    public static boolean updateOTA(String path, boolean needToUnzip, SystemUpdateListener updateListener) {
        logger.debug("begin to updateOTA() path--:" + path + "  needToUnzip:" + needToUnzip);
        String romVerStr = CommonHelper.getprop("ro.build.display.id", "");
        logger.debug("romVerStr:" + romVerStr);
        String decPath = "/storage/emulated/0/updateOTA.zip";
        // ROM 版本低于 201710201556 时改用 cache 目录存放升级包
        long curCVer = CommonHelper.getRomVer(romVerStr);
        long lastVer = CommonHelper.getRomVer("V1.1.1.201710201556 UMS");
        if (CommonUtils.cmpVersion(curCVer, lastVer) < 0) {
            decPath = "/cache/updateOTA.zip";
            logger.debug("当前版本低于 201710201556，使用cache目录升级");

        }
        logger.debug("升级的临时目录文件为:" + decPath);

        // Clears any package left from an earlier attempt; File.delete on a missing file just
        // returns false, and any exception is only printed, so the update continues.
        try {
            File file = new File(decPath);
            file.delete();
        } catch (Exception ess) {
            ess.printStackTrace();
        }
        File oriFile = new File(path);
        File desFile = new File(decPath);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        logger.debug("copy start:" + sdf.format(new Date()));

        boolean res = FileOptUtil.deleteDir(desFile);
        logger.error("delres:" + res);

        boolean copyres = FileOptUtil.copyFile(oriFile, desFile);
        logger.debug("copy end:" + sdf.format(new Date()));
        logger.debug("拷贝结果--:" + copyres + "          oriFile:" + oriFile + "     desFile:" + desFile);
        // Only a successful copy leads to install. The listener is told before installing because
        // the outcome can only be read after the reboot.
        if (copyres) {
            if (updateListener != null) {
                updateListener.onWaitResult("需要重启后才能去获得更新结果");
            }


            try {
                Thread.sleep(1000);
            } catch (InterruptedException e2) {

                e2.printStackTrace();
            }

            try {
                logger.debug("start install:" + sdf.format(new Date()));
                if (desFile.exists()) {
                    logger.debug("desFile.exists():" + desFile.getAbsolutePath());
                } else {
                    logger.error("xxxx  not esFile.exists()");
                }

                // On success the device restarts into recovery; the 60-second sleep below keeps
                // this thread waiting meanwhile, and an exception from the install is only
                // printed.
                RecoverySystem.installPackage(context,
                        desFile);

                try {
                    Thread.sleep(60000);
                } catch (InterruptedException e2) {

                    e2.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        // false is returned on every path; the real outcome is picked up after restart by
        // updateOTALog through the last_install file.
        return false;
    }

    /**
     * Works only when updateapprestart is "1". The second line of /cache/recovery/last_install,
     * trimmed, must be "1" for success; the first result log whose programid starts with "ROM"
     * then gets result "4". Files of ROM tasks and all tasks are removed, and the flag is reset.
     */
    private static void updateOTALog() {
        try {
            logger.debug("updateOTALog()---");
            MtmsConfigDao configDao = new MtmsConfigDaoImpl(context);
            String ota_apprestart = configDao.get("updateapprestart");
            logger.info("x ota_tag:" + ota_apprestart);

            if ("1".equals(ota_apprestart)) {

                List<String> lastInstallContents = FileUtilComm.read("/cache/recovery/", "last_install");
                // At least two lines are needed because the result value is read from index 1.
                if (lastInstallContents != null && lastInstallContents.size() >= 2) {


                    ResultLog rezLog = null;
                    ResultLogDao resultDao = new ResultLogDaoImpl(context);
                    List<ResultLog> reList = resultDao.getAll();
                    if (reList != null && reList.size() > 0) {
                        // Stops at the first match, so only one ROM log is updated even if several
                        // exist.
                        for (int i = 0; i < reList.size(); i++) {
                            logger.debug("find log:" + reList.get(i).getProgramid());
                            if (reList.get(i).getProgramid().startsWith("ROM")) {
                                logger.info("找到rom驱动更新日志");
                                rezLog = reList.get(i);
                                break;
                            }
                        }
                    }

                    if (rezLog != null) {
                        String rezVal = lastInstallContents.get(1);

                        rezVal = rezVal.trim();

                        if ("1".equals(rezVal)) {
                            logger.info("ota升级结果文件为:" + rezVal + "，升级成功");

                            Strategy strategy = new Strategy();

                            strategy.setProgramid(rezLog.getProgramid());
                            strategy.setType(rezLog.getType());
                            strategy.setVersion(rezLog.getVersion());

                            rezLog.setResult("4");

                            boolean upre = resultDao.update(rezLog);
                            logger.error("upre:" + upre);
                        } else {
                            logger.error("更新失败Programid:" + rezLog.getProgramid());
                        }
                    } else {
                        logger.info("没有日志表中没有日志信息，无需更新");
                    }


                } else {
                    logger.info("ota升级结果文件为空或者文件内容行数小于2");
                }
                // This cleanup runs whenever the flag is "1", whether or not a result was found or
                // the update succeeded. For each ROM task it deletes its save directory, both
                // temporary package paths and zips in /cache/, then every task is deleted.
                StrategyDao strateDao = new StrategyDaoImpl(context);
                List<Strategy> strategies = strateDao.get();
                for (int i = 0; i < strategies.size(); i++) {
                    if (strategies.get(i).getProgramid().startsWith("ROM")) {
                        logger.debug("将要删除rom更新的临时文件路径:" + strategies.get(i).getSavepath());

                        FileOptUtil.deleteDirFile(new File(strategies.get(i).getSavepath()).getParent(), false);
                        FileOptUtil.deleteDirFile("/storage/emulated/0/updateOTA.zip", false);

                        CommonConfig.delZipInCache();

                        logger.info("ota rom升级删除文件成功" + strategies.get(i).getSavepath() + "   desFile:" + "/storage/emulated/0/updateOTA.zip");
                    }
                }
                strateDao.delete();
                logger.info("ota升级删除所有任务");
            }


            // Resets the flag so the next start does not reprocess the result. Reached only when
            // nothing above threw; an exception skips the reset, and the next call repeats the
            // whole check.
            configDao.update("updateapprestart", "0");
            String tagvalchk = configDao.get("updateapprestart");
            logger.info("xxx回复后状态为:" + tagvalchk);
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.error(ex.getMessage());

        }
    }

    /**
     * Seeds each table only when it reads back null or empty, then reads both again to log a
     * failure. true is returned in every case, so failures show only in the log.
     */
    public static boolean refresh(Context context) {
        com.evretec.utils.Log.d("tag", "refresh--------");
        CommonConfig.context = context;

        // 初始化参数表
        MtmsParamDao paramDao = new MtmsParamDaoImpl(context);
        Map<String, String> mTagMap = paramDao.get();
        if (mTagMap == null || mTagMap.size() < 1) {
            boolean isSuccess = initParamTable(context, paramDao);
            if (!isSuccess) {
                logger.error("初始化参数表失败");
            }
        }
        // 初始化配置表
        MtmsConfigDao configDao = new MtmsConfigDaoImpl(context);
        Map<String, String> mConfigMap = configDao.get();
        if (mConfigMap == null || mConfigMap.size() < 1) {
            boolean isSuccess = initConfigTable(context, configDao);
            if (!isSuccess) {
                logger.error("初始化配置表失败");
            }
        }

        mTagMap = paramDao.get();
        mConfigMap = configDao.get();
        if (mTagMap == null || mTagMap.size() < 1 || mConfigMap == null || mConfigMap.size() < 1) {
            logger.error("重新获取参数失败");
        }

        return true;
    }

    /**
     * Lines beginning with '#' are skipped by readConfigFile; every other line must be a single
     * key=value pair. updateapprestart starts at 0, which is the flag updateOTALog tests.
     */
    private static String configStr = "#proc 代表项目标识 （projA:示例银行，projB：示例支付公司）可以在这配置不同项目通用项目common\n" +
            "proc=common\n" +
            "#MTMS参数版本号\n" +
            "mtmsParamVsn=00000000000000\n" +
            "#MTMS应用版本号\n" +
            "mtmsApkVsn=00000000000000\n" +
            "#在开机时会同步系统时间（如果当前时间小于关机时间时，把关机时间作为当前时间，这个时间更接近于服务器时间）\n" +
            "shutdownTime=20140101000000\n" +
            "#是否是更新ROM应用而重启终端(1:是更新ROM而重启  0：不是)\n" +
            "updateapprestart=0\n" +
            "#是否是更新除了ROM的其他应用而重启终端(1:是更新应用而重启  0：不是)\n" +
            "updateapp2restart=0\n" +
            "#是否有ota升级bp\n" +
            "updatebpota=0\n" +
            "#工厂模式升级ota bp的结果（0失败；1成功）\n" +
            "updatebpproductresult=1\n" +
            "#ota升级bp。升级保存的文件名\n" +
            "updatebpotaname=-1\n" +
            "#是否开启线程开关（0：不开启  1：开启，默认不开启）\n" +
            "threadSwitch=0\n" +

            "#终端参数版本号，默认00000000000000\n" +
            "tm_param_version=00000000000000\n" +
            "#应用黑名单列表\n" +
            "black_app_table=-1\n" +
            "#下次提醒时间\n" +
            "nextRemindTime=-1\n" +


            "#预留1--应用错误列表\n" +
            "reserve1=-1\n" +
            "#预留2--下一次下载检查时间\n" +
            "reserve2=-1\n" +
            "#预留3--更新成功失败列表，用于重启后的提示\n" +
            "reserve3=-1\n" +
            "#预留4--更新文件路径，用于升级后删除\n" +
            "reserve4=-1\n" +
            "#预留5\n" +

            "reserve5=-1\n" +
            "#预留6\n" +
            "reserve6=0\n" +
            "#预留7\n" +
            "reserve7=-1\n" +
            "#预留8\n" +
            "reserve8=-1";

    private static String paramStr = "admPswd=PASSWORD_HASH_PLACEHOLDER=终端管理员密码\n" +
            "mapPswd=PASSWORD_HASH_PLACEHOLDER=运维人员密码\n" +
            "mtmsServAddr=" + System.getProperty("evretec.mtms.host", "127.0.0.1") + "=服务器IP地址" + System.getProperty("evretec.mtms.host", "127.0.0.1") + "\n" +
            "mtmsServAddrDomain=" + System.getProperty("evretec.mtms.host", "127.0.0.1") + "=domainNname\n" +
            "mtmsServPort=7080=服务器端口\n" +
            "htIntvl=1=心跳包间隔时间(分)\n" +
            "upInfoIntvl=10=终端信息上送的时间间隔(分)\n" +
            "upTimeout=10=连接超时时限(秒)\n" +
            "upReNum=1=上送的重连次数\n" +
            "reDownNum=1=文件下载重试次数\n" +
            "reDownIntvl=0=文件重新下载的时间间隔 (分)\n" +
            "adCheckIntvl=1=广告更新检测时间间隔（分）\n" +
            "icCheckIntvl=1=IC卡参数更新检测时间间隔（分）\n" +
            "launcherTimeout=30=桌面超时时限（秒）\n" +
            "statusCheckIntvl=1=终端状态检测间隔（分）\n" +
            "screenOperationTimeout=1=屏幕操作超时时限（分）\n" +
            "uploadPort=7081=日志上送端口号";
}
