package listserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the app maker's list server, which can't be had. JsonLoadTask reads the two list
 * addresses from the native stand-in (stubs/native), which points here.
 * Serves, from a data folder on loopback:
 * - /frame_list: {"success":1,"img_list":[{"img_url":...}]} built from the PNG files in frames/
 * - /app_list: {"success":1,"app_list":[...]} from apps.json, where "${base}" stands for this
 *   server's base URL
 * - /frames/NAME and /icons/NAME: the files themselves.
 * A list whose source can't be read is answered with {"success":0}.
 * Run on its own: java stubs/java/listserver/ListServer.java [dataDir] [port]
 */
public class ListServer {

    public static final int DEFAULT_PORT = 18089;

    private static HttpServer defaultServer;
    private static String defaultUrl;

    /**
     * Starts the server on the port of LIST_SERVER_URL (or 18089) with the data folder
     * stubs/listserver, at most once per JVM; returns its base URL.
     */
    public static synchronized String startDefault() {
        if (defaultServer == null) {
            String setting = System.getenv("LIST_SERVER_URL");
            int port = setting == null || setting.isEmpty() ? DEFAULT_PORT : URI.create(setting).getPort();
            defaultServer = start(Paths.get("stubs/listserver"), port);
            defaultUrl = baseUrl(defaultServer);
        }
        return defaultUrl;
    }

    /**
     * Stops the server startDefault started; the next startDefault starts it again.
     */
    public static synchronized void stopDefault() {
        if (defaultServer != null) {
            defaultServer.stop(0);
            defaultServer = null;
        }
    }

    public static HttpServer start(Path dataDir, int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String base = baseUrl(server);
            server.createContext("/frame_list", ex -> send(ex, "application/json", frameList(dataDir, base)));
            server.createContext("/app_list", ex -> send(ex, "application/json", appList(dataDir, base)));
            server.createContext("/frames/", ex -> sendFile(ex, dataDir.resolve("frames")));
            server.createContext("/icons/", ex -> sendFile(ex, dataDir.resolve("icons")));
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static byte[] frameList(Path dataDir, String base) {
        try (Stream<Path> files = Files.list(dataDir.resolve("frames"))) {
            String items = files.map(p -> p.getFileName().toString())
                    .filter(name -> name.endsWith(".png"))
                    .sorted()
                    .map(name -> "{\"img_url\":\"" + base + "/frames/" + name + "\"}")
                    .collect(Collectors.joining(","));
            return utf8("{\"success\":1,\"img_list\":[" + items + "]}");
        } catch (IOException e) {
            return utf8("{\"success\":0}");
        }
    }

    static byte[] appList(Path dataDir, String base) {
        try {
            String apps = new String(Files.readAllBytes(dataDir.resolve("apps.json")), StandardCharsets.UTF_8);
            return utf8("{\"success\":1,\"app_list\":" + apps.replace("${base}", base).trim() + "}");
        } catch (IOException e) {
            return utf8("{\"success\":0}");
        }
    }

    static void sendFile(HttpExchange ex, Path folder) throws IOException {
        // Only the last path segment is used, so nothing outside the folder is served.
        Path file = folder.resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(ex, "image/png", Files.readAllBytes(file));
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        }
    }

    static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) {
        Path dataDir = Paths.get(args.length > 0 ? args[0] : "stubs/listserver");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        System.out.println("List server on " + baseUrl(start(dataDir, port)) + ", data " + dataDir.toAbsolutePath());
    }
}
