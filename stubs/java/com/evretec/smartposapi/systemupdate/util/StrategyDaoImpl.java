// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the MTMS update task table DAO.
package com.evretec.smartposapi.systemupdate.util;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * StrategyDao on the SQLite table strategy.
 */
public class StrategyDaoImpl implements StrategyDao {

    private final MtmsDbHelper helper;

    public StrategyDaoImpl(Context context) {
        helper = MtmsDbHelper.get(context);
    }

    @Override
    public List<Strategy> get() {
        List<Strategy> list = new ArrayList<Strategy>();
        Cursor c = helper.getReadableDatabase().query(MtmsDbHelper.T_STRATEGY,
                new String[]{"programid", "type", "version", "savepath"}, null, null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                Strategy s = new Strategy();
                s.setProgramid(c.getString(0));
                s.setType(c.getString(1));
                s.setVersion(c.getString(2));
                s.setSavepath(c.getString(3));
                list.add(s);
            }
        } finally {
            c.close();
        }
        return list;
    }

    @Override
    public void delete() {
        helper.getWritableDatabase().delete(MtmsDbHelper.T_STRATEGY, null, null);
    }
}
