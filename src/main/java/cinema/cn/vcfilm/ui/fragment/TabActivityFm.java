/*
 * Shows the server's activity page for the current cinema and member in a WebView, with a
 * back/refresh/forward bar. onViewCreated sets up the WebView (JavaScript on, the JSInterface
 * bridge, link routing through TabAdFm.openLink, a progress bar) and stores its bar in a static
 * field. This lets the static setAcitionVisible show or hide the bar; the wanted visibility is
 * kept in a static flag and reapplied whenever a view is created. onResume calls loadPage, which
 * loads only when the URL built from the cinema and member ids differs from the last one loaded.
 * onDestroyView clears the WebView, so later loads, arrow updates and clicks return early.
 */
package cinema.cn.vcfilm.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.MyApplication;
import cinema.cn.vcfilm.city.model.JSInterface;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.businesscontrol.HttpHelper;

/**
 * 影院活动（服务器的活动页，页面通过JSInterface登录、购买兑换券等）<br>
 * 活动页的操作栏（后退、刷新、前进）只在活动标签显示.
 */
@SuppressLint("ValidFragment")
public class TabActivityFm extends Fragment {

    /** 页面调用JSInterface所用的名字 */
    private static final String JS_INTERFACE_NAME = "JSInterface";

    /** 操作栏是否显示（由MainActivity按当前标签设置） */
    private static boolean isActionVisible = false;
    /** 当前活动页的操作栏 */
    private static LinearLayout activity_fragment_ll;

    private Context context;
    private WebView webview_af;
    private ProgressBar webview_pb;
    private LinearLayout ll_action; // 本页的操作栏
    private ImageView activity_fragment_left_arrow, activity_fragment_refresh, activity_fragment_right_arrow;
    /**
     * Set only when a load actually starts; reset to null in onViewCreated so a recreated view
     * loads again even if the URL is unchanged.
     */
    private String loadedUrl; // 已加载的页面地址

    /**
     * With this constructor the context stays null until onCreateView fills it from getActivity.
     */
    public TabActivityFm() {
    }

    public TabActivityFm(Context context) {
        this.context = context;
    }

    /**
     * 显示或隐藏活动页的操作栏
     */
    public static void setAcitionVisible(boolean isVisible) {
        // Stored even when no bar exists yet, so onViewCreated can apply it later through the call
        // below.
        isActionVisible = isVisible;
        if (activity_fragment_ll != null) {
            activity_fragment_ll.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before onViewCreated, because the JSInterface and the link handler capture
        // this context there.
        if (context == null) {
            context = getActivity();
        }
        View v = inflater.inflate(R.layout.tab_activity_fm, container, false);
        return v;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webview_af = (WebView) view.findViewById(R.id.webview_af);
        webview_pb = (ProgressBar) view.findViewById(R.id.webview_pb);
        ll_action = (LinearLayout) view.findViewById(R.id.activity_fragment_ll);
        // The static field always points at the most recently created bar, which is the one
        // setAcitionVisible acts on.
        activity_fragment_ll = ll_action;
        activity_fragment_left_arrow = (ImageView) view.findViewById(R.id.activity_fragment_left_arrow);
        activity_fragment_refresh = (ImageView) view.findViewById(R.id.activity_fragment_refresh);
        activity_fragment_right_arrow = (ImageView) view.findViewById(R.id.activity_fragment_right_arrow);
        setAcitionVisible(isActionVisible);

        webview_af.getSettings().setJavaScriptEnabled(true);
        webview_af.addJavascriptInterface(new JSInterface(context), JS_INTERFACE_NAME);
        webview_af.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView's own navigation; openLink decides between
                // loading here and handing the link to another app.
                TabAdFm.openLink(context, view, url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished load may change the history, so the arrows are re-evaluated.
                refreshArrows();
            }
        });
        webview_af.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webview_pb.setProgress(newProgress);
                // For example, 60 keeps the bar visible and 100 hides it.
                webview_pb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });

        View[] v = new View[]{activity_fragment_left_arrow, activity_fragment_refresh, activity_fragment_right_arrow};
        for (View view2 : v) {
            view2.setOnClickListener(new MyClick());
        }
        // With no history yet, both arrows start disabled.
        refreshArrows();
        // Forces the onResume that follows to load, even if the URL matches the one loaded before
        // the view was destroyed.
        loadedUrl = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only if the field still holds this instance's bar; another TabActivityFm may
        // have replaced it since.
        if (activity_fragment_ll == ll_action) {
            activity_fragment_ll = null;
        }
        webview_af = null;
    }

    /**
     * 加载当前影院的活动页（影院或登录的会员换了才重新加载）
     */
    private void loadPage() {
        if (webview_af == null) {
            return;
        }
        // Uri.encode escapes reserved characters, so an id containing "&" becomes %26 and cannot
        // add a parameter; for cinema 1500 the query starts with "cinemaId=1500&memberId=".
        String url = HttpHelper.getServer() + "/page/activity?cinemaId=" + Uri.encode(MyApplication.getCinemaId())
                + "&memberId=" + Uri.encode(MyApplication.getMemberId());
        // The same URL means the same cinema and member, so the page and its history are kept;
        // only switching the cinema or logging in or out reloads it.
        if (url.equals(loadedUrl)) {
            return;
        }
        if (NetConnectionService.isNetConnected(context)) {
            // An offline attempt leaves loadedUrl unchanged, so the next onResume tries again.
            loadedUrl = url;
            webview_af.loadUrl(url);
        } else {
            ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * 能后退/前进时箭头才可用
     */
    private void refreshArrows() {
        if (webview_af == null) {
            return;
        }
        // The arrows are disabled rather than hidden when there is nowhere to go.
        activity_fragment_left_arrow.setEnabled(webview_af.canGoBack());
        activity_fragment_right_arrow.setEnabled(webview_af.canGoForward());
    }

    /**
     * 点击事件
     */
    public class MyClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (webview_af == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.activity_fragment_left_arrow:
                    if (webview_af.canGoBack()) {
                        webview_af.goBack();
                    }
                    break;
                case R.id.activity_fragment_refresh:
                    webview_af.reload();
                    break;
                case R.id.activity_fragment_right_arrow:
                    if (webview_af.canGoForward()) {
                        webview_af.goForward();
                    }
                    break;
                default:
                    break;
            }
            // Updates the arrows right after the click; onPageFinished updates them again once the
            // new page is done.
            refreshArrows();
        }
    }
}
