/*
 * Checks under Robolectric that the Application fills the static city, cinema and login fields of
 * Contant when it is created. It does this twice: first from the runner's own start with no saved
 * preferences, then from a direct onCreate after the preferences file holds a saved city and
 * cinema.
 */
package cinema.cn.vcfilm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start's first piece: the Application named in the manifest sets up the city and cinema. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	/** Contant is static: give the next tests the default city and cinema back. */
	@After
	public void restoreDefaults() {
		Contant.CityInfo.cityName = "北京";
		Contant.CityInfo.cityId = "1";
		Contant.CinemaInfo.cinemaId = "1500";
		Contant.CinemaInfo.cinemaName = "VC影城";
		Contant.CinemaInfo.cinemaTel = "010-85998888";
	}

	@Test
	public void startsWithTheSavedCityAndCinemaOrTheDefaults() {
		// Robolectric has already created the Application and run its onCreate before the test
		// body, so the first asserts read the result of a start with nothing saved.
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertEquals("1500", Contant.CinemaInfo.cinemaId);
		assertEquals("1", Contant.CityInfo.cityId);
		assertEquals("no phone saved: the default cinema's", "010-85998888", Contant.CinemaInfo.cinemaTel);
		assertFalse(Contant.LoginInfo.isLogin);

		// commit writes synchronously, so the values are stored before the second onCreate call
		// reads the same preferences file.
		app.getSharedPreferences("city_name", Context.MODE_PRIVATE).edit()
				.putString("city_name", "上海").putString("city_id", "2")
				.putString("cinema_id", "1600").putString("cinema_name", "VC影城(上海)")
				.putString("cinema_tel", "021-65558888").commit();
		// Set to true beforehand so that the later assertFalse shows onCreate itself resets the
		// login flag, rather than merely leaving it unset.
		Contant.LoginInfo.isLogin = true;
		app.onCreate();

		assertEquals("上海", Contant.CityInfo.cityName);
		assertEquals("2", Contant.CityInfo.cityId);
		assertEquals("1600", Contant.CinemaInfo.cinemaId);
		assertEquals("VC影城(上海)", Contant.CinemaInfo.cinemaName);
		assertEquals("021-65558888", Contant.CinemaInfo.cinemaTel);
		assertFalse(Contant.LoginInfo.isLogin);
		// The default cinema id stays in cinemaIdList even after the saved cinema 1600 becomes the
		// current one.
		assertTrue(Contant.CinemaInfo.cinemaIdList.contains("1500"));
	}
}
