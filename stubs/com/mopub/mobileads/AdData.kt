// Stand-in for the MoPub SDK (an ad service): what MoPub hands a custom ad, the server's extras.
package com.mopub.mobileads

class AdData(val extras: Map<String, String>)
