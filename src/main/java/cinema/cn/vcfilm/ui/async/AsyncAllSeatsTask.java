/*
 * Off the UI thread, doInBackground passes the stored handler and plan id to
 * ServiceClient.getAllSeats and returns null, so results reach the caller only through that
 * handler.
 */
package cinema.cn.vcfilm.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cinema.cn.vcfilm.service.ServiceClient;

/**
 * 加载场次的所有座位(影厅座位图), 结果以msg.what=1交给handler(AllSeatFromVC).
 */
public class AsyncAllSeatsTask extends AsyncTask<Void, Void, Void> {

	private Handler handler;
	private String planId;

	public AsyncAllSeatsTask(Handler handler, String planId) {
		this.handler = handler;
		this.planId = planId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		ServiceClient.getAllSeats(handler, planId);
		return null;
	}
}
