/*
 * Supplies a spinner's drop-down rows for a list of language names and builds each row in code as
 * an upper-case white label above a 5-pixel divider. Text size and padding depend on the
 * portrait_only resource. The row at selectedItem gets the orange colour and every other row is
 * black. The closed spinner itself is drawn by ArrayAdapter with the resource id given to the
 * constructor.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;

import java.util.List;

public class LanguageSpinnerAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final List<String> values;
    /**
     * Index of the highlighted drop-down row; -1 matches no position, so no row is highlighted
     * until the caller sets it.
     */
    public int selectedItem = -1;


    public LanguageSpinnerAdapter(Context context, int textViewResourceId, List<String> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
    }

    public int getCount() {
        return values.size();
    }

    public String getItem(int position) {
        return values.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // A new row is built on every call, and convertView is never reused.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);


        // toUpperCase uses the default locale, so "english" shows as "ENGLISH".
        label.setText(values.get(position).toUpperCase());
        // divider line below the label
        View viewLline = new View(context);
        viewLline.setBackgroundColor(ContextCompat.getColor(context, R.color.navigationBarColor));
        // Zero height with weight 1 gives the label all the height left after the divider's fixed
        // 5 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        label.setLayoutParams(params);
        linearLayout.addView(label);
        linearLayout.addView(viewLline, LinearLayout.LayoutParams.MATCH_PARENT, 5);
        if (context.getResources().getBoolean(
                R.bool.portrait_only)) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // These padding values are pixels, not dp, so their visual size varies with screen
            // density.
            label.setPadding(10, 25, 5, 25);
        } else {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            label.setPadding(8, 10, 5, 10);
        }



        linearLayout.setBackgroundResource(R.drawable.language_tab_selector);

        // Compared on every call, so a new selectedItem shows the next time the drop-down rows are
        // built.
        if (position == selectedItem) {
            // < set selected background color
            linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.watch_now_dark_orange));

        } else {
            // < set normal background color
            linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
        }
        return linearLayout;
    }
}
