/*
 * Stand-in for the app's web service (GolfMenu.URL_BASIC + "SonocaddieAndroidWebSite/<name>.aspx"): a small
 * HTTP server on 127.0.0.1, written from what the app sends and parses, that answers from its own data in
 * /stubs/service-data.txt. Users live in memory. Sign-in is plain (passwords are not checked); billing
 * always stays unpaid: no promo code is valid and nothing here ever raises a user's level.
 * Parameters come in the query or, as sign-in sends its password and device id, in a POST form.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import pag.SonoBeta.MyCourse.ClassEnCode1;

public class WebService {

	private static final int MAP_W = 320, MAP_H = 480;
	private static final double MAP_PART = 0.6818181818181818; // share of the map width that the app's ClassGetDstPoint spans

	private static HttpServer server;
	private static String base;
	private static final Map<String, String[]> countries = new LinkedHashMap<>(), states = new LinkedHashMap<>(),
			cities = new LinkedHashMap<>();
	private static final Map<Integer, String> levels = new HashMap<>();
	private static final Map<String, User> users = new LinkedHashMap<>(); // by email in lower case
	private static final List<Course> courses = new ArrayList<>();
	private static final List<String> requestUris = new ArrayList<>(); // since the last reset, for tests
	private static final Map<String, byte[]> mapCache = new HashMap<>();
	private static int[] newUser = {5, 0};
	private static long nextUserId;

	private static class User {
		long id;
		String email;
		int downloads, level, country;

		User(long id, String email, int downloads, int level, int country) {
			this.id = id; this.email = email; this.downloads = downloads; this.level = level; this.country = country;
		}
	}

	private static class Course {
		String id, name, sub, date;
		String[] city;
		boolean map;
		double lat, lon; // centre, the mean of the tees and greens
		List<double[]> holes = new ArrayList<>(); // par, tee lat, lon, front lat, lon, back lat, lon
		List<List<String[]>> objs = new ArrayList<>(); // type, kind, lat, lon
	}

	/** Starts the server once and returns its base, "http://127.0.0.1:PORT/webservice/". */
	public static synchronized String start() {
		if (server != null) return base;
		try {
			load();
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/webservice/", WebService::handle);
			server.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/webservice/";
		return base;
	}

	/** Puts the users back as the data file has them. */
	public static synchronized void reset() {
		try { load(); } catch (IOException e) { throw new IllegalStateException(e); }
	}

	/** For tests only: the app's own calls never change a level. */
	public static synchronized void setUserLevel(String email, int level) { user(email).level = level; }

	public static synchronized void setUserDownloads(String email, int count) { user(email).downloads = count; }

	/** The URIs (path and query) of the requests since the last reset. */
	public static synchronized List<String> requestUris() { return new ArrayList<>(requestUris); }

	private static User user(String email) {
		User u = users.get(email.toLowerCase());
		if (u == null) throw new IllegalArgumentException("no user " + email);
		return u;
	}

	private static void load() throws IOException {
		countries.clear(); states.clear(); cities.clear(); levels.clear(); users.clear();
		courses.clear(); mapCache.clear(); requestUris.clear(); nextUserId = 1001;
		BufferedReader in = new BufferedReader(new InputStreamReader(
				WebService.class.getResourceAsStream("/stubs/service-data.txt"), StandardCharsets.UTF_8));
		Course c = null;
		for (String line; (line = in.readLine()) != null; ) {
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			String[] f = line.split("\\|");
			switch (f[0]) {
			case "country": countries.put(f[1], f); break;
			case "state": states.put(f[1], f); break;
			case "city": cities.put(f[1], f); break;
			case "level": levels.put(Integer.parseInt(f[1]), f[2]); break;
			case "newuser": newUser = new int[] {Integer.parseInt(f[1]), Integer.parseInt(f[2])}; break;
			case "user": addUser(Long.parseLong(f[1]), f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[5])); break;
			case "course":
				c = new Course();
				c.id = f[1]; c.city = cities.get(f[2]); c.map = f[3].equals("yes"); c.date = f[4]; c.name = f[5]; c.sub = f[6];
				courses.add(c);
				break;
			case "hole":
				double[] h = new double[7];
				for (int i = 0; i < 7; i++) h[i] = Double.parseDouble(f[i + 2]);
				c.holes.add(h);
				c.objs.add(new ArrayList<>());
				break;
			case "haz": c.objs.get(c.objs.size() - 1).add(new String[] {f[1], f[2], f[3], f[4]}); break;
			default: throw new IOException("bad line: " + line);
			}
		}
		in.close();
		for (Course k : courses) {
			for (double[] h : k.holes) { k.lat += h[1] + h[5]; k.lon += h[2] + h[6]; }
			k.lat /= 2 * k.holes.size(); k.lon /= 2 * k.holes.size();
		}
	}

	private static User addUser(long id, String email, int downloads, int level, int country) {
		User u = new User(id, email, downloads, level, country);
		users.put(email.toLowerCase(), u);
		nextUserId = Math.max(nextUserId, id + 1);
		return u;
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery(), form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String part : new String[] {raw, form}) if (part != null) for (String p : part.split("&")) { // query, then a POST form
				int i = p.indexOf('=');
				if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
			}
			Object reply;
			synchronized (WebService.class) {
				requestUris.add(ex.getRequestURI().toString());
				String dir = "/webservice/SonocaddieAndroidWebSite/";
				reply = path.startsWith(dir) ? answer(path.substring(dir.length()), q) : null;
			}
			byte[] body = reply instanceof byte[] ? (byte[]) reply : reply == null ? "Not found".getBytes(StandardCharsets.UTF_8) : ((String) reply).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "text/plain; charset=utf-8");
			ex.sendResponseHeaders(reply == null ? 404 : 200, body.length);
			ex.getResponseBody().write(body);
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static Object answer(String name, Map<String, String> q) throws IOException {
		String email = q.getOrDefault("UserEmail", "");
		User u = users.get(email.toLowerCase());
		switch (name) {
		case "ui_GetCountryList.aspx":
			return list(new ArrayList<>(countries.values()), "CountryID", "CountryName", 2);
		case "ui_GetStateList.aspx":
			return list(where(states, 2, q.get("CountryID")), "StateID", "StateName", 3);
		case "ui_GetCityList.aspx": {
			String[] st = states.get(q.get("StateID"));
			boolean ok = st != null && st[2].equals(q.get("CountryID"));
			return list(ok ? where(cities, 2, st[1]) : new ArrayList<>(), "CityID", "CityName", 3);
		}
		case "ui_SearchCourse.aspx": {
			List<Course> found = new ArrayList<>();
			for (Course c : courses)
				if (c.city[1].equals(q.get("CityID")) && c.city[2].equals(q.get("StateID")) && states.get(c.city[2])[2].equals(q.get("CountryID")))
					found.add(c);
			return courseList(found);
		}
		case "ui_GetCourseByDistance.aspx": {
			double lat = Integer.parseInt(q.get("Latitude")) / 360000.0, lon = Integer.parseInt(q.get("Longitude")) / 360000.0;
			double km = Integer.parseInt(q.get("Distance")) * ("1".equals(q.get("DistanceUnit")) ? 1.609344 : 1.0);
			List<Course> found = new ArrayList<>();
			for (Course c : courses) if (km(lat, lon, c.lat, c.lon) <= km) found.add(c);
			found.sort((a, b) -> Double.compare(km(lat, lon, a.lat, a.lon), km(lat, lon, b.lat, b.lon)));
			return courseList(found);
		}
		case "ui_DownloadCheck_ForSonoAndroid20100930.aspx":
			return u == null ? "50" : tables(u, u.downloads <= 0 ? "90" : "");
		case "ui_DecUserDownload_ForSonoAndroid20100930.aspx":
			if (u == null) return "50";
			if (u.downloads <= 0) return tables(u, "90");
			u.downloads--;
			return tables(u, "");
		case "ui_GetCourse.aspx": {
			Course c = course(q.get("CourseID"));
			String imei = q.get("IMEI");
			return c == null || imei == null || imei.isEmpty() ? null : courseFile(c, imei.getBytes());
		}
		case "ui_DownloadMapFile.aspx": {
			Course c = course(q.get("CourseID"));
			if (c == null || !c.map) return null;
			if (!mapCache.containsKey(c.id)) mapCache.put(c.id, mapFile(c));
			return mapCache.get(c.id);
		}
		case "ui_RegisterNewUser_ForSonoAndroid20100930.aspx": {
			if (u != null) return tables(u, "52");
			int country = countries.containsKey(q.get("UserCountry")) ? Integer.parseInt(q.get("UserCountry")) : 1;
			User n = new User(0, email, newUser[0], newUser[1], country);
			if (!q.getOrDefault("UserPromoCode", "").isEmpty()) return tables(n, "72");
			return tables(addUser(nextUserId, email, newUser[0], newUser[1], country), "");
		}
		case "ui_Register_ForSonoAndroid20100930.aspx":
			if (u == null) return "50";
			return tables(u, q.getOrDefault("UserPromoCode", "").isEmpty() ? "" : "72");
		case "ui_ResponseUserInfo20100930.aspx":
			return u == null ? "50" : tables(u, "");
		case "ui_UpgradeUsePaypalCheckSet20100930.aspx": {
			if (u == null) return "50";
			String level = q.getOrDefault("UserUpgradeLevel", "3");
			String[] ct = countries.get(String.valueOf(u.country));
			// The app opens only a link that names https; this server itself speaks plain http.
			String link = "https://127.0.0.1:" + server.getAddress().getPort() + "/webservice/SonocaddieAndroidWebSite/ui_PaypalCheckout.aspx"
					+ "?UserEmail=" + URLEncoder.encode(u.email, StandardCharsets.UTF_8) + "&UserUpgradeLevel=" + level
					+ "&Amount=" + (level.equals("3") ? ct[4] : ct[5]) + "&CurrencyCode=" + ct[3];
			return tables(u, link);
		}
		case "ui_PaypalCheckout.aspx":
			return "Checkout for " + q.get("UserEmail") + ": level " + q.get("UserUpgradeLevel") + ", " + q.get("Amount") + " "
					+ q.get("CurrencyCode") + ". This stand-in takes no payment; the order stays unpaid.";
		default:
			return null;
		}
	}

	private static List<String[]> where(Map<String, String[]> m, int col, String value) {
		List<String[]> out = new ArrayList<>();
		for (String[] r : m.values()) if (r[col].equals(value)) out.add(r);
		return out;
	}

	private static Course course(String id) {
		for (Course c : courses) if (c.id.equals(id)) return c;
		return null;
	}

	/** [{"K1":"id","K2":"name"},...], or "[]" when empty. */
	private static String list(List<String[]> rows, String idKey, String nameKey, int nameCol) {
		StringBuilder sb = new StringBuilder("[");
		for (String[] r : rows)
			sb.append(sb.length() > 1 ? "," : "").append("{\"").append(idKey).append("\":\"").append(r[1]).append("\",\"")
					.append(nameKey).append("\":\"").append(r[nameCol]).append("\"}");
		return sb.append("]").toString();
	}

	private static String courseList(List<Course> found) {
		List<String[]> rows = new ArrayList<>();
		for (Course c : found) rows.add(new String[] {c.id, c.name, c.sub});
		StringBuilder sb = new StringBuilder("[");
		for (String[] r : rows)
			sb.append(sb.length() > 1 ? "," : "").append("{\"CourseID\":\"").append(r[0]).append("\",\"CourseName\":\"")
					.append(r[1]).append("\",\"CourseSubName\":\"").append(r[2]).append("\"}");
		return sb.append("]").toString();
	}

	/** The four tables that ClassHandleStringResult reads: user, message code ("" = OK), region, level. */
	private static String tables(User u, String msg) {
		String[] ct = countries.getOrDefault(String.valueOf(u.country), countries.values().iterator().next());
		boolean best = u.level >= 3;
		String lvName = levels.getOrDefault(u.level, "Level " + u.level);
		return "{\"TbUserInfo\":[{" + cell("UserId", u.id) + "," + cell("UserEmail", u.email) + "," + cell("UserDownload", u.downloads) + ","
				+ cell("UserLevel", u.level) + "," + cell("UserCountry", u.country) + "}],\"TbMsgCode\":[{" + cell("MsgCode", msg)
				+ "}],\"TbRegion\":[{" + cell("CurrencyCode", ct[3]) + "}],\"TbLevel\":[{" + cell("LevelName", lvName) + ","
				+ cell("UpToAdvMoney", best ? "0" : ct[4]) + "," + cell("UpToAdvPlusMoney", best ? "0" : ct[5]) + "}]}";
	}

	private static String cell(String column, Object value) {
		return "\"" + column + "\":\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 6371.0088 * 2 * Math.asin(Math.sqrt(a));
	}

	// ---- course file: the layout that ClassSonoCourse reads, each encoded field encoded on its own with the IMEI ----

	private static byte[] le(long v, int n) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++) b[i] = (byte) (v >> (8 * i));
		return b;
	}

	private static long sec(double deg) { return Math.round(deg * 360000); }

	/** Per hole: metre frame, view angle and ratio, the map corners (lat, lon) and the objects in file order. */
	private static class Hole {
		short angle, ratio;
		double luLat, luLon, rdLat, rdLon, u1, u2, v1, v2, mPerUnit;
		List<double[]> objs = new ArrayList<>(); // type, position, front/back, right/left, lat, lon
		List<String> kinds = new ArrayList<>();

		Hole(Course c, int n) {
			double[] h = c.holes.get(n);
			double cos = Math.cos(Math.toRadians(c.lat)), mLat = 110574.0, mLon = 111320.0 * cos;
			double tLat = h[1], tLon = h[2], gLat = (h[3] + h[5]) / 2, gLon = (h[4] + h[6]) / 2;
			double dx = (gLon - tLon) * mLon, dy = (gLat - tLat) * mLat, len = Math.hypot(dx, dy), frontAlong = len - Math.hypot(
					(h[6] - h[4]) * mLon, (h[5] - h[3]) * mLat) / 2;
			objs.add(new double[] {30, 0, 2, 0, h[5], h[6]});
			objs.add(new double[] {31, 0, 1, 0, h[3], h[4]});
			objs.add(new double[] {29, 0, 0, 0, tLat, tLon});
			kinds.add("green"); kinds.add("green"); kinds.add("tee");
			for (String[] o : c.objs.get(n)) {
				double lat = Double.parseDouble(o[2]), lon = Double.parseDouble(o[3]);
				double ox = (lon - tLon) * mLon, oy = (lat - tLat) * mLat;
				double along = (ox * dx + oy * dy) / len, left = (dx * oy - dy * ox) / len;
				int pos = (int) Math.max(1, Math.min(6, 1 + Math.floor(along / len * 6)));
				objs.add(new double[] {Integer.parseInt(o[0]), pos, along < frontAlong ? 1 : 2, Math.abs(left) < 12 ? 0 : left > 0 ? 1 : 2, lat, lon});
				kinds.add(o[1]);
			}
			// The app's ClassGetDstPoint: u = lon*cos(-a) - (ratio*lat/256)*sin(-a), v = lon*sin(-a) + (ratio*lat/256)*cos(-a),
			// x = (u-u1)/(u2-u1) * 0.68 * width, y = (v-v1)/(v2-v1) * height. The ratio makes it square; the angle puts the green up.
			ratio = (short) Math.round(256 / cos);
			angle = (short) Math.round(Math.toDegrees(Math.atan2(dy, dx)) - 90);
			mPerUnit = mLon;
			double margin = 40 / mPerUnit, uMin = 1e9, uMax = -1e9, vMin = 1e9, vMax = -1e9;
			for (double[] o : objs) {
				double[] uv = uv(o[4], o[5]);
				uMin = Math.min(uMin, uv[0]); uMax = Math.max(uMax, uv[0]); vMin = Math.min(vMin, uv[1]); vMax = Math.max(vMax, uv[1]);
			}
			uMin -= margin; uMax += margin; vMin -= margin; vMax += margin;
			double aspect = MAP_PART * MAP_W / MAP_H, uc = (uMin + uMax) / 2, vc = (vMin + vMax) / 2;
			double wu = Math.max(uMax - uMin, aspect * (vMax - vMin)), wv = wu / aspect;
			u1 = uc - wu / 2; u2 = uc + wu / 2; v1 = vc + wv / 2; v2 = vc - wv / 2; // left-up is the top (green side)
			double[] lu = latLon(u1, v1), rd = latLon(u2, v2);
			luLat = lu[0]; luLon = lu[1]; rdLat = rd[0]; rdLon = rd[1];
		}

		private float fa() { return (float) (angle * 3.14159 / 180.0); }

		double[] uv(double lat, double lon) {
			double t = -fa(), y = ratio * (lat / 256.0);
			return new double[] {lon * Math.cos(t) - y * Math.sin(t), lon * Math.sin(t) + y * Math.cos(t)};
		}

		double[] latLon(double u, double v) {
			double t = -fa();
			return new double[] {(-u * Math.sin(t) + v * Math.cos(t)) * 256.0 / ratio, u * Math.cos(t) + v * Math.sin(t)};
		}
	}

	private static byte[] courseFile(Course c, byte[] key) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		long lonS = sec(c.lon), latS = sec(c.lat);
		byte[] name = c.name.getBytes(StandardCharsets.US_ASCII), sub = c.sub.getBytes(StandardCharsets.UTF_16LE);
		o.write(enc(c.id.getBytes(StandardCharsets.US_ASCII), key));
		o.write(name.length); o.write(enc(name, key));
		o.write(sub.length); o.write(enc(sub, key));
		o.write(Integer.parseInt(states.get(c.city[2])[2]));
		o.write(le(Integer.parseInt(c.city[2]), 2)); o.write(le(Integer.parseInt(c.city[1]), 2));
		o.write(c.holes.size());
		o.write(enc(le(lonS, 8), key)); o.write(enc(le(latS, 4), key));
		int[] t = new int[6];
		String[] d = c.date.split("[- :]");
		for (int i = 0; i < 6; i++) t[i] = Integer.parseInt(d[i]);
		o.write(le((long) (t[0] % 100) << 26 | t[1] << 22 | t[2] << 17 | t[3] << 12 | t[4] << 6 | t[5], 4));
		for (int n = 0; n < 18; n++) {
			Hole h = n < c.holes.size() ? new Hole(c, n) : null; // past the course's holes: an empty block
			o.write(n + 1);
			for (int set = 0; set < 2; set++) {
				boolean corners = c.map && h != null;
				o.write(enc(le(corners ? sec(h.luLon + 0.5 / 360000) - lonS : 0, 2), key));
				o.write(enc(le(corners ? sec(h.luLat + 0.5 / 360000) - latS : 0, 2), key));
				o.write(enc(le(corners ? sec(h.rdLon + 0.5 / 360000) - lonS : 0, 2), key));
				o.write(enc(le(corners ? sec(h.rdLat + 0.5 / 360000) - latS : 0, 2), key));
				o.write(le(corners ? h.angle : 0, 2)); o.write(le(corners ? h.ratio : 0, 2));
			}
			o.write(h == null ? 0 : (int) c.holes.get(n)[0]);
			for (int i = 0; i < 11; i++) {
				if (h == null || i >= h.objs.size()) { o.write(new byte[8]); continue; }
				double[] ob = h.objs.get(i);
				for (int k = 0; k < 4; k++) o.write((int) ob[k]);
				o.write(enc(le(sec(ob[5] + 0.5 / 360000) - lonS, 2), key));
				o.write(enc(le(sec(ob[4] + 0.5 / 360000) - latS, 2), key));
			}
		}
		return o.toByteArray();
	}

	private static byte[] enc(byte[] b, byte[] key) { return new ClassEnCode1(b, key).getEnCodeForByte; }

	// ---- colour map: what ClassDownloadMap2 reads, served plain (the app encodes the first 512 bytes itself) ----

	/** 18 x (int offset, int size) little-endian at the start, the first picture at byte 288, the others after it; a hole past the course's has none. */
	private static byte[] mapFile(Course c) throws IOException {
		List<byte[]> pics = new ArrayList<>();
		for (int n = 0; n < 18; n++) pics.add(n < c.holes.size() ? picture(c, new Hole(c, n)) : new byte[0]);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		int offset = 288;
		for (byte[] p : pics) { o.write(le(offset, 4)); o.write(le(p.length, 4)); offset += p.length; }
		o.write(new byte[288 - o.size()]);
		for (byte[] p : pics) o.write(p);
		return o.toByteArray();
	}

	/** A PNG of one hole drawn in the frame that the hole's corners, angle and ratio give the app. */
	private static byte[] picture(Course c, Hole h) throws IOException {
		if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
		BufferedImage img = new BufferedImage(MAP_W, MAP_H, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(0x4a7d34));
		g.fillRect(0, 0, MAP_W, MAP_H);
		double m = MAP_H / ((h.v1 - h.v2) * h.mPerUnit); // pixels a metre
		double[] tee = px(h, h.objs.get(2)), front = px(h, h.objs.get(1)), back = px(h, h.objs.get(0));
		double[] green = {(front[0] + back[0]) / 2, (front[1] + back[1]) / 2};
		double glen = Math.hypot(back[0] - front[0], back[1] - front[1]) + 4 * m;
		if (Math.hypot(green[0] - tee[0], green[1] - tee[1]) > 220 * m) { // fairway from the landing area on
			g.setColor(new Color(0x6fb24a));
			g.setStroke(new BasicStroke((float) (34 * m), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			double f = 120 * m / Math.hypot(green[0] - tee[0], green[1] - tee[1]);
			g.draw(new Line2D.Double(tee[0] + (green[0] - tee[0]) * f, tee[1] + (green[1] - tee[1]) * f, front[0], front[1]));
		}
		g.setColor(new Color(0x7cc65a));
		g.fill(new RoundRectangle2D.Double(tee[0] - 6 * m, tee[1] - 10 * m, 12 * m, 20 * m, 4 * m, 4 * m));
		for (int i = 3; i < h.objs.size(); i++) {
			double[] p = px(h, h.objs.get(i));
			switch (h.kinds.get(i)) {
			case "water": g.setColor(new Color(0x3b7fd0)); g.fill(new Ellipse2D.Double(p[0] - 22 * m, p[1] - 11 * m, 44 * m, 22 * m)); break;
			case "bunker": g.setColor(new Color(0xe9dba4)); g.fill(new Ellipse2D.Double(p[0] - 8 * m, p[1] - 5 * m, 16 * m, 10 * m)); break;
			case "tree":
				g.setColor(new Color(0x22561d));
				for (int k = 0; k < 5; k++)
					g.fill(new Ellipse2D.Double(p[0] + (k - 2) * 7 * m - 5 * m, p[1] + (k % 2) * 8 * m - 5 * m, 10 * m, 10 * m));
				break;
			default: break;
			}
		}
		g.setColor(new Color(0x92de6e));
		g.fill(new Ellipse2D.Double(green[0] - 13 * m, green[1] - glen / 2, 26 * m, glen));
		g.dispose();
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(img, "png", o);
		return o.toByteArray();
	}

	private static double[] px(Hole h, double[] obj) {
		double[] uv = h.uv(obj[4], obj[5]);
		return new double[] {(uv[0] - h.u1) / (h.u2 - h.u1) * MAP_PART * MAP_W, (uv[1] - h.v1) / (h.v2 - h.v1) * MAP_H};
	}
}
