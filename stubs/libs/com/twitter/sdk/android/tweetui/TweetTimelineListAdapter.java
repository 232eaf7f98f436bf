/*
 * Stand-in for the Twitter Kit (tweet-ui) class TweetTimelineListAdapter, which no package
 * registry serves. Written from the app's calls only:
 * new TweetTimelineListAdapter.Builder(Context).setTimeline(UserTimeline).setViewStyle(int).build(),
 * set as the adapter of a ListView. It loads the timeline over HTTP on a background thread and
 * lists each tweet's text in a plain text row.
 */
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one user's timeline once, at construction, with a single HTTP request on a background
 * thread, then on the main thread swaps in the tweet texts and refreshes the list; unlike the
 * library's adapter, it loads no more pages as the list scrolls, and a failed or non-200 request
 * only logs and leaves the list empty.
 */
public class TweetTimelineListAdapter extends BaseAdapter {

    private static final String TAG = "TweetTimelineListAdapter";

    private final Context context;
    private final UserTimeline timeline;
    /** The tweet view style; rows here are plain text, so it is kept only. */
    private final int styleResId;
    private final List<String> tweetTexts = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TweetTimelineListAdapter(Context context, UserTimeline timeline, int styleResId) {
        this.context = context;
        this.timeline = timeline;
        this.styleResId = styleResId;
        loadTimeline();
    }

    private void loadTimeline() {
        if (timeline == null || timeline.screenName == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> texts = new ArrayList<>();
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(UserTimeline.USER_TIMELINE_URL + URLEncoder.encode(timeline.screenName, "UTF-8"));
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(30 * 1000);
                    connection.setReadTimeout(30 * 1000);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        JSONArray tweets = new JSONArray(readBody(connection.getInputStream()));
                        for (int i = 0; i < tweets.length(); i++) {
                            texts.add(tweets.getJSONObject(i).optString("text"));
                        }
                    } else {
                        Log.d(TAG, "Timeline of " + timeline.screenName + " -> HTTP " + connection.getResponseCode());
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Timeline of " + timeline.screenName + " not loaded: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tweetTexts.clear();
                        tweetTexts.addAll(texts);
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private static String readBody(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    @Override
    public int getCount() {
        return tweetTexts.size();
    }

    @Override
    public Object getItem(int position) {
        return tweetTexts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Each row is the platform's one-line text item showing only the tweet text, where the
            // library's adapter shows full tweet views styled by setViewStyle.
            row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) row.findViewById(android.R.id.text1)).setText(tweetTexts.get(position));
        return row;
    }

    public static class Builder {

        private final Context context;
        private UserTimeline timeline;
        private int styleResId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(UserTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        public Builder setViewStyle(int styleResId) {
            this.styleResId = styleResId;
            return this;
        }

        public TweetTimelineListAdapter build() {
            return new TweetTimelineListAdapter(context, timeline, styleResId);
        }
    }
}
