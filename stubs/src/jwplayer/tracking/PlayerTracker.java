// Stand-in for the JW Player SDK's analytics tracker: records the event codes it is given; sends nothing.
package jwplayer.tracking;

import java.util.ArrayList;
import java.util.List;

public final class PlayerTracker {
    public final Events events = new Events();

    public static final class Events {
        public final List<String> tracked = new ArrayList<>();

        public void track(String code) {
            tracked.add(code);
        }
    }
}
