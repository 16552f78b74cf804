// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the terminal-management
// (MTMS) database behind the DAO classes of this package.
package com.evretec.smartposapi.systemupdate.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The MTMS tables in the app's own database "mtms.db": config and param (name/value settings),
 * app_info (installed programs), result_log (update results) and strategy (pending update tasks).
 * One helper per process, on the application context.
 */
class MtmsDbHelper extends SQLiteOpenHelper {

    static final String T_CONFIG = "mtms_config";
    static final String T_PARAM = "mtms_param";
    static final String T_APP_INFO = "app_info";
    static final String T_RESULT_LOG = "result_log";
    static final String T_STRATEGY = "strategy";

    private static MtmsDbHelper instance;

    private final Context appContext;

    private MtmsDbHelper(Context appContext) {
        super(appContext, "mtms.db", null, 1);
        this.appContext = appContext;
    }

    /**
     * The helper of context's application (a new one if the application changed). Throws
     * IllegalArgumentException for a null context.
     */
    static synchronized MtmsDbHelper get(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new MtmsDbHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + T_CONFIG + " (tagname TEXT PRIMARY KEY, tagval TEXT)");
        db.execSQL("CREATE TABLE " + T_PARAM + " (tagname TEXT PRIMARY KEY, tagval TEXT, remark TEXT)");
        db.execSQL("CREATE TABLE " + T_APP_INFO + " (programid TEXT PRIMARY KEY, pkgname TEXT, type TEXT,"
                + " version TEXT, media_version TEXT, param_version TEXT, status TEXT, vsn TEXT)");
        db.execSQL("CREATE TABLE " + T_RESULT_LOG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, programid TEXT,"
                + " type TEXT, version TEXT, result TEXT)");
        db.execSQL("CREATE TABLE " + T_STRATEGY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, programid TEXT,"
                + " type TEXT, version TEXT, savepath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
