/*
 * Supplies search-term suggestions to an auto-complete dropdown. Filter runs performFiltering on a
 * background thread. There autoComplete makes a blocking GET to the suggestion endpoint with
 * session headers and parses the body into SearchSuggest items. publishResults then runs on the UI
 * thread, replaces the list and refreshes, and getView shows each suggestion's term. No
 * connection, a non-200 status or any exception gives an empty suggestion list.
 */
package com.teltavex.fightsportsmax.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.model.search.SearchSuggest;
import com.teltavex.fightsportsmax.parser.SearchParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionAdapter extends BaseAdapter implements Filterable {

    /**
     * Replaced as a whole in publishResults on the UI thread. getCount, getItem and getView read
     * it.
     */
    private List<SearchSuggest> mResultList = new ArrayList<>();
    private Context mContext;

    public SearchSuggestionAdapter(Context context) {

        mContext = context;

    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public Object getItem(int position) {
        return mResultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a suggestion when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates only when there is no recycled view. Otherwise the existing row is reused and
        // only its text is updated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.search_suggestion_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_suggestion_item)).setText(mResultList.get(position).getTerm());
        return convertView;

    }

    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();

                // A null constraint leaves values null and count 0, which publishResults treats as
                // no results.
                if (constraint != null) {

                    List<SearchSuggest> suggesstionList = autoComplete(constraint.toString());


                    filterResults.values = suggesstionList;
                    filterResults.count = suggesstionList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no results, the previous list is kept but notifyDataSetInvalidated is
                // called instead of notifyDataSetChanged.
                if (results != null && results.count > 0) {
                    mResultList = (List<SearchSuggest>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

        };

        return filter;
    }

    /**
     * Blocks on network I/O, so it must only be called off the UI thread, as performFiltering is.
     * Every failure path returns the empty list.
     */
    private List<SearchSuggest> autoComplete(String input) {

        List<SearchSuggest> suggestList = new ArrayList<>();

        if (DomainUtils.isNetworkConnected(mContext)) {
            // The query parameters are appended straight after the endpoint string, so that string
            // must already end where the first parameter begins.
            StringBuilder builder = new StringBuilder(mContext.getString(R.string.WS_BASE_URL) + mContext.getString(R.string.WS_AUTO_SUGGEST_SEARCH));

            // Only the search text is URL-encoded, so spaces or '&' in it cannot break the query.
            // The business id is appended as is.
            builder.append("searchstring=" + Uri.encode(input)).append("&businessunit=" + TemplateSession.getBusinessId(mContext));

            HttpURLConnection conn = null;

            try {

                URL url = new URL(builder.toString());
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // The header names for the token and the client id come from UserSession,
                // alongside their values.
                conn.setRequestProperty(UserSession.getTokenName(mContext), UserSession.getAuthToken(mContext));
                conn.setRequestProperty(UserSession.getClientName(mContext), UserSession.getClientId(mContext));
                conn.setRequestProperty("X-API-CONSUMER-ID", UserSession.getCoreConsumerId(mContext));
                conn.setRequestProperty("X-API-DEVICE-ID", TemplateSession.getDeviceId(mContext));


                // Any status other than 200 leaves the list empty.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    BufferedReader inputBuffered = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuffer response = new StringBuffer();

                    String readLine;

                    // readLine drops line breaks, so the body is parsed as one string with the
                    // lines joined directly.
                    while ((readLine = inputBuffered.readLine()) != null) {
                        response.append(readLine);
                    }

                    inputBuffered.close();

                    System.out.println(response.toString());

                    suggestList.addAll(SearchParser.getAutoSuggestionList(mContext, response.toString()));


                } else {
                    System.out.println("GET request not worked");
                }

            } catch (Exception e) {

                e.printStackTrace();

            } finally {

                // Runs on success and failure alike, so the connection is released even when
                // reading or parsing throws.
                if (conn != null) {
                    conn.disconnect(); // close connection
                }

            }

        }

        return suggestList;

    }

}
