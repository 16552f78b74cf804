/*
 * Bottom sheet that offers three sources for a picture: the gallery, the camera, or a web image
 * search. On Android 6 through 12, the gallery and camera options check runtime permissions first
 * and ask for missing ones through the host activity. Each option dismisses the sheet once its
 * next screen has been started. The web option passes the name held in addingFor to
 * SearchOnWebBottomSheet, shown on the fragment manager given to the constructor.
 */
package com.app.pogo91.custom;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ChooseImageBottomSheet extends BottomSheetDialogFragment {
    String title;
    FragmentActivity as;
    FragmentManager fm;
    /**
     * A null value hides the web search row; an empty string keeps the row visible, but tapping it
     * only shows a toast.
     */
    String addingFor = "";

    public ChooseImageBottomSheet() {

    }

    /**
     * These values live only in fields, not in the fragment's arguments, so an instance built by
     * the no-argument constructor has a null title and manager and an empty addingFor.
     */
    public ChooseImageBottomSheet(String title, FragmentManager fm, String addingFor) {
        this.title = title;
        this.fm = fm;
        this.addingFor = addingFor;
    }

    public static ChooseImageBottomSheet newInstance(String title,FragmentManager fm, String addingFor) {
        return new ChooseImageBottomSheet(title,fm,addingFor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_photo_bottom_sheet, container, false);
        as = getActivity();

        ((TextView) v.findViewById(R.id.tv_bottom_sheet_heading)).setText(title);

        LinearLayout onWebDialog_Linear_ID = v.findViewById(R.id.onWebDialog_Linear_ID);
        if (addingFor == null)
        {
            onWebDialog_Linear_ID.setVisibility(View.GONE);
        }

        v.findViewById(R.id.cancelDialog_ImageView_ID).setOnClickListener(view -> {
            dismiss();
        });
        v.findViewById(R.id.chooseLibDialog_Linear_ID).setOnClickListener(view -> {
            // The gallery needs only storage access. It is passed without a check below Android 6
            // and is not asked for from Android 13 on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || as.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                CommonFunctions.galleryIntent(as);
                dismiss();
            } else {
                Toast.makeText(as, "Need Storage Permission", Toast.LENGTH_SHORT).show();
                // Here the call only serves to send the storage permission request; its result is
                // ignored.
                hasPermission();
            }
        });
        v.findViewById(R.id.cameraDialog_Linear_ID).setOnClickListener(view -> {
            // The camera option needs both storage and camera permission. A failure in
            // cameraIntent is only logged, and the sheet still closes.
            if (hasPermission()) {
                try {
                    CommonFunctions.cameraIntent(as);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            } else {
                Toast.makeText(as, "Need Camera Permission", Toast.LENGTH_SHORT).show();
                hasPermission();
            }
        });
        onWebDialog_Linear_ID.setOnClickListener(view -> {
            if (addingFor != null && !addingFor.isEmpty()) {
                try {
                    SearchOnWebBottomSheet.newInstance("Search On Web", addingFor).show(fm, "add_photo_dialog_fragment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            } else {
                Toast.makeText(as, "You can't search for empty name", Toast.LENGTH_SHORT).show();
            }
        });

        return v;
    }

    /**
     * Returns true only when both permissions are held, and asks for the first missing one:
     * storage with request code 123, and camera only once storage is present. For example, with
     * storage granted and camera denied, the camera request is sent and false is returned. Below
     * Android 6 it returns true without any check.
     */
    boolean hasPermission() {
        boolean isExternalStorage = false, isCamera = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 13 and later never grant the storage permission, and the pictures need none there.
            isExternalStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || as.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            if (!isExternalStorage) {
                as.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            } else {
                isCamera = as.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                if (!isCamera) {
                    as.requestPermissions(new String[]{Manifest.permission.CAMERA}, CommonFunctions.CAMERA_REQUEST_CODE);
                }
            }
            return isExternalStorage && isCamera;
        } else {
            return true;
        }
    }

}
