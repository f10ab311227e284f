// Stand-in for React Native (a host whose JS engine can't run on the JVM): a package's native module.
package com.facebook.react.bridge;

public interface NativeModule {
}
