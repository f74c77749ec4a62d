// Stand-in for the JW Player SDK's connection monitor: holds the reporter that network changes go to.
package jwplayer.tracking;

import android.content.Context;

public final class ConnectionMonitor {
    public final Context context;
    public final ConnectivityReporter reporter;

    public ConnectionMonitor(Context context, ConnectivityReporter reporter) {
        this.context = context;
        this.reporter = reporter;
    }
}
