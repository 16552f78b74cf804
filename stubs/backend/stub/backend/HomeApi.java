// Stand-in for the app's backend: what the home screen asks for when it opens.
package stub.backend;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Home: today's sale and bill count with the trial notice, the banners (each pointing at the next
 * thing the store may want: products while it has none, customers while it has none, the plans
 * while it is on the free plan), and the device's push token and app version (the help videos are
 * HelpApi's).
 */
public final class HomeApi implements Area {

    /** Banner pictures: name, top colour, bottom colour. */
    private static final Object[][] BANNERS = {
            {"products", new Color(0x2E7D32), new Color(0x81C784)},
            {"customers", new Color(0x1565C0), new Color(0x64B5F6)},
            {"plans", new Color(0xEF6C00), new Color(0xFFB74D)}};

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/api/registration/home/", HomeApi::today);
        routes.get("/api/common/banner/", HomeApi::banners);
        routes.post("/api/customer/token/", HomeApi::pushToken);
        routes.put("/api/store/v1/update-version/", HomeApi::appVersion);
        for (Object[] banner : BANNERS) {
            routes.get("/media/banner/" + banner[0] + ".png", request -> picture((Color) banner[1], (Color) banner[2])).open();
        }
    }

    /** Today's bills of the store (not cancelled), by the backend's clock. */
    private static Object today(Request request) {
        BackendData.Store store = request.store();
        LocalDate today = LocalDate.now();
        double sale = 0;
        int bills = 0;
        for (BackendData.Invoice invoice : store.invoices) {
            LocalDate day = Instant.ofEpochMilli(invoice.billedAt).atZone(ZoneId.systemDefault()).toLocalDate();
            if (!invoice.cancelled && day.equals(today)) {
                sale += invoice.total;
                bills++;
            }
        }
        return Json.ok("Home").with("today_sale", Math.round(sale * 100) / 100.0).with("today_invoice", bills)
                .with("trial", store.onTrial()).with("trial_days_left", SubscriptionApi.trialDaysLeft(store))
                .with("plan", Seed.plan(store.plan).name);
    }

    private static Object banners(Request request) {
        BackendData.Store store = request.store();
        List<Json> banners = new ArrayList<>();
        if (store.products.isEmpty()) {
            banners.add(banner(request, "products", "Products"));
        }
        if (store.customers.isEmpty()) {
            banners.add(banner(request, "customers", "Customers"));
        }
        if (Seed.FREE_PLAN.equals(store.plan)) {
            banners.add(banner(request, "plans", "SubscriptionPlans"));
        }
        return Json.ok("Banners").with("banner", banners);
    }

    private static Json banner(Request request, String picture, String screen) {
        return Json.object().with("image", request.baseUrl() + "media/banner/" + picture + ".png")
                .with("redirect_screen", Json.object().with("screen_name", screen));
    }

    private static Object pushToken(Request request) {
        String token = request.text("token");
        if (token.isEmpty()) {
            return Json.error(400, "token is required");
        }
        request.store().pushTokens.put(request.text("device_id"), token);
        return Json.ok("Token saved");
    }

    private static Object appVersion(Request request) {
        String version = request.text("version");
        if (version.isEmpty()) {
            return Json.error(400, "version is required");
        }
        request.store().appVersion = version;
        return Json.ok("Version updated");
    }

    /** A 720 x 300 banner in a gradient of the two colours. */
    private static Object picture(Color top, Color bottom) throws IOException {
        BufferedImage image = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setPaint(new GradientPaint(0, 0, top, 0, 300, bottom));
        graphics.fillRect(0, 0, 720, 300);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return Reply.bytes("image/png", png.toByteArray());
    }
}
