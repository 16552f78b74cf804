/*
 * Lets the user pick inventory products to record as waste, either by tapping rows in a paged,
 * searchable and sortable list or by scanning barcodes with the back camera. Every load goes
 * through setGRNAdapter, which starts a GrnWasteLoaderCallbacks task that appends its rows to the
 * shared productListMain, and the single GrnWastageAdapter over that list is then refreshed.
 * Selecting a product stores a GrnWaste row through GrnWasteDatabaseHander, and deselecting
 * removes it. The visibility of linBarcodeView is the mode flag: while it is visible, plain loads
 * fetch only selected products, and the camera preview is restarted on resume. The Next button
 * opens GRNCartRemoveProductActivity, and on return the list is reloaded from the start.
 */
package com.app.fragment.grn_module;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.adapter.GrnProductAdapter;
import com.app.adapter.GrnWastageAdapter;
import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;
import com.app.pogo91.custom.barcode.camera.BarcodeScanningProcessor;
import com.app.pogo91.custom.barcode.camera.BeepManager;
import com.app.pogo91.custom.barcode.camera.CameraSource;
import com.app.pogo91.custom.barcode.camera.CameraSourcePreview;
import com.app.pogo91.custom.barcode.camera.FrameMetadata;
import com.app.pogo91.custom.barcode.camera.GraphicOverlay;
import com.app.room.GrnWasteDatabaseHander;
import com.app.room.db.table.GrnWaste;
import com.app.room.join.InventoryWasteProductList;
import com.app.sortandfilter.GrnBottomSortDialog;
import com.app.thread.GrnWasteLoaderCallbacks;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;
import com.app.util.PaginationScrollListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectWasteGRNProductActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Product filter passed to the loader. TYPE_SELECTED_PRODUCT is used only for a non-search
     * load while the camera view is visible; every search load and every listing-mode load uses
     * TYPE_ALL_PRODUCT.
     */
    final int TYPE_SELECTED_PRODUCT = 1;
    final int TYPE_ALL_PRODUCT = 2;

    /**
     * Current sort choice, always one of the values 0 to 6 named by the constants below. It is
     * reset to 0 in onCreateView and handed to every load.
     */
    public  int SORT_TYPE = 0;
    public  final static int CANCEL_SORT = 0;
    public   final static int SORT_A_Z = 1;
    public   final static int SORT_Z_A = 2;
    public   final static int WITH_DISCOUNT = 3;
    public   final static int WITHOUT_DISCOUNT = 4;
    public   final static int PRICE_LOW_TO_HIGH = 5;
    public   final static int PRICE_HIGH_TO_LOW = 6;
    /**
     * Trimmed, lower-cased search term. Here it only decides whether paging is allowed; the loader
     * receives the raw EditText text instead.
     */
    String searchMapProduct = "";
    TextView btnPhoneCamera;
    TextView btnProductListing;
    ConstraintLayout constraint_view;
    boolean isPlay;

    int GRN_SELECT_TYPE;

    ImageView img_close;
    TextView txt_no_data;

    private EditText edtSearchProduct;
    /**
     * Its visibility is read as the current mode by setGRNAdapter, the row click handler and
     * onResume, so it must be changed before the reload that follows a mode switch.
     */
    private RelativeLayout linBarcodeView;

    /**
     * canLoadMore gates the next page request. It is cleared when a page is requested and set
     * again only when a non-empty result arrives.
     */
    boolean loading, canLoadMore, chkFirstTime;


    /**
     * Created once in setAdapter and afterwards only cleared and appended to, never reassigned, so
     * the adapter built with it keeps seeing the same object.
     */
    List<InventoryWasteProductList> productListMain;
    CameraSourcePreview preview;

    ImageView flashButton;

    private GrnProductAdapter grnProductAdapter;
    GrnWastageAdapter grnWastageAdapter;
    RecyclerView recycler_item;

    GrnWasteDatabaseHander productDatabaseHandler;
    LinearLayout lin_progress, lin_btn, lin_no_product, addbtn;

    RelativeLayout rel_enter_barcode;

    /**
     * Of these fields, only count is read by the loading code; setGRNAdapter recomputes it before
     * each load.
     */
    int totalItemCount,  lastVisibleItem,OFFSET,count;
    LinearLayoutManager linearLayoutManager;

    GraphicOverlay barcodeOverlay;
    CameraSource mCameraSource;
    BarcodeScanningProcessor barcodeScanningProcessor;

    /**
     * Created on the main thread, so handleMessage runs there. Any message builds the camera
     * source, provided the preview view exists; the message data is ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (preview != null) {
                createCameraSource();
            }
        }
    };

    @Override
    public int getContentId() {
        return R.layout.grn_product_activity;
    }


    @Override
    protected void onCreateView() {
        // Views are looked up and listeners attached before the first load, because setGRNAdapter
        // reads linBarcodeView and edtSearchProduct.
        super.onCreateView();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SORT_TYPE = 0;
        GRN_SELECT_TYPE = getIntent().getIntExtra("BUNDLE_GRN_TYPE", 0);
        constraint_view = findViewById(R.id.constraint_view);
        linBarcodeView = findViewById(R.id.lin_barcode_enable);

        lin_no_product = findViewById(R.id.lin_no_product);

        chkFirstTime = false;
        rel_enter_barcode = findViewById(R.id.rel_enter_barcode);

        img_close = findViewById(R.id.img_close);
        img_close.setOnClickListener(this);


        findViewById(R.id.tab_layout).setVisibility(View.GONE);
        findViewById(R.id.tab_grn_view_pager).setVisibility(View.GONE);

        findViewById(R.id.lin_search_barcode).setOnClickListener(this);

        findViewById(R.id.img_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_add_new_product)).setText(R.string.str_next);
        recycler_item = findViewById(R.id.recycler_item);
        recycler_item.setVisibility(View.VISIBLE);
        addbtn = findViewById(R.id.lin_add_new);
        addbtn.setOnClickListener(this);
        addbtn.setBackground(getDrawable(R.drawable.round_btn_orange));
        findViewById(R.id.lin_filter).setOnClickListener(this);


        edtSearchProduct = findViewById(R.id.edtSearchProduct);
        edtSearchProduct.setHint(getString(R.string.str_search_product_name));
        edtSearchProduct.setFilters(new InputFilter[]{CommonFunctions.restrictSpacialChartFilter(edtSearchProduct, "")});
        lin_progress = findViewById(R.id.lin_progress);
        txt_no_data = findViewById(R.id.txt_no_data);
        lin_btn = findViewById(R.id.lin_btn);

        scroolListener();


        barcodeOverlay = findViewById(R.id.barcodeOverlay);
        preview = findViewById(R.id.preview);
        flashButton = findViewById(R.id.flash_button);
        flashButton.setOnClickListener(this);
        btnPhoneCamera = findViewById(R.id.txt_phone_camera);
        btnProductListing = findViewById(R.id.txt_product_listing);

        // Each text change starts a fresh search: the list is emptied first so the search results
        // are not appended to the rows already shown.
        CommonFunctions.editTextWatcher(edtSearchProduct, value -> {
            try {
                productListMain.clear();
                searchMapProduct = value.trim().toLowerCase(Locale.getDefault());
                setGRNAdapter(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Must run before setGRNAdapter, since it creates productListMain, whose size
        // setGRNAdapter reads.
        setAdapter();


        LinearLayoutManager layoutManager = new LinearLayoutManager(SelectWasteGRNProductActivity.this);
        recycler_item.setLayoutManager(layoutManager);
        // The listener's other overrides return fixed values, so on this side the paging decision
        // rests on searchMapProduct and canLoadMore.
        recycler_item.addOnScrollListener(new PaginationScrollListener(layoutManager) {

            @Override
            protected void loadMoreItems() {

                // More pages are fetched only for the plain listing, never while a search term is
                // active. Clearing canLoadMore first stops a second page request before this one
                // answers.
                if (searchMapProduct.isEmpty()) {
                    if (canLoadMore) {
                        canLoadMore = false;
                        setGRNAdapter(false);
                    }
                }
            }

            @Override
            public int getTotalPageCount() {
                return 0;
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        });

        // First load: the list is empty, so count is 20 and the camera view is still hidden, which
        // means all products are requested.
        setGRNAdapter(false);
    }


    /**
     * Only one load task is kept. Each new call to setGRNAdapter replaces it after cancelling it
     * if it is still running.
     */
    GrnWasteLoaderCallbacks productLoaderCallbacks;

    private void setGRNAdapter(boolean isSearchEnable) {


        // The loader reads from offset count - 20, so count is the row count plus 20: the next
        // page starts right after the rows already shown. An empty list starts again at 20.
        count = productListMain.size() + 20;


        // AsyncTask.cancel(true) also interrupts the task's thread. A task that has already
        // finished is left alone.
        if (productLoaderCallbacks != null && productLoaderCallbacks.getStatus() == AsyncTask.Status.RUNNING) {
            productLoaderCallbacks.cancel(true);

        }

        // A new database handler is made for every load. Row clicks, barcode scans and the Next
        // button use whichever handler was made last, so they depend on at least one load having
        // run, which onCreateView guarantees.
        productDatabaseHandler = new GrnWasteDatabaseHander(SelectWasteGRNProductActivity.this);

        // Example: a search load passes the typed text, a limit of 20 and TYPE_ALL_PRODUCT. A
        // plain load with 20 rows already shown passes an empty term, 40, and
        // TYPE_SELECTED_PRODUCT only if the camera view is visible.
        productLoaderCallbacks = new GrnWasteLoaderCallbacks(productDatabaseHandler, isSearchEnable ? edtSearchProduct.getText().toString() : "", isSearchEnable ? 20 : count, isSearchEnable || (linBarcodeView.getVisibility() != View.VISIBLE) ? TYPE_ALL_PRODUCT : TYPE_SELECTED_PRODUCT,SORT_TYPE) {
            @Override
            protected void onResponse(List<InventoryWasteProductList> list) {
                // Only search loads hide the progress view here; plain loads leave it as it is.
                if (isSearchEnable) {
                    lin_progress.setVisibility(View.GONE);
                }

                // Results are appended, so callers that want a fresh list must clear
                // productListMain before calling.
                productListMain.addAll(list);
                // With no rows at all, the empty-state text replaces the list. canLoadMore is left
                // unchanged in this branch.
                if (productListMain.size() == 0) {
                    findViewById(R.id.txtTabItemNumber).setVisibility(View.VISIBLE);
                    findViewById(R.id.cardviewlaoyoutBottom).setVisibility(View.VISIBLE);
                    recycler_item.setVisibility(View.GONE);

                } else {

                    findViewById(R.id.txtTabItemNumber).setVisibility(View.GONE);
                    findViewById(R.id.cardviewlaoyoutBottom).setVisibility(View.VISIBLE);
                    recycler_item.setVisibility(View.VISIBLE);
                    setAdapter();
                    // Paging is armed only after a load returns a full page of rows, so a short
                    // result stops further page requests.
                    canLoadMore = list.size() >= count;
                }

            }
        };
        productLoaderCallbacks.execute();
    }

    @Override
    public void onClick(View v) {
        // Cases not shown by this screen's own listeners fall through to the empty default.
        switch (v.getId()) {
            case R.id.close_button:
                // The camera and listing toggles share one path: the global list size is zeroed
                // and enableAdd switches the mode.
                ConfigConstants.PRODUCTLISTSIZE = 0;
                enableAdd(v.getId());

                break;
            case R.id.ivActionBar:
                finish();
                break;
            case R.id.lin_add_new:
                // Moves on only when at least one product is selected in the database; otherwise
                // the user gets a long toast.
                if (productDatabaseHandler.getTotalCountSelectedProducts()) {
                    startActivityForResult(new Intent(SelectWasteGRNProductActivity.this, GRNCartRemoveProductActivity.class), 1342);

                } else {
                    CommonFunctions.toastLong(SelectWasteGRNProductActivity.this, "No products selected");

                }

                break;

            case R.id.txt_phone_camera:
                ConfigConstants.PRODUCTLISTSIZE = 0;
                enableAdd(v.getId());

                break;
            case R.id.txt_product_listing:
                ConfigConstants.PRODUCTLISTSIZE = 0;
                enableAdd(v.getId());

                break;
            // Closes the search bar: the keyboard, progress and empty views are hidden, the search
            // term is dropped and the plain list is loaded again from the start.
            case R.id.img_close:

                CommonFunctions.hideSoftKeyboard(this);
                lin_progress.setVisibility(View.GONE);
                txt_no_data.setVisibility(View.GONE);
                rel_enter_barcode.setVisibility(View.GONE);
                edtSearchProduct.setText("");

                searchMapProduct = "";
                productListMain.clear();
                setGRNAdapter(false);

                break;

            case R.id.rel_search:

                lin_progress.setVisibility(View.GONE);

                // resetData already empties productListMain, so the load starts from the first
                // page.
                resetData();
                setGRNAdapter(false);

                break;
            // Opens the search bar with an empty field and the keyboard up. No load happens until
            // the text watcher fires.
            case R.id.lin_search_barcode:
                lin_progress.setVisibility(View.GONE);
                txt_no_data.setVisibility(View.GONE);
                rel_enter_barcode.setVisibility(View.VISIBLE);
                edtSearchProduct.setText("");
                edtSearchProduct.requestFocus();
                CommonFunctions.showKeyboard(this, edtSearchProduct);

                break;

            case R.id.lin_filter:
                sort();
                break;

            case R.id.img_back:
                finish();
                break;

            case R.id.flash_button:
                // Toggles the torch and keeps the button's selected state in step with it. Any
                // exception, including one from a camera source that was never created, is printed
                // and swallowed.
                try {
                    if (flashButton.isSelected()) {
                        flashButton.setSelected(false);
                        mCameraSource.updateFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    } else {
                        flashButton.setSelected(true);
                        mCameraSource.updateFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }


    /**
     * Runs for any request code and result, reloading the list from scratch so that selections
     * changed on the next screen are shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        productListMain.clear();
        setGRNAdapter(false);
    }

    private void setAdapter() {



        // The adapter is built only once; later calls just notify it of changes to
        // productListMain.
        if (grnWastageAdapter == null) {

            if (productListMain == null)
                productListMain = new ArrayList<>();

            grnWastageAdapter = new GrnWastageAdapter(productListMain) {
                @Override
                protected void onClick(int position) {
                    try {


                        CommonFunctions.isLogPrintValue("bttonCHange",position+" ___ "+productListMain.size()+" __ "+(productListMain.get(position).getGrnWaste() != null));
                        // A tap toggles selection. With no GrnWaste attached, a new record
                        // carrying the row's product and variant IDs is attached to the row and
                        // stored; otherwise the stored record is removed.
                        if (productListMain.get(position).getGrnWaste() == null) {

                            GrnWaste grnWaste = new GrnWaste();
                            grnWaste.setProductID(productListMain.get(position).getProducts().getID());
                            grnWaste.setVariantID(productListMain.get(position).getVariants().getVariant_id());
                            productListMain.get(position).setGrnWaste(grnWaste);
                            productDatabaseHandler.updateVariant(grnWaste);

                        } else {
                            productDatabaseHandler.inventoryRemove(productListMain.get(position).getGrnWaste());
                            // In camera mode the list shows only selected products, so a
                            // deselected row is dropped from the list. In listing mode the row
                            // stays and just loses its record.
                            if (linBarcodeView.getVisibility() == View.VISIBLE) {
                                productListMain.remove(position);
                            } else {
                                productListMain.get(position).setGrnWaste(null);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };

            recycler_item.setAdapter(grnWastageAdapter);

            // The empty state is checked here only when the adapter is first built; later loads
            // update it in setGRNAdapter's response.
            if (grnWastageAdapter.getItemCount() == 0) {
                findViewById(R.id.txtTabItemNumber).setVisibility(View.VISIBLE);
                findViewById(R.id.cardviewlaoyoutBottom).setVisibility(View.GONE);
            } else {
                findViewById(R.id.txtTabItemNumber).setVisibility(View.GONE);
                findViewById(R.id.cardviewlaoyoutBottom).setVisibility(View.VISIBLE);
            }

        } else {
            grnWastageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (grnProductAdapter != null) {
            grnProductAdapter.notifyDataSetChanged();

        }
        // The camera preview is restarted only while in camera mode. startCameraSource skips the
        // start if no camera source exists yet.
        if (linBarcodeView.getVisibility() == View.VISIBLE) {
            startCameraSource();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        preview.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Empties the list and zeroes the paging counters and the global list size, so the next load
     * starts from the first page.
     */
    private void resetData() {
        productListMain.clear();
        OFFSET = 0;
        loading = true;
        ConfigConstants.PRODUCTLISTSIZE = 0;
        totalItemCount = 0;
        lastVisibleItem = 0;
    }

    /**
     * Description     :Switches between the camera scanner and the product listing
     */
    private void enableAdd(int value) {

        // The barcode view is hidden before either branch. Listing mode therefore reloads with
        // TYPE_ALL_PRODUCT, and camera mode shows the view again only if permission is granted.
        linBarcodeView.setVisibility(View.GONE);
        switch (value) {
            case R.id.close_button:
            case R.id.txt_product_listing:
                linBarcodeView.setVisibility(View.GONE);
                // The torch is turned off before the preview stops, so leaving camera mode never
                // leaves it lit.
                if (flashButton.isSelected()) {
                    flashButton.setSelected(false);
                    mCameraSource.updateFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                btnPhoneCamera.setVisibility(View.VISIBLE);
                btnProductListing.setVisibility(View.GONE);
                if (preview != null) {
                    preview.stop();
                }
                // Reloaded only after the view is hidden, so this load asks for all products.
                resetData();
                setGRNAdapter(false);
                break;
            case R.id.txt_phone_camera:
                enableCamera();
                break;

        }
    }


    /**
     * Description     :If all conditions are fullfilled the continue for camera
     */
    private void enableCamera() {
        // Does nothing unless the preview exists and reports the permission as granted.
        if (preview != null && preview.isPermissionGranted(true, mMessageSender)) {

            btnPhoneCamera.setVisibility(View.GONE);
            btnProductListing.setVisibility(View.VISIBLE);
            // The view is shown before the reload, so this load asks only for products that are
            // already selected.
            linBarcodeView.setVisibility(View.VISIBLE);

            resetData();
            productListMain.clear();
            setGRNAdapter(false);
            // The background thread only posts a message, so the camera source is built later on
            // the main thread by mHandler.
            new Thread(mMessageSender).start();
        }

    }


    /**
     * The bundle flag set here is not read by mHandler, which reacts to any message.
     */
    private final Runnable mMessageSender = () -> {
        Message message = mHandler.obtainMessage();

        Bundle bundle = new Bundle();
        bundle.putBoolean("CAMERA_PERMISSION_GRANTED", false);
        message.setData(bundle);


        mHandler.sendMessage(message);

    };


    /**
     * The preview stops whenever the screen is no longer visible; onResume starts it again if the
     * camera mode is still on.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (preview != null) {
            preview.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flashButton.isSelected()) {
            flashButton.setSelected(false);
            mCameraSource.updateFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        // Releases the camera source only if one was created.
        if (mCameraSource != null) {
            mCameraSource.release();
        }

    }


    private void createCameraSource() {

        // The detector is set up to look for every barcode format the library supports, and the
        // back camera feeds it frames through the processor.
        FirebaseVisionBarcodeDetectorOptions options =
                new FirebaseVisionBarcodeDetectorOptions.Builder()
                        .setBarcodeFormats(
                                FirebaseVisionBarcode.FORMAT_ALL_FORMATS)
                        .build();
        FirebaseVisionBarcodeDetector detector = FirebaseVision.getInstance()
                .getVisionBarcodeDetector(options);
        mCameraSource = new CameraSource(SelectWasteGRNProductActivity.this, barcodeOverlay);
        mCameraSource.setFacing(CameraSource.CAMERA_FACING_BACK);

        barcodeScanningProcessor = new BarcodeScanningProcessor(detector);

        // Scan results go to the listener below, which selects the scanned product.
        barcodeScanningProcessor.setBarcodeResultListener(getBarcodeResultListener());
        mCameraSource.setMachineLearningFrameProcessor(barcodeScanningProcessor);
        startCameraSource();
    }

    private void startCameraSource() {

        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getApplicationContext());
        // If Play services are missing or out of date, the library's error dialog is shown with
        // request code 1001, but the code still goes on to try starting the preview.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(this, code, 1001);
            dlg.show();
        }

        if (mCameraSource != null && preview != null && barcodeOverlay != null) {
            try {
                // Starts only when the camera source, the preview and the overlay all exist.
                preview.start(mCameraSource, barcodeOverlay);
            } catch (IOException e) {
                // If the preview fails to start, the source is released and set to null, so later
                // calls skip starting it until the handler builds a new one.
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }


    /**
     * @return called when barcode or qr is scanned
     */
    public BarcodeScanningProcessor.BarcodeResultListener getBarcodeResultListener() {
        return new BarcodeScanningProcessor.BarcodeResultListener() {
            @Override
            public void onSuccess(Bitmap image, @NonNull List<FirebaseVisionBarcode> barcodes, FrameMetadata imageInfo, GraphicOverlay barcodeGraphicOverlay) {

                // Every barcode found in a frame is handled in turn, with a beep and a vibration
                // for each one.
                for (FirebaseVisionBarcode barcode : barcodes) {
                    CommonFunctions.isLogPrintValue("VVV", barcode.getRawValue());
                    isPlay = true;
                    BeepManager beepManager = new BeepManager(SelectWasteGRNProductActivity.this);
                    beepManager.playBeepSoundAndVibrate();

                    isPlay = false;


                        // The product is looked up by the barcode's raw value. A product that
                        // already has a waste record only gives a toast.
                        InventoryWasteProductList inventoryWasteProductList = productDatabaseHandler.getOnBarcodeScanSingle(barcode.getRawValue());

                        if (inventoryWasteProductList.getGrnWaste() != null) {
                            Toast.makeText(SelectWasteGRNProductActivity.this, "Product already selected", Toast.LENGTH_SHORT).show();
                        } else {
                            GrnWaste grnWaste = new GrnWaste();
                            grnWaste.setProductID(inventoryWasteProductList.getProducts().getID());
                            grnWaste.setVariantID(inventoryWasteProductList.getVariants().getVariant_id());
                            productDatabaseHandler.updateVariant(grnWaste);
                            // After a new selection is stored, the list is reloaded from the
                            // start; in camera mode this shows the newly selected product.
                            productListMain.clear();
                            setGRNAdapter(false);
                        }


                }


            }

            @Override
            public void onFailure(@NonNull Exception e) {


            }
        };
    }


    /**
     * Opens the sort sheet with the current choice preselected.
     */
    public void sort() {
        GrnBottomSortDialog sortDialog = new GrnBottomSortDialog(SORT_TYPE);
        sortDialog.show(getSupportFragmentManager(), "GRN Sort");
    }

    public void sort(int value) {
        // Values 0 to 6 set SORT_TYPE to the same number. Any other value leaves it unchanged, but
        // the list is still reloaded.
        switch (value) {
            case 0:
                SORT_TYPE = 0;
                break;
            case 1:
                SORT_TYPE = 1;
                break;
            case 2:
                SORT_TYPE = 2;
                break;
            case 3:
                SORT_TYPE = 3;
                break;
            case 4:
                SORT_TYPE = 4;
                break;
            case 5:
                SORT_TYPE = 5;
                break;
            case 6:
                SORT_TYPE = 6;
                break;
            default:
        }
        // The list is cleared so that the sorted load starts again from the first page rather than
        // being appended to the old order.
        productListMain.clear();
        if (grnProductAdapter != null) {
            grnProductAdapter.notifyDataSetChanged();
        }
        setGRNAdapter(false);
    }

    private void scroolListener() {

    }
}
