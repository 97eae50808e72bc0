/*
 * Loads the policy page bundled in the assets into the web view and hides the dots bar when the
 * page has finished loading.
 */
package selviria.fontstyle.textart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the privacy policy page shipped in the assets, with the dots moving until it has loaded.
 */
public class SelviriaPrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        final DotsProgressBar progressBar = (DotsProgressBar) findViewById(R.id.progressBar);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // GONE also takes the bar out of the layout, and the bar's own visibility handling
                // then stops its animation.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
