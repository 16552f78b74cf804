/*
 * Hosts SelectGRNProductFrame in frame_layout and passes activity results and sort requests on to
 * it. The fragment is added only when the container is empty, so a fragment restored by the
 * fragment manager is reused rather than duplicated. Back finishes the activity directly.
 */
package com.app.fragment.grn_module;

import android.content.Intent;

import com.app.pogo91.CommonActivity;
import com.app.pogo91.R;

public class SelectGRNProductActivity extends CommonActivity {

    @Override
    protected void onCreateView() {
        super.onCreateView();
        if (getCurrentFrame() == null)
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.frame_layout, new SelectGRNProductFrame())
                    .commitAllowingStateLoss();

    }

    @Override
    public int getContentId() {
        return R.layout.select_grn_frame;
    }



    public SelectGRNProductFrame getCurrentFrame() {
        return (SelectGRNProductFrame) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * The fragment gets the result before the base class does. getCurrentFrame casts whatever sits
     * in frame_layout, so that fragment must be a SelectGRNProductFrame.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getCurrentFrame().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void sort(final int sortBy){
        getCurrentFrame().sort(sortBy);
    }
}
