/*
 * Covers the three role homes and what opens from them. Tests include splash routing for a
 * signed-in student, deeplinks passed in the home's intent, each role's bottom tabs, the student's
 * profile tab and drawer, the forced update dialog and the organisation's one-time sharing sheet.
 * openAs signs in and waits until the home's tabs and action bar subtitle are loaded. Assertions
 * read views, toasts, dialogs and started activities through Robolectric shadows, and server-side
 * effects through the stub server's records.
 */
package app.ui.student.home;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;


import app.CoachingApplication;
import app.chat.enums.AppHelper;
import app.chat.enums.DeeplinkRouter;
import app.data.DataManager;
import app.data.model.common.deeplink.DeeplinkModel;
import app.ui.common.splash.KSplashActivity;
import app.ui.parent.home.ParentHomeActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.profile.info.StudentInfoFragment;
import app.studentprofile.mvp.UserProfileFragment;
import app.ui.common.edituserprofile.EditUserProfile;
import app.ui.common.userprofile.UserProfileActivity;
import app.ui.sharability.sheet.AppSharingBottomSheet;
import co.thanos.ykzsw.R;
import app.ui.tutor.home.BaseHomeActivity;
import app.ui.tutor.home.HomeActivity;
import app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StudentHomeActivityTest {

    private static final int STUDENT = 21;
    private static final int PARENT = 31;
    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Reaches the app's data manager through the application component, the same one the screens
     * use.
     */
    private DataManager dataManager() {
        return ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager();
    }


    /**
     * Signs in and opens the given home class. It waits until the tabs are built and the subtitle
     * is set, since both arrive after the home's data loads.
     */
    private <T extends BaseHomeActivity> T openAs(int userId, Class<T> home) {
        server.signIn(userId);
        T screen = Screens.open(home, new Intent(RuntimeEnvironment.getApplication(), home));
        waitFor(() -> !screen.tabs.isEmpty() && screen.getSupportActionBar().getSubtitle() != null);
        return screen;
    }

    /**
     * Joins the bottom menu's titles with commas in menu order, for example
     * "Home,Reports,Chats,Profile".
     */
    private static String tabNames(BaseHomeActivity home) {
        Menu menu = home.bottomTabs.getMenu();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) names.append(i > 0 ? "," : "").append(menu.getItem(i).getTitle());
        return names.toString();
    }

    /**
     * Changes the version name in Robolectric's package info for this app, so the app reads this
     * version when it checks its own.
     */
    private static void setVersionName(String versionName) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .versionName = versionName;
    }

    /**
     * Walks the shown dialogs from newest to oldest and returns the first AlertDialog. This skips
     * later dialogs of other types, such as bottom sheets, and returns null if none was shown.
     */
    private static AlertDialog latestAlert() {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    @Test
    public void signedInStudentStartsAtTheStudentHomeWithTheOrganisationAndTheirTabs() {
        server.signIn(STUDENT, AppHelper.UserRole.STUDENT);
        // Stores the logged-in mode through setSortMode before the splash opens, so the splash
        // sees a signed-in session.
        dataManager().setSortMode(AppHelper.LoginMode.MODE_LOGGED_IN);
        KSplashActivity splash = Screens.open(KSplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KSplashActivity.class));

        // The splash is expected to start the student home within the 5000 limit given to
        // Screens.follow.
        Activity next = Screens.follow(splash, 5000);

        StudentHomeActivity home = (StudentHomeActivity) next;
        waitFor(() -> !home.tabs.isEmpty() && home.getSupportActionBar().getSubtitle() != null);
        assertEquals("Demo Coaching Institute", home.getTitle().toString());
        assertEquals("Meera Student", home.getSupportActionBar().getSubtitle().toString());
        assertEquals("Home,My Batches,Reports,Store,Profile", tabNames(home));
    }

    /**
     * Builds a deeplink from a screen name and two params and passes it as the home's intent
     * extra, so the home handles it on opening.
     */
    private StudentHomeActivity openWithDeeplink(String screen, String paramOne, String paramTwo) {
        server.signIn(STUDENT, AppHelper.UserRole.STUDENT);
        DeeplinkModel deeplink = new DeeplinkModel();
        deeplink.setScreen(screen);
        deeplink.setParamOne(paramOne);
        deeplink.setParamTwo(paramTwo);
        return Screens.open(StudentHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), StudentHomeActivity.class)
                .putExtra(DeeplinkRouter.PARAM_DEEPLINK_MODEL, deeplink));
    }

    @Test
    public void aBatchLinkInTheHomesIntentAsksToJoinTheBatchOfItsCode() {
        // For the batches screen, paramTwo carries the batch code. B103 is expected to resolve to
        // batch 103 and send a join request.
        openWithDeeplink("SCREEN_BATCHES", null, "B103");
        waitFor(() -> "Request sent to join Maths Foundation".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.records().find("batches", "id", 103).getAsJsonArray("requestIds").contains(new JsonPrimitive(STUDENT)));
    }

    @Test
    public void aBatchLinkWithoutACodeIsRefusedBeforeAnyRequest() {
        // A blank code is refused at once with a toast that ends with the code as given. The
        // settle gives any request time to arrive before checking that none did.
        openWithDeeplink("SCREEN_BATCHES", null, " ");
        assertEquals("No batch found for the code ", ShadowToast.getTextOfLatestToast());
        Screens.settle(300);
        assertEquals(0, server.records().find("batches", "id", 103).getAsJsonArray("requestIds").size());
    }

    @Test
    public void aRequestLinkInTheHomesIntentIsSentToItsUrl() {
        // For the home screen, paramOne is the HTTP method and paramTwo a relative URL. The toast
        // reflects the response.
        openWithDeeplink("SCREEN_HOME", "GET", "v2/org/settings/login?orgId=1");
        waitFor(() -> "Org settings".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void parentHomeShowsTheParentsTabs() {
        ParentHomeActivity home = openAs(PARENT, ParentHomeActivity.class);

        assertEquals("Sunil Parent", home.getSupportActionBar().getSubtitle().toString());
        assertEquals("Home,Reports,Chats,Profile", tabNames(home));
    }

    @Test
    public void tutorHomeShowsTheTutorsTabsAndItsBatchesTabOpensTheBatchList() {
        HomeActivity home = openAs(TUTOR, HomeActivity.class);

        assertEquals("Home,Batches,Chats,Store,Grow", tabNames(home));
        // Selecting the Batches tab is expected to start AllBatchesActivity instead of swapping
        // the home's fragment.
        home.bottomTabs.setSelectedItemId(home.bottomTabs.getMenu().getItem(1).getItemId());

        assertEquals(AllBatchesActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theProfileTabShowsTheStudentsOwnProfile() {
        StudentHomeActivity home = openAs(STUDENT, StudentHomeActivity.class);
        // Index 4 is the Profile tab in the student's menu order.
        home.bottomTabs.setSelectedItemId(home.bottomTabs.getMenu().getItem(4).getItemId());

        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof UserProfileFragment);
        TextView name = home.findViewById(R.id.userName);
        waitFor(() -> "Meera Student".equals(name.getText().toString()));
    }

    @Test
    public void aStudentsDrawerOffersOnlyTheirOwnProfileWhoseSectionsTheyEdit() {
        server.signIn(STUDENT, AppHelper.UserRole.STUDENT);
        StudentHomeActivity home = Screens.open(StudentHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentHomeActivity.class));
        Menu drawer = home.drawerMenu.getMenu();
        assertEquals(1, drawer.size());
        assertEquals("Edit profile", drawer.getItem(0).getTitle().toString());
        while (shadowOf(home).getNextStartedActivity() != null) ;

        drawer.performIdentifierAction(drawer.getItem(0).getItemId(), 0);
        UserProfileActivity profile = (UserProfileActivity) Screens.follow(home, 2000);
        TextView name = profile.findViewById(R.id.userName);
        waitFor(() -> "Meera Student".equals(name.getText().toString()));
        ViewPager pager = profile.findViewById(R.id.viewPagerProfileTabs);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        StudentInfoFragment info = (StudentInfoFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        waitFor(() -> info.getView() != null);
        RecyclerView sections = info.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> sections.getAdapter() != null && sections.findViewHolderForAdapterPosition(0) != null);
        // Position 0's edit control in the info section is expected to start EditUserProfile for a
        // result.
        sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editLayout).performClick();
        assertEquals(EditUserProfile.class.getName(),
                shadowOf(profile).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void anUnsupportedVersionMustBeUpdatedBeforeTheHomeCanBeUsed() {
        // Version 0.9 is set before the home opens, so the version check sees it as unsupported.
        setVersionName("0.9");
        StudentHomeActivity home = openAs(STUDENT, StudentHomeActivity.class);
        waitFor(() -> latestAlert() != null);
        AlertDialog alert = latestAlert();
        // The update alert must not be cancelable, so the user cannot dismiss it and keep using
        // the home.
        assertFalse(shadowOf(alert).isCancelable());

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle(50);

        // Confirming the alert is expected to finish the home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void theOrganisationsSharingCardOpensOnceInTheShareSheet() {
        // A sharing card is added to organisation 1's details before any home opens, so the tutor
        // home shows it in the share sheet.
        JsonObject card = new JsonObject();
        card.addProperty("sharingId", "invite-1");
        card.addProperty("title", "Invite your friends");
        card.addProperty("description", "Share the app with your classmates");
        JsonArray cards = new JsonArray();
        cards.add(card);
        server.records().find("orgs", "id", 1).getAsJsonObject("details").add("appSharingData", cards);

        openAs(TUTOR, HomeActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppSharingBottomSheet);
        AppSharingBottomSheet sheet = (AppSharingBottomSheet) ShadowDialog.getLatestDialog();
        assertEquals("Invite your friends", ((TextView) sheet.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Share the app with your classmates", ((TextView) sheet.findViewById(R.id.tvDescription)).getText().toString());
        // The sheet's title and description are expected to show, along with a template toast.
        assertEquals("Not a valid template.", ShadowToast.getTextOfLatestToast());
        sheet.dismiss();

        // Reopening the home must not show the sheet again. Counting every sharing sheet shown
        // across the test should give exactly one.
        openAs(TUTOR, HomeActivity.class);
        Screens.settle(500);
        long sheets = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AppSharingBottomSheet).count();
        assertEquals(1, sheets);
    }
}
