// Stand-in for moshi-jsonapi's ArrayDocument (moe.banana.jsonapi2), which no registry serves.
package moe.banana.jsonapi2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A document whose primary data is a list of resources. */
public class ArrayDocument<T extends Resource> extends Document {

    private final List<T> data = new ArrayList<>();

    public ArrayDocument() {
    }

    public ArrayDocument(Collection<? extends T> data) {
        this.data.addAll(data);
    }

    public List<T> get() {
        return data;
    }

    @Override
    List<? extends Resource> primary() {
        return data;
    }
}
