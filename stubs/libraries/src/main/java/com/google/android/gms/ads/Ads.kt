// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service whose API artifact no
// registry serves. Written from data's RemoteAdRepositoryImpl and its RewardedAd*Callback classes:
// there is no ad network here, so no ad ever loads (see RewardedInterstitialAd.load).
package com.google.android.gms.ads

/** Why an ad could not load or show. */
open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

/** The options of one ad request; none are used here. */
class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

/** What the app hears while a full-screen ad is on screen. */
abstract class FullScreenContentCallback {
    open fun onAdClicked() = Unit
    open fun onAdDismissedFullScreenContent() = Unit
    open fun onAdFailedToShowFullScreenContent(adError: AdError) = Unit
    open fun onAdImpression() = Unit
    open fun onAdShowedFullScreenContent() = Unit
}

/** Called when the user has watched enough of a rewarded ad to earn its reward. */
fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}

/** The reward a rewarded ad grants. */
interface RewardItem
