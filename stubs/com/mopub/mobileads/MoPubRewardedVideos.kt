// Stand-in for the MoPub SDK (an ad service): rewarded videos that fill at once when loaded and
// play to the end when shown, with one listener for all ad units.
package com.mopub.mobileads

import com.mopub.common.MoPubReward

object MoPubRewardedVideos {
    // Stays reachable, so that a test can deliver what MoPub's servers would.
    var listener: MoPubRewardedVideoListener? = null
        private set
    private val loaded = HashSet<String>()

    fun setRewardedVideoListener(listener: MoPubRewardedVideoListener?) {
        this.listener = listener
    }

    fun loadRewardedVideo(adUnitId: String) {
        loaded.add(adUnitId)
        listener?.onRewardedVideoLoadSuccess(adUnitId)
    }

    fun hasRewardedVideo(adUnitId: String): Boolean = adUnitId in loaded

    fun getAvailableRewards(adUnitId: String): Set<MoPubReward> =
        if (adUnitId in loaded) setOf(MoPubReward(true)) else emptySet()

    fun showRewardedVideo(adUnitId: String) {
        if (!loaded.remove(adUnitId)) {
            listener?.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.UNSPECIFIED)
            return
        }
        listener?.onRewardedVideoStarted(adUnitId)
        listener?.onRewardedVideoCompleted(setOf(adUnitId), MoPubReward(true))
        listener?.onRewardedVideoClosed(adUnitId)
    }
}
