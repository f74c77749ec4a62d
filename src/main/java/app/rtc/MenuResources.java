/*
 * Holds one int constant, set in the static block, so readers fetch it at run time rather than
 * inlining it.
 */
package app.rtc;

public final class MenuResources {
    public static final int connect_menu;

    static {
        connect_menu = 2131623936;
    }

    private MenuResources() {
    }
}
