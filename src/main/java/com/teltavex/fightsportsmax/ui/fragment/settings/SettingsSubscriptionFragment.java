/*
 * Shows the user's current subscription plan and opens an upgrade or cancel dialog for a chosen
 * package. onCreateView starts a chain of two requests. The saleable-products response is parsed
 * into allSaleableProductModelList. The current-subscription request always follows, on success or
 * on error. setSubscriptionData then copies the SUBSCRIPTION-category products into
 * saleableProductModelList and marks the one the user holds. setSubscriptionAdapter picks that
 * product as subscribedModel, and setSubscriptionUI fills the price, description and billing texts
 * from it. Both button handlers read saleableProductModelList, so they rely on the chain having
 * filled it.
 */
package com.teltavex.fightsportsmax.ui.fragment.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.GraphRequest;
import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.AppFunctions;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.model.profile.ProfileDetails;
import com.teltavex.fightsportsmax.model.profile.SubscriptionDetails;
import com.teltavex.fightsportsmax.model.settings.SubscriptionSaleableProductModel;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.ProfileParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.adapter.GuideProgrammesGridAdapter;
import com.teltavex.fightsportsmax.ui.adapter.SubscriptionPackagesAdapter;
import com.teltavex.fightsportsmax.ui.fragment.BaseFragment;
import com.teltavex.fightsportsmax.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Only position-based selection from the item listener is handled here; reminder clicks are
 * ignored.
 */
public class SettingsSubscriptionFragment extends BaseFragment implements GuideProgrammesGridAdapter.OnItemSelectedListener {
   private CustomTextView subscriptionTitle;
   private Button unsubscribe;
   private RecyclerView sub_plan_list;
   /**
    * Only the SUBSCRIPTION-category products, rebuilt from allSaleableProductModelList each time
    * the subscription details arrive; the button handlers and onItemSelected read it.
    */
   private List<SubscriptionSaleableProductModel> saleableProductModelList;
   /**
    * Every product parsed from the saleable-products response, before filtering by category.
    */
   private List<SubscriptionSaleableProductModel> allSaleableProductModelList;

   private SubscriptionPackagesAdapter adapter;
   private ProfileDetails profileDetails;
   private Button buttonSubscriptionUpgrade;
   /**
    * The product flagged as subscribed, taken as the last flagged entry of
    * saleableProductModelList; setSubscriptionUI shows nothing while it is null.
    */
   private SubscriptionSaleableProductModel subscribedModel;
   TextView textViewTrial;
   TextView textViewAmount;
   TextView textViewDescription;
   TextView textViewCreditCard;


