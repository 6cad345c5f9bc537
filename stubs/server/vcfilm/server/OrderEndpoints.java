// Server stand-in (stubs/server): endpoints of the member's orders (issue Orders).
package vcfilm.server;

/** Endpoints of the member's orders (issue Orders). */
class OrderEndpoints {

	static void register(StubServer s) {
	}
}
