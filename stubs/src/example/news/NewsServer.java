/*
 * Stand-in for the news server www.news.example, which can't be had here. It serves a folder of
 * feed files over HTTP as they are, answering the proxy-form requests that the app sends once
 * http.proxyHost and http.proxyPort point the JVM at it: "GET http://www.news.example/rsxml/x.xml"
 * gives the file rsxml/x.xml under the folder.
 */
package example.news;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class NewsServer {

	private final HttpServer server;

	public NewsServer(File root) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
