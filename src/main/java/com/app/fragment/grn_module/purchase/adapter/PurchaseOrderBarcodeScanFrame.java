/*
 * Shows a camera barcode scanner above a paged product list for the purchase-order GRN screen, and
 * turns each accepted scan into a GRN entry. Rows come from the host SelectGRNProductActivity: the
 * fragment asks its current frame for rows with setGRNAdapter and gets them back through
 * notifyList, and the isLoading flag keeps one request in flight at a time. Camera start-up goes
 * through askForScanCamera, which checks permission, then hops through a worker thread and
 * mHandler into createCameraSource and startCameraSource. Scan results arrive in the listener from
 * getBarcodeResultListener, which looks the raw value up in the GRN database, records a Grn row
 * and asks for the list again.
 */
package com.app.fragment.grn_module.purchase.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.anim.ViewAnimator;
import com.app.fragment.grn_module.SelectGRNProductActivity;
import com.app.fragment.grn_module.purchase.PurchaseOrderBaseFrame;
import com.app.pogo91.R;
import com.app.pogo91.custom.barcode.camera.BarcodeScanningProcessor;
import com.app.pogo91.custom.barcode.camera.BeepManager;
import com.app.pogo91.custom.barcode.camera.CameraSource;
import com.app.pogo91.custom.barcode.camera.CameraSourcePreview;
import com.app.pogo91.custom.barcode.camera.FrameMetadata;
import com.app.pogo91.custom.barcode.camera.GraphicOverlay;
import com.app.room.GrnDatabaseHandler;
import com.app.room.db.table.Grn;
import com.app.room.join.InventoryProductList;
import com.app.util.CommonFunctions;
import com.app.util.PaginationScrollListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class PurchaseOrderBarcodeScanFrame extends PurchaseOrderBaseFrame {

    CameraSourcePreview preview;
    GraphicOverlay barcodeOverlay;
    private TextView txt_message;
    private LinearLayout lin_no_order;
    private RelativeLayout relativeBarcodeView;
    /**
     * Current camera source. It is replaced on every createCameraSource call, released in onPause
     * and onDestroyView, and set to null when the preview fails to start, so each use checks for
     * null first.
     */
    CameraSource mCameraSource;
    private LinearLayoutManager linearLayoutManager;
    private final int REQUEST_CODE_ASK_PERMISSIONS_SCAN = 123;
    /**
     * True while a page request is out. It starts true in onCreateView, so no paging happens until
     * the first notifyList clears it.
     */
    private boolean isLoading;
    /**
     * Time of the last accepted scan, null until the first one. It is shared by every barcode of
     * every frame.
     */
    private Date dateTime1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        View view = inflater.inflate(R.layout.recyclerview, container, false);
        // currentFrame and grnDatabaseHandler are set first so the adapter and the scan listener
        // below can use them.
        currentFrame = this;
        grnDatabaseHandler = new GrnDatabaseHandler(getActivity(), 0);
        // The layout manager is built before intializeView because that method attaches it to
        // recycler_item, and the scroll listener reads it too.
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        intializeView(view);
        setAdapter();
        setScrollListener();
        // Paging stays off until the first rows arrive through notifyList.
        setDisableScroll();
        setMessage();
        return view;
    }

    private void intializeView(View view) {
        recycler_item = view.findViewById(R.id.recycler_item);
        txt_message = view.findViewById(R.id.txt_message);
        lin_no_order = view.findViewById(R.id.lin_no_order);
        preview = view.findViewById(R.id.preview);
        relativeBarcodeView = view.findViewById(R.id.rel_barcode_enable);
        barcodeOverlay = view.findViewById(R.id.barcodeOverlay);
        recycler_item.setLayoutManager(linearLayoutManager);
    }

    private void setMessage() {
        txt_message.setText("Search or Scan barcode to add a product");
    }

    private void setEnableScroll() {
        isLoading = false;
    }

    private void setDisableScroll() {
        isLoading = true;
    }

    /**
     * Returns true when no load is running.
     */
    private boolean isScrollingEnabled() {
        return !isLoading;
    }

    private void setScrollListener() {
        recycler_item.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                if (isScrollingEnabled()) {
                    // Asks for more only when the row count is a whole multiple of 20. With 40
                    // rows, 40 % 20 is 0, so the next request starts at offset 40. With 37 rows
                    // the last batch was short and nothing more is fetched. An empty list also
                    // passes and asks from offset 0.
                    if (productListMain != null && productListMain.size() % 20 == 0) {
                        // Blocks further calls until notifyList turns paging back on, so fast
                        // scrolling sends only one request.
                        setDisableScroll();
                        ((SelectGRNProductActivity) getActivity()).getCurrentFrame().setGRNAdapter(false, PurchaseOrderBarcodeScanFrame.this, productListMain.size());
                    }
                }
            }

            // These hooks always report no page count, never last page and never loading, which
            // leaves the decision to the checks in loadMoreItems.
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
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewVisible() {
        // Each time the frame becomes visible the list is emptied and reloaded from offset 0, then
        // the camera opens with the slide-in animation.
        if (productListMain != null) {
            productListMain.clear();
            if (grnProductAdapters != null)
                grnProductAdapters.notifyDataSetChanged(productListMain);
        }
        ((SelectGRNProductActivity) getActivity()).getCurrentFrame().setGRNAdapter(false, PurchaseOrderBarcodeScanFrame.this, productListMain == null ? 0 : productListMain.size());
        askForScanCamera(true);
    }

    @Override
    public void notifyList(@NotNull List<InventoryProductList> listResponse, boolean clear) {
        // Clearing rebuilds the adapter before new rows are appended.
        if (clear) {
            setAdapter();
        }
        productListMain.addAll(listResponse);
        // An empty result after a clear shows the empty-state view, and any rows hide it.
        if (productListMain.size() == 0) {
            lin_no_order.setVisibility(View.VISIBLE);
        } else {
            lin_no_order.setVisibility(View.GONE);
        }
        grnProductAdapters.notifyDataSetChanged(productListMain);
        // Paging is turned back on only after the rows are in, which ends the block set in
        // loadMoreItems.
        setEnableScroll();
    }

    @SuppressLint("WrongConstant")
    private void askForScanCamera(boolean isAnimation) {
        try {
            // Without camera permission the scanner view is left as it is, and a dialog explains
            // the request instead.
            if (checkPermission(Manifest.permission.CAMERA, getActivity().getApplicationContext())) {
                relativeBarcodeView.setVisibility(View.VISIBLE);
                if (isAnimation) {
                    // Slides the scanner view and the list from -200 to 0 over 300 ms and starts
                    // the camera only when the animation stops, so the preview begins in its final
                    // place.
                    ViewAnimator
                            .animate(relativeBarcodeView, recycler_item)
                            .translationY(-200, 0)
                            .duration(300)
                            .onStop(() -> enableCamera())
                            .start();
                } else {
                    // onResume takes this path and restarts the camera right away.
                    enableCamera();
                }
            } else {
                showScanPermissionDialog(ContextCompat.getDrawable(getActivity(), R.drawable.ic_billing_camera), getActivity().getString(R.string.camera_permission));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkPermission(@NonNull String permission, @NonNull Context context) {
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Builds a custom dialog from layout_colordialog with the given icon and message. Its buttons
     * either just close it or ask the system for CAMERA permission.
     */
    private void showScanPermissionDialog(Drawable icon, String message) {
        try {
            final Dialog objDialog = new Dialog(getActivity());
            objDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            objDialog.setContentView(R.layout.layout_colordialog);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = objDialog.getWindow();
            // A transparent window background lets the layout's own shape show. The width is set
            // to the full screen while the height wraps the content.
            Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            ImageView ivIcon = objDialog.findViewById(R.id.ivIcon);
            ivIcon.setImageDrawable(icon);
            TextView tvContent = objDialog.findViewById(R.id.tvContent);
            tvContent.setText(message);
            // The view with id btnPositive gets the "not now" text and only closes the dialog.
            TextView btnNegative = objDialog.findViewById(R.id.btnPositive);
            btnNegative.setText(getActivity().getString(R.string.btn_not_now));
            btnNegative.setOnClickListener(view -> {
                try {
                    objDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // The view with id btnNegative gets the continue text. It closes the dialog, then
            // requests CAMERA through the activity, so the result goes to the activity under
            // REQUEST_CODE_ASK_PERMISSIONS_SCAN rather than to this fragment.
            TextView btnPositive = objDialog.findViewById(R.id.btnNegative);
            btnPositive.setText(getActivity().getString(R.string.btn_cont));
            btnPositive.setOnClickListener(view -> {
                try {
                    objDialog.dismiss();
                    ActivityCompat.requestPermissions(getActivity(), new String[]
                            {
                                    Manifest.permission.CAMERA
                            }, REQUEST_CODE_ASK_PERMISSIONS_SCAN
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            objDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts from a new thread so that createCameraSource runs on mHandler's thread. Nothing
     * happens when the layout has no preview view.
     */
    private void enableCamera() {
        if (preview != null) {
            new Thread(mMessageSender).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mCameraSource != null) {
                mCameraSource.release();
                mCameraSource.updateFlashMode("off");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Same release as onPause, run again when the view is destroyed. The null check skips it
        // when no source exists.
        super.onDestroyView();
        try {
            if (mCameraSource != null) {
                mCameraSource.release();
                mCameraSource.updateFlashMode("off");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        askForScanCamera(false);
    }

    // Creates the camera source on the main thread once a message arrives
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // handleMessage ignores the message contents, so any message builds a new camera
            // source while the preview view exists.
            if (preview != null) {
                createCameraSource();
            }
        }
    };
    /**
     * Runs on the worker thread started by enableCamera and only hands a message to mHandler.
     * handleMessage never reads the CAMERA_PERMISSION_GRANTED flag packed here.
     */
    private final Runnable mMessageSender = () -> {
        Message msg = mHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putBoolean("CAMERA_PERMISSION_GRANTED", false);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    };


    /**
     * Builds a detector for all barcode formats and first releases any earlier source, since
     * onResume and onViewVisible can both call this. It then wires the scan listener in as the
     * frame processor and starts the preview.
     */
    private void createCameraSource() {
        try {
            FirebaseVisionBarcodeDetectorOptions options =
                    new FirebaseVisionBarcodeDetectorOptions.Builder()
                            .setBarcodeFormats(FirebaseVisionBarcode.FORMAT_ALL_FORMATS)
                            .build();

            FirebaseVisionBarcodeDetector detector = FirebaseVision.getInstance()
                    .getVisionBarcodeDetector(options);
            if (mCameraSource != null) {
                mCameraSource.release();
            }
            mCameraSource = new CameraSource(getActivity(), barcodeOverlay);
            mCameraSource.setFacing(0);

            BarcodeScanningProcessor barcodeScanningProcessor = new BarcodeScanningProcessor(detector);
            barcodeScanningProcessor.setBarcodeResultListener(getBarcodeResultListener());
            mCameraSource.setMachineLearningFrameProcessor(barcodeScanningProcessor);

            startCameraSource();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCameraSource() {
        try {
            // If Google Play services is missing or unusable, the system error dialog appears with
            // request code 1001, but the preview start is still attempted.
            int code = GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(getActivity().getApplicationContext());
            if (code != ConnectionResult.SUCCESS) {
                Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), code, 1001);
                dialog.show();
            }
            if (mCameraSource != null && preview != null && barcodeOverlay != null) {
                try {
                    preview.start(mCameraSource, barcodeOverlay);
                } catch (IOException e) {
                    mCameraSource.release();
                    mCameraSource = null;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a new listener on each call, and createCameraSource attaches one to each camera
     * source.
     */
    public BarcodeScanningProcessor.BarcodeResultListener getBarcodeResultListener() {
        return new BarcodeScanningProcessor.BarcodeResultListener() {
            @Override
            public void onSuccess(@Nullable Bitmap bitmap, @NonNull List<FirebaseVisionBarcode> barcodes, @NonNull FrameMetadata frameMetadata, @NonNull GraphicOverlay graphicOverlay) {
                // All barcodes in a frame share dateTime1, so at most one per frame is taken. For
                // example, a scan accepted at 10000 ms blocks others until the clock passes 13000
                // ms, and one at exactly 13000 ms is still ignored because the check is strict.
                for (FirebaseVisionBarcode result : barcodes) {
                    // Ignore scans within 3 seconds of the previous one
                    if (dateTime1 == null
                            || dateTime1.getTime() + 3000 < System.currentTimeMillis()) {
                        // The time is stamped before the lookup, so a barcode that is not found
                        // still starts the three-second pause.
                        dateTime1 = new Date();
                        try {
                            new BeepManager(getActivity()).playBeepSoundAndVibrate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Looks up the product by the barcode's raw value in the GRN database. A
                        // null result means no product matches.
                        InventoryProductList inventoryProductList = grnDatabaseHandler.getOnBarcodeScanSingle(result.getRawValue());
                        SelectGRNProductActivity selectGRNProductActivity = (SelectGRNProductActivity) getActivity();
                        if (inventoryProductList != null) {
                            // A product with no Grn yet gets one holding its product and variant
                            // IDs, saved through updateVariant. The list is then requested again
                            // from the current row count.
                            if (inventoryProductList.getGrn() == null) {
                                Grn grn = new Grn();
                                grn.setProductID(inventoryProductList.getProducts().getID());
                                grn.setVariantID(inventoryProductList.getVariants().getVariant_id());
                                grnDatabaseHandler.updateVariant(grn);
                                if (Objects.requireNonNull(selectGRNProductActivity).getCurrentFrame() != null) {
                                    selectGRNProductActivity.getCurrentFrame().setGRNAdapter(false, PurchaseOrderBarcodeScanFrame.this, productListMain == null ? 0 : productListMain.size());
                                }
                            } else {
                                CommonFunctions.toastLong(getActivity(), "Product already selected");
                            }
                        } else {
                            CommonFunctions.toastLong(getActivity(), "Product not found");
                        }
                        // setClickable runs after every accepted scan, whether the product was
                        // added, already selected or not found.
                        if (Objects.requireNonNull(selectGRNProductActivity).getCurrentFrame() != null) {
                            selectGRNProductActivity.getCurrentFrame().setClickable();
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Exception e) {

            }
        };
    }

}
