package com.app.pogo91.marketing;

import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.util.APIClient;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import stub.backend.BackendData;
import stub.backend.MarketingApi;
import stub.backend.Seed;

/**
 * What the marketing tests share: a shop with customers, the way from home to the marketing
 * dashboard, taps on lists that listen to touches, and the shop's clock set to a time of day.
 */
public final class MarketingFlow {

    /**
     * Only static helpers, so it is never made.
     */
    private MarketingFlow() {
    }

    /** A grocery with two master products and the customers (first name, phone; allow promotions). */
    static BackendData.Store shop(BackendData data, String phone, String name, Object[]... customers) {
        BackendData.Store store = data.createStore(phone, name, "Owner", 1);
        // The first two master products of Seed.masterProducts(1).
        for (Seed.MasterProduct product : Seed.masterProducts(1).subList(0, 2)) {
            data.addProductFromMaster(store, product);
        }
        // Each row must be {String, String, Boolean}. Another type fails the cast, and a null
        // third value fails on unboxing.
        for (Object[] row : customers) {
            BackendData.Customer customer = data.addCustomer(store);
            customer.firstName = (String) row[0];
            customer.phone = (String) row[1];
            customer.allowPromotions = (Boolean) row[2];
        }
        return store;
    }

    /** A coupon of the store as the offer form would make it, switched on, used in the shop. */
    static MarketingApi.Coupon coupon(BackendData data, BackendData.Store store, String code, int type, double amount,
                                      double minimum, double cap) {
        MarketingApi.Coupon coupon = MarketingApi.newCoupon(data, store, code);
        // As the tests use it, type 0 is a percent, 1 is a fixed amount, and a cap of 0 means no
        // cap.
        coupon.discountType = type;
        coupon.discountAmount = amount;
        coupon.minimumBillAmount = minimum;
        coupon.maximumDiscount = cap;
        return coupon;
    }

    /** Home's menu tile "Marketing & promotions": the dashboard. */
    public static MarketingAndPromotions openDashboard(HomeActivity home) {
        // The marketing tile is at position 7 of the home menu. A change to the menu order breaks
        // this.
        tapRow(home.findViewById(R.id.homeMenu_RecyclerView_ID), 7, R.id.menuItem_LinearLayout_ID);
        MarketingAndPromotions dashboard = next(MarketingAndPromotions.class);
        // The dashboard is read only after its loading view is gone.
        waitUntil("the dashboard", () -> dashboard.findViewById(R.id.loadingInView_LinearLayout_ID).getVisibility() == View.GONE);
        return dashboard;
    }

    /**
     * Waits until every request the app sent has been answered and its answer handled: screens
     * that send two requests at once (the credits and their rates, a group with and without its
     * period) are read only once both are in.
     */
    static void settle() {
        // OkHttp's dispatcher is idle only when no call is running or queued. After that, the main
        // looper runs the reply handlers they posted.
        okhttp3.Dispatcher dispatcher = APIClient.getHttpClient().dispatcher();
        waitUntil("the replies", () -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list laid out on a phone-sized screen, so its rows are there to read. */
    static RecyclerView layOut(RecyclerView list) {
        // Robolectric does not lay views out on its own. Without a measure and layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** A finger's tap on row position of a list that reads touches (RecyclerItemClickListener). */
    static void touchRow(RecyclerView list, int position) {
        layOut(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        // The row's centre, in the list's own coordinates, is where the touch lands.
        float x = row.itemView.getLeft() + row.itemView.getWidth() / 2f;
        float y = row.itemView.getTop() + row.itemView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // Up 50 ms after down reads as a tap, well under a long press.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        // Returns both events to the pool once dispatched.
        down.recycle();
        up.recycle();
        // Runs whatever the touch listener posted before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts the shop (and the backend beside it) in a time zone where it is now the given time of
     * day; returns the zone that was in force, to put back.
     */
    static TimeZone clockAt(LocalTime time) {
        TimeZone before = TimeZone.getDefault();
        // Example: at 06:00 UTC, asking for 14:30 gives 30600 s, so GMT+08:30. At 02:00 UTC,
        // asking for 23:00 gives 21 h, folded to -3 h, so GMT-03:00.
        int nowUtc = LocalTime.now(ZoneOffset.UTC).toSecondOfDay();
        int offset = time.toSecondOfDay() - nowUtc;
        // Offsets of more than twelve hours either way are the same time of day a day apart.
        if (offset > 12 * 3600) {
            offset -= 24 * 3600;
        } else if (offset <= -12 * 3600) {
            offset += 24 * 3600;
        }
        // Rounded to whole minutes, so the shop's time may be off by up to 30 seconds. The folded
        // offset lies in (-12 h, +12 h].
        int minutes = Math.round(offset / 60f);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+",
                Math.abs(minutes) / 60, Math.abs(minutes) % 60)));
        // The caller restores this zone with TimeZone.setDefault.
        return before;
    }
}
