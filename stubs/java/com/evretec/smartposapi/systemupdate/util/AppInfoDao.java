// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the MTMS program table DAO.
package com.evretec.smartposapi.systemupdate.util;

/**
 * The programs MTMS keeps versions for, keyed by program id.
 */
public interface AppInfoDao {

    /** The program with this id, null when there is none. */
    AppInfo getByProgramId(String programId);

    /** Adds the program, or replaces the one with the same program id. */
    boolean save(AppInfo appInfo);
}
