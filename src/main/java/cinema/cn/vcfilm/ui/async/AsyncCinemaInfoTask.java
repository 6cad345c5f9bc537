package cinema.cn.vcfilm.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cinema.cn.vcfilm.service.ServiceClient;

/**
 * 加载影院信息, 结果以 what = 1 发给handler, obj 为 CinemaInfoByID.
 */
public class AsyncCinemaInfoTask extends AsyncTask<Void, Void, Void> {

	private Handler handler;
	private String cinemaId;

	/**
	 * @param handler 接收影院信息
	 * @param cinemaId 影院id
	 */
	public AsyncCinemaInfoTask(Handler handler, String cinemaId) {
		this.handler = handler;
		this.cinemaId = cinemaId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		ServiceClient.getCinemaInfo(handler, cinemaId);
		return null;
	}
}
