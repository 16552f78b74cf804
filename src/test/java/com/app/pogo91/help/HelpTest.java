/*
 * Robolectric tests that drive the app's help features against a backend server started once for
 * the whole class: tutorial lists with language, kind and search filters, a screen's Help sheet,
 * the help screen opened from a push, the FAQ and the support contacts. Each test makes its own
 * store with one master product through store(), logs in, then works the real screens. Replies
 * come asynchronously, so every check is preceded by waitUntil or idleFor. The backend's
 * BackendData is shared by all tests; tests that change its help content do so under its monitor,
 * and the language swap is undone in a finally block. The helpers at the end read the tutorial
 * list, imitate a user's spinner pick, wait out a trailing reply and read the playing video.
 */
package com.app.pogo91.help;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.idleFor;
import static com.app.pogo91.AppFlow.layOut;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.nextStarted;
import static com.app.pogo91.AppFlow.rowOf;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.help.HelpFlow.openFromDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.CustomerSupportFragment;
import com.app.fragment.FAQFragment;
import com.app.fragment.homePackage.HelpActivity;
import com.app.fragment.productPackage.ProductsFragment;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.TutorialActivity;
import com.app.pogo91.custom.YouTubeBottomDialog;
import com.app.pogo91.tutorials.FragmentTutorial;
import com.app.pogo91.tutorials.TutorialTitleActivity;
import com.app.pogo91.tutorials.beans.TutorialBeans;
import com.app.util.APIClient;
import com.app.util.ConfigConstants;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.BackendData;
import stub.backend.BackendServer;
import stub.backend.HelpApi;
import stub.backend.Seed;

