// Stand-in for the P2P engine SDK (not served): names a segment for sharing between peers.
package com.cdnbye.sdk;

public interface SegmentIdCallback {
    String onSegmentId(int level, long sequence, String url);
}
