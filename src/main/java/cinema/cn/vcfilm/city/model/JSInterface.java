/*
 * Bridges script in a web page to native screens: each @JavascriptInterface method can be called
 * by a WebView page once this object is registered with that WebView. Navigation calls pass their
 * string arguments on to ToActivity, and the toast and dialog calls build Android UI directly.
 * Every method uses the Context stored by the one-argument constructor.
 */
package cinema.cn.vcfilm.city.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cinema.cn.vcfilm.base.ToActivity;

public class JSInterface {
    /**
     * Stays null when the no-argument constructor is used, and every bridge method passes it on.
     */
    private Context mContext;

    public JSInterface() {

    }

    public JSInterface(Context context) {
        this.mContext = context;
    }

    /**
     * 前往影城信息界面
     * @param cinemaId:影城 id
     * @param filmId:电影 id
     */
    @JavascriptInterface
    public void goToCinemaInfoActivity(String cinemaId, String filmId) {
        ToActivity.goToCinemaInfoActivity(mContext, false, cinemaId, filmId);
    }

    /**
     * 前往登录界面
     */
    @JavascriptInterface
    public void goToLogin() {
        ToActivity.goToLoginActivityForCoupon(mContext, false, null);
    }

    /**
     * 前往支付界面
     * @param orderId:订单ID
     */
    @JavascriptInterface
    public void goToPaymentForCouponActivity(String orderId) {
        ToActivity.goToPaymentForCouponActivity(mContext, orderId);
    }

    /**
     * 前往电影信息界面
     * @param filmId:电影 id
     * @param fromWhere:热映还是即将上映电影
     */
    @JavascriptInterface
    public void showMovieInfoActivity(String filmId, String fromWhere) {
        // Maps the page's string to a numeric origin code: "hot" gives 1, "future" gives 2, and
        // anything else, including null, stays 0. Calling equals on the literals means a null
        // fromWhere does not throw.
        int fromView = 0;
        if("hot".equals(fromWhere)) {
            fromView = 1;
        }
        if("future".equals(fromWhere)) {
            fromView = 2;
        }
        ToActivity.goToMovieInfoActivity(mContext, false, filmId, fromView);
    }

    @JavascriptInterface
    public void showToast(String toast){
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void showAlertDialog(String title, String content, boolean cancelable){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(content);
        // When false, the back key and taps outside the dialog do not close it, which leaves the
        // 确定 button as the only way out.
        builder.setCancelable(cancelable);
        // The listener is empty, so a click only dismisses the dialog, which AlertDialog does by
        // default for its buttons.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
