// Stand-in for the MoPub SDK (an ad service): the Activity lifecycle hooks a custom ad may give.
package com.mopub.common

interface LifecycleListener
