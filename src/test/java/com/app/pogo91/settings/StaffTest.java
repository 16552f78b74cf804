/*
 * Drives the owner's staff-management screens under Robolectric against an in-process backend
 * server started once for the class, then checks both the screens and the backend's stored users.
 * Each test seeds its own store, logs in, buys premium and opens the users card. Helpers then wait
 * for the staff list to load, lay out the add-user pager's tabs, flip rights switches by their
 * titles and wait for a dialog showing given text. Backend data outlives each test, so every test
 * uses its own phone numbers, while the app database is closed after every test.
 */
package com.app.pogo91.settings;

import static com.app.pogo91.AppFlow.closeDatabase;
import static com.app.pogo91.AppFlow.logIn;
import static com.app.pogo91.AppFlow.next;
import static com.app.pogo91.AppFlow.startBackend;
import static com.app.pogo91.AppFlow.tap;
import static com.app.pogo91.AppFlow.tapRow;
import static com.app.pogo91.AppFlow.visibleTexts;
import static com.app.pogo91.AppFlow.waitUntil;
import static com.app.pogo91.settings.SettingsFlow.grocery;
import static com.app.pogo91.settings.SettingsFlow.layOut;
import static com.app.pogo91.settings.SettingsFlow.buyPremium;
import static com.app.pogo91.settings.SettingsFlow.openCard;
import static com.app.pogo91.settings.SettingsFlow.openSettings;
import static com.app.pogo91.settings.SettingsFlow.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.app.fragment.drawer_menu.ReportsFragment;
import com.app.pogo91.HomeActivity;
import com.app.pogo91.R;
import com.app.pogo91.UserPermission.AddUserActivity;
import com.app.pogo91.UserPermission.UsersPermissionActivity;
import com.app.util.CommonFunctions;
import com.app.util.ConfigConstants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.BackendData;
import stub.backend.BackendServer;

