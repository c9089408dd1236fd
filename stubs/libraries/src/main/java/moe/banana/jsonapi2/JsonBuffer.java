// Stand-in for moshi-jsonapi's JsonBuffer (moe.banana.jsonapi2), which no registry serves.
package moe.banana.jsonapi2;

import com.squareup.moshi.JsonAdapter;

/**
 * A JSON value kept as read (a resource's links or meta), decoded on demand with the adapter the
 * caller gives.
 */
public final class JsonBuffer {

    final Object json;

    JsonBuffer(Object json) {
        this.json = json;
    }

    public static <T> JsonBuffer create(JsonAdapter<T> adapter, T value) {
        return new JsonBuffer(adapter.toJsonValue(value));
    }

    public <T> T get(JsonAdapter<T> adapter) {
        return adapter.fromJsonValue(json);
    }
}
