// Stand-in for react-native-keyevent's package: makes its native module with the React context.
package com.github.kevinejohn.keyevent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import h.c.m.u;

import java.util.Collections;
import java.util.List;

public class KeyEventPackage implements u {
    @Override
    public List<NativeModule> a(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new KeyEventModule(reactContext));
    }

    @Override
    public List<ViewManager> b(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
