/*
 * Stand-in for OkGo 3.x com.lzy.okgo.model.HttpParams: the set of common params given to
 * OkGo.addCommonParams (the app only ever passes an empty one).
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public Map<String, Object> values() {
        return values;
    }
}
