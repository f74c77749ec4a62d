/*
 * Robolectric tests for the tutor's marketing-video screen, a view pager whose page 0 lists
 * template types and page 1 lists the signed-in user's videos. page switches pages without
 * animation and finds the page fragment by its tag. The tests drive the options bottom sheet, the
 * delete confirmation, download and playback, and check the rule's "growVideos" records. Some
 * tests seed or change those records before the screen opens, so the first load already sees the
 * change.
 */
package app.ui.tutor.grow.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.chat.enums.AttachmentFileManager;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class GrowVideosActivityTest {

    /**
     * User 11 owns the two seeded videos that the list tests expect.
     */
    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    private GrowVideosActivity open() {
        server.signIn(TUTOR);
        return Screens.open(GrowVideosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GrowVideosActivity.class));
    }

    private static Fragment page(GrowVideosActivity screen, int position) {
        // Passing false skips the smooth scroll, so after the pause the page is attached and can
        // be found.
        screen.binding.viewPager.setCurrentItem(position, false);
        Screens.settle(500);
        // The lookup relies on each page fragment being tagged "f" followed by its position.
        return screen.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static int rows(Fragment page, int listId) {
        return ((RecyclerView) page.requireView().findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void showsTheTemplateTypesAndTheUsersOwnVideos() {
        GrowVideosActivity screen = open();

        assertEquals(3, rows(page(screen, 0), R.id.rv_template_types));
        Fragment videos = page(screen, 1);
        assertEquals(2, rows(videos, R.id.recycler_view));
        // With two videos loaded, the empty-state layout must stay hidden.
        assertEquals(View.GONE, videos.requireView().findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void tappingATemplateTypeOpensTheTemplatesOfThatType() {
        GrowVideosActivity screen = open();
        RecyclerView types = page(screen, 0).requireView().findViewById(R.id.rv_template_types);

        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity templates = Screens.follow(screen, 2000);

        assertTrue(templates instanceof VideoTemplatesActivity);
        Screens.waitFor(() -> ((RecyclerView) templates.findViewById(R.id.rv_video_templates))
                .getAdapter().getItemCount() == 2);
        String shown = Screens.text(templates);
        assertTrue(shown, shown.contains("New batch starting") && shown.contains("Limited seats left"));
        // The error view stays hidden once the two templates of the tapped type have loaded.
        assertEquals(View.GONE, templates.findViewById(R.id.tv_video_templates_error).getVisibility());
    }

    @Test
    public void aVideosOptionsShownWhileTheScreenIsRecreatedComeBackAndOnlyClose() {
        server.signIn(TUTOR);
        ActivityController<GrowVideosActivity> controller = Robolectric.buildActivity(GrowVideosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GrowVideosActivity.class)).setup();
        // The longer pause lets the videos page load before its first row is used.
        Screens.settle(1500);
        RecyclerView list = page(controller.get(), 1).requireView().findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoOptionsImg).performClick();
        Screens.settle(300);

        // Recreating while the options sheet is open checks that it comes back under the same tag.
        controller.recreate();
        Screens.settle(500);
        DialogFragment options = (DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("VIDEO_OPTIONS_BOTTOM_SHEET");
        options.requireView().findViewById(R.id.delete_video).performClick();
        Screens.settle(300);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("VIDEO_OPTIONS_BOTTOM_SHEET"));
        // After recreation, tapping delete only closes the restored sheet; v901 is still on the
        // server.
        assertNotNull(server.records().find("growVideos", "videoId", "v901"));
    }

    @Test
    public void deletingAVideoFromItsOptionsAfterConfirmingRemovesItAndReloadsTheList() {
        GrowVideosActivity screen = open();
        Fragment videos = page(screen, 1);

        RecyclerView list = videos.requireView().findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoOptionsImg).performClick();
        Screens.settle(300);
        DialogFragment options = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("VIDEO_OPTIONS_BOTTOM_SHEET");
        View delete = options.requireView().findViewById(R.id.delete_video);
        assertEquals("Delete video", ((TextView) delete.findViewById(R.id.item_text)).getText().toString());
        delete.performClick();
        Screens.settle(300);
        // Delete first opens a confirmation dialog, and only its done button removes the video.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        Screens.settle(1500);

        assertEquals("Video deleted", ShadowToast.getTextOfLatestToast());
        // The same page instance is checked, so the list reloads in place and shows the one video
        // left out of two.
        assertEquals(1, rows(videos, R.id.recycler_view));
        assertTrue(server.records().find("growVideos", "videoId", "v901") == null);
    }

    @Test
    public void aUserWithoutVideosSeesTheEmptyState() {
        server.signIn(12);
        // The record at index 2 is dropped before the screen loads; the test expects user 12 to
        // have no videos after that.
        server.records().list("growVideos").remove(2);
        GrowVideosActivity screen = Screens.open(GrowVideosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GrowVideosActivity.class));

        Fragment videos = page(screen, 1);
        assertEquals(View.VISIBLE, videos.requireView().findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void downloadingAReadyVideoSavesTheFileTheServerMade() throws Exception {
        // Storage permissions are granted in advance, so the download runs without a permission
        // prompt.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GrowVideosActivity screen = open();
        Fragment videos = page(screen, 1);

        RecyclerView list = videos.requireView().findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoOptionsImg).performClick();
        Screens.settle(300);
        DialogFragment options = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("VIDEO_OPTIONS_BOTTOM_SHEET");
        options.requireView().findViewById(R.id.download_video).performClick();
        Screens.waitFor(() -> "Video downloaded".equals(ShadowToast.getTextOfLatestToast()));

        // The saved file is found from the video's title, and its content must contain that title,
        // which ties it to the server's video.
        File file = AttachmentFileManager.INSTANCE.getMarketingVideoFile(screen, "Admissions open 2027");
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("Admissions open 2027"));
    }

    @Test
    public void afterDeletingTheFirstVideoTappingTheRemainingOnePlaysThatVideo() {
        // v902 gets status 1 before opening, so the row left after v901 is deleted can be played.
        server.records().find("growVideos", "videoId", "v902").addProperty("status", 1);
        GrowVideosActivity screen = open();
        Fragment videos = page(screen, 1);

        RecyclerView list = videos.requireView().findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoOptionsImg).performClick();
        Screens.settle(300);
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("VIDEO_OPTIONS_BOTTOM_SHEET"))
                .requireView().findViewById(R.id.delete_video).performClick();
        Screens.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        Screens.settle(1500);
        assertEquals(1, rows(videos, R.id.recycler_view));

        // Row 0 now holds v902; the player's title shows that the tap opened the remaining video
        // and not the deleted one.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity played = Screens.follow(screen, 2000);
        assertTrue(played instanceof GrowVideoPlayActivity);
        assertEquals("Toppers of the month", String.valueOf(((GrowVideoPlayActivity) played).binding.toolbar.getTitle()));
    }
}
