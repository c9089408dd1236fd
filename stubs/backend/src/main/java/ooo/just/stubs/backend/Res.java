// Stand-in for the app's own backend (see Backend.java): one stored JSON:API resource.
package ooo.just.stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON:API resource as the server keeps it: type, id, attributes, relationships (each a
 * {type, id} identifier, a list of them, or null), meta and links. Attribute names starting with
 * "_" are the server's own and never leave it.
 */
final class Res {
    final String type;
    final String id;
    final Map<String, Object> attributes = new LinkedHashMap<>();
    final Map<String, Object> relationships = new LinkedHashMap<>();
    final Map<String, Object> meta = new LinkedHashMap<>();
    final Map<String, Object> links = new LinkedHashMap<>();

    Res(String type, String id) {
        this.type = type;
        this.id = id;
    }

    Object get(String name) {
        return attributes.get(name);
    }

    String str(String name) {
        Object value = attributes.get(name);
        return value == null ? null : value.toString();
    }

    boolean bool(String name) {
        Object value = attributes.get(name);
        return value instanceof Boolean ? (Boolean) value : value != null && "true".equals(value.toString());
    }

    double num(String name, double fallback) {
        Object value = attributes.get(name);
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
                return fallback;
            }
        }
        return fallback;
    }

    Res set(String name, Object value) {
        attributes.put(name, value);
        return this;
    }

    /** The id of a to-one relationship, or null. */
    String relId(String name) {
        Map<String, Object> ref = Json.map(relationships.get(name));
        Object id = ref == null ? null : ref.get("id");
        return id == null || id.toString().isEmpty() ? null : id.toString();
    }

    String relType(String name) {
        Map<String, Object> ref = Json.map(relationships.get(name));
        return ref == null || ref.get("type") == null ? null : ref.get("type").toString();
    }

    Res rel(String name, String type, String id) {
        relationships.put(name, type == null || id == null ? null : ref(type, id));
        return this;
    }

    Res rel(String name, Res target) {
        return rel(name, target == null ? null : target.type, target == null ? null : target.id);
    }

    static Map<String, Object> ref(String type, String id) {
        Map<String, Object> ref = new LinkedHashMap<>();
        ref.put("type", type);
        ref.put("id", id);
        return ref;
    }

    /** The whole resource, "_" attributes included, as it is kept in the data file. */
    Map<String, Object> toStored() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("type", type);
        out.put("id", id);
        out.put("attributes", Json.copy(attributes));
        out.put("relationships", Json.copy(relationships));
        if (!meta.isEmpty()) out.put("meta", Json.copy(meta));
        if (!links.isEmpty()) out.put("links", Json.copy(links));
        return out;
    }

    static Res fromStored(Map<String, Object> stored) {
        Res res = new Res((String) stored.get("type"), String.valueOf(stored.get("id")));
        Map<String, Object> attributes = Json.map(stored.get("attributes"));
        if (attributes != null) res.attributes.putAll(Json.map(Json.copy(attributes)));
        Map<String, Object> relationships = Json.map(stored.get("relationships"));
        if (relationships != null) {
            relationships.forEach((name, value) -> {
                // accepts both the stored form and JSON:API's {"data": ...} wrapper
                Map<String, Object> wrapper = Json.map(value);
                Object data = wrapper != null && wrapper.containsKey("data") && !wrapper.containsKey("type") ? wrapper.get("data") : value;
                res.relationships.put(name, Json.copy(data));
            });
        }
        Map<String, Object> meta = Json.map(stored.get("meta"));
        if (meta != null) res.meta.putAll(Json.map(Json.copy(meta)));
        Map<String, Object> links = Json.map(stored.get("links"));
        if (links != null) res.links.putAll(Json.map(Json.copy(links)));
        return res;
    }
}
