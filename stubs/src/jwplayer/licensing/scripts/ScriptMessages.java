// Stand-in for the JW Player SDK's list of licensed features that a setup script uses.
package jwplayer.licensing.scripts;

import java.util.ArrayList;
import java.util.List;

import player.config.PlayerConfig;
import video.player.sdk.bridge.validation.EventArg;

public final class ScriptMessages {
    private ScriptMessages() {
    }

    public static EventArg[] fromConfig(PlayerConfig config) {
        List<EventArg> args = new ArrayList<>();
        if (config.getAdvertising() != null) {
            args.add(EventArg.ADVERTISING);
        }
        if (config.getLogo() != null) {
            args.add(EventArg.LOGO);
        }
        if (config.getSkin() != null) {
            args.add(EventArg.SKIN);
        }
        return args.toArray(new EventArg[0]);
    }
}
