// Stand-in for the MoPub SDK (an ad service): the base of a custom ad. MoPub, the host, sets the
// two listeners before it calls load() and show().
package com.mopub.mobileads

import android.app.Activity
import android.content.Context
import android.view.View
import com.mopub.common.LifecycleListener

abstract class BaseAd {
    var mLoadListener: AdLifecycleListener.LoadListener? = null
    var mInteractionListener: AdLifecycleListener.InteractionListener? = null

    abstract fun getLifecycleListener(): LifecycleListener?
    abstract fun getAdNetworkId(): String
    abstract fun getAdView(): View?
    abstract fun onInvalidate()
    abstract fun checkAndInitializeSdk(launcherActivity: Activity, adData: AdData): Boolean
    abstract fun load(context: Context, adData: AdData)

    open fun show() {
    }
}
