// Small working replacement of the app's API server (plain JDK): common/shortURL gives each link a short link
// that redirects to it. Start: java stubs/apiserver/ApiServer.java [port, default 8765]
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class ApiServer {

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
	}

	public static HttpServer start(int port) throws IOException {
		Map<String, String> ids = new HashMap<>(), links = new HashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api", exchange -> {
			Map<String, String> params = new HashMap<>();
			Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
			for (String pair : (body.hasNext() ? body.next() : "").split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			String link = params.get("urlLong");
			if ("common".equals(params.get("model")) && "shortURL".equals(params.get("method")) && link != null && !link.isEmpty()) {
				String id = ids.computeIfAbsent(link, l -> Integer.toString(ids.size() + 1, 36));
				links.put(id, link);
				send(exchange, 200, "[{\"urlShort\":\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/s/" + id + "\"}]");
			} else {
				send(exchange, 400, "{\"error\":\"unknown model or method\"}");
			}
		});
		server.createContext("/s/", exchange -> {
			String link = links.get(exchange.getRequestURI().getPath().substring(3));
			if (link != null) {
				exchange.getResponseHeaders().add("Location", link);
			}
			send(exchange, link != null ? 302 : 404, "");
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
