package cinema.cn.vcfilm.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cinema.cn.vcfilm.service.ServiceClient;

/**
 * 加载影院正在放映的所有影片, 结果以 what = 5 发给handler, obj 为 HotFilmByCinemaId.
 */
public class AsyncCinemaAllFilmsTask extends AsyncTask<Void, Void, Void> {

	private Handler handler;
	private String cinemaId;

	/**
	 * @param handler 接收影片列表
	 * @param cinemaId 影院id
	 */
	public AsyncCinemaAllFilmsTask(Handler handler, String cinemaId) {
		this.handler = handler;
		this.cinemaId = cinemaId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		ServiceClient.getCinemaAllFilms(handler, cinemaId);
		return null;
	}
}
