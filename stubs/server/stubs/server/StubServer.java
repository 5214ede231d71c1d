// Stands in for the app's server (the host in AppContext.serverHost: the URLs.java paths and /downloada/).
// A small HTTP server on 127.0.0.1 with in-memory state; each part of the app registers its endpoints in a Part.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.pelvedex.bean.URLs;

public class StubServer {

	/** One part of the app's server: registers its handlers and holds its state. */
	public interface Part {
		void register(StubServer server);
	}

	public interface Handler {
		void handle(Request req) throws IOException;
	}

	public final int port;
	/** Files served under /downloada/&lt;name&gt; (apks, textbook zips). */
	public final Map<String, byte[]> downloads = new ConcurrentHashMap<>();
	private final HttpServer http;
	private final Map<String, Handler> routes = new ConcurrentHashMap<>();
	private final Map<Class<?>, Part> parts = new HashMap<>();
	private boolean stopped;

	/** Starts the server on 127.0.0.1 (port 0 = a free one) with every part of the app. */
	public static StubServer start(int port) throws IOException {
		StubServer server = new StubServer(port);
		server.add(new AppPart());
		server.add(new ForumPart());
		server.add(new CatalogPart());
		server.add(new InfoPart());
		server.add(new RankPart());
		server.add(new TextbookUpdatePart());
		server.add(new UserPart());
		return server;
	}

	private StubServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		this.port = http.getAddress().getPort();
		http.createContext("/", this::dispatch);
		handle(URLs.JiaoCai_DownLoad, req -> {
			byte[] file = downloads.get(req.path.substring(URLs.JiaoCai_DownLoad.length()));
			if (file == null)
				req.send(404, "text/plain", new byte[0]);
			else
				req.send(200, "application/octet-stream", file);
		});
		http.start();
	}

	public void add(Part part) {
		parts.put(part.getClass(), part);
		part.register(this);
	}

	@SuppressWarnings("unchecked")
	public <T extends Part> T part(Class<T> type) {
		return (T) parts.get(type);
	}

	/** Answers every request on path (a path ending in "/" answers everything under it). */
	public void handle(String path, Handler handler) {
		routes.put(path, handler);
	}

	/** Answers requests on path whose "action" parameter is action (case-insensitive). */
	public void handle(String path, String action, Handler handler) {
		routes.put(path + "#" + action.toLowerCase(), handler);
	}

	/** This server's own address, for URLs it hands out. */
	public String base() {
		return "http://127.0.0.1:" + port;
	}

	public synchronized void stop() {
		if (!stopped)
			http.stop(0);
		stopped = true;
	}

	private void dispatch(HttpExchange ex) throws IOException {
		try {
			Request req = new Request(ex);
			String path = req.path;
			Handler h = routes.get(path + "#" + req.param("action").toLowerCase());
			if (h == null)
				h = routes.get(path);
			if (h == null)
				h = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
			if (h == null)
				req.send(404, "text/plain", ("no handler for " + path).getBytes(StandardCharsets.UTF_8));
			else
				h.handle(req);
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			if (ex.getResponseCode() == -1)
				ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	/** XML-escapes text for an element's content. */
	public static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The Result element: &lt;result&gt;&lt;resultCode/&gt;&lt;resultMessage/&gt;&lt;/result&gt;. */
	public static String result(int code, String message) {
		return "<result><resultCode>" + code + "</resultCode><resultMessage>" + esc(message) + "</resultMessage></result>";
	}

	/** One request: its path and its query/form parameters, and the ways to answer it. */
	public static final class Request {
		public final HttpExchange exchange;
		public final String path;
		public final Map<String, String> params = new HashMap<>();

		Request(HttpExchange exchange) throws IOException {
			this.exchange = exchange;
			this.path = exchange.getRequestURI().getPath();
			read(exchange.getRequestURI().getRawQuery());
			read(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		}

		private void read(String form) {
			if (form == null || form.isEmpty())
				return;
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}

		/** A parameter's value, "" when absent. */
		public String param(String name) {
			return params.getOrDefault(name, "");
		}

		public void send(int status, String type, byte[] body) throws IOException {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}

		/** Answers &lt;qnxk&gt;inner&lt;/qnxk&gt;. */
		public void xml(String inner) throws IOException {
			send(200, "text/xml; charset=utf-8", ("<qnxk>" + inner + "</qnxk>").getBytes(StandardCharsets.UTF_8));
		}

		/** Answers a Result envelope. */
		public void result(int code, String message) throws IOException {
			xml(StubServer.result(code, message));
		}

		public void text(String body) throws IOException {
			send(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
		}
	}
}
