/*
 * Drives the RCTLivePlayerView native view through AppRun, which serves a live HLS stream on
 * loopback and idles the main looper. A direct src must retry the playlist until it loads and must
 * stop its threads once the view is dropped. A cdnbye src plays through the engine and updates the
 * status views on the test thread. showLoading toggles the controls, and statistics gathered
 * before any src reach JS as one updateP2PData event.
 */
package co.dorbevia.customplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import co.dorbevia.lipacw.pro.AppRun;
import co.dorbevia.lipacw.pro.MainActivity;
import co.dorbevia.lipacw.pro.R;

import com.cdnbye.sdk.P2pEngine;
import com.cdnbye.sdk.P2pStatisticsListener;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerViewManagerTest {
    @Test
    public void directSrcRetriesFailedLoadsEverySecondThenPlaysUntilDropped() throws Exception {
        // The first four playlist requests get a 503, so requests 0 to 4 are playlist loads and
        // only the fifth succeeds, before the first segment is asked.
        String url = AppRun.serveLiveStream(4);
        MainActivity activity = AppRun.launch();
        // Threads are listed before rendering so that the Timer thread rendering starts is found
        // as the one new thread with java.util.Timer's default name prefix.
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        View view = AppRun.render(url, "direct");
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("Timer-") && !threads.contains(thread)).findFirst().get();
        ExoPlayer player = (ExoPlayer) ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        assertTrue(AppRun.runUntil(() -> player.getPlaybackState() == Player.STATE_READY, 15000));
        assertNull(player.getPlayerError());
        assertEquals(List.of("/live/index.m3u8", "/live/index.m3u8", "/live/index.m3u8", "/live/index.m3u8",
                "/live/index.m3u8", "/live/0.ts"), AppRun.requests.subList(0, 6));
        for (int retry = 1; retry <= 4; retry++) {
            // requestTimes is on the looper clock, which runUntil moves forward as it idles, so
            // each retry must come at least 1000 ms after the one before.
            assertTrue(AppRun.requestTimes.get(retry) - AppRun.requestTimes.get(retry - 1) >= 1000);
        }

        AppRun.host().dropView(view);
        // Dropping the view must end both the playback thread and the timer thread, each given up
        // to 5 s.
        player.getPlaybackLooper().getThread().join(5000);
        assertFalse(player.getPlaybackLooper().getThread().isAlive());
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void cdnbyeSrcPlaysThroughTheEngineAndShowsItsStatus() throws Exception {
        String url = AppRun.serveLiveStream(0);
        MainActivity activity = AppRun.launch();
        AppRun.render(url, "cdnbye");
        TextView p2pStatus = activity.findViewById(R.id.p2pStatus);
        TextView downloadSpeed = activity.findViewById(R.id.downloadSpeed);
        // afterTextChanged runs on whichever thread sets the text, so the list is copy-on-write,
        // and the check further down expects only the test thread.
        List<Thread> statusThreads = new CopyOnWriteArrayList<>();
        p2pStatus.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { statusThreads.add(Thread.currentThread()); }
        });
        assertTrue(AppRun.runUntil(() -> AppRun.requests.contains("/live/0.ts")
                && downloadSpeed.getText().toString().matches("[1-9][0-9]*kbps"), 10000));
        assertEquals("P2P conectando", p2pStatus.getText().toString());
        // Calls the engine's first registered listener directly, as the engine would once
        // connected.
        P2pEngine.getInstance().getP2pStatisticsListeners().get(0).onServerConnected(true);
        assertTrue(AppRun.runUntil(() -> p2pStatus.getText().toString().equals("P2P conectado"), 3000));
        assertEquals(Set.of(Thread.currentThread()), Set.copyOf(statusThreads));

        Player player = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        // The play-stats callback must report how far the buffer runs ahead of the playhead.
        assertEquals(player.getBufferedPosition() - player.getCurrentPosition(),
                P2pEngine.getInstance().getPlayStats().onBufferedDuration());
        // For level 0 and sequence 7, the id is the url with its hlsr/x/live/ part removed.
        assertEquals("http://cdn/s/seg-7.ts",
                P2pEngine.getInstance().getSegmentId().onSegmentId(0, 7, "http://cdn/s/hlsr/x/live/seg-7.ts"));
    }

    @Test
    public void showLoadingHidesAndShowsTheControls() throws Exception {
        MainActivity activity = AppRun.launch();
        View view = AppRun.render(AppRun.serveLiveStream(0), "direct");
        View controls = activity.findViewById(R.id.exoControls);
        assertEquals(View.VISIBLE, controls.getVisibility());
        AppRun.host().updateView(view, Map.of("showLoading", false));
        // showLoading false hides the controls as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, controls.getVisibility());
        AppRun.host().updateView(view, Map.of("showLoading", true));
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void statisticsReachJsAsUpdateP2PData() throws Exception {
        AppRun.launch();
        // Created with no props, so the view registers its statistics listener before any stream
        // is set.
        View view = AppRun.host().createView("RCTLivePlayerView", Map.of());
        P2pStatisticsListener statistics = P2pEngine.getInstance().getP2pStatisticsListeners().get(0);
        statistics.onHttpDownloaded(300);
        statistics.onP2pDownloaded(100);
        statistics.onP2pUploaded(50);
        statistics.onPeers(List.of("peer1", "peer2"));
        statistics.onServerConnected(true);
        AppRun.host().updateView(view, Map.of("src", AppRun.src(AppRun.serveLiveStream(0), "direct")));
        // The sizes show as divided by 1024 to two places: 300 gives 0.29MB, 100 gives 0.10MB, 50
        // gives 0.05MB and their 400 gives 0.39MB; ratio 25% is 100 of 400, and peers counts the
        // list.
        String event = "JS RCTDeviceEventEmitter.emit[updateP2PData, {connected=true, peers=2, ratio=25%, "
                + "httpdownloaded=0.29MB, p2pdownloaded=0.10MB, p2puploaded=0.05MB, totaldownloaded=0.39MB, "
                + "bitrate=0kbps}]";
        assertTrue(AppRun.runUntil(() -> AppRun.jsCalls().contains(event), 3000));
    }
}
