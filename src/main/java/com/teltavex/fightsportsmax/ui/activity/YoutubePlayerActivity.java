/*
 * Builds the embed page URL by appending the video id from the intent to the embed base, and loads
 * it in a web view with JavaScript on. The activity's pause, resume and destroy are passed on to
 * the web view so that playback follows the screen's lifecycle.
 */
package com.teltavex.fightsportsmax.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;

/**
 * Plays a YouTube video in a web view through its embed page. The "youtube_url" extra holds the
 * video id, not a URL.
 */
public class YoutubePlayerActivity extends AppCompatActivity {

    private static final String TAG = "YoutubePlayerActivity";
    private static final String YOUTUBE_EMBED_URL = "https://www.youtube.com/embed/";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        webView = (WebView) findViewById(R.id.webViewYoutube);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Lets the embedded video start playing without the user first tapping the page.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // The embed player needs a chrome client to play video
        webView.setWebChromeClient(new WebChromeClient());
        // With a plain WebViewClient, pages load inside this web view instead of an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());

        String videoId = getIntent().getStringExtra(Constants.YOUTUBE_URL);
        Log.d(TAG, "Video id-->" + videoId);
        webView.loadUrl(YOUTUBE_EMBED_URL + videoId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks the web view to pause what it can while the screen is hidden; onResume below undoes
        // this.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
