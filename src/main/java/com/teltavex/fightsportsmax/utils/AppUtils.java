/*
 * Static helpers shared across the app: localized alert dialogs, hashing and AES encryption into
 * hex or Base64 text, date and time parsing and formatting, country and time zone detection, alarm
 * scheduling for live events and shows, permission checks, and small private-file reads and
 * writes. Most date helpers build a new SimpleDateFormat per call and turn parse failures into an
 * empty string, zero or the unchanged input instead of throwing. Both alarm setters take their
 * PendingIntent request code from one counter kept in UserSession, and cancelAllAlarms walks that
 * counter back down to 1 and resets it, so only alarms set through these methods can be found
 * again. The public static fields are mutable process-wide state.
 */
package com.teltavex.fightsportsmax.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.model.events.LiveEventModel;
import com.teltavex.fightsportsmax.model.guide.progdetail.ProgrammeDetails;
import com.teltavex.fightsportsmax.parser.GuideParser;
import com.teltavex.fightsportsmax.parser.InitParser;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.receivers.AlarmReceiver;
import com.teltavex.fightsportsmax.services.GoogleAddressService;
import com.teltavex.fightsportsmax.session.UserSession;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every member of this class is static, so it works as a namespace and its fields are shared by
 * the whole process.
 */
public class AppUtils extends DomainUtils {

   /**
    * Process-wide flag that nothing in this class writes; it keeps whatever value callers last
    * stored, starting at false.
    */
   public static boolean locationDeniedByUser = false;

    public static boolean locationGotFromGPS = false;

    public static boolean phoneStateDeniedByUser = false;

    public static boolean storageDeniedByUser = false;

    /**
     * Dialog titled with the app name whose message and OK label both pass through LanguageParser;
     * the null listener means the button only dismisses the dialog, and the builder's default
     * leaves it cancelable by back or outside touch.
     */
    public static void showAppCompactAlertDialog(final Context cxt,String message){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(cxt,R.style.MyAlertDialogStyle);
        builder1.setTitle(cxt.getString(R.string.app_name));
        builder1.setMessage(LanguageParser.getLanguageSpecificLabel(cxt, message));
        builder1.setPositiveButton(LanguageParser.getLanguageSpecificLabel(cxt, cxt.getString(R.string.ok_txt)),
                null);
        builder1.show();
    }

    /**
     * Same as the one-button form, but the caller's listener runs when OK is pressed.
     */
    public static void showAppCompactAlertDialog(final Context cxt,String message, DialogInterface.OnClickListener positiveListener){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(cxt,R.style.MyAlertDialogStyle);
        builder1.setTitle(cxt.getString(R.string.app_name));
        builder1.setMessage(LanguageParser.getLanguageSpecificLabel(cxt, message));
        builder1.setPositiveButton(LanguageParser.getLanguageSpecificLabel(cxt, cxt.getString(R.string.ok_txt)),
                positiveListener);
        builder1.show();

    }

    /**
     * Two-button variant that cannot be dismissed by back or outside touch, so the user must press
     * a button and one of the listeners runs.
     */
    public static void showAppCompactAlertDialog(final Context cxt,String message, String positiveText,
                                                 DialogInterface.OnClickListener positiveListener,
                                                 String negativeText,
                                                 DialogInterface.OnClickListener negativeListener){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(cxt,R.style.MyAlertDialogStyle);
        builder1.setTitle(cxt.getString(R.string.app_name));
        builder1.setMessage(LanguageParser.getLanguageSpecificLabel(cxt, message));
        builder1.setCancelable(false);
        // A null positiveText still yields a button, labelled with the localized OK text, so the
        // dialog always has a way out.
        if(positiveText!=null)
            builder1.setPositiveButton(LanguageParser.getLanguageSpecificLabel(cxt, positiveText),
                    positiveListener);
        else{
            builder1.setPositiveButton(LanguageParser.getLanguageSpecificLabel(cxt, cxt.getString(R.string.ok_txt)),
                    positiveListener);
        }
        // With null negativeText no negative button is added, leaving a single-button dialog.
        if(negativeText!=null)
            builder1.setNegativeButton(LanguageParser.getLanguageSpecificLabel(cxt, negativeText),
                    negativeListener);
        builder1.show();
    }

