package com.welrora.fourthlinekyc;

final class AnnotatedAdapterFactory implements JsonTypeAdapterFactory {
    private final InstanceFactoryRegistry constructorFactory;

    public AnnotatedAdapterFactory(InstanceFactoryRegistry registry) {
        this.constructorFactory = registry;
    }

    @Override
    public <T> JsonTypeAdapter<T> create(JsonMapper mapper, TypeDescriptor<T> type) {
        // Returning null means this factory does not handle the type, so other factories can be
        // tried.
        UseJsonAdapter annotation = type.getRawType().getAnnotation(UseJsonAdapter.class);
        if (annotation == null) {
            return null;
        }
        return (JsonTypeAdapter<T>) createAdapter(this.constructorFactory, mapper, type, annotation);
    }

    /**
     * Builds whatever class the annotation names through the registry. It accepts an adapter, a
     * factory, or a serializer and/or deserializer, and throws IllegalArgumentException for
     * anything else. A factory may return null, and null is passed through without nullSafe
     * wrapping.
     */
    JsonTypeAdapter<?> createAdapter(InstanceFactoryRegistry registry, JsonMapper mapper, TypeDescriptor<?> type, UseJsonAdapter annotation) {
        Object instance = registry.get(TypeDescriptor.fromClass(annotation.value())).construct();
        JsonTypeAdapter adapter;
        if (instance instanceof JsonTypeAdapter) {
            adapter = (JsonTypeAdapter) instance;
        } else if (instance instanceof JsonTypeAdapterFactory) {
            adapter = ((JsonTypeAdapterFactory) instance).create(mapper, type);
        } else {
            boolean isSerializer = instance instanceof JsonValueSerializer;
            if (!isSerializer && !(instance instanceof JsonValueDeserializer)) {
                throw new IllegalArgumentException("Invalid attempt to bind an instance of " + instance.getClass().getName() + " as a @JsonAdapter for " + type.toString() + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
            }
            JsonValueSerializer serializer = isSerializer ? (JsonValueSerializer) instance : null;
            JsonValueDeserializer deserializer = instance instanceof JsonValueDeserializer ? (JsonValueDeserializer) instance : null;
            // Either side may be null when the instance implements only one of the two interfaces.
            adapter = new TreeJsonTypeAdapter<>(serializer, deserializer, mapper, type, null);
        }
        return (adapter == null || !annotation.nullSafe()) ? adapter : adapter.nullSafe();
    }
}
