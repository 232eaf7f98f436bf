/*
 * Presents a dialog for moving the consumer to a chosen saleable product or, when that product's
 * price is 0, for confirming cancellation with a stay-for-free option. newInstance stores the
 * chosen product and the current product in static fields, and onCreateView builds the UI from
 * them. Click handling then either sends a package-change request, dismisses the dialog, or
 * fetches unsubscription reasons. A successful package change ends in an alert whose OK button
 * runs basic authentication again, and the reasons fetch opens SettingsSubscriptionDialogFragment.
 * Progress is shown and hidden through the static MainActivity.progressDialog field.
 */
package com.teltavex.fightsportsmax.ui.fragment.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.GraphRequest;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.network.calls.NetworkAuthCalls;
import com.teltavex.fightsportsmax.model.others.UnsubscriptionReasonsModel;
import com.teltavex.fightsportsmax.model.settings.SubscriptionSaleableProductModel;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.ProfileParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingUpgradeSubscriptionFragment extends DialogFragment
	implements View.OnClickListener {

	private TextView textViewDialogLabel;
	private TextView textViewDialogClose;
	private TextView textViewCancelConfirm;
	private TextView textViewMessage;
	private TextView textViewAmount;
	private TextView textViewDescription;
	private TextView textViewTotalAmount;
	private TextView textViewNoThanks;
	private EditText editTextPromoCode;
	private Button buttonApplyPromoCode;
	private Button buttonSubmit;
	/**
	 * Reasons returned by the latest fetch; each call to getUnsubscriptionReasonService replaces
	 * this list.
	 */
	private ArrayList<UnsubscriptionReasonsModel> reasonsModelList;
	private SettingsSubscriptionDialogFragment subscriptionDialog;
	/**
	 * Static, so every instance reads the models set by the most recent newInstance call;
	 * setDataToUI does nothing while the selected model is null.
	 */
	private static SubscriptionSaleableProductModel receivedSaleableProductModel;
	private static SubscriptionSaleableProductModel receivedSubscribedModel;

	public SettingUpgradeSubscriptionFragment() {

	}

	/**
	 * The bundle stays empty; the two models are passed only through the static fields.
	 */
	public static SettingUpgradeSubscriptionFragment newInstance(
			SubscriptionSaleableProductModel selectedModel, SubscriptionSaleableProductModel subscribedModel) {

		SettingUpgradeSubscriptionFragment fragment = new SettingUpgradeSubscriptionFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		receivedSaleableProductModel = selectedModel;
		receivedSubscribedModel = subscribedModel;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dialog without a title bar, using a light dialog theme with a minimum width.
		setStyle(STYLE_NO_TITLE,
				android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.setting_upgrade_subscription_layout, container);

		// getViews also fills in every text, so the dialog content is complete when the view is
		// returned.
		getViews(rootView);

		return rootView;
	}

	private void getViews(View rootView) {

		textViewDialogLabel = (TextView) rootView
				.findViewById(R.id.textViewUnsubscribeDialogLabel);
		textViewDialogClose = (TextView) rootView
				.findViewById(R.id.textViewUnsubscribeDialogClose);
		textViewCancelConfirm = (TextView) rootView
				.findViewById(R.id.textViewUnsubscribeDialogCancelConfirm);
		textViewMessage = (TextView) rootView
				.findViewById(R.id.textViewUnsubscribeDialogMessage);
		textViewAmount = (TextView) rootView
				.findViewById(R.id.textViewUnsubscribeDialogAmount);
		textViewDescription = (TextView) rootView
				.findViewById(R.id.textViewUnsubscribeDialogDescription);
		textViewTotalAmount = (TextView) rootView
				.findViewById(R.id.textViewUnsubscribeDialogTotalAmountCharged);
		textViewNoThanks = (TextView) rootView
				.findViewById(R.id.textViewUnsubscribeDialogNoThanks);
		editTextPromoCode = (EditText) rootView
				.findViewById(R.id.editTextUnsubscribeDialogPromoCode);
		buttonApplyPromoCode = (Button) rootView
				.findViewById(R.id.buttonUnsubscribeDialogApplyPromo);
		buttonSubmit = (Button) rootView.findViewById(R.id.buttonUnsubscribeDialogSubmit);

		textViewDialogClose.setOnClickListener(this);
		buttonSubmit.setOnClickListener(this);
		buttonApplyPromoCode.setOnClickListener(this);
		textViewNoThanks.setOnClickListener(this);

		// Localized labels are applied only when a non-empty label JSON is stored; otherwise the
		// layout's own texts remain, apart from those that setDataToUI sets next.
		if (UserSession.getLanguageLabelsJSON(getActivity()) != null
				&& !UserSession.getLanguageLabelsJSON(getActivity())
						.equalsIgnoreCase("")) {

			changeTheLabelsAccToLanguage();
		}

		// Runs after the label pass, so its title, button and message texts replace the generic
		// upgrade message set in changeTheLabelsAccToLanguage.
		setDataToUI();
	}

	private void setDataToUI() {

		// The price must be non-null and must not be the literal text "null"; otherwise nothing
		// below runs and the dialog keeps its default texts.
		if (receivedSaleableProductModel != null
				&& receivedSaleableProductModel.getProductPriceByCountry() != null
				&& !receivedSaleableProductModel.getProductPriceByCountry()
						.equalsIgnoreCase("null")) {

			// parseInt accepts only a whole number, so a value such as "9.99" throws
			// NumberFormatException here.
			int price = Integer.parseInt(receivedSaleableProductModel
					.getProductPriceByCountry());

			// A price of 0 turns the dialog into a cancel confirmation: the confirm text shows,
			// promo entry and total are hidden, and the submit button reads stay-for-free.
			if (price == 0) {

				textViewDialogLabel
						.setText(LanguageParser.getLanguageSpecificLabel(
								getActivity(),
								getString(R.string.cancel_subscription)));
				buttonSubmit.setText(LanguageParser.getLanguageSpecificLabel(
						getActivity(), getString(R.string.stay_for_free)));
				textViewCancelConfirm.setVisibility(View.VISIBLE);
				editTextPromoCode.setVisibility(View.GONE);
				buttonApplyPromoCode.setVisibility(View.GONE);
				textViewTotalAmount.setVisibility(View.GONE);
				textViewMessage
						.setText(LanguageParser.getLanguageSpecificLabel(
								getActivity(),
								getString(R.string.str_stay_free_dont_miss)));

			} else {
				// Any non-zero price shows the upgrade layout, with promo code entry and the total
				// amount visible.
				textViewDialogLabel
						.setText(LanguageParser.getLanguageSpecificLabel(
								getActivity(),
								getString(R.string.update_subscription)));
				buttonSubmit.setText(LanguageParser.getLanguageSpecificLabel(
						getActivity(), getString(R.string.update)));
				textViewCancelConfirm.setVisibility(View.GONE);
				editTextPromoCode.setVisibility(View.VISIBLE);
				buttonApplyPromoCode.setVisibility(View.VISIBLE);
				textViewTotalAmount.setVisibility(View.VISIBLE);
				textViewMessage
						.setText(LanguageParser.getLanguageSpecificLabel(
								getActivity(),
								getString(R.string.str_upgrade_for_full)));
			}

			// For example, currency "USD" and price "10" give "USD 10/" followed by the localized
			// month label.
			textViewAmount.setText(receivedSaleableProductModel
					.getProductCurrencyByCountry()
					+ " "
					+ receivedSaleableProductModel.getProductPriceByCountry()
					+ "/"
					+ LanguageParser.getLanguageSpecificLabel(getActivity(),
							getActivity().getString(R.string.month)));
			// The product description is parsed as HTML, so its markup is rendered as formatting.
			textViewDescription.setText(Html
					.fromHtml(receivedSaleableProductModel
							.getAvailableProductDesc()));
			// The total repeats the same amount after a fixed "TOTAL: " prefix; in the free case
			// the view is hidden.
			textViewTotalAmount.setText("TOTAL: "
					+ receivedSaleableProductModel.getProductCurrencyByCountry()
					+ " "
					+ receivedSaleableProductModel.getProductPriceByCountry()
					+ "/"
					+ LanguageParser.getLanguageSpecificLabel(getActivity(),
							getActivity().getString(R.string.month)));
		}
	}

	private void changeTheLabelsAccToLanguage() {

		// Sets the hint and the fixed texts; setDataToUI overwrites the message set here whenever
		// a selected product with a valid price exists.
		editTextPromoCode.setHint(LanguageParser.getLanguageSpecificLabel(
				getActivity(), getActivity().getString(R.string.have_a_promo_code)));
		textViewNoThanks.setText(LanguageParser.getLanguageSpecificLabel(
				getActivity(), getString(R.string.no_thanks)));
		buttonApplyPromoCode.setText(LanguageParser
				.getLanguageSpecificLabel(getActivity(),
						getString(R.string.apply)));
		textViewCancelConfirm.setText(LanguageParser.getLanguageSpecificLabel(
				getActivity(), getString(R.string.do_you_really_want_to_cancel)));
		textViewMessage.setText(LanguageParser
				.getLanguageSpecificLabel(getActivity(),
						getString(R.string.upgrade_your_subscription_for_full_access)));
	}

	@Override
	public void onClick(View v) {

		// Each clickable view registered in getViews is told apart by its resource id.
		if (v != null) {

			switch (v.getId()) {

			case R.id.textViewUnsubscribeDialogClose:

				dismiss();
				break;

			case R.id.buttonUnsubscribeDialogSubmit:

				// Choosing the product already subscribed (same core product id, compared ignoring
				// case) just closes the dialog; any other product sends the change request.
				if (receivedSubscribedModel.getCoreProductId().equalsIgnoreCase(
						receivedSaleableProductModel.getCoreProductId()))
					dismiss();
				else
					subscribeToSelectedPackage(receivedSaleableProductModel);
				break;

			case R.id.textViewUnsubscribeDialogNoThanks:

				// The no-thanks label starts the cancellation flow: fetch the reasons, then show
				// the reasons dialog.
				getUnsubscriptionReasonService();
				break;

			default:
				break;
			}
		}
	}

	private void subscribeToSelectedPackage(
			SubscriptionSaleableProductModel selectedModel) {

		NetworkAQueryAPIInterface aQueryAPI = NetworkAPIFactory
				.getDefaultNetworkAQueryAPI();
		String bookApptURL = getString(R.string.WS_BASE_URL) + getString(R.string.PUT_CONSUME_PACKAGE);

		// The current product's price and the new product's price are sent alongside the target
		// product id; discountidentifier is always an empty string, and the promo code field is
		// not read here.
		Map<String, Object> params = new HashMap<>();
		params.put("businessunit", TemplateSession.getBusinessId(getActivity()));
		params.put("consumerid", UserSession.getConsumerId(getActivity()));
		params.put("coreconsumerid", UserSession.getCoreConsumerId(getActivity()));
		params.put("coresubscriptionid", selectedModel.getCoreSubscriptionId());
		params.put("newcoreproductid", selectedModel.getCoreProductId());
		params.put("currentproductprice", receivedSubscribedModel.getProductPriceByCountry());
		params.put("newproductprice", selectedModel.getProductPriceByCountry());
		params.put("discountidentifier", "");

		aQueryAPI.createAQueryConnection(getActivity(), bookApptURL, new NetworkCallback() {
			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute(String response) {
				// Dismisses the progress dialog held in MainActivity's static field.
				MainActivity.progressDialog.dismiss();
				try {
					Log.d(GraphRequest.TAG, "Response-> Put " + response);
					// The reply is read as a JSON object, and its "message" field, or an empty
					// string if the field is absent, is shown in the alert; text that is not valid
					// JSON goes to the catch and no alert appears.
					JSONObject jsonObject = new JSONObject(response);
					// parse and add values
					if (response != null) {
						showAppCompactAlertDialog(getActivity(), jsonObject.optString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onException(ErrorBundle exception) {

			}
		}, params, 1);
	}

	/**
	 * The server message is passed through LanguageParser as a label key before display, and
	 * pressing OK calls NetworkAuthCalls.tryBasicAuthenticate.
	 */
	public void showAppCompactAlertDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
		builder.setTitle(context.getString(R.string.app_name));
		builder.setMessage(LanguageParser.getLanguageSpecificLabel(context, message));

		builder.setPositiveButton(LanguageParser.getLanguageSpecificLabel(context, context.getString(R.string.ok_txt)), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Runs only when the user taps OK, and getActivity() is read at that moment rather
				// than when the alert is built.
				NetworkAuthCalls.tryBasicAuthenticate(getActivity());
			}
		});

		builder.show();
	}

	// WebService call that fetches the unsubscription reasons
	private void getUnsubscriptionReasonService() {

		NetworkAQueryAPIInterface aQueryAPIInterface = NetworkAPIFactory
				.getDefaultNetworkAQueryAPI();
		// GET URL with a single businessid query parameter after the reasons endpoint.
		String loginURL = getString(R.string.WS_BASE_URL)
				+ getString(R.string.WS_UNSUBSCRIPTION_REASONS) + "?businessid="
				+ TemplateSession.getBusinessId(getActivity());

		aQueryAPIInterface.createAQueryConnection(getActivity(), loginURL,
				new NetworkCallback() {

					@Override
					public void onPreExecute() {
						// Stores the new progress dialog in MainActivity's static field so that
						// onPostExecute can dismiss it.
						MainActivity.progressDialog = CustomProgressDialog
								.show(getActivity(),
										LanguageParser
												.getLanguageSpecificLabel(
														getActivity(),
														getString(R.string.loading)),
										true, true);
					}

					@Override
					public void onPostExecute(String result) {

						MainActivity.progressDialog.dismiss();
						try {
							Log.d("Settings Subscription",
									"Response-> UnsubscriptionReason " + result);

							// Parses the reply into reasons and opens the reasons dialog at once;
							// a parse error skips the dialog.
							reasonsModelList = ProfileParser
									.getUnsubscriptionReasonsDetails(result);

							showSubscriptionDialog(reasonsModelList);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onException(ErrorBundle exception) {

					}
				}, null, 0);
	}

	private void showSubscriptionDialog(
			ArrayList<UnsubscriptionReasonsModel> reasonsModelList) {

		// Remove the dialog if it is already shown, otherwise create and show it.
		FragmentManager fragmentManager = getActivity()
				.getSupportFragmentManager();
		// The tag works as a toggle: a dialog already under it is removed, and a new one is shown
		// only when none exists, so tapping no-thanks while the dialog is open closes it.
		Fragment fragmentById = fragmentManager.findFragmentByTag("fragment_subscription_dialog");

		if (fragmentById != null) {
			fragmentManager.beginTransaction().remove(fragmentById).commit();
		} else {
			subscriptionDialog = new SettingsSubscriptionDialogFragment();
			SettingsSubscriptionDialogFragment.newInstance(reasonsModelList);
			subscriptionDialog.show(fragmentManager, "fragment_subscription_dialog");
		}
	}
}
