// Stand-in for React Native's ReactInstanceManager and UIManager (a host whose JS engine can't run on
// the JVM). It builds the packages' native modules and view managers once, writes the run of the main
// component to the log as a call into JS, and does what the UIManager does when JS renders a native
// view: makes it by its manager's name in the root view, sets its props through the @ReactProp
// setters, and drops it.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final ReactApplicationContext reactContext;
    private final List<NativeModule> nativeModules = new ArrayList<>();
    private final Map<String, ViewManager> viewManagers = new HashMap<>();
    private final Map<View, ViewManager> views = new HashMap<>();
    private ViewGroup rootView;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        reactContext = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            nativeModules.addAll(reactPackage.createNativeModules(reactContext));
            for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                viewManagers.put(manager.getName(), manager);
            }
        }
    }

    void runApplication(Activity activity, ViewGroup rootView, String appKey, Bundle appProps) {
        this.rootView = rootView;
        reactContext.onHostResume(activity);
        reactContext.callJS("AppRegistry", "runApplication", appKey, appProps);
    }

    public View createView(String className, Map<String, Object> props) {
        ViewManager manager = viewManagers.get(className);
        View view = manager.createView(new ThemedReactContext(reactContext, rootView.getContext()));
        views.put(view, manager);
        rootView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        updateView(view, props);
        return view;
    }

    public void updateView(View view, Map<String, Object> props) {
        ViewManager manager = views.get(view);
        for (Map.Entry<String, Object> prop : props.entrySet()) {
            for (Method setter : manager.getClass().getMethods()) {
                ReactProp reactProp = setter.getAnnotation(ReactProp.class);
                if (reactProp != null && reactProp.name().equals(prop.getKey())) {
                    try {
                        setter.invoke(manager, view, prop.getValue());
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    public void dropView(View view) {
        rootView.removeView(view);
        views.remove(view).onDropViewInstance(view);
    }
}