    /**
     * Matches the non-cancelable variant except that back or outside touch dismisses it; that
     * cancel path calls neither button listener.
     */
    public static void showAppCompactAlertDialogCancelable(final Context cxt,String message, String positiveText,
                                                 DialogInterface.OnClickListener positiveListener,
                                                 String negativeText,
                                                 DialogInterface.OnClickListener negativeListener){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(cxt,R.style.MyAlertDialogStyle);
        builder1.setTitle(cxt.getString(R.string.app_name));
        builder1.setMessage(LanguageParser.getLanguageSpecificLabel(cxt, message));
        builder1.setCancelable(true);
        if(positiveText!=null)
            builder1.setPositiveButton(LanguageParser.getLanguageSpecificLabel(cxt, positiveText),
                    positiveListener);
        else{
            builder1.setPositiveButton(LanguageParser.getLanguageSpecificLabel(cxt, cxt.getString(R.string.ok_txt)),
                    positiveListener);
        }
        if(negativeText!=null)
            builder1.setNegativeButton(LanguageParser.getLanguageSpecificLabel(cxt, negativeText),
                    negativeListener);
        builder1.show();
    }



    /**
     * Returns the SHA-256 digest as 64 lowercase hex characters, or null if the algorithm is not
     * available.
     */
    public static String encryptPasswordSHA256(String password){
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");

            // getBytes() uses the default charset (UTF-8 on Android), while SHA1 below asks for
            // UTF-8 by name.
            md.update(password.getBytes());

            String result=AppUtils.bytesToHexString(md.digest());
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the SHA-1 digest of the UTF-8 bytes as 40 lowercase hex characters; on failure it
     * returns an empty string rather than null as encryptPasswordSHA256 does.
     */
    public static String SHA1(String password){
        MessageDigest md = null;
        String result="";
        try {
            md = MessageDigest.getInstance("SHA-1");
            md.reset();

            md.update(password.getBytes("UTF-8"));
             result=byteToHex(md.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Masking with 0xFF turns a signed byte into 0..255, so byte -1 becomes "ff" instead of
     * "ffffffff".
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<bytes.length; i++) {
            String hex=Integer.toHexString(0xFF & bytes[i]);
            // Pads single-digit values so each byte takes two characters, e.g. 0x0a gives "a" and
            // becomes "0a".
            if(hex.length()==1) {
                sb.append('0');
            }

            sb.append(hex);
        }

        return sb.toString();
    }

    /**
     * Produces the same text as bytesToHexString: Formatter treats a negative byte under %x as
     * unsigned, so -1 prints as "ff", and %02x zero-pads to two digits.
     */
    private static String byteToHex(final byte[] hash)
    {
        Formatter formatter = new Formatter();
        for (byte b : hash)
        {
            formatter.format("%02x", b);
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }

    /**
     * Sixteen key bytes, so the cipher below runs as AES-128.
     */
    private static byte[] aesKey = new byte[] { 'P','L','A','C','E','H','O','L','D','E','R','_','K','E','Y','0'};
    /**
     * Encrypts the UTF-8 text with AES in ECB mode and PKCS5 padding, then Base64-encodes it; any
     * exception gives null. Padding rounds up to whole 16-byte blocks, so a 5-byte input gives one
     * block, 24 Base64 characters.
     */
    public static String aesEncrypt(String text){
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            byte[] encryptedData = cipher.doFinal(text.getBytes("UTF8"));
            // Flag 0 is Base64.DEFAULT, which wraps lines and ends the output with a newline, so
            // callers comparing or sending the text get that trailing newline too.
            String encryptedString = new String( Base64.encode(encryptedData, 0) );
            return encryptedString;

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Formats the millisecond timestamp in the device's default zone and locale; a null format, or
     * a pattern SimpleDateFormat rejects, gives an empty string.
     */
    public static String getDateFromTimestamp(long timestamp,String format){
        Date date = new Date(timestamp);
        if(format==null)
            return "";
        String dateText = "";
        try{
           dateText = new SimpleDateFormat(format).format(date);
        }catch (Exception ex){
        }
        return dateText;
    }

    /**
     * Maps the local day of week to a localized label; Calendar fixes the numbering at 1 for
     * Sunday through 7 for Saturday whatever the locale's first weekday, so a Thursday gives 5 and
     * the Thur label.
     */
    public static String getDayNameFromDate(final Context cxt,long timestamp){
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTime(new Date(timestamp));
        String dayName = "";
        switch (cal.get(Calendar.DAY_OF_WEEK)){
            case 1:
                dayName = LanguageParser.getLanguageSpecificLabel(cxt, cxt.getString(R.string.Sun));
                break;
            case 2:
                dayName = LanguageParser.getLanguageSpecificLabel(cxt, cxt.getString(R.string.Mon));
                break;
            case 3:
                dayName = LanguageParser.getLanguageSpecificLabel(cxt, cxt.getString(R.string.Tue));
                break;
            case 4:
                dayName = LanguageParser.getLanguageSpecificLabel(cxt, cxt.getString(R.string.Wed));
                break;
            case 5:
                dayName = LanguageParser.getLanguageSpecificLabel(cxt, cxt.getString(R.string.Thur));
                break;
            case 6:
                dayName = LanguageParser.getLanguageSpecificLabel(cxt, cxt.getString(R.string.Fri));
                break;
            case 7:
                dayName = LanguageParser.getLanguageSpecificLabel(cxt, cxt.getString(R.string.Sat));
                break;
        }
        return dayName;
    }

    /**
     * Overwritten by each call to getInstantCountryDetails and read directly by other code through
     * this public field.
     */
    public static String countryCode = "";
    /**
     * Starts as true; nothing in this class changes it.
     */
    public static boolean countryIsInServerList = true;

    /**
     * The context must really be an Activity, or the cast throws ClassCastException.
     */
    public static int getScreenWidthInPixels(Context cxt){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)cxt).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Hands the location and result receiver to GoogleAddressService as extras; the answer arrives
     * later through the receiver, and these extra keys must match the ones the service reads.
     */
    public static void getDeviceGeography(Context cxt, ResultReceiver receiver, Location location){

        Intent intent = new Intent(cxt, GoogleAddressService.class);
        // Pass the result receiver as an extra to the service.
        intent.putExtra("address_receiver", receiver);
        intent.putExtra("location_data_extra", location);
        cxt.startService(intent);

    }


    /**
     * This method is used to get the user country code.
     * network->locale->configuration
     * @param cxt
     */
    public static String getInstantCountryDetails(Context cxt){
        // Detection order is network country, then default locale, then the resource configuration
        // locale, then the resource override, and the result is upper-cased and stored. Any
        // exception here, such as a missing telephony service, falls back to the default locale.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = telephonyManager.getNetworkCountryIso();
            // The network country ISO can be unreliable on CDMA networks, so CDMA phones go
            // straight to the locale, as do phones that report no network country.
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA || (countryCode == null || countryCode.isEmpty())) {
                countryCode = Locale.getDefault().getCountry();
            }

        } catch (Exception e) {
            countryCode = Locale.getDefault().getCountry();
        }

        // Last fallback when both earlier sources gave nothing; API 24 and above read the first
        // entry of the locale list because the single locale field is deprecated there.
        if (countryCode == null || countryCode.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                countryCode = cxt.getResources().getConfiguration().getLocales().get(0).getCountry();
            } else {
                //noinspection deprecation
                countryCode = cxt.getResources().getConfiguration().locale.getCountry();
            }
        }

        // When the resource flag is set it replaces whatever was detected above, even a valid
        // result.
        if(cxt.getResources().getBoolean(R.bool.is_static_country))//if we have static country in constants, we will use it
            countryCode = cxt.getString(R.string.static_countrycode);

             if(countryCode!=null && !countryCode.isEmpty()){
            // Upper-casing with Locale.ENGLISH avoids locale-specific case rules such as the
            // Turkish dotted i, so "in" always becomes "IN".
            countryCode = countryCode.toUpperCase(Locale.ENGLISH);
        }

        // Side effect on every call: the country ID that InitParser finds for the code is saved in
        // UserSession, and the static countryCode field is updated as well.
        UserSession.saveGeoLocation(cxt, InitParser.getCountryId(cxt, countryCode));
        return countryCode;
    }



