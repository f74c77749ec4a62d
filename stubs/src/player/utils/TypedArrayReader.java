// Stand-in for the JW Player SDK's TypedArrayReader: reads optional JWPlayerView XML attributes (null when the attribute is absent).
package player.utils;

import android.content.res.TypedArray;

public final class TypedArrayReader {
    private TypedArrayReader() {
    }

    public static Boolean getBoolean(TypedArray array, int index) {
        return array.hasValue(index) ? array.getBoolean(index, false) : null;
    }

    public static Integer getInteger(TypedArray array, int index) {
        return array.hasValue(index) ? array.getInteger(index, 0) : null;
    }
}
