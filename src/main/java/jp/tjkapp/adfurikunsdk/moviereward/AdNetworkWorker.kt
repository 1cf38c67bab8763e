/*
 * Holds what a worker for one ad network needs and passes its outcomes up to the mediation. init()
 * stores the activity, options, interstitial flag and listener, then calls the subclass's
 * initWorker(). preload() marks a load as in flight, and notifyPrepareSuccess() and
 * notifyLoadFail() clear that mark and tell the listener; the other notify methods and
 * sendLoadFail() only forward. afterClose() starts the next preload once an ad is closed. With no
 * listener set, every notification is dropped.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.app.Activity
import android.os.Bundle

/**
 * Base of the workers that serve one ad network inside the mediation. The mediation sets a worker
 * going with init() and hears its events through an AdNetworkWorkerListener.
 */
abstract class AdNetworkWorker {
    private var mActivity: Activity? = null
    private var mOptions: Bundle? = null
    private var mIsInterstitial = false
    private var mListener: AdNetworkWorkerListener? = null
    private var mSdkVersion = ""
    /**
     * Set by preload() and cleared only by notifyPrepareSuccess() and notifyLoadFail(), so a
     * subclass can check it to avoid a second request while one is pending.
     */
    protected var mIsLoading = false

    abstract val adNetworkKey: String
    abstract val adNetworkName: String
    abstract val isEnable: Boolean

    abstract fun initWorker()
    abstract fun isPrepared(): Boolean
    abstract fun isProvideTestMode(): Boolean

    fun init(activity: Activity, options: Bundle?, isInterstitial: Boolean, listener: AdNetworkWorkerListener?) {
        mActivity = activity
        mOptions = options
        mIsInterstitial = isInterstitial
        mListener = listener
        // Called last, so initWorker() can already read currentActivity(), options() and
        // isInterstitial().
        initWorker()
    }

    open fun preload() {
        mIsLoading = true
    }

    open fun play() {
        LogUtil.debug("adfurikun", "${logPrefix()}: play")
    }

    fun currentActivity(): Activity? = mActivity

    fun options(): Bundle? = mOptions

    fun isInterstitial(): Boolean = mIsInterstitial

    fun logPrefix(): String = "$adNetworkKey($adNetworkName)"

    fun setSdkVersion(sdkVersion: String) {
        mSdkVersion = sdkVersion
    }

    fun getSdkVersion(): String = mSdkVersion

    /**
     * True when the network's SDK class loads.
     */
    fun isEnable(adNetworkKey: String, className: String): Boolean {
        // Class.forName also initializes the class, and only ClassNotFoundException is caught
        // here.
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            LogUtil.debug("adfurikun", "$adNetworkKey: $className is not found")
            false
        }
    }

    fun notifyPrepareSuccess() {
        mIsLoading = false
        mListener?.onPrepareSuccess()
    }

    fun notifyLoadFail() {
        mIsLoading = false
        mListener?.onLoadFail()
    }

    fun notifyStart() {
        mListener?.onStartPlaying()
    }

    fun notifyFinishPlaying() {
        mListener?.onFinishedPlaying()
    }

    fun notifyFailedPlaying() {
        mListener?.onFailedPlaying()
    }

    fun notifyClose() {
        mListener?.onClose()
    }

    fun sendLoadFail(adNetworkKey: String, errorCode: Int) {
        mListener?.onSendLoadFail(adNetworkKey, errorCode)
    }

    /**
     * Readies the next ad once the shown one is closed.
     */
    fun afterClose() {
        preload()
    }
}
