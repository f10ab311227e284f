/*
 * Hosts the React Native root component "iptv" and passes the server_key string resource to it as
 * the serverKey launch prop. onCreate runs super first and then starts the P2P engine with a fixed
 * configuration. Key presses go to KeyEventModule before the default handling: key-down only for
 * the first press, key-up every time. The process ends whenever the activity stops.
 */
package co.dorbevia.lipacw.pro;

import android.os.Bundle;
import android.view.KeyEvent;

import com.cdnbye.sdk.LogLevel;
import com.cdnbye.sdk.P2pConfig;
import com.cdnbye.sdk.P2pEngine;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.github.kevinejohn.keyevent.KeyEventModule;

import java.util.concurrent.TimeUnit;

public class MainActivity extends ReactActivity {

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                Bundle initialProps = new Bundle();
                // The root component receives this value as its serverKey prop.
                initialProps.putString("serverKey", MainActivity.this.getString(R.string.server_key));
                return initialProps;
            }
        };
    }

    @Override
    protected String getMainComponentName() {
        return "iptv";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caps the memory cache at 30, times downloads out after 15 s and dcDownloadTimeout after
        // 6 s, and leaves P2P enabled on any network because wifiOnly is false.
        P2pConfig config = new P2pConfig.Builder().logEnabled(true).logLevel(LogLevel.DEBUG).p2pEnabled(true)
                .announce("https://tracker.cdnbye.com/v1").wsSignalerAddr("wss://signal.cdnbye.com")
                .memoryCacheCountLimit(30).wifiOnly(false).useHttpRange(true).isSetTopBox(true)
                .downloadTimeout(15000, TimeUnit.MILLISECONDS).dcDownloadTimeout(6000, TimeUnit.MILLISECONDS)
                .withTag("examplep2pv2").channelIdPrefix("examplep2p").build();
        // Passing the application context keeps the engine from holding a reference to this
        // activity.
        P2pEngine.initEngine(getApplicationContext(), "YOUR_P2P_TOKEN", config);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Forward only the initial press, not auto-repeated events
        if (event.getRepeatCount() == 0) {
            KeyEventModule.getInstance().onKeyDownEvent(keyCode, event);
        }
        // super still runs, so the default key handling proceeds and its result is returned.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        KeyEventModule.getInstance().onKeyUpEvent(keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Exits the whole process each time the activity stops, so the next launch starts a fresh
        // process with a new React instance and a newly initialised P2P engine.
        System.exit(0);
    }
}
