/*
 * Shows a dialog listing the devices that hold active sessions for the signed-in consumer.
 * onCreateView finds the views, wires the close label, sets the localized title and then starts
 * the session request. The request's callback parses the reply and attaches an adapter to the
 * RecyclerView only if at least one device came back. The business id and consumer id come from
 * TemplateSession and UserSession, so both must already be stored when the dialog opens.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.model.auhtorization.RegisteredDeviceModel;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.LoginParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.adapter.RegisteredDevicesAdapter;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;
import com.teltavex.fightsportsmax.widget.SimpleDividerItemDecoration;

import java.util.List;

public class RegisteredDevicesDialogFragment extends DialogFragment {

	/**
	 * Title label and close label; getViews assigns both, so they stay null until onCreateView has
	 * run.
	 */
	private TextView textViewForgotPasswordTitle, textViewRegisteredDevicesClose;
	private static final String TAG = "RegisteredDevicesDialogFragment";
	private CustomProgressDialog progressDialog;
	/**
	 * Holds the parsed reply; it stays null until a non-null response arrives, and then the same
	 * list is handed to the adapter.
	 */
	private List<RegisteredDeviceModel> registeredDeviceModelList;
	private RecyclerView recylerViewDevices;

	public RegisteredDevicesDialogFragment() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the title bar and applies a light dialog theme with a minimum width; this runs
		// in onCreate so it is in place before the dialog window is built.
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves only the inflated layout visible as the dialog's
		// content.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_registered_devices, container);

		// getViews must run first, because the close listener, the title label and the request
		// callback all use the fields it assigns.
		getViews(rootView);

		textViewRegisteredDevicesClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		changeTheLabelsAccToLanguage();
		// The request starts last, after the RecyclerView has its layout manager, so an adapter
		// set in the callback can lay out rows at once.
		getActiveSessions();
		return rootView;
	}

	private void getActiveSessions() {

		NetworkAQueryAPIInterface networkAQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();

		// The query string is appended straight after the endpoint path, for example business id
		// 12 and consumer id 345 give "businessunit=12&consumerid=345" at the end of the URL.
		String loginURL = getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_CONSUMER_ACTIVE_SESSIONS) + "businessunit=" + TemplateSession.getBusinessId(getActivity()) + "&consumerid=" + UserSession.getConsumerId(getActivity());

		networkAQueryAPIInterface.createAQueryConnection(getActivity(), loginURL, new NetworkCallback() {

			@Override
			public void onPreExecute() {

			}

			@SuppressLint("LongLogTag")
			@Override
			public void onPostExecute(String result) {

				progressDialog.dismiss();
				try {
					Log.d(TAG, "Response-> " + result);

					// parse and add values
					if (result != null) {
						// A parse failure is thrown into the catch below and only printed, so the
						// list stays blank on screen.
						registeredDeviceModelList = LoginParser.getRegisteredDevicesList(result);
						// With an empty list no adapter is set, so the RecyclerView shows no rows.
						if (registeredDeviceModelList.size() > 0) {
							setDeviceAdapter();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onException(ErrorBundle exception) {
				progressDialog.dismiss();
				// Network failures surface as an alert carrying the error bundle's message.
				AppUtils.showAppCompactAlertDialog(getActivity(), exception.getErrorMessage());
			}
		}, null, 2);
	}

	private void setDeviceAdapter() {
		RegisteredDevicesAdapter adapter = new RegisteredDevicesAdapter(this, getActivity(), registeredDeviceModelList);
		recylerViewDevices.setAdapter(adapter);
	}

	private void changeTheLabelsAccToLanguage() {
		// The resource string is passed to LanguageParser as the key for the localized title.
		textViewForgotPasswordTitle.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.registered_devices)));

	}

	private void getViews(View rootView) {

		progressDialog = new CustomProgressDialog(getActivity());
		textViewForgotPasswordTitle = (TextView) rootView.findViewById(R.id.textViewRegisteredDevicesTitle);
		textViewRegisteredDevicesClose = (TextView) rootView.findViewById(R.id.textViewRegisteredDevicesClose);
		recylerViewDevices = (RecyclerView) rootView.findViewById(R.id.recyclerViewRegisteredDevices);
		// A LinearLayoutManager with its default orientation stacks the device rows in a single
		// vertical column, with SimpleDividerItemDecoration added between them.
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		recylerViewDevices.setLayoutManager(mLayoutManager);
		recylerViewDevices.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

}
