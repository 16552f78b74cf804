/*
 * Supplies a ViewPager with one page per banner. Each page is an image loaded with Glide that,
 * when tapped, opens the screen named in the banner's redirect data through
 * CommonFunctions.redirectClassFromBanner. Pages are identified by their own root view, which
 * instantiateItem adds to the container and destroyItem removes.
 */
package com.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.app.beans.BannerData;
import com.app.common.DataResponseObj;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class HomeScreenViewPagerAdapter extends PagerAdapter {
    private final List<BannerData> list;
    private final LayoutInflater mLayoutInflater;
    private final Context context;
    private DataResponseObj dataResponse;


    public HomeScreenViewPagerAdapter(Context context, List<BannerData> bannerDataList) {
        this.context = context;
        this.list = bannerDataList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.home_screen_pager_layout, container, false);

        ImageView bannerImage = view.findViewById(R.id.banner_ImageView_ID);

        BannerData banner = list.get(position);

        Glide.with(context).load(banner.getImage()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(bannerImage);

        bannerImage.setOnClickListener(v -> {
            // Stays empty when the banner has no redirect data or reading it throws; an empty name
            // means the tap does nothing.
            String brandName = "";
            try {
                if (banner != null && banner.getRedirectScreen() != null) {
                    brandName = CommonFunctions.checkString(banner.getRedirectScreen().getScreenName());
                }
            } catch (Exception e) {
                CommonFunctions.printStackTrace(e);
            }
            CommonFunctions.isLogPrintValue("BannerScreenName", "" + brandName);
            if (!brandName.isEmpty()) {
                CommonFunctions.redirectClassFromBanner(context, brandName);
            }
        });


        // The page has to be added to the container here, before it is returned to the pager.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casts to CardView, so the root of home_screen_pager_layout must be a CardView.
        container.removeView((CardView) object);
    }
}
