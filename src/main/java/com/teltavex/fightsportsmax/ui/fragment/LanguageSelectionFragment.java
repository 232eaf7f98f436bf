/*
 * Fragment that shows a ListView of languages and a spinner row built in code, whose visible text
 * follows the spinner's selection. getViews finds the list and the spinner container, then builds
 * the spinner widgets. setupSpinner fills a fixed three-entry list and forwards clicks on the
 * container to the spinner. Clicking a list item toasts its text and calls changeLanguage on the
 * host, which must implement LanguageSelectionListener.
 */
package com.teltavex.fightsportsmax.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.AppFunctions;
import com.teltavex.fightsportsmax.ui.adapter.LanguageSpinnerAdapter;

import java.util.ArrayList;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class LanguageSelectionFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private ListView mLanguageSelectionList;
    private LanguageSelectionListener mLanguageSelectionListener;
    private LinearLayout spinnerParent;


    /**
     * Attaches an empty arguments bundle.
     */
    public static LanguageSelectionFragment newInstance() {

        LanguageSelectionFragment fragment = new LanguageSelectionFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_language_selection, container, false);
        getViews(rootView);
        mLanguageSelectionList.setOnItemClickListener(this);
        return rootView;
    }

    private void getViews(View rootView) {

        mLanguageSelectionList = (ListView) rootView.findViewById(R.id.language_selection_list);
        spinnerParent = (LinearLayout) rootView.findViewById(R.id.spinner_parent_layout);
        setSpinnerView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Casts the clicked row to TextView, so the list's row layouts must have a TextView as
        // root or this throws ClassCastException.
        Toast.makeText(getActivity(), ((TextView)view).getText(), Toast.LENGTH_SHORT).show();

        String language = "";
        mLanguageSelectionListener.changeLanguage(language);
    }


    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        try {
            // Throws with a readable message when the host does not implement the listener.
            mLanguageSelectionListener = (LanguageSelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement LanguageSelectionListener");
        }
    }

    public interface LanguageSelectionListener {
        void changeLanguage(String language);
    }

    private void setSpinnerView() {

        FrameLayout frameLayout = new FrameLayout(getActivity());
        // The frame is 270dp wide and fills the parent's height; it stacks the spinner under the
        // custom label row.
        spinnerParent.addView(frameLayout, (int) AppFunctions.convertDpToPixel(270), ViewGroup.LayoutParams.MATCH_PARENT);

        final Spinner languageSpinner = new Spinner(getActivity());
        // The spinner is full width but one pixel high at the bottom. It stays in the layout so
        // performClick can open its dropdown from that edge, while the overlay row draws the
        // visible label.
        FrameLayout.LayoutParams spinnerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        spinnerParams.gravity = Gravity.BOTTOM;
        languageSpinner.setLayoutParams(spinnerParams);
        frameLayout.addView(languageSpinner);


        final LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding((int) AppFunctions.convertDpToPixel(5), 0, (int) AppFunctions.convertDpToPixel(5),0);
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(linearParams);
        // Added after the spinner, so the FrameLayout draws this row on top of it.
        frameLayout.addView(linearLayout);


        final TextView selectedLanguage = new TextView(getActivity());
        // Zero width with weight 1 lets the label take all the space the arrow does not use.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        selectedLanguage.setLayoutParams(layoutParam);
        selectedLanguage.setGravity(Gravity.CENTER_VERTICAL);
        selectedLanguage.setPadding((int) AppFunctions.convertDpToPixel(5), 0, (int) AppFunctions.convertDpToPixel(5),0);
        selectedLanguage.setTextColor(Color.WHITE);
        // When portrait_only is true the text is 13sp and the arrow 14dp; otherwise 16sp and 26dp.
        selectedLanguage.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getBoolean(R.bool.portrait_only) ? 13 : 16);
        linearLayout.addView(selectedLanguage);

        ImageView dropDownArrow = new ImageView(getActivity());
        int dropDownSize = getResources().getBoolean(R.bool.portrait_only) ? 14 : 26;
        LinearLayout.LayoutParams dropDownArrowParams = new LinearLayout.LayoutParams((int) AppFunctions.convertDpToPixel(dropDownSize),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dropDownArrow.setImageResource(R.drawable.ic_play);
        dropDownArrow.setLayoutParams(dropDownArrowParams);
        linearLayout.addView(dropDownArrow);

        setupSpinner(languageSpinner, selectedLanguage);

    }

    private void setupSpinner(final Spinner languageSpinner, final TextView selectedLanguage) {
        // Taps anywhere on the container open the spinner, because the spinner itself is too thin
        // to hit.
        spinnerParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageSpinner.performClick();
            }
        });

        ArrayList<String> languageList = new ArrayList<>();
        languageList.add("English");
        languageList.add("Espanol");
        languageList.add("Hindi");

        final LanguageSpinnerAdapter dataAdapter = new LanguageSpinnerAdapter(getActivity(),
                android.R.layout.simple_spinner_item, languageList);
        languageSpinner.setAdapter(dataAdapter);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores the position in the adapter's selectedItem field before updating the
                // label. Android reports position 0 on first layout, so the label starts as
                // "English".
                dataAdapter.selectedItem = position;
                // Guards against a null item before casting it to String.
                if (parent.getItemAtPosition(position) != null)
                    selectedLanguage.setText((String) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
