// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer; a video player, not rebuilt): the members this app calls, written from its callers.
package com.shuyu.gsyvideoplayer;

/** No player runs here, so there is no video to release. */
public class GSYVideoManager {
    private GSYVideoManager() {
    }

    public static void releaseAllVideos() {
    }
}
