/*
 * Data-binding class for the video session screen, built on MeetingBaseBinding, that nests three
 * included layouts inside the FrameLayout at slot 1. It has no expressions of its own, so
 * executeBindings, hasPendingBindings, invalidateAll and setLifecycleOwner each also act on the
 * three included bindings, keeping them in step with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.livesession.viewmodel.LiveSessionViewModel;

import co.thanos.ykzsw.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;

import org.webrtc.SurfaceViewRenderer;

public class VideoActivityBinding extends MeetingBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    public final ConstraintLayout rootLayout;

    static {
        // The size 22 matches the mapBindings array; the three includes sit under slot 1 and take
        // slots 2, 3 and 4, while id-mapped views take slots 5 to 21.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes = includes;
        includes.setIncludes(1, new String[]{"video_top_menu_layout", "live_polling_layout", "video_bottom_menu_layout_new"}, new int[]{2, 3, 4}, new int[]{R.layout.video_top_menu_layout, R.layout.live_polling_layout, R.layout.video_bottom_menu_layout_new});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.video_view, 5);
        sparseIntArray.put(R.id.linearLayout, 6);
        sparseIntArray.put(R.id.llLoadingParent, 7);
        sparseIntArray.put(R.id.lottieAnimationView, 8);
        sparseIntArray.put(R.id.tvLoadingText, 9);
        sparseIntArray.put(R.id.localGLSurfaceView, 10);
        sparseIntArray.put(R.id.pip_view_renderer, 11);
        sparseIntArray.put(R.id.studentSVR, 12);
        sparseIntArray.put(R.id.studentPIPSVR, 13);
        sparseIntArray.put(R.id.exo_player_am, 14);
        sparseIntArray.put(R.id.spinner, 15);
        sparseIntArray.put(R.id.tvVideoMessage, 16);
        sparseIntArray.put(R.id.fragmentContainer, 17);
        sparseIntArray.put(R.id.tvTextShow, 18);
        sparseIntArray.put(R.id.tvDuration, 19);
        sparseIntArray.put(R.id.llProgressBar, 20);
        sparseIntArray.put(R.id.progressBar, 21);
    }

    public VideoActivityBinding(androidx.databinding.DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 22, sIncludes, sViewsWithIds));
    }

    public VideoActivityBinding(androidx.databinding.DataBindingComponent component, View view, Object[] views) {
        // The 3 is the local field count handed to ViewDataBinding; include slots are cast to
        // their binding types and the rest per slot, for example slot 14 to the ExoPlayer
        // PlayerView and slots 10 to 13 to WebRTC renderers.
        super(component, view, 3, (PlayerView) views[14], (FrameLayout) views[1], (FragmentContainerView) views[17], (VideoCallControlsBaseBinding) views[4], (BaseScreenBinding) views[3], (ContentBindingBase) views[2], (LinearLayout) views[6], (LinearLayout) views[7], (LinearLayout) views[20], (SurfaceViewRenderer) views[10], (LottieAnimationView) views[8], (SurfaceViewRenderer) views[11], (ProgressBar) views[21], (Spinner) views[15], (SurfaceViewRenderer) views[13], (SurfaceViewRenderer) views[12], (TextView) views[19], (TextView) views[9], (TextView) views[18], (TextView) views[16], (VideoView) views[5]);
        this.dirtyFlags = -1L;
        // Clears the mapping tag on the container view and registers the three included bindings
        // as children of this one.
        this.playerContainer.setTag(null);
        setContainedBinding(this.controlsBinding);
        setContainedBinding(this.panelBinding);
        setContainedBinding(this.overlayBinding);
        ConstraintLayout constraintLayout = (ConstraintLayout) views[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // This binding's pass only clears its own flags and then runs each included binding's
        // pending work.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.overlayBinding);
        ViewDataBinding.executeBindingsOn(this.panelBinding);
        ViewDataBinding.executeBindingsOn(this.controlsBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.overlayBinding.hasPendingBindings()) {
            return true;
        }
        if (this.panelBinding.hasPendingBindings()) {
            return true;
        }
        if (this.controlsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner goes to all three includes, so any LiveData they observe follows this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.overlayBinding.setLifecycleOwner(lifecycleOwner);
        this.panelBinding.setLifecycleOwner(lifecycleOwner);
        this.controlsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(LiveSessionViewModel liveSessionViewModel) {
        // Only stores the view model in the inherited field; executeBindings never reads it, so no
        // dirty bit is set and no rebind is requested.
        this.viewModel = liveSessionViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 16 for this binding, invalidates each include as well, then requests a
            // single rebind for the whole tree.
            this.dirtyFlags = 16L;
        }
        this.overlayBinding.invalidateAll();
        this.panelBinding.invalidateAll();
        this.controlsBinding.invalidateAll();
        requestRebind();
    }
}
