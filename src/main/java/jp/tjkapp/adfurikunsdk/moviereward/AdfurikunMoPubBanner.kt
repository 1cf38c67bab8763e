/*
 * Wraps AdfurikunBanner as a MoPub BaseAd so that MoPub mediation can serve it as a banner.
 * checkAndInitializeSdk and load each read the "appid" entry from the AdData extras. load then
 * builds a 320x50 dp banner, attaches two lazily created listeners and starts loading. The
 * listeners forward load results to mLoadListener, and impressions, failures and clicks to
 * mInteractionListener. onInvalidate removes the banner and clears every field, so a later load
 * starts from scratch.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import android.view.View
import com.mopub.common.LifecycleListener
import com.mopub.mobileads.AdData
import com.mopub.mobileads.BaseAd
import com.mopub.mobileads.MoPubErrorCode

class AdfurikunMoPubBanner : BaseAd() {
    private val logTag = AdfurikunMoPubBanner::class.java.simpleName

    private var appId: String? = null
    private var banner: AdfurikunBanner? = null
    private var loadListener: AdfurikunBannerLoadListener? = null
    private var videoListener: AdfurikunBannerVideoListener? = null

    override fun getLifecycleListener(): LifecycleListener? {
        return null
    }

    override fun getAdNetworkId(): String {
        // Returns an empty string until an app id has been read.
        return appId ?: ""
    }

    override fun getAdView(): View? {
        // Returns null until load has created a banner, and again after onInvalidate.
        return banner?.bannerView
    }

    override fun onInvalidate() {
        // The banner is removed before its reference is dropped. The listeners are cleared too, so
        // the next load builds new ones.
        banner?.remove()
        banner = null

        appId = null
        loadListener = null
        videoListener = null
    }

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        val extras = adData.extras
        // Empty extras mean there is no app id, so setup fails right away.
        if (extras.isEmpty()) {
            LogUtil.debug("adfurikun", "$logTag: checkAndInitializeSdk No extras provided")
            return false
        }

        appId = if (extras.containsKey("appid")) extras["appid"] else null

        // A blank id such as "" or " " counts as failure, the same as a missing key.
        return !appId.isNullOrBlank()
    }

    override fun load(context: Context, adData: AdData) {
        val extras = adData.extras
        if (extras.isEmpty()) {
            LogUtil.debug("adfurikun", "$logTag: load No extras provided")
            mLoadListener?.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }
        // load reads the id again by itself and fails with ADAPTER_CONFIGURATION_ERROR whenever
        // the id is missing or blank.
        appId = if (extras.containsKey("appid")) extras["appid"] else null
        if (appId.isNullOrBlank()) {
            LogUtil.debug("adfurikun", "$logTag: load No extras provided")
            mLoadListener?.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }

        // The size is fixed at 320x50 dp and converted to pixels for the current context.
        val dpWidth = 320
        val dpHeight = 50
        val pxWidth = Util.convertDpToPx(context, dpWidth)
        val pxHeight = Util.convertDpToPx(context, dpHeight)

        // A context that is not an Activity becomes null and is passed on unchanged. Both
        // listeners are set before load() so that no early callback is missed.
        banner = AdfurikunBanner(context as? Activity, appId, pxWidth, pxHeight).also {
            LogUtil.debug("adfurikun", "$logTag: AdfurikunBanner init")
            it.setAdfurikunBannerLoadListener(getAdfurikunLoadListener())
            it.setAdfurikunBannerVideoListener(getAdfurikunVideoListener())
            it.load()
        }
    }

    private fun getAdfurikunLoadListener(): AdfurikunBannerLoadListener? {
        if (loadListener == null) {
            loadListener = object : AdfurikunBannerLoadListener {
                override fun onPrepareSuccess() {
                    LogUtil.debug("adfurikun", "$logTag: AdfurikunBannerLoadListener.onPrepareSuccess()")
                    mLoadListener?.onAdLoaded()
                }

                // A prepare failure is not forwarded; only onAdLoadError reports a failed load to
                // MoPub.
                override fun onPrepareFail() {
                    // No operation
                }

                override fun onAdLoadError() {
                    LogUtil.debug("adfurikun", "$logTag: AdfurikunBannerLoadListener.onAdLoadError()")
                    // The Adfurikun callback carries no error code, so the failure is reported as
                    // UNSPECIFIED.
                    mLoadListener?.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED)
                }
            }
        }
        return loadListener
    }

    private fun getAdfurikunVideoListener(): AdfurikunBannerVideoListener? {
        if (videoListener == null) {
            videoListener = object : AdfurikunBannerVideoListener {
                override fun onStartPlaying() {
                    LogUtil.debug("adfurikun", "$logTag: AdfurikunBannerVideoListener.onStartPlaying()")
                    // MoPub counts an impression when video playback starts.
                    mInteractionListener?.onAdImpression()
                }

                override fun onStopPlaying() {
                }

                override fun onFinishedPlaying() {
                    // Video playing completed
                }

                override fun onFailedPlaying() {
                    LogUtil.debug("adfurikun", "$logTag: AdfurikunBannerVideoListener.onFailedPlaying()")
                    // A playback failure is reported to MoPub as an expired ad.
                    mInteractionListener?.onAdExpired()
                }

                override fun onBannerClick(message: String?) {
                    LogUtil.debug("adfurikun", "$logTag: AdfurikunBannerVideoListener.onBannerClick(): $message")
                    mInteractionListener?.onAdTapped()
                }
            }
        }
        return videoListener
    }
}
