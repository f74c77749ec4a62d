// Stand-in for the JW Player SDK's connectivity tracking component: the listener it reports to.
package jwplayer.tracking;

public final class ApplicationComponent {
    private ApplicationComponent() {
    }

    public interface Listener {
    }
}
