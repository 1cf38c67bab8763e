// Stand-in for the MoPub SDK (an ad service).
package com.mopub.mobileads

import com.mopub.common.MoPubReward

interface MoPubRewardedVideoListener {
    fun onRewardedVideoLoadSuccess(adUnitId: String)
    fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode)
    fun onRewardedVideoStarted(adUnitId: String)
    fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode)
    fun onRewardedVideoClicked(adUnitId: String)
    fun onRewardedVideoClosed(adUnitId: String)
    fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward)
}
