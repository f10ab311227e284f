// Stand-in for React Native (a host whose JS engine can't run on the JVM): a map from JS.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReadableMap {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public String getString(String name) {
        return (String) values.get(name);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
