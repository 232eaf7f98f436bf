package com.teltavex.fightsportsmax.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.constants.Constants;
import com.teltavex.fightsportsmax.session.TemplateSession;

/**
 * Shows a web page inside the app. The page is chosen by the extras: "urlTerm" names one of the
 * template's pages (registration_url, privacypolicy_url, termsandconditions_url) or news_feed_url,
 * whose link travels in the extra of that name; otherwise "open_url" holds the full URL.
 */
public class WebBrowserActivity extends AppCompatActivity {

    private static final String TAG = "WebBrowserActivity";

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);

        webView = (WebView) findViewById(R.id.webViewBrowser);
        progressBar = (ProgressBar) findViewById(R.id.progressBarWebBrowser);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Links open in this web view, not in an outside browser
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });

        String url = getUrlFromExtras();
        Log.d(TAG, "URL-->" + url);
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the page URL the caller asked for, or null when the extras name none.
     */
    private String getUrlFromExtras() {
        String urlTerm = getIntent().getStringExtra(Constants.URL_TERM);
        if (urlTerm != null) {
            if (urlTerm.equalsIgnoreCase(Constants.REGISTRATION_URL)) {
                return TemplateSession.getRegistrationUrl(this);
            } else if (urlTerm.equalsIgnoreCase(Constants.PRIVACY_POLICY_URL)) {
                return TemplateSession.getPrivacyUrl(this);
            } else if (urlTerm.equalsIgnoreCase(Constants.TERM_CONDITION_URL)) {
                return TemplateSession.getTermConditionUrl(this);
            } else if (urlTerm.equalsIgnoreCase(Constants.NEWS_FEED_URL)) {
                return getIntent().getStringExtra(Constants.NEWS_FEED_URL);
            }
        }
        return getIntent().getStringExtra(Constants.OPEN_GIVEN_URL);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited here before leaving the screen
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
