// Stand-in for React Native's ReactPackage (a host whose JS engine can't run on the JVM): gives the
// host its native modules and view managers.
package h.c.m;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public interface u {
    List<NativeModule> a(ReactApplicationContext reactContext);

    List<ViewManager> b(ReactApplicationContext reactContext);
}
