/*
 * Response parser for xUtils that accepts every response without checks and maps the body text
 * onto resultClass with a plain Gson.
 */
package com.Brirovo.DaMiYinApp.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class JsonResponseParser implements ResponseParser {
    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass,
                        String result) throws Throwable {
        return new Gson().fromJson(result, resultClass); /** 此处返回什么类型, 则onSuccess(final T result)就是什么类型 */

    }

}
