package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's servers (HttpConfig.HOST for Volley, AppContext.SERVER_HEADER and
 * FYB_SERVER_HEADER and the absolute URLs of api.Api for OkGo), which can't be had: a plain HTTP
 * server on 127.0.0.1 that answers the endpoints the app's jobs call, from small seed data files
 * (backend/*.json on the class path) and in-memory state, computing each answer from the request.
 * The app is pointed at it by the system property backend.url (read by com.zalmetix.lib.http.Hosts
 * for Volley and by OkGo for OkHttp): requests keep their path and go to this server. The paths of
 * the different hosts differ ("/v1/..." for HOST, "/api/v1/..." for SERVER_HEADER, "/fxb/api/..."),
 * so one route table serves them all. Each area of the app adds its routes in a module class.
 */
public class Backend {

    public static final String PROPERTY = "backend.url";

    /** A route's answer: the JSON body (an envelope built with volley/okgo), or raw bytes. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static Backend running;

    private final HttpServer server;
    private final List<Object[]> routes = new ArrayList<>();
    /** Registered users by cell phone, with their Password (seed backend/users.json). */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        JSONArray seedUsers = seed("users").getJSONArray("users");
        for (int i = 0; i < seedUsers.size(); i++) {
            JSONObject user = seedUsers.getJSONObject(i);
            users.put(user.getString("Cellphone"), user);
        }
        StartData.register(this);
        EstateDetail.register(this);
        FindHouses.register(this);
        Accounts.register(this);
        WebPages.register(this);
        OldShell.register(this);
        Maps.register(this);
        Chat.register(this);
        Search.register(this);
        Services.register(this);
        Community.register(this);
        Orders.register(this);
        CommunityPages.register(this);
        Used.register(this);
        server.start();
    }

    /**
     * Starts the server once per process, on a free port, and points the app at it; later calls
     * return the running one.
     */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(PROPERTY, running.url());
        }
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Opens a session for a registered user and returns its token, which the app sends back as
     * x-sotao-authentication (Volley) or token (OkGo).
     */
    public String signIn(String phone) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, phone);
        users.get(phone).put("fyb_token", token);
        return token;
    }

    /** The signed-in user of a request, or null. */
    public JSONObject user(Call call) {
        String phone = sessions.get(token(call));
        return phone == null ? null : users.get(phone);
    }

    /** The session token a request sends (x-sotao-authentication for Volley, token for OkGo), or "". */
    private static String token(Call call) {
        String token = call.header("x-sotao-authentication");
        if (token == null) token = call.header("token");
        return token == null ? "" : token;
    }

    /**
     * The session an answer names in its cookie "at", which the app keeps for its web pages: the
     * user's that the answer signs in, else the request's signed-in user's, else the guest session
     * the request's cookie names, else a new guest session.
     */
    private String session(Call call) {
        String signedIn = call.responseHeaders.get("X-Sotao-Authentication");
        if (signedIn != null) return signedIn;
        if (sessions.containsKey(token(call))) return token(call);
        String cookie = call.header("Cookie");
        Matcher guest = Pattern.compile("(?:^|;\\s*)at=(guest-[\\w-]+)").matcher(cookie == null ? "" : cookie);
        return guest.find() ? guest.group(1) : "guest-" + UUID.randomUUID();
    }

    /** A user as the app sees it: without the password. */
    public static JSONObject publicUser(JSONObject user) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(user);
        copy.remove("Password");
        return copy;
    }

    /** A URL on this server for an image the data names (any path under /img/ answers a PNG). */
    public String image(String name) {
        return url() + "/img/" + name + ".png";
    }

    /** Adds a route; {name} in the pattern matches one path segment, read with Call.path(name). */
    public void route(String method, String pattern, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pattern);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Object[]{method, Pattern.compile(regex.toString()), names, handler});
    }

    /** Volley's envelope (lib.model.base.BaseModel): Code 0 is success. */
    public static JSONObject volley(Object data) {
        return volleyError(0, "", data);
    }

    public static JSONObject volleyError(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("Code", code);
        o.put("Message", message);
        o.put("Data", data);
        return o;
    }

    /** OkGo's envelope (the gson *Response models): code 0 is success. */
    public static JSONObject okgo(Object data) {
        return okgoError(0, "", data);
    }

    public static JSONObject okgoError(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", message);
        o.put("data", data);
        return o;
    }

    /** A seed data file backend/NAME.json from the class path. */
    public static JSONObject seed(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/" + name + ".json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("no seed file backend/" + name + ".json", e);
        }
    }

    /** The paging state the app reads beside a page (1-based, of size) holding count of total items. */
    public static JSONObject listInfo(int page, int size, int count, int total) {
        return new JSONObject(true).fluentPut("PageNumber", page).fluentPut("StartIndex", (page - 1) * size)
                .fluentPut("ListCount", count).fluentPut("TotalCount", total).fluentPut("IsEnd", page * size >= total);
    }

    /** The items of one page (1-based) of a list. */
    public static JSONArray page(List<?> all, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        Object answer = null;
        int status = 200;
        try {
            String path = call.path.replaceAll("/{2,}", "/");
            if (path.startsWith("/img/")) {
                answer = placeholderPng(path);
            } else {
                for (Object[] route : routes) {
                    Matcher m = ((Pattern) route[1]).matcher(path);
                    if (!route[0].equals(exchange.getRequestMethod()) || !m.matches()) continue;
                    @SuppressWarnings("unchecked") List<String> names = (List<String>) route[2];
                    for (int i = 0; i < names.size(); i++) {
                        call.pathParams.put(names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                    }
                    answer = ((Handler) route[3]).handle(call);
                    break;
                }
                if (answer == null) {
                    status = 404;
                    answer = volleyError(404, "no such endpoint: " + exchange.getRequestMethod() + " " + path, null);
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = volleyError(500, String.valueOf(e), null);
        }
        byte[] body;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        call.responseHeaders.putIfAbsent("Set-Cookie", "at=" + session(call) + "; Path=/");
        call.responseHeaders.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 16x16 PNG of one solid colour that the image's path picks. */
    private static byte[] placeholderPng(String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xbfbfbf);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One request: its path, parameters (query, form or JSON body), headers and body. */
    public static class Call {
        public final String method;
        public final String path;
        public final String body;
        final Map<String, String> pathParams = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> responseHeaders = new LinkedHashMap<>();
        private final HttpExchange exchange;
        private JSONObject json;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) parseForm(body);
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** The segment that {name} matched in the route's pattern. */
        public String path(String name) {
            return pathParams.get(name);
        }

        /** The JSON body, or an empty object when the body is no JSON object. */
        public JSONObject json() {
            if (json == null) {
                try {
                    json = body.trim().startsWith("{") ? JSON.parseObject(body) : new JSONObject();
                } catch (RuntimeException e) {
                    json = new JSONObject();
                }
            }
            return json;
        }

        /** A parameter from the query, the form body or the JSON body, in that order (null if none). */
        public String param(String name) {
            if (params.containsKey(name)) return params.get(name);
            Object value = json().get(name);
            return value == null ? null : value.toString();
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public void setResponseHeader(String name, String value) {
            responseHeaders.put(name, value);
        }
    }
}
