/*
 * Checks how AdUnit reads the ad schedule from its JSON config, when it is an array, an object of
 * named breaks, absent, or of another type.
 */
package ads.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUnitTest {

    /**
     * Builds a unit in which only the JSON config varies; a null string passes a null config.
     */
    private static AdUnit unit(String json) throws Exception {
        return new AdUnit(1, json == null ? null : new JSONObject(json), "t", "s", null, null,
                "u", 0, 0, null, null, 0, null, null);
    }

    @Test
    public void readsTheBreaksOfTheUnitsSchedule() throws Exception {
        AdUnit.AdSchedule list = unit("{\"adschedule\":[{\"offset\":\"pre\",\"tag\":\"http://a/1\"},"
                + "{\"offset\":\"10\",\"tag\":\"http://a/2\"}]}").schedule;
        assertEquals(2, list.breaks.size());
        assertEquals("10", list.breaks.get(1).getOffset());
        assertEquals("http://a/2", list.breaks.get(1).getTag());

        // An object keyed by break name yields its breaks as a list.
        AdUnit.AdSchedule named = unit("{\"adschedule\":{\"mid\":{\"offset\":\"50%\",\"tag\":\"http://a/3\"}}}").schedule;
        assertEquals("50%", named.breaks.get(0).getOffset());
    }

    @Test
    public void noScheduleWithoutTheKey() throws Exception {
        assertNull(unit("{\"tag\":\"http://a/1\"}").schedule);
        assertNull(unit(null).schedule);
        // A present key whose value is neither an array nor an object still gives a schedule, with
        // no breaks.
        assertEquals(0, unit("{\"adschedule\":\"none\"}").schedule.breaks.size());
    }
}
