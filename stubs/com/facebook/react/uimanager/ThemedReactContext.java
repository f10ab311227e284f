// Stand-in for React Native (a host whose JS engine can't run on the JVM): the themed context a view
// is made with, on the activity, reaching the running activity and JS through the React context.
package com.facebook.react.uimanager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.bridge.ReactApplicationContext;

public class ThemedReactContext extends ContextWrapper {
    private final ReactApplicationContext reactContext;

    public ThemedReactContext(ReactApplicationContext reactContext, Context base) {
        super(base);
        this.reactContext = reactContext;
    }

    public Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }

    public <T> T getJSModule(Class<T> module) {
        return reactContext.getJSModule(module);
    }
}
