/*
 * Wraps AdfurikunInter as a MoPub BaseAd for full-screen interstitials, so it provides no view.
 * checkAndInitializeSdk only checks that the extras hold a non-blank "appid". load builds the
 * AdfurikunInter, attaches a lazily created listener, then calls onResume and load on it. The
 * listener forwards load results to mLoadListener and playback and click events to
 * mInteractionListener. show plays only once the ad is prepared, and onInvalidate destroys the ad
 * and clears all fields.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.content.Context
import android.view.View
import com.mopub.common.LifecycleListener
import com.mopub.mobileads.AdData
import com.mopub.mobileads.BaseAd
import com.mopub.mobileads.MoPubErrorCode

class AdfurikunMoPubInterstitial : BaseAd() {
    private val mLogTag = AdfurikunMoPubInterstitial::class.java.simpleName

    private var appId: String? = null
    private var inter: AdfurikunInter? = null
    private var interListener: AdfurikunInterListener? = null

    override fun getAdNetworkId(): String {
        // Returns an empty string until an app id has been read.
        return appId ?: ""
    }
    override fun getAdView(): View? {
        return null
    }
    override fun getLifecycleListener(): LifecycleListener? {
        return null
    }
    override fun onInvalidate() {
        // The ad is destroyed before its reference is dropped. The listener is cleared too, so the
        // next load creates a new one.
        inter?.onDestroy()
        inter = null

        appId = null
        interListener = null
    }

    override fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean {
        val extras = adData.extras
        // Empty extras mean there is no app id, so setup fails right away.
        if (extras.isEmpty()) {
            LogUtil.debug("adfurikun", "$mLogTag: checkAndInitializeSdk No extras provided")
            return false
        }

        appId = if (extras.containsKey("appid")) extras["appid"] else null
        // A blank id such as "" or " " fails in the same way as a missing key.
        if (appId.isNullOrBlank()) {
            return false
        }
        return true
    }

    override fun load(context: Context, adData: AdData) {
        val extras = adData.extras
        if (extras.isEmpty()) {
            LogUtil.debug("adfurikun", "$mLogTag: load No extras provided")
            mLoadListener?.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }
        // load reads the id again by itself and fails with ADAPTER_CONFIGURATION_ERROR when it is
        // missing or blank.
        appId = if (extras.containsKey("appid")) extras["appid"] else null
        if (appId.isNullOrBlank()) {
            LogUtil.debug("adfurikun", "$mLogTag: load No extras provided")
            mLoadListener?.onAdLoadFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR)
            return
        }

        // A context that is not an Activity becomes null and is passed on unchanged.
        inter = AdfurikunInter(appId, context as? Activity).also {
            LogUtil.debug("adfurikun", "$mLogTag: AdfurikunInter init")
            it.setAdfurikunInterListener(getAdfurikunInterListener())
            // getLifecycleListener returns null, so nothing else drives this object's lifecycle.
            // onResume is therefore called here, after the listener is set and before load.
            it.onResume()
            it.load()
        }
    }

    private fun getAdfurikunInterListener(): AdfurikunInterListener? {
        if (interListener == null) {
            interListener = object : AdfurikunInterListener {
                override fun onPrepareSuccess() {
                    LogUtil.debug("adfurikun", "$mLogTag: AdfurikunInterListener.onPrepareSuccess()")
                    mLoadListener?.onAdLoaded()
                }

                // A prepare failure is not forwarded; only onAdLoadError reports a failed load.
                override fun onPrepareFail() {
                    // No operation
                }

                override fun onAdLoadError() {
                    LogUtil.debug("adfurikun", "$mLogTag: AdfurikunInterListener.onAdLoadError()")
                    // The Adfurikun callback carries no error code, so the failure is reported as
                    // UNSPECIFIED.
                    mLoadListener?.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED)
                }

                override fun onStartPlaying() {
                    LogUtil.debug("adfurikun", "$mLogTag: AdfurikunInterListener.onStartPlaying()")
                    // MoPub counts an impression when playback starts.
                    mInteractionListener?.onAdImpression()
                }

                override fun onStopPlaying() {
                }

                override fun onFinishedPlaying() {
                    LogUtil.debug("adfurikun", "$mLogTag: AdfurikunInterListener.onFinishedPlaying()")
                    // Finishing is the only end-of-ad signal here, so it is reported as complete
                    // and then as dismissed.
                    mInteractionListener?.onAdComplete()
                    mInteractionListener?.onAdDismissed()
                }

                override fun onFailedPlaying() {
                    LogUtil.debug("adfurikun", "$mLogTag: AdfurikunInterListener.onFailedPlaying()")
                    // A playback failure is reported to MoPub as an expired ad.
                    mInteractionListener?.onAdExpired()
                }

                override fun onInterClick(message: String?) {
                    LogUtil.debug("adfurikun", "$mLogTag: AdfurikunInterListener.onInterClick(): $message")
                    mInteractionListener?.onAdTapped()
                }
            }
        }
        return interListener
    }

    override fun show() {
        // super.show() always runs. If inter is null or not yet prepared, nothing plays and this
        // method sends no callback.
        super.show()
        inter?.let {
            if (it.isPrepared) {
                it.play()
            }
        }
    }
}
