// Server stand-in (stubs/server): endpoints of the member's orders (issue Orders): the member's ticket orders by a
// status field (not picked up, picked up), at a cinema, newest first, one page. The unpaid order and cancelling it
// are SeatEndpoints' (getUnPayOrderByMemberId, getCancelOrderById).
package vcfilm.server;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static vcfilm.server.Store.array;
import static vcfilm.server.Store.empty;
import static vcfilm.server.Store.fail;
import static vcfilm.server.Store.ok;
import static vcfilm.server.Store.page;
import static vcfilm.server.Store.str;

/**
 * Endpoints of the member's orders (issue Orders), over the store's "orders" that the seat screens make
 * (see {@link SeatEndpoints} for the order's fields and the values of its status fields).
 */
class OrderEndpoints {

	/** The status fields of an order that a query may name (payStatus): the screens ask by drawStatus. */
	static final List<String> STATUS_FIELDS = Arrays.asList("status", "orderStatus", "paystatus", "payMentStatus",
			"lockStatus", "drawStatus", "buyStatus");

	static void register(StubServer s) {
		final Store st = s.store();
		s.on("UserController/getMemberOrderById", form -> memberOrders(st, form));
	}

	/**
	 * MemberOrderById: the member's orders whose status field payStatus (default "status") holds the value status
	 * (any value when none is given), at the cinema when one is given, the newest first, one page (pageNo from 1,
	 * pageSize). Unpaid orders whose pay time is over are ended first. The VC balance paid is the order's key
	 * "cinemaBalancePay", as OrderList reads it.
	 */
	static JsonObject memberOrders(Store st, Map<String, String> form) {
		String memberId = form.get("memberId");
		if (empty(memberId) || st.find("members", "id", memberId) == null) {
			return fail("请先登录");
		}
		String field = empty(form.get("payStatus")) ? "status" : form.get("payStatus").trim();
		if (!STATUS_FIELDS.contains(field)) {
			return fail("查询条件错误");
		}
		String value = form.get("status");
		String cinemaId = form.get("cinemaId");
		SeatEndpoints.expire(st);
		List<JsonObject> orders = st.filter("orders", o -> memberId.equals(str(o, "memberId"))
				&& (empty(value) || value.trim().equals(str(o, field)))
				&& (empty(cinemaId) || cinemaId.equals(str(o, "cinemaId"))));
		orders.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "createTime")))
				.thenComparing(o -> Store.integer(o, "orderId")).reversed());
		return ok("orderList", array(page(orders, form.get("pageNo"), form.get("pageSize"))));
	}
}
