// Stand-in for the app's own backend: the REST API behind the Retrofit interfaces in
// ooo/just/data/datasources (auth, api and search hosts), written from the app's callers.
package ooo.just.stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A working stand-in for the app's own server, on 127.0.0.1 only. It serves three bases on one
 * port, as the app's RemoteConfig names them: {@code api/} (apiUrl), {@code search/} (searchUrl)
 * and {@code auth/} (authUrl), checks each request's HMAC Signature header, signs users in with
 * codes it "sends" (written to its log and readable through {@link #lastCode}), issues JWT
 * access and refresh tokens, and stores what the app sends (in memory, optionally in a JSON
 * file) to answer from it. Paid things answer as for a user who has not paid; only the
 * in-process calls below change that.
 *
 * <p>In-process use (tests): {@code Backend backend = Backend.start(0, new Settings().hmacKey(key));
 * ... backend.apiUrl() ... backend.stop();}. As a program: {@link #main}.
 */
public final class Backend {
    /** The resource types the app's JSON:API reader knows (NetworkModule's list): only these go into "included". */
    static final Set<String> INCLUDABLE = Set.of(
            "sms_code_requests", "sms_code_responses", "countries", "cities", "levels", "disciplines",
            "leagues", "users", "users_settings", "sportsmen_profiles", "disciplines_ranks",
            "sport_clubs_sportsman_requests", "search_suggestions", "map-markers", "media_photos",
            "sport_clubs_settings", "sport_clubs", "sport_clubs_manager_profiles", "user_report_request",
            "support_discipline_requests", "sport_clubs_manager_invitations", "scheduled_payments",
            "purchases", "scheduled", "subscriptions", "subscriptions_levels", "users_subscriptions",
            "basketball_sportsman_careers", "fitness_sportsman_careers", "football_sportsman_careers",
            "ice_hockey_sportsman_careers", "rugby_sportsman_careers", "soccer_sportsman_careers",
            "volleyball_sportsman_careers", "csgo_sportsman_careers", "dota2_sportsman_careers",
            "league_of_legends_sportsman_careers", "overwatch_sportsman_careers", "valorant_sportsman_careers",
            "wow_sportsman_careers", "lineage2_sportsman_careers", "blade_and_soul_sportsman_careers",
            "revelation_online_sportsman_careers", "unsupported_discipline_sportsman_careers");

    interface Handler {
        Resp handle(Req req);
    }

    interface View {
        /** Adds what the server computes for this viewer to a resource about to be sent. */
        void render(Res stored, Map<String, Object> out, Res viewer);
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final boolean signedIn;
        final Handler handler;

        Route(String method, String pattern, boolean signedIn, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.signedIn = signedIn;
            this.handler = handler;
        }
    }

    final Settings settings;
    final Store store;
    final Auth auth;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, View> views = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private Backend(int port, Settings settings) throws IOException {
        if (settings.hmacKey == null || settings.hmacKey.isEmpty()) {
            throw new IllegalArgumentException("The HMAC key is not set (Settings.hmacKey, backend.hmacKey, BACKEND_HMAC_KEY)");
        }
        this.settings = settings;
        this.store = new Store(settings.dataFile);
        Dictionaries.load(store);
        store.load();
        Dictionaries.seed(store);
        this.auth = new Auth(this);
        new Dictionaries(this);
        Users users = new Users(this);
        new Careers(this, users);
        new Clubs(this, users);
        new Search(this, users);
        new Market(this);
        new Contacts(this, users);
        new Notifications(this);
        new Mining(this);
        new Subscriptions(this);
        new Internal(this, users);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
    }

    /** Starts the server on 127.0.0.1 and the given port (0: any free one). */
    public static Backend start(int port, Settings settings) {
        try {
            return new Backend(port, settings);
        } catch (IOException e) {
            throw new IllegalStateException("The backend stand-in could not start on port " + port, e);
        }
    }

    /** Runs the server with the settings of {@link Settings#fromEnvironment()} until the process ends. */
    public static void main(String[] args) {
        Settings settings = Settings.fromEnvironment();
        Backend backend = start(settings.port, settings);
        System.out.println("[backend] listening on " + backend.url()
                + " (apiUrl " + backend.apiUrl() + ", searchUrl " + backend.searchUrl() + ", authUrl " + backend.authUrl() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** What the app's RemoteConfig apiUrl should be. */
    public String apiUrl() {
        return url() + "api/";
    }

    /** What the app's RemoteConfig searchUrl should be. */
    public String searchUrl() {
        return url() + "search/";
    }

    /** What the app's RemoteConfig authUrl should be. */
    public String authUrl() {
        return url() + "auth/";
    }

    // ---- in-process calls for tests ----

    /** The last code the server "sent" by SMS, call or e-mail to this phone or address, or null. */
    public String lastCode(String phoneOrEmail) {
        synchronized (store) {
            return auth.lastCode(phoneOrEmail);
        }
    }

    /** The id of the user with this alias, or null. */
    public String userId(String alias) {
        synchronized (store) {
            Res user = Users.byAlias(store, alias);
            return user == null ? null : user.id;
        }
    }

    /** Makes every access token of this user invalid, so its next call answers 401 and the app refreshes. */
    public void expireAccessTokens(String alias) {
        synchronized (store) {
            auth.expireAccessTokens(requireUser(alias));
            store.save();
        }
    }

    /** Gives the user an active subscription to a plan of the catalogue (e.g. "pro") for the given days. */
    public void grantSubscription(String alias, String planId, int days) {
        synchronized (store) {
            Subscriptions.grant(store, requireUser(alias), planId, "each_month", Instant.now().plusSeconds(days * 86400L));
            store.save();
        }
    }

    /** Marks a scheduled payment (the id createPurchase answered) as paid, failed or canceled. */
    public void setPaymentStatus(String paymentId, String status) {
        synchronized (store) {
            Subscriptions.settle(store, paymentId, status);
            store.save();
        }
    }

    /** Sets the user's SAP balance. */
    public void setBalance(String alias, double balance) {
        synchronized (store) {
            Mining.wallet(store, requireUser(alias)).set("balance", balance);
            store.save();
        }
    }

    /** Gives the club (by alias) free ad slots. */
    public void grantAdsFreeSlots(String clubAlias, int count) {
        synchronized (store) {
            Res club = Clubs.byAlias(store, clubAlias);
            if (club == null) throw new IllegalArgumentException("No club " + clubAlias);
            club.set("_adsFreeSlotsCount", (long) count);
            store.save();
        }
    }

    /** Gives the user free tournament slots. */
    public void grantTournamentsFreeSlots(String alias, int count) {
        synchronized (store) {
            requireUser(alias).set("_tournamentsFreeSlotsCount", (long) count);
            store.save();
        }
    }

    /** Signs the user in: a fresh {access token, refresh token} pair, as oauth/token gives it. */
    public String[] signIn(String alias) {
        synchronized (store) {
            Res tokens = auth.tokens(requireUser(alias));
            store.save();
            return new String[]{tokens.str("accessToken"), tokens.str("refreshToken")};
        }
    }

    /**
     * Registers a user by phone, as the app does (a code is sent, then POST users with it), so a
     * test has someone to find, follow or invite. Returns the user's id.
     */
    public String createUser(String alias, String displayName, String phone) {
        call(null, "POST", "auth/sms-send", Json.write(Json.obj("data", Json.obj("type", "sms_code_requests",
                "attributes", Json.obj("phone", phone)))));
        call(null, "POST", "api/users", Json.write(Json.obj("data", Json.obj("type", "users", "attributes", Json.obj(
                "fullName", displayName, "displayName", displayName, "alias", alias, "phone", phone, "code", lastCode(phone))))));
        return userId(alias);
    }

    /**
     * One signed request to this server, as the user with this alias (null: anonymous), e.g.
     * call("ivan", "POST", "api/sportsman-profile", json). Returns the answer's body; a status
     * that is not 2xx throws IllegalStateException with the status and body.
     */
    public String call(String alias, String method, String pathAndQuery, String jsonBody) {
        String path = pathAndQuery.startsWith("/") ? pathAndQuery.substring(1) : pathAndQuery;
        String url = url() + path;
        int slash = path.indexOf('/');
        String signed = settings.removeFirstPathSegment ? url() + path.substring(slash + 1) : url;
        java.net.http.HttpRequest.Builder request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(url))
                .header("Signature", "HMAC " + hmacSha1Hex(settings.hmacKey, method + signed))
                .header("Content-Type", "application/vnd.api+json")
                .method(method, jsonBody == null ? java.net.http.HttpRequest.BodyPublishers.noBody()
                        : java.net.http.HttpRequest.BodyPublishers.ofString(jsonBody));
        if (alias != null) request.header("Authorization", "JWT " + signIn(alias)[0]);
        try {
            java.net.http.HttpResponse<String> response = java.net.http.HttpClient.newHttpClient()
                    .send(request.build(), java.net.http.HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() >= 300) throw new IllegalStateException(response.statusCode() + " " + response.body());
            return response.body();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private Res requireUser(String alias) {
        Res user = Users.byAlias(store, alias);
        if (user == null) throw new IllegalArgumentException("No user " + alias);
        return user;
    }

    // ---- routing ----

    /** A route on a base (api, search, auth, or an unsigned one: internal, media, pay). */
    void route(String method, String pattern, boolean signedIn, Handler handler) {
        routes.add(new Route(method, pattern, signedIn, handler));
    }

    void view(String type, View view) {
        views.merge(type, view, (first, second) -> (stored, out, viewer) -> {
            first.render(stored, out, viewer);
            second.render(stored, out, viewer);
        });
    }

    void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void exchange(HttpExchange exchange) {
        String method = exchange.getRequestMethod();
        String rawPath = exchange.getRequestURI().getRawPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        int status;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            List<String> segments = new ArrayList<>();
            for (String segment : rawPath.split("/")) if (!segment.isEmpty()) segments.add(decode(segment, false));
            String base = segments.isEmpty() ? "" : segments.get(0);
            if (base.equals("api") || base.equals("search") || base.equals("auth")) checkSignature(exchange, method, rawPath, rawQuery);
            Map<String, String> vars = new HashMap<>();
            Route route = match(method, segments, vars);
            Req req = new Req(method, String.join("/", segments), vars, parseQuery(rawQuery), exchange.getRequestHeaders(), body);
            Map<String, Object> answer;
            byte[] bytes = null;
            String contentType = "application/vnd.api+json";
            synchronized (store) {
                req.viewer = auth.viewer(req, route.signedIn);
                String idempotency = idempotencyKey(req);
                Res replay = idempotency == null ? null : store.get("_idempotency", idempotency);
                Resp resp;
                if (replay != null) {
                    status = (int) replay.num("status", 200);
                    answer = Json.map(Json.copy(replay.get("answer")));
                } else {
                    resp = route.handler.handle(req);
                    status = resp.status;
                    if (resp.bytes != null) {
                        bytes = resp.bytes;
                        contentType = resp.contentType;
                        answer = null;
                    } else {
                        answer = document(resp, req.viewer);
                    }
                    if (idempotency != null && status < 300) {
                        store.put(new Res("_idempotency", idempotency)).set("status", (long) status).set("answer", answer);
                    }
                    if (!method.equals("GET")) {
                        store.save();
                        // wakes the long polls of internal/unread-count
                        store.notifyAll();
                    }
                }
            }
            if (bytes == null && answer != null) bytes = Json.write(answer).getBytes(StandardCharsets.UTF_8);
            send(exchange, status, bytes, contentType);
        } catch (HttpError e) {
            status = e.status;
            Map<String, Object> error = Json.obj("id", UUID.randomUUID().toString(), "status", e.statusText,
                    "code", e.code, "title", e.code, "detail", e.getMessage());
            send(exchange, status, Json.write(Json.obj("errors", List.of(error))).getBytes(StandardCharsets.UTF_8), "application/vnd.api+json");
            if (!settings.quiet) log(method + " " + rawPath + " -> " + status + " " + e.getMessage());
            return;
        } catch (RuntimeException | IOException e) {
            status = 500;
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            log(method + " " + rawPath + " -> 500\n" + trace);
            Map<String, Object> error = Json.obj("status", "500", "code", "server_error", "title", "server_error", "detail", String.valueOf(e));
            send(exchange, 500, Json.write(Json.obj("errors", List.of(error))).getBytes(StandardCharsets.UTF_8), "application/vnd.api+json");
            return;
        }
        if (!settings.quiet) log(method + " " + rawPath + (rawQuery == null ? "" : "?" + rawQuery) + " -> " + status);
    }

    private String idempotencyKey(Req req) {
        String key = req.header("Idempotency-Key");
        if (key == null || !req.method.equals("POST")) return null;
        return (req.viewer == null ? "anonymous" : req.viewer.id) + " " + req.path + " " + key;
    }

    private Route match(String method, List<String> segments, Map<String, String> vars) {
        Route best = null;
        int bestScore = -1;
        boolean pathKnown = false;
        for (Route route : routes) {
            if (route.pattern.length != segments.size()) continue;
            int score = 0;
            Map<String, String> found = new HashMap<>();
            boolean matches = true;
            for (int i = 0; i < route.pattern.length && matches; i++) {
                String part = route.pattern[i];
                if (part.startsWith("{")) found.put(part.substring(1, part.length() - 1), segments.get(i));
                else if (part.equals(segments.get(i))) score++;
                else matches = false;
            }
            if (!matches) continue;
            pathKnown = true;
            if (route.method.equals(method) && score > bestScore) {
                best = route;
                bestScore = score;
                vars.clear();
                vars.putAll(found);
            }
        }
        if (best == null) {
            throw pathKnown ? new HttpError(405, "method_not_allowed", method + " is not served here")
                    : new HttpError(404, "not_found", "No such endpoint: /" + String.join("/", segments));
        }
        return best;
    }

    /**
     * The app's HmacInterceptor: "Signature: HMAC " + upper-case hex HmacSHA1(key, method + url),
     * url as OkHttp prints it, less its first path segment when removeFirstPathSegment is on.
     */
    private void checkSignature(HttpExchange exchange, String method, String rawPath, String rawQuery) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + port();
        String path = rawPath;
        if (settings.removeFirstPathSegment) {
            int next = rawPath.indexOf('/', 1);
            path = next < 0 ? "/" : rawPath.substring(next);
        }
        String url = "http://" + host + path + (rawQuery == null ? "" : "?" + rawQuery);
        String expected = "HMAC " + hmacSha1Hex(settings.hmacKey, method + url);
        String given = exchange.getRequestHeaders().getFirst("Signature");
        if (given == null || !MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), given.getBytes(StandardCharsets.UTF_8))) {
            throw new HttpError(403, "bad_signature", "The Signature header does not match " + method + url);
        }
    }

    static String hmacSha1Hex(String key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] digest = mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- documents ----

    /** A resource as it is sent: "_" attributes left out, relationships wrapped, and this viewer's view added. */
    Map<String, Object> render(Res res, Res viewer) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("type", res.type);
        out.put("id", res.id);
        Map<String, Object> attributes = new LinkedHashMap<>();
        res.attributes.forEach((name, value) -> {
            if (!name.startsWith("_")) attributes.put(name, Json.copy(value));
        });
        out.put("attributes", attributes);
        Map<String, Object> relationships = new LinkedHashMap<>();
        res.relationships.forEach((name, value) -> relationships.put(name, Json.obj("data", Json.copy(value))));
        out.put("relationships", relationships);
        out.put("meta", Json.copy(res.meta));
        out.put("links", Json.copy(res.links));
        View view = views.get(res.type);
        if (view != null) view.render(res, out, viewer);
        if (Json.map(out.get("meta")).isEmpty()) out.remove("meta");
        if (Json.map(out.get("links")).isEmpty()) out.remove("links");
        return out;
    }

    private Map<String, Object> document(Resp resp, Res viewer) {
        if (resp.raw != null) return resp.raw;
        if (resp.one == null && resp.many == null) return null;
        List<Res> primary = resp.many != null ? resp.many : List.of(resp.one);
        Set<String> seen = new HashSet<>();
        Deque<Map<String, Object>> pending = new ArrayDeque<>();
        List<Object> data = new ArrayList<>();
        for (Res res : primary) {
            seen.add(res.type + "/" + res.id);
            data.add(render(res, viewer));
        }
        List<Object> included = new ArrayList<>();
        for (Object item : data) pending.addAll(refsOf(Json.map(item)));
        while (!pending.isEmpty()) {
            Map<String, Object> ref = pending.poll();
            if (ref == null || ref.get("type") == null || ref.get("id") == null) continue;
            String type = ref.get("type").toString();
            String id = ref.get("id").toString();
            if (!INCLUDABLE.contains(type) || !seen.add(type + "/" + id)) continue;
            Res res = store.get(type, id);
            if (res == null) continue;
            Map<String, Object> rendered = render(res, viewer);
            // An included profile, career, manager or invitation leaves out its back-link to its
            // user, whose relationships reach it: the app maps each of the two from the other.
            Json.map(rendered.get("relationships")).remove("user");
            included.add(rendered);
            pending.addAll(refsOf(rendered));
        }
        Map<String, Object> document = new LinkedHashMap<>();
        document.put("data", resp.many != null ? data : data.get(0));
        if (!included.isEmpty()) document.put("included", included);
        return document;
    }

    private static List<Map<String, Object>> refsOf(Map<String, Object> rendered) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> relationships = Json.map(rendered.get("relationships"));
        if (relationships == null) return out;
        for (Object wrapper : relationships.values()) {
            Object data = Json.map(wrapper).get("data");
            if (data instanceof Map) out.add(Json.map(data));
            else if (data instanceof List) for (Object item : Json.list(data)) out.add(Json.map(item));
        }
        return out;
    }

    // ---- plumbing ----

    private static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int equals = pair.indexOf('=');
            String name = decode(equals < 0 ? pair : pair.substring(0, equals), true);
            String value = equals < 0 ? "" : decode(pair.substring(equals + 1), true);
            query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return query;
    }

    private static String decode(String text, boolean plusIsSpace) {
        return URLDecoder.decode(plusIsSpace ? text : text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String contentType) {
        try {
            if (body == null || status == 204) {
                exchange.sendResponseHeaders(status, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", contentType);
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            exchange.close();
        }
    }
}
