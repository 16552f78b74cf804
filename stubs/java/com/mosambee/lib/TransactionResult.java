// Stand-in for the Mosambee card-reader SDK (private, not on any Maven repository): only the members this app calls.
package com.mosambee.lib;

/**
 * Receives the SDK's progress messages and the outcome of a card transaction.
 */
public interface TransactionResult {

    /** The final outcome of a transaction. */
    void onResult(ResultData resultData);

    /** A progress message from the SDK or the card reader. */
    void onCommand(String command);
}
