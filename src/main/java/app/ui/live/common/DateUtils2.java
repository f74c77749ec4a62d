/*
 * Gives the current time as a Timestamp and as a short formatted string.
 */
package app.ui.live.common;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils2 {

    public static Timestamp currentTimestamp() {
        java.util.Date date = new java.util.Date();
        return new Timestamp(date.getTime());
    }

    public static String currentDateString() {
        Timestamp timeStamp = currentTimestamp();
        // The US locale keeps English month names. For example, 5 March at 14:07 gives "05-Mar
        // 02:07", a 12-hour clock with no AM/PM marker.
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("dd-MMM hh:mm",
                        Locale.US);

        return simpleDateFormat.format(timeStamp);
    }


}
