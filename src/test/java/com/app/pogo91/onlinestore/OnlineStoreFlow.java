package com.app.pogo91.onlinestore;

import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.fragment.myonlinestore.OnlineStoreFragment;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.thread.MyFirebaseInstanceIDService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.Seed;

/**
 * The steps the online store tests share: a grocery whose products are sold online, a shopper's
 * order through the store's web shop, the push the backend sends delivered to the app as FCM
 * delivers it, and the online store frame opened from the home screen.
 */
public final class OnlineStoreFlow {

    /**
     * Holds only static steps, so it is never instantiated.
     */
    private OnlineStoreFlow() {
    }

    /**
     * A grocery with Basmati Rice (1 kg Rs 114, 5 kg), Toor Dal and Iodised Salt (1 kg Rs 26.60),
     * 20 of each in stock, all sold online.
     */
    static BackendData.Store grocery(BackendData data, String phone, String name) {
        // The grocery's phone doubles as the owner's login, so each test passes a phone no other
        // test uses against the shared backend.
        BackendData.Store store = data.createStore(phone, name, "Owner", 1);
        // The first three master products are taken, in the order the seed lists them, so the seed
        // must keep at least three.
        List<Seed.MasterProduct> master = Seed.masterProducts(1);
        for (int index = 0; index < 3; index++) {
            BackendData.Product product = data.addProductFromMaster(store, master.get(index));
            product.online = true;
            for (BackendData.Variant variant : product.variants) {
                // Only the first price-stock row of each variant is set to 20; any further rows
                // keep the seed's stock.
                variant.priceStocks.get(0).stock = 20;
            }
        }
        return store;
    }

    static BackendData.Variant variant(BackendData.Store store, String product, int index) {
        for (BackendData.Product candidate : store.products) {
            if (candidate.name.equals(product)) {
                // Throws IndexOutOfBoundsException if the product has fewer variants than index.
                return candidate.variants.get(index);
            }
        }
        // An unknown name fails as an assertion naming the product, not as a null pointer later.
        throw new AssertionError("no product " + product);
    }

    /**
     * A shopper orders on the store's web shop: the form fields as "name=value" pairs, items as
     * variant id and quantity pairs. The backend's answer.
     */
    static Map<String, Object> shopperOrders(BackendServer backend, BackendData.Store store, String[] fields, Object... items)
            throws Exception {
        StringBuilder itemsJson = new StringBuilder("[");
        // Items alternate id and quantity, so an odd count fails at items[i + 1]; none gives "[]".
        // Example: (7, 2, 9, 3) gives
        // [{"variant_id":7,"quantity":2},{"variant_id":9,"quantity":3}].
        for (int i = 0; i < items.length; i += 2) {
            itemsJson.append(i == 0 ? "" : ",").append("{\"variant_id\":").append(items[i]).append(",\"quantity\":").append(items[i + 1]).append('}');
        }
        itemsJson.append(']');
        StringBuilder form = new StringBuilder("items=").append(URLEncoder.encode(itemsJson.toString(), "UTF-8"));
        for (String field : fields) {
            // Split at the first '=', so a value may itself hold '='. Only the value is encoded,
            // and a field without '=' throws here.
            int eq = field.indexOf('=');
            form.append('&').append(field, 0, eq).append('=').append(URLEncoder.encode(field.substring(eq + 1), "UTF-8"));
        }
        // The path is appended directly, so this relies on baseUrl ending in '/'.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + "store/"
                + stub.backend.OnlineStoreApi.slug(store) + "/order/").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // HttpURLConnection throws on a 4xx or 5xx status, so a refused order fails the test
        // instead of returning its body.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
        }
        // Gson reads every JSON number into an Object map as a Double, so callers compare with
        // 200.0 and cast ids from Double.
        return new Gson().fromJson(body.toString("UTF-8"), new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * The store moves an order on as its app does, with its owner's token on the backend's
     * update-order endpoint (status 2 accept, 4 delivered, 5 reject with remarks).
     */
    static void storeMoves(BackendServer backend, BackendData.Store store, int orderId, int status, String remarks) throws Exception {
        // Null remarks leaves the parameter out; only the remarks are URL-encoded.
        String query = "invoice_id=" + orderId + "&status=" + status
                + (remarks == null ? "" : "&remarks=" + URLEncoder.encode(remarks, "UTF-8"));
        // No method is set, so this goes as a GET with everything in the query string.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + "api/online-store/update-order/?" + query).openConnection();
        connection.setRequestProperty("Authorization", "Token " + store.owner().token);
        try (InputStream in = connection.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The answer is matched as text, so both spacings of the code field are accepted.
            assertTrue(answer, answer.contains("\"code\": 200") || answer.contains("\"code\":200"));
        }
    }

    /** The id of the order the backend's answer to a shopper names. */
    static int orderId(Map<String, Object> placed) {
        assertEquals(placed.toString(), 200.0, placed.get("code"));
        // intValue drops any fraction, which is harmless for whole order ids.
        return ((Double) placed.get("order_id")).intValue();
    }

    /**
     * FCM hands the push to the app's messaging service as an intent of its data, and the
     * service posts its notification: the notification, once it is there.
     */
    static Notification deliverPush(Map<String, String> push) {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Counting first means a notification posted by an earlier step cannot satisfy the wait.
        int before = shadowOf(manager).getAllNotifications().size();
        Intent intent = new Intent(context, MyFirebaseInstanceIDService.class).setAction(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        intent.putExtra("from", "fcm-sender");
        for (Map.Entry<String, String> entry : push.entrySet()) {
            // Each data entry of the push becomes a string extra of the intent.
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        Robolectric.buildService(MyFirebaseInstanceIDService.class, intent).create().startCommand(0, 1);
        waitUntil("the notification", () -> shadowOf(manager).getAllNotifications().size() > before);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // The last notification in the list is taken to be the one this push posted.
        return all.get(all.size() - 1);
    }

    /** The online store frame, from its tile on the home screen. */
    public static OnlineStoreFragment openOnlineStore(HomeActivity home) {
        // The tile is on the home frame, so any other frame is left first.
        if (home.getCurrentFrame() != HomeActivity.FRAME_HOME) {
            home.changeFrameCallback(HomeActivity.FRAME_HOME, 1);
            idleFor(Duration.ofMillis(100));
        }
        // Row 6 of the home menu is the online store tile; reordering the menu breaks this.
        tapRow(home.findViewById(R.id.homeMenu_RecyclerView_ID), 6, R.id.menuItem_LinearLayout_ID);
        idleFor(Duration.ofMillis(100));
        assertTrue("the online store frame", home.getCurrentFragment() instanceof OnlineStoreFragment);
        assertEquals(HomeActivity.FRAME_ONLINE_STORE, home.getCurrentFrame());
        return (OnlineStoreFragment) home.getCurrentFragment();
    }
}
