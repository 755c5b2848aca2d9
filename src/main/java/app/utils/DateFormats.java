/*
 * Shared day-month-year formatter used to compare dates by calendar day.
 */
package app.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public final class DateFormats
{
    public static final DateFormat displayFormat;

    static {
        displayFormat = new SimpleDateFormat("dd MMM yyyy");
    }

}
