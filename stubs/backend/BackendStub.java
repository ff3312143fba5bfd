/*
 * Stand-in (stubs/) for the app's backend, which can't be had here: a small working server on
 * 127.0.0.1 with its data in stubs/backend/data.json and its pictures in stubs/backend/img/.
 * It serves Appservices/get.ashx (NewsType, news, PicNews, Login, changepwd), the detail pages
 * NewsDetail.aspx and NewsDetail1.aspx, the home JSON (/2.0/api/home_adve.php), the pictures
 * (/img/...) and the update info (/update). "{host}" in the data stands for this server's address.
 * Start: mvn -q compile exec:java -Dexec.mainClass=backend.BackendStub -Dexec.args=7788
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BackendStub implements HttpHandler {

	private static final Path DIR = Paths.get("stubs", "backend");
	private static HttpServer server;

	private final JsonObject data;
	/** token -> phone */
	private final Map<String, String> tokens = new HashMap<>();

	private BackendStub(JsonObject data) {
		this.data = data;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 7788;
		start(port);
		System.out.println("backend stand-in on http://127.0.0.1:" + port);
	}

	/** Starts the server once; a port that an earlier start already serves is left as it is. */
	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		try (Reader reader = Files.newBufferedReader(DIR.resolve("data.json"), StandardCharsets.UTF_8)) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", new BackendStub(JsonParser.parseReader(reader).getAsJsonObject()));
			server.start();
		} catch (BindException e) {
			// the port is served already, by a start from another class loader in this JVM
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String type = "application/json; charset=utf-8";
		byte[] body;
		if (path.endsWith("/Appservices/get.ashx")) {
			body = text(exchange, answer(params.getOrDefault("action", ""), params).toString());
		} else if (path.equals("/NewsDetail.aspx") || path.equals("/NewsDetail1.aspx")) {
			JsonObject news = find("news", "ID", params.get("id"));
			if (news == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			type = "text/html; charset=utf-8";
			body = text(exchange, "<html><head><meta charset=\"utf-8\"><title>" + news.get("Title").getAsString()
					+ "</title></head><body><h1>" + news.get("Title").getAsString() + "</h1><p>"
					+ news.get("Summary").getAsString() + "</p></body></html>");
		} else if (path.equals("/2.0/api/home_adve.php")) {
			body = text(exchange, data.get("home").toString());
		} else if (path.equals("/update")) {
			body = text(exchange, data.get("update").toString());
		} else if (path.startsWith("/img/") && Files.isRegularFile(DIR.resolve(path.substring(1)))) {
			type = "image/png";
			body = Files.readAllBytes(DIR.resolve(path.substring(1)));
		} else {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized JsonObject answer(String action, Map<String, String> params) {
		JsonObject reply = new JsonObject();
		reply.addProperty("error", "0");
		switch (action) {
		case "NewsType":
			reply.add("result", select("types", "parent", params.get("parent"), ""));
			break;
		case "news":
		case "PicNews":
			JsonArray items = select("news", "type", params.getOrDefault("newsTypeId", ""),
					params.getOrDefault("title", ""));
			int count = params.containsKey("pagecount") ? Integer.parseInt(params.get("pagecount")) : items.size();
			int index = Integer.parseInt(params.getOrDefault("pageindex", "1"));
			JsonArray page = new JsonArray();
			for (int i = (index - 1) * count; i < Math.min(index * count, items.size()); i++) {
				page.add(items.get(i));
			}
			reply.add("result", page);
			reply.addProperty("total", count == 0 ? 0 : (items.size() + count - 1) / count);
			break;
		case "Login":
			JsonObject user = find("users", "phone", params.get("Phone"));
			if (user == null || !user.get("password").getAsString().equals(params.get("password"))) {
				reply.addProperty("error", "手机号或密码错误");
				break;
			}
			String token = UUID.randomUUID().toString();
			tokens.put(token, params.get("Phone"));
			JsonObject result = new JsonObject();
			result.addProperty("token", token);
			reply.add("result", result);
			break;
		case "changepwd":
			JsonObject owner = find("users", "phone", tokens.get(params.get("token")));
			if (owner == null) {
				reply.addProperty("error", "登录已失效，请重新登录");
			} else if (!owner.get("password").getAsString().equals(params.get("oldpassword"))) {
				reply.addProperty("error", "原密码错误");
			} else {
				owner.addProperty("password", params.get("password"));
				reply.addProperty("result", "");
			}
			break;
		default:
			reply.addProperty("error", "未知的请求：" + action);
		}
		return reply;
	}

	/** The rows of a table whose field holds value (every row when value is empty) and whose Title holds title. */
	private JsonArray select(String table, String field, String value, String title) {
		JsonArray rows = new JsonArray();
		for (JsonElement row : data.getAsJsonArray(table)) {
			JsonObject object = row.getAsJsonObject();
			if ((value == null || value.isEmpty() || value.equals(object.get(field).getAsString()))
					&& (title.isEmpty() || object.get("Title").getAsString().contains(title))) {
				rows.add(object);
			}
		}
		return rows;
	}

	private JsonObject find(String table, String field, String value) {
		for (JsonElement row : data.getAsJsonArray(table)) {
			if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	private static byte[] text(HttpExchange exchange, String text) {
		String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
		return text.replace("{host}", host).getBytes(StandardCharsets.UTF_8);
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}
}
