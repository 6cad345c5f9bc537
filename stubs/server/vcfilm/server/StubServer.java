// Server stand-in (stubs/server, test source root): the small HTTP replacement of the app's backend, which
// is not in the repository. Built on the JDK's com.sun.net.httpserver and Gson; it never uses the app's classes.
package vcfilm.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server stand-in: listens on 127.0.0.1 at a free port and routes POST /{Controller}/{method}
 * (form-encoded UTF-8 body) to the endpoint registered for that path. The state lives in a {@link Store}
 * loaded from stubs/server/data.json; every request is answered under the store's lock.
 */
public class StubServer {

	/** The system property that the app's HttpHelper reads the base address from. */
	public static final String PROPERTY = "vcfilm.server";

	private final Gson gson = new Gson();
	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
	private final Store store;
	private HttpServer server;
	private ExecutorService executor;

	private StubServer(Store store) {
		this.store = store;
	}

	/**
	 * Starts a server with a fresh store loaded from the data file, on a free loopback port,
	 * and points the system property vcfilm.server at it.
	 */
	public static StubServer start() {
		StubServer s = new StubServer(Store.load());
		s.registerEndpoints();
		s.listen();
		return s;
	}

	/** The endpoint classes, one line each. */
	private void registerEndpoints() {
		StartEndpoints.register(this);
		CinemaEndpoints.register(this);
		SeatEndpoints.register(this);
		OrderEndpoints.register(this);
		AccountEndpoints.register(this);
		WalletEndpoints.register(this);
		DiscountEndpoints.register(this);
	}

	/** Registers the endpoint of a path "Controller/method" (or "page/name"; an endpoint answering a String answers an HTML page). */
	public void on(String path, Endpoint endpoint) {
		endpoints.put("/" + path, endpoint);
	}

	public Store store() {
		return store;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private void listen() {
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new IllegalStateException("server stand-in can't listen: " + e.getMessage(), e);
		}
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "vcfilm-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty(PROPERTY, "http://127.0.0.1:" + port());
	}

	private void handle(HttpExchange ex) throws IOException {
		int code;
		String body;
		boolean page = false;
		try {
			String path = ex.getRequestURI().getPath();
			Endpoint endpoint = endpoints.get(path);
			if (endpoint == null) {
				code = 404;
				body = "no endpoint " + path;
			} else {
				Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
				form.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
				synchronized (store) {
					Object answer = endpoint.answer(form);
					page = answer instanceof String; // a web page (GET /page/...) is answered as it is
					body = page ? (String) answer : gson.toJson(answer);
				}
				code = 200;
			}
		} catch (Exception e) {
			code = 500;
			body = String.valueOf(e.getMessage());
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type",
				(code == 200 ? (page ? "text/html" : "application/json") : "text/plain") + "; charset=UTF-8");
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Decodes a form-encoded string (UTF-8) into its fields; a field without '=' gets the empty value. */
	static Map<String, String> parseForm(String raw) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		if (raw == null || raw.isEmpty()) {
			return form;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}
}
