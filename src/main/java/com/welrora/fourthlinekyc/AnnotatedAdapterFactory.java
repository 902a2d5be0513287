/*
 * Gson factory that builds a TypeAdapter for any type whose raw class carries @JsonAdapter. create
 * checks for the annotation and returns null when it is absent, which lets Gson move on to its
 * next factory. Otherwise createAdapter instantiates the annotation's class through the
 * ConstructorConstructor and turns that object into an adapter.
 */
package com.welrora.fourthlinekyc;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.reflect.TypeToken;

final class AnnotatedAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorFactory;

    public AnnotatedAdapterFactory(ConstructorConstructor registry) {
        this.constructorFactory = registry;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson mapper, TypeToken<T> type) {
        JsonAdapter annotation = type.getRawType().getAnnotation(JsonAdapter.class);
        if (annotation == null) {
            return null;
        }
        return (TypeAdapter<T>) createAdapter(this.constructorFactory, mapper, type, annotation);
    }

    TypeAdapter<?> createAdapter(ConstructorConstructor registry, Gson mapper, TypeToken<?> type, JsonAdapter annotation) {
        // The annotation names a class, not an instance, so a new object is constructed through
        // the registry on each call.
        Object instance = registry.get(TypeToken.get(annotation.value())).construct();
        TypeAdapter adapter;
        if (instance instanceof TypeAdapter) {
            adapter = (TypeAdapter) instance;
        } else if (instance instanceof TypeAdapterFactory) {
            // A factory may return null for this type; that null is returned unchanged, because
            // the nullSafe wrapping at the end is skipped for it.
            adapter = ((TypeAdapterFactory) instance).create(mapper, type);
        } else {
            boolean isSerializer = instance instanceof JsonSerializer;
            if (!isSerializer && !(instance instanceof JsonDeserializer)) {
                throw new IllegalArgumentException("Invalid attempt to bind an instance of " + instance.getClass().getName() + " as a @JsonAdapter for " + type.toString() + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
            }
            JsonSerializer serializer = isSerializer ? (JsonSerializer) instance : null;
            JsonDeserializer deserializer = instance instanceof JsonDeserializer ? (JsonDeserializer) instance : null;
            // An object that is only a serializer or only a deserializer gets null for the other
            // half; TreeTypeAdapter receives both halves together with the Gson instance.
            adapter = new TreeTypeAdapter<>(serializer, deserializer, mapper, type, null);
        }
        // When the annotation's nullSafe is true, the adapter is wrapped so JSON null values are
        // read and written without reaching the inner adapter.
        return (adapter == null || !annotation.nullSafe()) ? adapter : adapter.nullSafe();
    }
}
