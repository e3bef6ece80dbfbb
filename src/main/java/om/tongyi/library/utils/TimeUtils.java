package om.tongyi.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parts as the server's year and month fields take them, e.g. "2026" and "06".
 */
public class TimeUtils {

    public static String getYearString(Date date) {
        return new SimpleDateFormat("yyyy", Locale.US).format(date);
    }

    public static String getMonthString(Date date) {
        return new SimpleDateFormat("MM", Locale.US).format(date);
    }

    /**
     * month 1..12 as two digits.
     */
    public static String getMonthString(Integer month) {
        return String.format(Locale.US, "%02d", month);
    }
}
