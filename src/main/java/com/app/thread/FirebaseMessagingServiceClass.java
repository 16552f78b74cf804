/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a local reset broadcast,
 * a silent data refresh, or a system notification. onMessageReceived reads the data map: a
 * non-empty "function" value either broadcasts CompleteSync or goes to updateData, which maps the
 * name to one CommonAPICalls request. Any other message goes to sendNotificationHandle, which maps
 * "action" to a target screen, wraps it in a PendingIntent and posts it, first downloading a
 * picture through getBitmapfromUrl when image_url is set. Online-store order messages also play a
 * sound through ringtonePlay, which shares the static player with stopPlaying.
 */
package com.app.thread;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.fragment.homePackage.HelpActivity;
import com.app.fragment.myonlinestore.MyStoreQrCode;
import com.app.fragment.myonlinestore.OrderDetailActivity;
import com.app.fragment.myonlinestore.Settings.OnlinePaymentModesActivity;
import com.app.fragment.myonlinestore.Settings.OnlineStoreThemeActivity;
import com.app.fragment.productPackage.BulkUploadActivity;
import com.app.fragment.productPackage.bulkeditPackage.BulkEditActivity;
import com.app.fragment.store_settings.UPIPaymentActivity;
import com.app.fragment.subscriptionPlans.RenewPlanActivity;
import com.app.mswipe.MswipeDashBoardActivity;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.SelectPaymentModesActivity;
import com.app.pogo91.UserPermission.UsersPermissionActivity;
import com.app.pogo91.hardwareSetting.PrinterBarCodeSettings;
import com.app.pogo91.storesetting.InvoicePrintSetting;
import com.app.pogo91.storesetting.InvoiceSettingActivity;
import com.app.pogo91.storesetting.StoreLegalSettings;
import com.app.pogo91.storesetting.TaxSettingActivity;
import com.app.util.CommonAPICalls;
import com.app.util.CommonFunctions;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class FirebaseMessagingServiceClass extends FirebaseMessagingService {

    /**
     * Static, so one alert is tracked across every instance of this service; ringtonePlay releases
     * the previous player before creating the next, so a new order alert cuts off the earlier one
     * instead of overlapping it.
     */
    public static MediaPlayer player;

    /**
     * Runs once per incoming data message. Every step sits inside one try, so any exception, such
     * as a missing action or a non-numeric subscriptionID, is printed and the message is dropped
     * without a notification.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        try {

            // Messages carrying this key stop here, before logging, so they trigger neither a sync
            // nor a notification.
            if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
                return;
            }

            Map<String, String> params = remoteMessage.getData();
            CommonFunctions.isLogPrintValue("firebasePushMsg", params.toString());
            if (remoteMessage.getData() != null) {

                // A present, non-empty function value selects the silent data path; an absent or
                // empty one falls to the notification path in the else branch.
                if (params.containsKey("function") && !params.get("function").isEmpty()) {
                    if (params.containsKey("function") && !params.get("function").isEmpty()) {

                        // Matched ignoring case, so completesync also counts; nothing else runs
                        // for this message, and the reset itself is up to whichever receiver
                        // listens for reset_account.
                        if ("CompleteSync".equalsIgnoreCase(params.get("function"))) {
                            Intent sessionExpireIntent = new Intent();
                            sessionExpireIntent.putExtra("key", "CompleteSync");
                            sessionExpireIntent.setAction("reset_account");
                            // LocalBroadcastManager delivers only to receivers registered inside
                            // this app process, so with none registered the broadcast has no
                            // effect.
                            LocalBroadcastManager.getInstance(this).sendBroadcast(sessionExpireIntent);
                            return;
                        }
                        String updateApiName = "";
                        try {
                            updateApiName = params.get("function");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Unlike CompleteSync, these names are matched case-sensitively in
                        // updateData, so for example products-update reaches the default case and
                        // does nothing.
                        updateData(updateApiName);
                    }
                } else {
                    try {
                        // Only online-store order messages can play the alert; a missing action
                        // throws here and is caught locally, then throws again in the switch of
                        // sendNotificationHandle and is caught by the outer catch.
                        if (params.get("action").equalsIgnoreCase("com.app.fragment.myonlinestore")) {
                            // Sound plays when audio is absent, empty or parses as true;
                            // Boolean.parseBoolean accepts only "true" in any letter case, so
                            // audio=false and audio=yes both stay silent.
                            if (params.get("audio") == null || params.get("audio").isEmpty() || Boolean.parseBoolean(params.get("audio"))) {
                                ringtonePlay();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached by every message without a function value, whether or not the sound
                    // played.
                    sendNotificationHandle(params);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a refresh name to one CommonAPICalls request, passing this service as the context.
     * Every callback is empty, so this method never reads a result; whatever a request does with
     * its response happens inside CommonAPICalls. Names that match no case reach default and are
     * ignored.
     */
    private void updateData(String updateApiName) {
        CommonAPICalls commonAPICalls = new CommonAPICalls();
        switch (updateApiName) {
            case "Products-Update": {
                commonAPICalls.callProductList(FirebaseMessagingServiceClass.this, 1, s -> {
                });

            }

            break;
            case "PaymentType-Update": {
                commonAPICalls.callPaymentType(FirebaseMessagingServiceClass.this, s -> {
                });
            }

            break;
            case "Category-Update": {
                commonAPICalls.categorySearchAPI(FirebaseMessagingServiceClass.this, "", s -> {
                });
            }

            break;
            case "Customers-Update": {
                commonAPICalls.callCustomerList(FirebaseMessagingServiceClass.this, 1, s -> {
                });
            }

            break;
            case "CustomerUdhaarKhata-Update": {
                commonAPICalls.callCustomerUdhaarKhataData(FirebaseMessagingServiceClass.this, s -> {
                });
            }

            break;
            case "suppliersAndProducts-Update": {
                commonAPICalls.supplierAPIRequest(FirebaseMessagingServiceClass.this, s -> {
                });
            }

            break;

            case "BillingMode-Update": {
                commonAPICalls.getBillingMode(FirebaseMessagingServiceClass.this, s -> {
                });
            }

            break;

            case "TableLocation-Update": {
                commonAPICalls.getTableLocationAPI(FirebaseMessagingServiceClass.this, s -> {
                });
            }

            break;

            case "RestaurentTable-Update": {
                commonAPICalls.getRestaurentTableAPI(FirebaseMessagingServiceClass.this, s -> {
                });
            }

            break;

            case "UserPermission-Update": {
                commonAPICalls.fetchUserPermissions(FirebaseMessagingServiceClass.this, s -> {
                });
            }

            break;

            case "SubscriptionPermission-Update": {
                commonAPICalls.insertbySubscribedAPI(FirebaseMessagingServiceClass.this, s -> {
                });
            }

            break;

            case "tutorial-update": {
                commonAPICalls.youtubeVideoTutorials(FirebaseMessagingServiceClass.this, s -> {
                });
            }

            break;

            case "StoreSettingsData-Update": {
                commonAPICalls.getStoreSettingsfromAPI(FirebaseMessagingServiceClass.this, s -> {
                });
            }

            break;


            default:
                break;
        }
    }


    /**
     * Builds and posts one notification from the data map. The action value picks the Intent to
     * open, title and body fill the text, and a non-empty image_url switches to the picture style.
     * The switch throws on a null action, which is left to the caller's catch.
     */
    public void sendNotificationHandle(Map<String, String> params) {


        Intent passIntent;
        // On Android 8 and later the channel's sound settings apply and this builder sound is
        // ignored.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String inputPackgae = params.get("action");
        CommonFunctions.isLogPrintValue("inputPackgae", inputPackgae);
        // Each case sets its own action string. HomeActivity cases that share a screen number are
        // told apart only by it, for example customer and promotions both pass
        // notificationScreenID 3 but use actions CustomerListing and PROMOTIONMENU.
        switch (inputPackgae) {
            case "com.home.screen":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 12);
                passIntent.setAction("12");
                break;
            case "com.app.subscription":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 2);
                passIntent.setAction("2");
                break;
            case "com.app.RenewPlan":
                passIntent = new Intent(getApplicationContext(), RenewPlanActivity.class);
                // subscriptionID and subscriptionsType default to 0 when absent, and a non-numeric
                // value throws NumberFormatException out of this method. The ID also becomes the
                // action, so each subscription gets its own PendingIntent.
                int inSubID = params.get("subscriptionID") == null ? 0 : Integer.parseInt(params.get("subscriptionID"));
                passIntent.putExtra("subscriptionID", inSubID);
                passIntent.putExtra("subscriptionsType", params.get("subscriptionsType") == null ? 0 : Integer.parseInt(params.get("subscriptionsType")));
                passIntent.setAction("" + inSubID);
                break;
            case "com.app.customer":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 3);
                passIntent.setAction("CustomerListing");
                break;
            case "com.app.producthome":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 26);
                passIntent.setAction("26");
                break;
            case "com.app.productlist":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                // OptionSelect 1 with action 26Listing1 separates the product list from the plain
                // product home, which also passes screen 26.
                passIntent.putExtra("OptionSelect", 1);
                passIntent.putExtra("notificationScreenID", 26);
                passIntent.setAction("26Listing1");
                break;
            case "com.app.category":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 17);
                passIntent.setAction("17");
                break;
            case "com.app.reports":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 29);
                passIntent.setAction("29");
                break;
            case "com.app.support":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationStr", "SupportFeedBack");
                passIntent.setAction("SupportFeedBack");
                break;
            case "com.app.review":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationStr", "appReview");
                passIntent.setAction("appReview");
                break;
            case "com.app.update":
                // Opens the store listing as a view intent; setPackage limits it to the
                // com.android.vending package instead of offering a browser.
                passIntent = new Intent(Intent.ACTION_VIEW);
                passIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                passIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.app.pogo91&hl=en_IN"));
                passIntent.setPackage("com.android.vending");
                break;
            case "com.setting.reffer":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 19);
                passIntent.setAction("REFERCODE");
                break;
            case "com.rewards.RewardsHistory":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 23);
                passIntent.setAction("appRewards");
                break;
            case "com.app.promotions":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 3);
                passIntent.setAction("PROMOTIONMENU");
                break;
            case "com.app.rateOurApp":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 25);
                passIntent.setAction("RATEAPP");
                break;
            case "com.product.bulkUpload":
                passIntent = new Intent(getApplicationContext(), BulkUploadActivity.class);
                passIntent.setAction("BulkUpload");
                break;
            case "com.product.bulkEdit":
                passIntent = new Intent(getApplicationContext(), BulkEditActivity.class);
                passIntent.setAction("BulkEdit");
                break;
            case "com.setting.settinghome":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 28);
                passIntent.setAction("STORESETTINGSMENU");
                break;
            case "com.app.onlinestorehome":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 27);
                passIntent.setAction("27");
                break;
            case "com.onlinestore.delivery":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                // Both online-store sub-pages reuse screen 27 and differ only by the featurePage
                // extra and the action.
                passIntent.putExtra("notificationScreenID", 27);
                passIntent.putExtra("featurePage", "Delivery");
                passIntent.setAction("OnlineStoreDelivery");
                break;
            case "com.app.onlinestoresettings":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 27);
                passIntent.putExtra("featurePage", "OnlineStoreSettings");
                passIntent.setAction("OnlineStoreSettings");
                break;
            case "com.onlinestore.settings.paymentmodes":
                passIntent = new Intent(getApplicationContext(), OnlinePaymentModesActivity.class);
                // getClass() here is the Intent's own class, so the action is the Intent class
                // name rather than the activity's name.
                passIntent.setAction(passIntent.getClass().getName());
                break;
            case "com.onlinestore.settings.theme":
                passIntent = new Intent(getApplicationContext(), OnlineStoreThemeActivity.class);
                // Appending theme to that same Intent class name keeps this action different from
                // the payment-modes one.
                passIntent.setAction(passIntent.getClass().getName() + "theme");
                break;
            case "com.app.fragment.myonlinestore":
                passIntent = new Intent(getApplicationContext(), OrderDetailActivity.class);
                try {
                    // A missing or non-numeric order_id is caught here, so the activity opens
                    // without invoiceId; the raw order_id, possibly null, is still used as the
                    // action below.
                    passIntent.putExtra("invoiceId", Integer.parseInt(params.get("order_id")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With the order id as action, each order gets its own PendingIntent, so tapping
                // an older order notification opens that order rather than the latest one.
                passIntent.setAction(params.get("order_id"));
                break;

            case "com.app.fragment.myonlinestore.MyStoreQrCode":
                passIntent = new Intent(getApplicationContext(), MyStoreQrCode.class);
                passIntent.setAction("MyStoreQrCode");
                break;

            case "com.master.product.screen":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.setAction("Home");
                break;
            case "com.app.masterproductList":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("OptionSelect", 2);
                passIntent.putExtra("notificationScreenID", 18);
                passIntent.setAction("18Master2");
                break;


            case "com.payments.mode.screen":
                passIntent = new Intent(getApplicationContext(), SelectPaymentModesActivity.class);
                passIntent.setAction("SelectPaymentModes");
                break;

            case "com.payment.config_mSwipe":
                passIntent = new Intent(getApplicationContext(), MswipeDashBoardActivity.class);
                passIntent.setAction("MswipeDashBoard");
                break;

            case "com.staff.StaffList":
                passIntent = new Intent(getApplicationContext(), UsersPermissionActivity.class);
                passIntent.setAction("UsersPermission");
                break;

            case "com.tax.setting.screen":
                passIntent = new Intent(getApplicationContext(), TaxSettingActivity.class);
                passIntent.setAction("TaxSetting");
                break;
            case "com.store.billing.setting.screen":
                passIntent = new Intent(getApplicationContext(), InvoiceSettingActivity.class);
                passIntent.setAction("InvoiceSetting");
                break;
            case "com.billing.saleRegister":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 16);
                passIntent.setAction("BillingSaleRegister");
                break;
            case "com.billing.camera":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 13);
                passIntent.putExtra("mode", "camera");
                passIntent.setAction("BillingCamera");
                break;
            case "com.billing.barcode":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 21);
                passIntent.putExtra("mode", "barcode");
                passIntent.setAction("BillingBarcode");
                break;
            case "com.billing.table":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 14);
                passIntent.putExtra("mode", "");
                passIntent.setAction("BillingTableMnu");
                break;
            case "com.billing.list":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 13);
                passIntent.setAction("BillingList");
                break;

            case "com.accounts.tutorials":
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationScreenID", 15);
                passIntent.setAction("15");
                break;
            case "com.home.helpscreen":
                passIntent = new Intent(getApplicationContext(), HelpActivity.class);
                passIntent.setAction(passIntent.getClass().getName());
                break;
            case "com.openlink.browser":
                // The link is passed on as the urlLink extra and also used as the action, so each
                // distinct URL yields its own PendingIntent.
                String url = params.get("url_link");
                CommonFunctions.isLogPrintValue("inputPackgaeURL", "" + url);
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.putExtra("notificationStr", "OPENBROWSER");
                passIntent.putExtra("urlLink", url);
                passIntent.setAction(url);
                break;
            case "com.payment.addUPI":
                passIntent = new Intent(getApplicationContext(), UPIPaymentActivity.class);
                passIntent.setAction("UPIPayment");
                break;

            case "com.store.setting.screenscreen":
                passIntent = new Intent(getApplicationContext(), StoreLegalSettings.class);
                passIntent.setAction("StoreLegalSettings");
                break;

            case "com.setting.hardwaresettings":
                passIntent = new Intent(getApplicationContext(), PrinterBarCodeSettings.class);
                passIntent.setAction("PrinterBarCode");
                break;
            case "com.setting.invoicePrintSettings":
                passIntent = new Intent(getApplicationContext(), InvoicePrintSetting.class);
                passIntent.setAction("InvoicePrintSetting");
                break;
            default:
                // An action that matches no case still produces a notification, and it opens
                // HomeActivity.
                passIntent = new Intent(getApplicationContext(), HomeActivity.class);
                passIntent.setAction("HomeActivity");
                break;
        }


        // Without FLAG_UPDATE_CURRENT a matching existing PendingIntent is reused with its old
        // extras; the distinct actions above are what prevent stale extras. Android 12 and later
        // require the mutability to be stated, and the target is never changed, so it is immutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, passIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // One channel ID from resources serves every notification this service posts.
        String mChannelId = getString(R.string.channel_Id);
        // Channels exist only from Android 8. Creating a channel whose ID already exists does not
        // change its importance, lights or vibration, so edits to those values only reach a
        // channel created anew.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(mChannelId,
                    "Notification", NotificationManager.IMPORTANCE_MAX);
            notificationChannel.setDescription("UniShop Notifications");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // Alternating wait and vibrate durations in milliseconds, starting with a 100 ms wait
            // before the first buzz.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.enableVibration(true);

            notificationManager.createNotificationChannel(notificationChannel);
        }


        // The millisecond time cast to int keeps only its low 32 bits, so the ID may be negative,
        // but messages arriving in different milliseconds get different IDs and stack instead of
        // replacing each other.
        long notificationID = System.currentTimeMillis();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, mChannelId);
        notificationBuilder.setSmallIcon(R.drawable.ic_push_icon);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.push_notification_color));
        notificationBuilder.setContentTitle(CommonFunctions.checkString(params.get("title")));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentText(CommonFunctions.checkString(params.get("body")));
        notificationBuilder.setSound(soundUri);
        // Without an image, the checked text set above is replaced by the unchecked body, and
        // BigTextStyle is applied with no big text of its own.
        if (params.get("image_url") == null || params.get("image_url").isEmpty()) {
            notificationBuilder.setContentText(params.get("body"));
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            notificationBuilder.setStyle(bigTextStyle);
        } else {
            // Downloads on the same thread that delivered the message; if the download fails the
            // bitmap is null, so the picture style shows no picture and only the body as its
            // summary.
            Bitmap image = getBitmapfromUrl(params.get("image_url"));
            notificationBuilder
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(image)/*Notification with Image*/
                            .setSummaryText(params.get("body")));
        }
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setWhen(System.currentTimeMillis());
        // This priority only governs below Android 8; from there on the channel's IMPORTANCE_MAX
        // decides.
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        notificationManager.notify((int) notificationID, notificationBuilder.build());

    }


    /**
     * Plays the bundled alert once. Any failure, including MediaPlayer.create returning null, is
     * caught and logged with a fixed message.
     */
    @SuppressLint("ResourceType")
    private void ringtonePlay() {
        try {
            // Stops and frees any earlier alert first, so at most one MediaPlayer is held by the
            // shared field.
            stopPlaying();
            player = MediaPlayer.create(this, R.raw.unishop_file);
            player.setLooping(false);
            player.start();

        } catch (Exception e) {
            CommonFunctions.isLogPrintValue("erorr =", "--error");
        }

    }

    /**
     * Stops, frees and clears the shared player, and does nothing when player is already null.
     */
    private void stopPlaying() {
        if (player != null) {
            player.stop();
            // Nulling the field right after release keeps a later call from stopping a released
            // player, which would throw IllegalStateException.
            player.release();
            player = null;
        }
    }


    /*
     * Get Bitmap From URL
     * */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        // Opens the URL through Firebase Performance instrumentation so the fetch is recorded,
        // then decodes the response stream into a Bitmap. Any exception, including a malformed
        // URL, returns null, and decodeStream itself returns null for data that is not an image.
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
}
