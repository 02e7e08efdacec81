package com.lk.trevo.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

/**
 * Reads a JSON object as the subclass of T named by its type field. The type field stays in the
 * object, because Modalidade carries it itself.
 */
public class Dec<T> implements TypeAdapterFactory {

    private final RuntimeTypeAdapterFactory<T> fabrica;

    private Dec(RuntimeTypeAdapterFactory<T> fabrica) {
        this.fabrica = fabrica;
    }

    public static <T> Dec<T> of(Class<T> base, String campo) {
        return new Dec<T>(RuntimeTypeAdapterFactory.of(base, campo, true));
    }

    public Dec<T> registerSubtype(Class<? extends T> tipo, String rotulo) {
        fabrica.registerSubtype(tipo, rotulo);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        return fabrica.create(gson, type);
    }
}
