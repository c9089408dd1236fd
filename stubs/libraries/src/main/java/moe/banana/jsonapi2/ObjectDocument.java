// Stand-in for moshi-jsonapi's ObjectDocument (moe.banana.jsonapi2), which no registry serves.
package moe.banana.jsonapi2;

import java.util.Collections;
import java.util.List;

/** A document whose primary data is one resource, or null. */
public class ObjectDocument<T extends Resource> extends Document {

    private T data;

    public ObjectDocument() {
    }

    public ObjectDocument(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }

    void set(T data) {
        this.data = data;
    }

    @Override
    List<? extends Resource> primary() {
        return Collections.singletonList(data);
    }
}
