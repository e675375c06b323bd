package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the two web hosts that the app reaches and that can't be had here: the answer host
 * (answers.example), which serves the answer file stubs/web/answerListStore_420.txt, and Twitter's
 * REST API (api.twitter.com), whose statuses/update.json keeps each user's statuses. It listens on
 * a free loopback port and takes proxy-style requests: start() points the JVM's http proxy at it,
 * so the app's own URLs reach it unchanged.
 */
public class WebStandIn implements HttpHandler {

	private static final String ANSWER_FILE = "stubs/web/answerListStore_420.txt";

	private final HttpServer mServer;
	private final Map<String, List<String>> mStatuses = new LinkedHashMap<String, List<String>>();
	private long mLastId = 0;

	private WebStandIn() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/", this);
		mServer.start();
	}

	public static WebStandIn start() throws IOException {
		WebStandIn standIn = new WebStandIn();
		standIn.useAsProxy();
		return standIn;
	}

	/**
	 * Points the JVM's http proxy at this stand-in.
	 */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
	}

	public void stop() {
		mServer.stop(0);
	}

	/**
	 * The statuses that the user has posted, oldest first.
	 */
	public synchronized List<String> statuses(String user) {
		List<String> list = mStatuses.get(user);
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.equals("/mob_app/answerListStore_420.txt")) {
				reply(exchange, 200, "text/plain", new String(Files.readAllBytes(Paths.get(ANSWER_FILE)), StandardCharsets.UTF_8));
			} else if (path.equals("/1/statuses/update.json") && exchange.getRequestMethod().equals("POST")) {
				updateStatus(exchange);
			} else {
				reply(exchange, 404, "text/plain", "Not found: " + path);
			}
		} catch (JSONException e) {
			reply(exchange, 500, "text/plain", e.toString());
		}
	}

	private void updateStatus(HttpExchange exchange) throws IOException, JSONException {
		String user = basicUser(exchange.getRequestHeaders().getFirst("Authorization"));
		if (user == null) {
			reply(exchange, 401, "application/json", error("Could not authenticate you."));
			return;
		}
		String text = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "status");
		if (text == null || text.isEmpty()) {
			reply(exchange, 403, "application/json", error("Status text is missing."));
			return;
		}
		JSONObject status;
		synchronized (this) {
			List<String> list = mStatuses.get(user);
			if (list == null) {
				list = new ArrayList<String>();
				mStatuses.put(user, list);
			}
			if (list.contains(text)) {
				reply(exchange, 403, "application/json", error("Status is a duplicate."));
				return;
			}
			list.add(text);
			// The user id is the user's 1-based place among users who have posted, e.g. the second
			// user to post gets 2, where Twitter gives each account its fixed id.
			status = statusJson(++mLastId, text, user, new ArrayList<String>(mStatuses.keySet()).indexOf(user) + 1);
		}
		reply(exchange, 200, "application/json", status.toString());
	}

	private static JSONObject statusJson(long id, String text, String user, long userId) throws JSONException {
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		String now = format.format(new Date());
		JSONObject userJson = new JSONObject().put("id", userId).put("name", user).put("screen_name", user)
				.put("created_at", now).put("statuses_count", 1);
		return new JSONObject().put("id", id).put("text", text).put("source", "web").put("created_at", now)
				.put("truncated", false).put("favorited", false).put("user", userJson);
	}

	private static String error(String message) throws JSONException {
		return new JSONObject().put("error", message).put("request", "/1/statuses/update.json").toString();
	}

	/**
	 * The user name of a Basic Authorization header that carries a name and a password, or null.
	 */
	private static String basicUser(String authorization) {
		if (authorization == null || !authorization.startsWith("Basic "))
			return null;
		String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
				StandardCharsets.UTF_8).split(":", 2);
		// Any non-empty password is accepted, where Twitter's API checks it against the account,
		// so a test can post under any name.
		return credentials.length == 2 && !credentials[0].isEmpty() && !credentials[1].isEmpty() ? credentials[0] : null;
	}

	private static String formField(String body, String name) throws IOException {
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2 && kv[0].equals(name))
				return URLDecoder.decode(kv[1], "UTF-8");
		}
		return null;
	}

	private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
