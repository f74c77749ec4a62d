// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.Timeline: the windows of the prepared media.
package com.google.android.exoplayer2;

/**
 * Unlike ExoPlayer's Timeline, this one has windows only, with no periods.
 */
public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            throw new IndexOutOfBoundsException();
        }
    };

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window);

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public static final class Window {
        public boolean isSeekable;
        public boolean isDynamic;
        public long durationUs;

        public Window set(boolean isSeekable, boolean isDynamic, long durationUs) {
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
            this.durationUs = durationUs;
            return this;
        }

        public long getDurationMs() {
            return C.usToMs(durationUs);
        }
    }
}
