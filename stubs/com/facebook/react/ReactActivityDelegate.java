// Stand-in for React Native's ReactActivityDelegate (a host whose JS engine can't run on the JVM):
// sets a root view as the activity's content and runs the main component in it with its props.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    void loadApp() {
        FrameLayout rootView = new FrameLayout(activity);
        activity.setContentView(rootView);
        ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager()
                .runApplication(activity, rootView, mainComponentName, getLaunchOptions());
    }
}
