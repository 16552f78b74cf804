// Stand-in for the app's backend: notifications, help videos, tutorials, FAQ and customer support.
package stub.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Help and support: the notification inbox of a store (what the backend pushed to its devices),
 * the short help videos behind each screen's Help button, the tutorial library with its language
 * and category filters and its search, the FAQ, the support numbers, and the support tickets a
 * store raises.
 * <p>
 * The help content is the same for every store and is kept per backend ({@link #content}); it
 * starts with a small library ({@link HelpContent#HelpContent()}) that a test or a run may change.
 * What a store posts (tickets) and what it was sent (notifications) is kept per store.
 * <p>
 * Push (FCM) is not rebuilt: {@link #sendPush} keeps a message the backend sends to the store's
 * devices (a notification shows in the inbox) and hands back its data payload, which a test or a
 * run then delivers to the app's messaging service as FCM would.
 */
public final class HelpApi implements Area {

    /** How the inbox writes a notification's time (the device's own zone). */
    private static final String STAMP = "yyyy-MM-dd'T'HH:mm:ss";

    private static final Map<BackendData, HelpContent> CONTENT = new WeakHashMap<>();

    // ------------------------------------------------------------------ records

    /** A language the tutorials are recorded in. */
    public static final class Language {
        public final int id;
        public final String name;

        Language(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A kind of tutorial (billing, products, ...): the category filter of the tutorials screen. */
    public static final class TutorialType {
        public final int id;
        public final String name;

        TutorialType(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** One video of a tutorial. */
    public static final class Video {
        public final String title;
        public final String link;

        public Video(String title, String link) {
            this.title = title;
            this.link = link;
        }
    }

    /** A tutorial of the library: one topic in one language, with its videos. */
    public static final class Tutorial {
        public final int id;
        public String title;
        public int languageId;
        public int typeId;
        /** Words it is found by besides its title and kind (comma separated). */
        public String tags = "";
        public String description = "";
        public final List<Video> videos = new ArrayList<>();

        Tutorial(int id) {
            this.id = id;
        }
    }

    /**
     * A help video of a screen's Help button: the screen key (ConfigConstants HELP_*, or the
     * screen's own key) and the category key (HELPCATEGORY_*) it is listed under. Every video
     * names a screen: the help screen opens a video through its screen's list.
     */
    public static final class HelpVideo {
        public final int id;
        public String screenName = "";
        public String category = "";
        public String topic = "";
        public String link = "";
        public int displayOrder;

        HelpVideo(int id) {
            this.id = id;
        }
    }

    /** A question of the FAQ. */
    public static final class Faq {
        public final String question;
        public final String answer;

        public Faq(String question, String answer) {
            this.question = question;
            this.answer = answer;
        }
    }

    /** A notification sent to a store, as its inbox lists it. */
    public static final class Notification {
        public final int id;
        public String title = "";
        public String message = "";
        /** The push action: the screen a tap on the push opens. */
        public String screen = "";
        public String image = "";
        public String url = "";
        public boolean showInApp = true;
        public final long sentAt = System.currentTimeMillis();

        Notification(int id) {
            this.id = id;
        }
    }

    /** A support ticket a store raised. */
    public static final class Ticket {
        public final int id;
        public final int userId;
        public final String query;
        public final long raisedAt = System.currentTimeMillis();

        Ticket(int id, int userId, String query) {
            this.id = id;
            this.userId = userId;
            this.query = query;
        }
    }

    /** The help content every store sees. */
    public static final class HelpContent {
        public final List<Language> languages = new ArrayList<>();
        public final List<TutorialType> types = new ArrayList<>();
        public final List<Tutorial> tutorials = new ArrayList<>();
        public final List<HelpVideo> helpVideos = new ArrayList<>();
        public final List<Faq> faqs = new ArrayList<>();
        public String supportPhone = "18002100210";
        public String supportWhatsApp = "9000021002";
        private int nextTutorialId = 1;
        private int nextHelpVideoId = 1;

        /** The library a new backend starts with. */
        HelpContent() {
            languages.addAll(Arrays.asList(new Language(1, "English"), new Language(2, "Hindi")));
            types.addAll(Arrays.asList(new TutorialType(1, "Billing"), new TutorialType(2, "Products & Stock"),
                    new TutorialType(3, "Customers"), new TutorialType(4, "Online Store"), new TutorialType(5, "Reports")));
            addTutorial("Make your first bill", 1, 1, "bill, invoice, sale",
                    "Pick products from the list, collect the payment and share the bill.",
                    new Video("Bill from the product list", "https://www.youtube.com/watch?v=bL1stB1ll01"),
                    new Video("Collect cash, card or UPI", "https://www.youtube.com/watch?v=c0llectPay02"));
            addTutorial("Add products with price and stock", 1, 2, "product, item, stock, price",
                    "Add a product with its selling price, MRP and opening stock.",
                    new Video("Add a product", "https://www.youtube.com/watch?v=addPr0duct03"));
            addTutorial("Keep a credit book for your customers", 1, 3, "udhaar, khata, credit, customer",
                    "Give goods on credit and take payments against the customer's balance.",
                    new Video("Credit sale and payment", "https://www.youtube.com/watch?v=cr3ditB00k4"));
            addTutorial("Share your online store", 1, 4, "online, shop, website, order",
                    "Open your online store and take orders from your customers.",
                    new Video("Go live online", "https://www.youtube.com/watch?v=0nl1neSt0r5"));
            addTutorial("Read today's sales report", 1, 5, "report, sale, profit",
                    "See what you sold today, by payment mode and by product.",
                    new Video("Today's sales", "https://www.youtube.com/watch?v=sal3sR3p0r6"));
            addTutorial("पहला बिल बनाएं", 2, 1, "bill, बिल",
                    "प्रोडक्ट चुनें, पेमेंट लें और बिल भेजें।",
                    new Video("बिल बनाना", "https://www.youtube.com/watch?v=h1ndiB1ll07"));
            addHelpVideo("HELP_BILLING_LIST", "HELPCATEGORY_BILLING", "Make a bill from the product list", "https://www.youtube.com/watch?v=bL1stB1ll01");
            addHelpVideo("HELP_TABLE_BILLING", "HELPCATEGORY_BILLING", "Bill a table", "https://www.youtube.com/watch?v=tab1eB1ll08");
            addHelpVideo("HELP_ADD_PRODUCT", "HELPCATEGORY_PRODUCTANDSTOCK", "Add a product", "https://www.youtube.com/watch?v=addPr0duct03");
            addHelpVideo("HELP_STOCK_IN", "HELPCATEGORY_PRODUCTANDSTOCK", "Stock in from a supplier", "https://www.youtube.com/watch?v=st0ckIn0009");
            addHelpVideo("HELP_TODAY_SALE_REPORT", "HELPCATEGORY_REPORT", "Today's sales", "https://www.youtube.com/watch?v=sal3sR3p0r6");
            addHelpVideo("HELP_STORE_DETAILS", "HELPCATEGORY_STORESETTINGSANDDETAILS", "Set up your store details", "https://www.youtube.com/watch?v=st0reSet010");
            addHelpVideo("HELP_ONLINE_STORE", "HELPCATEGORY_ONLINESTORE", "Go live online", "https://www.youtube.com/watch?v=0nl1neSt0r5");
            faqs.add(new Faq("How do I add a product?",
                    "Open <b>Products &amp; Stock</b>, tap <b>Add product</b>, fill in its name and price and save."));
            faqs.add(new Faq("Can I bill without internet?",
                    "Yes. Bills made offline are kept on the phone and sent when the phone is online again."));
            faqs.add(new Faq("How do I give goods on credit?",
                    "Pick the customer at checkout and choose <b>Credit</b> as the payment mode. The amount is added to the customer's credit book."));
            faqs.add(new Faq("How do I print a bill?",
                    "Pair a Bluetooth thermal printer in <b>Settings &gt; Hardware settings</b>; bills then print after payment."));
        }

        /** Adds a tutorial at the end of the library. */
        public Tutorial addTutorial(String title, int languageId, int typeId, String tags, String description, Video... videos) {
            Tutorial tutorial = new Tutorial(nextTutorialId++);
            tutorial.title = title;
            tutorial.languageId = languageId;
            tutorial.typeId = typeId;
            tutorial.tags = tags;
            tutorial.description = description;
            tutorial.videos.addAll(Arrays.asList(videos));
            tutorials.add(tutorial);
            return tutorial;
        }

        /** Adds a help video after the others. */
        public HelpVideo addHelpVideo(String screenName, String category, String topic, String link) {
            HelpVideo video = new HelpVideo(nextHelpVideoId++);
            video.screenName = screenName;
            video.category = category;
            video.topic = topic;
            video.link = link;
            video.displayOrder = helpVideos.size() + 1;
            helpVideos.add(video);
            return video;
        }

        TutorialType type(int typeId) {
            for (TutorialType type : types) {
                if (type.id == typeId) {
                    return type;
                }
            }
            return null;
        }

        Tutorial tutorial(int tutorialId) {
            for (Tutorial tutorial : tutorials) {
                if (tutorial.id == tutorialId) {
                    return tutorial;
                }
            }
            return null;
        }
    }

    /** What one store was sent and raised. */
    static final class HelpDesk {
        final List<Notification> inbox = new ArrayList<>();
        final List<Ticket> tickets = new ArrayList<>();
    }

    // ------------------------------------------------------------------ routes

    @Override
    public void register(Routes routes, BackendData data) {
        routes.get("/api/common/notification/", request -> inbox(request.store()));
        routes.get("/api/common/faq/", request -> faqs(data)).open();
        routes.get("/api/common/customer-support/", request -> support(data)).open();
        routes.post("/api/common/support-query/", HelpApi::raiseTicket);
        routes.get("/api/common/tutorials_details/", request -> helpVideos(data));
        routes.get("/api/tutorials/tutorials-dashboard/", request -> dashboard(data));
        routes.get("/api/tutorials/search-tutorial/", request -> search(data, request));
        routes.get("/api/tutorials/filtered-tutorials/", request -> filtered(data, request));
        routes.get("/api/tutorials/tutorial-detail/", request -> detail(data, request));
    }

    /**
     * The help content of this backend (the default library the first time). Changes to it are
     * made while holding data's lock, as the server reads it under that lock.
     */
    public static HelpContent content(BackendData data) {
        synchronized (CONTENT) {
            return CONTENT.computeIfAbsent(data, key -> new HelpContent());
        }
    }

    private static HelpDesk desk(BackendData.Store store) {
        return store.part(HelpDesk.class, HelpDesk::new);
    }

    /**
     * The backend pushes message (FCM data: "action", "title", "body", "image_url", "url_link", or
     * a "function" data-refresh key) to the store's devices. A message with a title or body is
     * kept in the store's inbox; the data payload to deliver is returned.
     */
    public static Map<String, String> sendPush(BackendData data, BackendData.Store store, Map<String, String> message) {
        synchronized (data) {
            Map<String, String> push = new LinkedHashMap<>(message);
            String function = push.getOrDefault("function", "");
            boolean shown = !push.getOrDefault("title", "").isEmpty() || !push.getOrDefault("body", "").isEmpty();
            if (function.isEmpty() && shown) {
                Notification notification = new Notification(data.nextId("notification"));
                notification.title = push.getOrDefault("title", "");
                notification.message = push.getOrDefault("body", "");
                notification.screen = push.getOrDefault("action", "");
                notification.image = push.getOrDefault("image_url", "");
                notification.url = push.getOrDefault("url_link", "");
                desk(store).inbox.add(notification);
            }
            return push;
        }
    }

    /** The tickets the store raised, oldest first. */
    public static List<Ticket> tickets(BackendData data, BackendData.Store store) {
        synchronized (data) {
            return new ArrayList<>(desk(store).tickets);
        }
    }

    /** The store's notifications, newest first. */
    private static Object inbox(BackendData.Store store) {
        List<Notification> sent = new ArrayList<>(desk(store).inbox);
        Collections.reverse(sent);
        List<Json> notifications = new ArrayList<>();
        SimpleDateFormat stamp = new SimpleDateFormat(STAMP, Locale.ENGLISH);
        for (Notification notification : sent) {
            notifications.add(Json.object().with("id", notification.id).with("title", notification.title)
                    .with("message", notification.message).with("screen", notification.screen)
                    .with("image", notification.image.isEmpty() ? null : notification.image)
                    .with("url", notification.url.isEmpty() ? null : notification.url)
                    .with("show_in_app", notification.showInApp)
                    .with("datetime", stamp.format(new Date(notification.sentAt))));
        }
        return Json.ok("Notifications").with("notification", notifications);
    }

    private static Object faqs(BackendData data) {
        List<Json> faqs = new ArrayList<>();
        for (Faq faq : content(data).faqs) {
            faqs.add(Json.object().with("question", faq.question).with("answer", faq.answer));
        }
        return Json.ok("FAQs").with("faqs", faqs);
    }

    private static Object support(BackendData data) {
        HelpContent content = content(data);
        return Json.ok("Customer support").with("phone_number", content.supportPhone)
                .with("whatsapp_number", content.supportWhatsApp);
    }

    /** A ticket needs the question the store asks (query); it is kept for the support team. */
    private static Object raiseTicket(Request request) {
        String query = request.text("query");
        if (query.isEmpty()) {
            return Json.error(400, "Please enter your query.");
        }
        HelpDesk desk = desk(request.store());
        Ticket ticket = new Ticket(desk.tickets.size() + 1, request.user().id, query);
        desk.tickets.add(ticket);
        return Json.ok("Ticket #" + ticket.id + " is raised. Our team will call you back soon.")
                .with("ticket_id", ticket.id);
    }

    /** The help videos, in their display order, under the keys the app files them by. */
    private static Object helpVideos(BackendData data) {
        List<Json> videos = new ArrayList<>();
        for (HelpVideo video : content(data).helpVideos) {
            videos.add(Json.object().with("id", video.id).with("screen_name", video.screenName)
                    .with("category", video.category).with("link", video.link).with("topic", video.topic)
                    .with("display_order", video.displayOrder));
        }
        return Json.ok("Tutorials").with("tutorials", videos);
    }

    /** The first language's tutorials, every language, and the kinds of those tutorials. */
    private static Object dashboard(BackendData data) {
        HelpContent content = content(data);
        int languageId = content.languages.isEmpty() ? 0 : content.languages.get(0).id;
        List<Tutorial> tutorials = new ArrayList<>();
        for (Tutorial tutorial : content.tutorials) {
            if (tutorial.languageId == languageId) {
                tutorials.add(tutorial);
            }
        }
        List<Json> languages = new ArrayList<>();
        for (Language language : content.languages) {
            languages.add(Json.object().with("id", language.id).with("name", language.name));
        }
        return Json.ok("Tutorials").with("tutorials", rows(content, tutorials)).with("languages", languages)
                .with("categories", typesOf(content, tutorials));
    }

    /** Tutorials whose title, kind or tags hold the tag (any case); an empty tag finds all. */
    private static Object search(BackendData data, Request request) {
        HelpContent content = content(data);
        String tag = request.text("tag").toLowerCase(Locale.ROOT);
        List<Tutorial> found = new ArrayList<>();
        for (Tutorial tutorial : content.tutorials) {
            TutorialType type = content.type(tutorial.typeId);
            String words = (tutorial.title + " " + tutorial.tags + " " + (type == null ? "" : type.name)).toLowerCase(Locale.ROOT);
            if (words.contains(tag)) {
                found.add(tutorial);
            }
        }
        return Json.ok(found.isEmpty() ? "No tutorials found" : "Tutorials").with("tutorials", rows(content, found));
    }

    /**
     * The tutorials of a language (language_id), of one kind when category_id names one (0 or
     * none is every kind), and the kinds that language has tutorials of.
     */
    private static Object filtered(BackendData data, Request request) {
        HelpContent content = content(data);
        int languageId = request.integer("language_id", 0);
        int typeId = request.integer("category_id", 0);
        List<Tutorial> inLanguage = new ArrayList<>();
        List<Tutorial> found = new ArrayList<>();
        for (Tutorial tutorial : content.tutorials) {
            if (tutorial.languageId == languageId) {
                inLanguage.add(tutorial);
                if (typeId == 0 || tutorial.typeId == typeId) {
                    found.add(tutorial);
                }
            }
        }
        return Json.ok("Tutorials").with("tutorials", rows(content, found)).with("categories", typesOf(content, inLanguage));
    }

    private static Object detail(BackendData data, Request request) {
        HelpContent content = content(data);
        Tutorial tutorial = content.tutorial(request.integer("tutorial_id", 0));
        if (tutorial == null) {
            return Json.error(400, "Tutorial not found");
        }
        TutorialType type = content.type(tutorial.typeId);
        List<Json> videos = new ArrayList<>();
        for (Video video : tutorial.videos) {
            videos.add(Json.object().with("title", video.title).with("link", video.link));
        }
        return Json.ok("Tutorial").with("tutorial", Json.object().with("id", tutorial.id).with("title", tutorial.title)
                        .with("tutorial_type__name", type == null ? "" : type.name).with("description", tutorial.description))
                .with("videos", videos);
    }

    private static List<Json> rows(HelpContent content, List<Tutorial> tutorials) {
        List<Json> rows = new ArrayList<>();
        for (Tutorial tutorial : tutorials) {
            TutorialType type = content.type(tutorial.typeId);
            rows.add(Json.object().with("id", tutorial.id).with("title", tutorial.title)
                    .with("tutorial_type__name", type == null ? "" : type.name));
        }
        return rows;
    }

    /** The kinds of the given tutorials, in the order of the kinds. */
    private static List<Json> typesOf(HelpContent content, List<Tutorial> tutorials) {
        Set<Integer> used = new LinkedHashSet<>();
        for (Tutorial tutorial : tutorials) {
            used.add(tutorial.typeId);
        }
        List<Json> types = new ArrayList<>();
        for (TutorialType type : content.types) {
            if (used.contains(type.id)) {
                types.add(Json.object().with("id", type.id).with("name", type.name));
            }
        }
        return types;
    }
}
