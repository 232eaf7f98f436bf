/*
 * Shows a searchable list of FAQs loaded from a web service. onCreateView binds the views, sets
 * localized texts, attaches an adapter over the shared list field and a search watcher, then
 * fetches only when the network is connected; offline it shows an alert instead. Each fetch clears
 * the list, appends the parsed response, rebuilds the adapter and re-applies the current search
 * text. Filtering never touches the full list; it hands a subset to the adapter and switches
 * between the recycler and the no-data label.
 */
package com.teltavex.fightsportsmax.ui.fragment.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.exception.ErrorBundle;
import com.teltavex.fightsportsmax.domain.network.NetworkAPIFactory;
import com.teltavex.fightsportsmax.domain.network.NetworkAQueryAPIInterface;
import com.teltavex.fightsportsmax.domain.network.callbacks.NetworkCallback;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.model.faqs.FAQ;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.parser.SettingsParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.ui.adapter.FAQsAdapterNew;
import com.teltavex.fightsportsmax.ui.fragment.BaseFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the adapter in setAdapter, so expanding or collapsing an answer calls back into
 * onAnswerShown and onAnswerHide.
 */
public class SettingsFAQsFragment extends BaseFragment implements FAQsAdapterNew.OnItemClickedListener{

    private TextView txt_faqs, txt_no_data;
    private ProgressBar progressBar;
    private EditText edt_search_faqs;
    private RecyclerView recyclerViewFAQs;
    private FAQsAdapterNew adapter;
    /**
     * Full, unfiltered FAQ set, shared by the adapter, the fetch callbacks and filter; only
     * fetchFAQApi clears or fills it.
     */
    private List<FAQ> list = new ArrayList<>();

    public static SettingsFAQsFragment newInstance() {
        SettingsFAQsFragment fragment = new SettingsFAQsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_new_faqs_fragment, container, false);
        getViews(view);
        setTexts();
        // Shown before the connectivity check; the offline branch and both fetch callbacks are
        // what hide it again.
        progressBar.setVisibility(View.VISIBLE);
        setAdapter();
        setSearchEditTextWatcher();
        txt_no_data.setVisibility(View.GONE);

        // Offline, no request is made and the label reflects whatever list already holds: the
        // generic no-data message when it is empty.
        if (DomainUtils.isNetworkConnected(getActivity()))
            fetchFAQApi();
        else {
            AppUtils.showAppCompactAlertDialog(getActivity(), LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_internet_connection_error)));
            progressBar.setVisibility(View.GONE);
            setNoDataTextIfRequired(list, "");
            adapter.notifyDataSetChanged();
        }
        return view;
    }

    /**
     * An empty text means no search is active and gives the generic message; otherwise the query
     * is quoted, e.g. "refund" gives the localized prefix followed by " 'refund'".
     */
    private void setNoDataTextIfRequired(List<FAQ> list, String text) {
        if (list.size() > 0) {
            txt_no_data.setVisibility(View.GONE);
            recyclerViewFAQs.setVisibility(View.VISIBLE);
        } else {
            txt_no_data.setVisibility(View.VISIBLE);
            recyclerViewFAQs.setVisibility(View.GONE);
            if (text.isEmpty())
                txt_no_data.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.no_data_found)));
            else
                txt_no_data.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.faqs_no_results_found_for)) + " '" + text + "'");
        }
    }

    /**
     * Only afterTextChanged does work, so every edit re-runs filter over the complete list.
     */
    private void setSearchEditTextWatcher() {
        edt_search_faqs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    private void filter(String text) {
        List<FAQ> temp = new ArrayList();
        for (FAQ d : list) {
            //we check if the question contains the searched text
            if (d.getQuestion().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        // The adapter receives both the query and the matching subset, while list itself stays
        // complete for the next keystroke.
        adapter.filterList(text, temp);
        setNoDataTextIfRequired(temp, text);
    }

    private void setAdapter() {
        // A new adapter bound to list is built on every call; this runs once in onCreateView and
        // again after each response or error.
        adapter = new FAQsAdapterNew(list, getActivity(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerViewFAQs.setLayoutManager(layoutManager);
        recyclerViewFAQs.setAdapter(adapter);
    }

    private void getViews(View view) {
        txt_faqs = view.findViewById(R.id.txt_faqs);
        txt_no_data = view.findViewById(R.id.txt_no_data);
        progressBar = view.findViewById(R.id.progressBar);
        edt_search_faqs = view.findViewById(R.id.edt_search_faqs);
        recyclerViewFAQs = view.findViewById(R.id.recycler_view_faqs);
    }

    private void setTexts() {
        txt_faqs.setText(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.settings_tab_faq)));
        edt_search_faqs.setHint(LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.faqs_search_hint)));
    }

    public void fetchFAQApi() {
        NetworkAQueryAPIInterface api = NetworkAPIFactory.getDefaultNetworkAQueryAPI();
        // No '?' or '&' is added before businessunit, so the separator has to come from the
        // wrapper string resource.
        StringBuilder url = new StringBuilder(getString(R.string.WS_BASE_URL) + getString(R.string.WS_GET_APPLICATION_FAQ_WRAPPER))
                .append("businessunit=" + TemplateSession.getBusinessId(getActivity()));
        // Cleared before the request so the response replaces earlier results instead of being
        // appended to them.
        list.clear();
        api.createAQueryConnection(getActivity(), url.toString(), new NetworkCallback() {
            @Override
            public void onPreExecute() {
                txt_no_data.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute(String result) {
                progressBar.setVisibility(View.GONE);
                if (result != null) {
                    Log.d("FAQ Json fetched", result);
                    list.addAll(SettingsParser.getFAQListFromResponse(result));
                    setNoDataTextIfRequired(list, "");
                } else {
                    setNoDataTextIfRequired(list, "");
                    AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.str_internal_server_error));
                }
                // Rebuilding and then filtering with the current search text applies a query typed
                // during the request to the new data; filter also recomputes the no-data label,
                // overriding the one set just above when the text is not empty.
                setAdapter();
                filter(edt_search_faqs.getText().toString());
            }

            @Override
            public void onException(ErrorBundle e) {
                progressBar.setVisibility(View.GONE);
                AppUtils.showAppCompactAlertDialog(getActivity(), getString(R.string.str_internal_server_error));
                setNoDataTextIfRequired(list, "");
                setAdapter();
                filter(edt_search_faqs.getText().toString());
            }
        }, null, 2);
    }

    @Override
    public void onAnswerShown(int position) {
        // Scrolls to the toggled item so its expanded or collapsed row stays in view.
        recyclerViewFAQs.smoothScrollToPosition(position);
    }

    @Override
    public void onAnswerHide(int position) {
        recyclerViewFAQs.smoothScrollToPosition(position);
    }
}
