/*
 * Tests the content-updates presenter against the server rule's records, with its view replaced by
 * a dynamic proxy that logs every call. A signed-in tutor fetches one course's updates, sees three
 * of them with their metadata, and after accepting them none are pending. A student who tries to
 * accept gets an error message, and the records still hold all three as pending. Results reach the
 * view asynchronously through AppSchedulerProvider, so each check first waits for the named view
 * call with awaitCall.
 */
package app.contentupdates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.waitFor;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.data.model.videostore.contentupdates.GetContentUpdatesModel;
import app.utils.rx.AppSchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ContentUpdatesPresenterTest {

    /**
     * Course whose updates the records hold. pendingUpdates counts rows with this courseId only.
     */
    private static final int COURSE = 100;

    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Every view call in arrival order, each as the method name and its first argument, or null
     * when the method takes no arguments.
     */
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
    }

    /**
     * Signs the user in through the rule, builds the presenter on the returned DataManager with
     * fresh schedulers and disposables, then attaches the proxy view. The proxy answers boolean
     * methods with false and all others with null, so a view method returning any other primitive
     * would fail when null is unboxed.
     */
    private ContentUpdatesPresenterImpl<ContentUpdatesView> presenterFor(int userId, AppHelper.UserRole role) {
        DataManager dataManager = server.signIn(userId, role);
        ContentUpdatesView view = (ContentUpdatesView) Proxy.newProxyInstance(ContentUpdatesView.class.getClassLoader(),
                new Class<?>[]{ContentUpdatesView.class}, (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        ContentUpdatesPresenterImpl<ContentUpdatesView> presenter = new ContentUpdatesPresenterImpl<>(dataManager,
                new AppSchedulerProvider(), new CompositeDisposable());
        presenter.onAttach(view);
        return presenter;
    }

    /**
     * Waits until the named call has been logged, then returns the first argument of its earliest
     * occurrence.
     */
    private Object awaitCall(String name) {
        waitFor(() -> calls.stream().anyMatch(c -> c[0].equals(name)));
        for (Object[] c : calls) if (c[0].equals(name)) return c[1];
        return null;
    }

    /**
     * Counts update rows of COURSE whose accepted flag is false. Each row needs both courseId and
     * accepted, otherwise get returns null and the call on it throws.
     */
    private int pendingUpdates() {
        int pending = 0;
        for (JsonElement e : server.records().list("courseUpdates")) {
            if (e.getAsJsonObject().get("courseId").getAsInt() == COURSE
                    && !e.getAsJsonObject().get("accepted").getAsBoolean()) pending++;
        }
        return pending;
    }

    @Test
    public void tutorSeesTheCourseUpdatesAndAcceptsThem() {
        ContentUpdatesPresenterImpl<ContentUpdatesView> presenter = presenterFor(11, AppHelper.UserRole.TUTOR);
        assertTrue(presenter.canAcceptUpdates());
        presenter.fetchContentUpdates(COURSE);
        GetContentUpdatesModel.CourseUpdateBaseModel model = (GetContentUpdatesModel.CourseUpdateBaseModel) awaitCall("showContentUpdates");
        assertEquals(3, model.getContentUpdates().size());
        assertEquals("Kinematics revision", model.getContentUpdates().get(0).getName());
        assertEquals(1, model.getMetaData().getResources().getVideos());
        assertEquals(1, model.getMetaData().getResources().getTests());
        assertEquals("2026-12-12T08:15:00.000Z", model.getMetaData().getLastModified());

        // onUpdatesAccepted is awaited before the records are read, so the count of 0 reflects the
        // finished request.
        presenter.acceptUpdates(COURSE);
        awaitCall("onUpdatesAccepted");
        assertEquals(0, pendingUpdates());
    }

    @Test
    public void studentCannotAcceptUpdates() {
        ContentUpdatesPresenterImpl<ContentUpdatesView> presenter = presenterFor(21, AppHelper.UserRole.STUDENT);
        assertFalse(presenter.canAcceptUpdates());
        // The refusal arrives as showErrorMessage, onUpdatesAccepted never appears, and the
        // pending count stays at 3, so nothing was changed on the server side.
        presenter.acceptUpdates(COURSE);
        assertEquals("Only a tutor can accept content updates", awaitCall("showErrorMessage"));
        assertFalse(calls.stream().anyMatch(c -> c[0].equals("onUpdatesAccepted")));
        assertEquals(3, pendingUpdates());
    }
}