/**
 * Job 78: the owner adds staff users, gives and takes their rights and deletes them; a member of
 * staff who logs in with their own number can use only what their rights allow; and the checks
 * of the staff forms.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    /**
     * Created before the first test and stopped after the last, so all tests share one server and
     * its data.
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
        // Runs after every test so the next test's login does not meet a database left open by the
        // previous test's activities.
        closeDatabase();
    }

    /**
     * Linear search by exact phone match; null when no user has the number, which the tests use to
     * show a user was never created or was deleted.
     */
    private static BackendData.User user(BackendData.Store store, String phone) {
        for (BackendData.User user : store.users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** The staff list once it has loaded, laid out. */
    private static RecyclerView staffList(UsersPermissionActivity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.custom_list);
        // The adapter is set only once the list has loaded, so this waits for it to exist and to
        // hold exactly rows items: a fresh store shows 1, its owner, and one added staff user
        // makes 2.
        waitUntil("the staff users", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Rows must be laid out before rowTexts or tapRow can find their views by position.
        layOut(list);
        return list;
    }

    /** Both tabs of the add-user screen, made as the pager shows them. */
    private static View page(AddUserActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.user_ViewPager_ID);
        // Selecting the tab before measuring makes the pager build that page's views.
        pager.setCurrentItem(tab);
        View decor = screen.getWindow().getDecorView();
        // A fixed 1080 x 1920 measure and layout gives the pager and its lists real sizes; without
        // it no view holders would be created.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Runs posted layout and adapter work before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 0 returns the root of the details fields; any other tab returns the rights
        // RecyclerView, which switchRight casts.
        return tab == 0 ? screen.findViewById(R.id.edtFullName).getRootView() : screen.findViewById(R.id.staffPermission_RecyclerView_ID);
    }

    /** Switches the right called name in the rights tab. */
    private static void switchRight(AddUserActivity screen, String name) {
        RecyclerView rights = (RecyclerView) page(screen, 1);
        layOut(rights);
        // Finds the row by its visible title, so an absent name fails with the full list of titles
        // rather than clicking a wrong switch.
        List<String> names = rowTexts(rights, R.id.permissionTitle_TextView_ID);
        int position = names.indexOf(name);
        assertTrue("no right " + name + " in " + names, position >= 0);
        // This toggles the switch, so naming a right that is already on turns it off.
        rights.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.permission_Switch_ID).performClick();
    }

    /** The owner adds a member of staff through the staff screens with the given rights. */
    private static void addStaff(UsersPermissionActivity staff, String name, String phone, String... rights) {
        // Opens the add screen from the list, fills the details tab, switches each named right on,
        // saves, confirms the success dialog and expects the add screen to finish.
        tap(staff, R.id.lin_add_new);
        AddUserActivity add = next(AddUserActivity.class);
        page(add, 0);
        ((EditText) add.findViewById(R.id.edtFullName)).setText(name);
        ((EditText) add.findViewById(R.id.edtMobileNumber)).setText(phone);
        for (String right : rights) {
            switchRight(add, right);
        }
        tap(add, R.id.img_save);
        // Saving goes through the backend, so the success dialog appears only later.
        Dialog added = waitForDialog(name + " has been added.");
        ((AlertDialog) added).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the button's handler and the finish it triggers run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());
    }

    private static Dialog waitForDialog(String text) {
        // A one-element array lets the lambda hand back the dialog it found; only the latest
        // dialog is checked each time.
        Dialog[] shown = new Dialog[1];
        waitUntil("a dialog saying " + text, () -> {
            shown[0] = ShadowDialog.getLatestDialog();
            // The dialog must still be showing and the text must be among its visible texts.
            return shown[0] != null && shown[0].isShowing() && visibleTexts(shown[0].getWindow().getDecorView()).contains(text);
        });
        return shown[0];
    }

    @Test
    public void aStaffUserAddedByTheOwnerSeesOnlyWhatTheirRightsAllow() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9844400001", "Staff Store");
        HomeActivity home = logIn(data, store.phone);
        buyPremium(home, data, store);
        UsersPermissionActivity staff = openCard(home, R.id.users_setting_CardView_ID, UsersPermissionActivity.class);
        // A new store starts with a single user, its owner.
        staffList(staff, 1);

        addStaff(staff, "Ravi", "9844400002", "Reports", "Customers");
        BackendData.User ravi = user(store, "9844400002");
        assertNotNull(ravi);
        // Only the two switched rights are stored as true on the backend record; settings and
        // product stay false.
        assertTrue(ravi.rights.get("REPORTS_USERPERMISSION") && ravi.rights.get("CUSTOMER_USERPERMISSION"));
        assertFalse(ravi.rights.get("SETTINGS_USERPERMISSION") || ravi.rights.get("product_USERPERMISSION"));
        // Resuming the staff screen makes it reload, so the list grows to the owner plus the new
        // user.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(staff);
        assertEquals(2, rowTexts(staffList(staff, 2), R.id.txtName).size());

        // Ravi logs in on the shop's phone with his own number.
        HomeActivity ravisHome = logIn(data, ravi.phone);
        // The app's own permission check, without a message, agrees with the rights the backend
        // stored once the staff user has logged in.
        assertTrue(CommonFunctions.getUserPermissionNoMSG(ravisHome, ConfigConstants.REPORTS_USERPERMISSION));
        assertFalse(CommonFunctions.getUserPermissionNoMSG(ravisHome, ConfigConstants.SETTINGS_USERPERMISSION));
        // The store's profile is a settings right he does not have.
        openSettings(ravisHome).requireView().findViewById(R.id.card_store_setting).performClick();
        waitForDialog("You don't have the right to use this");
        // The refusal dialog is all that happens; no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The reports are his.
        tap(ravisHome, R.id.homeTab_LinearLayout_ID);
        // Position 5 of the home menu opens the reports, which the reports right allows.
        tapRow(ravisHome.findViewById(R.id.homeMenu_RecyclerView_ID), 5, R.id.menuItem_LinearLayout_ID);
        assertTrue(ravisHome.getCurrentFragment() instanceof ReportsFragment);
        // The staff screen itself is not a right of its own, but adding staff needs the settings
        // right, which the backend checks.
        UsersPermissionActivity ravisStaff = openCard(ravisHome, R.id.users_setting_CardView_ID, UsersPermissionActivity.class);
        staffList(ravisStaff, 2);
        tap(ravisStaff, R.id.lin_add_new);
        AddUserActivity add = next(AddUserActivity.class);
        page(add, 0);
        ((EditText) add.findViewById(R.id.edtFullName)).setText("Sunil");
        ((EditText) add.findViewById(R.id.edtMobileNumber)).setText("9844400009");
        tap(add, R.id.img_save);
        // The form lets the save through, but the backend refuses it, and no user with the new
        // number is created.
        waitForDialog("Only the store admin can manage staff users");
        assertNull(user(store, "9844400009"));
    }

    @Test
    public void theOwnerChangesTheRightsOfAStaffUserAndDeletesAnother() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9844400003", "Rights Store");
        // Two staff users are written straight into the backend data, without going through the
        // screens.
        BackendData.User meena = data.addUser(store, "Meena", "9844400004", false);
        BackendData.User arun = data.addUser(store, "Arun", "9844400005", false);
        HomeActivity home = logIn(data, store.phone);
        buyPremium(home, data, store);
        UsersPermissionActivity staff = openCard(home, R.id.users_setting_CardView_ID, UsersPermissionActivity.class);
        RecyclerView list = staffList(staff, 3);
        // Sorted by name; the owner is the admin, who can be neither opened nor deleted.
        assertEquals("[Arun, Asha (Admin), Meena]", rowTexts(list, R.id.txtName).toString());
        // Position 1 is the admin, between the two staff names in sorted order; tapping it only
        // shows a toast.
        tapRow(list, 1, 0);
        assertEquals("Asha is Admin", ShadowToast.getTextOfLatestToast());

        // Position 2 is the last name in sorted order, which opens the edit screen for that user.
        tapRow(list, 2, 0);
        AddUserActivity edit = next(AddUserActivity.class);
        // When editing an existing user the mobile number cannot be changed.
        assertFalse("the details are locked", page(edit, 0).findViewById(R.id.edtMobileNumber).isEnabled());
        // Only Stock is switched, so the stored rights gain stock management while reports stays
        // off.
        switchRight(edit, "Stock");
        tap(edit, R.id.img_save);
        waitForDialog("Meena's");
        assertTrue(meena.rights.get("STOCKMANAGEMENT_USERPERMISSION"));
        assertFalse(meena.rights.get("REPORTS_USERPERMISSION"));

        // Position 0 is the first name in sorted order; its delete icon asks for confirmation
        // before anything is removed.
        tapRow(list, 0, R.id.deleteUser_ImageView_ID);
        Dialog sure = waitForDialog("This user will permanently delete");
        ((AlertDialog) sure).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the backend first and the list second, since the list shrinks only after the
        // backend has deleted the user.
        waitUntil("Arun deleted", () -> user(store, "9844400005") == null);
        waitUntil("the list", () -> list.getAdapter().getItemCount() == 2);
        // Deleting the user also makes its token unknown to the backend.
        assertNull("his session ends", data.userByToken(arun.token));
    }

    @Test
    public void aStaffUserWithoutANameIsListed() {
        BackendData data = backend.data();
        BackendData.Store store = grocery(data, "9844400010", "Nameless Store");
        // A staff user with an empty name must still get its own row next to the owner's.
        data.addUser(store, "", "9844400011", false);
        HomeActivity home = logIn(data, store.phone);
        buyPremium(home, data, store);
        UsersPermissionActivity staff = openCard(home, R.id.users_setting_CardView_ID, UsersPermissionActivity.class);
        assertEquals(2, rowTexts(staffList(staff, 2), R.id.txtName).size());
    }

    @Test
    public void theAddUserFormChecksTheNumber() {
        BackendData data = backend.data();
        BackendData.Store other = grocery(data, "9844400006", "Other Store");
        BackendData.Store store = grocery(data, "9844400007", "Form Store");
        HomeActivity home = logIn(data, store.phone);
        buyPremium(home, data, store);
        UsersPermissionActivity staff = openCard(home, R.id.users_setting_CardView_ID, UsersPermissionActivity.class);
        staffList(staff, 1);
        tap(staff, R.id.lin_add_new);
        AddUserActivity add = next(AddUserActivity.class);
        page(add, 0);
        ((EditText) add.findViewById(R.id.edtFullName)).setText("Kiran");
        ((EditText) add.findViewById(R.id.edtMobileNumber)).setText("98444");
        // A five-digit number is refused on the device with a toast, before anything is sent.
        tap(add, R.id.img_save);
        assertEquals("Incorrect Mobile Number", ShadowToast.getTextOfLatestToast());

        // A number that already belongs to a user of a store is refused by the backend.
        ((EditText) add.findViewById(R.id.edtMobileNumber)).setText(other.phone);
        ((EditText) add.findViewById(R.id.edtEmail)).setText("kiran@shop");
        // The email is checked before the number goes to the backend, so this toast is about the
        // email.
        tap(add, R.id.img_save);
        assertEquals(add.getString(R.string.str_EmailIDisnotValid), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edtEmail)).setText("");
        // With the email cleared the form passes its own checks, and the backend refuses the
        // number held by another store's owner.
        tap(add, R.id.img_save);
        waitForDialog(other.phone + " is already a user of a store");
        // The store still holds only its owner, and the screen stays open for another try.
        assertEquals(1, store.users.size());
        assertFalse(add.isFinishing());
        ((TextView) add.findViewById(R.id.edtMobileNumber)).setText("9844400008");
        // A new number then succeeds on the same screen without reopening it.
        tap(add, R.id.img_save);
        waitForDialog("Kiran has been added.");
        assertEquals(2, store.users.size());
    }
}
