/*
 * Listens for connectivity changes. When either Wi-Fi or mobile data reports available, it
 * rebroadcasts Constants.NETWORK_BROADCAST with the extra "Network" set to "available" for any
 * listener registered for that action.
 */
package com.teltavex.fightsportsmax.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.teltavex.fightsportsmax.constants.Constants;

/**
 * Runs on connectivity changes and tells the player when a network is usable.
 */
public class NetworkChangeReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, final Intent intent)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        NetworkInfo mobileInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Nothing is sent when connectivity is lost; listeners only hear about availability.
        // mobileInfo is null-checked because getNetworkInfo returns null for a network type the
        // device does not support.
        if (networkInfo.isAvailable() || (mobileInfo != null && mobileInfo.isAvailable()))
        {
            Log.d("Network Available ", "Flag No 1");
            Intent newIntent = new Intent(Constants.NETWORK_BROADCAST);
            newIntent.putExtra("Network", "available");
            context.sendBroadcast(newIntent);
        }
    }
}
