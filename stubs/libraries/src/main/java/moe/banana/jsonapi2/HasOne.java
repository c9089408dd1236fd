// Stand-in for moshi-jsonapi's HasOne (moe.banana.jsonapi2), which no registry serves. Written
// from the app's *Data classes and repositories: HasOne(), HasOne(resource) and get(document).
package moe.banana.jsonapi2;

/** A to-one relationship: the type and id of the related resource. */
public class HasOne<T extends Resource> {

    String type;
    String id;
    /** The class the related resource is read as; null when unknown. */
    Class<? extends Resource> target;

    /** A relationship with no linkage. */
    public HasOne() {
    }

    /** A relationship to the given resource, by its type and id. */
    public HasOne(T resource) {
        this.type = Resource.typeOf(resource);
        this.id = resource.getId();
        this.target = resource.getClass();
    }

    HasOne(String type, String id, Class<? extends Resource> target) {
        this.type = type;
        this.id = id;
        this.target = target;
    }

    /**
     * The related resource as found in the document's included resources; null without linkage,
     * without a document, or when the document does not include it.
     */
    @SuppressWarnings("unchecked")
    public T get(Document document) {
        if (document == null || type == null || id == null) return null;
        return (T) document.find(type, id, target != null ? target : Resource.class);
    }
}
