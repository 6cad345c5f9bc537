// Server stand-in (stubs/server, test source root): placeholder while drafting
package vcfilm.server;
public class StartEndpoints { static void register(StubServer s) {} }
