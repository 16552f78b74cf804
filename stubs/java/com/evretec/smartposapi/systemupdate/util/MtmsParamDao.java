// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the MTMS parameter table DAO.
package com.evretec.smartposapi.systemupdate.util;

import java.util.List;
import java.util.Map;

/**
 * The MTMS parameter table (server address, port, intervals, passwords).
 */
public interface MtmsParamDao {

    /** Every parameter as name to value; an empty map when the table is empty. */
    Map<String, String> get();

    /** Adds or replaces all the given parameters at once; false when nothing was written. */
    boolean save(List<MtmsParam> params);

    /** Empties the table. */
    void delete();
}
