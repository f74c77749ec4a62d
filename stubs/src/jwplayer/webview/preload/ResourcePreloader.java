// Stand-in for the JW Player SDK's asset preloader: records the URLs to preload and tells its listeners; fetches nothing.
package jwplayer.webview.preload;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ResourcePreloader {
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public final List<String> preloaded = new ArrayList<>();

    public interface Listener {
        void onPreload(String url);
    }

    public void preload(String url) {
        if (preloaded.contains(url)) {
            return;
        }
        preloaded.add(url);
        for (Listener listener : listeners) {
            listener.onPreload(url);
        }
    }
}
