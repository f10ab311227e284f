// Stand-in for React Native (a host whose JS engine can't run on the JVM): makes maps for JS.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap();
    }
}
