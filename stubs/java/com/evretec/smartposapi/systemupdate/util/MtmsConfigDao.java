// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the MTMS config table DAO.
package com.evretec.smartposapi.systemupdate.util;

import java.util.Map;

/**
 * The MTMS config table: name/value settings such as updateapprestart or reserve4.
 */
public interface MtmsConfigDao {

    /** Every setting; an empty map when the table is empty. */
    Map<String, String> get();

    /** One setting's value, null when it is not set. */
    String get(String tagname);

    /** Adds or replaces all the given settings at once; false when nothing was written. */
    boolean save(Map<String, String> config);

    /** Sets one setting, adding it when it is not there yet. */
    boolean update(String tagname, String tagval);

    /** Empties the table. */
    void delete();
}
