// Stand-in for the vendor server: a small HTTP server on this machine that answers from the files in a data folder.
package com.zennobex.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Answers, computed from the data folder:
 * <ul>
 * <li>GET phoenix/lm/upgrade?locale=&amp;engine=&amp;dict= : the files in lm/&lt;locale&gt;/ named
 * &lt;id&gt;_v&lt;version&gt;.&lt;ext&gt; whose version is above dict, with size and md5; no folder, no data.</li>
 * <li>GET phoenix/lm/file/&lt;locale&gt;/&lt;name&gt; : such a file.</li>
 * <li>GET phoenix/ld/get?char_set=&amp;engine= : one zip of the files in ld/&lt;char_set&gt;/.</li>
 * <li>GET phoenix/ld/file/&lt;char_set&gt;.zip : that zip.</li>
 * <li>GET vertex/subjects?start=&amp;count= : rows of subjects.tsv (title, author, description, label).</li>
 * <li>GET gif/search/query?q=&amp;limit=&amp;offset= : the files gif/*.gif whose name holds q, limit of them from
 * offset, with their size and their full and nano URLs, and the next offset; no such file, no data.</li>
 * <li>GET gif/file/&lt;name&gt; : such a file; gif/file/nano/&lt;name&gt; : its first frame at half size.</li>
 * <li>POST backup (multipart: token, userFile) : keeps the file under the token, while the server runs.</li>
 * <li>POST restore (multipart: token) : the file kept under the token, as a JSON string; none kept, 404.</li>
 * </ul>
 * Start: {@code java stubs/com/zennobex/stub/server/StubServer.java [port] [data folder]}
 * (default 8080 and stubs/server-data).
 */
public class StubServer {
    private static final Pattern DICT_NAME = Pattern.compile("(\\d+)_v(\\d+)\\..+");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final Map<String, byte[]> backups = new HashMap<>();

    private final HttpServer server;
    private final File data;

