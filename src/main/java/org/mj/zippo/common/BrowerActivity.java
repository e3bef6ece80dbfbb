/*
 * Shows the URL from the "url" extra in a WebView with JavaScript enabled, under a title bar that
 * shows the "title" extra. openURL packs both keys and starts the screen.
 */
package org.mj.zippo.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ActivityUtils;
import com.velriria.teacher.R;

/**
 * Shows a web page under a title bar. Links open in the same view.
 */
public class BrowerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brower);
        Bundle extras = getIntent().getExtras();
        // This class extends BaseActivity directly, so it finds the title bar in its own layout.
        initTitleBarView(findViewById(R.id.titlebar), extras.getString("title"));
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(extras.getString("url"));
    }

    public static void openURL(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        ActivityUtils.startActivity(bundle, BrowerActivity.class);
    }
}
