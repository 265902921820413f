package com.lannelix.android.common.json;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.util.FCLog;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * JSON mapping for the whole app, backed by one Gson. Deserializers registered with
 * registerDeserializer (for example the app's Answer.Deserializer) take part in every later read,
 * including getDeserializer().fromJson.
 *
 * parseJsonObject reports bad text as JsonException. The other readers log it and return null;
 * null or empty text reads as null.
 */
public final class JsonMapper {

    private static final GsonBuilder builder = new GsonBuilder();

    private static volatile Gson gson = builder.create();

    private JsonMapper() {
    }

    /**
     * Only for exactly this type (not its subclasses), so a deserializer may read the JSON again
     * as a subclass without calling itself.
     */
    public static synchronized <T> void registerDeserializer(Class<T> clazz, JsonDeserializer<T> deserializer) {
        builder.registerTypeAdapter(clazz, deserializer);
        gson = builder.create();
    }

    public static Gson getDeserializer() {
        return gson;
    }

    public static <T> T parseJsonObject(String json, Class<T> clazz) throws JsonException {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            throw new JsonException(e);
        }
    }

    public static <T> T parseJsonObject(JsonElement json, Class<T> clazz) throws JsonException {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            throw new JsonException(e);
        }
    }

    private static <T> T read(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            FCLog.e(JsonMapper.class.getSimpleName(), e);
            return null;
        }
    }

    public static <T> T readValue(String json, Class<T> clazz) {
        return read(json, clazz);
    }

    /**
     * clazz is an array class, such as int[].class or Teacher[].class.
     */
    public static <T> T jsonToArray(String json, Class<T> clazz) {
        return read(json, clazz);
    }

    public static <T> List<T> jsonToList(String json, TypeReference<List<T>> typeReference) {
        return read(json, typeReference.getType());
    }

    public static <T> List<T> jsonToList(String json, TypeToken<List<T>> typeToken) {
        return read(json, typeToken.getType());
    }

    /**
     * Raw, so callers may view the result with other value types than the token's.
     */
    @SuppressWarnings("rawtypes")
    public static Map jsonToMap(String json, TypeToken<? extends Map> typeToken) {
        return read(json, typeToken.getType());
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static String writeValue(Object object) {
        return gson.toJson(object);
    }

    public static String arrayToJson(Object[] array) {
        return gson.toJson(array);
    }

    public static String listToJson(List<?> list) {
        return gson.toJson(list);
    }

    public static String mapToJson(Map<?, ?> map) {
        return gson.toJson(map);
    }

}
