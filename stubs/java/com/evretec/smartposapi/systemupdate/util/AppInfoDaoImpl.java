// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the MTMS program table DAO.
package com.evretec.smartposapi.systemupdate.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * AppInfoDao on the SQLite table app_info.
 */
public class AppInfoDaoImpl implements AppInfoDao {

    private final MtmsDbHelper helper;

    public AppInfoDaoImpl(Context context) {
        helper = MtmsDbHelper.get(context);
    }

    @Override
    public AppInfo getByProgramId(String programId) {
        Cursor c = helper.getReadableDatabase().query(MtmsDbHelper.T_APP_INFO,
                new String[]{"pkgname", "programid", "type", "version", "media_version", "param_version", "status", "vsn"},
                "programid = ?", new String[]{programId}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            AppInfo info = new AppInfo();
            info.setPkgname(c.getString(0));
            info.setProgramid(c.getString(1));
            info.setType(c.getString(2));
            info.setVersion(c.getString(3));
            info.setMediaVersion(c.getString(4));
            info.setParamVersion(c.getString(5));
            info.setStatus(c.getString(6));
            info.setVsn(c.getString(7));
            return info;
        } finally {
            c.close();
        }
    }

    @Override
    public boolean save(AppInfo appInfo) {
        if (appInfo == null || appInfo.getProgramid() == null) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("pkgname", appInfo.getPkgname());
        cv.put("programid", appInfo.getProgramid());
        cv.put("type", appInfo.getType());
        cv.put("version", appInfo.getVersion());
        cv.put("media_version", appInfo.getMediaVersion());
        cv.put("param_version", appInfo.getParamVersion());
        cv.put("status", appInfo.getStatus());
        cv.put("vsn", appInfo.getVsn());
        return helper.getWritableDatabase().insertWithOnConflict(MtmsDbHelper.T_APP_INFO, null, cv,
                SQLiteDatabase.CONFLICT_REPLACE) >= 0;
    }
}
