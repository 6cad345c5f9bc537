/*
 * Does for sold seats what the seat-map task does: doInBackground passes the handler and plan id
 * to ServiceClient.getSoldSeats and returns null, leaving delivery of results to that handler.
 */
package cinema.cn.vcfilm.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cinema.cn.vcfilm.service.ServiceClient;

/**
 * 加载场次的已售座位, 结果以msg.what=8交给handler(AllSeat).
 */
public class AsyncSoldSeatsTask extends AsyncTask<Void, Void, Void> {

	private Handler handler;
	private String planId;

	public AsyncSoldSeatsTask(Handler handler, String planId) {
		this.handler = handler;
		this.planId = planId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		ServiceClient.getSoldSeats(handler, planId);
		return null;
	}
}
