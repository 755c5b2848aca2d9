// Stand-in for the newspaper's editions server, which is not served here. JDK only.
// Serves a folder of edition PDF files and their covers:
//   GET /editions      a JSON array, one object per edition found in the folder, with the columns
//                      of the editions table: id, name, photo, pdf, type, date_format, date (ms)
//   GET /files/<name>  the bytes of one PDF or PNG file of the folder
// An edition is a file named <type>_<yyyy-MM-dd>.pdf, <type> being a category label (brazaville,
// kinshasa, samedi, special), with an optional cover <type>_<yyyy-MM-dd>.png beside it.
// Usage: java EditionsServer.java [port=8077] [folder=stubs/server/editions]
// It listens on the loopback address only (an emulator reaches it as 10.0.2.2); port 0 picks a
// free port, which the start line prints.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditionsServer {
    /** Category labels, as EditionCategory names them, and the name shown for each. */
    private static final Map<String, String> TYPES = new LinkedHashMap<String, String>();

    static {
        TYPES.put("brazaville", "Brazzaville");
        TYPES.put("kinshasa", "Kinshasa");
        TYPES.put("samedi", "Samedi");
        TYPES.put("special", "Spécial");
    }

    private static final Pattern EDITION = Pattern.compile("([a-z]+)_(\\d{4}-\\d{2}-\\d{2})\\.pdf");
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final DateTimeFormatter DISPLAY = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.FRENCH);

    private final File folder;
    private final int port;

    private EditionsServer(File folder, int port) {
        this.folder = folder;
        this.port = port;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8077;
        File folder = new File(args.length > 1 ? args[1] : "stubs/server/editions");
        if (!folder.isDirectory()) {
            System.err.println("No such folder: " + folder);
            System.exit(1);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        EditionsServer editions = new EditionsServer(folder, server.getAddress().getPort());
        server.createContext("/editions", exchange -> editions.handle(exchange, true));
        server.createContext("/files/", exchange -> editions.handle(exchange, false));
        server.start();
        System.out.println("Editions server on http://localhost:" + server.getAddress().getPort() + "/editions");
    }

    private void handle(HttpExchange exchange, boolean list) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain; charset=utf-8", "Method not allowed\n".getBytes(StandardCharsets.UTF_8));
            } else if (list) {
                if (!"/editions".equals(exchange.getRequestURI().getPath())) {
                    send(exchange, 404, "text/plain; charset=utf-8", "Not found\n".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", listJson(host(exchange)).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                sendFile(exchange, exchange.getRequestURI().getPath().substring("/files/".length()));
            }
        } finally {
            exchange.close();
        }
    }

    /** The JSON array of the editions present in the folder, newest first. */
    private String listJson(String host) {
        List<String[]> editions = new ArrayList<String[]>();
        String[] names = folder.list();
        if (names != null) {
            for (String fileName : names) {
                Matcher m = EDITION.matcher(fileName);
                if (!m.matches() || !TYPES.containsKey(m.group(1)) || !new File(folder, fileName).isFile()) {
                    continue;
                }
                try {
                    LocalDate.parse(m.group(2));
                } catch (DateTimeParseException e) {
                    continue;
                }
                editions.add(new String[]{m.group(1), m.group(2)});
            }
        }
        // Newest first, then by category order.
        final List<String> order = new ArrayList<String>(TYPES.keySet());
        Collections.sort(editions, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                int byDate = b[1].compareTo(a[1]);
                return byDate != 0 ? byDate : order.indexOf(a[0]) - order.indexOf(b[0]);
            }
        });

        StringBuilder json = new StringBuilder("[");
        for (String[] edition : editions) {
            String type = edition[0];
            LocalDate day = LocalDate.parse(edition[1]);
            String base = type + "_" + edition[1];
            String cover = base + ".png";
            String photo = new File(folder, cover).isFile() ? "http://" + host + "/files/" + cover : "";
            long date = day.atTime(6, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            if (json.length() > 1) {
                json.append(',');
            }
            json.append("\n  {");
            field(json, "id", base).append(", ");
            field(json, "name", TYPES.get(type) + " " + day.format(DISPLAY)).append(", ");
            field(json, "photo", photo).append(", ");
            field(json, "pdf", "http://" + host + "/files/" + base + ".pdf").append(", ");
            field(json, "type", type).append(", ");
            field(json, "date_format", DATE_FORMAT).append(", ");
            json.append("\"date\": ").append(date).append('}');
        }
        return json.append(editions.isEmpty() ? "]\n" : "\n]\n").toString();
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : null;
        File file = new File(folder, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")
                || type == null || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    /** The Host header the client used, so the addresses it gets back reach this server. */
    private String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? "localhost:" + port : host;
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static StringBuilder field(StringBuilder json, String key, String value) {
        return quote(quote(json, key).append(": "), value);
    }

    /** Appends s as a JSON string. */
    private static StringBuilder quote(StringBuilder json, String s) {
        json.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    json.append("\\\"");
                    break;
                case '\\':
                    json.append("\\\\");
                    break;
                case '\n':
                    json.append("\\n");
                    break;
                case '\r':
                    json.append("\\r");
                    break;
                case '\t':
                    json.append("\\t");
                    break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        json.append(String.format("\\u%04x", (int) c));
                    } else {
                        json.append(c);
                    }
            }
        }
        return json.append('"');
    }
}
