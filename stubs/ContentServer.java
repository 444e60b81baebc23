/*
 * Stand-in for the app's content server, which can't be had here. It answers the list of
 * meditations that ProcessRequest fetches, at the path of the app's server_url setting, and serves
 * the image and audio files that the list points at, each with its length.
 *
 * It reads catalog.txt from a folder: one meditation a line, tab-separated, as id, title, stars,
 * duration, time stamp, image file, audio file; lines starting with '#' are skipped. Without a
 * readable catalog the list answers 500.
 *
 * Alone: java stubs/ContentServer.java stubs/sample [port]; the tests and the start run it
 * in-process.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class ContentServer {

	/** The path of the server_url setting in src/main/res/values/strings.xml. */
	public static final String LIST_PATH = "/meditations";
	public static final int PORT = 8080;

	private static final String[] KEYS = { "mantra_id", "title", "star_count", "duration",
			"time_stamp", "cell_image_name", "audio_name" };

	private final File folder;
	private final HttpServer server;

	public ContentServer(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(LIST_PATH, this::answerList);
		server.createContext("/files/", this::answerFile);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answerList(HttpExchange exchange) throws IOException {
		List<String> lines;
		try {
			lines = Files.readAllLines(new File(folder, "catalog.txt").toPath());
		} catch (IOException e) {
			send(exchange, 500, "no catalog".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String filesUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
		StringBuilder json = new StringBuilder("[");
		for (String line : lines) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] fields = line.split("\t");
			// The two file names become full URLs on this server; the cell image is also the
			// detail image.
			fields[5] = filesUrl + fields[5];
			fields[6] = filesUrl + fields[6];
			json.append(json.length() > 1 ? ",{" : "{");
			for (int i = 0; i < KEYS.length; i++) {
				json.append(quote(KEYS[i])).append(':').append(quote(fields[i])).append(',');
			}
			json.append(quote("detail_image_name")).append(':').append(quote(fields[5])).append('}');
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		send(exchange, 200, json.append(']').toString().getBytes(StandardCharsets.UTF_8));
	}

	private void answerFile(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/files/".length());
		File file = new File(folder, name);
		if (name.contains("/") || !file.isFile()) {
			send(exchange, 404, new byte[0]);
			return;
		}
		send(exchange, 200, Files.readAllBytes(file.toPath()));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String quote(String value) {
		return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
		new ContentServer(new File(args[0]), port);
		System.out.println("Content server on http://localhost:" + port + LIST_PATH);
	}
}
