// Stand-in for com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackFragment: shows a survey page's HTML in a WebView.
package com.surveymonkey.surveymonkeyandroidsdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class SMFeedbackFragment extends Fragment {
    private static final String KEY_URL = "url";
    private static final String KEY_HTML = "html";
    private static final String KEY_LOAD_HTML = "loadHtml";

    public static SMFeedbackFragment newInstance(String url, String html, boolean loadHtml) {
        SMFeedbackFragment fragment = new SMFeedbackFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_HTML, html);
        args.putBoolean(KEY_LOAD_HTML, loadHtml);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        Bundle args = requireArguments();
        if (args.getBoolean(KEY_LOAD_HTML) && args.getString(KEY_HTML) != null) {
            webView.loadDataWithBaseURL(args.getString(KEY_URL), args.getString(KEY_HTML), "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(args.getString(KEY_URL));
        }
        return webView;
    }
}
