// Stand-in for the MoPub SDK (an ad service): a rewarded video's reward.
package com.mopub.common

class MoPubReward(val isSuccessful: Boolean)
