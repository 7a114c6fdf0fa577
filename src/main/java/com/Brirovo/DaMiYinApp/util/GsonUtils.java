/*
 * Converts between JSON text and Java objects with Gson, building a new Gson on every call so that
 * no state is shared between calls. changeGsonToBean reads a single bean with the nested adapters,
 * which turn "" into 0 for int and long fields. changeGsonToBean1 uses only the String adapter,
 * which turns the text "null" into "". Writing, list reading and map reading use a plain Gson. The
 * two bean readers swallow parse errors and return null, while the list and map readers let Gson's
 * exceptions reach the caller.
 */
package com.Brirovo.DaMiYinApp.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    // 将对象转换为JSON字符串
    public static String createGsonString(Object object) {
        // Gson writes a null object as the text null.
        Gson gson = new Gson();
        String gsonString = gson.toJson(object);
        return gsonString;
    }

    // 将JSON字符串转换为指定类型的对象
    @SuppressWarnings("unchecked")
    public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        Gson gson = null;
        try {
            // Both the boxed and the primitive types are registered because Gson looks adapters up
            // by exact type, so an int field needs the int.class entry to get the 0 default. Date
            // fields must match the year-month-day hour:minute:second pattern.
            gson= new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").registerTypeAdapter(Integer.class,new IntegerDefault0Adapter()).registerTypeAdapter(int.class, new IntegerDefault0Adapter()).registerTypeAdapter(Long.class,new LongDefault0Adapter()).registerTypeAdapter(long.class, new LongDefault0Adapter()).create();
            t = gson.fromJson(gsonString, cls);
        } catch (Exception e) {
            // Any failure, including malformed JSON, is only logged, so the caller gets null and
            // must check for it.
            LogUtil.Error("Test","GSON      1"+e.toString());
        }
        return t;
    }
    // 将JSON字符串转换为指定类型的对象
    @SuppressWarnings("unchecked")
    public static <T> T changeGsonToBean1(String gsonString, Class<T> cls,int logId) {
        T t = null;
        Gson gson = null;
        try {
            // Only String is adapted here, so a numeric field holding "" gets Gson's default
            // handling, which is a parse error that lands in the catch below.
            gson= new GsonBuilder().registerTypeAdapter(String.class,new StringDefault0Adapter()).create();
            t = gson.fromJson(gsonString, cls);
            LogUtil.Error("Test","GSON      1"+logId+t);
        } catch (Exception e) {
            LogUtil.Error("Test","GSON      1"+e.toString());
        }
        // Logs the result whether parsing succeeded or not, and on failure t is still null; logId
        // is only prepended to tag the line.
        LogUtil.Error("Test","GSON      1"+logId+t);
        return t;
    }
    /**
     * 解析服务器返回的字符串-成员为实体类
     */
    public static <T> List<T> changeGsonToList(String response,Class<T> cls)
    {
        List<T> list=null;
        Gson gson = new Gson();
        /**
         * 解析项目中的list数据的方法
         */
        JsonArray array=gson.fromJson(response, JsonArray.class);
        if (array != null) {
            list=new ArrayList<T>();
            for (JsonElement element : array) {
                // Each element is mapped with the plain Gson, so the default-0 adapters do not
                // apply to list items.
                list.add(gson.fromJson(element, cls));
            }
        }
        return list;
    }


    /**
     * 解析服务器返回的字符串-成员为任何类型
     */
    public static <T> List<Map<String,T>> changeGsonToListMaps(String response)
    {
        List<Map<String,T>> list=null;
        Gson gson = new Gson();
        /**
         * 解析项目中的list数据的方法
         */
        list=gson.fromJson(response, new TypeToken<List<Map<String,T>>>(){}.getType());
        return list;
    }

    /**
     * 解析服务器返回的字符串-成员为任何类型
     */
    public static <T> Map<String,T> changeGsonToMaps(String response)
    {
        Map<String,T> map=null;
        Gson gson = new Gson();
        /**
         * 解析项目中的Maps数据的方法
         */
        map=gson.fromJson(response, new TypeToken<Map<String,T>>(){}.getType());
        return map;
    }

    /**
     * Reads int values leniently, so "" becomes 0, "12" becomes 12, and "abc" raises
     * JsonSyntaxException. Writing just wraps the value in a primitive.
     */
    public static class IntegerDefault0Adapter implements
            JsonSerializer<Integer>, JsonDeserializer<Integer> {

        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // The string probe sits inside a catch-all, so elements that cannot be read as text
            // fall through to getAsInt instead of failing here.
            try {
                if(json.getAsString().equals("")||json.getAsString()==null){//定义为int类型,如果后台返回""或者null,则返回0
                    return 0;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * Uses the same scheme as the Integer adapter for long values, but the literal text "null"
     * also maps to 0L, so "null" gives 0 and "42" gives 42.
     */
    public static class LongDefault0Adapter implements
            JsonSerializer<Long>, JsonDeserializer<Long> {
        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                if(json.getAsString().equals("")||json.getAsString().equals("null")){//定义为long类型,如果后台返回""或者"null",则返回0
                    return 0L;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }
    /**
     * Turns the text "null" into "" and passes other values through as text, so "abc" stays "abc"
     * and the number 5 becomes "5".
     */
    public static class StringDefault0Adapter implements JsonSerializer<String>, JsonDeserializer<String> {
        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                if (json.getAsString() == null || json.getAsString().equals("null")) {//如果后台返回null或者"null",则返回空字符串
                    return "";
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsString();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

}
