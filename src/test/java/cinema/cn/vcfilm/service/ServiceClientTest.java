/*
 * Drives ServiceClient and ServiceClient2 the way screens do. Each call gets a Handler and a
 * request code, and the test then waits for the Message the call posts back over HTTP. Replies are
 * queued in answers by a handler on the main looper. answer() takes them in arrival order, checks
 * that each carries the expected what, and returns its obj for the test to cast to the bean type.
 */
package cinema.cn.vcfilm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cinema.cn.vcfilm.ServerTestBase;
import cinema.cn.vcfilm.utils.Md5Util;
import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.CinemaNoticeImages;
import ixravia.cn.vcfilm.base.bean.cinemanoticeimages.Notices;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.Data;
import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.HotFilmByCinemaId;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;

/** The network layer end to end: ServiceClient as the screens call it, over HTTP to the server stand-in. */
public class ServiceClientTest extends ServerTestBase {

	private final List<Message> answers = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Message.obtain(msg) takes a copy because the looper recycles the delivered Message
			// after handleMessage returns, which would clear what and obj.
			answers.add(Message.obtain(msg));
		}
	};

	private Object answer(int what) {
		// Blocks through the base class's waitUntil until a reply is queued. Replies are taken
		// from the head of the list, so two calls with the same code are matched in the order they
		// were answered.
		waitUntil("answer " + what, () -> !answers.isEmpty());
		Message msg = answers.remove(0);
		assertEquals(what, msg.what);
		return msg.obj;
	}

	@Test
	public void theCinemasFilmsNowShowingComeBackToTheHandler() {
		// 7 is only the request code echoed back as msg.what. answer(7) fails if the reply carries
		// another code.
		ServiceClient.getCinemaAllFilms(handler, 7, "1500");
		HotFilmByCinemaId films = (HotFilmByCinemaId) answer(7);
		assertEquals("ok", films.getStatus());
		List<String> names = new ArrayList<String>();
		for (Data film : films.getData()) {
			names.add(film.getChname());
		}
		assertTrue(names.toString(), names.containsAll(List.of("星际穿越", "疯狂动物城", "流浪地球")));
	}

	/** The focus images of the hot and cinema tabs load faceUrl, the image's full address (facePath is its relative path). */
	@Test
	public void theCinemasFocusImagesComeBackAsImageAddresses() {
		ServiceClient2.getCinemaNoticeImages(handler, 3, "1500");
		List<Notices> notices = ((CinemaNoticeImages) answer(3)).getNotices();
		assertEquals(3, notices.size());
		for (Notices notice : notices) {
			// faceUrl must end with a slash followed by facePath, which ties the full address to
			// the relative path of the same notice.
			assertTrue(notice.getFaceUrl(), notice.getFaceUrl().endsWith("/" + notice.getFacePath()));
		}
	}

	@Test
	public void loginIsRefusedWithAWrongPasswordAndGivesTheMemberWithTheRightOne() {
		// Passwords are sent in the form Md5Util.generatePassword makes, the same form the app
		// saves. A wrong one still comes back as a normal reply with status error and a null
		// member.
		ServiceClient.doLoginAndGetCinemaCard(handler, 1, "13800000000", Md5Util.generatePassword("654321"), "1500", "1");
		MemberLogin refused = (MemberLogin) answer(1);
		assertEquals("error", refused.getStatus());
		assertNull(refused.getMember());

		ServiceClient.doLoginAndGetCinemaCard(handler, 1, "13800000000", Md5Util.generatePassword("123456"), "1500", "1");
		MemberLogin ok = (MemberLogin) answer(1);
		assertEquals("ok", ok.getStatus());
		assertEquals("10001", ok.getMember().getId());
		assertEquals("13800000000", ok.getMember().getMobile());
	}
}
