/*
 * Drives ContentListPresenterImpl with the application's own DataManager and scheduler provider,
 * signed in as user 21, and attaches a proxy view that logs each showContent call as its item
 * names followed by a | separator. The single test loads the top level of course 1001, then a
 * folder, then the top level again with a search query, and checks the whole log in order.
 */
package app.course.content.list;

import static org.junit.Assert.assertEquals;
import static stubs.run.Screens.waitFor;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.CoachingApplication;
import app.data.DataManager;
import app.data.model.videostore.content.ContentBaseModel;
import app.data.model.videostore.content.GetBatchContentModel;
import app.di.component.ApplicationComponent;
import io.reactivex.disposables.CompositeDisposable;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ContentListPresenterImplTest {

    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Flat log of the names shown, with one | closing each showContent call. The test waits on its
     * size, for example 3 entries after the first load and 5 after the second.
     */
    private final List<String> shown = new ArrayList<>();
    private ContentListPresenterImpl<ContentListView> presenter;

    @Before
    public void setUp() throws Exception {
        ApplicationComponent component = ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent();
        DataManager dataManager = component.getDataManager();
        // The value returned by signIn(21) is stored before the presenter is built, so every
        // request the presenter makes goes out signed in as user 21.
        dataManager.setLastMode(server.records().signIn(21));
        ContentListView view = (ContentListView) Proxy.newProxyInstance(ContentListView.class.getClassLoader(),
                new Class<?>[]{ContentListView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showContent")) {
                        for (ContentBaseModel item : ((GetBatchContentModel.BatchContentModel) args[0]).getContentList()) {
                            shown.add(item.getName());
                        }
                        shown.add("|");
                    }
                    // Boolean view methods answer false and all others answer null, so a view
                    // method returning another primitive would fail when null is unboxed.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        presenter = new ContentListPresenterImpl<>(dataManager, component.getSchedulerProvider(), new CompositeDisposable());
        presenter.onAttach2(view);
    }

    @Test
    public void loadsTheCoursesTopLevelThenAFoldersContentAndFiltersBySearch() {
        // Each load is awaited before the next one starts, so the batches in the log cannot
        // interleave.
        presenter.loadContent(-1, 1001, null);
        waitFor(() -> shown.contains("|"));
        presenter.loadContent(1050, 1001, null);
        waitFor(() -> shown.size() == 5);
        // The query stays on the presenter, so the following top-level load shows only Geometry
        // notes, which brings the log to 5 + 2 = 7 entries.
        presenter.setSearchQuery("notes");
        presenter.loadContent(-1, 1001, null);
        waitFor(() -> shown.size() == 7);
        assertEquals("[Algebra, Geometry notes, |, Linear equations, |, Geometry notes, |]", shown.toString());
    }
}
