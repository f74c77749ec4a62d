/*
 * Robolectric tests of the home feed as each role's home activity shows it, with cards, users and
 * tokens held in the server rule's records. openHome signs a user in, opens that role's home
 * activity and waits until HomeFeedFragment is in home_container. Tests then wait for card text or
 * views, because each card's content loads asynchronously after the tab's card list. Several tests
 * edit or add feedCards records before opening a home, and some drive card holders and adapters
 * directly. Others check what leaves the screen: started intents, device-check records, refreshed
 * tokens and events pushed through CleverTap.
 */
package app.homefeed.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.CoachingApplication;
import app.chat.enums.AppHelper;
import app.chat.enums.DeeplinkRouter;
import app.data.DataManager;
import app.chat.enums.cards.CardsRefreshEvent;
import app.data.model.common.deeplink.DeeplinkModel;
import app.ui.common.jwplayer.CustomJWPlayerView;
import app.ui.common.videostore.browse.BrowseStoreActivity;
import app.ui.common.jwplayer.JWPlayerActivity;
import app.ui.common.offline.player.ExoPlayerActivity;
import app.homefeed.holder.WebViewCardHolder;
import app.alsalio.ui.CourseListingAdapter;
import app.data.model.homefeed.AlsaLioItemModel;
import app.data.model.homefeed.EmblemModel;
import jwplayer.webview.PlayerState;
import app.ui.parent.home.ParentHomeActivity;
import app.ui.student.home.StudentHomeActivity;
import app.ui.tutor.home.HomeActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedFragmentTest {

    /**
     * Ids of users in the server records, one for each role's home activity.
     */
    private static final int STUDENT = 21;
    private static final int TUTOR = 11;
    private static final int PARENT = 31;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Waiting until home_container holds HomeFeedFragment guarantees the feed is attached before
     * any card is looked for. The cast to FragmentActivity requires every home class passed in to
     * be one.
     */
    private <T extends android.app.Activity> T openHome(int userId, Class<T> home) {
        server.signIn(userId);
        T screen = Screens.open(home, new Intent(RuntimeEnvironment.getApplication(), home));
        waitFor(() -> ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.home_container) instanceof HomeFeedFragment);
        return screen;
    }

    @Test
    public void homeTabLoadsItsCardsAndEachCardItsContent() {
        StudentHomeActivity home = openHome(STUDENT, StudentHomeActivity.class);
        // The notice text arrives only with that card's own content request, so once it shows, the
        // card requests have run.
        waitFor(() -> Screens.text(home).contains("Physics test moved to Friday"));
        String shown = Screens.text(home);
        assertTrue(shown.contains("Notice board"));
        assertTrue(shown.contains("Fee due on the 10th"));
        assertTrue(shown.contains("Free plan"));
        // The welcome card has no cache key: it is not fetched and stays an error card.
        assertFalse(shown.contains("Your classes start at 9 am"));
        // The attendance card belongs to the tutor's tab, as eachRoleSeesOnlyTheCardsOfItsTab
        // shows, so it must not reach the student's tab.
        assertFalse(shown.contains("Mark attendance for Physics 11"));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCardsLoad() {
        DataManager dataManager = server.signIn(STUDENT);
        // The expired token is set in place of the signed-in one, and a refresh token issued for
        // the same user is stored with setLastUser.
        dataManager.setLastMode("tok-expired");
        dataManager.setLastUser(server.records().issueRefreshToken(server.records().find("users", "id", STUDENT)));
        StudentHomeActivity home = Screens.open(StudentHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), StudentHomeActivity.class));
        waitFor(() -> Screens.text(home).contains("Physics test moved to Friday"));
        // The cards showing proves the requests were retried after the refresh. The stored secret
        // must then differ from the expired value.
        assertFalse("tok-expired".equals(dataManager.getStoredSecret()));
    }

    @Test
    public void aCardRefusedForAnExpiredTokenShowsOnceTheRefreshedReplayAnswers() {
        DataManager dataManager = server.signIn(STUDENT);
        dataManager.setLastUser(server.records().issueRefreshToken(server.records().find("users", "id", STUDENT)));
        // buildActivity without setup leaves the activity uncreated, so the callback below is
        // registered before HomeFeedFragment exists.
        ActivityController<StudentHomeActivity> controller = Robolectric.buildActivity(StudentHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentHomeActivity.class));
        // The tab's card list goes out with the valid token; the cards it names are fetched after it expires.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // Registered with recursive set to false, so the callback sees only fragments of
                // the activity's own manager, which is where home_container's fragment lives.
                if (f instanceof HomeFeedFragment) dataManager.setLastMode("tok-expired");
            }
        }, false);
        StudentHomeActivity home = controller.setup().get();
        waitFor(() -> Screens.text(home).contains("Physics test moved to Friday"));
        assertFalse("tok-expired".equals(dataManager.getStoredSecret()));
    }

    @Test
    public void refreshEventReloadsTheCardsFromTheServer() {
        StudentHomeActivity home = openHome(STUDENT, StudentHomeActivity.class);
        waitFor(() -> Screens.text(home).contains("Physics test moved to Friday"));
        // Edits the heading of the first item of the first feed card, in place in the records.
        // Monday can only appear if the refresh event fetches the cards again instead of reusing
        // what is already shown.
        JsonObject notice = server.records().list("feedCards").get(0).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
        notice.addProperty("heading", "Physics test moved to Monday");
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getEventBus().post(new CardsRefreshEvent());
        waitFor(() -> Screens.text(home).contains("Physics test moved to Monday"));
    }

    @Test
    public void feedbackCardRefusesAnEmptyAnswerAndSendsAWrittenOne() {
        StudentHomeActivity home = openHome(STUDENT, StudentHomeActivity.class);
        waitFor(() -> Screens.text(home).contains("How was today's class?"));
        EditText input = home.findViewById(R.id.edit_feedback_input);
        View submit = home.findViewById(R.id.tv_submit_feedback);
        // An empty field only raises the toast and starts nothing.
        submit.performClick();
        assertEquals("Please provide a feedback", ShadowToast.getTextOfLatestToast());
        input.setText("Clear explanations");
        submit.performClick();
        DeeplinkModel sent = null;
        // Skips started activities until one carries a deeplink model. If none does, sent stays
        // null and the assertion below throws.
        for (Intent next; sent == null && (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            sent = next.getParcelableExtra(DeeplinkRouter.PARAM_DEEPLINK_MODEL);
        }
        assertEquals("SCREEN_FEEDBACK", sent.getScreen());
        // The written answer travels in the deeplink's variables under value.
        assertEquals("Clear explanations", sent.getVariables().get("value").getAsString());
    }

    @Test
    public void integrityCardReportsTheDeviceCheckToTheServer() {
        openHome(STUDENT, StudentHomeActivity.class);
        // Opening the home alone runs the check. The card reports a failed check as well, as
        // verified false with an error object.
        waitFor(() -> server.records().list("deviceVerifications").size() > 0);
        JsonObject verification = server.records().list("deviceVerifications").get(0).getAsJsonObject();
        assertEquals(STUDENT, verification.get("userId").getAsInt());
        assertFalse(verification.get("verified").getAsBoolean());
        assertTrue(verification.get("error").isJsonObject());
    }

    /**
     * Waits until the adapter has the position, scrolls to it, then waits again until its holder
     * is laid out with the wanted child, because off-screen positions have no holder. For example,
     * position 3 with webView.
     */
    private <T extends View> T cardView(StudentHomeActivity home, int position, int id) {
        RecyclerView cards = home.findViewById(R.id.recyclerView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > position);
        cards.scrollToPosition(position);
        waitFor(() -> cards.findViewHolderForAdapterPosition(position) != null
                && cards.findViewHolderForAdapterPosition(position).itemView.findViewById(id) != null);
        return cards.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void webViewCardLoadsItsPageAndRoutesDeeplinksOnlyFromThatOrigin() {
        StudentHomeActivity home = openHome(STUDENT, StudentHomeActivity.class);
        WebView page = cardView(home, 3, R.id.webView);
        // After the page URL loads, every intent started so far is drained, so later reads see
        // only what the bridge starts.
        waitFor(() -> "https://planner.example/week".equals(shadowOf(page).getLastLoadedUrl()));
        while (shadowOf(home).getNextStartedActivity() != null) { }
        // The bridge is the object the card registered under the JavaScript name mobile. Calling
        // it here does what the page's script would.
        WebViewCardHolder.MobileBridge bridge = (WebViewCardHolder.MobileBridge) shadowOf(page).getJavascriptInterface("mobile");
        String link = "{\"screen\":\"SCREEN_STORE_LISTING\",\"paramTwo\":\"7\"}";

        // While a page on another origin is current, the same deeplink must start nothing.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://elsewhere.example/week", null);
        bridge.exceuteDeeplink(link);
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // A page on the card's own origin, with a query added, lets the deeplink route. Its
        // paramTwo of 7 becomes the single store category id.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://planner.example/week?day=2", null);
        bridge.exceuteDeeplink(link);
        Intent routed = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowseStoreActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("[7]", routed.getStringArrayListExtra(BrowseStoreActivity.PARAM_CATEGORY_IDS).toString());
    }

    @Test
    public void inlineVideoCardPlaysNothingWithoutALicenceAndOpensEachInItsPlayer() {
        StudentHomeActivity home = openHome(STUDENT, StudentHomeActivity.class);
        // Card 4 holds a nested RecyclerView of videos, and the first two holders must both exist
        // before their players are read.
        RecyclerView videos = cardView(home, 4, R.id.recyclerView);
        waitFor(() -> videos.findViewHolderForAdapterPosition(1) != null);
        CustomJWPlayerView first = videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.custom_player);
        CustomJWPlayerView second = videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.custom_player);
        // Neither inline player is playing after the card loads.
        assertFalse(first.getState() == PlayerState.PLAYING || second.getState() == PlayerState.PLAYING);
        while (shadowOf(home).getNextStartedActivity() != null) { }

        // Each video opens the player its data calls for: the first JWPlayerActivity with key
        // jwKey4101, the second ExoPlayerActivity.
        first.performClick();
        Intent jw = shadowOf(home).getNextStartedActivity();
        assertEquals(JWPlayerActivity.class.getName(), jw.getComponent().getClassName());
        assertEquals("jwKey4101", jw.getStringExtra(JWPlayerActivity.PARAM_KEY));

        second.performClick();
        Intent exo = shadowOf(home).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), exo.getComponent().getClassName());
        // Opening the started intent must leave the player ready and set to play when ready.
        ExoPlayerActivity player = Screens.open(ExoPlayerActivity.class, exo);
        assertEquals(com.google.android.exoplayer2.Player.STATE_READY, player.getPlayer().getPlaybackState());
        assertTrue(player.getPlayer().getPlayWhenReady());
    }

    @Test
    public void searchBarOfATabWithSearchOpensTheStoreListingOfTheTabsCategory() {
        // The parent's tab has search, so its bar shows. The click goes to the overlay button laid
        // over the bar.
        ParentHomeActivity home = openHome(PARENT, ParentHomeActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.searchView).getVisibility());

        home.findViewById(R.id.searchOverlayButton).performClick();

        Intent listing = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowseStoreActivity.class.getName(), listing.getComponent().getClassName());
        // The listing gets the tab's category, 20100, as its only id. The student's tab has no
        // search, so opening the student home shows the bar as gone.
        assertEquals("[20100]", listing.getStringArrayListExtra(BrowseStoreActivity.PARAM_CATEGORY_IDS).toString());
        assertEquals(View.GONE, openHome(STUDENT, StudentHomeActivity.class).findViewById(R.id.searchView).getVisibility());
    }

    @Test
    public void tappingTheFooterEmblemRecordsTheDynamicCardEvent() {
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastReadId(AppHelper.UserRole.STUDENT.getValue());
        // Before the home opens, setLastReadId was given the student role's value, and the pushed
        // event must carry that same value under USER TYPE.
        StudentHomeActivity home = openHome(STUDENT, StudentHomeActivity.class);
        waitFor(() -> home.findViewById(R.id.ll_footer) != null);
        TextView emblem = home.findViewById(R.id.ll_footer).findViewById(R.id.tv_emblem);
        assertEquals("Upgrade", emblem.getText().toString());
        emblem.performClick();

        // Only the last pushed event is checked, so events pushed while the home opened do not
        // matter.
        List<Map.Entry<String, Map<String, Object>>> events = CleverTapAPI.getDefaultInstance(home).pushedEvents();
        Map.Entry<String, Map<String, Object>> event = events.get(events.size() - 1);
        assertEquals("DYNAMIC_CARDS", event.getKey());
        assertEquals("FIXED", event.getValue().get("ACTION"));
        assertEquals("SCREEN_STORE_LISTING", event.getValue().get("screenName"));
        assertEquals(AppHelper.UserRole.STUDENT.getValue(), event.getValue().get("USER TYPE"));
    }

    @Test
    public void eachRoleSeesOnlyTheCardsOfItsTab() {
        // The tutor's home shows its own card, and none of the student tab's cards.
        HomeActivity home = openHome(TUTOR, HomeActivity.class);
        waitFor(() -> Screens.text(home).contains("Mark attendance for Physics 11"));
        assertFalse(Screens.text(home).contains("Physics test moved to Friday"));
    }

    @Test
    public void anEventStartingLaterWithNoEndShowsItsDateNotCompleted() {
        // Adds an events card to the student tab whose only event has a start date and time later
        // than now and no end. Its status must show the start date in d MMM yyyy form rather than
        // a completed state.
        server.records().list("feedCards").add(new Gson().fromJson("{\"id\":1809,\"tab\":\"STUDENT_HOME\",\"order\":-1,"
                + "\"type\":\"CAROUSEL_EVENTS\",\"userTypes\":[1,2],\"query\":\"homeFeed { events(id: 1809) }\",\"cacheKey\":\"events\","
                + "\"data\":{\"title\":\"Events\",\"cards\":[{\"heading\":\"Science fair\",\"startDate\":\"2099-01-15\","
                + "\"startTime\":\"10:00:00\",\"statusType\":\"TIMESERIES\",\"threeDotMenu\":[]}]}}", JsonObject.class));
        StudentHomeActivity home = openHome(STUDENT, StudentHomeActivity.class);
        waitFor(() -> Screens.text(home).contains("Science fair"));
        TextView status = home.findViewById(R.id.tvStatus);
        assertEquals("On 15 Jan 2099", status.getText().toString());
    }

    @Test
    public void aShareCardWithAMalformedBackgroundColourStillShows() {
        // The emblem's bgColor of #12 is malformed. The card must still show both its heading and
        // its emblem text.
        server.records().list("feedCards").add(new Gson().fromJson("{\"id\":1810,\"tab\":\"STUDENT_HOME\",\"order\":-1,"
                + "\"type\":\"SHARE_NEW\",\"userTypes\":[1,2],\"query\":\"homeFeed { share(id: 1810) }\",\"cacheKey\":\"share\","
                + "\"data\":{\"heading\":\"Invite your friends\",\"emblem1\":{\"text\":\"Share now\",\"bgColor\":\"#12\"}}}", JsonObject.class));
        StudentHomeActivity home = openHome(STUDENT, StudentHomeActivity.class);
        waitFor(() -> Screens.text(home).contains("Share now"));
        assertTrue(Screens.text(home).contains("Invite your friends"));
    }

    @Test
    public void aRecycledCourseRowKeepsNoFadeOrStatusLinkOfTheItemItShowedBefore() {
        // One holder is bound twice, first to a faded item whose status carries a deeplink and
        // then to a plain item, the way a RecyclerView rebinds a recycled row.
        StudentHomeActivity home = openHome(STUDENT, StudentHomeActivity.class);
        DeeplinkModel link = new DeeplinkModel();
        link.setScreen("STORE");
        EmblemModel linked = new EmblemModel();
        linked.setText("Enrolled");
        linked.setDeeplink(link);
        EmblemModel plain = new EmblemModel();
        plain.setText("Open");
        AlsaLioItemModel first = new AlsaLioItemModel();
        first.setFaded("1");
        first.setStatus(linked);
        AlsaLioItemModel second = new AlsaLioItemModel();
        second.setStatus(plain);
        CourseListingAdapter adapter = new CourseListingAdapter(home, new ArrayList<>(Arrays.asList(first, second)));
        CourseListingAdapter.BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(home), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // After the second bind, alpha must be back to 1 and ll_status must have no click
        // listener. Bind therefore has to reset both, not only set them for items that need them.
        assertEquals(1f, row.itemView.getAlpha(), 0f);
        assertFalse(row.itemView.findViewById(R.id.ll_status).hasOnClickListeners());
    }
}
