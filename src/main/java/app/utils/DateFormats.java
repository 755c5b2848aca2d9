package app.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public final class DateFormats
{
    public static final DateFormats INSTANCE = null;
    public static final DateFormat displayFormat;

    static {
        new SimpleDateFormat("H'h'mm");
        new SimpleDateFormat("' à' H'h'mm");
        new SimpleDateFormat("HH:mm");
        new SimpleDateFormat("yyyyMMddHHmmss");
        new SimpleDateFormat("yyyyMMdd");
        new SimpleDateFormat("yyyy-MM-dd");
        // A day-level format, so two times on the same calendar day format equal, which
        // LatestEditionFetcher relies on. Month names follow the default locale.
        displayFormat = new SimpleDateFormat("dd MMM yyyy");
        new SimpleDateFormat("HHmmss");
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        new SimpleDateFormat("EEE d MMM 'à' HH'h'mm");
        new SimpleDateFormat("EEEE d MMMM");
    }

}
