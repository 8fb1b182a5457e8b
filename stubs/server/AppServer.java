// App server stand-in: short links, share-status reports, and the files of the folder it runs in.
// Run: java stubs/server/AppServer.java [port]   (default 8765)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

public class AppServer
{
	public static final List<String> links = new Vector<>();
	public static final List<Map<String, String>> statuses = new Vector<>();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/short", x -> {
			String url = form(x.getRequestURI().getRawQuery()).get("url");
			if (url == null) {
				answer(x, 400, new byte[0]);
			} else {
				links.add(url);
				answer(x, 200, String.valueOf(links.size() - 1).getBytes());
			}
		});
		server.createContext("/status", x -> {
			Map<String, String> fields = form(new String(x.getRequestBody().readAllBytes(), "UTF-8"));
			System.out.println("share status: " + fields);
			statuses.add(fields);
			answer(x, 200, new byte[0]);
		});
		server.createContext("/", x -> {
			Path file = Path.of("." + x.getRequestURI().getPath());
			if (Files.isRegularFile(file)) {
				answer(x, 200, Files.readAllBytes(file));
			} else {
				answer(x, 404, new byte[0]);
			}
		});
		server.start();
		return server;
	}

	static Map<String, String> form(String text) throws IOException {
		Map<String, String> fields = new LinkedHashMap<>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			String[] kv = pair.split("=", 2);
			fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return fields;
	}

	static void answer(HttpExchange x, int code, byte[] body) throws IOException {
		x.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
		x.getResponseBody().write(body);
		x.close();
	}
}
