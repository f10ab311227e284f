// Stand-in for the P2P engine SDK (not served): asks the player how much it has buffered.
package com.cdnbye.sdk;

public interface PlayerStatsCallback {
    long onBufferedDuration();
}
