// Stand-in for the app's own backend (see Backend.java): where everything it is sent is kept.
package ooo.just.stubs.backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * A generic JSON:API resource store, by type and id, in insertion order. The server's own
 * records (codes, tokens, follows, ...) are resources too, of types starting with "_", so one
 * file keeps all of it. Dictionary resources (loaded from the data file in the jar) are not
 * written out. Callers hold the store's monitor (the server runs each request under it).
 */
final class Store {
    private final Map<String, Map<String, Res>> byType = new LinkedHashMap<>();
    private final Set<String> dictionary = new HashSet<>();
    private final Path file;

    Store(Path file) {
        this.file = file;
    }

    Res get(String type, String id) {
        if (id == null) return null;
        Map<String, Res> resources = byType.get(type);
        return resources == null ? null : resources.get(id);
    }

    Res require(String type, String id, String what) {
        Res res = get(type, id);
        if (res == null) throw HttpError.notFound(what);
        return res;
    }

    List<Res> all(String type) {
        Map<String, Res> resources = byType.get(type);
        return resources == null ? new ArrayList<>() : new ArrayList<>(resources.values());
    }

    List<Res> filter(String type, Predicate<Res> test) {
        List<Res> out = new ArrayList<>();
        for (Res res : all(type)) if (test.test(res)) out.add(res);
        return out;
    }

    Res find(String type, Predicate<Res> test) {
        for (Res res : all(type)) if (test.test(res)) return res;
        return null;
    }

    Res put(Res res) {
        byType.computeIfAbsent(res.type, t -> new LinkedHashMap<>()).put(res.id, res);
        return res;
    }

    Res create(String type) {
        return put(new Res(type, UUID.randomUUID().toString()));
    }

    void remove(Res res) {
        if (res == null) return;
        Map<String, Res> resources = byType.get(res.type);
        if (resources != null) resources.remove(res.id);
    }

    void removeAll(String type, Predicate<Res> test) {
        for (Res res : filter(type, test)) remove(res);
    }

    /** Resources that stay as the data file in the jar gives them and are never saved. */
    void putDictionary(Res res) {
        put(res);
        dictionary.add(res.type + "/" + res.id);
    }

    boolean isDictionary(Res res) {
        return dictionary.contains(res.type + "/" + res.id);
    }

    void load() {
        if (file == null || !Files.exists(file)) return;
        try {
            Map<String, Object> root = Json.map(Json.parse(Files.readString(file, StandardCharsets.UTF_8)));
            List<Object> resources = root == null ? null : Json.list(root.get("resources"));
            if (resources == null) return;
            for (Object item : resources) {
                Res res = Res.fromStored(Json.map(item));
                if (!isDictionary(res)) put(res);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void save() {
        if (file == null) return;
        List<Object> resources = new ArrayList<>();
        for (Map<String, Res> resourcesOfType : byType.values()) {
            for (Res res : resourcesOfType.values()) if (!isDictionary(res)) resources.add(res.toStored());
        }
        try {
            Path parent = file.toAbsolutePath().getParent();
            if (parent != null) Files.createDirectories(parent);
            Path temp = file.resolveSibling(file.getFileName() + ".tmp");
            Files.writeString(temp, Json.write(Json.obj("resources", resources)), StandardCharsets.UTF_8);
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
