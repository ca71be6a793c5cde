package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the pay server behind FennelinConstant.INIT_URL, SERVER_URL_IN and SERVER_URL_ORDER (a billing
 * server, not rebuilt here): a small HTTP server on 127.0.0.1 that answers from the request and from its data
 * file, stubs/payserver.json (one merchant: cp id, fee id, smsPriority, isThirdGatway, sendMobile, gateways).
 * Set the system property fennelin.pay.server to url() before the SDK's classes load.
 */
public class PayServer {
	/** The data file; a test may change it before it opens the pay screen. */
	public final JSONObject merchant;
	/** The query of each /epayorder call, in the order they came. */
	public final List<Map<String, String>> orders = new CopyOnWriteArrayList<Map<String, String>>();
	private final HttpServer server;
	private int orderCount;

	public PayServer(int port) throws IOException, JSONException {
		merchant = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/payserver.json")),
				StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", "UTF-8"));
		}
		String path = exchange.getRequestURI().getPath();
		JSONObject answer = new JSONObject();
		try {
			boolean known = merchant.getString("cpid").equals(query.get("cpid"))
					&& merchant.getString("feeId").equals(query.get("appf_id"));
			if (path.equals("/epayentrance")) {
				answer.put("resultCode", known ? "0" : "1")
						.put("resultMsg", known ? String.format("%tY%<tm%<td%<tH%<tM%<tS%04d", new Date(), ++orderCount)
								: "unknown cp id or fee id")
						.put("smsPriority", merchant.getString("smsPriority"))
						.put("isThirdGatway", merchant.getString("isThirdGatway"))
						.put("list", known ? merchant.getJSONArray("list") : null);
			} else if (path.equals("/epayorder")) {
				orders.add(query);
				answer.put("resultCode", known ? "0" : "1");
			} else if (path.equals("/epayinit")) {
				String imsi = query.get("mobileImsi");
				answer.put("resultCode", imsi == null || imsi.isEmpty() ? "1" : "0").put("mobileImsi", imsi)
						.put("content", "REG " + imsi + " " + query.get("cp"))
						.put("sendMobile", merchant.getString("sendMobile"));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer.length() == 0 ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
