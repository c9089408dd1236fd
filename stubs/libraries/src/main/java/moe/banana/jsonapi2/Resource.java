// Stand-in for moshi-jsonapi's Resource (moe.banana.jsonapi2), which no registry serves. Written
// from the app's *Data classes: an id, links and meta, and the document the resource was read
// from. Its JSON:API type comes from the subclass's @JsonApi annotation, so no getType() clashes
// with the subclasses' own "type" attributes.
package moe.banana.jsonapi2;

/**
 * A JSON:API resource. Its subclass's fields are its attributes, except HasOne fields, which are
 * its relationships (see ResourceAdapterFactory).
 */
public class Resource {

    private String id;
    private JsonBuffer links;
    private JsonBuffer meta;
    transient Document document;
    /** The type read for a resource whose class has no @JsonApi annotation. */
    transient String typeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public JsonBuffer getLinks() {
        return links;
    }

    public void setLinks(JsonBuffer links) {
        this.links = links;
    }

    public JsonBuffer getMeta() {
        return meta;
    }

    public void setMeta(JsonBuffer meta) {
        this.meta = meta;
    }

    /** The document this resource was read from, which resolves its relationships; null if none. */
    public Document getDocument() {
        return document;
    }

    static String typeOf(Resource resource) {
        JsonApi annotation = resource.getClass().getAnnotation(JsonApi.class);
        return annotation != null ? annotation.type() : resource.typeName;
    }
}
