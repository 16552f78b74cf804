// Stand-in for the Mivanor WisePad SDK (a Bluetooth card reader with printer; not published): the reader's event callback.
package com.mivanor.wisepad.sdk.device;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Events from the WisePad controller service. The nested types are the event values; only
 * PrintResult's values are used by the code here, the others are declared without values.
 */
public interface MSWisepadDeviceControllerResponseListener {

    /** The outcome of a print job. */
    enum PrintResult {
        PRINT_SUCCESS,
        PRINT_NO_PAPER_OR_COVER_OPENED,
        PRINT_WRONG_PRINTER_COMMAND,
        PRINT_OVERHEAT,
        PRINT_PRINTER_ERROR,
        PRINT_DATA_END
    }

    /** A function key pressed on the reader. */
    enum FunctionKeyResult {
    }

    /** A reader error (this, not java.lang.Error, is the type of onError). */
    enum Error {
    }

    /** A message the reader asks the app to display. */
    enum DisplayText {
    }

    /** A step of reading a card. */
    enum CheckCardProcess {
    }

    /** The result of an offline card transaction. */
    enum CheckCardProcessResults {
    }

    /** The result of detecting an NFC card. */
    enum NfcDetectCardResult {
    }

    /** A network setting of the reader. */
    enum WispadNetwrokSetting {
    }

    void onReturnWisepadConnection(WisePadConnection wisePadConnection, BluetoothDevice wisePadDevice);

    void onReturnDeviceInfo(Hashtable<String, String> deviceInfoData);

    void onPrintResult(PrintResult printResult);

    void onReturnFunctionKeyResult(FunctionKeyResult functionKeyResult);

    void onError(Error error, String message);

    void onRequestDisplayWispadStatusInfo(DisplayText displayText);

    void onRequestWisePadCheckCardProcess(CheckCardProcess checkCardProcess, ArrayList<String> checkCardProcessMessage);

    void onReturnNfcDetectCardResult(NfcDetectCardResult nfcDetectCardResult, Hashtable<String, Object> checkCardResults);

    void onReturnWisePadOfflineCardTransactionResults(CheckCardProcessResults checkCardProcessResults, Hashtable<String, Object> checkCardResults);

    void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable<String, String> dataExchangeResults);

    void onReturnWispadNetwrokSettingInfo(WispadNetwrokSetting wispadNetwrokSetting, boolean isSuccess, Hashtable<String, Object> dataWispadNetwrokSetting);
}
