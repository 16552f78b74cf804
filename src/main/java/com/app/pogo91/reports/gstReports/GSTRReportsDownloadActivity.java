/*
 * Lets the user pick a reporting period from a spinner (current month, last 90 days, current
 * financial year or a custom range chosen in a date picker), then asks the GST report API for a
 * spreadsheet link covering that period and hands the link to a downloader. The spinner listener
 * and onDateRangeSelected write selectedStartDate, selectedEndDate and fileName, and
 * getExcelFileUrlDownload reads them when it builds the request. The inner DownloadFile task can
 * write a file under fileLocation and record its path in filePath, which openFolder then reads to
 * open the file in another app. setDropDownList must fill the list before the spinner's listener
 * runs, because the listener indexes that list by position.
 */
package com.app.pogo91.reports.gstReports;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.app.adapter.DayTimeAdapter;
import com.app.beans.DayTime;
import com.app.beans.User;
import com.app.common.DataResponse;
import com.app.fileDownload.DownloadFileFromURL;
import com.app.fileDownload.FileDownloader;
import com.app.fragment.DateRangePickerFragment;
import com.app.interfaces.ApiInterface;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.util.APIClient;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.NoDefaultSpinner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GSTRReportsDownloadActivity extends AppCompatActivity implements DateRangePickerFragment.OnDateRangeSelectedListener {
    private static final int ACTIVITY_REQUEST_CODE = 201;
    private ViewGroup root;
    private NoDefaultSpinner spinnerFilter;
    private DayTimeAdapter dayTimeAdapter;
    private Activity mActivity;
    private ApiInterface apiInterface;
    /**
     * Spinner position of the custom-range row, kept so onDateRangeSelected knows which row's date
     * text to replace.
     */
    int dateRangeIndex;

    private TextView selectedDateTitle_TextView, selectedDateRange_TextView;
    private String selectedStartDate = "";
    private String selectedEndDate = "";
    private final ArrayList<DayTime> dayTimeArrayList = new ArrayList<>();
    private int selectedPostion = 0;
    /**
     * Counts spinner selection callbacks, so the callback fired by the initial setSelection(0)
     * does not start a download.
     */
    int checkStatus = 0;
    /**
     * Base name for the report; a successful API response turns spaces into underscores and
     * appends ".xls".
     */
    String fileName = "";
    /**
     * Absolute folder that DownloadFile creates and writes into.
     */
    String fileLocation = "/sdcard/UniShop/Reports/";
    /**
     * Set by DownloadFile after it creates the file, and read by openFolder; it stays empty until
     * a DownloadFile run has finished.
     */
    String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_layout_gst_report_download);
        // Storage permissions are only requested at runtime on API 23 and up. initView runs at
        // once without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    ACTIVITY_REQUEST_CODE);
        }
        initView();
    }

    /**
     * Binds the header, back button and date labels, fills the spinner, then attaches the
     * selection listener; setDropDownList must come before setSelection and the listener.
     */
    private void initView() {
        this.mActivity = this;
        findViewById(R.id.sales_by_items_LinearLayourID).setVisibility(View.GONE);
        apiInterface = APIClient.getClient().create(ApiInterface.class);
        root = (ViewGroup) this.getWindow().getDecorView().getRootView();

        TextView title = (TextView) findViewById(R.id.txt_header);
        title.setText("GSTR-1 Reports");
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(v -> finish());

        selectedDateTitle_TextView = (TextView) findViewById(R.id.selectedDateTitle_TextView_ID);
        selectedDateRange_TextView = (TextView) findViewById(R.id.selectedDateRange_TextView_ID);
        LinearLayout layoutFilter = (LinearLayout) findViewById(R.id.layoutFilter);
        spinnerFilter = (NoDefaultSpinner) findViewById(R.id.customSpinner);

        // Tapping anywhere on the filter row opens the spinner's dropdown.
        layoutFilter.setOnClickListener(v -> {
            CommonFunctions.clearDim(root);
            spinnerFilter.performClick();
        });
        spinnerFilter = (NoDefaultSpinner) findViewById(R.id.customSpinner);
        setDropDownList();

        // Position 0 is the placeholder row, so the screen starts with no period chosen.
        spinnerFilter.setSelection(0);
        spinnerFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int postion, long l) {
                CommonFunctions.clearDim(root);
                CommonFunctions.isLogPrintValue("Postion_passed", String.valueOf(postion));
                selectedPostion = postion;
                // Positions match the row order in setDropDownList: 0 placeholder, 1 current
                // month, 2 the last 90 days up to now, 3 financial year, 4 custom range.
                if (selectedPostion == 1) {
                    //Current Month
                    selectedStartDate = CommonFunctions.getCurrentMonthFirstDate();
                    selectedEndDate = CommonFunctions.getCurrentDateTime();
                    fileName = "Current month sale";
                } else if (selectedPostion == 2) {
                    //This Quarter
                    selectedStartDate = CommonFunctions.getLast90DaysDate();
                    selectedEndDate = CommonFunctions.getCurrentDateTime();
                    fileName = "This quarter sale";
                } else if (selectedPostion == 3) {
                    //Current Financial year
                    Calendar cal = Calendar.getInstance();
                    // January to March belong to the year that began the April before.
                    int year = cal.get(Calendar.YEAR) - (cal.get(Calendar.MONTH) < Calendar.APRIL ? 1 : 0);
                    // Worked case: in February of year Y, MONTH is below APRIL, so year is Y-1 and
                    // the range runs from (Y-1)-04-01 to Y-03-31.
                    String startdate = year + "-04-01";//dateformat = Y-m-d
                    String enddate = (year + 1) + "-03-31";//dateformat = Y-m-d

                    selectedStartDate = startdate;
                    selectedEndDate = enddate;
                    fileName = "Current Financial year";
                }
                // The placeholder row has no dates. The custom row downloads only after the picker
                // reports a valid range. Any first callback is skipped, because that one comes
                // from the initial selection.
                if (checkStatus > 0 && selectedPostion != 0 && selectedPostion != 4) {
                    getExcelFileUrlDownload();
                }
                checkStatus++;
                for (int i = 0; i < dayTimeArrayList.size(); i++) {
                    dayTimeArrayList.get(i).setCheck(false);
                }
                // Only the chosen row stays checked, so the adapter shows a single check mark.
                dayTimeArrayList.get(postion).setCheck(true);
                dayTimeAdapter.notifyDataSetChanged();
                String dayNm = dayTimeArrayList.get(postion).getDay();
                selectedDateTitle_TextView.setText(dayNm);
                selectedDateRange_TextView.setText(dayTimeArrayList.get(postion).getTime());
                // The custom row opens the range picker with this activity as listener; the flow
                // then continues in onDateRangeSelected.
                if (postion == 4) {
                    dateRangeIndex = postion;
                    DateRangePickerFragment datePicker = DateRangePickerFragment.newInstance(GSTRReportsDownloadActivity.this);
                    datePicker.show(getSupportFragmentManager(), "datePicker");
                } else {
                    CommonFunctions.clearDim(root);
                }
                CommonFunctions.isLogPrintValue("Start Date : ",
                        selectedStartDate);
                CommonFunctions.isLogPrintValue("End Date : ",
                        selectedEndDate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                CommonFunctions.clearDim(root);
            }
        });

        spinnerFilter.setSpinnerEventsListener(new NoDefaultSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened() {

            }

            @Override
            public void onSpinnerClosed() {

            }
        });
        // Posted so that it runs after layout, when getHeight returns the real height; adding it
        // moves the dropdown below the spinner instead of over it.
        spinnerFilter.post(() -> spinnerFilter.setDropDownVerticalOffset(spinnerFilter.getDropDownVerticalOffset()
                + spinnerFilter.getHeight()));
    }

    /**
     * Builds the five rows in the order the listener's positions expect. Each row's time text is a
     * display range formatted by parceDate from the same helpers the listener uses.
     */
    private void setDropDownList() {
        dayTimeArrayList.clear();
        DayTime dayTime = new DayTime();
        dayTime.setDay("");
        dayTime.setTime(getString(R.string.str_select_date));
        dayTime.setCheck(true);
        DayTime dayTime2 = new DayTime();
        dayTime2.setDay(getString(R.string.str_current_month));
        String presentMonthStartDate = CommonFunctions.parceDate(CommonFunctions.getCurrentMonthFirstDate());
        String presentDateTime = CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime());

        dayTime2.setTime(presentMonthStartDate + " - " + presentDateTime);
        dayTime2.setCheck(false);
        DayTime dayTime3 = new DayTime();
        dayTime3.setDay(getString(R.string.str_ThisQuarter));
        String last90DayDate = CommonFunctions.parceDate(CommonFunctions.getLast90DaysDate());
        dayTime3.setTime(last90DayDate + " - " + CommonFunctions.parceDate(CommonFunctions.getCurrentDateTime()));
        dayTime3.setCheck(false);
        DayTime dayTime4 = new DayTime();
        dayTime4.setDay(getString(R.string.str_CurrentFinancialyear));
        Calendar cal = Calendar.getInstance();
        // Same financial-year rule as the listener, so the row text matches the dates that are
        // later sent.
        int year = cal.get(Calendar.YEAR) - (cal.get(Calendar.MONTH) < Calendar.APRIL ? 1 : 0);
        String startdate = year + "-04-01";//dateformat = Y-m-d
        String enddate = (year + 1) + "-03-31";//dateformat = Y-m-d
        String StartDate = CommonFunctions.parceDate(startdate);
        String EndDate = CommonFunctions.parceDate(enddate);
        dayTime4.setTime(StartDate + " - " + EndDate);
        dayTime4.setCheck(false);
        DayTime dayTime5 = new DayTime();
        dayTime5.setDay(getString(R.string.str_custom_date_range));
        // Fixed label text until onDateRangeSelected writes the picked range into this row.
        dayTime5.setTime("Start Date" + " - " + "End Date");
        dayTime5.setCheck(false);

        //Add item in arraylist
        dayTimeArrayList.add(dayTime);
        dayTimeArrayList.add(dayTime2);
        dayTimeArrayList.add(dayTime3);
        dayTimeArrayList.add(dayTime4);
        dayTimeArrayList.add(dayTime5);
        dayTimeAdapter = new DayTimeAdapter(this, dayTimeArrayList);
        dayTimeAdapter.setDropDownViewResource(R.layout.day_time_row);
        spinnerFilter.setAdapter(dayTimeAdapter);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ACTIVITY_REQUEST_CODE && grantResults.length > 0) {
            // Only the first result is read, when there is one (an interrupted request gives none).
            // It is stored nowhere, so a denial does not stop later downloads.
            int STORAGE = grantResults[0];
        }
    }

    @Override
    public void onDateRangeSelected(int startDay, int startMonth, int startYear, int endDay, int endMonth, int endYear) {
        CommonFunctions.isLogPrintValue("range : ", "from: " + startDay + "-" + startMonth + "-" + startYear + " to : " + endDay + "-" + endMonth + "-" + endYear);
        Calendar fromDate = CommonFunctions.datePickerDatetoCalenderDate(startYear, startMonth, startDay);
        selectedStartDate = CommonFunctions.getDateFromTime(fromDate);
        Calendar endDate = CommonFunctions.datePickerDatetoCalenderDate(endYear, endMonth, endDay);
        selectedEndDate = CommonFunctions.getDateFromTime(endDate);
        boolean check = CommonFunctions.checkDates(selectedStartDate, selectedEndDate);
        if (check) {
            dayTimeArrayList.get(dateRangeIndex).setTime(selectedStartDate + " - " + selectedEndDate);
            dayTimeAdapter.notifyDataSetChanged();
            selectedDateRange_TextView.setText(selectedStartDate + " - " + selectedEndDate);

            CommonFunctions.isLogPrintValue("Start Date : ",
                    selectedStartDate + " End Date : " + selectedEndDate
            );
            // For example, start S and end E give "GstReportsS-E", which becomes
            // "GstReportsS-E.xls" once the response arrives.
            fileName = "GstReports" + selectedStartDate + "-" + selectedEndDate;
            getExcelFileUrlDownload();
        } else {
            CommonFunctions.toastShort(GSTRReportsDownloadActivity.this, "Start date must be before than End date");
        }

    }

    /**
     * Runs only when a network is available. It posts the current start and end dates with the
     * saved user's token and shows a wait dialog, which both callbacks close.
     */
    private void getExcelFileUrlDownload() {

        if (CommonFunctions.isNetworkAvailable(this)) {
            User user = SharedPref.getUser(GSTRReportsDownloadActivity.this);
            HashMap<String, String> params = new HashMap<>();
            params.put("start_date", selectedStartDate);
            params.put("end_date", selectedEndDate);
            CommonFunctions.showWaitDialog(this, getString(R.string.please_wait));
            // The server expects the stored token after a "Token " prefix.
            apiInterface.getGSTReports("Token " + user.getToken(), params).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    CommonFunctions.closeWaitDialog();
                    try {

                        if (response.body() != null) {
                            String resp = response.body().string();
                            JSONObject object = new JSONObject(resp);

                            // The download starts only when the "code" tag reads "200" and a
                            // non-empty report_download_url is present; any other response closes
                            // the dialog and does nothing more.
                            if (CommonFunctions.isTagExists(object, "code").equals("200")) {
                                final String reportDownloadUrl = object.getString("report_download_url");
                                if (reportDownloadUrl != null && !reportDownloadUrl.isEmpty()) {
                                    // For example, "This quarter sale" becomes
                                    // "This_quarter_sale.xls"; the same name goes to the
                                    // downloader's constructor and to execute.
                                    fileName = fileName.replace(" ", "_") + ".xls";
                                    String excelFilePath = ConfigConstants.excelFilePath;
                                    DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL(mActivity, fileName, excelFilePath);
                                    downloadFileFromURL.execute(reportDownloadUrl, fileName);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Errors while reading the body or parsing the JSON are only printed, and
                        // the user sees no message.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed call only closes the wait dialog, and the user gets no message.
                    CommonFunctions.closeWaitDialog();
                }
            });

        } else {
            CommonFunctions.toastShort(this, "No Internet Connection");
        }
    }

    /**
     * Takes the URL and the file name as its two arguments. On a worker thread it creates a
     * "UniShop" folder in external storage, then the fileLocation folder, then an empty file, and
     * has FileDownloader fill it.
     */
    private class DownloadFile extends AsyncTask<String, String, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            String Url = strings[0];
            String downloadFileName = strings[1];
            String DirectoryPath = Environment.getExternalStorageDirectory().toString();

            File file = new File(DirectoryPath, "UniShop");
            if (!file.exists()) {
                file.mkdir();
            }

            File newFolder = new File(fileLocation);
            if (!newFolder.exists()) {
                // mkdir creates just one level, so this only works if the parent of fileLocation
                // already exists.
                newFolder.mkdir();
            }
            File file1 = new File(newFolder, downloadFileName);
            try {
                // A failure here is only printed; the download is still attempted into file1.
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Recorded so that openFolder can find the file once the user confirms in the dialog.
            filePath = file1.getAbsolutePath();

            CommonFunctions.isLogPrintValue("DownloadedLink", file.getAbsolutePath() + " __ " + filePath);
            FileDownloader.downloadFile(Url, file1);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Closes the wait dialog before showing the result dialog, whose positive action calls
            // openFolder; Close only closes it.
            CommonFunctions.closeWaitDialog();
            CommonFunctions.showDialogMethod(GSTRReportsDownloadActivity.this, getString(R.string.str_SuccessfullyDownloaded), getString(R.string.str_excel_sheet_download), getString(R.string.str_OpenItNow), getString(R.string.str_close), R.drawable.ic_green_tick_icon, false, new DataResponse() {
                @Override
                public void onResponse(String resp) {
                    if (resp.equalsIgnoreCase("TRUE")) {
                        openFolder();
                    }
                }
            });
        }
    }


    /**
     * Wraps filePath in a content URI from the FileProvider whose authority is the package name
     * plus ".provider", and grants read access so the chosen app can open it as an Excel sheet. If
     * no app can handle it, a toast is shown. Other errors are only printed; for example,
     * getUriForFile throws when the path lies outside the provider's configured folders.
     */
    public void openFolder() {
        try {
            // The file DownloadFile wrote (its name already ends in ".xls").
            File file = new File(filePath);
            Uri path = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            pdfOpenintent.setDataAndType(path, "application/vnd.ms-excel");
            pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(pdfOpenintent, "Open in..."));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No Application available to view file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void openlocalFolder() {
        Uri selectedUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/sdcard/UniShop/Reports/" + fileName + ".xls"));
        Intent open = new Intent();
        open.setAction(Intent.ACTION_VIEW);
        open.setData(selectedUri);
        startActivityForResult(open, 1);
    }
}
