/*
 * Supplies three intro slides to a ViewPager, each pairing an image with a title and subtitle
 * taken from three parallel resource arrays at the same index. instantiateItem builds and attaches
 * a page and returns the page view itself as its key. That is why isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.app.pogo91.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CustomViewPagerAdapter extends PagerAdapter {
    LayoutInflater mLayoutInflater;
    private final Context context;
    private final int[] GalImages = new int[]{
            R.drawable.ic_invoice_banner,
            R.drawable.ic_launch_online_store,
            R.drawable.ic_promotions
    };
/**
 * These arrays are indexed by the same position as GalImages, whose length sets the page count, so
 * each needs at least as many entries.
 */
private final  int []  titleText = {R.string.str_TitleSlider1,R.string.str_TitleSlider2,R.string.str_TitleSlider3};
private final int [] subTitleText ={R.string.str_subTitleSlider1,R.string.str_subTitleSlider2, R.string.str_subTitleSlider3};

    public CustomViewPagerAdapter(Context context) {
        this.context = context;
        // get the reference of LayoutInflater
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return GalImages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without attaching because addView below attaches it; attaching here
        // too would make addView fail, since the view would already have a parent.
        View itemView = mLayoutInflater.inflate(R.layout.page_item, container, false);

        ImageView imageView = itemView.findViewById(R.id.animation_view);
        // Glide loads the drawable resource for this position into the image view, using automatic
        // disk caching.
        Glide.with(context).load(GalImages[position]).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView);

        TextView titletv = itemView.findViewById(R.id.title_Banner_TextView_ID);
        TextView subTitletv = itemView.findViewById(R.id.subTitle_Banner_TextView_ID);
        titletv.setText(titleText[position]);
        subTitletv.setText(subTitleText[position]);
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root view of page_item to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return (v == obj);
    }

}
