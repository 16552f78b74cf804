// Stand-in for the Evretec SmartPOS SDK (a POS device; not published): the MTMS update task table DAO.
package com.evretec.smartposapi.systemupdate.util;

import java.util.List;

/**
 * The pending update tasks; the terminal-management service writes them as it downloads packages.
 */
public interface StrategyDao {

    /** Every task, oldest first; an empty list when there is none. */
    List<Strategy> get();

    /** Empties the table. */
    void delete();
}
