/*
 * Stand-in for the shop's API server (not available here): a small working server on the JDK's
 * HttpServer with Gson. The app's JVM reaches it through -Dhttp.proxyHost / -Dhttp.proxyPort, so
 * it answers every host by path, with or without /index.php. Its state starts from shop-data.json
 * and is kept in memory.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class ShopServer {

	/** The data file as the server holds it now: what the app changes lands here. */
	public static JsonObject data;
	/** Messages left for customer service. */
	public static final JsonArray messages = new JsonArray();

	private static HttpServer server;
	private static final Gson gson = new Gson();
	/** How many days, from today on, the calendar page lists and holiday info looks ahead. */
	private static final int CALENDAR_DAYS = 30;

	/** Starts the server once per JVM, on the port the app's proxy setting names. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		data = JsonParser.parseReader(new InputStreamReader(
				ShopServer.class.getResourceAsStream("shop-data.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1",
				Integer.getInteger("http.proxyPort", 18642)), 0);
		server.createContext("/", ShopServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/index\\.php", "");
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			if (path.startsWith("/img/")) {
				body = resource("img/" + path.substring(5));
				type = "image/png";
			} else {
				Object reply = reply(path, request(ex));
				if (reply instanceof String) {
					type = "text/html; charset=utf-8";
					body = ((String) reply).getBytes(StandardCharsets.UTF_8);
				} else if (reply != null) {
					body = gson.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
				} else {
					body = null;
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			body = null;
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The JSON posted in the form field jsonstr, or an empty object. */
	private static JsonObject request(HttpExchange ex) throws IOException {
		String form = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
		for (String pair : form.split("&")) {
			if (pair.startsWith("jsonstr=")) {
				return JsonParser.parseString(URLDecoder.decode(pair.substring(8),
						StandardCharsets.UTF_8)).getAsJsonObject();
			}
		}
		return new JsonObject();
	}

	/** The reply to one path: a JsonElement, an HTML String, or null for 404. */
	private static synchronized Object reply(String path, JsonObject req) {
		if (path.startsWith("/Orders/rili/okdate")) {
			return calendar(path.substring(path.lastIndexOf('/') + 1));
		}
		if (path.startsWith("/Product/getProImg/proid/")) {
			StringBuilder html = new StringBuilder("<html><body style=\"margin:0\">");
			for (JsonElement img : product(path.substring(25)).getAsJsonArray("timg")) {
				html.append("<img width=\"100%\" src=\"").append(img.getAsString()).append("\">");
			}
			return html.append("</body></html>").toString();
		}
		switch (path) {
		case "/Index/startbanner":
			return obj("startbanner", data.get("startbanner"));
		case "/Other/getconfig":
			return data.get("config");
		case "/Userreg/sendliuyan": {
			if (str(req, "content").trim().isEmpty()) {
				return status(0, "留言内容不能为空");
			}
			messages.add(req);
			return status(1, "留言成功，客服会尽快联系您");
		}
		case "/Orders/orderlist":
			return orders(o -> str(o, "Husername").equals(str(req, "Husername"))
					&& (str(req, "type").equals("all") || str(o, "Ozt").equals(str(req, "type"))));
		case "/Orders/sorderok":
			return orders(o -> str(o, "CustomerPhone").equals(str(req, "bzhao"))
					&& str(o, "ShouhuaPhone").equals(str(req, "shua")));
		case "/Orders/orderinfo": {
			JsonArray found = orders(o -> str(o, "newOID").equals(str(req, "OID"))
					&& (str(o, "CustomerPhone").equals(str(req, "ding"))
					|| !str(req, "Husername").isEmpty()
					&& str(o, "Husername").equals(str(req, "Husername"))));
			return found.size() == 0 ? JsonNull.INSTANCE : found.get(0);
		}
		case "/Other/checkjrbydate": {
			JsonObject jr = holiday(str(req, "ShouhuaTime"));
			JsonObject o = obj("jrtxt", jr == null ? null : jr.get("jrtxt"));
			o.addProperty("isjr", jr == null ? 0 : 1);
			return o;
		}
		case "/Shengshiquxian/getsheng":
			return names(data.getAsJsonArray("areas"));
		case "/Shengshiquxian/getshi":
			return names(find(data.getAsJsonArray("areas"), req.get("shengid").getAsInt(), "shi"));
		case "/Shengshiquxian/getquxian": {
			JsonArray qu = new JsonArray();
			for (JsonElement sheng : data.getAsJsonArray("areas")) {
				qu.addAll(find(sheng.getAsJsonObject().getAsJsonArray("shi"),
						req.get("shiid").getAsInt(), "qu"));
			}
			return names(qu);
		}
		case "/Userreg/getUsual":
			return contacts(req);
		case "/Userreg/addUsual": {
			if (str(req, "hname").isEmpty() || str(req, "htel").isEmpty()
					|| str(req, "addr").isEmpty() || str(req, "quid").matches("0?")) {
				return status(0, "请填写完整的收货人信息");
			}
			JsonObject c = req.deepCopy();
			c.remove("HuserID");
			c.remove("Husername");
			contacts(req).add(c);
			return status(1, "添加成功");
		}
		case "/Index/index":
			return data.get("products");
		case "/Product":
			return product(str(req, "proid"));
		case "/Product/getpinglun": {
			JsonArray list = data.getAsJsonObject("comments").getAsJsonArray(str(req, "proid"));
			JsonObject o = obj("data", list == null ? new JsonArray() : list);
			o.addProperty("count", list == null ? 0 : list.size());
			return o;
		}
		case "/Help":
			if (!req.has("id")) {
				return data.get("help");
			}
			for (JsonElement h : data.getAsJsonArray("help")) {
				if (str(h.getAsJsonObject(), "id").equals(str(req, "id"))) {
					return h;
				}
			}
			return null;
		case "/Orders/getkefu":
			return data.get("kefu");
		case "/Other/getWranTxt":
			return data.get("warnings");
		case "/Other/getJrInfo": { // 日历所列日期内最近的节日
			JsonObject jr = null;
			for (int i = 0; jr == null && i < CALENDAR_DAYS; i++) {
				jr = holiday(LocalDate.now().plusDays(i).toString());
			}
			JsonObject o = jr == null ? new JsonObject() : jr.deepCopy();
			o.addProperty("isjr", jr == null ? 0 : 1);
			return o;
		}
		case "/Userreg/checkNewUser": {
			if (!isNewUser(str(req, "phone"))) {
				JsonObject o = status(0, "");
				o.addProperty("yhje", 0);
				return o;
			}
			JsonObject o = status(1, "新用户首单立减" + data.get("newUserYhje") + "元");
			o.add("yhje", data.get("newUserYhje"));
			return o;
		}
		case "/Userreg/getDefaultUsual":
			return contacts(req).size() == 0 ? JsonNull.INSTANCE : contacts(req).get(0);
		case "/Userreg/LoginUsers":
			for (JsonElement u : data.getAsJsonArray("users")) {
				JsonObject user = u.getAsJsonObject();
				if (str(user, "Husername").equals(str(req, "Husername"))
						&& str(user, "password").equals(str(req, "password"))) {
					JsonObject o = user.deepCopy();
					o.remove("password");
					o.addProperty("status", 1);
					o.addProperty("msg", "登录成功");
					return o;
				}
			}
			return status(0, "手机号或密码错误");
		case "/Orders/addOk":
			return addOrder(req);
		default:
			return null;
		}
	}

	/** The product of the catalogue with that proid; throws (404) for an unknown one. */
	private static JsonObject product(String proid) {
		for (JsonElement p : data.getAsJsonArray("products")) {
			if (str(p.getAsJsonObject(), "proid").equals(proid)) {
				return p.getAsJsonObject();
			}
		}
		throw new IllegalArgumentException("no product " + proid);
	}

	private static boolean isNewUser(String phone) {
		return orders(o -> str(o, "CustomerPhone").equals(phone)).size() == 0;
	}

	/** Checks and stores an order; a new user's first order gets the discount newUserYhje. */
	private static JsonObject addOrder(JsonObject req) {
		JsonArray items = req.has("items") ? req.getAsJsonArray("items") : new JsonArray();
		for (String key : new String[] { "CustomerName", "CustomerPhone", "ShouhuaName",
				"ShouhuaPhone", "ShouhuaTime", "ShouhuaAddress" }) {
			if (str(req, key).isEmpty()) {
				return status(0, "订单信息不完整");
			}
		}
		if (items.size() == 0 || str(req, "quid").matches("0?")) {
			return status(0, "订单信息不完整");
		}
		int yhje = 0;
		if (req.has("yhno")) {
			JsonObject quan = null;
			for (JsonElement q : data.getAsJsonArray("coupons")) {
				if (str(q.getAsJsonObject(), "yhno").equals(str(req, "yhno"))
						&& str(q.getAsJsonObject(), "yhpass").equals(str(req, "yhpass"))) {
					quan = q.getAsJsonObject();
				}
			}
			if (quan == null) {
				return status(0, "优惠券号码或密码错误");
			}
			yhje += quan.get("je").getAsInt();
		}
		if (isNewUser(str(req, "CustomerPhone"))) {
			yhje += data.get("newUserYhje").getAsInt();
		}
		JsonObject jr = holiday(str(req, "ShouhuaTime"));
		JsonObject order = new JsonObject();
		for (String key : new String[] { "HuserID", "Husername", "CustomerName",
				"CustomerPhone", "ShouhuaName", "ShouhuaPhone", "ShouhuaAddress",
				"ShouhuaLiuyan", "Teshuyaoqiu" }) {
			order.addProperty(key, str(req, key)); // 如数据库的行：未填为 ""
		}
		order.add("gonghao", req.get("gonghao"));
		JsonArray detail = new JsonArray();
		int total = 0;
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			int price = item.get(jr == null ? "price" : "ydprice").getAsInt();
			int number = item.get("number").getAsInt();
			total += price * number;
			JsonObject row = obj("ProductID", item.get("proid"));
			row.addProperty("pcate", "Cake".equals(str(item, "pcate")) ? 1 : 0);
			row.add("litpic", item.get("litpic"));
			row.add("ProductName", item.get("proname"));
			row.addProperty("UnitPrice", price);
			row.addProperty("Quantity", number);
			row.addProperty("ProductFujia", str(item, "fujiashow"));
			detail.add(row);
		}
		JsonArray all = data.getAsJsonArray("orders");
		String oid = "QX" + LocalDate.now().toString().replace("-", "")
				+ String.format("%03d", all.size() + 1);
		order.addProperty("newOID", oid);
		order.addProperty("Ozt", "待确认");
		order.addProperty("Otime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
		order.addProperty("ShouhuaTime", str(req, "ShouhuaTime") + " " + str(req, "ShouhuaShiduan"));
		order.addProperty("ShouhuaSSQ", ssq(req));
		for (String key : new String[] { "Peisongfei", "Dingshifei", "dingjin", "chajia" }) {
			order.addProperty(key, 0);
		}
		order.addProperty("yhje", yhje);
		order.addProperty("Opay", "货到付款");
		order.addProperty("GrandTotal", total);
		order.addProperty("zje", total - yhje);
		order.addProperty("price", total - yhje);
		order.add("detail", detail);
		all.add(order);
		JsonObject o = status(1, "订单提交成功");
		o.addProperty("newOID", oid);
		o.addProperty("yhje", yhje);
		o.addProperty("jrtxt", jr == null ? "" : str(jr, "jrtxt"));
		return o;
	}

	/** The names of the order's province, city and district. */
	private static String ssq(JsonObject req) {
		StringBuilder ssq = new StringBuilder();
		JsonArray level = data.getAsJsonArray("areas");
		for (String[] key : new String[][] { { "shengid", "shi" }, { "shiid", "qu" }, { "quid", "" } }) {
			JsonArray next = new JsonArray();
			for (JsonElement e : level) {
				JsonObject area = e.getAsJsonObject();
				if (area.get("id").getAsInt() == req.get(key[0]).getAsInt()) {
					ssq.append(str(area, "name"));
					next = area.has(key[1]) ? area.getAsJsonArray(key[1]) : next;
				}
			}
			level = next;
		}
		return ssq.toString();
	}

	/** The saved contacts of the user in the request. */
	private static JsonArray contacts(JsonObject req) {
		JsonObject all = data.getAsJsonObject("contacts");
		if (!all.has(str(req, "Husername"))) {
			all.add(str(req, "Husername"), new JsonArray());
		}
		return all.getAsJsonArray(str(req, "Husername"));
	}

	/** The holiday on that date (yyyy-MM-dd), or null. */
	private static JsonObject holiday(String date) {
		for (JsonElement jr : data.getAsJsonArray("holidays")) {
			if (str(jr.getAsJsonObject(), "jrdate").equals(date)) {
				return jr.getAsJsonObject();
			}
		}
		return null;
	}

	/** The calendar page of the coming CALENDAR_DAYS days; each day calls myObj.setDate. */
	private static String calendar(String okdate) {
		StringBuilder html = new StringBuilder(
				"<html><head><meta charset=\"utf-8\"></head><body><h3>请选择配送日期</h3>");
		LocalDate day = LocalDate.now();
		for (int i = 0; i < CALENDAR_DAYS; i++, day = day.plusDays(1)) {
			String d = day.toString();
			JsonObject jr = holiday(d);
			html.append("<p><a href=\"javascript:myObj.setDate('").append(d).append("')\"")
					.append(d.equals(okdate) ? " style=\"color:red\">" : ">").append(d)
					.append(jr == null ? "" : " " + str(jr, "jrname")).append("</a></p>");
		}
		return html.append("</body></html>").toString();
	}

	/** The children under key of the entry with that id. */
	private static JsonArray find(JsonArray list, int id, String key) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) {
				return e.getAsJsonObject().getAsJsonArray(key);
			}
		}
		return new JsonArray();
	}

	/** Only the id and name of each entry. */
	private static JsonArray names(JsonArray list) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list) {
			JsonObject o = obj("id", e.getAsJsonObject().get("id"));
			o.add("name", e.getAsJsonObject().get("name"));
			out.add(o);
		}
		return out;
	}

	/** The stored orders that match, newest first. */
	private static JsonArray orders(Predicate<JsonObject> match) {
		JsonArray found = new JsonArray();
		JsonArray all = data.getAsJsonArray("orders");
		for (int i = all.size() - 1; i >= 0; i--) {
			if (match.test(all.get(i).getAsJsonObject())) {
				found.add(all.get(i));
			}
		}
		return found;
	}

	static JsonObject status(int status, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("msg", msg);
		return o;
	}

	static JsonObject obj(String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(key, value == null ? JsonNull.INSTANCE : value);
		return o;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static byte[] resource(String name) {
		try (InputStream in = ShopServer.class.getResourceAsStream(name)) {
			return in == null ? null : read(in);
		} catch (IOException e) {
			return null;
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}
}
