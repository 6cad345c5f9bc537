package cinema.cn.vcfilm;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cinema.cn.vcfilm.base.Contant;
import cinema.cn.vcfilm.ui.activity.MainActivity;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.Data;

/**
 * The start (README "Start"): the server stand-in runs on a free loopback port (ServerTestBase), the app
 * starts as the launcher starts it (Robolectric creates the manifest's Application first), the splash
 * passes into the main screen, and what the screen shows is printed: the current cinema and its films.
 * Run: mvn -B -q test -Dtest=AppStart
 */
public class AppStart extends ServerTestBase {

	@Test
	public void start() {
		// Reaches the main screen through the same launcher path a user takes, splash included.
		MainActivity main = startApp();
		ListView hot = (ListView) main.findViewById(R.id.xListView);
		HeaderViewListAdapter films = (HeaderViewListAdapter) hot.getAdapter();
		// Nothing is printed until the list holds films; the wrapped adapter counts only film
		// rows, not the list's header or footer views.
		waitUntil("films now showing", () -> films.getWrappedAdapter().getCount() > 0);

		System.out.println("vcfilm server stand-in: " + System.getProperty(vcfilm.server.StubServer.PROPERTY));
		System.out.println("screen: " + main.getClass().getSimpleName() + ", title: "
				+ ((TextView) main.findViewById(R.id.tv_title)).getText());
		System.out.println("cinema: " + Contant.CinemaInfo.cinemaName + " (" + Contant.CinemaInfo.cinemaId + "), city: "
				+ ((TextView) main.findViewById(R.id.tv_city)).getText());
		System.out.println("films now showing:");
		for (int i = 0; i < films.getWrappedAdapter().getCount(); i++) {
			Object item = films.getWrappedAdapter().getItem(i);
			// Rows that are not Data are skipped, so only films are printed.
			if (item instanceof Data) {
				Data film = (Data) item;
				// The promotion is appended only when the film has one.
				System.out.println("  " + film.getChname() + "  " + film.getScore()
						+ (film.getPromotion() != null ? "  " + film.getPromotion() : ""));
			}
		}
	}
}
