// Stand-in for React Native (a host whose JS engine can't run on the JVM): a map handed to JS.
package com.facebook.react.bridge;

public class WritableMap extends ReadableMap {
    public void putBoolean(String name, boolean value) {
        values.put(name, value);
    }

    public void putInt(String name, int value) {
        values.put(name, value);
    }

    public void putString(String name, String value) {
        values.put(name, value);
    }
}
