// Stand-in for the app's back-end web service: POST /<method> with a JSON array of {type, value} parameters,
// answered from an in-memory H2 database (Oracle mode) by the entries of methods.sql and a few code entries;
// POST /upload stores an image, GET /img/<name> serves it; GET /huilv/<currency name> stands in for the outside
// exchange-rate service that com.gs.util.JuHeShuJu asks (TBL_HUILV: 100 units of the currency in yuan, 404 if unknown).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.h2.tools.RunScript;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	/** One statement of a method entry: kind "sql" (the statement and its @then), "row" or "nest". */
	static final class Part {
		String kind, key;
		String[] params;
		final StringBuilder sql = new StringBuilder();
	}

	/** One method of methods.sql. */
	static final class Entry {
		String name, reply;
		Integer form;
		boolean noinfos, omitnull;
		final List<Part> parts = new ArrayList<>();
	}

	interface Code {
		List<Map<String, Object>> run(List<Object> args) throws Exception;
	}

	private static final AtomicInteger DB_COUNT = new AtomicInteger();
	private static final Pattern HEADER = Pattern.compile("--\\s*@(method|then|row|nest)\\b(.*)");

	private final HttpServer http;
	private final Connection db;
	private final File imgDir;
	private final Map<String, Entry> entries = new LinkedHashMap<>();
	private final Map<String, Code> code = new HashMap<>();

	private StubServer(int port) throws Exception {
		// 每个 Robolectric 沙箱有自己的类加载器, 驱动要在这里加载
		Class.forName("org.h2.Driver");
		db = DriverManager.getConnection("jdbc:h2:mem:stubserver" + DB_COUNT.incrementAndGet() + "_" + System.nanoTime()
				+ ";MODE=Oracle;DB_CLOSE_DELAY=-1");
		for (String script : new String[] { "schema.sql", "seed.sql" }) {
			try (BufferedReader r = resource(script)) {
				RunScript.execute(db, r);
			}
		}
		loadMethods();
		code.put("insertEntitySql_SouBao", this::insertEntitySql);
		// updateSql: 1 语句; 其后的参数 (若有) 依次绑定到语句的 ?
		code.put("updateSql", args -> one("updateSql",
				"0".equals(query((String) args.get(0), args.subList(1, args.size()).toArray()).get(0).get("rows"))
						? "false" : "true"));
		code.put("addAndRemoveCaiByOrderId", this::addAndRemoveCai);
		imgDir = Files.createTempDirectory("stubserver-img").toFile();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server on 127.0.0.1 (port 0 = a free port) with a fresh seeded database. */
	public static StubServer start(int port) throws Exception {
		return new StubServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		try (Statement st = db.createStatement()) {
			st.execute("SHUTDOWN");
		} catch (SQLException e) {
			// already closed
		}
	}

	public Connection connection() {
		return db;
	}

	/** Runs a statement on the server's database; rows with values as the replies carry them (strings). */
	public synchronized List<Map<String, Object>> query(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = db.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			if (ps.execute()) {
				return rows(ps.getResultSet(), false);
			}
			return one("rows", String.valueOf(ps.getUpdateCount()));
		}
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
		System.out.println("Stand-in server at http://127.0.0.1:" + s.port() + "/");
	}

	// ---------------------------------------------------------------- HTTP

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		try {
			if ("GET".equals(ex.getRequestMethod()) && path.startsWith("img/")) {
				File f = new File(imgDir, new File(path).getName());
				if (f.isFile()) {
					send(ex, 200, "image/jpeg", Files.readAllBytes(f.toPath()));
				} else {
					send(ex, 404, "text/plain", ("no image " + path).getBytes(StandardCharsets.UTF_8));
				}
			} else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("huilv/")) {
				List<Map<String, Object>> rate = query("SELECT N_HUILV FROM TBL_HUILV WHERE V_NAME = ?", path.substring(6));
				if (rate.isEmpty()) {
					send(ex, 404, "text/plain", ("no rate " + path).getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "text/plain", rate.get(0).get("N_HUILV").toString().getBytes(StandardCharsets.UTF_8));
				}
			} else if ("upload".equals(path)) {
				send(ex, 200, "text/plain", upload(ex).getBytes(StandardCharsets.UTF_8));
			} else if (entries.containsKey(path) || code.containsKey(path)) {
				List<Object> args = params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
				List<Map<String, Object>> reply = code.containsKey(path) ? code.get(path).run(args)
						: call(entries.get(path), args);
				send(ex, 200, "application/json; charset=UTF-8", json(reply).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", ("unknown method " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (InputStream i = in) {
			return i.readAllBytes();
		}
	}

	/** Query OP_ID, field, fid, action, name; body = the image. Stores img/<name> and records it on the record. */
	private String upload(HttpExchange ex) throws Exception {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String name = q.get("name") == null || q.get("name").isEmpty() ? "up" + System.nanoTime() + ".jpg"
				: new File(q.get("name")).getName();
		Files.write(new File(imgDir, name).toPath(), readAll(ex.getRequestBody()));
		String rel = "img/" + name;
		String field = q.get("field"), fid = q.get("fid");
		if (field != null && field.matches("\\w+") && fid != null && !fid.isEmpty() && q.get("OP_ID") != null) {
			Map<String, String> f = form(q.get("OP_ID"));
			// insert 追加到以 # 分隔的图片列表, update 替换
			String col = field.toUpperCase();
			String set = "insert".equals(q.get("action")) ? "NVL2(" + col + ", " + col + " || '#' || ?1, ?1)" : "?1";
			try (PreparedStatement ps = db.prepareStatement(
					"UPDATE " + f.get("table") + " SET " + col + " = " + set + " WHERE " + f.get("key") + " = ?2")) {
				ps.setString(1, rel);
				ps.setString(2, fid);
				ps.executeUpdate();
			}
		}
		return rel;
	}

	// ---------------------------------------------------------------- method entries

	private static BufferedReader resource(String name) {
		return new BufferedReader(new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/" + name),
				StandardCharsets.UTF_8));
	}

	private void loadMethods() throws IOException {
		try (BufferedReader r = resource("methods.sql")) {
			Entry entry = null;
			Part part = null;
			for (String line; (line = r.readLine()) != null;) {
				Matcher m = HEADER.matcher(line.trim());
				if (m.matches()) {
					String[] words = m.group(2).trim().split("\\s+");
					part = new Part();
					part.kind = "nest".equals(m.group(1)) || "row".equals(m.group(1)) ? m.group(1) : "sql";
					int i = 0;
					if ("method".equals(m.group(1))) {
						entry = new Entry();
						entry.name = words[i++];
						entries.put(entry.name, entry);
					} else if ("nest".equals(m.group(1))) {
						part.key = words[i++];
					}
					for (; i < words.length; i++) {
						String w = words[i];
						if (w.startsWith("params=")) {
							part.params = w.substring(7).split(",");
						} else if (w.startsWith("form=")) {
							entry.form = Integer.valueOf(w.substring(5));
						} else if (w.startsWith("reply=")) {
							entry.reply = w.substring(6);
						} else if (w.equals("noinfos")) {
							entry.noinfos = true;
						} else if (w.equals("omitnull")) {
							entry.omitnull = true;
						}
					}
					entry.parts.add(part);
				} else if (part != null && !line.trim().startsWith("--") && !line.trim().isEmpty()) {
					part.sql.append(line).append('\n');
				}
			}
		}
	}

	/** Runs one entry with the app's parameters (already converted by type). */
	List<Map<String, Object>> call(Entry e, List<Object> args) throws Exception {
		Map<String, String> f = e.form == null ? null : form(arg(args, e.form));
		List<Map<String, Object>> rows = null, head = null;
		for (Part p : e.parts) {
			String sql = p.sql.toString().trim();
			if (sql.endsWith(";")) {
				sql = sql.substring(0, sql.length() - 1);
			}
			if (f != null) {
				sql = sql.replace("{table}", f.get("table")).replace("{key}", f.get("key")).replace("{pic}", f.get("pic"));
			}
			if ("nest".equals(p.kind)) {
				for (Map<String, Object> row : rows) {
					row.put(p.key, run(sql, p, args, row, e).rows);
				}
			} else if ("row".equals(p.kind)) {
				head = run(sql, p, args, null, e).rows;
			} else {
				Result r = run(sql, p, args, null, e);
				rows = r.rows != null ? r.rows : one(e.reply != null ? e.reply : e.name, r.count > 0 ? "true" : "false");
				if (r.rows == null) {
					try (Statement st = db.createStatement()) {
						st.execute("SET @ROWS = " + r.count);
					}
				}
			}
		}
		List<Map<String, Object>> reply = new ArrayList<>();
		if (head != null && !head.isEmpty()) {
			reply.add(head.get(0));
		}
		reply.addAll(rows);
		if (reply.isEmpty() && !e.noinfos) {
			return one(e.name, "0");
		}
		return reply;
	}

	static final class Result {
		List<Map<String, Object>> rows;
		int count;
	}

	private Result run(String sql, Part p, List<Object> args, Map<String, Object> parent, Entry e) throws SQLException {
		try (PreparedStatement ps = db.prepareStatement(sql)) {
			int n = ps.getParameterMetaData().getParameterCount();
			for (int i = 1; i <= n; i++) {
				Object v;
				if (p.params == null) {
					v = arg(args, i);
				} else if (p.params[i - 1].startsWith(":")) {
					v = parent.get(p.params[i - 1].substring(1));
				} else {
					v = arg(args, Integer.parseInt(p.params[i - 1]));
				}
				if (v == null) {
					ps.setNull(i, Types.VARCHAR);
				} else {
					ps.setObject(i, v);
				}
			}
			Result r = new Result();
			if (ps.execute()) {
				r.rows = rows(ps.getResultSet(), e.omitnull);
			} else {
				r.count = ps.getUpdateCount();
			}
			return r;
		}
	}

	private static Object arg(List<Object> args, int i) {
		return i >= 1 && i <= args.size() ? args.get(i - 1) : null;
	}

	/** APP_FORM row of an OP_ID: table, key and picture column ("NULL" when the form has none). */
	private Map<String, String> form(Object opId) throws SQLException {
		try (PreparedStatement ps = db.prepareStatement(
				"SELECT TABLE_NAME, KEY_COLUMN, NVL(PIC_COLUMN, 'NULL') FROM APP_FORM WHERE OP_ID = ?")) {
			ps.setString(1, String.valueOf(opId).trim());
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				throw new SQLException("unknown OP_ID " + opId);
			}
			Map<String, String> f = new HashMap<>();
			f.put("table", rs.getString(1));
			f.put("key", rs.getString(2));
			f.put("pic", rs.getString(3));
			return f;
		}
	}

	private int update(String sql) throws SQLException {
		try (Statement st = db.createStatement()) {
			return st.executeUpdate(sql);
		}
	}

	// ---------------------------------------------------------------- code entries

	private static final Pattern TO_DATE = Pattern.compile("(?i)TO_DATE\\('([^']*)'\\s*,\\s*'[^']*'\\)");

	/**
	 * insertEntitySql_SouBao: 1 OP_ID, 2 INSERT 语句 (主键处为 ?, 翾翾 代替 TO_DATE 的逗号), 3 dept_id, 4 user_id, 5-10 其他.
	 * 答新记录的主键.
	 */
	private List<Map<String, Object>> insertEntitySql(List<Object> args) throws SQLException {
		String sql = ((String) args.get(1)).replace("翾翾", ",");
		// 日期按按钮上的文字写入, 空白为 NULL
		Matcher m = TO_DATE.matcher(sql);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, m.group(1).trim().isEmpty() ? "NULL"
					: Matcher.quoteReplacement("CAST('" + m.group(1).trim() + "' AS TIMESTAMP)"));
		}
		m.appendTail(sb);
		// 支付方式 (seqid 54) 以 6@@3@@ 的形式不带引号写入
		sql = sb.toString().replaceAll("(?<=[(,])\\s*((?:\\d+@@)+)\\s*(?=[,)])", "'$1'");
		Matcher t = Pattern.compile("(?is)insert\\s+into\\s+(\\w+)\\s*\\(\\s*(\\w+)").matcher(sql);
		if (!t.find()) {
			throw new SQLException("not an insert: " + sql);
		}
		long id;
		try (Statement st = db.createStatement();
				ResultSet rs = st.executeQuery("SELECT NVL(MAX(" + t.group(2) + "), 0) + 1 FROM " + t.group(1))) {
			rs.next();
			id = rs.getLong(1);
		}
		update(sql.replaceFirst("(?i)values\\s*\\(\\s*\\?", "values (" + id));
		// 表有 USER_ID 列而语句没有给出时, 记下提交的用户 (参数 4)
		if (!query("SELECT 1 FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = ? AND COLUMN_NAME = 'USER_ID'",
				t.group(1).toUpperCase()).isEmpty()) {
			query("UPDATE " + t.group(1) + " SET USER_ID = NVL(USER_ID, ?) WHERE " + t.group(2) + " = ?", arg(args, 4), id);
		}
		return one("insertEntitySql_SouBao", String.valueOf(id));
	}

	/**
	 * addAndRemoveCaiByOrderId: 1 订单, 2 关系ID "k#k#", 3 类型 "0#1#" (0 减少 1 增加), 4 条数,
	 * 5 数量 "2.0#1.0#". 减少的比订单里的多时什么都不改, 答 flag "1"; 订单实付随之增减.
	 */
	private List<Map<String, Object>> addAndRemoveCai(List<Object> args) throws SQLException {
		String[] ids = ((String) args.get(1)).split("#"), types = ((String) args.get(2)).split("#"),
				amounts = ((String) args.get(4)).split("#");
		for (int i = 0; i < ids.length; i++) {
			if ("0".equals(types[i]) && query("SELECT 1 FROM INI_DINGDAN_CAI WHERE N_GUANXIID = ? AND N_DINGDANID = ?"
					+ " AND N_SHUL >= ?", ids[i], args.get(0), Double.valueOf(amounts[i])).isEmpty()) {
				return one("flag", "1");
			}
		}
		for (int i = 0; i < ids.length; i++) {
			double d = ("0".equals(types[i]) ? -1 : 1) * Double.parseDouble(amounts[i]);
			query("UPDATE INI_DINGDAN SET N_SJFK = N_SJFK + ? * (SELECT N_SPJG FROM INI_DINGDAN_CAI WHERE N_GUANXIID = ?)"
					+ " WHERE N_DINGDANID = ?", d, ids[i], args.get(0));
			query("UPDATE INI_DINGDAN_CAI SET N_SHUL = N_SHUL + ? WHERE N_GUANXIID = ? AND N_DINGDANID = ?", d, ids[i],
					args.get(0));
		}
		return one("flag", "true");
	}

	// ---------------------------------------------------------------- rows and JSON

	private static List<Map<String, Object>> one(String key, String value) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put(key, value);
		List<Map<String, Object>> list = new ArrayList<>();
		list.add(row);
		return list;
	}

	private static List<Map<String, Object>> rows(ResultSet rs, boolean omitnull) throws SQLException {
		List<Map<String, Object>> list = new ArrayList<>();
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			Map<String, Object> row = new LinkedHashMap<>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				Object v = rs.getObject(i);
				if (v != null || !omitnull) {
					row.put(md.getColumnLabel(i), text(v));
				}
			}
			list.add(row);
		}
		return list;
	}

	/** Scalars as the app reads them: numbers plain, dates "yyyy-MM-dd HH:mm:ss", NULL "". */
	private static String text(Object v) throws SQLException {
		if (v == null) {
			return "";
		} else if (v instanceof BigDecimal || v instanceof Double || v instanceof Float) {
			BigDecimal b = new BigDecimal(v.toString());
			return b.signum() == 0 ? "0" : b.stripTrailingZeros().toPlainString();
		} else if (v instanceof java.sql.Timestamp) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(v);
		} else if (v instanceof java.sql.Date) {
			return new SimpleDateFormat("yyyy-MM-dd").format(v);
		} else if (v instanceof Clob) {
			Clob c = (Clob) v;
			return c.getSubString(1, (int) c.length());
		}
		return v.toString();
	}

	static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		if (o instanceof List) {
			sb.append('[');
			for (Object x : (List<?>) o) {
				sb.append(sb.length() > 1 ? "," : "").append(json(x));
			}
			return sb.append(']').toString();
		} else if (o instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> x : ((Map<?, ?>) o).entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(json(String.valueOf(x.getKey()))).append(':')
						.append(json(x.getValue()));
			}
			return sb.append('}').toString();
		}
		sb.append('"');
		for (char c : String.valueOf(o).toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	/** The request body [{"type":"String","value":"7"},…] as values converted by type name (nulls kept). */
	static List<Object> params(String body) {
		List<Object> args = new ArrayList<>();
		if (body.trim().isEmpty()) {
			return args;
		}
		Object parsed = new Json(body).value();
		for (Object o : (List<?>) parsed) {
			Map<?, ?> p = (Map<?, ?>) o;
			String type = String.valueOf(p.get("type")), v = (String) p.get("value");
			Object x = v;
			try {
				if (v != null && "Integer".equalsIgnoreCase(type)) {
					x = Long.valueOf(v.trim());
				} else if (v != null && "float".equalsIgnoreCase(type)) {
					x = Double.valueOf(v.trim());
				}
			} catch (NumberFormatException e) {
				x = v;
			}
			args.add(x);
		}
		return args;
	}

	/** A small JSON reader: objects → Map, arrays → List, scalars → String (null stays null). */
	static final class Json {
		private final String s;
		private int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			skip();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<>();
				i++;
				for (skip(); s.charAt(i) != '}'; skip()) {
					String k = (String) value();
					skip();
					i++; // ':'
					m.put(k, value());
					skip();
					if (s.charAt(i) == ',') {
						i++;
					}
				}
				i++;
				return m;
			} else if (c == '[') {
				List<Object> l = new ArrayList<>();
				i++;
				for (skip(); s.charAt(i) != ']'; skip()) {
					l.add(value());
					skip();
					if (s.charAt(i) == ',') {
						i++;
					}
				}
				i++;
				return l;
			} else if (c == '"') {
				StringBuilder sb = new StringBuilder();
				for (i++; s.charAt(i) != '"'; i++) {
					char d = s.charAt(i);
					if (d == '\\') {
						d = s.charAt(++i);
						if (d == 'u') {
							d = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
							i += 4;
						} else {
							d = d == 'n' ? '\n' : d == 't' ? '\t' : d == 'r' ? '\r' : d == 'b' ? '\b' : d == 'f' ? '\f' : d;
						}
					}
					sb.append(d);
				}
				i++;
				return sb.toString();
			}
			int start = i;
			while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) {
				i++;
			}
			String word = s.substring(start, i);
			return "null".equals(word) ? null : word;
		}

		private void skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}
	}
}
