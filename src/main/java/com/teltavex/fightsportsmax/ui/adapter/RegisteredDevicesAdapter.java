/*
 * Lists the devices registered to an account and lets the user log one of them out. Each row's
 * logout button stores its row in currentPosition and opens a confirm dialog. Confirming sends a
 * logout request with that device's consumer and session ids. A success response removes the
 * device from the list and from the RecyclerView, then asks whether to log in now; confirming that
 * calls LoginActivity's authentication and dismisses the dialog fragment. Rows are removed from
 * the list passed to the constructor, so the caller's list changes too.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.model.auhtorization.RegisteredDeviceModel;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.ui.activity.LoginActivity;
import com.teltavex.fightsportsmax.ui.fragment.RegisteredDevicesDialogFragment;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RegisteredDevicesAdapter extends RecyclerView.Adapter<RegisteredDevicesAdapter.HolderView> {


    private static final String TAG = RegisteredDevicesAdapter.class.getName();
    Context context;
    private RegisteredDevicesDialogFragment registeredDevicesDialogFragment;
    private List<RegisteredDeviceModel> registeredDeviceModelArrayList;
    private View.OnClickListener mOnClickListener;
    private CustomProgressDialog progressDialog;
    /**
     * Row index of the last logout button pressed. It is read when the logout request is sent.
     */
    private int currentPosition = 0;

    /**
     * The fragment is kept so the login dialog can dismiss it after a successful logout.
     */
    public RegisteredDevicesAdapter(RegisteredDevicesDialogFragment registeredDevicesDialogFragment, Context context, List<RegisteredDeviceModel> registeredDeviceModelArrayList) {
        this.context = context;
        this.registeredDeviceModelArrayList = registeredDeviceModelArrayList;
        this.registeredDevicesDialogFragment = registeredDevicesDialogFragment;
        this.progressDialog = new CustomProgressDialog(context);
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_registered_devices, parent, false);
        view.setOnClickListener(mOnClickListener);
        return new HolderView(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(HolderView holder, final int position) {

        holder.textViewDeviceName.setText(registeredDeviceModelArrayList.get(position).getDevice_name());
        holder.textViewDeviceModel.setText(registeredDeviceModelArrayList.get(position).getDevice_model());
        // The sequence number is 1-based: position 0 shows "1".
        holder.textViewRegisteredDevicesSequence.setText("" + (position + 1));

        holder.buttonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is stored before the dialog opens, because
                // logoutDeviceSession takes no argument and reads currentPosition.
                currentPosition = position;
                showLogoutAlertDialog(context);
            }
        });

    }

    /**
     * Builds the logout URL from two string resources and a parameter map of business unit,
     * consumer id, platform id and session id, taking the device from the row at currentPosition.
     */
    private void logoutDeviceSession() {
        NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        final String serviceURL = context.getString(R.string.WS_BASE_URL) + context.getString(R.string.WS_LOGOUT);

        Map<String, Object> params = new HashMap<>();
        params.put("businessunit", TemplateSession.getBusinessId(context));
        params.put("consumerid", registeredDeviceModelArrayList.get(currentPosition).getConsumer_id());
        params.put("platformid", TemplateSession.getPlatformId(context));
        params.put("trivusconsumerplatformsessionid", registeredDeviceModelArrayList.get(currentPosition).getTrvs_cnsmr_session_assoc_id());
        // The device object is kept rather than its index, so the response handler can find its
        // current index with indexOf even if rows shifted while the request was in flight.
        final RegisteredDeviceModel loggedOutDevice = registeredDeviceModelArrayList.get(currentPosition);

        networkAQueryAPIInterface.createAQueryConnection(context, serviceURL, new NetworkCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(String response) {

                Log.d(TAG, "Logout Response->" + response);

                if (response != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        // An error_code of "0" means success; a missing key gives an empty string
                        // from optString, and then nothing changes.
                        String successCode = jsonObject.optString("error_code");
                        if (successCode.equalsIgnoreCase("0")) {
                            // If the device is no longer in the list, indexOf gives -1, remove
                            // throws, and the catch block only prints the stack trace.
                            int removedPosition = registeredDeviceModelArrayList.indexOf(loggedOutDevice);
                            registeredDeviceModelArrayList.remove(removedPosition);
                            notifyItemRemoved(removedPosition);
                            // The range change rebinds the rows after the removed one, whose
                            // 1-based sequence text depends on their position.
                            notifyItemRangeChanged(removedPosition, registeredDeviceModelArrayList.size());
                            showLoginAlertDialog(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failures are only logged; the list and the dialogs stay as they were.
            @Override
            public void onException(ErrorBundle error) {
                Log.d(TAG, "Logout Response->" + error.getErrorMessage());
            }
        }, params, 1);
    }

    @Override
    public int getItemCount() {
        return registeredDeviceModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class HolderView extends RecyclerView.ViewHolder {

        TextView textViewDeviceName, textViewDeviceModel, textViewRegisteredDevicesSequence;
        Button buttonLogout;

        private HolderView(View itemView) {
            super(itemView);
            textViewDeviceName = (TextView) itemView.findViewById(R.id.textViewRegisteredDevicesName);
            textViewDeviceModel = (TextView) itemView.findViewById(R.id.textViewRegisteredDevicesModel);
            textViewRegisteredDevicesSequence = (TextView) itemView.findViewById(R.id.textViewRegisteredDevicesSequence);
            buttonLogout = (Button) itemView.findViewById(R.id.buttonRegisteredDeviceLogout);
        }
    }

    /**
     * Only the positive button starts the logout request; cancel just closes the dialog.
     */
    private void showLogoutAlertDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setTitle(context.getString(R.string.app_name));

        String logoutMessage = LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_logout_message));
        builder.setMessage(logoutMessage);

        String yesAction = LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_yes));

        builder.setPositiveButton(yesAction, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logoutDeviceSession();
            }
        });

        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Shown after a successful logout. Its positive button needs the adapter's context to be a
     * LoginActivity, otherwise the cast throws ClassCastException before the fragment is
     * dismissed.
     */
    private void showLoginAlertDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setTitle(context.getString(R.string.app_name));

        String logoutMessage = LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_login_message));
        builder.setMessage(logoutMessage);

        String yesAction = LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.str_yes));

        builder.setPositiveButton(yesAction, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((LoginActivity) context).authenticateServiceCall();
                registeredDevicesDialogFragment.dismiss();
            }
        });

        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