/**
 * Help and support from the drawer and the screens: the video tutorials with their language and
 * category filters and search, a screen's Help button, the FAQ, and contact support (call,
 * WhatsApp, a ticket).
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Shared by every test in the class. It is set in startBackendStandIn before any test runs and
     * stopped once after the last. Each test passes its own phone number to store(), so each works
     * on a store of its own.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackendStandIn() throws Exception {
        backend = startBackend();
    }

    @AfterClass
    public static void stopBackendStandIn() {
        backend.stop();
    }

    @After
    public void closeAppDatabase() throws Exception {
        // Runs after every test, whether it passed or failed, so the next test's login does not
        // reuse this one's open database.
        closeDatabase();
    }

    /**
     * Creates a store for the given phone and name with the "Owner" role and gives it the first
     * product from Seed.masterProducts(1), so the screens under test have stock to show.
     */
    private static BackendData.Store store(String phone, String name) {
        BackendData data = backend.data();
        BackendData.Store store = data.createStore(phone, name, "Owner", 1);
        data.addProductFromMaster(store, Seed.masterProducts(1).get(0));
        return store;
    }

    @Test
    public void tutorialsAreFilteredByLanguageAndKindAndPlay() {
        BackendData.Store store = store("9876611001", "Tutorial Store");
        HomeActivity home = logIn(backend.data(), store.phone);

        // The drawer entry's fragment is cast to FragmentTutorial. A wrong entry fails here with a
        // ClassCastException rather than later on a missing view.
        FragmentTutorial tutorials = (FragmentTutorial) openFromDrawer(home, 13);
        ListView list = tutorials.requireView().findViewById(R.id.custom_list);
        // The list is filled by a network reply, so the five titles are waited for instead of
        // being read at once.
        waitUntil("the English tutorials", () -> titles(list).size() == 5);
        assertEquals("Make your first bill", titles(list).get(0));

        // Hindi from the language filter.
        Spinner language = tutorials.requireView().findViewById(R.id.spinner_tutorial_language);
        // Index 1 of the language spinner gives the single Hindi tutorial checked below.
        pick(language, 1);
        waitUntil("the Hindi tutorials", () -> titles(list).size() == 1);
        // After the Hindi list appears, settle() lets any later reply land before the first title
        // is read, so that reply cannot replace the list after the assert.
        settle();
        assertEquals("पहला बिल बनाएं", titles(list).get(0));

        // Back to English, then only its customer tutorials (All, Billing, Products & Stock, Customers, ...).
        pick(language, 0);
        waitUntil("the English tutorials again", () -> titles(list).size() == 5);
        Spinner kind = tutorials.requireView().findViewById(R.id.spinner_filter_category);
        // The kind adapter is filled from its own reply. Six entries must be present before index
        // 3 can be picked; in the listed order, index 3 is Customers.
        waitUntil("the kinds", () -> kind.getAdapter().getCount() == 6);
        settle();
        pick(kind, 3);
        waitUntil("the customer tutorials", () -> titles(list).size() == 1);
        assertEquals("Keep a credit book for your customers", titles(list).get(0));

        // The tutorial opens with its first video playing (on the player stand-in).
        list.performItemClick(null, 0, 0);
        // next() returns the TutorialTitleActivity the click started, so its views can be read.
        TutorialTitleActivity tutorial = next(TutorialTitleActivity.class);
        // The title is filled from a reply. A non-empty title shows the tutorial's data has
        // arrived before the video is checked.
        waitUntil("the tutorial", () -> ((TextView) tutorial.findViewById(R.id.txt_title)).getText().length() > 0);
        assertEquals("Keep a credit book for your customers", ((TextView) tutorial.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Credit sale and payment", ((TextView) tutorial.findViewById(R.id.txt_video_title)).getText().toString());
        // playing() also asserts that the player exists, has started and is playing, so this line
        // checks more than the video id.
        assertEquals("cr3ditB00k4", playing(tutorial));
    }

    @Test
    public void aKindPickedInALanguageWithMoreKindsStaysOnTheFilterAfterTheSearchIsClosed() {
        BackendData data = backend.data();
        BackendData.Store store = store("9876611009", "Kind Store");
        logIn(data, store.phone);
        // Hindi is listed first: the screen opens on its tutorials and its one kind.
        synchronized (data) {
            // Swapping languages 0 and 1 in the shared help content makes Hindi the first
            // language. The swap is done under the data monitor and before the activity is built,
            // so the first load already sees Hindi first.
            Collections.swap(HelpApi.content(data).languages, 0, 1);
        }
        try {
            TutorialActivity screen = Robolectric.buildActivity(TutorialActivity.class).setup().get();
            ListView list = screen.findViewById(R.id.custom_list);
            Spinner kind = screen.findViewById(R.id.spinner_filter_category);
            // The Hindi kind adapter has two entries, so a position above 1 is out of range there.
            waitUntil("the Hindi tutorials", () -> titles(list).size() == 1 && kind.getAdapter().getCount() == 2);
            // After the swap, index 1 of the language spinner is English, whose kind adapter has
            // six entries.
            pick(screen.findViewById(R.id.spinner_tutorial_language), 1);
            waitUntil("the English tutorials", () -> titles(list).size() == 5 && kind.getAdapter().getCount() == 6);
            pick(kind, 3);
            waitUntil("the customer tutorials", () -> titles(list).size() == 1);

            // A search opened and closed loads the first language's tutorials and kinds again.
            screen.findViewById(R.id.img_search).performClick();
            screen.findViewById(R.id.imageButton1).performClick();
            waitUntil("the Hindi tutorials again", () -> titles(list).equals(List.of("पहला बिल बनाएं")));
            idleFor(Duration.ofMillis(300));
            // Index 3 was picked in English's six-entry kind list. After the reload the adapter
            // holds Hindi's two entries, so the selection has to fall back within range; index 3
            // would fail here.
            assertTrue(kind.getSelectedItemPosition() < kind.getAdapter().getCount());
        } finally {
            synchronized (data) {
                // Swaps the languages back even if an assert failed, so tests that run later see
                // English first.
                Collections.swap(HelpApi.content(data).languages, 0, 1);
            }
        }
    }

    @Test
    public void aTutorialWhoseReplyComesWhileItIsLeftOrInTheBackgroundPlaysOnItsReturn() {
        BackendData data = backend.data();
        BackendData.Store store = store("9876611010", "Late Tutorial Store");
        HomeActivity home = logIn(data, store.phone);
        FragmentTutorial tutorials = (FragmentTutorial) openFromDrawer(home, 13);
        ListView list = tutorials.requireView().findViewById(R.id.custom_list);
        waitUntil("the tutorials", () -> titles(list).size() == 5);
        list.performItemClick(null, 0, 0);
        // Only the start intent is taken, not an activity, so two separate TutorialTitleActivity
        // instances can be built from the same intent below.
        Intent first = nextStarted();

        // The replies are held back while one tutorial is left and the other goes to the background.
        ActivityController<TutorialTitleActivity> tutorial;
        // Both activities are built and taken to their end states while this test holds the data
        // monitor. The first leaves through its back button and is destroyed; the second is built
        // from the same intent and stopped, so it is in the background when replies can come in.
        synchronized (data) {
            ActivityController<TutorialTitleActivity> left = Robolectric.buildActivity(TutorialTitleActivity.class, first).setup();
            left.get().findViewById(R.id.img_back).performClick();
            left.pause().stop().destroy();
            tutorial = Robolectric.buildActivity(TutorialTitleActivity.class, first).setup();
            tutorial.pause().stop();
        }
        // The dispatcher of OkHttp reports no running calls, and the stopped activity's title is
        // filled. Together these show the replies were handled while the activity was in the
        // background.
        waitUntil("the replies", () -> APIClient.getHttpClient().dispatcher().runningCallsCount() == 0
                && ((TextView) tutorial.get().findViewById(R.id.txt_title)).getText().length() > 0);
        idleFor(Duration.ofMillis(300));

        // Brings the stopped activity back to the foreground. Its first video, bL1stB1ll01, has to
        // be playing after this, even though its data arrived while it was hidden.
        tutorial.restart().resume();
        idleFor(Duration.ofMillis(300));
        assertEquals("bL1stB1ll01", playing(tutorial.get()));
    }

    @Test
    public void searchFindsTutorialsByTheirWordsAndAnEmptySearchAsksNothing() {
        BackendData.Store store = store("9876611002", "Search Store");
        HomeActivity home = logIn(backend.data(), store.phone);
        FragmentTutorial tutorials = (FragmentTutorial) openFromDrawer(home, 13);
        View screen = tutorials.requireView();
        ListView list = screen.findViewById(R.id.custom_list);
        waitUntil("the tutorials", () -> titles(list).size() == 5);

        screen.findViewById(R.id.img_search).performClick();
        EditText search = screen.findViewById(R.id.edtSearch);
        // udhaar does not appear in the matched tutorial's title, so the match has to come from
        // other words the tutorial carries, not from the title shown.
        search.setText("udhaar");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the credit book tutorial", () -> titles(list).size() == 1);
        assertEquals("Keep a credit book for your customers", titles(list).get(0));

        // Nothing typed: the search key asks nothing and the list stays.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search should change nothing, so there is no event to wait for. A fixed 500 ms
        // idle gives any stray request time to change the list before the count is checked.
        idleFor(Duration.ofMillis(500));
        assertEquals(1, titles(list).size());

        // Words no tutorial has: an empty list.
        search.setText("payroll");
        // A word that matches nothing has to empty the list rather than leave the earlier result.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("no tutorials", () -> titles(list).isEmpty());
    }

    @Test
    public void aScreensHelpButtonListsItsVideosAndPlaysOne() {
        BackendData.Store store = store("9876611003", "Help Button Store");
        HomeActivity home = logIn(backend.data(), store.phone);

        ProductsFragment products = (ProductsFragment) openFromDrawer(home, 3);
        View help = products.requireView().findViewById(R.id.help_Linear_Layout_ID);
        assertEquals(View.VISIBLE, help.getVisibility());
        // The Help sheet is added to the fragment's child fragment manager under the tag
        // help_tutorial_dialog, so it is looked up there after a short idle.
        help.performClick();
        idleFor(Duration.ofMillis(300));
        YouTubeBottomDialog sheet = (YouTubeBottomDialog) products.getChildFragmentManager().findFragmentByTag("help_tutorial_dialog");
        assertNotNull("no help sheet", sheet);
        RecyclerView videos = sheet.requireView().findViewById(R.id.tutorials_ID);
        // layOut is called so the RecyclerView creates its rows before visibleTexts reads them.
        layOut(videos);
        String texts = visibleTexts(videos);
        assertTrue(texts, texts.contains("Add a product") && texts.contains("Stock in from a supplier"));

        // Taps the second video row. The sheet then shows that row's title, and its player loads
        // st0ckIn0009.
        tapRow(videos, 1, 0);
        idleFor(Duration.ofMillis(300));
        assertEquals("Stock in from a supplier", ((TextView) sheet.requireView().findViewById(R.id.title_TextView_ID)).getText().toString());
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) sheet.getChildFragmentManager().findFragmentById(R.id.youtubeVideo_Frame);
        assertEquals("st0ckIn0009", player.getPlayer().getVideoId());
    }

    @Test
    public void theHelpScreenListsVideosByKindAndPlaysOne() {
        BackendData data = backend.data();
        BackendData.Store store = store("9876611006", "Help Screen Store");
        logIn(data, store.phone);

        // The backend points the owner to the help screen; the notification opens it.
        Map<String, String> push = new LinkedHashMap<>();
        // The action value com.home.helpscreen makes the tapped notification open HelpActivity,
        // which next() then returns.
        push.put("action", "com.home.helpscreen");
        push.put("title", "Need help?");
        push.put("body", "Watch short videos");
        HelpFlow.deliverPush(HelpApi.sendPush(data, store, push));
        HelpFlow.tap(HelpFlow.lastNotification());
        HelpActivity help = next(HelpActivity.class);

        RecyclerView kinds = help.findViewById(R.id.help_RecyclerView_ID);
        layOut(kinds);
        View products = null;
        // The loop scans the rows that were laid out and keeps the last one whose category name
        // matches the products and stock category. A category row that is not laid out cannot be
        // found.
        for (int i = 0; i < kinds.getChildCount(); i++) {
            View row = kinds.getChildAt(i);
            if (((TextView) row.findViewById(R.id.categoryName_TextView_ID)).getText().toString().equals(ConfigConstants.HELPCATEGORY_PRODUCTANDSTOCK)) {
                products = row;
            }
        }
        assertNotNull("no products & stock row", products);
        // Clicking the row's item layout opens its list of mapped screens. The second of its two
        // entries is the stock-in screen.
        products.findViewById(R.id.item_LinearLyout_ID).performClick();
        RecyclerView videos = products.findViewById(R.id.mappedScreen_RecyclerView_ID);
        assertEquals(2, videos.getAdapter().getItemCount());
        tapRow(videos, 1, 0);
        idleFor(Duration.ofMillis(300));

        // The stock-in screen has one video: it plays at once.
        YouTubeBottomDialog sheet = (YouTubeBottomDialog) help.getSupportFragmentManager().findFragmentByTag("help_tutorial_dialog");
        assertNotNull("no help sheet", sheet);
        assertEquals("Stock in from a supplier", ((TextView) sheet.requireView().findViewById(R.id.title_TextView_ID)).getText().toString());
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) sheet.getChildFragmentManager().findFragmentById(R.id.youtubeVideo_Frame);
        assertEquals("st0ckIn0009", player.getPlayer().getVideoId());
    }

    @Test
    public void aHelpSheetStillPlaysItsVideoWhenItsScreenIsBuiltAgain() {
        BackendData.Store store = store("9876611007", "Help Turn Store");
        logIn(backend.data(), store.phone);
        ActivityController<HelpActivity> help = Robolectric.buildActivity(HelpActivity.class).setup();
        RecyclerView kinds = help.get().findViewById(R.id.help_RecyclerView_ID);
        // rowOf gives the adapter position of the matching category.
        // findViewHolderForAdapterPosition then reaches that row's nested list of mapped screens.
        int products = rowOf(kinds, R.id.categoryName_TextView_ID, ConfigConstants.HELPCATEGORY_PRODUCTANDSTOCK);
        tapRow(kinds, products, R.id.item_LinearLyout_ID);
        tapRow(kinds.findViewHolderForAdapterPosition(products).itemView.findViewById(R.id.mappedScreen_RecyclerView_ID), 1, 0);
        idleFor(Duration.ofMillis(300));

        // The phone is turned: the screen and its help sheet are built again.
        help.recreate();
        idleFor(Duration.ofMillis(300));
        YouTubeBottomDialog sheet = (YouTubeBottomDialog) help.get().getSupportFragmentManager().findFragmentByTag("help_tutorial_dialog");
        assertNotNull("no help sheet", sheet);
        assertEquals("Stock in from a supplier", ((TextView) sheet.requireView().findViewById(R.id.title_TextView_ID)).getText().toString());
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) sheet.getChildFragmentManager().findFragmentById(R.id.youtubeVideo_Frame);
        assertEquals("st0ckIn0009", player.getPlayer().getVideoId());
    }

    @Test
    public void aHelpVideoGivenByAShortLinkWithATimePlays() {
        BackendData data = backend.data();
        BackendData.Store store = store("9876611008", "Help Link Store");
        synchronized (data) {
            // Adds a help video whose link is a youtu.be short link carrying a t=42 time
            // parameter. The test passes only if the video id is read from the path without the
            // time part.
            HelpApi.content(data).addHelpVideo("HELP_STORE_TIMINGS", ConfigConstants.HELPCATEGORY_STORESETTINGSANDDETAILS,
                    "Set your store timings", "https://youtu.be/st0reT1me12?t=42");
        }
        logIn(data, store.phone);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView kinds = help.findViewById(R.id.help_RecyclerView_ID);
        int settings = rowOf(kinds, R.id.categoryName_TextView_ID, ConfigConstants.HELPCATEGORY_STORESETTINGSANDDETAILS);
        tapRow(kinds, settings, R.id.item_LinearLyout_ID);
        tapRow(kinds.findViewHolderForAdapterPosition(settings).itemView.findViewById(R.id.mappedScreen_RecyclerView_ID), 1, 0);
        idleFor(Duration.ofMillis(300));

        YouTubeBottomDialog sheet = (YouTubeBottomDialog) help.getSupportFragmentManager().findFragmentByTag("help_tutorial_dialog");
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) sheet.getChildFragmentManager().findFragmentById(R.id.youtubeVideo_Frame);
        // The id expected is the path segment alone; the query string is not part of it.
        assertEquals("st0reT1me12", player.getPlayer().getVideoId());
    }

    @Test
    public void theFaqOpensAnAnswerOnATap() {
        BackendData.Store store = store("9876611004", "FAQ Store");
        HomeActivity home = logIn(backend.data(), store.phone);

        FAQFragment faq = (FAQFragment) openFromDrawer(home, 14);
        RecyclerView questions = faq.requireView().findViewById(R.id.recycler_item);
        waitUntil("the questions", () -> questions.getAdapter().getItemCount() == 4);
        // Before any tap, the answer text is not among the visible texts, so answers start out
        // collapsed.
        assertFalse(visibleTexts(questions).contains("sent when the phone is online again"));

        // Tapping the second question expands it. The question and its answer are then both
        // visible.
        tapRow(questions, 1, 0);
        String texts = visibleTexts(questions);
        assertTrue(texts, texts.contains("Can I bill without internet?"));
        assertTrue(texts, texts.contains("Bills made offline are kept on the phone and sent when the phone is online again."));
    }

    @Test
    public void supportIsCalledWhatsAppedAndTakesATicketWithText() {
        BackendData data = backend.data();
        BackendData.Store store = store("9876611005", "Support Store");
        HomeActivity home = logIn(data, store.phone);

        CustomerSupportFragment support = (CustomerSupportFragment) openFromDrawer(home, 15);
        View screen = support.requireView();
        // The call button shows before the numbers come: the reply is waited for, or a tap would
        // fetch them again and dial once for each reply.
        waitUntil("the support numbers", () -> {
            // Idling inside the condition runs the main looper between checks, so a reply that has
            // arrived can set the call icon's visibility.
            idleFor(Duration.ofMillis(50));
            return APIClient.getHttpClient().dispatcher().runningCallsCount() == 0
                    && screen.findViewById(R.id.call_icon).getVisibility() == View.VISIBLE;
        });
        idleFor(Duration.ofMillis(50));
        // Clears the activities recorded so far, so each nextStarted below returns only the intent
        // started by the button just tapped.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        screen.findViewById(R.id.call_icon).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        assertEquals("tel:18002100210", dial.getDataString());

        screen.findViewById(R.id.msg_icon).performClick();
        Intent whatsApp = nextStarted();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=+919000021002", whatsApp.getDataString());

        // A ticket with no text is refused on the phone: nothing reaches the support team.
        EditText text = screen.findViewById(R.id.text);
        // A message of only spaces counts as empty. The field gets the error "Please enter
        // Message", and no ticket is sent.
        text.setText("   ");
        screen.findViewById(R.id.btn_log_ticket).performClick();
        assertEquals("Please enter Message", String.valueOf(text.getError()));
        idleFor(Duration.ofMillis(300));
        // The 300 ms idle gives any request that was sent time to reach the backend, so an empty
        // ticket list shows that none was sent.
        assertTrue(HelpApi.tickets(data, store).isEmpty());

        text.setText("My printer does not print the bill footer");
        screen.findViewById(R.id.btn_log_ticket).performClick();
        waitUntil("the ticket", () -> HelpApi.tickets(data, store).size() == 1);
        assertEquals("My printer does not print the bill footer", HelpApi.tickets(data, store).get(0).query);
        // This store's first ticket is numbered 1. After the toast the message field is empty
        // again.
        waitUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Ticket #1 is raised"));
        assertEquals("", text.getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** The titles the tutorial list shows. */
    private static List<String> titles(ListView list) {
        // Returns an empty list while the adapter is null, so waitUntil conditions can call this
        // before the list has data. Each item is cast to TutorialBeans.
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(((TutorialBeans) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * A language pick asks for its tutorials of the kind picked: the reply is let in before the next
     * step.
     */
    private static void settle() {
        // Uses wall-clock time, so the wait lasts 500 real milliseconds while waitUntil keeps
        // checking, and the condition turns true only once that time has passed.
        long end = System.currentTimeMillis() + 500;
        waitUntil("the other reply", () -> System.currentTimeMillis() > end);
    }

    /** The user touches the filter and picks an entry. */
    private static void pick(Spinner spinner, int position) {
        // A single ACTION_DOWN at (1, 1) is dispatched to the spinner before its selection is set.
        // The event comes from the MotionEvent pool, so it is recycled right after dispatch.
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        spinner.dispatchTouchEvent(touch);
        touch.recycle();
        spinner.setSelection(position);
        // A 100 ms idle lets the spinner's selection handling run before the caller waits on the
        // list.
        idleFor(Duration.ofMillis(100));
    }

    /** The video the tutorial screen's player (the stand-in) is playing. */
    private static String playing(FragmentActivity screen) {
        // The player is looked up in the activity's support fragment manager under
        // youtubeVideo_Frame. A missing fragment, a player that never started and a stopped player
        // each fail with their own assertion.
        Fragment player = screen.getSupportFragmentManager().findFragmentById(R.id.youtubeVideo_Frame);
        assertNotNull("no player", player);
        YouTubePlayerSupportFragment.RecordingPlayer recording = ((YouTubePlayerSupportFragment) player).getPlayer();
        assertNotNull("the player never started", recording);
        assertTrue(recording.isPlaying());
        return recording.getVideoId();
    }
}
