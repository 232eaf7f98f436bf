/*
 * Presents a dialog that cannot be cancelled, listing the languages passed under the
 * "language-list" argument with English preselected. Save reports each selected Language to the
 * host activity through SelectLanguageListener. onCreateView copies the argument list into the
 * field list, setAdapter marks it and gives it to LanguageSelectionAdapter, and onClick reads the
 * same list object. Save therefore sees whatever isSelected flags the list holds when it is
 * tapped. onResume sizes the window by the screen-size class.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.teltavex.fightsportsmax.model.language.Language;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.ui.adapter.LanguageSelectionAdapter;
import com.teltavex.fightsportsmax.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageSelectionDialogFragment extends DialogFragment  implements View.OnClickListener{
    private RecyclerView language_recycler_view;
    /**
     * Backing list shared by the adapter and the save handler.
     */
    private List<Language> list = new ArrayList<>();
    private LanguageSelectionAdapter adapter;
    private SelectLanguageListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_language_window, container);
        getDialog().setCanceledOnTouchOutside(false);
        // With both outside touch and back press disabled, the close button's dismiss is the only
        // exit shown here.
        setCancelable(false);

        getViews(view);
        // Requires arguments holding a parcelable ArrayList under "language-list". Missing
        // arguments or a missing list end in a NullPointerException.
        list.addAll(getArguments().getParcelableArrayList("language-list"));
        setAdapter();

        return view;
    }

    private void setAdapter() {

        // Names match case-insensitively, so "english" is also preselected. If several entries
        // match, all are marked; if none match, nothing is selected.
        for (int i =0; i<list.size(); i++) {
            if(list.get(i).getLanguage_name().equalsIgnoreCase("English")) {
                list.get(i).setSelected(true);
            } else{
                list.get(i).setSelected(false);
            }
        }

        adapter = new LanguageSelectionAdapter(list, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        language_recycler_view.setLayoutManager(linearLayoutManager);
        language_recycler_view.setAdapter(adapter);
    }

    private void getViews(View view) {
        TextView title = (TextView) view.findViewById(R.id.language_window_title);
        Button selectLanguage = (Button) view.findViewById(R.id.language_window_save);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        language_recycler_view = (RecyclerView) view.findViewById(R.id.language_recycler_view);

        selectLanguage.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.save)));
        title.setText(LanguageParser.getLanguageSpecificLabel(getActivity(),getString(R.string.select_language)));
        selectLanguage.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (SelectLanguageListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + SelectLanguageListener.class.getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early with no window, leaving the default size.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams windowParams = window.getAttributes();

        // The mask keeps only the size bits. Large and xlarge screens get 500x500dp; normal, small
        // and undefined get 350x380dp, converted with dpToPx.
        switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {

            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                windowParams.width = AppUtils.dpToPx(getActivity(), 500);
                windowParams.height = AppUtils.dpToPx(getActivity(), 500);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                windowParams.width = AppUtils.dpToPx(getActivity(), 350);
                windowParams.height = AppUtils.dpToPx(getActivity(), 380);
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                windowParams.width = AppUtils.dpToPx(getActivity(), 350);
                windowParams.height = AppUtils.dpToPx(getActivity(), 380);
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                windowParams.width = AppUtils.dpToPx(getActivity(), 500);
                windowParams.height = AppUtils.dpToPx(getActivity(), 500);
                break;
            default:
                windowParams.width = AppUtils.dpToPx(getActivity(), 350);
                windowParams.height = AppUtils.dpToPx(getActivity(), 380);
        }
        window.setAttributes(windowParams);
    }

    @Override
    public void onClick(View v) {

        int id=v.getId();

        switch (id) {
            case R.id.language_window_save:
                // Calls the listener once per selected entry, e.g. once for the preselected
                // English. Save does not dismiss the dialog itself.
                for (Language language: list) {
                    if (language.isSelected() == true) {
                        listener.onSaveLanguageClick(language);
                    }
                }

                break;
            case R.id.close:
                dismiss();
                break;
        }

    }

    /**
     * Must be implemented by the host activity, as onAttach enforces.
     */
    public interface SelectLanguageListener {

        void onSaveLanguageClick(Language language);
    }
}
