package app.util;

import android.graphics.Color;

/**
 * Parses caption colours given as "#rrggbb", "rrggbb", "#rgb" or a colour name.
 */
public final class ColorParser {

    private ColorParser() {
    }

    /** The 24-bit RGB of the colour, or the fallback when it is null or not a colour. */
    public static int parseColor(String color, int fallback) {
        if (color == null) {
            return fallback;
        }
        String value = color.trim();
        if (value.startsWith("#")) {
            value = value.substring(1);
        }
        if (value.length() == 3 && value.matches("[0-9a-fA-F]{3}")) {
            value = "" + value.charAt(0) + value.charAt(0) + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2);
        }
        try {
            if (value.matches("[0-9a-fA-F]{6}")) {
                return Integer.parseInt(value, 16);
            }
            return Color.parseColor(value) & 0x00ffffff;
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
