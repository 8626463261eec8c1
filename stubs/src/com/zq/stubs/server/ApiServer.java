// Stand-in for the maker's API server: stores feedback, serves the agreement, versions, update packages and uploads, ends SSO sessions
package com.zq.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer implements HttpHandler {
	private HttpServer server;
	private HttpsServer tls;
	private String base;
	private final List<String[]> messages = new ArrayList<String[]>();
	private final TreeMap<Integer, String> versions = new TreeMap<Integer, String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Set<String> endedSessions = new HashSet<String>();
	private final String agreement = "<h3>使用协议</h3><p>使用本应用即表示同意本协议。</p>";

	public static ApiServer start(int port) throws IOException {
		ApiServer s = new ApiServer();
		s.server = HttpServer.create(new InetSocketAddress(port), 0);
		s.base = "http://localhost:" + port;
		s.server.createContext("/", s);
		s.addVersion(1, "1.0", "<p>首个版本</p>", false, null);
		s.server.start();
		// HTTPS on 443 with the key in stubs/sso.p12 (www.sso.example, localhost), which tests also trust
		try {
			char[] pass = "changeit".toCharArray();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream("stubs/sso.p12")) {
				ks.load(in, pass);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pass);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			s.tls = HttpsServer.create(new InetSocketAddress(443), 0);
			s.tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		s.tls.createContext("/", s);
		s.tls.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
	}

	public void stop() {
		server.stop(0);
		tls.stop(0);
	}

	// Feedback received, each {username, content}
	public List<String[]> getMessages() {
		return messages;
	}

	// A released version; its package (if given) is served under /files/
	public void addVersion(int code, String name, String remark, boolean must, byte[] pkg) {
		String path = "/files/zq-" + code + ".apk";
		if (pkg != null) {
			files.put(path, pkg);
		}
		versions.put(code, "{\"Versioncode\":" + code + ",\"Versionname\":" + q(name) + ",\"Url\":" + q(base + path)
				+ ",\"Remark\":" + q(remark) + ",\"IsMust\":" + must + "}");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = params(ex.getRequestURI().getRawQuery());
		byte[] body = read(ex.getRequestBody());
		String out = null;
		if (path.equals("/api/AddMessage")) {
			p.putAll(params(new String(body, "UTF-8")));
			String content = p.containsKey("content") ? p.get("content").trim() : "";
			if (content.isEmpty()) {
				out = answer(false, "内容不能为空", null);
			} else {
				messages.add(new String[] { p.get("username"), content });
				out = answer(true, "提交成功", null);
			}
		} else if (path.equals("/api/GetTopModelFromAppID")) {
			out = answer(true, "", "{\"Content\":" + q(agreement.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")) + "}");
		} else if (path.equals("/api/GetList")) {
			String v = versions.get(Integer.valueOf(p.containsKey("versionCode") ? p.get("versionCode") : "0"));
			out = answer(true, "", "[" + (v == null ? "" : v) + "]");
		} else if (path.equals("/api/GetNewVersion")) {
			out = answer(true, "", versions.isEmpty() ? null : versions.lastEntry().getValue());
		} else if (path.equals("/api/UploadImage")) {
			String name = "/upload/" + files.size() + ".jpg";
			files.put(name, body);
			out = answer(true, "", q(base + name));
		} else if (path.equals("/logout.sso")) {
			// Empty answer: the session is ended; a text: not over HTTPS, missing user data or a session already ended
			boolean ok = ex instanceof HttpsExchange && p.get("u") != null && p.get("t") != null && p.get("s") != null && endedSessions.add(p.get("s"));
			out = ok ? "" : "logout failed";
		}
		byte[] b = out != null ? out.getBytes("UTF-8") : files.get(path);
		ex.sendResponseHeaders(b == null ? 404 : 200, b == null || b.length == 0 ? -1 : b.length);
		if (b != null && b.length > 0) {
			ex.getResponseBody().write(b);
		}
		ex.close();
	}

	private static String answer(boolean ok, String message, String data) {
		return "{\"IsSuccess\":" + ok + ",\"Message\":" + q(message) + ",\"Data\":" + data + "}";
	}

	private static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}

	private static Map<String, String> params(String query) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2 && !kv[1].isEmpty()) {
					m.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
				}
			}
		}
		return m;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}
}
