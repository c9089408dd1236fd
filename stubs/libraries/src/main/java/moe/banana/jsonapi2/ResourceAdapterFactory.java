// Stand-in for moshi-jsonapi's ResourceAdapterFactory (moe.banana.jsonapi2), which no registry
// serves. Written from ooo/just/justapp/di/NetworkModule.kt (builder().add(X::class.java)...build())
// and the app's *Data classes, for the JSON:API converter that Retrofit uses.
package moe.banana.jsonapi2;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Moshi adapters for JSON:API.
 * <ul>
 * <li>A Resource subclass reads and writes one resource object: "type" (its @JsonApi type), "id",
 * "attributes" (its fields, by name, each through Moshi), "relationships" (its HasOne fields, as
 * {"data": {"type", "id"}}), "links" and "meta" (kept as JsonBuffer). A null attribute leaves the
 * field as it was; transient fields and property delegates are not attributes.</li>
 * <li>Document, ObjectDocument&lt;T&gt; and ArrayDocument&lt;T&gt; read and write a whole document:
 * "data" (one resource, null, or a list) and, when read, "included", which HasOne.get(document)
 * resolves. A plain Document is read as whichever of the two the data is.</li>
 * </ul>
 * A resource is read as the class registered for its "type" when that class fits the type asked
 * for (T of a document, or the Resource class asked of Moshi); otherwise as the class asked for.
 * Writing always uses the resource's own class.
 */
public final class ResourceAdapterFactory implements JsonAdapter.Factory {

    private final Map<String, Class<? extends Resource>> types;
    private final Map<Class<?>, List<Property>> properties = new ConcurrentHashMap<>();

