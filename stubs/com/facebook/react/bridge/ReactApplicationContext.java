// Stand-in for React Native (a host whose JS engine can't run on the JVM): the app's React context.
// No JS runs here, so each call into JS is written to the Android log instead.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.Arrays;

public class ReactApplicationContext extends ContextWrapper {
    private Activity currentActivity;

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public <T> T getJSModule(Class<T> module) {
        return module.cast(Proxy.newProxyInstance(module.getClassLoader(), new Class<?>[] {module},
                (proxy, method, args) -> {
                    callJS(module.getSimpleName(), method.getName(), args);
                    return null;
                }));
    }

    public void callJS(String module, String method, Object... args) {
        Log.i("ReactNative", "JS " + module + "." + method + Arrays.toString(args));
    }
}
