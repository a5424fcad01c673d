/*
 * Wraps a Gson instance that uses a lenient String adapter, so a String field receives a nested
 * object or array as its compact JSON text instead of failing. For example, {"a":{"x":1}} read
 * into a String field a gives "{\"x\":1}".
 */
package com.solrafen.solrafen.util.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Gson 解析；字符串字段也接受对象或数组（保存为其 JSON 文本）
 */
public class MyGson {

    private static final TypeAdapter<String> STRING = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // Numbers go through nextString and keep their literal text, booleans become "true" or
            // "false", and a JSON null gives null.
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                return JsonParser.parseReader(in).toString();
            }
            return token == JsonToken.BOOLEAN ? String.valueOf(in.nextBoolean()) : in.nextString();
        }
    };

    private Gson mGson = new GsonBuilder().registerTypeAdapter(String.class, STRING).create();

    public <T> T fromJson(String json, Class<T> cls) {
        return mGson.fromJson(json, cls);
    }

    /**
     * Use this overload with a generic Type for parameterized targets such as lists.
     */
    public <T> T fromJson(String json, Type type) {
        return mGson.fromJson(json, type);
    }
}
