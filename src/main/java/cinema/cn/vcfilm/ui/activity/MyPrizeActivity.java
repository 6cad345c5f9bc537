/*
 * Shows the logged-in member's prize page from the server inside a WebView, and swaps in an error
 * image when the page cannot load. A member who is not logged in is sent to the login screen, and
 * the page is never loaded for that instance. Otherwise loadPage builds the URL from the server
 * address and the member id.
 */
package cinema.cn.vcfilm.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cinema.cn.vcfilm.R;
import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.base.MyApplication;
import cinema.cn.vcfilm.base.ToActivity;
import cinema.cn.vcfilm.service.NetConnectionService;
import cinema.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.businesscontrol.HttpHelper;

/**
 * 我的奖品（服务器的奖品页）
 */
public class MyPrizeActivity extends BaseActivity {
	private Context context;
	private WebView webview;
	private ImageView im_404; // 页面加载失败

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_prize_activity);
		setTitleText(getResources().getString(R.string.my_cinema_prize));
		context = this;
		initView();
		if (!Contant.LoginInfo.isLogin || Contant.LoginInfo.member == null) {
			ToActivity.goToLoginActivity(context, true, Contant.CinemaInfo.cinemaId);
			return;
		}
		loadPage();
	}

	private void initView() {
		webview = (WebView) findViewById(R.id.webview);
		im_404 = (ImageView) findViewById(R.id.im_404);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// A load error hides the WebView and shows the error image in its place.
				showError();
			}
		});
	}

	/**
	 * 加载会员的奖品页
	 */
	private void loadPage() {
		if (NetConnectionService.isNetConnected(context)) {
			im_404.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
			// The member id is URL-encoded before it is appended as the query value.
			webview.loadUrl(HttpHelper.getServer() + "/page/prizes?memberId=" + Uri.encode(MyApplication.getMemberId()));
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			showError();
		}
	}

	private void showError() {
		webview.setVisibility(View.GONE);
		im_404.setVisibility(View.VISIBLE);
	}
}
