// Stand-in for the scraping web API that the app's helpers call (GET /api/<id> and
// /api/ondemand/<id>). It answers the JSON held in <folder>/<id>.json, shaped
// {"results": {"<collection>": [rows]}}, each collection cut to at most 2500 rows from kimoffset
// on; an id with no file answers 404. The apikey is ignored.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

public final class ScrapingApiServer {

	static final int PAGE = 2500;

	/** Starts the server on 127.0.0.1 (port 0 picks a free one) with the data folder given. */
	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/", exchange -> answer(exchange, folder));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, File folder) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String id = path.substring(path.lastIndexOf('/') + 1);
		File file = new File(folder, id + ".json");
		int status = 404;
		byte[] body = new byte[0];
		if (!id.isEmpty() && file.isFile() && "GET".equals(exchange.getRequestMethod())) {
			try {
				String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				body = page(json, offset(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
				status = 200;
			} catch (JSONException e) {
				status = 500;
			}
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static int offset(String query) {
		if (query != null) {
			for (String part : query.split("&")) {
				if (part.startsWith("kimoffset=")) {
					try {
						return Math.max(0, Integer.parseInt(part.substring("kimoffset=".length())));
					} catch (NumberFormatException e) {
						return 0;
					}
				}
			}
		}
		return 0;
	}

	static String page(String json, int offset) throws JSONException {
		JSONObject whole = new JSONObject(json);
		JSONObject results = whole.getJSONObject("results");
		JSONObject cut = new JSONObject();
		Iterator<String> names = results.keys();
		while (names.hasNext()) {
			String name = names.next();
			JSONArray rows = results.getJSONArray(name);
			JSONArray part = new JSONArray();
			for (int i = offset; i < rows.length() && i < offset + PAGE; i++)
				part.put(rows.get(i));
			cut.put(name, part);
		}
		whole.put("results", cut);
		return whole.toString();
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "stubs/api-data");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
		start(folder, port);
		System.out.println("API stand-in on http://127.0.0.1:" + port + " serving " + folder.getAbsolutePath());
	}
}
