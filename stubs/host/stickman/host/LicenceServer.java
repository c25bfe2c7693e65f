/*
 * Stand-in for the activation (licence) server, on 127.0.0.1 only. It always refuses: every
 * request is answered with a result code other than 1 and a message naming the user it refused.
 */
package stickman.host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class LicenceServer {

    private static HttpServer server;

    /** Starts the server on a free loopback port and points the game's activation setting at it. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Any path or method gets the same refusal; only userid is read.
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String user = "";
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("userid=")) {
                    user = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
                }
            }
            byte[] body = ("{\"resultcode\":\"0\",\"resultdesc\":\"No active subscription for "
                    + user.replace("\\", "").replace("\"", "") + "\"}").getBytes(StandardCharsets.ISO_8859_1);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("activation.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/wallet/TransactionListener?");
    }
}
