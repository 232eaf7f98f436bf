/*
 * Shows a dialog that cannot be cancelled and lists countries from InitParser, with the entry
 * whose id matches AppUtils.countryCode pre-selected. The same GeographyModel objects are handed
 * to CountrySelectionAdapter, and save reads their selected flags. Each selected entry is written
 * to AppUtils.countryCode and UserSession, and the handler then calls tryBasicAuthenticate. A
 * fixed delay later it restarts MainActivity and finishes the host activity. onResume sizes the
 * window by screen size class each time the dialog resumes.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.network.calls.NetworkAuthCalls;
import com.teltavex.fightsportsmax.model.others.GeographyModel;
import com.teltavex.fightsportsmax.parser.InitParser;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.activity.MainActivity;
import com.teltavex.fightsportsmax.ui.adapter.CountrySelectionAdapter;
import com.teltavex.fightsportsmax.utils.AppUtils;
import com.teltavex.fightsportsmax.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/*
 *Class Overview* Dialog Fragment to show Country List
 */
public class CountrySelectionDialogFragment extends DialogFragment implements View.OnClickListener {

  /**
   * Starts empty and is replaced in onCreateView; these objects carry the selection state.
   */
  private List<GeographyModel> list = new ArrayList<>();
  private RecyclerView language_recycler_view;
  private CustomProgressDialog progressDialog;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.select_language_window, container);
    // Back and outside touches are both blocked, so only the close icon or save leaves the dialog.
    getDialog().setCanceledOnTouchOutside(false);
    setCancelable(false);
    getViews(v);

    // The list must be loaded before setAdapter marks the selection.
    list = InitParser.getGeographyArrayList(getActivity());
    setAdapter();
    return v;
  }

  /**
   * To Set The Adapter for the List
   */
  private void setAdapter() {
    // Marks each entry whose id equals AppUtils.countryCode, ignoring case, and clears every other
    // entry. For example, a code of "ab" selects an entry with id "AB". If nothing matches, no
    // entry starts selected.
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getCountry_id().equalsIgnoreCase(AppUtils.countryCode))
        list.get(i).setSelected(true);
      else
        list.get(i).setSelected(false);
    }
    // The adapter gets this same list instance, not a copy made here.
    CountrySelectionAdapter adapter = new CountrySelectionAdapter(list, getActivity());
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    language_recycler_view.setLayoutManager(layoutManager);
    language_recycler_view.setAdapter(adapter);
  }

  /**
   * Get the Views from the Resource File
   */
  private void getViews(View v) {
    // Only the recycler view is kept in a field; save and close both route to this class's
    // onClick.
    TextView language_window_title = (TextView) v.findViewById(R.id.language_window_title);
    Button language_window_save = (Button) v.findViewById(R.id.language_window_save);
    ImageView close = (ImageView) v.findViewById(R.id.close);
    language_recycler_view = (RecyclerView) v.findViewById(R.id.language_recycler_view);

    // Button and title text come from string resources passed through LanguageParser.
    language_window_save.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.save)));
    language_window_title.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.select_country)));

    language_window_save.setOnClickListener(this);
    close.setOnClickListener(this);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  /**
   * Sizing runs on every resume and is skipped when the dialog has no window.
   */
  @Override public void onResume() {
    super.onResume();
    Window window = getDialog().getWindow();
    if (window == null) {
      return;
    }
    WindowManager.LayoutParams params = window.getAttributes();

    int screenLayout = getResources().getConfiguration().screenLayout;
    // Masking keeps only the size-class bits. Small, normal and unknown sizes get 350×380 dp,
    // while large and xlarge get 500×500 dp, each converted to pixels by AppUtils.dpToPx.
    screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
    switch (screenLayout) {
      case Configuration.SCREENLAYOUT_SIZE_SMALL:
        params.width = AppUtils.dpToPx(getActivity(), 350);
        params.height = AppUtils.dpToPx(getActivity(), 380);
        break;
      case Configuration.SCREENLAYOUT_SIZE_NORMAL:
        params.width = AppUtils.dpToPx(getActivity(), 350);
        params.height = AppUtils.dpToPx(getActivity(), 380);
        break;
      case Configuration.SCREENLAYOUT_SIZE_LARGE:
        params.width = AppUtils.dpToPx(getActivity(), 500);
        params.height = AppUtils.dpToPx(getActivity(), 500);
        break;
      case Configuration.SCREENLAYOUT_SIZE_XLARGE:
        params.width = AppUtils.dpToPx(getActivity(), 500);
        params.height = AppUtils.dpToPx(getActivity(), 500);
        break;
      default:
        params.width = AppUtils.dpToPx(getActivity(), 350);
        params.height = AppUtils.dpToPx(getActivity(), 380);
    }
    // The changed size takes effect only once the attributes are written back.
    window.setAttributes(params);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.language_window_save:
        // The save and authentication steps run once for each selected entry, in list order.
        for (GeographyModel model : list) {
          if (model.isSelected()) {
            AppUtils.countryCode = model.getCountry_id();
            UserSession.saveGeoLocation(getActivity(), model.getCountry_id());
            UserSession.saveCountryName(getActivity(), model.getCountry_name());
            UserSession.saveCountryCode(getActivity(), model.getCountry_cd());
            progressDialog = CustomProgressDialog.show(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.loading)), true, false);
            NetworkAuthCalls.tryBasicAuthenticate(getActivity());
          }
        }
        // The redirect runs 5000 ms after the click, unless the screen has gone by then. It does
        // not wait for tryBasicAuthenticate, and it also runs when no country was selected.
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            // Returns early when the fragment is no longer attached to an activity by the time the
            // delay ends.
            if (getActivity() == null) {
              return;
            }
            // No dialog is shown when no country was selected
            if (progressDialog != null) {
              // progressDialog is null when no entry was selected.
              progressDialog.dismiss();
            }
            redirectToMainActivity();
          }
        }, 5000);
        break;
      case R.id.close:
        dismiss();
        break;
    }
  }

  /**
   * CLEAR_TOP together with the FromBack extra reopens MainActivity, and finishing the current
   * activity takes it off the back stack.
   */
  private void redirectToMainActivity() {
    Intent intent = new Intent(getActivity(), MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("FromBack", true);
    startActivity(intent);
    getActivity().finish();
  }
}
