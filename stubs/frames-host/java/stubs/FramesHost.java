// Replacement for the remote host www.frames.example (it cannot be had here): a static HTTP file
// server on 127.0.0.1 that serves the folder stubs/frames-host/www under the same paths, 404 for a
// file that is not there. start() points the JVM's http.proxyHost / http.proxyPort at it, so the
// app's URLs stay as written.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FramesHost {

    public static HttpServer start() throws IOException {
        Path root = Paths.get("stubs", "frames-host", "www").toAbsolutePath().normalize();
        // Port 0 lets the OS pick a free port, which is read back for http.proxyPort.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            // A path that normalises to outside root also gets 404.
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
