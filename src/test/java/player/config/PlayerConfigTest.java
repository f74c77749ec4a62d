/*
 * Checks that PlayerConfig.fromJson reads a JSON player config and toJson writes it back,
 * including how the next-up offset and the preload value come out, and which inputs give null or
 * throw.
 */
package player.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerConfigTest {

    @Test
    public void readsAConfigAndWritesItBack() throws Exception {
        PlayerConfig config = PlayerConfig.fromJson("{\"file\":\"http://v/1.m3u8\",\"mute\":true,"
                + "\"autostart\":true,\"nextupoffset\":\"25%\",\"preload\":\"metadata\","
                + "\"captions\":{\"color\":\"#ffffff\"}}");

        assertEquals("http://v/1.m3u8", config.getFile());
        assertTrue(config.isMute());
        assertEquals("#ffffff", config.getCaptions().fontColor);
        JSONObject back = config.toJson();
        assertEquals("25%", back.getString("nextupoffset"));
        // A preload of "metadata" comes back as "auto", while "none" in the next test is kept as
        // it is.
        assertEquals("auto", back.getString("preload"));
        assertEquals(true, back.getBoolean("autostart"));
    }

    @Test
    public void secondsOffsetAndPreloadNoneAndBadInput() throws Exception {
        JSONObject back = PlayerConfig.fromJson("{\"nextupoffset\":10,\"preload\":\"none\"}").toJson();
        assertEquals(10, back.getInt("nextupoffset"));
        assertEquals("none", back.getString("preload"));

        // Unparseable JSON and a non-boolean mute both give null, but a percent offset with no
        // number throws NumberFormatException.
        assertNull(PlayerConfig.fromJson("{not json"));
        assertNull(PlayerConfig.fromJson("{\"mute\":\"loud\"}"));
        assertThrows(NumberFormatException.class, () -> PlayerConfig.fromJson("{\"nextupoffset\":\"x%\"}"));
    }
}
