// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the MTMS update result table DAO.
package com.evretec.smartposapi.systemupdate.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * ResultLogDao on the SQLite table result_log.
 */
public class ResultLogDaoImpl implements ResultLogDao {

    private final MtmsDbHelper helper;

    public ResultLogDaoImpl(Context context) {
        helper = MtmsDbHelper.get(context);
    }

    @Override
    public List<ResultLog> getAll() {
        List<ResultLog> list = new ArrayList<ResultLog>();
        Cursor c = helper.getReadableDatabase().query(MtmsDbHelper.T_RESULT_LOG,
                new String[]{"_id", "programid", "type", "version", "result"}, null, null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                ResultLog log = new ResultLog();
                log.setId(c.getLong(0));
                log.setProgramid(c.getString(1));
                log.setType(c.getString(2));
                log.setVersion(c.getString(3));
                log.setResult(c.getString(4));
                list.add(log);
            }
        } finally {
            c.close();
        }
        return list;
    }

    @Override
    public boolean update(ResultLog resultLog) {
        if (resultLog == null) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("programid", resultLog.getProgramid());
        cv.put("type", resultLog.getType());
        cv.put("version", resultLog.getVersion());
        cv.put("result", resultLog.getResult());
        return helper.getWritableDatabase().update(MtmsDbHelper.T_RESULT_LOG, cv, "_id = ?",
                new String[]{String.valueOf(resultLog.getId())}) > 0;
    }

    @Override
    public void delete() {
        helper.getWritableDatabase().delete(MtmsDbHelper.T_RESULT_LOG, null, null);
    }
}
