/*
 * Static helpers that convert between date-time strings, epoch milliseconds and display text, and
 * that decide whether an event is live, upcoming or replayable, plus small device helpers. The
 * only shared state is a constant; every call builds its own SimpleDateFormat and Calendar. Most
 * parsing helpers catch ParseException, print the trace and fall back to 0 or to the current time,
 * so callers get a value rather than an exception. Zones differ per method: some parse as UTC,
 * others in the device zone. A quoted 'Z' is only a literal letter, while an unquoted Z reads or
 * writes a numeric offset.
 */
package com.teltavex.fightsportsmax.constants;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.teltavex.fightsportsmax.ui.fragment.LiveEventsFragment;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AppFunctions {

    /**
     * Converts the buffer and duration minutes in checkIsInLiveNow to milliseconds with long
     * arithmetic.
     */
    private static final long ONE_MINUTE_IN_MILLIS = 60000;

    private static long getTimestampInMilliSec(String table_date, String format) {
        String currentTime;

        // A null format falls back to an offset-less ISO pattern read as UTC; an unparseable
        // string returns 0, the epoch instant.
        if (format == null) {
            currentTime = "yyyy-MM-dd'T'HH:mm:ss";
        } else {
            currentTime = format;
        }

        SimpleDateFormat formatter = new SimpleDateFormat(currentTime);
        // UTC only applies to text without an offset; when the pattern has Z, the parsed offset
        // decides the instant.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date mDate = null;

        try {
            mDate = formatter.parse(table_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return mDate != null ? mDate.getTime() : 0;
    }

    /**
     * The second argument is the pattern and the third replaces it when it is null; parsing uses
     * the device zone, and failure returns 0.
     */
    public static long getTimestampInMilliSec(String tableDate, String currentTime, String defaultTimeFormat) {
        String currentTimeString;

        if (currentTime == null) {
            currentTimeString = defaultTimeFormat;
        } else {
            currentTimeString = currentTime;
        }

        SimpleDateFormat formatter = new SimpleDateFormat(currentTimeString);
        formatter.setTimeZone(TimeZone.getDefault());
        Date mDate = null;

        try {
            mDate = formatter.parse(tableDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return mDate != null ? mDate.getTime() : 0;
    }

    public static String getDayNameFromTimeStamp(long timestamp_in_ms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp_in_ms);
        String dayName = "";

        // Calendar numbers days from 1 = Sunday to 7 = Saturday in the device zone; names are
        // always English, and any other value gives "".
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                dayName = "Sunday";
                break;

            case 2:
                dayName = "Monday";
                break;

            case 3:
                dayName = "Tuesday";
                break;

            case 4:
                dayName = "Wednesday";
                break;

            case 5:
                dayName = "Thursday";
                break;

            case 6:
                dayName = "Friday";
                break;

            case 7:
                dayName = "Saturday";
                break;

            default:
                break;
        }

        return dayName;
    }

    public static String getDateFromTimeStamp(long timestamp_in_ms, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp_in_ms);
        Date date = calendar.getTime();
        // Formats in the device zone and locale; an invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * @param timestampInMs Pass Time Stamp value
     * @return the time formatted as "hh:mm aa"
     */
    public static CharSequence createTime(long timestampInMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestampInMs);
        Date date = calendar.getTime();
        // hh is the 12-hour clock (01 to 12) and aa the AM/PM marker, so 13:05 local becomes
        // "01:05 PM" in an English locale.
        return new SimpleDateFormat("hh:mm aa").format(date);
    }

    public static CharSequence createTimeToShowInDetails(long timestampInMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestampInMs);
        Date date = calendar.getTime();

        // Produces exactly the same text as createTime.
        return new SimpleDateFormat("hh:mm aa").format(date);
    }

    /**
     * "%2B" is the URL-encoded plus sign, so an offset such as %2B0300 becomes +0300 and the Z
     * field can parse it; failure yields 0.
     */
    public static long getStartOfDayInMillis(String day) {
        //Get ms from given String
        long tableDate = getTimestampInMilliSec(day.replace("%2B", "+"), "yyyy-MM-dd'T'HH:mm:ssZ");

        //Set time to day start
        Calendar cDate = Calendar.getInstance();
        cDate.setTimeInMillis(tableDate);
        // Truncates in the device zone, so the result is local midnight of the instant, not
        // midnight in the string's own offset.
        cDate.set(Calendar.HOUR_OF_DAY, 0);
        cDate.set(Calendar.MINUTE, 0);
        cDate.set(Calendar.SECOND, 0);
        cDate.set(Calendar.MILLISECOND, 0);

        //Return time
        return cDate.getTimeInMillis();
    }

    /**
     * Returns start + 86,400,000 − 1,800,000 = start + 84,600,000 ms, which is 23:30 of that day
     * when the day lasts 24 hours.
     */
    public static long getEndOfDayInMillis(String day) {
        //Get ms from given String
        long tableDate = getStartOfDayInMillis(day);

        //30 min
        long minOffset = 30 * 60 * 1000;

        // one day
        long deltaDay = 24 * 60 * 60 * 1000;

        //one day minus 30 min
        return (deltaDay + tableDate - minOffset);
    }

    public static String getSystemDateGuide() {
        Calendar calendar = Calendar.getInstance();
        // Local midnight today, formatted with a numeric offset, so the text ends in T00:00:00
        // followed by something like +0530.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        return formatter.format(calendar.getTime());
    }

    public static String getSystemDateGuide(int year, int month, int day_) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // The month is Calendar's zero-based field (0 = January); a lenient Calendar rolls
        // out-of-range values into the next unit.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day_);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        return formatter.format(calendar.getTime());
    }

    public static String getSystemDate() {
        Calendar calendar = Calendar.getInstance();
        // Current local time to the second, with numeric offset.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        return formatter.format(calendar.getTime());
    }

    public static String getCurrentTimeAsISO() {
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // The literal 'Z' only tells the truth because the zone is forced to UTC.
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        return isoFormat.format(new Date());
    }

    public static String getFormattedTimeInAmPm(String dateTimeWithT) {
        if (dateTimeWithT != null) {
            // Input is read as UTC and printed as 12-hour local time. If parsing fails, date keeps
            // the current time, so the current local time is returned. Null input gives a single
            // space.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat("hh:mm aa");
            simpleDateFormatNew.setTimeZone(TimeZone.getDefault());
            String currentDateandTime = " ";
            Date date = Calendar.getInstance().getTime();
            try {
                date = simpleDateFormat.parse(dateTimeWithT);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            currentDateandTime = simpleDateFormatNew.format(date);
            return currentDateandTime;
        } else {
            return " ";

        }
    }

    public static String getFormattedTimeWithDay(String dateTimeWithT) {
        if (dateTimeWithT != null) {
            // No zone is set on the parser, so input and output both use the device zone and the
            // time is not shifted. Unparseable input shows the current time, and null returns
            // "0:00".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat("EE - MMM dd | hh:mm aa");
            simpleDateFormatNew.setTimeZone(TimeZone.getDefault());

            String currentDateandTime = "0:00";
            Date date = Calendar.getInstance().getTime();
            try {
                date = simpleDateFormat.parse(dateTimeWithT);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            currentDateandTime = simpleDateFormatNew.format(date);
            return currentDateandTime;
        } else {
            return "0:00";
        }
    }

    public static String getFormattedTimeWithDayWithoutDivider(String dateTimeWithT) {
        if (dateTimeWithT != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Same as getFormattedTimeWithDay, but weekday, month, day and time are separated only
            // by spaces.
            SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat("EE MMM dd hh:mm aa");
            simpleDateFormatNew.setTimeZone(TimeZone.getDefault());

            String currentDateandTime = "0:00";
            Date date = Calendar.getInstance().getTime();
            try {
                date = simpleDateFormat.parse(dateTimeWithT);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            currentDateandTime = simpleDateFormatNew.format(date);
            return currentDateandTime;
        } else {
            return "0:00";
        }
    }

    public static String getFormattedDateWithDay(String dateTimeWithT) {
        if (dateTimeWithT != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Prints weekday, month and day without a time, yet null still returns "0:00".
            SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat("EE - MMM dd");
            simpleDateFormatNew.setTimeZone(TimeZone.getDefault());

            String currentDateandTime = "0:00";
            Date date = Calendar.getInstance().getTime();
            try {
                date = simpleDateFormat.parse(dateTimeWithT);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            currentDateandTime = simpleDateFormatNew.format(date);
            return currentDateandTime;
        } else {
            return "0:00";
        }
    }

    public static String getDurationAddedTime(String stremDateTime, int duration) {
        // Reads UTC, adds duration minutes (a negative value subtracts) and formats back in UTC.
        // The add is inside the try, so on a parse failure the current time is returned unshifted.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
        String giveDate = stremDateTime;
        Date date1 = Calendar.getInstance().getTime();
        try {
            date1 = simpleDateFormat1.parse(giveDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            calendar.add(Calendar.MINUTE, duration);

            date1 = calendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return simpleDateFormat1.format(date1);
    }

    public static String getDurationReducedDateTime(String stremDateTime, int duration) {
        // No zone is set, so parse and format both use the device zone and cancel out; the
        // trailing literal Z is kept while duration minutes are subtracted.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        String giveDate = stremDateTime;
        Date date1 = Calendar.getInstance().getTime();
        try {
            date1 = simpleDateFormat1.parse(giveDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            calendar.add(Calendar.MINUTE, -duration);

            date1 = calendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return simpleDateFormat1.format(date1);
    }

    public static float convertDpToPixel(float dp) {
        // densityDpi / 160 is the scale: at 480 dpi, 16 dp gives 16 × 3.0 = 48 px, rounded to a
        // whole pixel, using system rather than app resources.
        return (float) Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    public static CharSequence createDate(long timestampInMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestampInMs);
        Date date = calendar.getTime();
        return new SimpleDateFormat("dd-MMM-yyyy").format(date);
    }

    /**
     * Takes minutes: 125 gives hours 2 and minutes 5, so "02:05 hrs"; 45 gives "00:45 min"; 0
     * gives "00:00 " with a trailing space.
     */
    public static String timeConvert(int value) {
        int hours = 0;
        int minutes = 0;
        String dayTime = " ";
        Log.d("AppUtils", "" + value);

        minutes = (value % 60);
        if (value >= 60) {
            hours = (value / 60);
            // "hrs" is used whenever the value is at least an hour, even when minutes remain.
            dayTime = " hrs";
        } else {
            if (minutes > 0)
                dayTime = " min";
        }

        DecimalFormat decimalFormat = new DecimalFormat("00");
        String hoursStr = decimalFormat.format(hours);
        String minutesStr = decimalFormat.format(minutes);

        return hoursStr + ":" + minutesStr + dayTime;
    }

    public static boolean compareDates(String tableDate, String currentDate){
        boolean isBeforeDay = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String eventDate = tableDate;
        try {
            Date date1 = simpleDateFormat.parse(eventDate);

            // Formatting and re-parsing as yyyy-MM-dd cuts the UTC instant down to its local
            // calendar day, so it can be compared with currentDate.
            SimpleDateFormat dF = new SimpleDateFormat("yyyy-MM-dd");
            dF.setTimeZone(TimeZone.getDefault());
            String dateString = dF.format( date1 );

            Date fromDate = dF.parse( dateString );
            // currentDate must start with yyyy-MM-dd; the result is true only when the event's
            // local day is strictly earlier, and false on any parse failure.
            Date toDate = dF.parse( currentDate );

            if (fromDate.before(toDate)) {
                System.out.println("FromDate is before ToDate");
                isBeforeDay = true;
            }
            System.out.println();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isBeforeDay;
    }

    public static boolean checkIsInLiveNow(String datetime, int duraion, int liveOrUpcoming, int bufferTime) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String eventDate = datetime;
            Date date1 = simpleDateFormat.parse(eventDate);

            SimpleDateFormat dF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dF.setTimeZone(TimeZone.getDefault());
            // The format and re-parse round trip in the device zone keeps the same instant at
            // whole-second precision.
            String dateString = dF.format( date1 );

            Date tableDate = dF.parse( dateString );

            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(tableDate);
            long startMilli = startCalendar.getTimeInMillis();
            // The start moves bufferTime minutes earlier; the long constant keeps the
            // multiplication out of int overflow.
            startCalendar.setTime(new Date(startMilli + (-bufferTime * ONE_MINUTE_IN_MILLIS)));
            long startMilli1 = startCalendar.getTimeInMillis();
            // The end is measured from the buffered start, so the buffer also pulls the end
            // earlier. Example: event at 20:00, buffer 15, duration 120 gives start 19:45 and end
            // 21:45.
            String initialDateString = dF.format( new Date(startMilli1 + (duraion * ONE_MINUTE_IN_MILLIS)) );

            Date enddate = dF.parse(initialDateString);
            Calendar endcalendar = Calendar.getInstance();
            endcalendar.setTime(enddate);

            // Truncates the current time to whole seconds, matching the precision of start and
            // end.
            Date sysdate = dF.parse( dF.format(Calendar.getInstance().getTime()) );

            Calendar syscalendar = Calendar.getInstance();
            syscalendar.setTime(sysdate);

            Date sysDate = syscalendar.getTime();

            // LIVE_NOW needs start < now < end, with both bounds exclusive.
            if (liveOrUpcoming == LiveEventsFragment.LIVE_NOW) {
                if (sysDate.after(startCalendar.getTime()) && sysDate.before(endcalendar.getTime())) {
                    return true;
                }
            } else if (liveOrUpcoming == LiveEventsFragment.UPCOMING) {
                // UPCOMING is true whenever the end is still after now, which also covers events
                // that have already started.
                if (endcalendar.getTime().after(syscalendar.getTime())
                        || (sysDate.after(startCalendar.getTime()) && sysDate.before(endcalendar.getTime()))) {
                    return true;
                }
            } else if (liveOrUpcoming == LiveEventsFragment.REPLAY) {
                // REPLAY is true once the end has passed; any other mode, or a parse failure,
                // returns false.
                if (endcalendar.getTime().before(syscalendar.getTime())) {
                    return true;
                }
            }

            return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean requiresRunTimePermissions() {
        // True on API 23 and above.
        return Build.VERSION.SDK_INT > 22 ? true : false;
    }

    public static void printHashKey(Context pContext) {
        try {
            // Logs a Base64 SHA-1 digest of each signing certificate under the tag "HashKey". Flag
            // 0 is Base64.DEFAULT, which wraps the output and ends it with a newline. Any failure
            // is logged, not thrown.
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                final String hashKey = new String(Base64.encode(md.digest(), 0));
                Log.i("HashKey", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (final NoSuchAlgorithmException e) {
            Log.e("HashKey", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("HashKey", "printHashKey()", e);
        }
    }

    public static String getDurationAddedTimeWithFormat(String stremDateTime, int duration) {
        // Reads a date-only string at local midnight, adds duration minutes and shows day, full
        // month name and year. Under 1,440 minutes the shown date does not change, and a parse
        // failure shows today.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat("dd MMMM, yyyy");
        String giveDate = stremDateTime;
        Date date1 = Calendar.getInstance().getTime();
        try {
            date1 = simpleDateFormat1.parse(giveDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            calendar.add(Calendar.MINUTE, duration);

            date1 = calendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return simpleDateFormatNew.format(date1);
    }


}
