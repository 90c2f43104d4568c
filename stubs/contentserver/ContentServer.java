/*
 * Stand-in for the content server that the app's URLs name, which can't be had. It serves, from a
 * catalogue folder:
 *   GET /api/tag/getChildTagList/{hash}               the tags whose tag.properties names parent={hash}
 *   GET /api/tag/getTagResourceList/{hash}?page&pageSize  the picture files in folder {hash}, by name, paged
 *   GET /files/{hash}/{file}                          a picture file
 * A tag is a folder named by its hash id; its tag.properties (UTF-8) may give name= and parent=.
 * Answers are JSON: {"code":0,"message":"success","data":[...]}, or code 1 with a message.
 * Run: java -cp target/classes contentserver.ContentServer CATALOGUE [PORT]  (port 0: a free one)
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ContentServer {
    private static final String CHILD_TAGS = "/api/tag/getChildTagList/";
    private static final String RESOURCES = "/api/tag/getTagResourceList/";
    private static final String FILES = "/files/";

    private final Path mCatalogue;
    private final HttpServer mServer;

    private ContentServer(Path catalogue, int port) throws IOException {
        mCatalogue = catalogue.toAbsolutePath().normalize();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static ContentServer start(Path catalogue, int port) throws IOException {
        return new ContentServer(catalogue, port);
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Content server at " + server.url() + " serving " + server.mCatalogue);
    }

    /** The base URL, such as http://127.0.0.1:8080. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith(CHILD_TAGS)) {
                reply(exchange, 200, childTags(path.substring(CHILD_TAGS.length())));
            } else if (path.startsWith(RESOURCES)) {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                int page = Integer.parseInt(query.getOrDefault("page", "1"));
                int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "10"));
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                reply(exchange, 200, resources(path.substring(RESOURCES.length()), page, pageSize, base));
            } else if (path.startsWith(FILES)) {
                Path file = tagFolder(path.substring(FILES.length(), path.lastIndexOf('/')))
                        .resolve(path.substring(path.lastIndexOf('/') + 1));
                if (!Files.isRegularFile(file) || !file.getParent().startsWith(mCatalogue)) {
                    reply(exchange, 404, error("No such file"));
                    return;
                }
                String type = Files.probeContentType(file);
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                send(exchange, 200, Files.readAllBytes(file));
            } else {
                reply(exchange, 404, error("No such path"));
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            reply(exchange, 400, error(e.getMessage()));
        }
    }

    private Path tagFolder(String hash) {
        if (hash.isEmpty() || hash.contains("/") || hash.contains("..")) {
            throw new IllegalArgumentException("Bad tag " + hash);
        }
        return mCatalogue.resolve(hash);
    }

    private Properties tagProperties(Path folder) throws IOException {
        Properties properties = new Properties();
        Path file = folder.resolve("tag.properties");
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                properties.load(reader);
            }
        }
        return properties;
    }

    private String childTags(String hash) throws IOException {
        if (!Files.isDirectory(tagFolder(hash))) {
            return error("No such tag " + hash);
        }
        List<String> items = new ArrayList<>();
        try (Stream<Path> folders = Files.list(mCatalogue)) {
            for (Path folder : folders.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
                Properties properties = tagProperties(folder);
                if (hash.equals(properties.getProperty("parent"))) {
                    String id = folder.getFileName().toString();
                    items.add("{\"name\":" + quote(properties.getProperty("name", id)) + ",\"hashid\":" + quote(id) + "}");
                }
            }
        }
        return success(items);
    }

    private String resources(String hash, int page, int pageSize, String base) throws IOException {
        Path folder = tagFolder(hash);
        if (!Files.isDirectory(folder)) {
            return error("No such tag " + hash);
        }
        if (page < 1 || pageSize < 1) {
            throw new IllegalArgumentException("Bad page " + page + " of size " + pageSize);
        }
        List<String> items;
        try (Stream<Path> files = Files.list(folder)) {
            items = files.filter(Files::isRegularFile)
                    .map(file -> file.getFileName().toString())
                    .filter(name -> !name.equals("tag.properties"))
                    .sorted()
                    .skip((long) (page - 1) * pageSize)
                    .limit(pageSize)
                    .map(name -> {
                        String url = quote(base + FILES + hash + "/" + name);
                        return "{\"url\":" + url + ",\"thumbUrl\":" + url + "}";
                    })
                    .collect(Collectors.toList());
        }
        return success(items);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return query;
    }

    private static String success(List<String> items) {
        return "{\"code\":0,\"message\":\"success\",\"data\":[" + String.join(",", items) + "]}";
    }

    private static String error(String message) {
        return "{\"code\":1,\"message\":" + quote(message) + ",\"data\":null}";
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
