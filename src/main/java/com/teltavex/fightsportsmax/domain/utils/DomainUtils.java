package com.teltavex.fightsportsmax.domain.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Device and network helpers. Not final: AppUtils extends it, so these are also reachable as
 * AppUtils.xxx.
 */
public class DomainUtils {

    /**
     * True when the active network is connected. With no active network this is false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Manufacturer and model, e.g. "samsung SM-G960F". A model that already starts with the
     * manufacturer's name is returned as it is.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * The device's model name as the build reports it.
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
