// Stand-in for react-native-keyevent's native module (its npm code is written against React
// Native's own class names): hands remote key presses and releases to JS with their key code.
package com.github.kevinejohn.keyevent;

import android.view.KeyEvent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class KeyEventModule implements NativeModule {
    private static KeyEventModule instance;
    private final ReactApplicationContext reactContext;

    KeyEventModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
        instance = this;
    }

    public static KeyEventModule getInstance() {
        return instance;
    }

    public void onKeyDownEvent(int keyCode, KeyEvent event) {
        emit("onKeyDown", keyCode);
    }

    public void onKeyUpEvent(int keyCode, KeyEvent event) {
        emit("onKeyUp", keyCode);
    }

    private void emit(String eventName, int keyCode) {
        WritableMap params = Arguments.createMap();
        params.putInt("keyCode", keyCode);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