    private ResourceAdapterFactory(Map<String, Class<? extends Resource>> types) {
        this.types = types;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, Class<? extends Resource>> types = new HashMap<>();

        private Builder() {
        }

        public Builder add(Class<? extends Resource> type) {
            JsonApi annotation = type.getAnnotation(JsonApi.class);
            if (annotation == null) {
                throw new IllegalArgumentException(type.getName() + " has no @JsonApi annotation");
            }
            types.put(annotation.type(), type);
            return this;
        }

        public ResourceAdapterFactory build() {
            return new ResourceAdapterFactory(new HashMap<>(types));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        if (!annotations.isEmpty()) return null;
        Class<?> raw = Types.getRawType(type);
        if (Document.class.isAssignableFrom(raw)) {
            Class<? extends Resource> element = type instanceof ParameterizedType
                    ? resourceClass(((ParameterizedType) type).getActualTypeArguments()[0]) : Resource.class;
            return new DocumentAdapter(raw, element, moshi).nullSafe();
        }
        if (Resource.class.isAssignableFrom(raw)) {
            return new ResourceAdapter((Class<? extends Resource>) raw, moshi).nullSafe();
        }
        return null;
    }

    /** The Resource class a type argument names; Resource itself when it names none. */
    @SuppressWarnings("unchecked")
    private static Class<? extends Resource> resourceClass(Type argument) {
        Class<?> raw = Types.getRawType(argument);
        return Resource.class.isAssignableFrom(raw) ? (Class<? extends Resource>) raw : Resource.class;
    }

    static String idOf(Object id) {
        if (id instanceof Double && (Double) id == Math.rint((Double) id)) return String.valueOf(((Double) id).longValue());
        return id == null ? null : id.toString();
    }

    private Class<? extends Resource> classFor(Object type, Class<? extends Resource> asked) {
        Class<? extends Resource> registered = types.get(type);
        return registered != null && asked.isAssignableFrom(registered) ? registered : asked;
    }

    /** A field of a resource class: an attribute, or a relationship when it is a HasOne. */
    private static final class Property {
        final Field field;
        final Class<? extends Resource> target;

        Property(Field field, Class<? extends Resource> target) {
            this.field = field;
            this.target = target;
        }

        /**
         * Only HasOne fields count as relationships in this stub, so any other field type is read
         * and written as an attribute. moshi-jsonapi also treats HasMany fields as to-many
         * relationships.
         */
        boolean isRelationship() {
            return HasOne.class.isAssignableFrom(field.getType());
        }
    }

    private List<Property> propertiesOf(Class<?> cls) {
        return properties.computeIfAbsent(cls, c -> {
            Deque<Class<?>> chain = new ArrayDeque<>();
            for (Class<?> k = c; k != null && k != Resource.class && k != Object.class; k = k.getSuperclass()) {
                chain.addFirst(k);
            }
            List<Property> list = new ArrayList<>();
            for (Class<?> k : chain) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.getName().contains("$")) continue;
                    field.setAccessible(true);
                    Class<? extends Resource> target = null;
                    if (HasOne.class.isAssignableFrom(field.getType())) {
                        target = field.getGenericType() instanceof ParameterizedType
                                ? resourceClass(((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0])
                                : Resource.class;
                    }
                    list.add(new Property(field, target));
                }
            }
            return Collections.unmodifiableList(list);
        });
    }

    private final class ResourceAdapter extends JsonAdapter<Resource> {
        private final Class<? extends Resource> asked;
        private final Moshi moshi;

        ResourceAdapter(Class<? extends Resource> asked, Moshi moshi) {
            this.asked = asked;
            this.moshi = moshi;
        }

        @Override
        public Resource fromJson(JsonReader reader) throws java.io.IOException {
            Object json = reader.readJsonValue();
            if (!(json instanceof Map)) throw new JsonDataException("Expected a resource object at " + reader.getPath());
            Map<?, ?> map = (Map<?, ?>) json;
            Class<? extends Resource> cls = classFor(map.get("type"), asked);
            if (cls != asked) return (Resource) moshi.adapter(cls).fromJsonValue(map);
            Resource resource;
            try {
                java.lang.reflect.Constructor<? extends Resource> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                resource = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new JsonDataException("Cannot create " + cls.getName(), e);
            }
            resource.setId(idOf(map.get("id")));
            if (cls.getAnnotation(JsonApi.class) == null && map.get("type") != null) {
                resource.typeName = map.get("type").toString();
            }
            Map<?, ?> attributes = map.get("attributes") instanceof Map ? (Map<?, ?>) map.get("attributes") : Collections.emptyMap();
            Map<?, ?> relationships = map.get("relationships") instanceof Map ? (Map<?, ?>) map.get("relationships") : Collections.emptyMap();
            try {
                for (Property property : propertiesOf(cls)) {
                    String name = property.field.getName();
                    if (property.isRelationship()) {
                        if (!(relationships.get(name) instanceof Map)) continue;
                        Object data = ((Map<?, ?>) relationships.get(name)).get("data");
                        property.field.set(resource, data instanceof Map
                                ? new HasOne<>(String.valueOf(((Map<?, ?>) data).get("type")), idOf(((Map<?, ?>) data).get("id")), property.target)
                                : new HasOne<>());
                    } else if (attributes.get(name) != null) {
                        property.field.set(resource, moshi.adapter(property.field.getGenericType()).fromJsonValue(attributes.get(name)));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            if (map.get("links") != null) resource.setLinks(new JsonBuffer(map.get("links")));
            if (map.get("meta") != null) resource.setMeta(new JsonBuffer(map.get("meta")));
            return resource;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void toJson(JsonWriter writer, Resource value) throws java.io.IOException {
            writer.beginObject();
            String type = Resource.typeOf(value);
            if (type != null) writer.name("type").value(type);
            if (value.getId() != null) writer.name("id").value(value.getId());
            List<Property> relationships = new ArrayList<>();
            writer.name("attributes").beginObject();
            try {
                for (Property property : propertiesOf(value.getClass())) {
                    Object field = property.field.get(value);
                    if (property.isRelationship()) {
                        if (field != null && ((HasOne<?>) field).type != null) relationships.add(property);
                        continue;
                    }
                    writer.name(property.field.getName());
                    if (field == null) {
                        writer.nullValue();
                    } else {
                        moshi.adapter(property.field.getGenericType()).toJson(writer, field);
                    }
                }
                writer.endObject();
                if (!relationships.isEmpty()) {
                    writer.name("relationships").beginObject();
                    for (Property property : relationships) {
                        HasOne<?> hasOne = (HasOne<?>) property.field.get(value);
                        writer.name(property.field.getName()).beginObject().name("data").beginObject()
                                .name("type").value(hasOne.type).name("id").value(hasOne.id)
                                .endObject().endObject();
                    }
                    writer.endObject();
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            if (value.getLinks() != null) writer.name("links").jsonValue(value.getLinks().json);
            if (value.getMeta() != null) writer.name("meta").jsonValue(value.getMeta().json);
            writer.endObject();
        }
    }

    private final class DocumentAdapter extends JsonAdapter<Document> {
        private final Class<?> asked;
        private final Class<? extends Resource> element;
        private final Moshi moshi;

        DocumentAdapter(Class<?> asked, Class<? extends Resource> element, Moshi moshi) {
            this.asked = asked;
            this.element = element;
            this.moshi = moshi;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Document fromJson(JsonReader reader) throws java.io.IOException {
            Object json = reader.readJsonValue();
            if (!(json instanceof Map)) throw new JsonDataException("Expected a document at " + reader.getPath());
            Map<?, ?> root = (Map<?, ?>) json;
            Object data = root.get("data");
            JsonAdapter<Resource> resources = moshi.<Resource>adapter(element);
            Document document;
            if (data instanceof List) {
                if (!asked.isAssignableFrom(ArrayDocument.class)) throw new JsonDataException("Expected one resource as data, got a list");
                ArrayDocument<Resource> array = new ArrayDocument<>();
                for (Object item : (List<?>) data) array.get().add(resources.fromJsonValue(item));
                document = array;
            } else {
                if (!asked.isAssignableFrom(ObjectDocument.class)) throw new JsonDataException("Expected a list as data, got one resource");
                ObjectDocument<Resource> object = new ObjectDocument<>();
                if (data != null) object.set(resources.fromJsonValue(data));
                document = object;
            }
            for (Resource resource : document.primary()) {
                if (resource != null) resource.document = document;
            }
            // Besides data, this stub reads only "included" from a document and drops its
            // top-level errors, meta and links. moshi-jsonapi's Document keeps those and exposes
            // them through its getters.
            if (root.get("included") instanceof List) {
                for (Object item : (List<?>) root.get("included")) {
                    if (item instanceof Map) document.include((Map<?, ?>) item);
                }
            }
            document.moshi = moshi;
            return document;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void toJson(JsonWriter writer, Document value) throws java.io.IOException {
            writer.beginObject().name("data");
            if (value instanceof ArrayDocument) {
                writer.beginArray();
                for (Resource resource : ((ArrayDocument<?>) value).get()) {
                    ((JsonAdapter<Resource>) moshi.adapter(resource.getClass())).toJson(writer, resource);
                }
                writer.endArray();
            } else {
                Resource resource = ((ObjectDocument<?>) value).get();
                if (resource == null) {
                    boolean serializeNulls = writer.getSerializeNulls();
                    writer.setSerializeNulls(true);
                    writer.nullValue();
                    writer.setSerializeNulls(serializeNulls);
                } else {
                    ((JsonAdapter<Resource>) moshi.adapter(resource.getClass())).toJson(writer, resource);
                }
            }
            writer.endObject();
        }
    }
}
