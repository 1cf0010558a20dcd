/*
 * Shows a web page in a CustomWeakWebView inside a tab of the activity's ViewPagerX. The caller
 * sets url, title and status bar padding before the view is built; initView applies the padding
 * and title, and the first lazy load calls loadUrl. While the page is shown the pager's swiping is
 * turned off, and onInvisible turns it back on. Host pause, resume and destroy are forwarded to
 * the web view, and canGoBack lets the host pass back presses into the page history.
 */
package xxx.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.dalrevex.clearmaster.R;

import xxx.feed.fragment.BaseFragment;
import xxx.view.ViewPagerX;
import xxx.widget.CustomWeakWebView;

public class H5Fragment extends BaseFragment {

    /**
     * Found through the activity in initView and may be null if there is no R.id.pager view, which
     * setPagerScrollable tolerates.
     */
    ViewPagerX viewPager;

    CustomWeakWebView webView = null;
    protected String url = null;
    private String title = null;
    private boolean isStatusBarPadding = true;
    private String source;

    private void setPagerScrollable(boolean scrollable) {
        if(viewPager != null)
            viewPager.setScrollable(scrollable);
    }

    public void setUrl(String url){
        this.url = url;
    }

    @Override
    protected void onLazyLoad(boolean isFirstLoad) {
        // Loads only on the first lazy load, so returning to the tab keeps the current page
        // instead of reloading the starting url.
        if (!TextUtils.isEmpty(url) && isFirstLoad) {
            loadUrl(url);
        }
    }

    @Override
    public void applyStatusBar(int from) {
        FragmentActivity activity = getActivity();
        if(activity == null || !isAdded())
            return;
        BarUtils.setStatusBarLightMode(activity, true);
        setPagerScrollable(false);
    }

    public void loadUrl(String url) {
        // Does nothing before initView has found the web view, or when url is null or empty.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadPage(url);
        }
    }

    @Override
    protected void onInvisible() {
        // Keeps swiping from being re-enabled before initView has run.
        if(isViewCreated)
            setPagerScrollable(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            webView.onHostDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onHostResume();
        }
    }

    public void setSource(String source){
        this.source = source;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_h5;
    }

    public void setStatusBarPadding(boolean isSetPadding) {
        this.isStatusBarPadding = isSetPadding;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void initView(View view) {
        webView = view.findViewById(R.id.custom_web_view);
        viewPager = requireActivity().findViewById(R.id.pager);
        if (isStatusBarPadding) {
            int barHeight = BarUtils.getStatusBarHeight();
            // Padding is applied only when the measured bar is taller than min_status_bar_height;
            // otherwise the page starts at the top edge.
            if (null != webView && barHeight > getResources().getDimensionPixelSize(R.dimen.min_status_bar_height)) {
                webView.setPadding(0, barHeight, 0, 0);
            }
        } else {
            if (null != webView) {
                webView.setPadding(0, 0, 0, 0);
            }
        }
        if(webView != null) {
            webView.setOverrideUrlLoading(false);

            if(!TextUtils.isEmpty(title)) {
                webView.setTitle(title);
                webView.setTitleVisibility(View.VISIBLE);
            } else {
                webView.setTitleVisibility(View.GONE);
            }
        }
        setPagerScrollable(false);
    }

    /**
     * Also navigates: when history exists it goes back one page and returns true to say the back
     * step was used; false means there was nothing to go back to.
     */
    public boolean canGoBack(){
        if(webView != null && webView.canGoBackPage()){
            webView.goBackPage();
            return true;
        }else
            return false;
    }
}
