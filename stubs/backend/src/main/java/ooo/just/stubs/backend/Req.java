// Stand-in for the app's own backend (see Backend.java): one request as a handler sees it.
package ooo.just.stubs.backend;

import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A request: method, path variables, query (keys may repeat), headers, body and the signed-in user. */
final class Req {
    final String method;
    final String path;
    final Map<String, String> vars;
    final Map<String, List<String>> query;
    final Headers headers;
    final byte[] body;
    /** The signed-in user (type users), or null for an anonymous request. */
    Res viewer;
    private Object json;
    private boolean parsed;

    Req(String method, String path, Map<String, String> vars, Map<String, List<String>> query, Headers headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.vars = vars;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    String var(String name) {
        return vars.get(name);
    }

    /** The first value of a query parameter, or null. */
    String q(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    List<String> qs(String name) {
        return query.getOrDefault(name, Collections.emptyList());
    }

    boolean has(String name) {
        return query.containsKey(name);
    }

    boolean qBool(String name) {
        return "true".equalsIgnoreCase(q(name));
    }

    int qInt(String name, int fallback) {
        String value = q(name);
        if (value == null || value.isEmpty()) return fallback;
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw HttpError.bad(name + " is not a number: " + value);
        }
    }

    String header(String name) {
        return headers.getFirst(name);
    }

    /** The signed-in user; a route that needs one is never reached without it. */
    Res me() {
        if (viewer == null) throw new HttpError(401, "not_authenticated", "Sign in first");
        return viewer;
    }

    Object json() {
        if (!parsed) {
            parsed = true;
            json = body.length == 0 ? null : Json.parse(new String(body, StandardCharsets.UTF_8));
        }
        return json;
    }

    /** The single resource of a JSON:API body ({"data": {...}}), or one sent bare. */
    Res data() {
        Object root = json();
        Map<String, Object> map = Json.map(root);
        if (map == null) throw HttpError.bad("A JSON:API document with one resource is expected");
        Object data = map.containsKey("data") ? map.get("data") : map;
        Map<String, Object> resource = Json.map(data);
        if (resource == null || resource.get("type") == null) throw HttpError.bad("A JSON:API document with one typed resource is expected");
        if (resource.get("id") == null) resource.put("id", "");
        return Res.fromStored(resource);
    }

    /** The resources of a JSON:API array body ({"data": [...]}), or of a bare array of resources. */
    List<Res> dataList() {
        Object root = json();
        Map<String, Object> map = Json.map(root);
        List<Object> items = map != null ? Json.list(map.get("data")) : Json.list(root);
        if (items == null) throw HttpError.bad("A JSON:API document with a list of resources is expected");
        List<Res> out = new ArrayList<>();
        for (Object item : items) {
            Map<String, Object> resource = Json.map(item);
            if (resource == null || resource.get("type") == null) throw HttpError.bad("Every resource needs a type");
            if (resource.get("id") == null) resource.put("id", "");
            out.add(Res.fromStored(resource));
        }
        return out;
    }

    /** The page of a list that limit and offset ask for (no limit: all of it). */
    <T> List<T> page(List<T> all) {
        int offset = Math.max(0, qInt("offset", 0));
        int limit = qInt("limit", Integer.MAX_VALUE);
        if (offset >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(offset, (int) Math.min(all.size(), (long) offset + Math.max(0, limit))));
    }
}