   /**
    * The arguments bundle is empty; all data is loaded over the network in onCreateView.
    */
   public static SettingsSubscriptionFragment newInstance() {
      SettingsSubscriptionFragment fragment = new SettingsSubscriptionFragment();
      Bundle args = new Bundle();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.settings_new_subscription_fragment, container, false);
      getViews(v);
      profileDetails = UserSession.getProfileObj(getActivity());
      subscriptionTitle.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.settings_tab_sub_plan)));
      unsubscribe.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.cancel_subscription)));
      // Starts the product request first, because setSubscriptionData needs its parsed list to
      // match the subscription against.
      getSaleableProducts();
      unsubscribe.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Cancelling means switching to the free subscription package
            SubscriptionSaleableProductModel model = new SubscriptionSaleableProductModel();
            // The last zero-priced SUBSCRIPTION product wins the target slot; if there is none, an
            // empty model is passed on. The same pass refreshes subscribedModel so the dialog
            // receives the current plan.
            for (int i = 0; i < saleableProductModelList.size(); i++) {
               if (saleableProductModelList.get(i).getCategory().equalsIgnoreCase("SUBSCRIPTION")) {
                  // Prices must be whole-number strings; something like "9.99" makes parseInt
                  // throw NumberFormatException.
                  int productPrice = Integer.parseInt(saleableProductModelList.get(i).getProductPriceByCountry());
                  if (productPrice == 0) {
                     model = saleableProductModelList.get(i);
                  }
               }
               if (saleableProductModelList.get(i).isSubscribed()) {
                  subscribedModel = saleableProductModelList.get(i);
               }
            }
            subscribeToPackage(model);
         }
      });
      return v;
   }

   private void getSaleableProducts() {
      NetworkAQueryAPIInterface aQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
      String request = getString(R.string.WS_BASE_URL) + getString(R.string.GET_SELLABLE_PROD_BY_COUNTRY) + "businessunit=" + TemplateSession.getBusinessId(getActivity()) +
              "&geolocationid=" + UserSession.getGeoLocation(getActivity());
      aQueryAPIInterface.createAQueryConnection(getActivity(), request, new NetworkCallback() {
         @Override
         public void onPreExecute() {

         }

         @Override
         public void onPostExecute(String result) {
            // The shared progress dialog on MainActivity is dismissed here and again in the
            // details callback, since either response may arrive while it is showing.
            MainActivity.progressDialog.dismiss();
            Log.d(GraphRequest.TAG, "Response-> Subscription Products: " + result);
            // saleableProductModelList is allocated only on a non-null response, so a later
            // setSubscriptionData appends to a fresh list instead of adding duplicates.
            if (result != null) {
               saleableProductModelList = new ArrayList<>();
               allSaleableProductModelList = ProfileParser.getSaleableProducts(result);
            }
            getSubscriptionDetails();
         }

         @Override
         public void onException(ErrorBundle exception) {
            // A failed product request still fetches the subscription details;
            // allSaleableProductModelList then keeps whatever it held before.
            getSubscriptionDetails();
         }
      }, null, 2);
   }

   private void getSubscriptionDetails() {
      NetworkAQueryAPIInterface aQueryAPIInterface = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
      String request = getString(R.string.WS_BASE_URL) + getString(R.string.GET_SUBSCRIPTION_PACK) + "consumerid=" + UserSession.getConsumerId(getActivity()) + "&businessid=" +
              TemplateSession.getBusinessId(getActivity()) + "&appid=YOUR_APP_ID";
      aQueryAPIInterface.createAQueryConnection(getActivity(), request, new NetworkCallback() {
         @Override
         public void onPreExecute() {

         }

         @Override
         public void onPostExecute(String result) {
            MainActivity.progressDialog.dismiss();
            // Any parse or UI error is caught and printed, which leaves the subscription views
            // unfilled. The request's onException does nothing as well.
            try {
               Log.d(GraphRequest.TAG, "Response-> Subscription " + result);
               JSONObject jsonObject = new JSONObject(result);
               SubscriptionDetails subscriptionDetails = ProfileParser.getSubscriptionDetails(jsonObject);
               setSubscriptionData(subscriptionDetails);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         @Override
         public void onException(ErrorBundle exception) {
         }
      }, null, 2);
   }


   /**
    * Example: products A (SUBSCRIPTION, price 0), B (SUBSCRIPTION, price 9) and C (another
    * category), where the details' productId equals B's core id. This gives the list [A, B], with
    * B flagged subscribed and selected and given B's status. Both A and B receive the same
    * subscription ids. C is skipped.
    */
   private void setSubscriptionData(SubscriptionDetails subscriptionDetails) {

      if (subscriptionDetails != null) {
         if (allSaleableProductModelList != null && allSaleableProductModelList.size() > 0) {
            for (int i = 0; i < allSaleableProductModelList.size(); i++) {
              if (allSaleableProductModelList.get(i).getCategory().equalsIgnoreCase("SUBSCRIPTION")) {
                 SubscriptionSaleableProductModel model = allSaleableProductModelList.get(i);
                 if (allSaleableProductModelList.get(i).getCoreProductId().equalsIgnoreCase(subscriptionDetails.getProductId())) {
                    model.setSubscribed(true);
                    model.setSelected(true);
                    model.setActiveFlag(subscriptionDetails.getActiveFlag());
                    model.setSubscriptionStatus(subscriptionDetails.getSubscriptionStatus());
                 }
                 // These ids are set on every SUBSCRIPTION product, not only the matched one, so
                 // whichever package is picked later carries the current subscription's ids.
                 model.setCoreSubscriptionId(subscriptionDetails.getCoreSubscriptionId());
                 model.setSubscriptionId(subscriptionDetails.getSubscriptionId());
                 saleableProductModelList.add(model);
              }
            }

            setSubscriptionAdapter();

         }
      }
   }

   /**
    * When several entries are flagged subscribed, the last one wins. An empty or null list leaves
    * the views as they are.
    */
   private void setSubscriptionAdapter() {
      if (saleableProductModelList != null && saleableProductModelList.size() > 0) {


         for (int i = 0; i < saleableProductModelList.size(); i++) {
            if (saleableProductModelList.get(i).isSubscribed()) {
               subscribedModel = saleableProductModelList.get(i);
            }
         }
         setSubscriptionUI();
      }
   }

   @SuppressLint("SetTextI18n")
   private void setSubscriptionUI() {
      // Example amount text: currency "USD", price "9" and a month label "month" give "USD
      // 9/month".
      if (subscribedModel != null) {

         String strCurrency = subscribedModel.getProductCurrencyByCountry();
         String strPrice = subscribedModel.getProductPriceByCountry();
         String strMonth = LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.month));

         textViewAmount.setText(strCurrency + " " + strPrice + "/" + strMonth);
         textViewDescription.setText(Html.fromHtml(subscribedModel.getAvailableProductDesc()));

         int duration = 0;
         String productStartDate = "";

         // The status comparison ignores case. An active plan hides the trial notice and uses the
         // product start date with a duration of 1440. Any other status shows the trial notice and
         // uses the profile's bill-cycle end date with a duration of 0.
         if (subscribedModel.getSubscriptionStatus().equalsIgnoreCase("Active")) {
            textViewTrial.setVisibility(View.GONE);
            duration = 1440;
            productStartDate = subscribedModel.getProductStartDate();
         } else {
            textViewTrial.setVisibility(View.VISIBLE);
            duration = 0;
            productStartDate = profileDetails.getBillCycleEndDate();
         }

         int price = Integer.parseInt(subscribedModel.getProductPriceByCountry());
         // A free plan shows the not-charged label and makes the upgrade button visible. A paid
         // plan shows the charged label with the computed date, and the button keeps whatever
         // visibility the layout gave it.
         if (price == 0) {
            textViewCreditCard.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_credit_card_not_charged)));
            buttonSubscriptionUpgrade.setVisibility(View.VISIBLE);
         } else {
            String creditCardNotCharged = LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_credit_charged));
            // The date is wrapped in HTML so that Html.fromHtml renders it on a new line in its
            // own colour after the label.
            String setText = creditCardNotCharged + ":" +
                    "<html> <br>" +
                    "<font color='#fba005'>" + AppFunctions.getDurationAddedTimeWithFormat(productStartDate, duration) + "</font></html>";
            textViewCreditCard.setText(Html.fromHtml(setText));
         }

      }

   }

   /**
    * The upgrade button's label and click handler are attached here, before any data arrives. A
    * click before the product list exists therefore has no list to scan.
    */
   private void getViews(View view) {
      unsubscribe = (Button) view.findViewById(R.id.unsub_text);
      subscriptionTitle = (CustomTextView) view.findViewById(R.id.settings_subscription_title);
      sub_plan_list = (RecyclerView) view.findViewById(R.id.sub_plan_list);

      buttonSubscriptionUpgrade = (Button) view.findViewById(R.id.buttonSubscriptionUpgrade);
      buttonSubscriptionUpgrade.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getActivity().getString(R.string.update)));
      buttonSubscriptionUpgrade.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {

            // Upgrading means switching to the paid subscription package
            SubscriptionSaleableProductModel model = new SubscriptionSaleableProductModel();
            // Mirrors the cancel handler, but the last SUBSCRIPTION product with a non-zero price
            // becomes the target. In the A/B example that is B.
            for (int i = 0; i < saleableProductModelList.size(); i++) {
               if (saleableProductModelList.get(i).getCategory().equalsIgnoreCase("SUBSCRIPTION")) {
                  int productPrice = Integer.parseInt(saleableProductModelList.get(i).getProductPriceByCountry());
                  if (productPrice != 0) {
                     model = saleableProductModelList.get(i);
                  }
               }
               if (saleableProductModelList.get(i).isSubscribed()) {
                  subscribedModel = saleableProductModelList.get(i);
               }
            }
            subscribeToPackage(model);
         }
      });

      textViewTrial = (TextView) view.findViewById(R.id.textViewSubscriptionFreeTrial);
      textViewAmount = (TextView) view.findViewById(R.id.textViewSubscriptionAmount);
      textViewDescription = (TextView) view.findViewById(R.id.textViewSubscriptionDescription);
      textViewCreditCard = (TextView) view.findViewById(R.id.textViewSubscriptionCreditCardStatus);
   }

   /**
    * The dialog is looked up by tag first. If one is already attached, this call only removes it
    * and returns, so a second tap closes the dialog instead of stacking another.
    */
   private void subscribeToPackage(SubscriptionSaleableProductModel productModel) {
      FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
      Fragment fragment = fragmentManager.findFragmentByTag("fragment_upgrade_subscription_dialog");
      if (fragment != null) {
         fragmentManager.beginTransaction().remove(fragment).commit();
         return;
      }
      SettingUpgradeSubscriptionFragment dialogFragment = new SettingUpgradeSubscriptionFragment();
      SettingUpgradeSubscriptionFragment.newInstance(productModel, subscribedModel);
      dialogFragment.show(fragmentManager, "fragment_upgrade_subscription_dialog");

   }

   @Override
   public void onItemSelected(int position) {
      // Exactly one entry ends up selected, the one at the tapped position. The rerun below still
      // chooses subscribedModel by the subscribed flag, so selection alone does not change the
      // shown plan.
      for (int i = 0; i < saleableProductModelList.size(); i++) {
         if (position == i) {
            saleableProductModelList.get(i).setSelected(true);
         } else {
            saleableProductModelList.get(i).setSelected(false);
         }
      }
      setSubscriptionAdapter();
   }

   @Override
   public void onReminderClicked(int position) {

   }

}
