/*
 * Stand-in for the app's API server, for running and testing the app on this machine. It answers
 * GET /<method>[?type=..|?title=..] from the data folder: <method>/<parameter>.json, else
 * <method>/default.json, else <method>.json; GET /files/<name> serves that file. "{base}" in an
 * answer becomes this server's own address.
 *
 * Run: java stubs/apiserver/ApiServer.java [port, default 8080] [data folder, default stubs/apiserver/data]
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public class ApiServer implements HttpHandler {
	private final File dataDir;

	private ApiServer(File dataDir) {
		this.dataDir = dataDir;
	}

	/**
	 * Starts the server on 127.0.0.1 at port (0 takes a free one).
	 */
	public static HttpServer start(int port, File dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new ApiServer(dataDir));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File dataDir = new File(args.length > 1 ? args[1] : "stubs/apiserver/data");
		start(port, dataDir);
		System.out.println("API server stand-in on http://127.0.0.1:" + port + "/ from " + dataDir);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		String query = exchange.getRequestURI().getRawQuery();
		File file = path.startsWith("files/") ? new File(dataDir, path) : answerFile(path, query);
		byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		if (file.getName().endsWith(".json")) {
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
			body = new String(body, "UTF-8").replace("{base}", base).getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		}
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private File answerFile(String method, String query) throws IOException {
		if (query != null) {
			String parameter = URLDecoder.decode(query.substring(query.indexOf('=') + 1), "UTF-8");
			File answer = new File(dataDir, method + "/" + parameter + ".json");
			if (answer.isFile()) {
				return answer;
			}
			return new File(dataDir, method + "/default.json");
		}
		return new File(dataDir, method + ".json");
	}
}
