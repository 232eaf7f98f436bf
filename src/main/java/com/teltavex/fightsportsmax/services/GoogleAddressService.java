/*
 * Resolves a country code for a location and reports it back through a ResultReceiver.
 * onHandleIntent stores the receiver and the Location in fields, then gotLocation geocodes them on
 * an AsyncTask. Its onPostExecute picks the code, applies the fallback and the static override,
 * and deliverResultToReceiver sends the result. The fields are shared across these steps, so they
 * must be set before the task starts.
 */
package com.teltavex.fightsportsmax.services;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GoogleAddressService extends IntentService
{
    private final String TAG = "GoogleAddressService";
    private Location location;
    private ResultReceiver resultReceiver;
    private String countryCode;

    public GoogleAddressService()
    {
        super("GoogleAddressService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // The caller must supply both extras under "address_receiver" and "location_data_extra".
        resultReceiver = intent.getParcelableExtra("address_receiver");
        location = intent.getParcelableExtra("location_data_extra");
        gotLocation();
    }

    /**
     * This method performs reverse geocoding on the
     * current location or last known location and
     * sends the country code to the calling activity.
     */
    @SuppressLint("StaticFieldLeak")
    private void gotLocation()
    {
        new AsyncTask<Void, Void, List<Address>>()
        {
            @Override
            protected List<Address> doInBackground(Void... voids)
            {
                // Without a location no lookup is made and null is returned, which onPostExecute
                // treats like an empty result.
                if (location != null)
                {
                    Geocoder geocoder = new Geocoder(GoogleAddressService.this, Locale.getDefault());
                    List<Address> addresses = null;
                    try
                    {
                        // Asks for at most one address. An IOException, such as the geocoder
                        // having no network, leaves addresses null.
                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    return addresses;
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<Address> addressList)
            {
                super.onPostExecute(addressList);
                // When geocoding gave nothing, the country comes from
                // AppUtils.getInstantCountryDetails, and the GPS flag is cleared to record that
                // the result did not come from the location.
                if (addressList == null || addressList.size() == 0)
                {
                    AppUtils.locationGotFromGPS = false;

                    countryCode = AppUtils.getInstantCountryDetails(GoogleAddressService.this);
                }
                else
                {
                    Address address = addressList.get(0);
                    try
                    {
                        countryCode = address.getCountryCode();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // A build configured with is_static_country replaces any detected code with the
                // fixed static_countrycode, whatever the lookup produced.
                if (getResources().getBoolean(R.bool.is_static_country))
                {
                    countryCode = getString(R.string.static_countrycode);
                }

                deliverResultToReceiver();
            }
        }.execute();
    }

    /**
     * return data to the calling activity.
     */
    private void deliverResultToReceiver()
    {
        // The code is sent under "country_code" with Constants.ADDRESS_RESULT_CODE. It may be null
        // if the address carried no country code.
        Bundle bundle = new Bundle();
        bundle.putString("country_code", countryCode);
        resultReceiver.send(Constants.ADDRESS_RESULT_CODE, bundle);
    }
}
