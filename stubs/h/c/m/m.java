// Stand-in for React Native's ReactActivityDelegate (a host whose JS engine can't run on the JVM):
// sets a root view as the activity's content and runs the main component in it with its props.
package h.c.m;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class m {
    private final Activity activity;
    private final String mainComponentName;

    public m(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected Bundle c() {
        return null;
    }

    void a() {
        FrameLayout rootView = new FrameLayout(activity);
        activity.setContentView(rootView);
        ((o) activity.getApplication()).a().h().runApplication(activity, rootView, mainComponentName, c());
    }
}
