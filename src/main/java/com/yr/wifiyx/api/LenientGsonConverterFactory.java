/*
 * Turns Retrofit response bodies into objects with Gson, reading through a JsonReader set to
 * lenient so that JSON a strict reader would reject can still be parsed. create wraps a given Gson
 * instance. For each response type, responseBodyConverter looks up the matching adapter once and
 * returns a converter that reads the body with it and closes the body afterwards.
 */
package com.yr.wifiyx.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson response converter that reads the body with a lenient JsonReader.
 */
public class LenientGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private LenientGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static LenientGsonConverterFactory create(Gson gson) {
        return new LenientGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is resolved once per response type, when Retrofit builds the converter, not
        // on every response.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                JsonReader reader = gson.newJsonReader(value.charStream());
                reader.setLenient(true);
                try {
                    return adapter.read(reader);
                } finally {
                    // Closing in finally releases the body even when read throws on bad JSON.
                    value.close();
                }
            }
        };
    }
}
