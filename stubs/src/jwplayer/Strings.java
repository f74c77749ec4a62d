// Stand-in for the JW Player SDK's string resource ids of the console notices it logs after licensing.
package jwplayer;

import co.thanos.ykzsw.R;

public final class Strings {
    public static final int eos_console_message = R.string.eos_console_message;
    public static final int amazon_sdk_notice = R.string.amazon_sdk_notice;

    private Strings() {
    }
}
