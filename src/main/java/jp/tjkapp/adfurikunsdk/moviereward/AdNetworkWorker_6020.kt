/*
 * Adapts the MoPub SDK to the AdNetworkWorker contract, serving either an interstitial or a
 * rewarded video depending on isInterstitial(). initWorker reads the ad unit id from options and
 * starts the MoPub SDK if it is not yet running. For interstitials it also builds a
 * MoPubInterstitial that is bound to a lazily created listener. preload and play then go either to
 * that interstitial object or to the static MoPubRewardedVideos API, and two listeners turn MoPub
 * callbacks into the worker's notify calls. adUnitId is the shared state: while it is null, the
 * rewarded path of preload, play and isPrepared does nothing or reports false.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import com.mopub.common.MoPub
import com.mopub.common.MoPubReward
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos

class AdNetworkWorker_6020 : AdNetworkWorker() {

    /**
     * Set only by initWorker, and reset to null there when blank, so a plain null check afterwards
     * decides whether the rewarded path runs.
     */
    private var adUnitId: String? = null
    /**
     * Non-null only after initWorker has run with isInterstitial() true and a usable ad unit id.
     */
    private var interstitial: MoPubInterstitial? = null

    override fun initWorker() {
        LogUtil.debug("adfurikun", "${logPrefix()}: init")
        // With no current activity nothing is set up: adUnitId stays null and interstitial stays
        // null, so later preload and play calls do nothing.
        currentActivity()?.let {activity ->
            adUnitId = options()?.getString("ad_unit_id")

            if (adUnitId.isNullOrBlank()) {
                LogUtil.debug("adfurikun", "${logPrefix()}: init is failed. ad_unit_id is empty")
                // A blank but non-null value such as "  " is turned into null, so the other
                // methods only need to test for null.
                adUnitId = null
                return
            }

            // SDK initialization is started only when MoPub reports it is not initialized. The
            // listener only logs, and the rest of init continues without waiting for it to finish.
            if (!MoPub.isSdkInitialized()) {
                // The empty-string fallback cannot apply here, because a null or blank id already
                // returned above.
                with(SdkConfiguration.Builder(adUnitId ?: "")) {
                    MoPub.initializeSdk(activity, build(), object : SdkInitializationListener {
                        override fun onInitializationFinished() {
                            LogUtil.debug("adfurikun", "${logPrefix()}: SdkInitializationListener.onInitializationFinished")
                        }
                    })
                }
            }
            if (isInterstitial()) {
                interstitial = MoPubInterstitial(activity, adUnitId ?: "").also {
                    // The listener is attached before any load call, so the first load result
                    // already reaches this worker.
                    it.setInterstitialAdListener(interstitialAdListener)
                }
            }
            setSdkVersion("5.13.1")
            LogUtil.debug("adfurikun", "${logPrefix()}: >>>>>> sdk_version:${getSdkVersion()}")
        }
    }

    override val adNetworkKey: String
        get() = "6020"
    override val adNetworkName: String
        get() = "MoPub"

    override val isEnable: Boolean
        get() = isEnable(adNetworkKey, "com.mopub.common.MoPub")

    override fun isPrepared(): Boolean {
        // For an interstitial, readiness comes from MoPubInterstitial.isReady. For a rewarded
        // video, it needs both a loaded video and a reward list that is non-null and non-empty, so
        // a video with no rewards counts as not prepared.
        val result: Boolean = if (isInterstitial()) {
            interstitial?.isReady ?: false
        } else {
            adUnitId?.let {
                MoPubRewardedVideos.hasRewardedVideo(it) && MoPubRewardedVideos.getAvailableRewards(it)?.isEmpty() == false
            } ?: false
        }
        LogUtil.debug("adfurikun", "${logPrefix()}: try isPrepared: $result")
        return result
    }

    override fun isProvideTestMode(): Boolean {
        return false
    }

    override fun preload() {
        // While mIsLoading is set, repeated preload calls are dropped instead of starting a second
        // request.
        if (mIsLoading) {
            LogUtil.detail("adfurikun", "${logPrefix()} : preload() already loading. skip")
            return
        }

        if (isInterstitial()) {
            super.preload()
            interstitial?.load()
        } else {
            // super.preload() runs only inside this block, so with no ad unit id the base preload
            // is skipped as well.
            adUnitId?.let {
                super.preload()
                // The listener is registered on the static MoPubRewardedVideos API, so it is set
                // again before each load and each show. The getter returns the same instance every
                // time.
                MoPubRewardedVideos.setRewardedVideoListener(moPubRewardedVideoListener)
                MoPubRewardedVideos.loadRewardedVideo(it)
            }
        }
    }

    override fun play() {
        // super.play() runs first and unconditionally, even when interstitial or adUnitId is null
        // and nothing is actually shown.
        super.play()
        if (isInterstitial()) {
            interstitial?.show()
        } else {
            adUnitId?.let {
                MoPubRewardedVideos.setRewardedVideoListener(moPubRewardedVideoListener)
                MoPubRewardedVideos.showRewardedVideo(it)
            }
        }
    }

    // Created on first use and reused afterwards
    private var rewardedVideoListener: MoPubRewardedVideoListener? = null
    /**
     * Builds the rewarded listener once and reuses it. Every callback compares MoPub's unit id
     * with this worker's adUnitId and ignores events for any other unit.
     */
    private val moPubRewardedVideoListener: MoPubRewardedVideoListener?
        get() {
            if (rewardedVideoListener == null) {
                rewardedVideoListener = object : MoPubRewardedVideoListener {
                    override fun onRewardedVideoClosed(adUnitId: String) {
                        if (!this@AdNetworkWorker_6020.adUnitId.isNullOrBlank() && this@AdNetworkWorker_6020.adUnitId == adUnitId) {
                            LogUtil.debug("adfurikun", "${logPrefix()}: MoPubRewardedVideoListener.onRewardedVideoClosed")
                            // The close is notified before afterClose runs.
                            notifyClose()
                            afterClose()
                        }
                    }

                    override fun onRewardedVideoPlaybackError(adUnitId: String,
                                                              errorCode: MoPubErrorCode) {
                        if (!this@AdNetworkWorker_6020.adUnitId.isNullOrBlank() && this@AdNetworkWorker_6020.adUnitId == adUnitId) {
                            LogUtil.debug("adfurikun", "${logPrefix()}: MoPubRewardedVideoListener.onRewardedVideoPlaybackError")
                            // A playback error is reported twice: once to sendLoadFail with
                            // MoPub's integer code, and once as a failed playback.
                            sendLoadFail(adNetworkKey, errorCode.intCode)
                            notifyFailedPlaying()
                        }
                    }

                    override fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
                        // Completion arrives with a set of unit ids, so this worker reacts only
                        // when its own id is in the set. reward.isSuccessful then chooses between
                        // finished and failed.
                        if (!this@AdNetworkWorker_6020.adUnitId.isNullOrBlank() && adUnitIds.contains(this@AdNetworkWorker_6020.adUnitId ?: "")) {
                            val isSuccess = reward.isSuccessful
                            LogUtil.debug("adfurikun", "${logPrefix()}: MoPubRewardedVideoListener.onRewardedVideoCompleted isSuccessful=$isSuccess")
                            if (isSuccess) {
                                notifyFinishPlaying()
                            } else {
                                notifyFailedPlaying()
                            }
                        }
                    }

                    override fun onRewardedVideoLoadSuccess(adUnitId: String) {
                        if (!this@AdNetworkWorker_6020.adUnitId.isNullOrBlank() && this@AdNetworkWorker_6020.adUnitId == adUnitId) {
                            LogUtil.debug("adfurikun", "${logPrefix()}: MoPubRewardedVideoListener.onRewardedVideoLoadSuccess")
                            notifyPrepareSuccess()
                        }
                    }

                    override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
                        if (!this@AdNetworkWorker_6020.adUnitId.isNullOrBlank() && this@AdNetworkWorker_6020.adUnitId == adUnitId) {
                            LogUtil.debug("adfurikun", "${logPrefix()}: MoPubRewardedVideoListener.onRewardedVideoLoadFailure")
                            notifyLoadFail()
                        }
                    }

                    override fun onRewardedVideoStarted(adUnitId: String) {
                        if (!this@AdNetworkWorker_6020.adUnitId.isNullOrBlank() && this@AdNetworkWorker_6020.adUnitId == adUnitId) {
                            LogUtil.debug("adfurikun", "${logPrefix()}: MoPubRewardedVideoListener.onRewardedVideoStarted")
                            notifyStart()
                        }
                    }

                    override fun onRewardedVideoClicked(adUnitId: String) {
                        // Clicks are only logged and produce no notify call.
                        if (!this@AdNetworkWorker_6020.adUnitId.isNullOrBlank() && this@AdNetworkWorker_6020.adUnitId == adUnitId) {
                            LogUtil.debug("adfurikun", "${logPrefix()}: MoPubRewardedVideoListener.onRewardedVideoClicked")
                        }
                    }
                }
            }
            return rewardedVideoListener
        }

    // Created on first use and reused afterwards
    private var interstitialListener: MoPubInterstitial.InterstitialAdListener? = null
    /**
     * Builds the interstitial listener once and reuses it. Unlike the rewarded listener, it does
     * no unit-id check, because it is attached to this worker's own MoPubInterstitial.
     */
    private val interstitialAdListener: MoPubInterstitial.InterstitialAdListener?
        get() {
            if (interstitialListener == null) {
                interstitialListener = object : MoPubInterstitial.InterstitialAdListener {
                    override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: InterstitialAdListener.onInterstitialLoaded")
                        notifyPrepareSuccess()
                    }

                    override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: InterstitialAdListener.onInterstitialFailed errorCode=${errorCode?.name}")
                        // A missing error code is reported as 0.
                        sendLoadFail(adNetworkKey, errorCode?.intCode ?: 0)
                        notifyLoadFail()
                    }

                    override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: InterstitialAdListener.onInterstitialShown")
                        notifyStart()
                    }

                    override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: InterstitialAdListener.onInterstitialDismissed")
                        // Dismissal is the only end-of-ad callback handled here, so it counts as
                        // finished playing. It is followed by close and then afterClose.
                        notifyFinishPlaying()
                        notifyClose()
                        afterClose()
                    }

                    override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
                        LogUtil.debug("adfurikun", "${logPrefix()}: InterstitialAdListener.onInterstitialClicked")
                    }
                }
            }
            return interstitialListener
        }
}
