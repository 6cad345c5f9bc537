/*
 * Looks up unpaid orders in the background: the caller picks the message code (flag) and the
 * member id, while the cinema id is read from the shared Contant.CinemaInfo.cinemaId when
 * doInBackground runs, not at construction.
 */
package cinema.cn.vcfilm.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.service.ServiceClient;

/**
 * 查询会员在当前影院的未支付订单, 结果以msg.what=flag交给handler(UnPayOrderByMemberId).
 */
public class AsyncUnPayOrderTask extends AsyncTask<Void, Void, Void> {

	private Handler handler;
	private int flag;
	private String memberId;

	public AsyncUnPayOrderTask(Handler handler, int flag, String memberId) {
		this.handler = handler;
		this.flag = flag;
		this.memberId = memberId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		ServiceClient.getUnPayOrder(handler, flag, memberId, Contant.CinemaInfo.cinemaId);
		return null;
	}
}
