// Server stand-in (stubs/server): endpoints of cinemas, films, showtimes and member cards (issue Cinemas).
package vcfilm.server;

/** Endpoints of cinemas, films, showtimes and member cards (issue Cinemas). */
class CinemaEndpoints {

	static void register(StubServer s) {
	}
}
