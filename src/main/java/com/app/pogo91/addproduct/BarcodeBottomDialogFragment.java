/*
 * Bottom sheet that shows a product barcode image with its code and product name, and lets the
 * user share it as a PNG or download it as a PDF. A caller passes the activity, code, name and
 * ready bitmap through the constructor. When the system recreates the sheet through the
 * no-argument constructor, onAttach restores the code and name from the arguments and builds the
 * bitmap again. onCreateView fills the views from those fields, and both actions capture the
 * rendered barcode body, save it as a PNG and act in the save callback.
 */
package com.app.pogo91.addproduct;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pogo91.R;
import com.app.printer.CreatePDFClass;
import com.app.util.CommonFunctions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.Objects;

public class BarcodeBottomDialogFragment extends BottomSheetDialogFragment {
    ImageView barcode_ImageViewBottombar;
    Bitmap barcodeBitmap;
    TextView barcodeTxt_TextView;
    String barCode = "";
    File imagePathFile;
    Activity activity;
    String productName;

    /**
     * Used when the sheet is recreated; it leaves activity null, which is the signal onAttach uses
     * to restore state from the arguments.
     */
    public BarcodeBottomDialogFragment() {

    }

    /**
     * The product name goes through checkString before it is stored, and onCreateView reads its
     * length. The code and name are kept in the arguments, from which onAttach draws the barcode
     * again when the fragment is recreated.
     */
    public BarcodeBottomDialogFragment(Activity activity, String barCode, String productName, Bitmap barcodeBitmap) {
        this.barcodeBitmap = barcodeBitmap;
        this.barCode = barCode;
        this.productName = CommonFunctions.checkString(productName);
        this.activity = activity;
        Bundle arguments = new Bundle();
        arguments.putString("barCode", barCode);
        arguments.putString("productName", this.productName);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A null activity means this instance did not come through the full constructor. The
        // bitmap field is set whenever createBarcode's callback runs, and onCreateView shows
        // whatever the field holds at that point.
        if (activity == null && getArguments() != null) {
            activity = requireActivity();
            barCode = getArguments().getString("barCode");
            productName = getArguments().getString("productName");
            CommonFunctions.createBarcode(barCode, (value, bitmap, message) -> barcodeBitmap = (Bitmap) bitmap);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireNonNull throws if the fragment is shown without a dialog, for example when it is
        // embedded as a plain fragment.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.barcode_bottom_dialog, container, false);
        view.setBackgroundResource(android.R.color.transparent);

        barcode_ImageViewBottombar = view.findViewById(R.id.barcode_ImageViewBottombar_ID);
        barcodeTxt_TextView = view.findViewById(R.id.barcodeTxt_TextView_ID);
        LinearLayout barLL = view.findViewById(R.id.barcodebody);
        view.findViewById(R.id.closeDialog_ImageView_ID).setOnClickListener(v -> dismiss());
        // Any exception while setting the image or text is printed, and the view is still returned
        // with the close, share and download handlers attached.
        try {
            barcode_ImageViewBottombar.setImageBitmap(barcodeBitmap);
            // A name longer than 60 characters is shortened for display, for example a
            // 75-character name becomes its first 60 characters followed by "...", giving 63 in
            // all.
            if (productName.length()> 60 ){
                productName = (productName.trim().substring(0,60) + "...");
            }
            barcodeTxt_TextView.setText(String.format("%s\n%s", barCode,productName));
        }catch (Exception e){e.printStackTrace();}

        // Both actions capture barLL, the barcode body layout, rather than the whole sheet, and
        // name the file "barcode_" plus the code; they differ only in the action string.
        view.findViewById(R.id.share_LinearLayout_ID).setOnClickListener(v -> shareBarcodePNG(barLL,"barcode_"+barCode,"share"));

        view.findViewById(R.id.download_LinearLayout_ID).setOnClickListener(v -> shareBarcodePNG(barLL,"barcode_"+barCode,"download"));

        return view;
    }

    /**
     * Renders the given view through its drawing cache into a bitmap, saves it as a PNG, and acts
     * only in the save callback once a file exists. "share" sends the PNG file, while "download"
     * builds a PDF named "pdf_" plus the same name from the in-memory bitmap. If the save yields
     * no file, neither action runs.
     */
    private void shareBarcodePNG(View view,String name,String action) {
        CommonFunctions.toCheckLeak();
        view.buildDrawingCache();
        Bitmap b = view.getDrawingCache();
        CommonFunctions.saveBitmapAsPNG(b, name, result -> {
            imagePathFile = (File) result;
            if (imagePathFile != null) {
                CommonFunctions.isLogPrintValue("BarcodePNG",action+"__"+imagePathFile.getAbsolutePath());
                switch (action) {
                    case "share":
                        CommonFunctions.shareIt(activity, "", "Product Barcode Image", imagePathFile);
                        break;
                    case "download":
                        new CreatePDFClass(activity, "pdf_"+name).generateBarcodePdf(b);
                        break;
                }
            }
        });
    }

    private void downloadBarcodePNG(View view, String barcodeImage) {
        view.buildDrawingCache();
        Bitmap b = view.getDrawingCache();
        CommonFunctions.saveBitmapAsPNG(b, barcodeImage, result -> imagePathFile = (File) result);
        if (imagePathFile != null) {
            CommonFunctions.shareIt(activity, "", "Product Barcode Image", imagePathFile);
        }
    }
}
