package cinema.cn.vcfilm.service;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cinema.cn.vcfilm.ServerTestBase;
import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.memberOrderById.MemberOrderById;
import ixravia.cn.vcfilm.base.bean.memberOrderById.OrderList;
import ixravia.cn.vcfilm.base.bean.payment.Payment;
import vcfilm.server.Store;
import vcfilm.server.StubServer;

/**
 * The rules of the member's order lists, through ServiceClient as the order screens call it (payStatus "drawStatus",
 * status "1" not picked up, "2" picked up): member 10001 has one order picked up (流浪地球, at VC影城 1500) and
 * buys seats of plan 5015 (VC影城, 70.00 a seat from the online card's balance).
 */
public class OrderRulesTest extends ServerTestBase {

	private static final String PLAN = "5015";

	private final List<Message> answers = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			answers.add(Message.obtain(msg));
		}
	};

	@Before
	public void freshServer() {
		server.stop();
		server = StubServer.start();
	}

	private Object answer(int what) {
		waitUntil("answer " + what, () -> !answers.isEmpty());
		Message msg = answers.remove(0);
		assertEquals(what, msg.what);
		return msg.obj;
	}

	/** Locks the seats for member 10001 as the seat screen does: the new order. */
	private Payment lock(String seatIds) {
		ServiceClient.doPlaceOrder2(handler, 5, PLAN, "1500", null, seatIds, "", "10001", "", "1", "1", "20001", null);
		Payment payment = (Payment) answer(5);
		assertEquals(payment.getMeg(), "ok", payment.getStatus());
		return payment;
	}

	/** Pays the order from the online card's balance with the pay password, as the payment screen does. */
	private void payFromBalance(Payment order) {
		ServiceClient.doAlipayLog(handler, 1, "10001", order.getUnionOrder().getTicketOrderId(), "13800000000", null, null, null, null,
				Store.md5("123456"), "20001");
		assertEquals("0.00", ((AlipayLog) answer(1)).getOrderNeedpay());
	}

	private List<String> orders(String memberId, String drawStatus, String pageNo, String pageSize, String cinemaId) {
		ServiceClient.getMemberOrder(handler, 3, memberId, "drawStatus", drawStatus, pageNo, pageSize, cinemaId);
		MemberOrderById answer = (MemberOrderById) answer(3);
		assertEquals("ok", answer.getStatus());
		List<String> seats = new ArrayList<String>();
		for (OrderList order : answer.getOrderList()) {
			seats.add(order.getCinemaSeat());
		}
		return seats;
	}

	@Test
	public void ordersAreListedByPickUpStatusForTheMemberAndCinemaNewestFirstAPageAtATime() {
		payFromBalance(lock("1500-1-05-03"));
		payFromBalance(lock("1500-1-05-04"));
		lock("1500-1-05-05");

		// the unpaid order has no ticket yet: it is in neither list
		assertEquals(List.of("5排4号", "5排3号"), orders("10001", "1", "1", "99999", "1500"));
		assertEquals(List.of("5排3号"), orders("10001", "1", "2", "1", "1500"));
		assertEquals(List.of("5排6号  5排7号"), orders("10001", "2", "1", "99999", "1500"));
		assertEquals(List.of(), orders("10001", "1", "1", "99999", "1501"));
		assertEquals(List.of(), orders("10002", "2", "1", "99999", "1500"));
	}

	@Test
	public void aQueryWithoutAMemberOrByAFieldThatIsNoStatusIsRefused() {
		ServiceClient.getMemberOrder(handler, 3, null, "drawStatus", "2", "1", "99999", "1500");
		assertEquals("error", ((MemberOrderById) answer(3)).getStatus());
		ServiceClient.getMemberOrder(handler, 3, "10001", "ticketCode", "60285173", "1", "99999", "1500");
		assertEquals("error", ((MemberOrderById) answer(3)).getStatus());
	}
}
