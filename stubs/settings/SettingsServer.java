// Stand-in for the maker's settings server, which can't be had: serves a settings file over HTTP
// on 127.0.0.1 with the JDK's built-in HTTP server, read anew for each request.
// Start: java stubs/settings/SettingsServer.java [file] [port] (defaults: stubs/settings.json 8765,
// which the app's settings_url string names).
package settings;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class SettingsServer {

    public static HttpServer start(Path file, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/" + file.getFileName(), exchange -> {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        Path file = Paths.get(args.length > 0 ? args[0] : "stubs/settings.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        start(file, port);
        System.out.println("Serving " + file + " on http://127.0.0.1:" + port + "/" + file.getFileName());
    }
}
