// Stand-in for the MoPub SDK (an ad service): initialization only, as the adapters call it.
package com.mopub.common

import android.content.Context

object MoPub {
    private var initialized = false

    fun isSdkInitialized(): Boolean = initialized

    fun initializeSdk(context: Context, sdkConfiguration: SdkConfiguration, listener: SdkInitializationListener?) {
        initialized = true
        listener?.onInitializationFinished()
    }
}
