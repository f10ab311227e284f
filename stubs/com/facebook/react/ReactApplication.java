// Stand-in for React Native's ReactApplication (a host whose JS engine can't run on the JVM).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
