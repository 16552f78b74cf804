// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the MTMS config table DAO.
package com.evretec.smartposapi.systemupdate.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * MtmsConfigDao on the SQLite table mtms_config.
 */
public class MtmsConfigDaoImpl implements MtmsConfigDao {

    private final MtmsDbHelper helper;

    public MtmsConfigDaoImpl(Context context) {
        helper = MtmsDbHelper.get(context);
    }

    @Override
    public Map<String, String> get() {
        Map<String, String> map = new HashMap<String, String>();
        Cursor c = helper.getReadableDatabase().query(MtmsDbHelper.T_CONFIG,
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
    public String get(String tagname) {
        Cursor c = helper.getReadableDatabase().query(MtmsDbHelper.T_CONFIG,
                new String[]{"tagval"}, "tagname = ?", new String[]{tagname}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Override
    public boolean save(Map<String, String> config) {
        if (config == null || config.isEmpty()) {
            return false;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Map.Entry<String, String> e : config.entrySet()) {
                if (put(db, e.getKey(), e.getValue()) < 0) {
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
    public boolean update(String tagname, String tagval) {
        return put(helper.getWritableDatabase(), tagname, tagval) >= 0;
    }

    @Override
    public void delete() {
        helper.getWritableDatabase().delete(MtmsDbHelper.T_CONFIG, null, null);
    }

    private static long put(SQLiteDatabase db, String tagname, String tagval) {
        ContentValues cv = new ContentValues();
        cv.put("tagname", tagname);
        cv.put("tagval", tagval);
        return db.insertWithOnConflict(MtmsDbHelper.T_CONFIG, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
