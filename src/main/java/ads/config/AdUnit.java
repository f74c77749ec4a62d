/*
 * Bundles the settings of one ad unit; every value except the schedule is copied straight from
 * constructor arguments, and the schedule is the only value derived from the raw JSON.
 */
package ads.config;

import org.json.JSONObject;

import player.media.ads.AdFormat;
import ads.data.unit.AdTarget;

public class AdUnit {

    public final int type;
    public final AdTarget target;
    public final AdFormat format;
    public final String url;
    public final String title;
    public final String subtitle;
    public final int width;
    public final int height;
    public final String clickUrl;

    /**
     * As a non-static inner class, each schedule holds a reference to its enclosing AdUnit and
     * adds nothing to AdScheduleBase beyond passing the JSON on.
     */
    public class AdSchedule extends AdScheduleBase {
        public AdSchedule(JSONObject obj) {
            super(obj);
        }
    }

    public final AdSchedule schedule;
    public final String imageUrl;
    public final int duration;
    public final String label;
    public final String code;

    public AdUnit(int type, JSONObject adUnit, String title, String subtitle,
           AdFormat format, AdTarget target, String url, int width,
           int height, String clickUrl, String imageUrl, int duration,
           String label, String code) {
        this.type = type;
        // The schedule is only built when the JSON carries an "adschedule" entry.
        if (adUnit != null && adUnit.has("adschedule")) {
            // The whole ad unit JSON, not just its adschedule entry, is handed to the schedule
            // parser.
            this.schedule = new AdSchedule(adUnit);
        } else {
            // A null JSON object also lands here, so readers must null-check schedule.
            this.schedule = null;
        }
        this.title = title;
        this.subtitle = subtitle;
        this.format = format;
        this.target = target;
        this.url = url;
        this.width = width;
        this.height = height;
        this.clickUrl = clickUrl;
        this.imageUrl = imageUrl;
        this.duration = duration;
        this.label = label;
        this.code = code;
    }
}
