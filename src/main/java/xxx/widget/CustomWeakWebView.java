/*
 * Stacks a title TextView over a WebView that takes the remaining height, and passes URL loading,
 * back navigation and the host's pause, resume and destroy through to the WebView. The
 * WebViewClient reads overrideUrlLoading at each link navigation, so a change applies to the next
 * link without building a new client.
 */
package xxx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A web page under a title line. Links open inside the page unless override loading is on, when
 * the system opens them. The host hands on its pause, resume and destroy.
 */
public class CustomWeakWebView extends LinearLayout {
    private final TextView titleView;
    private final WebView webView;
    private boolean overrideUrlLoading;

    public CustomWeakWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setPadding(32, 24, 32, 24);
        addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true keeps the WebView from loading the link itself, and false lets it
                // load in place; the field is read here at call time, not captured when the client
                // is created.
                return overrideUrlLoading;
            }
        });
        // Height 0 with weight 1 gives the WebView all vertical space left below the title's
        // wrap-content height.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void loadPage(String url) {
        webView.loadUrl(url);
    }

    public void setOverrideUrlLoading(boolean overrideUrlLoading) {
        this.overrideUrlLoading = overrideUrlLoading;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public boolean canGoBackPage() {
        return webView.canGoBack();
    }

    public void goBackPage() {
        webView.goBack();
    }

    public void onHostPause() {
        webView.onPause();
    }

    public void onHostResume() {
        webView.onResume();
    }

    public void onHostDestroy() {
        // Detached from the layout first, so the layout no longer holds a view that is being
        // destroyed; calls to the page methods after this reach a destroyed WebView.
        removeView(webView);
        webView.destroy();
    }
}
