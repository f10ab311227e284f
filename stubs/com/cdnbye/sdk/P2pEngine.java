// Stand-in for the P2P engine SDK (not served; its tracker, signal server and peers can't be reached
// here). It keeps its config and the callbacks handed to it; with no peers the stream plays over
// HTTP, so parseStreamUrl hands the url back.
package com.cdnbye.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class P2pEngine {
    private static P2pEngine instance;

    private final P2pConfig config;
    private SegmentIdCallback segmentIdCallback;
    private PlayerStatsCallback playStats;
    private final List<P2pStatisticsListener> statisticsListeners = new ArrayList<>();

    private P2pEngine(P2pConfig config) {
        this.config = config;
    }

    public static P2pEngine initEngine(Context context, String token, P2pConfig config) {
        instance = new P2pEngine(config);
        instance.log("engine started: tracker " + config.announce + ", signal " + config.wsSignalerAddr);
        return instance;
    }

    public static P2pEngine getInstance() {
        return instance;
    }

    public String parseStreamUrl(String url, String videoId) {
        log("stream " + videoId + ": no peers, playing over HTTP " + url);
        return url;
    }

    public void setSegmentId(SegmentIdCallback callback) {
        segmentIdCallback = callback;
    }

    public SegmentIdCallback getSegmentId() {
        return segmentIdCallback;
    }

    public void setPlayStats(PlayerStatsCallback callback) {
        playStats = callback;
    }

    public PlayerStatsCallback getPlayStats() {
        return playStats;
    }

    public void addP2pStatisticsListener(P2pStatisticsListener listener) {
        statisticsListeners.add(listener);
    }

    public void removeP2pStatisticsListener(P2pStatisticsListener listener) {
        statisticsListeners.remove(listener);
    }

    public List<P2pStatisticsListener> getP2pStatisticsListeners() {
        return statisticsListeners;
    }

    private void log(String message) {
        if (config.logEnabled) {
            Log.d("P2pEngine", message);
        }
    }
}
