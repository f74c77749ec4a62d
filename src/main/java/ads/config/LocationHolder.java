/*
 * Wraps one LocationData reference in a final field, fixed at construction.
 */
package ads.config;

import jwplayer.webview.LocationData;

/**
 * Holds a single LocationData.
 */
public class LocationHolder {
    public final LocationData location;
    public LocationHolder(LocationData location) { this.location = location; }
}
