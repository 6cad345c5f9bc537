// Server stand-in (stubs/server): endpoints of sign-in and account (issue Account).
package vcfilm.server;

/** Endpoints of sign-in and account (issue Account). */
class AccountEndpoints {

	static void register(StubServer s) {
	}
}
