/*
 * Declares the abstract data-binding base for a live session screen. It keeps final references to
 * its players, WebRTC renderers, bars, loaders and text views, plus three nested bindings. A
 * concrete subclass supplies every view through the constructor and implements setViewModel.
 * viewModel is the only mutable field and holds null until something assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.livesession.viewmodel.LiveSessionViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;

import org.webrtc.SurfaceViewRenderer;

public abstract class MeetingBaseBinding extends ViewDataBinding {
    public final PlayerView playerView;
    public final FrameLayout playerContainer;
    public final FragmentContainerView fragmentContainer;
    /**
     * These three fields are bindings of included layouts, so their views are reached through them
     * rather than as fields here.
     */
    public final VideoCallControlsBaseBinding controlsBinding;
    public final BaseScreenBinding panelBinding;
    public final ContentBindingBase overlayBinding;
    public final LinearLayout topBar;
    public final LinearLayout bottomBar;
    public final LinearLayout sideBar;
    /**
     * One of four separate SurfaceViewRenderer surfaces (local, remote, preview and thumbnail);
     * nothing in this class connects any of them to a stream.
     */
    public final SurfaceViewRenderer localVideoView;
    public final LottieAnimationView loadingAnimation;
    public final SurfaceViewRenderer remoteVideoView;
    public final ProgressBar progressBar;
    public final Spinner spinner;
    public final SurfaceViewRenderer previewView;
    public final SurfaceViewRenderer thumbnailView;
    public final TextView titleText;
    public final TextView subtitleText;

    public final TextView statusText;
    public final TextView timerText;
    public final VideoView introVideo;
    /**
     * The constructor never sets this field, so it stays null until assigned.
     */
    public LiveSessionViewModel viewModel;

    /**
     * Only declared here; the concrete subclass decides how the model is stored and applied.
     */
    public abstract void setViewModel(LiveSessionViewModel viewModel);

    /**
     * The first three arguments go to ViewDataBinding unchanged, with localFieldCount being the
     * number of observable fields the binding tracks. Every view is stored as given, with no null
     * check. Several parameters share a type (three LinearLayouts, four SurfaceViewRenderers and
     * four TextViews), so swapping two of them still compiles but wires the wrong view to a field.
     */
    public MeetingBaseBinding(Object bindingComponent, View root, int localFieldCount,
                              PlayerView playerView, FrameLayout playerContainer, FragmentContainerView fragmentContainer,
                              VideoCallControlsBaseBinding controlsBinding, BaseScreenBinding panelBinding,
                              ContentBindingBase overlayBinding, LinearLayout topBar, LinearLayout bottomBar, LinearLayout sideBar, SurfaceViewRenderer localVideoView,
                              LottieAnimationView loadingAnimation, SurfaceViewRenderer remoteVideoView, ProgressBar progressBar,
                              Spinner spinner, SurfaceViewRenderer previewView, SurfaceViewRenderer thumbnailView,
                              TextView titleText, TextView subtitleText, TextView statusText, TextView timerText, VideoView introVideo) {
        super(bindingComponent, root, localFieldCount);
        this.playerView = playerView;
        this.playerContainer = playerContainer;
        this.fragmentContainer = fragmentContainer;
        this.controlsBinding = controlsBinding;
        this.panelBinding = panelBinding;
        this.overlayBinding = overlayBinding;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.sideBar = sideBar;
        this.localVideoView = localVideoView;
        this.loadingAnimation = loadingAnimation;
        this.remoteVideoView = remoteVideoView;
        this.progressBar = progressBar;
        this.spinner = spinner;
        this.previewView = previewView;
        this.thumbnailView = thumbnailView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.timerText = timerText;
        this.introVideo = introVideo;
    }
}
