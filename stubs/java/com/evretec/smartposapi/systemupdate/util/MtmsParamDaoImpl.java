// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the MTMS parameter table DAO.
package com.evretec.smartposapi.systemupdate.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MtmsParamDao on the SQLite table mtms_param.
 */
public class MtmsParamDaoImpl implements MtmsParamDao {

    private final MtmsDbHelper helper;

    public MtmsParamDaoImpl(Context context) {
        helper = MtmsDbHelper.get(context);
    }

    @Override
    public Map<String, String> get() {
        Map<String, String> map = new HashMap<String, String>();
        Cursor c = helper.getReadableDatabase().query(MtmsDbHelper.T_PARAM,
                new String[]{"tagname", "tagval"}, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                map.put(c.getString(0), c.getString(1));
            }
        } finally {
            c.close();
        }
        return map;
    }

    @Override
    public boolean save(List<MtmsParam> params) {
        if (params == null || params.isEmpty()) {
            return false;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (MtmsParam p : params) {
                ContentValues cv = new ContentValues();
                cv.put("tagname", p.getTagname());
                cv.put("tagval", p.getTagval());
                cv.put("remark", p.getRemark());
                if (db.insertWithOnConflict(MtmsDbHelper.T_PARAM, null, cv, SQLiteDatabase.CONFLICT_REPLACE) < 0) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete() {
        helper.getWritableDatabase().delete(MtmsDbHelper.T_PARAM, null, null);
    }
}
