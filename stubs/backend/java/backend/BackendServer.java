// Stands in for the app's own backend server, which can't be had: a small HTTP server on 127.0.0.1
// that answers the app's "//v2/..." requests from stubs/backend/catalog.json and from the request.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Year;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private final HttpServer server;
    private final JsonObject config;
    private final JsonObject media;
    private final List<JsonObject> movies = new ArrayList<>();
    private final List<JsonObject> series = new ArrayList<>();
    private final Map<String, JsonObject> episodes = new HashMap<>();
    private final Map<String, String> accounts = new HashMap<>();
    private final List<JsonObject> claims = new ArrayList<>();

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        JsonObject data = absolute(JsonParser.parseString(withYears(new String(
                Files.readAllBytes(Paths.get("stubs/backend/catalog.json")), StandardCharsets.UTF_8)))).getAsJsonObject();
        config = data.getAsJsonObject("config");
        media = data.getAsJsonObject("media");
        for (JsonElement m : data.getAsJsonArray("movies")) {
            movies.add(m.getAsJsonObject());
        }
        for (JsonElement s : data.getAsJsonArray("series")) {
            JsonObject one = s.getAsJsonObject();
            JsonArray detailed = one.getAsJsonArray("detailed");
            one.addProperty("seriesNoOfEpisode", String.valueOf(detailed.size()));
            for (JsonElement e : detailed) {
                e.getAsJsonObject().addProperty("seriesId", one.get("seriesId").getAsString());
                episodes.put(e.getAsJsonObject().get("episodeId").getAsString(), e.getAsJsonObject());
            }
            series.add(one);
        }
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            accounts.put(a.getAsJsonObject().get("email").getAsString().toLowerCase(), a.getAsJsonObject().get("password").getAsString());
        }
        server.createContext("/", this::handle);
    }

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** "{Y}" is the current year, "{Y-n}" the year n years before it. */
    private static String withYears(String text) {
        Matcher m = Pattern.compile("\\{Y(?:-(\\d+))?\\}").matcher(text);
        StringBuffer out = new StringBuffer();
        int year = Year.now().getValue();
        while (m.find()) {
            m.appendReplacement(out, String.valueOf(year - (m.group(1) == null ? 0 : Integer.parseInt(m.group(1)))));
        }
        return m.appendTail(out).toString();
    }

    /** Links written as "/media/..." become absolute URLs on this server's address. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                field.setValue(absolute(field.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/media/")) {
            return new JsonPrimitive(url() + e.getAsString());
        }
        return e;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    private static double number(JsonObject o, String field) {
        return Double.parseDouble(text(o, field));
    }

    /** "dd-MM-yyyy" as "yyyyMMdd", so dates compare as text. */
    private static String sortableDate(String date) {
        String[] part = date.split("-");
        return part[2] + part[1] + part[0];
    }

    /** Percent decoding only: a '+' stays a '+'. */
    private static String decode(String segment) {
        return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static JsonObject list(String name, List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        JsonObject result = new JsonObject();
        result.add(name, array);
        return result;
    }

    private JsonObject seriesWhere(Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : series) {
            if (test.test(s)) {
                JsonObject copy = s.deepCopy();
                copy.remove("detailed");
                found.add(copy);
            }
        }
        return list("series", found);
    }

    private static JsonObject auth(boolean result, String token, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("accessToken", token);
        answer.addProperty("message", message);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        // "//v2/x" is read by URI as authority "v2" and path "/x": join them back
        URI uri = exchange.getRequestURI();
        String path = ((uri.getRawAuthority() == null ? "" : uri.getRawAuthority()) + uri.getRawPath()).replaceFirst("^/+", "");
        try {
            if (path.startsWith("media/") && media.has(path.substring(6))) {
                String name = path.substring(6);
                String type = URLConnection.guessContentTypeFromName(name);
                send(exchange, 200, type == null ? "application/octet-stream" : type, media.get(name).getAsString());
                return;
            }
            if (path.startsWith("v2/dmcaTakeDown/")) {
                String json = new String(Base64.getDecoder().decode(decode(path.split("/")[2])), StandardCharsets.UTF_8);
                JsonObject claim = JsonParser.parseString(json).getAsJsonObject();
                claims.add(claim);
                JsonObject message = new JsonObject();
                message.addProperty("mesg", "Your takedown request for " + text(claim, "mEditMovieName") + " was received.");
                sendJson(exchange, message);
                return;
            }
            JsonElement answer = answer(path.split("/", -1));
            if (answer == null) {
                send(exchange, 404, "text/plain", "Not found: /" + path);
            } else {
                sendJson(exchange, answer);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            send(exchange, 404, "text/plain", "Not found: /" + path);
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", "Bad request: " + e);
        }
    }

    private JsonElement answer(String[] p) {
        if (!p[0].equals("v2")) {
            return null;
        }
        String[] a = new String[p.length - 2];
        for (int i = 0; i < a.length; i++) {
            a[i] = decode(p[i + 2]);
        }
        switch (p[1]) {
            case "getConfiguationTubeMovi":
                return config;
            case "getRecommendedMovie": {
                List<JsonObject> found = new ArrayList<>(movies);
                found.sort(Comparator.comparingDouble((JsonObject m) -> number(m, "movieRating")).reversed());
                return list("movie", found);
            }
            case "genreSearch": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject m : movies) {
                    for (String genre : text(m, "movieGener").split(",")) {
                        if (genre.trim().equalsIgnoreCase(a[0])) {
                            found.add(m);
                            break;
                        }
                    }
                }
                int page = Integer.parseInt(a[2]);
                switch (a[3]) {
                    case "1": found.sort(Comparator.comparing((JsonObject m) -> text(m, "movieName").toLowerCase())); break;
                    case "2": found.sort(Comparator.comparing((JsonObject m) -> sortableDate(text(m, "movieReleaseDate"))).reversed()); break;
                    case "3": found.sort(Comparator.comparingDouble((JsonObject m) -> number(m, "movieRating")).reversed()); break;
                }
                return list("movie", found.subList(Math.min(page * 10, found.size()), Math.min(page * 10 + 10, found.size())));
            }
            case "getMovieMultipleIds": {
                List<JsonObject> found = new ArrayList<>();
                for (String id : a[0].split("@@@@@")) {
                    for (JsonObject m : movies) {
                        if (text(m, "movieId").equals(id)) {
                            found.add(m);
                        }
                    }
                }
                return list("movie", found);
            }
            case "getSeriesByGenre":
                return seriesWhere(s -> text(s, "genre").toLowerCase().contains(a[0].toLowerCase())
                        && text(s, "language").equalsIgnoreCase(a[1]));
            case "getSeriesByYear":
                return seriesWhere(s -> text(s, "releaseDate").split("-")[2].equals(a[0])
                        && text(s, "language").equalsIgnoreCase(a[1]));
            case "searchByName":
                return seriesWhere(s -> {
                    for (String word : a[0].toLowerCase().split(" ")) {
                        if (!text(s, "seriesName").toLowerCase().contains(word)) {
                            return false;
                        }
                    }
                    return true;
                });
            case "getSeriesDetail":
                for (JsonObject s : series) {
                    if (text(s, "seriesId").equals(a[0])) {
                        return s;
                    }
                }
                return null;
            case "getEpisodeDetail":
                return episodes.get(a[0]);
            case "login":
                if (a[1].equals(accounts.get(a[0].toLowerCase()))) {
                    return auth(true, UUID.randomUUID().toString(), "Welcome back");
                }
                return auth(false, null, "Invalid email or password");
            case "register":
                if (accounts.putIfAbsent(a[0].toLowerCase(), a[1]) == null) {
                    return auth(true, UUID.randomUUID().toString(), "Account created");
                }
                return auth(false, null, "Email already registered");
            case "forgotPassword":
                if (accounts.containsKey(a[0].toLowerCase())) {
                    return auth(true, null, "Password sent to " + a[0]);
                }
                return auth(false, null, "No account found for " + a[0]);
            default:
                return null;
        }
    }

    private static void sendJson(HttpExchange exchange, JsonElement body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(body));
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
