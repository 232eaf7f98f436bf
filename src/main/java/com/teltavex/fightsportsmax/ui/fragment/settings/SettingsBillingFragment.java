/*
 * Opens the billing settings web page in a WebView, passing the consumer's session values as URL
 * query parameters. onCreateView builds the URL from UserSession and TemplateSession and then
 * calls openBrowser. openBrowser loads the page only when DomainUtils reports a network connection
 * and otherwise shows a localized alert. MyWebviewClient keeps every navigation inside the same
 * WebView.
 */
package com.teltavex.fightsportsmax.ui.fragment.settings;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.teltavex.fightsportsmax.R;
import com.teltavex.fightsportsmax.domain.utils.DomainUtils;
import com.teltavex.fightsportsmax.parser.LanguageParser;
import com.teltavex.fightsportsmax.session.TemplateSession;
import com.teltavex.fightsportsmax.session.UserSession;
import com.teltavex.fightsportsmax.ui.fragment.BaseFragment;
import com.teltavex.fightsportsmax.utils.AppUtils;

public class SettingsBillingFragment extends BaseFragment {

	private String webUrl;
	private FrameLayout flDone;
	/**
	 * Root view kept in a field because openBrowser finds the WebView through it, so it must be
	 * set before openBrowser runs.
	 */
	View view;
	public static SettingsBillingFragment newInstance() {

		SettingsBillingFragment fragment = new SettingsBillingFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		view = inflater.inflate(R.layout.settings_new_billing_fragment, container, false);

		flDone = (FrameLayout) view.findViewById(R.id.imgBackArrow);

		// Each value is turned into a string and then URL-encoded, so a null session value becomes
		// the text "null", and characters such as & or = cannot split the query; the auth token,
		// client id, core consumer id, device id and business id are all passed this way.
		webUrl= "https://billing.example/csi/settings.html?"
				+ "authToken="
				+ Uri.encode(String.valueOf(UserSession.getAuthToken(getActivity())))
				+ "&clientId="
				+ Uri.encode(String.valueOf(UserSession.getClientId(getActivity())))
				+ "&consumerId="
				+ Uri.encode(String.valueOf(UserSession.getCoreConsumerId(getActivity())))
				+ "&deviceId="
				+ Uri.encode(String.valueOf(TemplateSession.getDeviceId(getActivity())))
				+ "&busId="
				+ Uri.encode(String.valueOf(TemplateSession.getBusinessId(getActivity())))
				+ "&isExternal=T";
		// Called only after both the URL and the root view are set, since openBrowser reads both.
		openBrowser();
		flDone.setOnClickListener(new View.OnClickListener() {            @Override
		public void onClick(View v) {
		}
		});

		return view;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void openBrowser() {

		// Without a connection nothing is loaded, and an alert shows the localized connection
		// error instead.
		if (DomainUtils.isNetworkConnected(getActivity())) {

			WebView webView = (WebView) view.findViewById(R.id.webView);
			WebSettings settings =webView.getSettings();
			settings.setDomStorageEnabled(true);
			// Enables JavaScript, DOM storage and the database API for the page, and allows
			// zooming with the on-screen zoom buttons hidden.
			settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(true);
			settings.setDomStorageEnabled(true);
			settings.setDatabaseEnabled(true);
			settings.setBuiltInZoomControls(true);
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setAllowFileAccess(true);
			settings.enableSmoothTransition();
			settings.setDisplayZoomControls(false);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setLoadsImagesAutomatically(true);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			// Sends a fixed mobile browser user-agent string in place of the WebView's default.
			String newUA= "Mozilla/5.0 (Linux; U; Android 2.2.1; en-us; Nexus One Build/FRG83) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
			settings.setUserAgentString(newUA);
			// The file-URL access setters exist from API 16 onward, hence the version check; with
			// both set to false, pages loaded from file URLs cannot reach other origins or other
			// file URLs.
			if (Build.VERSION.SDK_INT >= 16) {
				settings.setAllowUniversalAccessFromFileURLs(false);
				settings.setAllowFileAccessFromFileURLs(false);
				settings.setAllowContentAccess(true);
				settings.setAllowUniversalAccessFromFileURLs(false);
			}
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new MyWebviewClient());
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			webView.loadUrl(webUrl);

		} else {

			AppUtils.showAppCompactAlertDialog(
					getActivity(),
					LanguageParser.getLanguageSpecificLabel(getActivity(), getString(R.string.str_internet_connection_error)));
		}
	}

	/**
	 * Loads each requested URL in this same WebView and returns true, so followed links stay here
	 * instead of being handed to another app.
	 */
	private class MyWebviewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			view.loadUrl(url);
			return true;
		}
	}
}
