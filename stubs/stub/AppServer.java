package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers each request the app makes, computed from stubs/data.json. Registered users and new
 * posts are kept in memory while it runs.
 */
public class AppServer {

	private final HttpServer server;
	private final JsonObject data;

	/**
	 * Starts on 127.0.0.1 at that port, 0 for a free one.
	 */
	public AppServer(int port) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data.json")),
				StandardCharsets.UTF_8)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String getAddress() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = exchange.getRequestURI().getQuery();
		if (query != null)
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				q.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		Object answer;
		try {
			answer = answer(exchange.getRequestURI().getPath().substring(1), q);
		} catch (RuntimeException e) {
			answer = null;
		}
		byte[] body = answer instanceof byte[] ? (byte[]) answer
				: (answer instanceof String ? (String) answer : new Gson().toJson(answer))
						.getBytes(StandardCharsets.UTF_8);
		String type = answer instanceof byte[] ? "image/png" : !(answer instanceof String) ? "application/json"
				: ((String) answer).startsWith("<") ? "text/html" : "text/plain";
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized Object answer(String path, Map<String, String> q) throws IOException {
		switch (path) {
		case "Chan_List":
			List<JsonObject> channels = rows("channels");
			for (JsonObject channel : channels) {
				channel.addProperty("logo", getAddress() + "Pic_Show?id=" + get(channel, "chid"));
				channel.addProperty("content", getAddress() + "Info_Page?type=channel&id=" + get(channel, "chid"));
			}
			return channels;
		case "Adv_List":
			List<JsonObject> adverts = rows("adverts");
			for (int i = 0; i < adverts.size(); i++)
				adverts.get(i).addProperty("pic", getAddress() + "Pic_Show?id=adv" + i);
			return adverts;
		case "Pic_Show":
			return picture(q.get("id").hashCode() * 0x9E3779B9 >>> 8);
		case "Weather_City":
			return data.getAsJsonObject("weather").get(q.get("city"));
		case "SchKey_Cid":
			return page(rows("keywords").stream()
					.sorted(Comparator.comparing((JsonObject k) -> Integer.parseInt(get(k, "click"))).reversed()), q);
		case "News_SchAll":
			return page(rows("news").stream().filter(n -> get(n, "title").contains(q.get("str"))), q);
		case "Info_List":
			return page(rows("posts").stream().filter(p -> get(p, "chid").equals(q.get("chid")))
					.sorted(Comparator.comparing((JsonObject p) -> Integer.parseInt(get(p, "id"))).reversed()), q);
		case "DisAll_Local":
			return page(rows("comments").stream().filter(c -> get(c, "uid").equals(q.get("uid"))), q);
		case "Fav_List":
			return page(rows("favorites").stream().filter(f -> get(f, "uid").equals(q.get("id"))), q);
		case "User_Login":
			return rows("users").stream().filter(u -> get(u, "name").equals(q.get("name"))
					&& get(u, "pwd").equals(q.get("pwd"))).map(u -> get(u, "id")).findFirst().orElse("");
		case "User_Reg":
			if (find("users", "name", q.get("name")) != null)
				return "";
			return add("users", "name", q.get("name"), "pwd", q.get("pwd"));
		case "Blog_Add":
			if (find("users", "id", q.get("uid")) == null)
				return "";
			return add("posts", "chid", q.get("chid"), "title", q.get("title"), "des", q.get("content"));
		case "Info_Page":
			JsonObject row = "blog".equals(q.get("type")) ? find("posts", "id", q.get("id"))
					: "news".equals(q.get("type")) ? find("news", "id", q.get("id")) : find("channels", "chid", q.get("id"));
			return row == null ? null : "<html><body><h1>" + html(get(row, "title")) + "</h1><p>"
					+ (row.has("des") ? html(get(row, "des")) : "") + "</p></body></html>";
		default:
			return null;
		}
	}

	/**
	 * Copies of the rows under that name, so what an answer adds stays out of the data.
	 */
	private List<JsonObject> rows(String name) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement row : data.getAsJsonArray(name))
			rows.add(row.getAsJsonObject().deepCopy());
		return rows;
	}

	private JsonObject find(String name, String key, String value) {
		return rows(name).stream().filter(r -> get(r, key).equals(value)).findFirst().orElse(null);
	}

	/**
	 * Keeps a new row of those keys and values, with the next id, and answers that id.
	 */
	private String add(String name, String... pairs) {
		JsonObject row = new JsonObject();
		String id = String.valueOf(data.getAsJsonArray(name).size() + 1);
		row.addProperty("id", id);
		for (int i = 0; i < pairs.length; i += 2)
			row.addProperty(pairs[i], pairs[i + 1]);
		data.getAsJsonArray(name).add(row);
		return id;
	}

	private static String get(JsonObject row, String key) {
		return row.get(key).getAsString();
	}

	/**
	 * Page "page" of "size" rows, counting from 1.
	 */
	private static List<JsonObject> page(java.util.stream.Stream<JsonObject> rows, Map<String, String> q) {
		int size = Integer.parseInt(q.get("size"));
		return rows.skip((Integer.parseInt(q.get("page")) - 1L) * size).limit(size).collect(Collectors.toList());
	}

	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;");
	}

	/**
	 * A square PNG of one colour.
	 */
	private static byte[] picture(int rgb) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[48 * 48];
		Arrays.fill(pixels, rgb);
		image.setRGB(0, 0, 48, 48, pixels, 0, 48);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
