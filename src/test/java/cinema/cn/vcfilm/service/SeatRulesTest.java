package cinema.cn.vcfilm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cinema.cn.vcfilm.ServerTestBase;
import ixravia.cn.vcfilm.base.bean.alipaycallback.AliPayCallBack;
import ixravia.cn.vcfilm.base.bean.alipaylog.AlipayLog;
import ixravia.cn.vcfilm.base.bean.allSeat.AllSeat;
import ixravia.cn.vcfilm.base.bean.allSeat.Data;
import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.payment.Payment;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import vcfilm.server.Store;
import vcfilm.server.StubServer;

/**
 * The rules that locking seats and the payment record rest on, through ServiceClient as the screens call it:
 * plan 5015 (VC影城 1号厅 tomorrow 10:00, seat 4排4号 sold at the box office).
 */
public class SeatRulesTest extends ServerTestBase {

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

	private Payment lock(String memberId, String mrId, String seatIds) {
		ServiceClient.doPlaceOrder2(handler, 5, PLAN, "1500", null, seatIds, "", memberId, "", "1", "1", mrId, null);
		return (Payment) answer(5);
	}

	private List<String> takenSeats() {
		ServiceClient.getSoldSeats(handler, PLAN);
		List<String> ids = new ArrayList<String>();
		for (Data seat : ((AllSeat) answer(8)).getData()) {
			ids.add(seat.getSeatID());
		}
		return ids;
	}

	@Test
	public void seatsOfAnOrderAreRefusedToOthersUntilItIsCancelledOrItsPayTimeIsOver() {
		assertEquals("error", lock("10001", "20001", "1500-1-06-01,1500-1-06-02,1500-1-06-03,1500-1-06-04,1500-1-06-06").getStatus());
		assertEquals("error", lock("10001", "20001", "1500-1-08-01").getStatus());
		assertEquals("error", lock("10001", "20001", "1500-1-04-04").getStatus());

		Payment first = lock("10002", null, "1500-1-06-05,1500-1-06-06");
		assertEquals("ok", first.getStatus());
		assertEquals("160.00", first.getUnionOrder().getTicketOrder().getTradePrice());
		assertTrue(takenSeats().containsAll(List.of("10404", "10605", "10606")));
		Payment second = lock("10001", "20001", "1500-1-06-06,1500-1-06-07");
		assertEquals("error", second.getStatus());
		assertTrue(second.getMeg(), second.getMeg().contains("6排6号"));

		ServiceClient.cancelOrder(handler, 6, first.getUnionOrder().getTicketOrderNo(), "10001");
		assertEquals("error", ((CancelOrderById) answer(6)).getStatus());
		ServiceClient.cancelOrder(handler, 6, first.getUnionOrder().getTicketOrderNo(), "10002");
		assertEquals("ok", ((CancelOrderById) answer(6)).getStatus());
		assertFalse(takenSeats().contains("10606"));

		Payment third = lock("10001", "20001", "1500-1-06-06,1500-1-06-07");
		assertEquals("ok", third.getStatus());
		assertEquals("140.00", third.getUnionOrder().getTicketOrder().getTradePrice());
		ServiceClient.getUnPayOrder(handler, 7, "10001", "1500");
		UnPayOrderByMemberId unpaid = (UnPayOrderByMemberId) answer(7);
		assertEquals("1", unpaid.getHasUnPayOrder());
		assertEquals("6排6号  6排7号", unpaid.getOrderModel().getCinemaSeat());

		// the pay time runs out: the seats are free again and the order is no longer payable
		JsonObject order = server.store().find("orders", "orderId", third.getUnionOrder().getTicketOrderId());
		server.store().set(order, "_payDeadline", Store.dateTime(0, "00:00:00"));
		assertFalse(takenSeats().contains("10606"));
		ServiceClient.getUnPayOrder(handler, 7, "10001", "1500");
		assertEquals("2", ((UnPayOrderByMemberId) answer(7)).getHasUnPayOrder());
	}

	@Test
	public void thePaymentRecordAppliesOneDiscountAndTakesItOnlyWhenTheOrderIsPaid() {
		Payment payment = lock("10001", "20001", "1500-1-05-05,1500-1-05-06");
		String orderId = payment.getUnionOrder().getTicketOrderId();

		ServiceClient.doAlipayLog(handler, 1, "10001", orderId, "13800000000", "RP000001", null, null, "CP1500000001", null, "20001");
		AlipayLog both = (AlipayLog) answer(1);
		assertEquals("error", both.getStatus());
		assertEquals("-1", both.getOrderNeedpay());
		ServiceClient.doAlipayLog(handler, 1, "10001", orderId, "13800000000", "RP000003", null, null, null, null, "20001");
		assertEquals("error", ((AlipayLog) answer(1)).getStatus());
		ServiceClient.doAlipayLog(handler, 1, "10001", orderId, "13800000000", null, "vcfan", "000000", null, null, "20001");
		assertEquals("error", ((AlipayLog) answer(1)).getStatus());

		ServiceClient.doAlipayLog(handler, 1, "10001", orderId, "13800000000", "RP000001", "vcfan", "123456", null, null, "20001");
		AlipayLog record = (AlipayLog) answer(1);
		assertEquals("ok", record.getStatus());
		assertEquals("85.00", record.getOrderNeedpay());
		ServiceClient.doAlipayLog(handler, 1, "10001", orderId, "13800000000", "", "", "", "", "", "20001");
		AlipayLog again = (AlipayLog) answer(1);
		assertEquals(record.getPaymentNo(), again.getPaymentNo());
		assertEquals("85.00", again.getOrderNeedpay());
		assertEquals("0", Store.str(server.store().find("redPackages", "packageCode", "RP000001"), "useState"));
		assertEquals("50.00", Store.str(server.store().find("hipiaoAccounts", "user", "vcfan"), "money"));

		ServiceClient.getTicketsCode(handler, 2, "10001", orderId, "VC-not-this-payment");
		assertEquals("2", ((AliPayCallBack) answer(2)).getBuyStatus());
		ServiceClient.getTicketsCode(handler, 2, "10001", orderId, record.getPaymentNo());
		AliPayCallBack issued = (AliPayCallBack) answer(2);
		assertEquals("1", issued.getBuyStatus());
		assertEquals(8, issued.getTicketCode().length());
		assertEquals("1", Store.str(server.store().find("redPackages", "packageCode", "RP000001"), "useState"));
		assertEquals("0.00", Store.str(server.store().find("hipiaoAccounts", "user", "vcfan"), "money"));
		assertTrue(takenSeats().containsAll(List.of("10505", "10506")));
	}
}
