// Stand-in for the JW Player SDK's connectivity reporter: keeps the last screen, network type and casting state; sends nothing.
package jwplayer.tracking;

public final class ConnectivityReporter {
    public ApplicationComponent.Listener listener;
    public String screen;
    public int networkType = -1;
    public boolean casting;

    public void reportScreen(String screen) {
        this.screen = screen;
    }

    public void reportNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void reportCasting(boolean casting) {
        this.casting = casting;
    }
}
