/*
 * Covers the course overview screen: applying, removing and being refused a coupon, liking the
 * course, adding it to the library, and the pager of upcoming live classes. The live tests also
 * cover joining a class and raising a hand over Agora RTM. Each opening signs in through the rule,
 * starts CourseOverviewActivity with a course id and waits until the coupon list shows one coupon.
 * The live tests use a second RTM client, logged in as the tutor, to watch channel members and
 * incoming raise-hand invitations. One test creates the class itself through GoLiveActivity before
 * a student finds it on the overview.
 */
package app.ui.common.videostore.batchdetail.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.live.chat.ChatSingleton;
import app.restriction.upcoming.UpcomingLiveAdapter;
import app.ui.live.GoLiveActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CourseOverviewActivityTest {

    /**
     * Default course; the live tests open courses 704 and 711 instead.
     */
    private static final int COURSE = 701;

    @Rule
    public final ServerRule server = new ServerRule();

    private CourseOverviewActivity open(int student) {
        return open(student, AppHelper.UserRole.STUDENT, COURSE);
    }

    /**
     * Waits until exactly one coupon is listed, so every course opened here must offer one coupon
     * for the wait to end.
     */
    private CourseOverviewActivity open(int user, AppHelper.UserRole role, int course) {
        DataManager dataManager = server.signIn(user, role);
        CourseOverviewActivity screen = Screens.open(CourseOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseOverviewActivity.class)
                        .putExtra(CourseOverviewActivity.PARAM_COURSE_ID, course));
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rv_student_coupons)).getAdapter().getItemCount() == 1);
        return screen;
    }

    private static String text(CourseOverviewActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Fetches the row again after a short settle on each call, because the action text changes as
     * the coupon is applied and removed.
     */
    private static TextView couponAction(CourseOverviewActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_student_coupons);
        Screens.settle(50);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.couponAction);
    }

    /**
     * Returns the first CLAIMED redeem record for the student, or null if there is none; removing
     * a coupon must leave no CLAIMED record.
     */
    private JsonObject claimed(int student) {
        for (JsonElement e : server.records().list("couponRedeems")) {
            JsonObject redeem = e.getAsJsonObject();
            if (redeem.get("userId").getAsInt() == student && "CLAIMED".equals(redeem.get("state").getAsString())) return redeem;
        }
        return null;
    }

    @Test
    public void studentAppliesAndRemovesACoupon() {
        CourseOverviewActivity screen = open(301);
        assertEquals("Science", text(screen, R.id.tv_overview_categories));
        assertEquals("APPLY", couponAction(screen).getText().toString());

        couponAction(screen).performClick();
        waitFor(() -> "WELCOME10".equals(text(screen, R.id.tv_applied_coupon)));
        waitFor(() -> "REMOVE".equals(couponAction(screen).getText().toString()));
        // The claimed redeem records a discount of 400 for this course.
        assertEquals(400, claimed(301).get("discountAmount").getAsInt());

        couponAction(screen).performClick();
        waitFor(() -> text(screen, R.id.tv_applied_coupon).isEmpty());
        assertNull(claimed(301));
        assertEquals("APPLY", couponAction(screen).getText().toString());

        screen.findViewById(R.id.btn_course_like).performClick();
        waitFor(() -> "Liked".equals(text(screen, R.id.btn_course_like)));
        // Liking changes the button text to Liked and stores a like with status 1 as the first
        // courseLikes record.
        assertEquals(1, server.records().list("courseLikes").get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void tutorAddsTheCourseToTheLibrary() {
        CourseOverviewActivity screen = open(11, AppHelper.UserRole.TUTOR, COURSE);
        screen.findViewById(R.id.btn_add_to_library).performClick();
        // The add button hides once the course is added, and the first library record names this
        // course.
        waitFor(() -> screen.findViewById(R.id.btn_add_to_library).getVisibility() == android.view.View.GONE);
        assertEquals(COURSE, server.records().list("courseLibrary").get(0).getAsJsonObject().get("courseId").getAsInt());
    }

    @Test
    public void aCouponUsedUpByTheStudentIsRefused() {
        // Student 21 is refused with a used-up toast, no claim is recorded and no coupon is shown
        // as applied.
        CourseOverviewActivity screen = open(21);
        couponAction(screen).performClick();
        waitFor(() -> "This coupon has been used up".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(claimed(21));
        assertEquals("", text(screen, R.id.tv_applied_coupon));
    }

    @Test
    public void studentJoinsTheLiveClassOfTheCourseAndRaisesAHand() throws Exception {
        // A second RTM client stands in for the tutor: it logs in as "11", records invitations
        // through a proxy listener that handles onRemoteInvitationReceived and returns null for
        // every other method, and joins channel "1420", the id of the live class the student
        // joins.
        RtmClient tutor = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "live-app", null);
        tutor.login(null, "11", null);
        List<RemoteInvitation> hands = new ArrayList<>();
        tutor.getRtmCallManager().setEventListener((RtmCallEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RtmCallEventListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onRemoteInvitationReceived")) hands.add((RemoteInvitation) args[0]);
                    return null;
                }));
        RtmChannel live = tutor.createChannel("1420", null);
        live.join(null);
        DataManager student = server.signIn(301);
        // The org code set here is the name that the expected raise-hand message quotes.
        student.setLastCoupon(301);
        student.setOrgCode("Aarav Learner");
        try {
            CourseOverviewActivity screen = joinsTheLiveClass(live);
            screen.findViewById(R.id.btn_raise_hand).performClick();
            waitFor(() -> hands.size() == 1);
            assertEquals("301", hands.get(0).getCallerId());
            assertEquals("New raise hand request from Aarav Learner", hands.get(0).getContent());
        } finally {
            // The tutor client logs out even when an assertion fails, so its session does not
            // outlive the test.
            tutor.logout(null);
        }
    }

    @Test
    public void aNewUpcomingListReplacesTheShownPages() {
        ViewPager pager = open(301, AppHelper.UserRole.STUDENT, 704).findViewById(R.id.vp_upcoming_live);
        waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);
        UpcomingLiveAdapter adapter = (UpcomingLiveAdapter) pager.getAdapter();
        String second = adapter.getUpcomingLiveListModelList().get(1).getTitle();
        // Replaces the adapter's items with a list holding only the second entry; the pager must
        // drop its old pages and show that entry alone.
        adapter.setItems(true, false, new ArrayList<>(adapter.getUpcomingLiveListModelList().subList(1, 2)));
        Screens.settle(50);
        assertEquals(1, pager.getChildCount());
        assertEquals(second, ((TextView) pager.getChildAt(0).findViewById(R.id.tv_upcoming_live_title)).getText().toString());
    }

    @Test
    public void aClassATutorGoesLiveWithOnTheCourseIsOnItsOverviewForAStudentToJoin() {
        // The tutor creates a live class on course 711 and GoLiveActivity.leaveClass is called
        // before student 301 signs in and opens that course's overview.
        server.signIn(11).setLastCoupon(11);
        GoLiveActivity goLive = Screens.open(GoLiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoLiveActivity.class)
                .putExtra(GoLiveActivity.PARAM_ENTITY_ID, 711).putExtra(GoLiveActivity.PARAM_LIVE_MODE, true));
        ((EditText) goLive.findViewById(R.id.et_live_title)).setText("Dice odds live");
        goLive.findViewById(R.id.btn_go_live).performClick();
        waitFor(() -> ((TextView) goLive.findViewById(R.id.tv_live_sessions)).getText().toString().contains("Dice odds live"));
        GoLiveActivity.leaveClass();

        server.signIn(301, AppHelper.UserRole.STUDENT);
        CourseOverviewActivity screen = Screens.open(CourseOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseOverviewActivity.class).putExtra(CourseOverviewActivity.PARAM_COURSE_ID, 711));
        ViewPager pager = screen.findViewById(R.id.vp_upcoming_live);
        waitFor(() -> pager.getAdapter().getCount() == 1 && pager.getChildCount() > 0);
        assertEquals("Dice odds live", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_upcoming_live_title)).getText().toString());
        pager.getChildAt(0).findViewById(R.id.tv_trial_go_live).performClick();
        // Joining from the overview adds student 301 to the new class's joinedIds.
        JsonObject created = server.records().find("liveClasses", "title", "Dice odds live");
        waitFor(() -> created.has("joinedIds") && created.getAsJsonArray("joinedIds").contains(new JsonPrimitive(301)));
    }

    private CourseOverviewActivity joinsTheLiveClass(RtmChannel live) {
        // Before joining, the raise-hand button is hidden and the first upcoming page is "Geometry
        // doubt class"; the join makes 301 the only joinedIds entry of class 1420.
        CourseOverviewActivity screen = open(301, AppHelper.UserRole.STUDENT, 704);
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.btn_raise_hand).getVisibility());
        ViewPager pager = screen.findViewById(R.id.vp_upcoming_live);
        waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);
        TextView join = pager.getChildAt(0).findViewById(R.id.tv_trial_go_live);
        assertEquals("Geometry doubt class", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_upcoming_live_title)).getText().toString());
        join.performClick();
        waitFor(() -> server.records().find("liveClasses", "id", 1420).getAsJsonArray("joinedIds").size() == 1);
        assertEquals(301, server.records().find("liveClasses", "id", 1420).getAsJsonArray("joinedIds").get(0).getAsInt());
        List<String> members = new ArrayList<>();
        // getMembers answers through a callback, so each poll checks the list filled by an earlier
        // call and keeps polling until "301" is among the channel members.
        waitFor(() -> {
            live.getMembers(new ResultCallback<List<RtmChannelMember>>() {
                @Override public void onSuccess(List<RtmChannelMember> list) {
                    members.clear();
                    for (RtmChannelMember m : list) members.add(m.getUserId());
                }
                @Override public void onFailure(ErrorInfo error) { }
            });
            return members.contains("301");
        });
        // After joining, the chat singleton holds tutor id 11 and the raise-hand button is
        // visible.
        assertEquals(11, ChatSingleton.Companion.getInstance().getTutorId());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.btn_raise_hand).getVisibility());
        return screen;
    }
}
