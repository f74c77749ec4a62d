/*
 * Wires the player's play, pause and complete events to this activity, which turns them into
 * SubscriberData sent through the presenter's updateSubscriber. The server's answer comes back in
 * showUpdatedData and is shown under the video. Playback starts in play(), either at once from
 * PARAM_URL or after loadVideoData answers through showVideoDetails. countSent and
 * reportedPosition carry the reporting state between events, and play() sets reportedPosition
 * before any pause can be reported.
 */
package app.ui.common.jwplayer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;

import java.util.concurrent.TimeUnit;

import app.chat.enums.AppHelper;
import app.data.model.jwplayer.JWVideoData;
import app.data.model.jwplayer.SubscriberData;
import app.data.model.jwplayer.UpdatedResponseData;
import app.ui.base.BaseActivity;
import app.ui.jwplayer.JWPlayerListener;
import app.ui.jwplayer.JwPlayerMvpPresenter;
import app.ui.jwplayer.JwPlayerView;
import co.thanos.ykzsw.R;
import player.config.PlayerConfig;

/**
 * Plays one course video: the url from the Intent, or the one the server gives for the video key.
 * The first play is reported as a view count, and every pause or end reports the seconds watched
 * since the last report with the position reached.
 */
public class JWPlayerActivity extends BaseActivity implements JwPlayerView,
        VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnCompleteListener {

    public static final String PARAM_KEY = "PARAM_KEY";
    public static final String PARAM_URL = "PARAM_URL";
    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_DESC = "PARAM_DESC";
    public static final String PARAM_THUMBNAIL = "PARAM_THUMBNAIL";
    public static final String PARAM_WATERMARK_LOGO = "PARAM_WATERMARK_LOGO";
    public static final String PARAM_CONTENT_ID = "PARAM_CONTENT_ID";
    public static final String PARAM_CONTENT_TYPE = "PARAM_CONTENT_TYPE";
    public static final String PARAM_COURSE_ID = "PARAM_COURSE_ID";
    public static final String PARAM_LAST_SEEK = "PARAM_LAST_SEEK";
    public static final String PARAM_RESTRICT_DURATION = "PARAM_RESTRICT_DURATION";
    public static final String PARAM_SAMPLING_ENABLED = "PARAM_SAMPLING_ENABLED";
    public static final String PARAM_SAMPLING_DURATION = "PARAM_SAMPLING_DURATION";
    public static final String PARAM_SOURCE_TYPE = "PARAM_SOURCE_TYPE";
    public static final String PARAM_IS_COUNT_RESTRICTED = "PARAM_IS_COUNT_RESTRICTED";
    public static final String PARAM_IS_DURATION_RESTRICTED = "PARAM_IS_DURATION_RESTRICTED";

    private JwPlayerMvpPresenter<JwPlayerView> jwPresenter;

    JWPlayerView playerView;
    TextView titleText;
    TextView descText;
    TextView watchInfoText;
    TextView messageText;
    ProgressBar progressBar;

    /**
     * Set on the first play event, so the count goes out only once for each activity instance
     * rather than on every resume.
     */
    private boolean countSent;
    /** Position in seconds up to which watching has been reported. */
    private double reportedPosition;

    public void setPresenter(JwPlayerMvpPresenter<JwPlayerView> presenter) {
        this.jwPresenter = presenter;
    }

    public JwPlayerMvpPresenter<JwPlayerView> getPresenter() {
        return jwPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jwplayer);
        createActivityComponent().injectJWPlayerActivity(this);
        jwPresenter.onAttach(this);

        playerView = findViewById(R.id.jw_player);
        titleText = findViewById(R.id.tv_title);
        descText = findViewById(R.id.tv_desc);
        watchInfoText = findViewById(R.id.tv_watch_info);
        messageText = findViewById(R.id.tv_message);
        progressBar = findViewById(R.id.pb_loading);

        titleText.setText(getIntent().getStringExtra(PARAM_TITLE));
        String description = getIntent().getStringExtra(PARAM_DESC);
        // The description line is hidden when the extra is missing or empty.
        descText.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        descText.setText(description);

        new JWPlayerListener(playerView, getWindow());
        playerView.addOnPlayListener(this);
        playerView.addOnPauseListener(this);
        playerView.addOnCompleteListener(this);

        String url = getIntent().getStringExtra(PARAM_URL);
        // A url in the Intent is played straight away. Otherwise the presenter looks the video up
        // by key and answers in showVideoDetails.
        if (!TextUtils.isEmpty(url)) {
            play(url);
        } else {
            jwPresenter.loadVideoData(getIntent().getStringExtra(PARAM_KEY));
        }
        jwPresenter.checkSafetyNet();
    }

    private void play(String url) {
        playerView.setup(new PlayerConfig.Builder().setFile(url)
                .setImage(getIntent().getStringExtra(PARAM_THUMBNAIL)).build());
        long lastSeekMs = getIntent().getLongExtra(PARAM_LAST_SEEK, 0L);
        // A saved position of 0 or less starts from the beginning without a seek.
        if (lastSeekMs > 0) {
            playerView.seek(TimeUnit.MILLISECONDS.toSeconds(lastSeekMs));
        }
        // Milliseconds are truncated to whole seconds, so 90500 ms resumes at 90 s, and watching
        // is counted from there rather than from 0.
        reportedPosition = TimeUnit.MILLISECONDS.toSeconds(lastSeekMs);
    }

    @Override
    public void showVideoDetails(JWVideoData.JWVideoDetails jwVideoDetails) {
        // A missing detail or url shows the unavailable message and plays nothing.
        if (jwVideoDetails == null || TextUtils.isEmpty(jwVideoDetails.getUrl())) {
            showErrorMessage5(getString(R.string.jw_video_unavailable));
            return;
        }
        // A title from the Intent wins, and the server's title fills in only an empty one.
        if (TextUtils.isEmpty(titleText.getText())) {
            titleText.setText(jwVideoDetails.getTitle());
        }
        play(jwVideoDetails.getUrl());
    }

    @Override
    public void onPlay(PlayEvent event) {
        if (!countSent) {
            countSent = true;
            // A COUNT activity with a duration of 0 marks the view itself.
            jwPresenter.updateSubscriber(subscriberData(AppHelper.StatsDisplayType.COUNT.getValue(), 0));
        }
    }

    @Override
    public void onPause(PauseEvent event) {
        reportWatched();
    }

    @Override
    public void onComplete(CompleteEvent event) {
        reportWatched();
    }

    private void reportWatched() {
        double position = playerView.getPosition();
        // This is the number of seconds since the last report, rounded down. With reportedPosition
        // 30 and position 95.7, 65 is sent and 95.7 becomes the new mark, so the next report
        // starts there.
        long watched = (long) Math.floor(position - reportedPosition);
        reportedPosition = position;
        jwPresenter.updateSubscriber(subscriberData(AppHelper.StatsDisplayType.VIEW.getValue(), watched));
    }

    private SubscriberData subscriberData(String activityType, long duration) {
        // Missing course id, content id or content type extras default to -1. The content id is
        // sent as text, so a missing one becomes "-1". The position is sent in milliseconds from
        // its whole-second part, so 95.7 s becomes 95000.
        int courseId = getIntent().getIntExtra(PARAM_COURSE_ID, -1);
        return new SubscriberData(courseId, String.valueOf(getIntent().getIntExtra(PARAM_CONTENT_ID, -1)),
                getIntent().getIntExtra(PARAM_CONTENT_TYPE, -1), activityType,
                getIntent().getStringExtra(PARAM_SOURCE_TYPE), duration,
                TimeUnit.SECONDS.toMillis((long) playerView.getPosition()));
    }

    @Override
    public void showUpdatedData(UpdatedResponseData updatedResponseData) {
        if (updatedResponseData == null) {
            return;
        }
        String watched = getString(R.string.jw_watched_seconds, updatedResponseData.getDuration());
        // The remaining time is appended only when it is 0 or more, so a negative value leaves
        // just the watched seconds.
        if (updatedResponseData.getRemainingDuration() >= 0) {
            watched += " · " + getString(R.string.jw_remaining_seconds, updatedResponseData.getRemainingDuration());
        }
        watchInfoText.setVisibility(View.VISIBLE);
        watchInfoText.setText(watched);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // progressBar is null until onCreate binds it, so an earlier call does nothing.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress2() {
        hideProgress();
    }

    @Override
    public void showErrorMessage5(String message) {
        showErrorMessage(message);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        super.showErrorMessage(errorMessage);
        messageText.setVisibility(View.VISIBLE);
        // An empty message falls back to the generic error text.
        messageText.setText(TextUtils.isEmpty(errorMessage) ? getString(R.string.some_error) : errorMessage);
    }

    @Override
    protected void onPause() {
        // The player's own lifecycle calls follow the activity's: onPause here, and onDestroy
        // below before the presenter is detached.
        playerView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        playerView.onDestroy();
        jwPresenter.onDetach();
        super.onDestroy();
    }
}
