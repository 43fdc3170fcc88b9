/*
 * Formats a file's last-modified time as year/month/day and 24-hour hour:minute in the default
 * time zone; a missing file reports 0, so the epoch is shown.
 */
package app.util;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileDateFormat {

    public static String formatModifiedTime(File file) {

        Calendar calendar = Calendar.getInstance();
        long time = file.lastModified();
        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        calendar.setTimeInMillis(time);
        return formatter.format(calendar.getTime());
    }
}
