// Stand-in for the P2P engine SDK (not served): the engine's settings, kept as MainActivity sets them.
package com.cdnbye.sdk;

import java.util.concurrent.TimeUnit;

/**
 * A Builder fills package-private settings fields, one per chained setter; both timeouts are
 * stored converted to milliseconds, and build returns the builder's single instance, not a copy.
 */
public class P2pConfig {
    boolean logEnabled;
    LogLevel logLevel;
    boolean p2pEnabled;
    String announce;
    String wsSignalerAddr;
    int memoryCacheCountLimit;
    boolean wifiOnly;
    boolean useHttpRange;
    boolean isSetTopBox;
    long downloadTimeoutMs;
    long dcDownloadTimeoutMs;
    String tag;
    String channelIdPrefix;

    public static class Builder {
        private final P2pConfig config = new P2pConfig();

        public Builder logEnabled(boolean enabled) { config.logEnabled = enabled; return this; }

        public Builder logLevel(LogLevel level) { config.logLevel = level; return this; }

        public Builder p2pEnabled(boolean enabled) { config.p2pEnabled = enabled; return this; }

        public Builder announce(String url) { config.announce = url; return this; }

        public Builder wsSignalerAddr(String url) { config.wsSignalerAddr = url; return this; }

        public Builder memoryCacheCountLimit(int count) { config.memoryCacheCountLimit = count; return this; }

        public Builder wifiOnly(boolean wifiOnly) { config.wifiOnly = wifiOnly; return this; }

        public Builder useHttpRange(boolean use) { config.useHttpRange = use; return this; }

        public Builder isSetTopBox(boolean setTopBox) { config.isSetTopBox = setTopBox; return this; }

        public Builder downloadTimeout(int timeout, TimeUnit unit) {
            config.downloadTimeoutMs = unit.toMillis(timeout);
            return this;
        }

        public Builder dcDownloadTimeout(int timeout, TimeUnit unit) {
            config.dcDownloadTimeoutMs = unit.toMillis(timeout);
            return this;
        }

        public Builder withTag(String tag) { config.tag = tag; return this; }

        public Builder channelIdPrefix(String prefix) { config.channelIdPrefix = prefix; return this; }

        public P2pConfig build() { return config; }
    }
}
