// Stand-in for moshi-jsonapi's Document (moe.banana.jsonapi2), which no registry serves.
package moe.banana.jsonapi2;

import com.squareup.moshi.Moshi;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A JSON:API document: primary data (see ObjectDocument and ArrayDocument) and the included
 * resources that relationships resolve to. Read and written by the adapters of
 * ResourceAdapterFactory; an included resource is decoded when a relationship first asks for it,
 * as the class that relationship names.
 */
public abstract class Document {

    transient Moshi moshi;
    private final List<Map<?, ?>> included = new ArrayList<>();
    private final Map<String, Resource> resolved = new HashMap<>();

    abstract List<? extends Resource> primary();

    void include(Map<?, ?> resource) {
        included.add(resource);
    }

    synchronized Resource find(String type, String id, Class<? extends Resource> cls) {
        String key = type + '\u0000' + id;
        Resource resource = resolved.get(key);
        if (resource == null && moshi != null) {
            for (Map<?, ?> raw : included) {
                if (type.equals(raw.get("type")) && id.equals(ResourceAdapterFactory.idOf(raw.get("id")))) {
                    resource = (Resource) moshi.adapter(cls).fromJsonValue(raw);
                    resource.document = this;
                    resolved.put(key, resource);
                    break;
                }
            }
        }
        return cls.isInstance(resource) ? resource : null;
    }
}
