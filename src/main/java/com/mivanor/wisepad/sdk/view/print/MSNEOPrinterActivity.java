/*
 * Turns a JSON array of text lines, passed in the "printdata" intent extra, into printer image
 * commands and sends them through the bound device controller. The activity binds the controller
 * service while started and unbinds it when stopped. A connected callback in its response listener
 * starts a PrintTask. That task renders the lines onto one bitmap with ReceiptRenderer on a
 * background thread, slices it into strips of at most 2000 pixels and converts each strip to a
 * command; back on the UI thread it hands the list to the controller. Connection and print results
 * are shown in the status text.
 */
package com.mivanor.wisepad.sdk.view.print;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.bbpos.bbdevice.BBDeviceController;
import com.mivanor.wisepad.sdk.R;
import com.mivanor.wisepad.sdk.util.ErrorLogger;
import com.mivanor.wisepad.sdk.device.MSWisepadDeviceController;
import com.mivanor.wisepad.sdk.device.MSWisepadDeviceControllerResponseListener;
import com.mivanor.wisepad.sdk.device.WisePadConnection;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSNEOPrinterActivity extends Activity {

    /**
     * PrintTask sends the finished image commands through this reference, so it must be non-null
     * by the time a print task completes.
     */
    public MSWisepadDeviceController controller = null;
    private Button printButton = null;
    private Button exitButton = null;
    TextView statusText = null;

    /**
     * Starts empty, so a missing or unparseable extra makes buildPrintImages return null instead
     * of failing on a null array.
     */
    private JSONArray printData = new JSONArray();

    /**
     * The same instance is passed to both bindService and unbindService, which the pairing of
     * those calls needs.
     */
    private ServiceConnection serviceConnection = new ControllerServiceConnection(this);

    /**
     * Written by PrintTask on the background thread and read in onPostExecute on the UI thread.
     */
    ArrayList<byte[]> printImages;

    /* Sample for printdata.
    [
        {
            "aline": "center",
            "newLine": true,
            "printtext":"Test Heading"
        },
        {
            "aline": "left",
            "newLine": true,
            "printtext":"Test Side 1"
        },
        {
            "aline": "center",
            "newLine": true,
            "printtext":"Test Side 2"
        },
        {
            "aline": "right",
            "newLine": true,
            "printtext":"Test Side 3"
        }
    ]
    */

    /**
     * Build a sample print image with user data as JSON payload
     * if you need to print image from local folder, load it into a bitmap directly
     */

    public ArrayList<byte[]> buildPrintImages() {

        ByteArrayOutputStream stream;
        // getNext on a new instance creates and returns a second fresh renderer, so each call
        // draws on an unused canvas.
        ReceiptRenderer receiptRenderer = new ReceiptRenderer().getNext();
        Typeface font = Typeface.SERIF;

        byte[] print_withCommand;
        stream = new ByteArrayOutputStream();

        // An empty array yields null, which PrintTask reports as "unable to print".
        if(printData.length() == 0){
            return null;
        }

        int stringSegmentCount = printData.length();
        // Canvas height is estimated at 30 px per entry plus a 500 px margin; for 4 entries that
        // is 4 * 30 + 500 = 620 px.
        int stringSegmentHeight = stringSegmentCount * 30;

        try {

            //Initializing the bitmap.
            receiptRenderer.initCanvas(stringSegmentHeight+500);

            // These override the size and typeface defaults from initCanvas, and must come after
            // it because the paint only exists from then on.
            receiptRenderer.setTextSize(20);
            receiptRenderer.setTypeface(Typeface.create(font, Typeface.BOLD));
            boolean newLine = true;

            String align = "";
            for (int q = 0; q < printData.length(); q++) {
                JSONObject jsonObject = printData.getJSONObject(q);
                // Alignment and newLine are set afresh for every entry, with a missing "aline"
                // meaning left and a missing "newLine" meaning true, so no setting carries over
                // from the previous entry.
                if(jsonObject.has("aline"))
                    align = jsonObject.getString("aline");
                else
                    align = "left";

                if(jsonObject.has("newLine")){
                    newLine = jsonObject.getBoolean("newLine");
                }
                else{
                    newLine = true;
                }

                if(jsonObject.has("printtext")) {
                    String printText = jsonObject.getString("printtext");
                    // Null, empty or whitespace-only text is skipped and does not move the cursor,
                    // so it adds no blank line.
                    if (printText != null && printText.trim().length() > 0) {
                        if(align.equalsIgnoreCase("left")) {
                            receiptRenderer.drawTextLeft(printText, newLine);
                        }
                        else if(align.equalsIgnoreCase("right")) {
                            receiptRenderer.drawTextRight(printText, newLine);
                        }
                        else if(align.equalsIgnoreCase("center")) {
                            receiptRenderer.drawTextCenter(printText, newLine);
                        }
                        else {
                            // Any alignment other than left, right or center falls back to left.
                            receiptRenderer.drawTextLeft(printText, newLine);
                        }

                    }
                }

            }

            Bitmap bitmap = receiptRenderer.getBitmap();

            int MAX_IMAGE_HEIGHT = 2000;
            int offset, numOfImages = 0, rawImageLength = 0;

            // The slice height comes from the cursor's last baseline rather than the bitmap
            // height, so unused canvas below the last line is left out.
            rawImageLength = receiptRenderer.getCursorY();


            // Only heights over 2000 px are split: numOfImages full 2000 px strips are cut first
            // and the remainder becomes one more strip. With the cursor at 4500 that gives 2 full
            // strips at offsets 0 and 2000 plus a 500 px strip from 4000. At 1200 there are no
            // full strips and one 1200 px strip.
            if(rawImageLength>MAX_IMAGE_HEIGHT){
                numOfImages = rawImageLength/MAX_IMAGE_HEIGHT;
                if(numOfImages == 0){
                    rawImageLength = bitmap.getHeight();
                }
            }

            offset = 0;
            ArrayList<byte[]> printImages = new ArrayList<byte[]>();
            for(int n=0; n<numOfImages; n++){
                Bitmap imageSegment = Bitmap.createBitmap(bitmap, 0, offset, bitmap.getWidth(), MAX_IMAGE_HEIGHT);
                // Each strip is turned into a printer command byte array by the device library,
                // and its bitmap is recycled right away to free memory before the next strip.
                print_withCommand = BBDeviceController.getImageCommand(imageSegment, 150);
                printImages.add(n, print_withCommand);
                imageSegment.recycle();
                offset = offset+MAX_IMAGE_HEIGHT;
            }
            // The last strip runs from the current offset down to the cursor position; adding it
            // at index numOfImages keeps the list in top-to-bottom order.
            Bitmap imageSegment = Bitmap.createBitmap(bitmap, 0, offset, bitmap.getWidth(), (rawImageLength-offset));
            print_withCommand = BBDeviceController.getImageCommand(imageSegment, 150);
            printImages.add(numOfImages, print_withCommand);
            imageSegment.recycle();


            return printImages;

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, including a JSON type error in an entry, is logged and ends in the null
            // return below.
            ErrorLogger.log("com.mivanor.wisepad.sdk", ex, true, true);
        }

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_neo_printer_activity);
        printButton = findViewById(R.id.ms_neo_printer_BTN_print);
        exitButton = findViewById(R.id.ms_neo_printer_BTN_exit);
        statusText = findViewById(R.id.ms_neo_printer_TXT_status);
        // A missing or empty extra keeps the empty array, and invalid JSON is only printed, which
        // also leaves the array empty.
        String printdata = getIntent().getStringExtra("printdata");
        if(printdata != null && printdata.length() > 0){
            try {
                printData = new JSONArray(printdata);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        printButton.setOnClickListener(new PrintButtonListener(this));
        exitButton.setOnClickListener(new ExitButtonListener(this));
        // Initial status until the connection callback replaces it.
        statusText.setText("device not connected");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bound on every start and unbound on every stop, so each bind is matched by one unbind.
        bindController();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindController();
    }

    public void unbindController() {
        unbindService(serviceConnection);
    }

    void bindController() {
        Intent newIntent = new Intent(this, MSWisepadDeviceController.class);
        bindService(newIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Maps connection and print states to string resources shown in the status text; all other
     * callbacks do nothing.
     */
    class DeviceResponseListener implements MSWisepadDeviceControllerResponseListener {

        @Override
        public void onReturnWisepadConnection(WisePadConnection wisePadConnection, BluetoothDevice wisePadDevice) {
            String msg = getString(R.string.ms_unknown);
            if (wisePadConnection == WisePadConnection.WisePadConnection_CONNECTED) {
                msg = getString(R.string.device_connected);
                // Each CONNECTED callback starts a new print task, so a reconnect prints the
                // receipt again.
                new PrintTask().execute("");
            } else if (wisePadConnection == WisePadConnection.WisePadConnection_CONNECTING) {
                msg = getString(R.string.device_connecting);
            } else if (wisePadConnection == WisePadConnection.WisePadConnection_NOT_CONNECTED) {
                msg = getString(R.string.device_not_connected);
            } else if (wisePadConnection == WisePadConnection.WisePadConnection_DIS_CONNECTED) {
                msg = getString(R.string.device_disconnected);
            }
            statusText.setText(msg);
        }

        @Override
        public void onReturnDeviceInfo(Hashtable<String, String> deviceInfoData) {}

        @Override
        public void onPrintResult(PrintResult printResult) {
            // Success and data end both show the success text, and a printer error shows the same
            // text as a wrong command.
            String msg = getString(R.string.ms_unknown);
            if (printResult == PrintResult.PRINT_SUCCESS) {
                msg = getString(R.string.printer_command_success);
            } else if (printResult == PrintResult.PRINT_NO_PAPER_OR_COVER_OPENED) {
                msg = getString(R.string.no_paper);
            } else if (printResult == PrintResult.PRINT_WRONG_PRINTER_COMMAND) {
                msg = getString(R.string.printer_command_not_available);
            } else if (printResult == PrintResult.PRINT_OVERHEAT) {
                msg = getString(R.string.printer_overheat);
            } else if (printResult == PrintResult.PRINT_PRINTER_ERROR) {
                msg = getString(R.string.printer_command_not_available);
            } else if (printResult == PrintResult.PRINT_DATA_END) {
                msg = getString(R.string.printer_command_success);
            }
            statusText.setText(msg);
        }

        @Override
        public void onReturnFunctionKeyResult(FunctionKeyResult functionKeyResult) {}

        @Override
        public void onError(Error error, String message) {}

        @Override
        public void onRequestDisplayWispadStatusInfo(DisplayText displayText) {}

        @Override
        public void onRequestWisePadCheckCardProcess(MSWisepadDeviceControllerResponseListener.CheckCardProcess checkCardProcess, ArrayList<String> checkCardProcessMessage) {}

        @Override
        public void onReturnNfcDetectCardResult(MSWisepadDeviceControllerResponseListener.NfcDetectCardResult nfcDetectCardResult, Hashtable<String, Object> checkCardResults) {}

        @Override
        public void onReturnWisePadOfflineCardTransactionResults(MSWisepadDeviceControllerResponseListener.CheckCardProcessResults checkCardProcessResults, Hashtable<String, Object> checkCardResults) {}

        @Override
        public void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable<String, String> dataExchangeResults) {}

        @Override
        public void onReturnWispadNetwrokSettingInfo(MSWisepadDeviceControllerResponseListener.WispadNetwrokSetting wispadNetwrokSetting, boolean isSuccess, Hashtable<String, Object> dataWispadNetwrokSetting) {}
    }

    /**
     * Builds the images off the UI thread and sends them from the UI thread; the String argument
     * is not read.
     */
    class PrintTask extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
        }

        /**
         * 異步執行
         */
        protected String doInBackground(String... params) {
            // Views may only be changed on the UI thread, so the status update is posted there
            // from the background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusText.setText("printing");
                }
            });

            printImages = new ArrayList<byte[]>();
            printImages = buildPrintImages();
            return "";
        }

        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground; a null or empty list from
            // buildPrintImages shows "unable to print", and nothing is sent.
            if(printImages!=null && printImages.size() >0) {
                controller.print(printImages);
            }
            else {
                statusText.setText("unable to print");
            }
        }

        protected void onProgressUpdate(String... values) {
        }

    }

}
