// Stand-in for the MoPub SDK (an ad service): the configuration handed to MoPub.initializeSdk.
package com.mopub.common

class SdkConfiguration {
    class Builder(adUnitId: String) {
        fun build(): SdkConfiguration = SdkConfiguration()
    }
}
