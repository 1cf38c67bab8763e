// Stand-in for the MoPub SDK (an ad service).
package com.mopub.common

interface SdkInitializationListener {
    fun onInitializationFinished()
}