    /**
     * Parses and formats in the device's default zone, so only the layout changes, never the clock
     * time; a failed parse leaves oldDate null, the format call then throws, and the empty string
     * is returned.
     */
    public static String changeTimeFormat(String date,String oldFormat,String newFormat){
        if(oldFormat==null)//default
            oldFormat = "yyyy-MM-dd'T'HH:mm:ss";
        DateFormat oldDateFormat = new SimpleDateFormat(oldFormat);
        Date oldDate = null;
        try {
            oldDate = oldDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat newDateFormat = new SimpleDateFormat(newFormat);
        String newDate = "";
        try{
            newDate = newDateFormat.format(oldDate);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return newDate;
    }

    /**
     * Null or the literal text "null" gives an empty string. In the default pattern 'Z' is a
     * quoted literal, so the text is read as UTC only because of setTimeZone below, then printed
     * in the device zone: "12:00:00Z" with newFormat HH:mm gives "14:00" in a zone at UTC+2.
     */
    public static String changeTimeFormatTZ(String date,String oldFormat,String newFormat){
        String newDate = "";
        if(date==null||date.equalsIgnoreCase("null"))
            return newDate;
        if(oldFormat==null)//default
            oldFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        DateFormat oldDateFormat = new SimpleDateFormat(oldFormat);

        oldDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date oldDate = null;
        try {
            oldDate = oldDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat newDateFormat = new SimpleDateFormat(newFormat);

        try{
            newDate = newDateFormat.format(oldDate);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return newDate;
    }

    /**
     * Same flow as changeTimeFormat, but the default input pattern separates date and time with a
     * space instead of 'T'.
     */
    public static String changeTimeFormatRegularFormat(String date,String oldFormat,String newFormat){
        if(oldFormat==null)//default
            oldFormat = "yyyy-MM-dd HH:mm:ss";
        DateFormat oldDateFormat = new SimpleDateFormat(oldFormat);
        Date oldDate = null;
        try {
            oldDate = oldDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat newDateFormat = new SimpleDateFormat(newFormat);
        String newDate = "";
        try{
            newDate = newDateFormat.format(oldDate);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return newDate;
    }

   /**
    * Reads the text as device-local time and returns epoch milliseconds; a parse failure returns
    * 0, which callers cannot tell apart from the epoch itself.
    */
   public static long getTimeStampFromDate(String date,String format){
        if(format==null)//default 
            format = "yyyy-MM-dd'T'HH:mm:ss";
        DateFormat formatter = new SimpleDateFormat(format);
        Date d = null;
        try {
            d = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long output = d!=null? d.getTime() : 0;
        return output;
    }

    /**
     * Same as getTimeStampFromDate but reads the text as UTC; in a zone at UTC+2 the same text
     * gives a value 7,200,000 ms larger here than there.
     */
    public static long getTimeStampFromDateTZ(String date,String format){
        if(format==null)//default
            format = "yyyy-MM-dd'T'HH:mm:ss";
        DateFormat formatter = new SimpleDateFormat(format);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date d = null;
        try {
            d = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long output = d!=null? d.getTime() : 0;
        return output;
    }

    /**
     * The calendar uses the default zone and locale, so its fields reflect local time.
     */
    public static Calendar getCalendarFromTimestamp(long timestamp) {
        Date date = new Date(timestamp);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Local calendar date of the timestamp, formatted as yyyy-MM-dd.
     */
    public static String getSystemDateEPG(long calValue){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(calValue);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(cal.getTime());
    }

    public static String getSystemNextDayDateEPG(long calValue){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(calValue);
        // add() carries into the next month or year, so the last day of a month gives the first of
        // the next.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(cal.getTime());
    }

    /**
     * Local midnight of the given day with the numeric zone offset appended, so the time reads
     * T00:00:00 followed by, for example, +0530 in a zone at UTC+5:30.
     */
    public static String getSystemDateGuide(long timeValue){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeValue);
        cal.set(Calendar.HOUR_OF_DAY, 00);
        cal.set(Calendar.MINUTE, 00);
        cal.set(Calendar.SECOND, 00);
        cal.set(Calendar.MILLISECOND, 00);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        return format.format(cal.getTime());
    }

    /**
     * Returns local midnight of the same day in epoch milliseconds; for a local time of 14:30 the
     * result is 52,200,000 ms earlier than the input.
     */
    public static long getStartingDateTimestamp(long timeValue){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeValue);
        cal.set(Calendar.HOUR_OF_DAY, 00);
        cal.set(Calendar.MINUTE, 00);
        cal.set(Calendar.SECOND, 00);
        cal.set(Calendar.MILLISECOND, 00);
        return cal.getTimeInMillis();
    }



    /**
     * Set the alarm for live event.
     * On Android 8.0 (API 26) the AlarmReceiver component is enabled explicitly
     * and registered for the boot completed broadcast.
     * @param context Application Context
     * @param timestampToBeAlarmedAt the time when alarm has to be notified
     * @param eventModel the live event the alarm is set for
     */
    public static void setAlarmForLiveEvent(Context context, long timestampToBeAlarmedAt, LiveEventModel eventModel){
        // The counter is increased and saved before scheduling, so each alarm gets its own request
        // code; a stored 3 schedules this alarm as 4 and saves 4. Without that,
        // FLAG_UPDATE_CURRENT would make a new alarm replace the pending one with the same code.
        int alarmID = UserSession.getAlarmID(context)+1;
        //save alarmID
        UserSession.saveAlarmID(context,alarmID);
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ComponentName receiver = new ComponentName(context, AlarmReceiver.class);
            PackageManager pm = context.getPackageManager();

            // DONT_KILL_APP keeps the running process alive while the component's enabled state
            // changes.
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }

        //Our intent is now set to call the AlarmReceiver class
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("notification_type", Constants.NOTIFICATION_TYPE_EVENT);
        // Without an event model no show id is sent, and the notification text falls back to a
        // fixed English message.
        if(eventModel!=null){
            intent.putExtra("notification_show_id", eventModel.getEventId());
            intent.putExtra("programmeName",eventModel.getEventName());
        }
        else{
            intent.putExtra("programmeName","Its show time. Just tap me.");
        }

        // This instance is only used if registerBootReceiver stores it, which happens for the
        // first registration in the process.
        AlarmReceiver alarmReceiver = new AlarmReceiver();
        int requestCode = alarmID;
        // The PendingIntent targets AlarmReceiver; with FLAG_UPDATE_CURRENT an existing one with
        // equal intent and request code keeps its identity but takes the new extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BOOT_COMPLETED);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            registerBootReceiver(context, alarmReceiver, intentFilter);
        }

        try
        {
            // API 23 and above use setExactAndAllowWhileIdle so the alarm still fires in Doze; API
            // 19 to 22 need setExact because plain set became inexact there; older versions fire
            // set exactly. RTC_WAKEUP reads the time as wall-clock epoch milliseconds and wakes
            // the device.
            if (Build.VERSION.SDK_INT >= 23){
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timestampToBeAlarmedAt, pendingIntent);
            }
            else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timestampToBeAlarmedAt, pendingIntent);
            }
            else{
                alarmManager.set( AlarmManager.RTC_WAKEUP, timestampToBeAlarmedAt, pendingIntent);
            }
        }
        catch (Exception e)
        {
            // A failure is only logged; the caller gets no signal, and the counter has already
            // moved forward.
            e.printStackTrace();
        }
    }


    /**
     * Set the alarm for show.
     * On Android 8.0 (API 26) the AlarmReceiver component is enabled explicitly
     * and registered for the boot completed broadcast.
     * @param context Application Context
     * @param timestampToBeAlarmedAt the time when alarm has to be notified
     * @param teltavexId the id of the show whose title is put in the notification
     */
    public static void setAlarmForShow(Context context, long timestampToBeAlarmedAt, String teltavexId){
        // Shares the same alarm counter as live events, so show and event alarms never reuse a
        // request code until cancelAllAlarms resets it.
        int alarmID = UserSession.getAlarmID(context)+1;
        //save alarmID
        UserSession.saveAlarmID(context,alarmID);
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ComponentName receiver = new ComponentName(context, AlarmReceiver.class);
            PackageManager pm = context.getPackageManager();

            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }

        //Our intent is now set to call the AlarmReceiver class
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("notification_type", Constants.NOTIFICATION_TYPE_SHOW);
        intent.putExtra("notification_show_id", teltavexId);
        try {
            // Looks up the show title by scanning every programme in the stored guide for the
            // first case-insensitive ID match; no guide, no match or any exception while parsing
            // leaves the notification without a programme name.
            String epg = UserSession.getCurrentEPG(context);
            List<ProgrammeDetails> showList1 = new ArrayList<>();
            if (epg!=null){
                showList1.addAll(GuideParser.getAllShows(context, epg));
            }

            for (ProgrammeDetails arrList: showList1){
                if (teltavexId.equalsIgnoreCase(arrList.getMedia().getIDs().getTELTAVEX_ID())){
                    intent.putExtra("programmeName",arrList.getMedia().getDisplayTitle());
                    break;
                }

            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        AlarmReceiver alarmReceiver = new AlarmReceiver();
        int requestCode = alarmID;
        // Request code and flag follow the same rules as in setAlarmForLiveEvent, so the alarm can
        // later be cancelled by its ID.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BOOT_COMPLETED);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            registerBootReceiver(context, alarmReceiver, intentFilter);
        }

        try
        {
            // Same version ladder as for live events: idle-exempt exact alarm on API 23 and above,
            // setExact on API 19 to 22, set below that.
            if (Build.VERSION.SDK_INT >= 23){
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timestampToBeAlarmedAt, pendingIntent);
            }
            else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timestampToBeAlarmedAt, pendingIntent);
            }
            else{
                alarmManager.set( AlarmManager.RTC_WAKEUP, timestampToBeAlarmedAt, pendingIntent);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Holds the one boot receiver registered in this process; nothing here unregisters it.
     */
    private static AlarmReceiver bootReceiver;

    private static void registerBootReceiver(Context context, AlarmReceiver alarmReceiver, IntentFilter intentFilter){
        // Registers at most once per process, so repeated alarm calls on API 26 don't stack
        // duplicate receivers.
        if (bootReceiver == null) {
            bootReceiver = alarmReceiver;
            // Registering on the application context ties the receiver to the process rather than
            // to the caller's activity or service.
            context.getApplicationContext().registerReceiver(bootReceiver, intentFilter);
        }
    }

    /**
     * Rebuilds a PendingIntent with the same component and request code as the one scheduled;
     * intent matching ignores extras, so this finds the alarm even though it was set with extras.
     */
    private static void cancelAlarmForShow(Context context, int alarmID){
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmID, intent, 0);
        try
        {
            alarmManager.cancel(pendingIntent);
        }catch (Exception ex){
            Log.e("ALARM CANCELLATION","failed");
            ex.printStackTrace();
        }
    }

    /**
     * Cancels every request code from the stored counter down to 1, e.g. a counter of 4 cancels 4,
     * 3, 2 and 1, then resets the counter to 0 so the next alarm starts again at 1.
     */
    public static void cancelAllAlarms(Context context){
        if(UserSession.getAlarmID(context)!=0){
            for(int i=UserSession.getAlarmID(context);i>0;i--){
                cancelAlarmForShow(context,i);
            }
        }
        UserSession.saveAlarmID(context,0);

    }


    /**
     * Parses whole minutes, drops the sign and splits into hours and minutes with singular or
     * plural localized labels: "45" gives "45 mins", "120" gives "2 hours", "61" gives "1 hour 1
     * min", and "-90" gives "1 hour 30 mins".
     */
    public static String getDurationInTextForm(final Context context, String durationInMins){
        try {
            long minutes = Long.parseLong(durationInMins);
           minutes = minutes < 0 ? -minutes : minutes;
            // Remainder and quotient by 60 split the total, e.g. 135 gives 2 hours and 15 minutes.
            int mins = (int) (minutes % 60);
            int hours = (int) (minutes / 60);
            //less than 1 hr condition
            if(hours==0){
                if(mins<=1)//if mins is 0 or 1 we are not using the plural version of the word
                    return mins+" "+LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.min));
                else
                    return mins+" "+LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.mins));
            }
            //only hours conditon
            if(mins==0){
                if(hours==1)//singular
                    return hours+" "+LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.hour));
                else
                    return hours+" "+LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.hours));
            }

            //hour and mins condition
            if(hours==1){
                if(mins==1)//1 h 1 min
                    return hours+" "+LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.hour))+" "+
                            mins+" "+LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.min));
                else//1 h x mins
                    return hours+" "+LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.hour))+" "+
                            mins+" "+LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.mins));
            }
            else{
                if(mins==1)//x h 1 min
                    return hours+" "+LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.hours))+" "+
                            mins+" "+LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.min));
                else//x h x mins
                    return hours+" "+LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.hours))+" "+
                            mins+" "+LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.mins));
            }
        }catch (NumberFormatException ex){
            ex.printStackTrace();
            return "0 "+LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.min));
        }
    }

    /**
     * Shows m with the first case-insensitive occurrence of f in bold and the given color; a null
     * or empty f, or no match, shows m unstyled. With m "Main Event" and f "event" the span covers
     * 5 to 10.
     */
    public static void setFilterText(TextView tv,String m,String f,int color){
        if(f!=null&&!f.isEmpty()){
            int bgnIndex = m.toLowerCase(Locale.US).indexOf(f.toLowerCase(Locale.US));
            int endIndex = f.length() + bgnIndex;

            if (bgnIndex != -1)
            {
                Spannable spannable = new SpannableString(m);
                // One empty state set matches every view state, so the color holds whether the
                // view is pressed, focused or neither.
                ColorStateList sRed = new ColorStateList (new int[][] {new int[0]}, new int[] {color});
                // A null family and a size of -1 keep the TextView's own font and size; only
                // weight and color change.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, sRed, null);
                spannable.setSpan(highlightSpan, bgnIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannable);
            }else{
                tv.setText(m);
            }
        }else{
            tv.setText(m);
        }
    }
    /**
     * This method takes the values in dp and returns the same value in PX.
     */
    public static int dpToPx(final Context context, final int dp)
    {
        // Math.round rounds half up: 16 dp at density 2.0 gives 32 px, and 15 dp at density 1.5
        // gives 22.5, which rounds to 23.
        return Math.round(dp*context.getResources().getDisplayMetrics().density);
    }

    /**
     * Both patterns use the default locale and zone; text that cannot be parsed returns an empty
     * string.
     */
    public static String convertDate(String inValue, String inFormat, String outFormat) {
        SimpleDateFormat inSDF, outSDF;
        inSDF = new SimpleDateFormat(inFormat);
        Date date = null;
        try {
            date = inSDF.parse(inValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        outSDF = new SimpleDateFormat(outFormat);
        return date != null ? outSDF.format(date) : "";
    }

    /**
     * Sizes the buffer from available() and fills it with one read before decoding as UTF-8; an
     * IOException, including a missing asset, returns null.
     */
    public static String tempLoadJSONFromAsset(final Context context,final String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Any exception, such as a null EditText or no input service, is swallowed, so calling this
     * when no keyboard is shown does nothing.
     */
    public static void hideSoftKeypad(Context context, EditText et)
    {
        try
        {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Builds an abbreviation from the first letter of each word in the default zone's long display
     * name, so "India Standard Time" gives "IST"; an empty name gives an empty string.
     */
    public static String getTimeZoneShortName(){
        TimeZone tz = TimeZone.getDefault();
        String fullTimeZoneName = tz.getDisplayName();
        if(fullTimeZoneName!=null && !fullTimeZoneName.isEmpty()){
            String[] splitText = fullTimeZoneName.split(" ");
            StringBuilder shortNameBuilder = new StringBuilder();
            for(int i=0;i<splitText.length;i++){
                shortNameBuilder.append(splitText[i].charAt(0));
            }
            return shortNameBuilder.toString();
        }
        else
            return "";
    }

    public static String getTimeZoneFromTimeZoneList(Context context){
        GregorianCalendar timeZone = new GregorianCalendar();
        // getRawOffset leaves out daylight saving, so during summer time the offset used is still
        // the standard one.
        int offset = timeZone.getTimeZone().getRawOffset();
        Log.d("GMT offset is %s hours", String.valueOf(TimeUnit.MINUTES.convert(offset, TimeUnit.MILLISECONDS)));
        // The offset is passed in whole minutes: UTC+5:30 is 19,800,000 ms, which becomes 330.
        return InitParser.getTimeZoneFromList(context, (int)TimeUnit.MINUTES.convert(offset, TimeUnit.MILLISECONDS));
    }

    public static String getDeviceTimeZone(){
        TimeZone tz = TimeZone.getDefault();
        // Returns the zone ID, such as "Asia/Kolkata", not a display name or an offset.
        return tz.getID();
    }


    /**
     * Reads ANDROID_ID; "general" comes back only when the lookup throws, while a null result from
     * the settings provider is returned as null.
     */
    public static String getUniqueDeviceID(Context cxt){
        String uuid = "general";
        try{
           uuid = Settings.Secure.getString(cxt.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return uuid;
    }

    public final static boolean isValidEmail(CharSequence target) {

        // The whole sequence must match the pattern, so text with extra characters around an
        // address fails.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();

    }

    /**
     * Returns the permissions not yet granted, in input order; an empty list means all of them are
     * granted, and an empty input gives an empty list.
     */
    public static List<String> checkForPermissions(Context cxt,String[] permissionList){
        List<String> filteredPermissionList = new ArrayList<>();
        int result =0;
        for(int i=0;i<permissionList.length;i++){
            result = ContextCompat.checkSelfPermission(cxt,permissionList[i]);
            if(result!= PackageManager.PERMISSION_GRANTED){
                filteredPermissionList.add(permissionList[i]);
            }
        }
        return filteredPermissionList;
    }

    public static void requestPermission(Context cxt,String[] permissionList, int requestCode){

        // The context must be an Activity; the result comes back to its permission callback with
        // this request code.
        ActivityCompat.requestPermissions((Activity)cxt,permissionList,requestCode);
    }



    public static boolean allowRuntimePermissions(){
        // Runtime permission requests exist only from API 23 (M); below that, permissions are
        // granted at install time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

/**
 * This method is to save the file
 */
public static boolean saveFile(Context cxt,String data, String fName){
    // Writes to the app's private files under fName plus ".txt"; MODE_PRIVATE replaces any
    // existing content. Returns true after a successful write and false on an IOException.
    try {
        FileOutputStream fOut = cxt.openFileOutput(fName+".txt",Context.MODE_PRIVATE);
        OutputStreamWriter out = new OutputStreamWriter(fOut);
        out.write(data);
        out.close();
        Log.i("File OP", "Saving successfull");
        return true;
    } catch (IOException e) {
        Log.i("File OP", "Saving failed");
        e.printStackTrace();
    }
    return false;
}

    public static String loadFile(Context cxt,String fName){
        try {
            // Reads the ".txt" file written by saveFile; a missing file raises
            // FileNotFoundException, an IOException, and returns null.
            FileInputStream fIn = cxt.openFileInput(fName + ".txt");

            BufferedReader reader = new BufferedReader(new InputStreamReader(fIn));

            // only the first line of the file is read
            String line;
            // Because only one line is read, data saved with line breaks comes back cut at the
            // first one, and an empty file also yields null.
            line = reader.readLine();

            reader.close();
            Log.i("File OP", "Loading successfull");

            return line;
        } catch (IOException e) {
            Log.i("File OP", "Loading failed");
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Turns yyyy-MM-dd into day, short month name and year, with the month name in the default
     * locale, e.g. month 03 becomes "Mar" in English; text that cannot be parsed is returned
     * unchanged.
     */
    public static String getMyformattedDate(String dateF){
        try{
            DateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);

            // parse the date string into Date object
            Date date = srcDf.parse(dateF);

            DateFormat destDf = new SimpleDateFormat("dd MMM yyyy");

            // format the date into another format
            dateF = destDf.format(date);

            return dateF;
        }catch (ParseException  ex){
            ex.printStackTrace();
        }
        return dateF;
    }

    /**
     * Parses a date with a time but outputs only the date part; on parse failure the input comes
     * back unchanged.
     */
    public static String getMyformattedDateAndTime(String dateF){
        try{
            DateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss",Locale.ENGLISH);

            // parse the date string into Date object
            Date date = srcDf.parse(dateF);

            DateFormat destDf = new SimpleDateFormat("dd MMM yyyy");

            // format the date into another format
            dateF = destDf.format(date);

            return dateF;
        }catch (ParseException  ex){
            ex.printStackTrace();
        }
        return dateF;
    }

    /**
     * True only when the end date is strictly after the start; equal dates give a difference of 0
     * and return false, as does a parse failure in either string.
     */
    public static boolean isValidDateRange(String inValue, String outValue) {
        String inFormat="yyyy-MM-dd";
        SimpleDateFormat inSDF;
        Date startDate = null, endDate = null;
        inSDF = new SimpleDateFormat(inFormat);

        try {
            startDate = inSDF.parse(inValue);
            endDate = inSDF.parse(outValue);

            long diff = endDate.getTime() - startDate.getTime();

            if (diff <= 0)
                return false;
            else
                return true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Upper-cases the first letter after each space character and leaves the rest as it is, so
     * "hello wORLD" becomes "Hello WORLD"; an empty string gives an empty string.
     */
    public static String toTitleCase(String word) {
         StringBuilder result = new StringBuilder();
         boolean toUppercase = true;

         for (char character : word.toCharArray())
         {
             if (Character.isSpaceChar(character))
                   toUppercase = true;
             else if(toUppercase){
                   character = Character.toTitleCase(character);
                   toUppercase = false;
             }
             result.append(character);
         }
         return result.toString();
    }

    /**
     * Accepts only strict yyyy-MM-dd'T'HH:mm:ss'Z' text. The lenient parser would turn hour 25
     * into 01:00 on the next day and ignores trailing characters; in both cases reformatting gives
     * different text, so the check returns false.
     */
    public static boolean isValidUTCFormat(String eventDate){
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date date=null;
        try{
            date = simpledateformat.parse(eventDate);

            // valid only if formatting the parsed date gives back the same text
            if(!eventDate.equals(simpledateformat.format(date))){
                date = null;
            }
        }
        catch (ParseException  ex){
            // A parse failure leaves date null, so the method returns false.
            ex.printStackTrace();
        }
        return date != null;
    }

}
