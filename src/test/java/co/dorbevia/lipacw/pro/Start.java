package co.dorbevia.lipacw.pro;

import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (skipped by the default test run): starts the app as Android does, renders
 * RCTLivePlayerView with src {url, p2pMethod} from -Durl and -Dp2pMethod as the JS app would, and
 * runs for -Dseconds, printing the app's log and, once a second, what the status views show.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = AppRun.launch();
        AppRun.render(System.getProperty("url"), System.getProperty("p2pMethod", "cdnbye"));
        TextView p2pStatus = activity.findViewById(R.id.p2pStatus);
        TextView downloadSpeed = activity.findViewById(R.id.downloadSpeed);
        PlayerView playerView = activity.findViewById(R.id.player_view);
        for (int second = 1; second <= Integer.getInteger("seconds", 10); second++) {
            AppRun.runUntil(() -> false, 1000);
            System.out.println("[" + second + "s] p2pStatus: " + p2pStatus.getText() + " | downloadSpeed: "
                    + downloadSpeed.getText() + " | player state: " + playerView.getPlayer().getPlaybackState()
                    + " | exoControls visible: " + activity.findViewById(R.id.exoControls).isShown());
        }
    }
}
