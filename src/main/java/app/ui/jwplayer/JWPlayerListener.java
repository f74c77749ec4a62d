package app.ui.jwplayer;

import android.view.Window;
import android.view.WindowManager;

import com.longtailvideo.jwplayer.JWPlayerView;

import f.o.a.o.g1.e0;
import f.o.a.o.g1.j0;
import f.o.a.o.g1.m_2;
import f.o.a.o.g1.r0;
import f.o.a.o.g1.s0;
import ads.config.m0;
import ads.config.n0;
import ads.config.n_2;
import ads.config.z;

/**
 * Keeps the screen awake only while playback or an ad is running, and clears the flag on every
 * other player or ad event it hears.
 */
public class JWPlayerListener
    implements s0, r0, e0, j0, f.o.a.o.g1.j_2, f.o.a.o.g1.i_2, f.o.a.o.g1.e_2, m_2, f.o.a.o.g1.f_2 {
        public Window window;

    /**
     * Registers the same eight player listeners as addPlayerListeners; keep the two lists in step.
     */
    public JWPlayerListener(JWPlayerView jwPlayerView, Window window) {
        jwPlayerView.n(this);
        jwPlayerView.m(this);
        jwPlayerView.h(this);
        jwPlayerView.i(this);
        jwPlayerView.g(this);
        jwPlayerView.f(this);
        jwPlayerView.d(this);
        jwPlayerView.e(this);

        this.window = window;
    }

    /**
     * Registers nothing, so the caller must call addPlayerListeners or addAdListeners afterwards.
     */
    public JWPlayerListener(Window window) {
        this.window = window;
    }

    public void addPlayerListeners(JWPlayerView jwPlayerView) {
        jwPlayerView.n(this);
        jwPlayerView.m(this);
        jwPlayerView.h(this);
        jwPlayerView.i(this);
        jwPlayerView.g(this);
        jwPlayerView.f(this);
        jwPlayerView.d(this);
        jwPlayerView.e(this);
    }

    public void addAdListeners(JWPlayerView jwPlayerView) {
        jwPlayerView.M(this);
        jwPlayerView.L(this);
        jwPlayerView.J(this);
        jwPlayerView.K(this);
        jwPlayerView.I(this);
        jwPlayerView.H(this);
        jwPlayerView.F(this);
        jwPlayerView.G(this);
    }

    @Override
    public void A1(m0 event) {
        setKeepScreenOn(false);
    }

    @Override
    public void C9(z event) {
        setKeepScreenOn(false);
    }

    @Override
    public void a(f.o.a.o.f_2 event) {
        setKeepScreenOn(false);
    }

    @Override
    public void b(n_2 event) {
        setKeepScreenOn(false);
    }

    @Override
    public void c(f.o.a.o.e0 event) {
        setKeepScreenOn(false);
    }

    @Override
    public void f(f.o.a.o.e_2 event) {
        setKeepScreenOn(false);
    }

    /**
     * One of the two events that turn the keep-screen-on flag on; every other handler turns it
     * off.
     */
    @Override
    public void o(f.o.a.o.j_2 event) {
        setKeepScreenOn(true);
    }

    @Override
    public void q(f.o.a.o.i_2 event) {
        setKeepScreenOn(false);
    }

    @Override
    public void q2(n0 event) {
        setKeepScreenOn(true);
    }

    /**
     * Touches window flags, so it must run on the UI thread.
     */
    public final void setKeepScreenOn(boolean flag) {
        if (flag) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

}
