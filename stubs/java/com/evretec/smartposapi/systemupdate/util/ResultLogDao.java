// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the MTMS update result table DAO.
package com.evretec.smartposapi.systemupdate.util;

import java.util.List;

/**
 * The update results; the terminal-management service writes them as it installs packages.
 */
public interface ResultLogDao {

    /** Every record, oldest first; an empty list when there is none. */
    List<ResultLog> getAll();

    /** Writes the record's fields back over the stored record with the same id. */
    boolean update(ResultLog resultLog);

    /** Empties the table. */
    void delete();
}
