/*
 * Stand-in for the app's back end (another program that can't be had here): answers each path
 * with the JSON file named after it under stubs/server/data/ (a path /api/view/22 is
 * data/api/view/22.json; a name the app makes up, such as an upload id, is answered by the
 * "%s.json" of its folder; other files, such as images and pages, are served as they are), the same
 * for GET, POST and uploads, and prints each request so that a run shows what the app sent. A list
 * asked for by member type (query dylx=3: the activists) has a file of its own, "<path>.dylx3.json".
 * Run: java stubs/server/XueDuXianFengServer.java PORT [DATA_DIR]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XueDuXianFengServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        System.out.println("back-end stand-in on http://127.0.0.1:" + port + " serving " + data);
    }

    static void answer(HttpExchange exchange, Path data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = read(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String sent = type.startsWith("multipart/") ? "(multipart, " + body.length + " bytes)"
                : URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8");
        System.out.println(exchange.getRequestMethod() + " " + path
                + (query == null ? "" : " ?" + URLDecoder.decode(query, "UTF-8"))
                + (body.length == 0 ? "" : " " + sent));

        String asked = path.replaceFirst("^/+", "");
        Path file = data.resolve(asked).normalize();
        Matcher dylx = Pattern.compile("(?:^|&)dylx=(\\w+)").matcher(query == null ? "" : query);
        if (dylx.find() && Files.isRegularFile(data.resolve(asked + ".dylx" + dylx.group(1) + ".json"))) {
            file = data.resolve(asked + ".dylx" + dylx.group(1) + ".json").normalize();
        }
        if (!Files.isRegularFile(file)) {
            file = data.resolve(asked + ".json").normalize();
        }
        if (!Files.isRegularFile(file)) {
            // a name the app makes up (an upload id) is answered by the "%s.json" of its folder
            file = file.resolveSibling("%s.json");
        }
        int code = 200;
        byte[] reply;
        if (file.startsWith(data) && Files.isRegularFile(file)) {
            reply = Files.readAllBytes(file);
            String name = file.getFileName().toString();
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=utf-8"
                    : name.endsWith(".html") ? "text/html; charset=utf-8"
                    : name.endsWith(".png") ? "image/png" : "application/octet-stream");
        } else {
            code = 404;
            reply = "{\"status\":false,\"message\":\"接口不存在\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
