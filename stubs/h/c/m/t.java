// Stand-in for React Native's ReactNativeHost (a host whose JS engine can't run on the JVM): makes
// the instance manager once, from the app's packages.
package h.c.m;

import android.app.Application;

import java.util.List;

public abstract class t {
    private final Application application;
    private q instanceManager;

    protected t(Application application) {
        this.application = application;
    }

    public abstract boolean k();

    protected abstract List<u> g();

    protected String e() {
        return "index.android";
    }

    public q h() {
        if (instanceManager == null) {
            instanceManager = new q(application, g());
        }
        return instanceManager;
    }
}
