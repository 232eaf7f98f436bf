/*
 * Turns an alarm broadcast into a reminder notification, or on boot completion hands off to
 * ReminderStartService so the alarms get scheduled again. onReceive routes by action, and
 * getNotification does the rest. It makes sure the notification channel exists on Android 8.0 and
 * later, and picks the text from the intent's programme name or a localized default. It then
 * attaches a PendingIntent that opens MainActivity with the reminder's type and show id as extras.
 */
package com.teltavex.fightsportsmax.receivers;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.services.ReminderStartService;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;

public class AlarmReceiver extends BroadcastReceiver
{
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // After a reboot the alarms are gone: the service re-arms the stored reminders
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            context.startService(new Intent(context, ReminderStartService.class));
            return;
        }
        // Any action other than boot completion is treated as a fired reminder alarm.
        getNotification(context, intent);
    }

    /**
     * this method calls to show Push notification based on Android OS Version
     * @param ctx
     * @param intent
     */
    private void getNotification(Context ctx, Intent intent)
    {
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(ctx.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "channel-01";
        // Below N the value stays IMPORTANCE_NONE, but it is only read when a channel is built.
        // That happens only on O and later, where the check below has already raised it to HIGH.
        int importance = NotificationManager.IMPORTANCE_NONE;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
        {
            importance = NotificationManager.IMPORTANCE_HIGH;;
        }
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) // Android 8.0
        {
            CharSequence name = "Channel Name";

            // Creating a channel whose id already exists adds no new channel, so this runs on
            // every alarm without multiplying channels.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        String appName = ctx.getString(R.string.app_name);

        String default_reminderTxt = LanguageParser.getLanguageSpecificLabel(ctx,ctx.getString(R.string.reminder_notification_txt));
        // A null or empty programmeName extra falls back to the localized default. For example, an
        // extra of "" shows default_reminderTxt.
        String reminderTxt = ((intent.getStringExtra("programmeName") != null && !intent.getStringExtra("programmeName").equals("") ) ?
                intent.getStringExtra("programmeName") : default_reminderTxt);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx,CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(appName)
                        .setContentText(reminderTxt);
        Intent resultIntent = new Intent(ctx, MainActivity.class);
        resultIntent.putExtra("noitifiCation", true);
        // The type defaults to Constants.NOTIFICATION_TYPE_SHOW when the alarm intent carries
        // none. The show id is passed through as is and may be null.
        resultIntent.putExtra("notification_type", intent.getIntExtra("notification_type", Constants.NOTIFICATION_TYPE_SHOW));
        resultIntent.putExtra("notification_show_id", intent.getStringExtra("notification_show_id"));

// The stack builder object will contain an artificial back stack for the
// started Activity.
// This ensures that navigating backward from the Activity leads out of
// your app to the Home screen.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap opens MainActivity with the latest reminder's data.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        // The fixed id 1 means each new reminder notification replaces the one already shown
        // rather than stacking.
        mNotificationManager.notify(1, mBuilder.build());


    }
}
