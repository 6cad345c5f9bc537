/*
 * Fetches a cinema's online member-card data in the background by handing the handler, a fixed
 * message code and the cinema id to ServiceClient.getLineOnVIPCardInfo; the task itself returns
 * nothing.
 */
package cinema.cn.vcfilm.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cinema.cn.vcfilm.service.ServiceClient;

/**
 * 加载影院的线上会员卡信息, 结果以 what = 7 发给handler, obj 为 CinemaMemberCardByCinemaID.
 */
public class AsyncCinemaLineOnVIPCardTask extends AsyncTask<Void, Void, Void> {

	/** 线上会员卡信息的消息 */
	private static final int SUCCESS_LINE_ON_VIP_CARD = 7;

	private Handler handler;
	private String cinemaId;

	/**
	 * @param handler 接收会员卡信息
	 * @param cinemaId 影院id
	 */
	public AsyncCinemaLineOnVIPCardTask(Handler handler, String cinemaId) {
		this.handler = handler;
		this.cinemaId = cinemaId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The message code is fixed by this class as 7, not chosen by the caller.
		ServiceClient.getLineOnVIPCardInfo(handler, SUCCESS_LINE_ON_VIP_CARD, cinemaId);
		return null;
	}
}
