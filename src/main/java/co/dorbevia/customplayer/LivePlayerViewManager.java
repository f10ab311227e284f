/*
 * Exposes a native HLS live-stream player to React Native as the view RCTLivePlayerView, built on
 * ExoPlayer with optional peer-to-peer delivery through the CDNBye P2pEngine. Setting the src prop
 * records the view and URL, then uses p2pMethod to start one of two paths. The P2P path rewrites
 * the URL through the engine and refreshes status text on screen each second. The plain path emits
 * an updateP2PData event to JavaScript every three seconds. Engine callbacks registered in
 * createViewInstance and a player analytics listener feed counters that both paths read, and
 * dropping the view stops the player, the timer and the engine listener.
 */
package co.dorbevia.customplayer;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorbevia.lipacw.pro.R;

import com.cdnbye.sdk.P2pEngine;
import com.cdnbye.sdk.P2pStatisticsListener;
import com.cdnbye.sdk.PlayerStatsCallback;
import com.cdnbye.sdk.SegmentIdCallback;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LivePlayerViewManager extends SimpleViewManager<LinearLayout> {

  public static final String REACT_CLASS = "RCTLivePlayerView";

  private PlayerView playerView;
  private SimpleExoPlayer player;

  /**
   * Set in createViewInstance, and every later method reads it, so no prop or stream start may run
   * before a view has been created.
   */
  ThemedReactContext mContext;
  /**
   * Set only by the src prop, before either start method runs, since both look up the player view
   * inside it.
   */
  LinearLayout mView;

  private String streamUrl;
  /**
   * Byte totals summed from the engine's statistics callbacks and read by sendDataEvent.
   */
  private double totalHttpDownloaded = 0;
  private double totalP2pDownloaded = 0;
  private double totalP2pUploaded = 0;
  /**
   * Latest bandwidth estimate in bits per second, taken from the player's analytics listener.
   */
  private double bitrate = 0;
  private int peersCount = 0;
  private boolean connectionStatus = false;
  /**
   * Only one timer runs at a time, because each start method cancels the old one before creating
   * its own.
   */
  private Timer timer;
  private P2pStatisticsListener statisticsListener;

  /**
   * Builds the stats map and emits it to JavaScript as updateP2PData from the plain-stream timer's
   * thread. The ratio is the P2P share of all downloads: 100 P2P over 300 HTTP gives 100/400,
   * shown as "25%", and with nothing downloaded the zero guard yields "0%".
   */
  private void sendDataEvent() {
    WritableMap datamap = Arguments.createMap();

    datamap.putBoolean("connected", this.connectionStatus);
    datamap.putInt("peers", this.peersCount);
    double totaldown = this.totalHttpDownloaded + this.totalP2pDownloaded;
    double porcentdown = totaldown != 0 ? this.totalP2pDownloaded / totaldown : 0;
    datamap.putString("ratio", String.format("%.0f%%", porcentdown * 100));
    // Each total is divided by 1024 and printed with two decimals, so an accumulated 2048 shows as
    // "2.00MB".
    datamap.putString("httpdownloaded", String.format("%.2fMB", (this.totalHttpDownloaded / 1024.0)));
    datamap.putString("p2pdownloaded", String.format("%.2fMB", (this.totalP2pDownloaded / 1024.0)));
    datamap.putString("p2puploaded", String.format("%.2fMB", (this.totalP2pUploaded / 1024.0)));
    datamap.putString("totaldownloaded", String.format("%.2fMB", ((this.totalHttpDownloaded + this.totalP2pDownloaded) / 1024.0)));
    // For example, an estimate of 4,000,000 bits per second shows as "4000kbps".
    datamap.putString("bitrate", String.format("%.0fkbps", this.bitrate / 1000.0));

    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("updateP2PData", datamap);
  }


  /**
   * Writes connection text and the current bitrate into activity views, so it must run on the main
   * thread, which is why the P2P timer posts it there.
   */
  @SuppressLint("SetTextI18n")
  private void showP2PData() {
    // The activity and views may be missing, so any failure is swallowed to keep each refresh
    // from throwing.
    try{
      TextView p2pInfo = mContext.getCurrentActivity().findViewById(R.id.p2pStatus);

      Resources resources = mContext.getResources();

      if (this.connectionStatus) {
        p2pInfo.setText("P2P conectado");
        p2pInfo.setTextColor(resources.getColor(R.color.success));
      } else {
        p2pInfo.setText("P2P conectando");
        p2pInfo.setTextColor(resources.getColor(R.color.success));
      }

      TextView downloadSpeed = mContext.getCurrentActivity().findViewById(R.id.downloadSpeed);
      downloadSpeed.setText(String.format("%.0fkbps", this.bitrate / 1000.0));
    }catch (Exception ignored) {}
  }

  /**
   * Requires a url containing "live/", because otherwise indexOf returns -1 and substring throws.
   * The engine URL keeps everything before "live/" plus the final file name, so
   * ".../app/live/ch1/index.m3u8" becomes ".../app/index.m3u8".
   */
  private void startCdnbyePlay(String url){
    if (this.player != null && this.player.isPlaying()){
      this.player.stop(true);
      this.player.release();
    }

    String cdnbyeUrl = url.substring(0, url.indexOf("live/"));
    String fileName = url.substring(url.lastIndexOf("/") + 1);
    cdnbyeUrl += fileName;

    // The media source loads the URL returned by the engine, not the raw one.
    String parsedUrl = P2pEngine.getInstance().parseStreamUrl(url, cdnbyeUrl);

    // Uses connect and read timeouts of 8000 ms and allows cross-protocol redirects.
    DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(mContext, "p2p-engine"), 8000, 8000, true);
    HlsMediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory)
      .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy() {
        @Override
        public int getMinimumLoadableRetryCount(int dataType) {
          return Integer.MAX_VALUE;
        }
        @Override
        public long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
          return 1000L;
        }
      })
      .createMediaSource(Uri.parse(parsedUrl));

    // A new player is built on each start, and the view is rebound to it so the surface shows the
    // current stream.
    this.player = new SimpleExoPlayer.Builder(this.mContext).build();
    playerView = mView.findViewById(R.id.player_view);
    playerView.setPlayer(this.player);
    this.player.prepare(videoSource);

    this.player.setPlayWhenReady(true);
    View controls = this.mContext.getCurrentActivity().findViewById(R.id.exoControls);
    // Controls are hidden on start, and the try absorbs a missing control view.
    try {
      controls.setVisibility(View.INVISIBLE);
    }catch (Exception ignored){}

    this.player.addAnalyticsListener(new AnalyticsListener() {
      @Override
      public void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        // Shared with both timer tasks, which read it for display.
        bitrate = bitrateEstimate;
      }
    });

    // Refreshes the on-screen P2P status on the UI thread once a second, starting at once, in place
    // of the previous stream's timer.
    if (timer != null) timer.cancel();
    timer = new Timer();
    TimerTask task = new TimerTask() {
      @Override
      public void run() {
        // TimerTask runs on the timer's own thread, so the view update is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(LivePlayerViewManager.this::showP2PData);
      }
    };
    timer.scheduleAtFixedRate(task,0,1000);
  }

  /**
   * Releases any existing player and resets the connection flag, bitrate, HTTP total and peer
   * count, while the P2P download and upload totals keep accumulating.
   */
  private void startCdnbyeStream(){
    if(this.player != null) {
      this.player.stop();
      this.player.release();
      this.connectionStatus = false;
      this.bitrate = 0;
      this.totalHttpDownloaded = 0;
      this.peersCount = 0;
    }

    startCdnbyePlay(streamUrl);
  }

  /**
   * Same player setup as the P2P path, but it loads streamUrl directly without the engine's URL
   * rewrite.
   */
  private void startDefStream(){
    if(this.player != null) {
      this.player.stop();
      this.player.release();
      this.connectionStatus = false;
      this.bitrate = 0;
      this.totalHttpDownloaded = 0;
      this.peersCount = 0;
    }

    DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(mContext, "p2p-engine"), 8000, 8000, true);
    HlsMediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory)
      .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy() {
        @Override
        public int getMinimumLoadableRetryCount(int dataType) {
          return Integer.MAX_VALUE;
        }
        @Override
        public long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
          return 1000L;
        }
      })
      .createMediaSource(Uri.parse(streamUrl));

    this.player = new SimpleExoPlayer.Builder(this.mContext).build();
    playerView = mView.findViewById(R.id.player_view);
    playerView.setPlayer(this.player);
    this.player.prepare(videoSource);

    this.player.setPlayWhenReady(true);
    View controls = mContext.getCurrentActivity().findViewById(R.id.exoControls);
    try {
      controls.setVisibility(View.INVISIBLE);
    }catch (Exception ignored) {}

    this.player.addAnalyticsListener(new AnalyticsListener() {
      @Override
      public void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        bitrate = bitrateEstimate;
      }
    });

    // Replaces the previous timer with one that pushes stats to JavaScript every three seconds,
    // starting at once.
    if (timer != null) timer.cancel();
    timer = new Timer();
    TimerTask task = new TimerTask() {
      @Override
      public void run() {
        sendDataEvent();
      }
    };
    timer.scheduleAtFixedRate(task,0,3000);
  }

  @Override
  protected LinearLayout createViewInstance(ThemedReactContext context) {
    this.mContext = context;

    LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.activity_live_player, null);
    P2pEngine engine = P2pEngine.getInstance();

    // Segment id is the URL up to "hlsr/" followed by the file name
    engine.setSegmentId(new SegmentIdCallback() {
      @Override
      public String onSegmentId(int level, long sequence, String url) {
        // For ".../a/hlsr/v1/seg7.ts" this gives ".../a/seg7.ts", and a URL without "hlsr/" makes
        // substring throw.
        String tsPath = url.substring(0, url.indexOf("hlsr/"));
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        tsPath += fileName;
        return tsPath;
      }
    });

    engine.setPlayStats(new PlayerStatsCallback() {
      @Override
      public long onBufferedDuration() {
        // Gives the milliseconds of media buffered ahead of playback: a buffered position of 12000
        // and a current position of 9000 give 3000. It reads whichever player is current, which is
        // set once a stream has started.
        return LivePlayerViewManager.this.player.getBufferedPosition() - LivePlayerViewManager.this.player.getCurrentPosition() ;
      }
    });

    engine.addP2pStatisticsListener(statisticsListener = new P2pStatisticsListener() {
      @Override
      public void onHttpDownloaded(long bytes) {
        // Long byte counts are added into the double totals that sendDataEvent reads.
        LivePlayerViewManager.this.totalHttpDownloaded += bytes;
      }
      @Override
      public void onP2pDownloaded(long bytes) {
        LivePlayerViewManager.this.totalP2pDownloaded += bytes;
      }
      @Override
      public void onP2pUploaded(long bytes) {
        LivePlayerViewManager.this.totalP2pUploaded += bytes;
      }
      @Override
      public void onServerConnected(boolean connected) {
        LivePlayerViewManager.this.connectionStatus = connected;
      }
      @Override
      public void onPeers(List<String> peers) {
        // Keeps only the size of the list, not the peer entries.
        LivePlayerViewManager.this.peersCount = peers.size();
      }
    });

    return layout;
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }
  @Override
  public void onDropViewInstance(LinearLayout view) {
    super.onDropViewInstance(view);
    // Assumes a stream was started through the src prop, so player and timer are set.
    player.stop();
    player.release();
    timer.cancel();
    // Passes the same listener instance that createViewInstance registered.
    P2pEngine.getInstance().removeP2pStatisticsListener(statisticsListener);
  }

  @ReactProp(name = "showLoading")
  public void setShowLoading(LinearLayout view, Boolean showLoading) {

    View controls = mContext.getCurrentActivity().findViewById(R.id.exoControls);
    // true makes the controls visible, and false hides them with INVISIBLE, so their layout space
    // is kept.
    int visibility = (showLoading == true) ? View.VISIBLE : View.INVISIBLE;
    try {
      controls.setVisibility(visibility);
    }catch (Exception e){}

  }

  @ReactProp(name = "src")
  public void setStreamUrl(LinearLayout view, ReadableMap source) {
    // Stored first because both start methods look up the player view inside it.
    mView = view;
    streamUrl = source.getString("url");
    final String p2pMethod = source.getString("p2pMethod");

    // Only the exact value "cdnbye" selects the P2P path, and any other string plays the URL
    // directly.
    if(p2pMethod.equals("cdnbye")) {
      startCdnbyeStream();
    }else{
      startDefStream();
    }
    // Runs after the start method has hidden the controls, so they end up visible after each
    // source change.
    setShowLoading(view, true);
  }
}
