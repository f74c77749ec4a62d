/*
 * Polls whether the player view is on screen every 500 ms, using a handler created in the
 * constructor. It notifies its listeners and the script controls on the first result and whenever
 * the view flips between visible and hidden. The last known value is also sent again on every
 * player event and config change. Polling starts in the constructor and continues until
 * stopPolling clears the handler.
 */
package app.player.bridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import com.longtailvideo.jwplayer.JWPlayerView;

import ads.config.DoubleValue;
import ads.config.PlayerEvent;
import ads.config.events.ConfigListener;
import ads.config.events.EventListener;
import jwplayer.webview.PlayerController;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class VisibilityMonitor implements EventListener, ConfigListener
{
    public final Set<VisibilityListener> visibilityListeners;
    public JWPlayerView playerView;
    public PlayerController settings;
    public Handler handler;
    /**
     * Null until the first poll completes; while it is null, events and config changes send
     * nothing.
     */
    public Boolean visible;

    public VisibilityMonitor(JWPlayerView playerView, PlayerController config)
    {
        visible = null;
        handler = null;
        visibilityListeners = new CopyOnWriteArraySet<VisibilityListener>();
        this.playerView = playerView;
        settings = config;
        playerView.addEventListener(this);
        this.playerView.addConfigListener(this);
        // Bound to the looper of the constructing thread, so polls and the listener calls they
        // trigger run on that thread.
        handler = new Handler();
        startPolling();
    }

    public static Handler getHandler(VisibilityMonitor captor)
    {
        return captor.handler;
    }

    public final void startPolling()
    {
        // The runnable reposts itself after each check, so polls repeat every 500 ms, the first
        // one 500 ms after this call.
        handler.postDelayed(new Runnable() {

                @Override
                public final void run()
                {
                    updateVisibility(VisibilityMonitor.this);
                    VisibilityMonitor.getHandler(VisibilityMonitor.this).postDelayed(this, 500L);
                }
            }, 500L);
    }

    public final void stopPolling()
    {
        // Removes every pending callback on this handler, which ends the self-reposting poll;
        // calling startPolling again resumes it.
        handler.removeCallbacksAndMessages(null);
    }

    public final void addListener(VisibilityListener listener)
    {
        visibilityListeners.add(listener);
    }

    @Override
    public final void onConfigChanged(DoubleValue double1)
    {
        if (visible != null)
        {
            notifyVisibility(visible.booleanValue());
        }
    }

    @Override
    public final void onEvent(PlayerEvent playerevent)
    {
        if (visible != null)
        {
            notifyVisibility(visible.booleanValue());
        }
    }

    public final void notifyVisibility(boolean targetVisibility)
    {
        // Listeners are told first, then the script controls receive the same flag.
        for (Iterator<VisibilityListener> iterator = visibilityListeners.iterator(); iterator.hasNext(); iterator.next().onVisibilityChanged(targetVisibility));
        settings.scriptRunner.getControls().setViewable2(targetVisibility);
    }

    // the view counts as visible when at least 49% of its area is on screen
    public static void updateVisibility(VisibilityMonitor monitor)
    {
        boolean targetVisibility = false;
        JWPlayerView view = monitor.playerView;
        Context context = view.getContext();
        // A view that is not shown, or whose context is not an Activity, counts as hidden.
        if (view.isShown() && (context instanceof Activity))
        {
            WindowManager windowmanager = ((Activity)context).getWindowManager();
            if (windowmanager != null)
            {
                Object obj = windowmanager.getDefaultDisplay();
                Point point = new Point();
                ((Display) (obj)).getSize(point);
                int i = point.x;
                int j = point.y;
                // The view's on-screen rectangle is clipped to the display size, so parts beyond
                // the screen are not counted.
                obj = new Rect(0, 0, i, j);
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect, new Point());
                if (rect.intersect(((Rect) (obj))))
                {
                    int k = rect.bottom;
                    int l = rect.top;
                    i = rect.right;
                    j = rect.left;
                    // Compares the visible area with 49% of the full view area. A 1000 x 500 view
                    // needs 245000 px², so a visible 600 x 500 = 300000 counts as shown.
                    if ((i - j) * (k - l) >= (float)(view.getWidth() * view.getHeight()) * 0.49F)
                    {
                        targetVisibility = true;
                    }
                }
            }
        }
        // Notifies on the first poll and on each change; an unchanged result sends nothing.
        if (monitor.visible == null || targetVisibility != monitor.visible.booleanValue())
        {
            monitor.notifyVisibility(targetVisibility);
            monitor.visible = Boolean.valueOf(targetVisibility);
        }
        monitor.visible = Boolean.valueOf(targetVisibility);
    }

    public static interface VisibilityListener
    {

        public abstract void onVisibilityChanged(boolean flag);
    }
}
