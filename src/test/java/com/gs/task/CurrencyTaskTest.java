/*
 * Runs CurrencyTask and records in called which of the four WebServicesHandler callbacks fires,
 * along with the method name. A successful result, an empty result, a stopped server and an
 * unknown method each lead to a different callback. A second local HTTP server captures the
 * request body to check how parameters are encoded. call executes the task and then runs idle, so
 * the callback has run before the assertions.
 */
package com.gs.task;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import android.content.Context;

import com.calderen.sj.ServerTest;
import com.gs.constance.SPKey;
import com.gs.util.UtilTool;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

public class CurrencyTaskTest extends ServerTest {

	/** 记下回调的名字和结果 */
	private final StringBuilder called = new StringBuilder();
	/**
	 * Holds the connMap given to successGetInfos so a test can read its connList.
	 */
	private Map<String, Object> reply;

	/**
	 * Every callback appends, so a second callback firing would show up as extra text in called.
	 */
	private final WebServicesHandler handler = new WebServicesHandler(null) {
		public void successGetInfos(Context ctx, Map<String, Object> connMap, String methodName) {
			called.append("success:").append(methodName);
			reply = connMap;
		}
		public void noInfos(Context ctx, String methodName) {
			called.append("noInfos:").append(methodName);
		}
		public void netWorkError(Context ctx, String methodName) {
			called.append("netWorkError:").append(methodName);
		}
		public void getDataError(Context ctx, String methodName) {
			called.append("getDataError:").append(methodName);
		}
	};

	private void call(String method, WebServicesMap params) {
		// An anonymous subclass with no overrides, run at once through execute.
		new CurrencyTask(method, params, handler, app) {}.execute();
		idle();
	}

	@Test
	public void rowsTheServerComputedReachSuccessGetInfos() {
		WebServicesMap params = new WebServicesMap();
		// WebServicesMap keeps repeated keys in order, so these three puts become three
		// parameters, as the body check in the echo test shows.
		params.put("String", "demo");
		params.put("String", "123456");
		params.put("String", null);
		call("userLanding", params);
		assertEquals("success:userLanding", called.toString());
		List<Map<String, Object>> rows = (List<Map<String, Object>>) reply.get("connList");
		// Row values come back as strings, e.g. USER_ID "2".
		assertEquals("2", rows.get(0).get("USER_ID"));
		assertEquals("oracle", rows.get(0).get("DataBaseType"));
	}

	@Test
	public void anEmptyResultReachesNoInfos() {
		WebServicesMap params = new WebServicesMap();
		params.put("String", "99");
		params.put("String", "token");
		call("judgeUser_TokenOrNull", params);
		assertEquals("noInfos:judgeUser_TokenOrNull", called.toString());
	}

	@Test
	public void aServerThatIsNotThereReachesNetWorkError() {
		// After stop nothing answers on the stored port, which the task reports through
		// netWorkError.
		server.stop();
		call("userLanding", new WebServicesMap());
		assertEquals("netWorkError:userLanding", called.toString());
	}

	@Test
	public void anUnknownMethodReachesGetDataError() {
		call("noSuchMethod", new WebServicesMap());
		assertEquals("getDataError:noSuchMethod", called.toString());
	}

	/** 一个记下请求内容, 回答非 JSON 文本的服务器 */
	@Test
	public void parametersGoInOrderByTypeWithNullsAndATextReplyIsADataError() throws Exception {
		final StringBuilder body = new StringBuilder();
		// Port 0 lets the system choose a free port, read back through getAddress below.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", exchange -> {
			body.append(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			byte[] text = "<html>not json</html>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, text.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(text);
			}
		});
		other.start();
		try {
			// Storing that port under SPKey.DUANKOU points the task at this server instead.
			UtilTool.storeString(app, SPKey.DUANKOU, String.valueOf(other.getAddress().getPort()));
			WebServicesMap params = new WebServicesMap();
			params.put("String", "a");
			// Integer 3 and the string "4" both go out as string values, and a null stays JSON
			// null, per the expected body.
			params.put("Integer", 3);
			params.put("String", null);
			params.put("Integer", "4");
			call("echo", params);
		} finally {
			// Stopped in finally so the port is released even if call throws.
			other.stop(0);
		}
		assertEquals("[{\"type\":\"String\",\"value\":\"a\"},{\"type\":\"Integer\",\"value\":\"3\"},"
				+ "{\"type\":\"String\",\"value\":null},{\"type\":\"Integer\",\"value\":\"4\"}]", body.toString());
		// A 200 reply whose body is HTML reaches getDataError, not netWorkError.
		assertEquals("getDataError:echo", called.toString());
	}
}
