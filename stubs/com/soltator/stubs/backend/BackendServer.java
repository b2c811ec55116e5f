/*
 * Answers the app's REST calls on a loopback HTTP server. Each request goes through the
 * synchronized serve, which builds a Req (query, body, bearer user), sends /help paths to help and
 * /api/ paths to route, and writes the answer as JSON, PNG, HTML or an empty 204. Catalogue tables
 * are only read from the seed. Carts and orders start as deep copies of it, tokens and
 * subscriptions start empty, and all of them change only in memory. start() builds and starts a
 * server.
 */
package com.soltator.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (the REST API behind com.android.vivino.retrofit.ApiService),
 * which is outside this project. A small HTTP server on a free local port, serving every call of
 * the service from the seed data file stubs/backend/seed.json. Carts, orders, subscriptions and
 * tokens live in memory; totals, coupons, shipping, taxes, lists and filters are computed from
 * the data. Charges (placing an order, buying premium) are declined; nothing here makes them go
 * through (only test code sets chargesPaid, by reflection).
 */
public final class BackendServer {
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";
    private static final int PREMIUM_DAYS = 365;
    /** The image every image address answers: a plain grey-brown 90 x 120 rectangle. */
    private static final byte[] PNG = png(90, 120, 0xA89F96);

    private static volatile boolean chargesPaid;

    private final JsonObject seed;
    private final HttpServer server;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Map<String, Long> refreshTokens = new HashMap<>();
    private final Map<String, Long> accessExpires = new HashMap<>();
    private final Map<Long, JsonObject> carts = new LinkedHashMap<>();
    private final Map<Long, JsonObject> subscriptions = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    /**
     * One counter serves new cart ids, order numbers and customer ids, so no value repeats among
     * them.
     */
    private long nextId = 100000;
    private int messageTurn;

