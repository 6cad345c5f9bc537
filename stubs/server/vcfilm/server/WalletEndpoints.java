// Server stand-in (stubs/server): endpoints of wallet, member cards and recharges (issue Wallet).
package vcfilm.server;

/** Endpoints of wallet, member cards and recharges (issue Wallet). */
class WalletEndpoints {

	static void register(StubServer s) {
	}
}