    private StubServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static StubServer start(int port, File data) throws IOException {
        StubServer stub = new StubServer(port, data);
        stub.server.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server-data");
        StubServer stub = start(port, data);
        System.out.println("Stand-in server on " + stub.baseUrl() + " serving " + data.getAbsolutePath());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            if (path.equals("/phoenix/lm/upgrade")) {
                json(exchange, upgrade(base, query.get("locale"), query.get("engine"), query.get("dict")));
            } else if (path.startsWith("/phoenix/lm/file/")) {
                file(exchange, new File(new File(data, "lm"), path.substring("/phoenix/lm/file/".length())));
            } else if (path.equals("/phoenix/ld/get")) {
                json(exchange, detector(base, query.get("char_set")));
            } else if (path.startsWith("/phoenix/ld/file/") && path.endsWith(".zip")) {
                String charset = path.substring("/phoenix/ld/file/".length(), path.length() - 4);
                byte[] zip = zip(charset);
                send(exchange, zip == null ? 404 : 200, zip == null ? new byte[0] : zip, "application/zip");
            } else if (path.equals("/vertex/subjects")) {
                json(exchange, subjects(number(query.get("start")), number(query.get("count"))));
            } else if (path.startsWith("/gif/")) {
                gif(exchange, base, path, query);
            } else if (path.equals("/backup") || path.equals("/restore")) {
                backup(exchange, path.equals("/backup"));
            } else {
                send(exchange, 404, new byte[0], "text/plain");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private String upgrade(String base, String locale, String engine, String dict) throws IOException {
        File folder = locale == null ? null : new File(new File(data, "lm"), locale);
        if (folder == null || !folder.isDirectory() || locale.contains("..")) {
            return "{}";
        }
        List<String> items = new ArrayList<>();
        String[] names = folder.list();
        Arrays.sort(names);
        for (String name : names) {
            Matcher m = DICT_NAME.matcher(name);
            if (!m.matches() || Integer.parseInt(m.group(2)) <= number(dict)) {
                continue;
            }
            byte[] bytes = Files.readAllBytes(new File(folder, name).toPath());
            items.add("{\"id\":" + m.group(1) + ",\"engine\":" + number(engine) + ",\"locales\":[" + q(locale)
                    + "],\"version\":" + m.group(2) + ",\"size\":" + bytes.length + ",\"md5\":" + q(md5(bytes))
                    + ",\"downloadUrl\":" + q(base + "phoenix/lm/file/" + locale + "/" + name) + "}");
        }
        return "{\"data\":{\"requestLocale\":" + q(locale) + ",\"dictionaryItemList\":[" + String.join(",", items) + "]}}";
    }

    private String detector(String base, String charset) throws IOException {
        byte[] zip = charset == null ? null : zip(charset);
        if (zip == null) {
            return "{\"data\":{\"content\":[]}}";
        }
        CRC32 crc = new CRC32();
        crc.update(zip);
        return "{\"data\":{\"content\":[{\"id\":" + (crc.getValue() & 0x7fffffff) + ",\"url\":"
                + q(base + "phoenix/ld/file/" + charset + ".zip") + ",\"md5\":" + q(md5(zip)) + "}]}}";
    }

    private byte[] zip(String charset) throws IOException {
        File folder = new File(new File(data, "ld"), charset);
        if (charset.contains("..") || !folder.isDirectory()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            String[] names = folder.list();
            Arrays.sort(names);
            for (String name : names) {
                ZipEntry entry = new ZipEntry(name);
                entry.setTime(0);
                out.putNextEntry(entry);
                out.write(Files.readAllBytes(new File(folder, name).toPath()));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private String subjects(int start, int count) throws IOException {
        List<String> lines = Files.readAllLines(new File(data, "subjects.tsv").toPath(), StandardCharsets.UTF_8);
        List<String> rows = new ArrayList<>();
        for (int i = start; i < lines.size() && rows.size() < count; i++) {
            String[] f = lines.get(i).split("\t", -1);
            rows.add("{\"title\":" + q(f[0]) + ",\"author\":" + q(f[1]) + ",\"description\":" + q(f[2])
                    + ",\"owner\":{\"label\":" + q(f[3]) + "}}");
        }
        return "{\"data\":[" + String.join(",", rows) + "]}";
    }

    private void gif(HttpExchange exchange, String base, String path, Map<String, String> query) throws IOException {
        File folder = new File(data, "gif");
        if (path.equals("/gif/search/query")) {
            String words = String.valueOf(query.get("q")).toLowerCase();
            String[] names = folder.list((dir, name) -> name.endsWith(".gif") && name.toLowerCase().contains(words));
            if (names == null || names.length == 0) {
                json(exchange, "{\"data\":null}");
                return;
            }
            Arrays.sort(names);
            int offset = Math.min(number(query.get("offset")), names.length);
            int end = Math.min(names.length, offset + number(query.get("limit")));
            List<String> items = new ArrayList<>();
            for (int i = offset; i < end; i++) {
                byte[] head = Arrays.copyOf(Files.readAllBytes(new File(folder, names[i]).toPath()), 10);
                items.add("{\"media\":[{\"dims\":[" + ((head[6] & 0xff) | (head[7] & 0xff) << 8) + ","
                        + ((head[8] & 0xff) | (head[9] & 0xff) << 8) + "],\"url\":{\"nano\":"
                        + q(base + "gif/file/nano/" + names[i]) + ",\"full\":" + q(base + "gif/file/" + names[i]) + "}}]}");
            }
            json(exchange, "{\"data\":{\"gif\":[" + String.join(",", items) + "],\"next_offset\":" + end + "}}");
        } else if (path.startsWith("/gif/file/nano/")) {
            File file = new File(folder, path.substring("/gif/file/nano/".length()));
            BufferedImage frame = file.getPath().contains("..") || !file.isFile() ? null : ImageIO.read(file);
            if (frame == null) {
                send(exchange, 404, new byte[0], "text/plain");
                return;
            }
            BufferedImage nano = new BufferedImage(Math.max(1, frame.getWidth() / 2), Math.max(1, frame.getHeight() / 2),
                    BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < nano.getWidth(); x++) {
                for (int y = 0; y < nano.getHeight(); y++) {
                    nano.setRGB(x, y, frame.getRGB(x * 2, y * 2));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(nano, "gif", bytes);
            send(exchange, 200, bytes.toByteArray(), "image/gif");
        } else if (path.startsWith("/gif/file/")) {
            file(exchange, new File(folder, path.substring("/gif/file/".length())));
        } else {
            send(exchange, 404, new byte[0], "text/plain");
        }
    }

    private void backup(HttpExchange exchange, boolean store) throws IOException {
        Map<String, byte[]> parts = parts(exchange);
        String token = new String(parts.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8);
        if (store && parts.containsKey("userFile")) {
            backups.put(token, parts.get("userFile"));
            json(exchange, "{}");
        } else if (!store && backups.containsKey(token)) {
            json(exchange, q(new String(backups.get(token), StandardCharsets.UTF_8)));
        } else {
            send(exchange, 404, new byte[0], "text/plain");
        }
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> parts(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(at + "boundary=".length())))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (end > 0 && name.find() && name.start() < end) {
                parts.put(name.group(1), part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private void file(HttpExchange exchange, File file) throws IOException {
        if (file.getPath().contains("..") || !file.isFile()) {
            send(exchange, 404, new byte[0], "text/plain");
        } else {
            send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
        }
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String q(String value) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
