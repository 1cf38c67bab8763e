// Stand-in for the MoPub SDK (an ad service): the error codes the adapters use.
package com.mopub.mobileads

enum class MoPubErrorCode(val intCode: Int) {
    ADAPTER_CONFIGURATION_ERROR(1),
    UNSPECIFIED(2)
}
