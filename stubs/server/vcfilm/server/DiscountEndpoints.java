// Server stand-in (stubs/server): endpoints of vouchers and coupons (issue Discounts).
package vcfilm.server;

/** Endpoints of vouchers and coupons (issue Discounts). */
class DiscountEndpoints {

	static void register(StubServer s) {
	}
}
