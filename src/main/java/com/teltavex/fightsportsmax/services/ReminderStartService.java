/*
 * Schedules stored show reminders again as alarms. onStartCommand reads the saved reminder string
 * from UserSession and parses it with GuideParser. It then sets an alarm through AppUtils for each
 * reminder still in the future. AlarmReceiver starts it after boot, and the inner receiver starts
 * it when it sees a known phone number.
 */
package com.teltavex.fightsportsmax.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.teltavex.fightsportsmax.model.guide.Reminder;
import com.teltavex.fightsportsmax.parser.GuideParser;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ReminderStartService extends Service
{
    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        String reminders = UserSession.getReminders(this);
        if (reminders != null)
        {
            List<Reminder> reminderArrayList = GuideParser.getAllReminders(this, reminders, true);

            for (Reminder reminder : reminderArrayList)
            {
                // The date is parsed as "yyyy-MM-dd HH:mm:ss". A result of 0 is skipped, and so is
                // any time already past; a reminder one minute ago sets no alarm.
                long reminderTs = AppUtils.getTimeStampFromDateTZ(reminder.getReminderDate(), "yyyy-MM-dd HH:mm:ss");
                if (!(reminderTs == 0) && reminderTs > System.currentTimeMillis())
                    AppUtils.setAlarmForShow(this, reminderTs, reminder.getBusShowId());
            }

        }

        // START_STICKY asks the system to recreate the service if it is killed. The system then
        // calls onStartCommand again with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service works only when started.
        return null;
    }

    /**
     * Reacts to phone-state and outgoing-call broadcasts by starting this service once a phone
     * number is known.
     */
    private BroadcastReceiver mCallBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.d("RECEIVER :  ", "IS UP AGAIN....");
            String phone_number = "UNKNOWN";

            try
            {
                String state = intent.getStringExtra("state");
                if (state == null)
                {
                    phone_number = "UNKNOWN";
                }
                else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING))
                {
                    // If the number extra is absent, phone_number becomes null, the contentEquals
                    // check below throws, and the catch logs it.
                    phone_number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    Log.d("RECEIVER : ", "Incoming number : " + phone_number);
                }
                // This check runs after the state check, so an outgoing-call number overrides one
                // taken from the state.
                if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL"))
                {
                    phone_number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                    Log.d("RECEIVER : ", "Outgoing number : " + phone_number);
                }

                if (!phone_number.contentEquals("UNKNOWN"))
                {
                    // From Android 8.0 a start from the background must go through
                    // startForegroundService.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                    {
                        context.startForegroundService(new Intent(context, ReminderStartService.class));
                    }
                    else
                    {
                        context.startService(new Intent(context, ReminderStartService.class));
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.e("RECEIVER : ", "Exception is : ", e);
            }
        }
    };
}
