/*
 * Launches MainActivity and reads the JS calls it logs under the ReactNative tag. Start must run
 * the iptv app with the server_key string, and of the key events only a first press and each
 * release may reach JS.
 */
package co.dorbevia.lipacw.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startRunsIptvWithTheServerKey() {
        MainActivity activity = AppRun.launch();
        assertTrue(AppRun.jsCalls().contains("JS AppRegistry.runApplication[iptv, Bundle[{serverKey="
                + activity.getString(R.string.server_key) + "}]]"));
    }

    @Test
    public void firstPressesAndEveryReleaseReachJs() {
        MainActivity activity = AppRun.launch();
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, 0));
        // Repeat count 1 marks a held key, so this second down must not be forwarded.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, 1));
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP, 1));
        assertEquals(List.of("JS RCTDeviceEventEmitter.emit[onKeyDown, {keyCode=19}]",
                "JS RCTDeviceEventEmitter.emit[onKeyUp, {keyCode=19}]"),
                AppRun.jsCalls().stream().filter(call -> call.contains("onKey")).collect(Collectors.toList()));
    }
}
