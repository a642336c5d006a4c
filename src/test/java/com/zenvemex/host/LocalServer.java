package com.zenvemex.host;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/** An HTTP server on 127.0.0.1 for a test: serves what the test gives it by path, 404 otherwise, and keeps each request. */
public final class LocalServer implements AutoCloseable {
	/** A request as the server saw it. */
	public static final class Request {
		public final String method;
		public final String uri;
		public final String body;

		Request(String method, String uri, String body) {
			this.method = method;
			this.uri = uri;
			this.body = body;
		}
	}

	public final List<Request> requests = new CopyOnWriteArrayList<Request>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final HttpServer server;

	public LocalServer(int port) throws IOException {
		this(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
	}

	/** An HTTPS server whose new certificate names host; this JVM's HTTPS clients trust that certificate. */
	public static LocalServer https(int port, String host) throws Exception {
		File keys = new File("target", host + ".p12");
		keys.delete();
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA", "-dname", "CN=" + host,
				"-ext", "SAN=dns:" + host, "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "password")
				.inheritIO().start().waitFor();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			store.load(in, "password".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		keyManagers.init(store, "password".toCharArray());
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
		trustManagers.init(store);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		return new LocalServer(server);
	}

	private LocalServer(HttpServer server) {
		this.server = server;
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			requests.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(), body.toString(StandardCharsets.UTF_8)));
			byte[] answer = files.get(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (answer != null) {
					out.write(answer);
				}
			}
		});
		server.start();
	}

	public LocalServer serve(String path, byte[] content) {
		files.put(path, content);
		return this;
	}

	public LocalServer serve(String path, String content) {
		return serve(path, content.getBytes(StandardCharsets.UTF_8));
	}

	/** The requests whose uri starts with prefix. */
	public List<Request> to(String prefix) {
		List<Request> found = new CopyOnWriteArrayList<Request>();
		for (Request request : requests) {
			if (request.uri.startsWith(prefix)) {
				found.add(request);
			}
		}
		return found;
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
