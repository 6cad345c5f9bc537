// Server stand-in (stubs/server): endpoints of seats, orders and payment (issue Seats).
package vcfilm.server;

/** Endpoints of seats, orders and payment (issue Seats). */
class SeatEndpoints {

	static void register(StubServer s) {
	}
}
