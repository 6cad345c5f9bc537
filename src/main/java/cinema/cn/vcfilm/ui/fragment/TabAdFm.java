/*
 * Shows the server's ad page for the current cinema in a WebView, with a JSInterface bridge and a
 * progress bar. openLink holds the link routing that this fragment and TabActivityFm both use:
 * links to the server's own host stay in the WebView, and all other links go to another app.
 * onResume calls loadPage, which skips the load when the URL built from the current cinema id
 * equals the last one loaded. While offline it shows a message instead and tries again on the next
 * resume. onDestroyView clears the WebView, so loadPage does nothing until a new view is created.
 */
package cinema.cn.vcfilm.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.MyApplication;
import cinema.cn.vcfilm.city.model.JSInterface;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.businesscontrol.HttpHelper;

/**
 * 影院广告（服务器的广告页，页面通过JSInterface打开影片、影院等界面）
 */
@SuppressLint("ValidFragment")
public class TabAdFm extends Fragment {

    /** 页面调用JSInterface所用的名字 */
    private static final String JS_INTERFACE_NAME = "JSInterface";

    private Context context;
    private WebView webview;
    private ProgressBar webview_pb;
    /**
     * Set only when a load starts; onViewCreated resets it so a recreated view always loads once.
     */
    private String loadedUrl; // 已加载的页面地址

    /**
     * With this constructor, onCreateView takes the context from getActivity.
     */
    public TabAdFm() {
    }

    public TabAdFm(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must happen before onViewCreated, which hands this context to JSInterface and openLink.
        if (context == null) {
            context = getActivity();
        }
        View v = inflater.inflate(R.layout.tab_ad_fm, container, false);
        return v;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webview = (WebView) view.findViewById(R.id.webview);
        webview_pb = (ProgressBar) view.findViewById(R.id.webview_pb);
        webview.getSettings().setJavaScriptEnabled(true);
        // Pages reach the JSInterface object under the name "JSInterface".
        webview.addJavascriptInterface(new JSInterface(context), JS_INTERFACE_NAME);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means every link the page follows is routed through openLink
                // instead of being loaded by the WebView directly.
                openLink(context, view, url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webview_pb.setProgress(newProgress);
                webview_pb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // Forces the next onResume to load the page even if the cinema has not changed.
        loadedUrl = null;
    }

    /**
     * 服务器的页面在webview里打开（页面可调用JSInterface），外部页面交给系统浏览器打开
     */
    static void openLink(Context context, WebView view, String url) {
        Uri target = Uri.parse(url);
        String serverHost = Uri.parse(HttpHelper.getServer()).getHost();
        // Only the hosts are compared, ignoring case; scheme, port and path are not compared. A
        // URI with no host, such as a mailto or tel link, has a null host, which equalsIgnoreCase
        // treats as unequal, so it is sent to another app.
        if (serverHost != null && serverHost.equalsIgnoreCase(target.getHost())) {
            view.loadUrl(url);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, target);
            // Allows startActivity to work even when the context passed in is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有可打开该地址的应用
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webview = null;
    }

    /**
     * 加载当前影院的广告页（影院换了才重新加载）
     */
    private void loadPage() {
        if (webview == null) {
            return;
        }
        // The URL depends only on the cinema id, so logging in or out does not reload the ad page.
        String url = HttpHelper.getServer() + "/page/ad?cinemaId=" + Uri.encode(MyApplication.getCinemaId());
        if (url.equals(loadedUrl)) {
            return;
        }
        if (NetConnectionService.isNetConnected(context)) {
            // Recorded only when a load is started, so an offline attempt is retried.
            loadedUrl = url;
            webview.loadUrl(url);
        } else {
            ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
        }
    }
}
