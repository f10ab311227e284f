// Stand-in for React Native's ReactActivity (a host whose JS engine can't run on the JVM): runs its
// main component through the delegate it makes.
package h.c.m;

import android.app.Activity;
import android.os.Bundle;

public abstract class l extends Activity {
    protected abstract m o();

    protected abstract String p();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        o().a();
    }
}
