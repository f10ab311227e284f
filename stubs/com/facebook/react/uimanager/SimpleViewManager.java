// Stand-in for React Native (a host whose JS engine can't run on the JVM): a view manager of a leaf view.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
