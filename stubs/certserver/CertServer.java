// Stand-in for the OAID certificate host: serves /Android/OAIDCERT/<name>.cert.pem from a folder
// on loopback, 404 for a file it does not hold.
// Run: java stubs/certserver/CertServer.java <port> stubs/certs
package certserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CertServer {
    private static final String PREFIX = "/Android/OAIDCERT/";

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
            Path file = folder.resolve(name);
            boolean served = name.endsWith(".cert.pem") && !name.contains("/") && Files.isRegularFile(file);
            byte[] body = served ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(served ? 200 : 404, served ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Serving " + args[1] + " at http://127.0.0.1:" + server.getAddress().getPort() + PREFIX);
    }
}