    public BackendServer(File seedFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonElement cart : seed.getAsJsonArray("carts")) {
            JsonObject c = cart.getAsJsonObject().deepCopy();
            // totals reads this flag with getAsBoolean, so every cart, seeded or new, must carry
            // it.
            c.addProperty("express_shipping", false);
            carts.put(c.get("id").getAsLong(), c);
        }
        for (JsonElement order : seed.getAsJsonArray("orders")) {
            orders.add(order.getAsJsonObject().deepCopy());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(final HttpExchange exchange) throws IOException {
                requested.add(exchange.getRequestURI().getPath());
                // The path is recorded before any hold, and remove makes a hold apply to one
                // request only.
                final CountDownLatch hold = held.remove(exchange.getRequestURI().getPath());
                if (hold == null) {
                    serve(exchange);
                    return;
                }
                // A held request waits on its own thread so that other requests are still
                // answered. If the wait is interrupted, or serving throws an IOException, the
                // exchange is closed with no answer.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            hold.await();
                            serve(exchange);
                        } catch (InterruptedException | IOException e) {
                            exchange.close();
                        }
                    }
                }).start();
            }
        });
    }

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(new File(DEFAULT_SEED));
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address of the API, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** The base address of the help pages. */
    public String helpUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/help";
    }

    /** The Authorization header of the last request, for tests that check what the app sends. */
    public volatile String lastAuthorization;

    /** The paths of the requests received, in order, for tests that check what the app asks for. */
    public final List<String> requested = new CopyOnWriteArrayList<>();

    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();

    /**
     * For tests of an answer that comes late: the next request for the path (as
     * "/api/toplists/44") is answered only once the returned latch is counted down; the other
     * requests are answered meanwhile.
     */
    public CountDownLatch holdNextAnswer(String path) {
        CountDownLatch hold = new CountDownLatch(1);
        held.put(path, hold);
        return hold;
    }

    // ---------------------------------------------------------------------------------------
    // HTTP plumbing

    private static final class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final class Req {
        final String method;
        final String path;
        final Map<String, List<String>> query;
        final String body;
        final String contentType;
        Long userId;

        Req(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = parseForm(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            lastAuthorization = auth;
            // The access token counts only while its expiry, in epoch seconds, is still ahead;
            // otherwise userId stays null and any call that needs user() answers 401.
            Long expires = auth != null && auth.startsWith("Bearer ") ? accessExpires.get(auth.substring(7)) : null;
            if (expires != null && expires > System.currentTimeMillis() / 1000) {
                userId = accessTokens.get(auth.substring(7));
            }
        }

        String q(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        Map<String, List<String>> form() {
            return parseForm(body);
        }

        JsonObject json() throws HttpError {
            try {
                return new JsonParser().parse(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new HttpError(400, "The request body is not a JSON object");
            }
        }

        long user() throws HttpError {
            if (userId == null) {
                throw new HttpError(401, "Sign in first");
            }
            return userId;
        }

        void own(String pathUserId) throws HttpError {
            if (user() != Long.parseLong(pathUserId)) {
                throw new HttpError(403, "Not your account");
            }
        }
    }

    /**
     * Synchronized so that tokens, carts, orders and counters are changed by one request at a
     * time, held requests included once released.
     */
    private synchronized void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req req = new Req(exchange);
            Object answer;
            if (req.path.startsWith("/help")) {
                answer = help(req.path);
                type = "text/html; charset=utf-8";
            } else if (req.path.startsWith("/api/")) {
                answer = route(req, req.path.substring(4));
            } else {
                throw new HttpError(404, "No such resource: " + req.path);
            }
            if (answer == null) {
                status = 204;
                out = new byte[0];
            } else if (answer == PNG) {
                type = "image/png";
                out = PNG;
            } else if (answer instanceof String) {
                out = ((String) answer).getBytes(StandardCharsets.UTF_8);
            } else {
                out = gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            out = errorBody(e.status, e.getMessage()).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = errorBody(500, String.valueOf(e)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, status == 204 ? -1 : out.length);
        if (status != 204) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
        exchange.close();
    }

    private String errorBody(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return gson.toJson(body);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        // Splits on & and the first =. A bare key gets an empty value, and repeated keys keep
        // every value in order, so a=1&a=2&b gives a=[1, 2] and b=[""].
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!map.containsKey(key)) {
                    map.put(key, new ArrayList<String>());
                }
                map.get(key).add(value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static String first(Map<String, List<String>> form, String key) {
        List<String> values = form.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /**
     * p keeps the slash after /api, so /api/carts/7 arrives as /carts/7. Each pattern must match
     * the whole path, and a path that matches no rule for its method falls through to 404.
     */
    private Object route(Req r, String p) throws HttpError {
        String m = r.method;
        if (m.equals("POST") && p.equals("/oauth/token")) return token(r.form());
        if (m.equals("GET") && p.equals("/users/me")) return user(r.user());
        Matcher x;
        if ((x = match("/users/(\\d+)/carts", p)) != null && m.equals("GET")) { r.own(x.group(1)); return userCarts(r.user()); }
        if ((x = match("/users/(\\d+)/carts/items", p)) != null && m.equals("POST")) { r.own(x.group(1)); return addToCart(r.user(), r.form()); }
        if ((x = match("/carts/(\\d+)", p)) != null && m.equals("GET")) return cartJson(cart(r, x.group(1)));
        if ((x = match("/carts/(\\d+)", p)) != null && m.equals("PUT")) return updateCart(cart(r, x.group(1)), r.json());
        if ((x = match("/carts/(\\d+)/checkout", p)) != null && m.equals("POST")) return checkout(r.user(), cart(r, x.group(1)), r.json());
        if ((x = match("/users/(\\d+)/purchase_orders", p)) != null && m.equals("GET")) { r.own(x.group(1)); return purchaseOrders(r.user(), intOr(r.q("start"), 0), intOr(r.q("limit"), 20)); }
        if ((x = match("/users/(\\d+)/premium_subscription", p)) != null) {
            r.own(x.group(1));
            if (m.equals("GET")) return subscription(r.user());
            if (m.equals("POST")) return subscribe(r.user(), r.json());
            if (m.equals("DELETE")) { cancelSubscription(r.user()); return null; }
        }
        if (m.equals("GET") && p.equals("/shipping/express")) return expressShipping(r.q("country_code"));
        if (m.equals("GET") && p.equals("/vintages/price_availability")) return priceAvailability(r.query.get("vintage_ids"), r.q("country_code"));
        if (m.equals("GET") && p.equals("/vintages/reviews")) return reviews(r.q("vintage_ids"));
        if ((x = match("/vintages/(\\d+)/checkout_prices", p)) != null && m.equals("GET")) return checkoutPrices(Long.parseLong(x.group(1)), r.q("country_code"));
        if ((x = match("/prices/(\\d+)/calculate", p)) != null && m.equals("GET")) return calculate(Long.parseLong(x.group(1)), r);
        if ((x = match("/vintages/(\\d+)/similar", p)) != null && m.equals("GET")) return similar(Long.parseLong(x.group(1)));
        if ((x = match("/vintages/(\\d+)", p)) != null && m.equals("GET")) return vintageJson(vintage(Long.parseLong(x.group(1))));
        if ((x = match("/wines/(\\d+)/vintages", p)) != null && m.equals("GET")) return wineVintages(Long.parseLong(x.group(1)));
        if ((x = match("/users/(\\d+)/recommendations", p)) != null && m.equals("GET")) { r.own(x.group(1)); return recommendations(r.user(), r); }
        if ((x = match("/users/(\\d+)/toplists", p)) != null && m.equals("GET")) return topLists(r.q("type"), r.q("country_code"), "true".equals(r.q("include_items")));
        if ((x = match("/toplists/(\\d+)", p)) != null && m.equals("GET")) return topList(find("toplists", Long.parseLong(x.group(1))), true);
        if (m.equals("GET") && p.equals("/market/messages/random")) return marketMessages(r.q("country_code"), r.q("state_code"));
        if (m.equals("GET") && p.equals("/wine_styles")) return seed.getAsJsonArray("wine_styles");
        if (m.equals("GET") && p.equals("/explore/vintages")) return explore(r);
        if (m.equals("GET") && match("/images/[\\w-]+\\.png", p) != null) return PNG;
        throw new HttpError(404, "No such call: " + m + " " + p);
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static int intOr(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Data lookups

    private JsonObject find(String table, long id) throws HttpError {
        for (JsonElement e : seed.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new HttpError(404, "No " + table + " with id " + id);
    }

    private List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject vintage(long id) throws HttpError {
        return find("vintages", id);
    }

    private JsonObject wine(long id) throws HttpError {
        return find("wines", id);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static BigDecimal money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
    }

    private String currency(String country) {
        JsonObject c = seed.getAsJsonObject("countries").getAsJsonObject(country);
        return c == null ? "USD" : c.get("currency").getAsString();
    }

    private boolean hasStates(String country) {
        JsonObject c = seed.getAsJsonObject("countries").getAsJsonObject(country);
        return c != null && c.getAsJsonObject("states").size() > 0;
    }

    private BigDecimal taxRate(String country, String state) {
        JsonObject c = country == null ? null : seed.getAsJsonObject("countries").getAsJsonObject(country);
        if (c == null) {
            return BigDecimal.ZERO;
        }
        JsonObject states = c.getAsJsonObject("states");
        if (state != null && states.has(state.toUpperCase(Locale.US))) {
            return states.get(state.toUpperCase(Locale.US)).getAsBigDecimal();
        }
        return c.get("tax_rate").getAsBigDecimal();
    }

    private static byte[] png(int width, int height, int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String isoDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    // ---------------------------------------------------------------------------------------
    // JSON the app reads

    private JsonObject image(String name) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/images/" + name;
        JsonObject variations = new JsonObject();
        for (String size : new String[]{"large", "medium", "small", "label_large", "label_medium", "bottle_large", "bottle_medium"}) {
            variations.addProperty(size, base + "-" + size + ".png");
        }
        JsonObject image = new JsonObject();
        image.addProperty("location", base + ".png");
        image.add("variations", variations);
        return image;
    }

    private JsonObject vintageJson(JsonObject v) throws HttpError {
        JsonObject w = wine(v.get("wine_id").getAsLong());
        JsonObject wine = w.deepCopy();
        wine.add("image", image("wine-" + w.get("id").getAsLong()));
        wine.add("grapes", wine.remove("grape_ids"));
        wine.add("foods", wine.remove("food_ids"));
        JsonObject json = new JsonObject();
        json.addProperty("id", v.get("id").getAsLong());
        json.addProperty("year", v.get("year").getAsInt());
        json.addProperty("name", w.getAsJsonObject("winery").get("name").getAsString() + " " + w.get("name").getAsString() + " " + v.get("year").getAsInt());
        json.addProperty("wine_id", w.get("id").getAsLong());
        json.add("wine", wine);
        JsonObject statistics = new JsonObject();
        statistics.addProperty("ratings_average", v.get("ratings_average").getAsFloat());
        statistics.addProperty("ratings_count", v.get("ratings_count").getAsInt());
        json.add("statistics", statistics);
        json.add("image", image("vintage-" + v.get("id").getAsLong()));
        return json;
    }

    private JsonObject merchantJson(JsonObject m) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"id", "name", "country", "state", "status"}) {
            json.add(key, m.get(key));
        }
        json.add("image", image("merchant-" + m.get("id").getAsLong()));
        return json;
    }

    private JsonObject priceJson(JsonObject p) throws HttpError {
        JsonObject merchant = find("merchants", p.get("merchant_id").getAsLong());
        JsonObject json = new JsonObject();
        json.addProperty("id", p.get("id").getAsLong());
        json.addProperty("bottle_type_id", p.get("bottle_type_id").getAsLong());
        json.addProperty("amount", p.get("amount").getAsFloat());
        json.add("discount_from_price", p.get("discount_from_price"));
        json.addProperty("currency", currency(merchant.get("country").getAsString()));
        json.addProperty("url", url() + "prices/" + p.get("id").getAsLong());
        return json;
    }

    private JsonObject user(long id) throws HttpError {
        JsonObject u = find("users", id);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("alias", str(u, "alias"));
        json.addProperty("email", str(u, "email"));
        json.addProperty("country", str(u, "country"));
        json.add("premium_subscription", subscription(id));
        return json;
    }

    // ---------------------------------------------------------------------------------------
    // Sign-in

    private JsonObject token(Map<String, List<String>> form) throws HttpError {
        // The client id and secret must match one seed client, or the call answers 401 before any
        // grant is looked at; a grant that finds no user answers 401 too.
        boolean knownClient = false;
        for (JsonObject client : all("clients")) {
            knownClient |= client.get("id").getAsString().equals(first(form, "client_id"))
                    && client.get("secret").getAsString().equals(first(form, "client_secret"));
        }
        if (!knownClient) {
            throw new HttpError(401, "Unknown client");
        }
        String grant = String.valueOf(first(form, "grant_type"));
        Long userId = null;
        if (grant.equals("password")) {
            for (JsonObject u : all("users")) {
                if (u.get("email").getAsString().equalsIgnoreCase(String.valueOf(first(form, "username")))
                        && u.get("password").getAsString().equals(first(form, "password"))) {
                    userId = u.get("id").getAsLong();
                }
            }
        } else if (grant.equals("external")) {
            String provider = first(form, "provider");
            String externalId = first(form, "external_id");
            String externalToken = first(form, "external_access_token");
            if (("facebook".equals(provider) || "google".equals(provider)) && externalToken != null && !externalToken.isEmpty()) {
                String key = "facebook".equals(provider) ? "facebook_id" : "google_id";
                for (JsonObject u : all("users")) {
                    if (u.get(key).getAsString().equals(externalId)) {
                        userId = u.get("id").getAsLong();
                    }
                }
            }
        } else if (grant.equals("refresh_token")) {
            // remove makes each refresh token single-use; the access token issued alongside it
            // stays valid until its own hour ends.
            userId = refreshTokens.remove(String.valueOf(first(form, "refresh_token")));
        }
        if (userId == null) {
            throw new HttpError(401, "Sign-in refused");
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        JsonObject json = new JsonObject();
        json.addProperty("access_token", access);
        json.addProperty("refresh_token", refresh);
        json.addProperty("token_type", "bearer");
        accessExpires.put(access, System.currentTimeMillis() / 1000 + 3600);
        json.addProperty("expires", accessExpires.get(access));
        json.addProperty("user_id", userId);
        return json;
    }

    // ---------------------------------------------------------------------------------------
    // Carts and orders

    private JsonObject cart(Req r, String id) throws HttpError {
        // The cart is looked up before the user is checked, so on GET and PUT a missing cart
        // answers 404 even without sign-in; checkout calls r.user() first, so there it answers
        // 401.
        JsonObject cart = carts.get(Long.parseLong(id));
        if (cart == null) {
            throw new HttpError(404, "No cart with id " + id);
        }
        if (cart.get("user_id").getAsLong() != r.user()) {
            throw new HttpError(403, "Not your cart");
        }
        return cart;
    }

    private JsonArray userCarts(long userId) throws HttpError {
        JsonArray list = new JsonArray();
        for (JsonObject cart : carts.values()) {
            if (cart.get("user_id").getAsLong() == userId) {
                list.add(cartJson(cart));
            }
        }
        return list;
    }

    /** Adds (or, with a negative count, takes away) bottles of a price to the user's cart of its merchant. */
    private JsonObject addToCart(long userId, Map<String, List<String>> form) throws HttpError {
        JsonObject price = find("prices", Long.parseLong(String.valueOf(first(form, "price_id"))));
        int count = intOr(first(form, "bottle_count"), 1);
        long merchantId = price.get("merchant_id").getAsLong();
        JsonObject cart = null;
        // Carts are found by scanning all of them for this user and merchant; if several match,
        // the last one is used.
        for (JsonObject c : carts.values()) {
            if (c.get("user_id").getAsLong() == userId && c.get("merchant_id").getAsLong() == merchantId) {
                cart = c;
            }
        }
        if (cart == null) {
            cart = new JsonObject();
            cart.addProperty("id", nextId++);
            cart.addProperty("user_id", userId);
            cart.addProperty("merchant_id", merchantId);
            cart.addProperty("express_shipping", false);
            cart.add("items", new JsonArray());
            carts.put(cart.get("id").getAsLong(), cart);
        }
        JsonObject line = null;
        for (JsonElement e : cart.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("price_id").getAsLong() == price.get("id").getAsLong()) {
                line = e.getAsJsonObject();
            }
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("price_id", price.get("id").getAsLong());
            line.addProperty("bottle_count", 0);
            cart.getAsJsonArray("items").add(line);
        }
        // Counts add up, and a line at zero or below is dropped: 2 bottles followed by -3 removes
        // the line while the cart stays, possibly empty.
        line.addProperty("bottle_count", line.get("bottle_count").getAsInt() + count);
        if (line.get("bottle_count").getAsInt() <= 0) {
            cart.getAsJsonArray("items").remove(line);
        }
        return cartJson(cart);
    }

    private JsonObject updateCart(JsonObject cart, JsonObject body) throws HttpError {
        // A PUT replaces coupon_code and shipping_state, so a body without them clears them.
        // shipping_country changes only when given as non-null, and express_shipping is false
        // unless sent as true.
        cart.add("coupon_code", body.has("coupon_code") ? body.get("coupon_code") : JsonNull.INSTANCE);
        if (body.has("shipping_country") && !body.get("shipping_country").isJsonNull()) {
            cart.add("shipping_country", body.get("shipping_country"));
        }
        cart.add("shipping_state", body.has("shipping_state") ? body.get("shipping_state") : JsonNull.INSTANCE);
        cart.addProperty("express_shipping", body.has("express_shipping") && body.get("express_shipping").getAsBoolean());
        return cartJson(cart);
    }

    /** The amounts of a cart, for a member or not, with or without a coupon. */
    private final class Totals {
        final List<JsonObject> items = new ArrayList<>();
        BigDecimal subtotal = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;
        BigDecimal shipping = BigDecimal.ZERO;
        BigDecimal tax = BigDecimal.ZERO;
        int bottles;
        JsonObject coupon;
        String shippingMessage;
        boolean valid = true;
        String invalidCode;
        String invalidMessage;

        BigDecimal total() {
            return subtotal.subtract(discount).add(shipping).add(tax);
        }

        JsonObject amounts() {
            JsonObject json = new JsonObject();
            json.addProperty("subtotal_amount", subtotal);
            json.addProperty("shipping_amount", shipping);
            json.addProperty("tax_amount", tax);
            json.addProperty("total_amount", total());
            json.addProperty("shipping_message", shippingMessage);
            json.addProperty("total_bottle_count", bottles);
            json.add("coupon_discount", coupon);
            return json;
        }
    }

    private Totals totals(JsonObject cart, String couponCode, boolean premium) throws HttpError {
        Totals t = new Totals();
        JsonObject merchant = find("merchants", cart.get("merchant_id").getAsLong());
        String country = str(cart, "shipping_country");
        if (country == null) {
            country = merchant.get("country").getAsString();
        }
        for (JsonElement e : cart.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject price = find("prices", line.get("price_id").getAsLong());
            int count = line.get("bottle_count").getAsInt();
            int minimum = price.get("minimum_bottle_count").getAsInt();
            int increment = price.get("increment").getAsInt();
            BigDecimal subtotal = money(price.get("amount").getAsDouble()).multiply(BigDecimal.valueOf(count));
            JsonObject item = new JsonObject();
            item.addProperty("id", line.get("price_id").getAsLong());
            item.addProperty("price_id", price.get("id").getAsLong());
            item.addProperty("bottle_count", count);
            item.addProperty("minimum_bottle_count", minimum);
            item.addProperty("increment", increment);
            item.addProperty("bottle_type_id", price.get("bottle_type_id").getAsLong());
            item.add("price", priceJson(price));
            item.addProperty("subtotal_amount", subtotal);
            item.add("vintage", vintageJson(vintage(price.get("vintage_id").getAsLong())));
            // A line counts only at the minimum plus whole increments: with minimum 6 and
            // increment 3, 6 and 9 are valid but 7 is not. Invalid lines are still listed but add
            // nothing to subtotal or bottles.
            boolean valid = count >= minimum && (count - minimum) % increment == 0;
            item.addProperty("valid", valid);
            if (!valid) {
                item.addProperty("invalid_message", "Order " + minimum + " bottles or more, in steps of " + increment);
            } else {
                t.subtotal = t.subtotal.add(subtotal);
                t.bottles += count;
            }
            t.items.add(item);
        }
        if (couponCode != null && !couponCode.isEmpty()) {
            t.coupon = new JsonObject();
            JsonObject found = null;
            for (JsonObject c : all("coupons")) {
                // Codes match ignoring case; the coupon's minimum is checked against the subtotal
                // before any discount.
                if (c.get("code").getAsString().equalsIgnoreCase(couponCode)) {
                    found = c;
                }
            }
            String refusal = null;
            if (found == null) {
                refusal = "The code " + couponCode + " is not valid";
            } else if (!found.getAsJsonArray("countries").contains(new com.google.gson.JsonPrimitive(country))) {
                refusal = "The code " + couponCode + " is not valid in this country";
            } else if (t.subtotal.compareTo(money(found.get("minimum_subtotal").getAsDouble())) < 0) {
                refusal = "The code " + couponCode + " needs a subtotal of at least " + money(found.get("minimum_subtotal").getAsDouble());
            }
            if (refusal != null) {
                t.coupon.addProperty("code", "");
                t.coupon.addProperty("message", refusal);
                t.coupon.addProperty("total_amount", BigDecimal.ZERO);
            } else {
                // Percent coupons take that share rounded half-up to cents (10 on 80.00 gives
                // 8.00); fixed coupons are capped at the subtotal.
                t.discount = found.has("percent")
                        ? t.subtotal.multiply(found.get("percent").getAsBigDecimal()).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                        : money(found.get("amount").getAsDouble()).min(t.subtotal);
                t.coupon.addProperty("code", found.get("code").getAsString());
                t.coupon.addProperty("message", "You save " + t.discount);
                t.coupon.addProperty("total_amount", t.discount);
            }
        }
        // Shipping is settled in this order. A country the merchant does not serve makes the cart
        // invalid. Then comes express, which is charged even to Premium members, then free
        // shipping for Premium, then free shipping from the merchant's threshold, and otherwise
        // its flat amount.
        boolean ships = merchant.getAsJsonArray("ships_to").contains(new com.google.gson.JsonPrimitive(country));
        if (!ships) {
            t.valid = false;
            t.invalidCode = "no_shipping_country";
            t.invalidMessage = merchant.get("name").getAsString() + " does not ship to " + country.toUpperCase(Locale.US);
        } else if (cart.get("express_shipping").getAsBoolean() && seed.getAsJsonObject("express_shipping").has(country)) {
            t.shipping = money(seed.getAsJsonObject("express_shipping").getAsJsonObject(country).get("price").getAsDouble());
            t.shippingMessage = "Express shipping";
        } else if (premium) {
            t.shippingMessage = "Free shipping for Premium members";
        } else if (t.subtotal.compareTo(money(merchant.get("free_shipping_from").getAsDouble())) >= 0) {
            t.shippingMessage = "Free shipping";
        } else {
            t.shipping = money(merchant.get("shipping_amount").getAsDouble());
            t.shippingMessage = "Free shipping from " + money(merchant.get("free_shipping_from").getAsDouble());
        }
        if (t.valid && str(cart, "shipping_state") == null && hasStates(country)) {
            t.valid = false;
            t.invalidCode = "no_shipping_state";
            t.invalidMessage = "Add the state of the shipping address";
        }
        if (t.bottles == 0) {
            t.valid = false;
            t.invalidCode = "empty";
            t.invalidMessage = "The cart has no valid items";
        }
        // Tax is on subtotal less discount, never on shipping, with the rate used as a fraction:
        // 100.00 less 10.00 at 0.08 gives 7.20.
        t.tax = t.subtotal.subtract(t.discount).multiply(taxRate(country, str(cart, "shipping_state"))).setScale(2, RoundingMode.HALF_UP);
        return t;
    }

    private boolean isPremium(long userId) {
        JsonObject s = subscriptions.get(userId);
        return s != null && s.get("name").getAsString().startsWith("Premium");
    }

    private JsonObject cartJson(JsonObject cart) throws HttpError {
        long userId = cart.get("user_id").getAsLong();
        Totals t = totals(cart, str(cart, "coupon_code"), isPremium(userId));
        Totals premium = totals(cart, null, true);
        JsonObject merchant = find("merchants", cart.get("merchant_id").getAsLong());
        JsonObject json = t.amounts();
        json.addProperty("id", cart.get("id").getAsLong());
        json.addProperty("valid", t.valid);
        json.addProperty("invalid_code", t.invalidCode);
        json.addProperty("invalid_message", t.invalidMessage);
        json.addProperty("currency", currency(merchant.get("country").getAsString()));
        json.addProperty("shipping_country", str(cart, "shipping_country") != null ? str(cart, "shipping_country") : merchant.get("country").getAsString());
        json.addProperty("shipping_state", str(cart, "shipping_state"));
        json.addProperty("express_shipping", cart.get("express_shipping").getAsBoolean());
        json.addProperty("merchant_id", merchant.get("id").getAsLong());
        json.add("merchant", merchantJson(merchant));
        JsonArray items = new JsonArray();
        for (JsonObject item : t.items) {
            items.add(item);
        }
        json.add("items", items);
        json.add("price_with_premium", premium.amounts());
        return json;
    }

    private JsonObject checkout(long userId, JsonObject cart, JsonObject order) throws HttpError {
        String coupon = order.has("coupon_code") && !order.get("coupon_code").isJsonNull() ? order.get("coupon_code").getAsString() : null;
        Totals t = totals(cart, coupon, isPremium(userId));
        // Checks run in this order: cart validity, shipping name and address, card token (each
        // 422), seen_total (409), then the charge (402). Nothing changes unless all of them pass.
        if (!t.valid) {
            throw new HttpError(422, t.invalidMessage);
        }
        JsonObject shipping = order.has("shipping") && order.get("shipping").isJsonObject() ? order.getAsJsonObject("shipping") : null;
        if (shipping == null || !shipping.has("address") || shipping.get("address").isJsonNull() || str(shipping, "name") == null) {
            throw new HttpError(422, "A shipping name and address are needed");
        }
        JsonObject payment = order.has("payment") && order.get("payment").isJsonObject() ? order.getAsJsonObject("payment") : new JsonObject();
        if (str(payment, "stripe_token") == null) {
            throw new HttpError(422, "A card is needed");
        }
        if (!order.has("seen_total") || order.get("seen_total").isJsonNull()
                || order.get("seen_total").getAsBigDecimal().compareTo(t.total()) != 0) {
            throw new HttpError(409, "The total changed to " + t.total() + ", please review your order");
        }
        if (!chargesPaid) {
            throw new HttpError(402, "Your card was declined");
        }
        JsonObject merchant = find("merchants", cart.get("merchant_id").getAsLong());
        JsonObject placed = new JsonObject();
        placed.addProperty("id", "PO-" + (nextId++));
        placed.addProperty("status", "Confirmed");
        placed.addProperty("user_id", userId);
        placed.addProperty("created_at", isoDate(new Date()));
        placed.addProperty("confirmed_at", isoDate(new Date()));
        placed.addProperty("currency_code", currency(merchant.get("country").getAsString()));
        placed.addProperty("items_total_sum", t.subtotal);
        placed.addProperty("coupon_discount_sum", t.discount);
        placed.addProperty("items_shipping_sum", t.shipping);
        placed.addProperty("items_tax_sum", t.tax);
        placed.addProperty("items_units_sum", t.bottles);
        placed.add("merchant", merchantJson(merchant));
        placed.add("shipping", shipping);
        JsonObject billing = payment.deepCopy();
        billing.remove("stripe_token");
        placed.add("billing", billing);
        JsonArray items = new JsonArray();
        for (JsonObject item : t.items) {
            if (item.get("valid").getAsBoolean()) {
                JsonObject line = new JsonObject();
                line.addProperty("price_id", item.get("price_id").getAsLong());
                line.addProperty("unit_count", item.get("bottle_count").getAsInt());
                line.add("unit_price", item.getAsJsonObject("price").get("amount"));
                line.add("total_amount", item.get("subtotal_amount"));
                line.add("vintage", item.get("vintage"));
                items.add(line);
            }
        }
        placed.add("items", items);
        orders.add(0, placed);
        carts.remove(cart.get("id").getAsLong());
        return placed;
    }

    private JsonArray purchaseOrders(long userId, int start, int limit) {
        JsonArray list = new JsonArray();
        int seen = 0;
        for (JsonObject order : orders) {
            // seen counts only this user's orders, because && stops before it for others; orders
            // are newest first, so start=2 and limit=1 give the user's third newest order.
            if (order.get("user_id").getAsLong() == userId && seen++ >= start && list.size() < limit) {
                list.add(order);
            }
        }
        return list;
    }

    private JsonObject expressShipping(String country) throws HttpError {
        JsonObject express = seed.getAsJsonObject("express_shipping");
        if (country == null || !express.has(country)) {
            throw new HttpError(404, "No express shipping to " + country);
        }
        JsonObject json = new JsonObject();
        json.addProperty("country_code", country);
        json.add("price", express.getAsJsonObject(country).get("price"));
        json.add("currency_code", express.getAsJsonObject(country).get("currency"));
        return json;
    }

    // ---------------------------------------------------------------------------------------
    // Premium

    private JsonObject subscription(long userId) {
        JsonObject s = subscriptions.get(userId);
        // The first look at any user stores a "None" record, which subscribe later edits in place;
        // callers get a copy with the plans added.
        if (s == null) {
            s = new JsonObject();
            s.addProperty("id", userId);
            s.addProperty("name", "None");
            s.addProperty("can_trial", true);
            s.addProperty("trial_period", seed.getAsJsonObject("premium").get("trial_period").getAsInt());
            s.addProperty("auto_renewable", false);
            s.add("customer_id", JsonNull.INSTANCE);
            s.add("valid_until", JsonNull.INSTANCE);
            subscriptions.put(userId, s);
        }
        JsonObject json = s.deepCopy();
        json.add("available_plans", seed.getAsJsonObject("premium").getAsJsonArray("plans").deepCopy());
        return json;
    }

    private JsonObject subscribe(long userId, JsonObject body) throws HttpError {
        JsonObject current = subscription(userId);
        if (current.get("name").getAsString().startsWith("Premium")) {
            throw new HttpError(409, "Already a Premium member");
        }
        String period = str(body, "renewal_period");
        JsonObject plan = null;
        for (JsonElement p : seed.getAsJsonObject("premium").getAsJsonArray("plans")) {
            if (p.getAsJsonObject().get("renewal_period").getAsString().equals(period)) {
                plan = p.getAsJsonObject();
            }
        }
        if (plan == null) {
            throw new HttpError(422, "No plan renews every " + period);
        }
        if (str(body, "stripe_token") == null) {
            throw new HttpError(422, "A card is needed");
        }
        if (!chargesPaid) {
            throw new HttpError(402, "Your card was declined");
        }
        // A trial needs both use_trial and can_trial. can_trial is then false for good, since
        // cancelling does not restore it.
        boolean trial = body.has("use_trial") && body.get("use_trial").getAsBoolean() && current.get("can_trial").getAsBoolean();
        int days = trial ? current.get("trial_period").getAsInt() : PREMIUM_DAYS;
        JsonObject s = subscriptions.get(userId);
        s.addProperty("name", trial ? "Premium_Trial" : "Premium");
        s.addProperty("can_trial", false);
        s.addProperty("auto_renewable", true);
        s.addProperty("customer_id", "cus_" + userId + "_" + (nextId++));
        s.addProperty("valid_until", isoDate(new Date(System.currentTimeMillis() + days * 86400000L)));
        return subscription(userId);
    }

    private void cancelSubscription(long userId) throws HttpError {
        JsonObject s = subscriptions.get(userId);
        if (s == null || !s.get("name").getAsString().startsWith("Premium")) {
            throw new HttpError(404, "No Premium subscription to cancel");
        }
        s.addProperty("name", "None");
        s.addProperty("auto_renewable", false);
        s.add("valid_until", JsonNull.INSTANCE);
    }

    // ---------------------------------------------------------------------------------------
    // Prices

    private List<JsonObject> pricesOf(long vintageId, String country) throws HttpError {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject price : all("prices")) {
            JsonObject merchant = find("merchants", price.get("merchant_id").getAsLong());
            if (price.get("vintage_id").getAsLong() == vintageId
                    && (country == null || merchant.getAsJsonArray("ships_to").contains(new com.google.gson.JsonPrimitive(country)))) {
                list.add(price);
            }
        }
        return list;
    }

    private JsonObject checkoutPrices(long vintageId, String country) throws HttpError {
        vintage(vintageId);
        Map<Long, JsonObject> byMerchant = new LinkedHashMap<>();
        for (JsonObject price : pricesOf(vintageId, country == null || country.isEmpty() ? null : country)) {
            long merchantId = price.get("merchant_id").getAsLong();
            if (!byMerchant.containsKey(merchantId)) {
                JsonObject entry = new JsonObject();
                entry.add("merchant", merchantJson(find("merchants", merchantId)));
                entry.add("prices", new JsonArray());
                byMerchant.put(merchantId, entry);
            }
            byMerchant.get(merchantId).getAsJsonArray("prices").add(priceJson(price));
        }
        JsonArray merchants = new JsonArray();
        for (JsonObject entry : byMerchant.values()) {
            merchants.add(entry);
        }
        JsonObject json = new JsonObject();
        json.addProperty("vintage_id", vintageId);
        json.add("merchants_with_prices", merchants);
        return json;
    }

    private JsonObject calculate(long priceId, Req r) throws HttpError {
        JsonObject price = find("prices", priceId);
        JsonObject merchant = find("merchants", price.get("merchant_id").getAsLong());
        int minimum = price.get("minimum_bottle_count").getAsInt();
        int increment = price.get("increment").getAsInt();
        int units = intOr(r.q("unit_count"), minimum);
        // Rounds up to the next allowed quantity: minimum 6, increment 3 and unit_count 8 give 6 +
        // ((2 + 2) / 3) * 3 = 9. Anything at or below the minimum gives the minimum.
        int quantity = units <= minimum ? minimum : minimum + ((units - minimum + increment - 1) / increment) * increment;
        BigDecimal unit = money(price.get("amount").getAsDouble());
        BigDecimal subtotal = unit.multiply(BigDecimal.valueOf(quantity));
        boolean premium = "true".equals(r.q("assume_premium")) || (r.userId != null && isPremium(r.userId));
        // Unlike totals, no coupon or express shipping applies here, and tax is on the whole
        // subtotal.
        BigDecimal shipping = premium || subtotal.compareTo(money(merchant.get("free_shipping_from").getAsDouble())) >= 0
                ? BigDecimal.ZERO.setScale(2) : money(merchant.get("shipping_amount").getAsDouble());
        String country = r.q("country_code") == null || r.q("country_code").isEmpty() ? merchant.get("country").getAsString() : r.q("country_code");
        BigDecimal tax = subtotal.multiply(taxRate(country, r.q("state_code"))).setScale(2, RoundingMode.HALF_UP);
        JsonObject json = new JsonObject();
        json.addProperty("price_id", priceId);
        json.addProperty("quantity", quantity);
        json.addProperty("unit_price", unit);
        json.addProperty("subtotal_amount", subtotal);
        json.addProperty("shipping_amount", shipping);
        json.addProperty("tax_amount", tax);
        json.addProperty("total_amount", subtotal.add(shipping).add(tax));
        json.addProperty("currency", currency(merchant.get("country").getAsString()));
        return json;
    }

    private JsonObject priceAvailability(List<String> ids, String country) throws HttpError {
        JsonObject vintages = new JsonObject();
        List<String> all = new ArrayList<>();
        if (ids != null) {
            // vintage_ids may repeat, and each value may be a comma list; blank parts are skipped.
            for (String id : ids) {
                Collections.addAll(all, id.split(","));
            }
        }
        for (String id : all) {
            if (id.trim().isEmpty()) {
                continue;
            }
            long vintageId = Long.parseLong(id.trim());
            JsonObject best = null;
            for (JsonObject price : pricesOf(vintageId, country == null || country.isEmpty() ? null : country)) {
                // The cheapest price wins; on a tie the first in seed order stays.
                if (best == null || price.get("amount").getAsDouble() < best.get("amount").getAsDouble()) {
                    best = price;
                }
            }
            JsonObject entry = new JsonObject();
            JsonObject v = new JsonObject();
            v.addProperty("id", vintageId);
            entry.add("vintage", v);
            entry.addProperty("available", best != null);
            entry.add("price", best == null ? JsonNull.INSTANCE : priceJson(best));
            if (best != null) {
                entry.add("merchant", merchantJson(find("merchants", best.get("merchant_id").getAsLong())));
            }
            vintages.add(String.valueOf(vintageId), entry);
        }
        JsonObject json = new JsonObject();
        json.add("vintages", vintages);
        return json;
    }

    // ---------------------------------------------------------------------------------------
    // Vintages, lists and the market

    private JsonArray wineVintages(long wineId) throws HttpError {
        wine(wineId);
        JsonArray list = new JsonArray();
        for (JsonObject v : all("vintages")) {
            if (v.get("wine_id").getAsLong() == wineId) {
                list.add(vintageJson(v));
            }
        }
        return list;
    }

    /** Vintages of other wines of the same type, the closest in rating first. */
    private JsonArray similar(long vintageId) throws HttpError {
        final JsonObject v = vintage(vintageId);
        int type = wine(v.get("wine_id").getAsLong()).get("type_id").getAsInt();
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonObject other : all("vintages")) {
            if (other.get("wine_id").getAsLong() != v.get("wine_id").getAsLong()
                    && wine(other.get("wine_id").getAsLong()).get("type_id").getAsInt() == type) {
                candidates.add(other);
            }
        }
        final double rating = v.get("ratings_average").getAsDouble();
        Collections.sort(candidates, (a, b) -> Double.compare(Math.abs(a.get("ratings_average").getAsDouble() - rating),
                Math.abs(b.get("ratings_average").getAsDouble() - rating)));
        JsonArray list = new JsonArray();
        for (JsonObject other : candidates) {
            list.add(vintageJson(other));
        }
        return list;
    }

    private JsonObject reviews(String ids) throws HttpError {
        JsonObject json = new JsonObject();
        if (ids == null) {
            return json;
        }
        for (String id : ids.split(",")) {
            long vintageId = Long.parseLong(id.trim());
            JsonArray list = new JsonArray();
            for (JsonObject review : all("reviews")) {
                if (review.get("vintage_id").getAsLong() == vintageId) {
                    list.add(review);
                }
            }
            json.add(String.valueOf(vintageId), list);
        }
        return json;
    }

    /** Vintages priced within the range in the user's country, the best rated first. */
    private JsonArray recommendations(long userId, Req r) throws HttpError {
        String country = find("users", userId).get("country").getAsString();
        double min = r.q("min_price") == null ? 0 : Double.parseDouble(r.q("min_price"));
        double max = r.q("max_price") == null ? Double.MAX_VALUE : Double.parseDouble(r.q("max_price"));
        int limit = intOr(r.q("limit"), 20);
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject v : all("vintages")) {
            for (JsonObject price : pricesOf(v.get("id").getAsLong(), country)) {
                double amount = price.get("amount").getAsDouble();
                if (amount >= min && amount <= max && !picked.contains(v)) {
                    picked.add(v);
                }
            }
        }
        Collections.sort(picked, (a, b) -> Double.compare(b.get("ratings_average").getAsDouble(), a.get("ratings_average").getAsDouble()));
        JsonArray list = new JsonArray();
        for (JsonObject v : picked.subList(0, Math.min(limit, picked.size()))) {
            list.add(vintageJson(v));
        }
        return list;
    }

    private JsonArray topLists(String type, String country, boolean includeItems) throws HttpError {
        JsonArray list = new JsonArray();
        for (JsonObject topList : all("toplists")) {
            if ((type == null || type.equals(topList.get("type").getAsString()))
                    && (country == null || country.isEmpty() || country.equals(topList.get("country").getAsString()))) {
                list.add(topList(topList, includeItems));
            }
        }
        return list;
    }

    private JsonObject topList(JsonObject topList, boolean includeItems) throws HttpError {
        JsonObject json = new JsonObject();
        json.addProperty("id", topList.get("id").getAsLong());
        json.addProperty("name", topList.get("name").getAsString());
        json.addProperty("type", topList.get("type").getAsString());
        json.addProperty("country", topList.get("country").getAsString());
        json.add("level", topList.get("level"));
        json.add("image", image("toplist-" + topList.get("id").getAsLong()));
        if (includeItems) {
            JsonArray items = new JsonArray();
            int rank = 1;
            for (JsonElement id : topList.getAsJsonArray("vintage_ids")) {
                JsonObject item = new JsonObject();
                item.addProperty("rank", rank++);
                item.add("vintage", vintageJson(vintage(id.getAsLong())));
                items.add(item);
            }
            json.add("items", items);
        }
        return json;
    }

    private static List<String> list(Req r, String name) {
        List<String> values = new ArrayList<>();
        if (r.query.get(name) != null) {
            for (String value : r.query.get(name)) {
                for (String part : value.split(",")) {
                    if (!part.trim().isEmpty()) {
                        values.add(part.trim());
                    }
                }
            }
        }
        return values;
    }

    private static boolean anyIn(JsonObject wine, String key, List<String> wanted) {
        if (wanted.isEmpty()) {
            return true;
        }
        for (JsonElement e : wine.getAsJsonArray(key)) {
            if (wanted.contains(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The explorer search: vintages whose wine has one of the types, styles, grapes, foods and
     * region countries asked for (an empty filter takes all), of one of the years, rated at least
     * min_rating, with a price in the currency between min_price and max_price; the best rated
     * first.
     */
    private JsonObject explore(Req r) throws HttpError {
        List<String> types = list(r, "wine_type_ids");
        List<String> styles = list(r, "wine_style_ids");
        List<String> grapes = list(r, "grape_ids");
        List<String> countries = list(r, "country_codes");
        List<String> foods = list(r, "food_ids");
        List<String> years = list(r, "wine_years");
        String currency = r.q("currency_code");
        double min = r.q("min_price") == null ? 0 : Double.parseDouble(r.q("min_price"));
        double max = r.q("max_price") == null ? Double.MAX_VALUE : Double.parseDouble(r.q("max_price"));
        double rating = r.q("min_rating") == null ? 0 : Double.parseDouble(r.q("min_rating"));
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject v : all("vintages")) {
            JsonObject w = wine(v.get("wine_id").getAsLong());
            boolean priced = false;
            for (JsonObject price : pricesOf(v.get("id").getAsLong(), null)) {
                String priceCurrency = currency(find("merchants", price.get("merchant_id").getAsLong()).get("country").getAsString());
                double amount = price.get("amount").getAsDouble();
                // One price in the asked currency and range is enough; with no currency_code, any
                // currency counts.
                priced |= (currency == null || currency.equals(priceCurrency)) && amount >= min && amount <= max;
            }
            if (priced && v.get("ratings_average").getAsDouble() >= rating
                    && (types.isEmpty() || types.contains(w.get("type_id").getAsString()))
                    && (styles.isEmpty() || styles.contains(w.get("style_id").getAsString()))
                    && (countries.isEmpty() || countries.contains(w.getAsJsonObject("region").get("country").getAsString()))
                    && (years.isEmpty() || years.contains(v.get("year").getAsString()))
                    && anyIn(w, "grape_ids", grapes) && anyIn(w, "food_ids", foods)) {
                matches.add(v);
            }
        }
        Collections.sort(matches, (a, b) -> Double.compare(b.get("ratings_average").getAsDouble(), a.get("ratings_average").getAsDouble()));
        JsonArray list = new JsonArray();
        for (JsonObject v : matches) {
            list.add(vintageJson(v));
        }
        JsonObject json = new JsonObject();
        json.addProperty("records_matched", matches.size());
        json.add("matches", list);
        return json;
    }

    /** The country's messages for the state (and those for any state), each call starting at the next one. */
    private JsonArray marketMessages(String country, String state) {
        List<String> texts = new ArrayList<>();
        for (JsonObject message : all("market_messages")) {
            String messageState = message.get("state").getAsString();
            // A message with an empty state fits any state; a null state matches only those
            // messages.
            if (message.get("country").getAsString().equals(country)
                    && (messageState.isEmpty() || messageState.equalsIgnoreCase(state))) {
                texts.add(message.get("text").getAsString());
            }
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < texts.size(); i++) {
            // Rotates by messageTurn: with three texts and turn 4 the list starts at index 1,
            // giving t1, t2, t0. With no texts the loop never runs, so it never divides by zero.
            list.add(texts.get((i + messageTurn) % texts.size()));
        }
        messageTurn++;
        return list;
    }

    private String help(String path) throws HttpError {
        Matcher article = match("/help/articles/(\\w+)", path);
        StringBuilder html = new StringBuilder("<html><body>");
        for (JsonObject a : all("help_articles")) {
            // A path that is not /help/articles/<id> lists every article; an unknown id gives an
            // empty page.
            if (article == null || a.get("id").getAsString().equals(article.group(1))) {
                html.append("<h1>").append(a.get("title").getAsString()).append("</h1><p>").append(a.get("body").getAsString()).append("</p>");
            }
        }
        return html.append("</body></html>").toString();
    }
}
