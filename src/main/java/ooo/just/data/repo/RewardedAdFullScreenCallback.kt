/*
 * Turns full-screen events of a rewarded interstitial ad into changes on the flags and ad slot of
 * RemoteAdRepositoryImpl and into values on the given emitter. A click marks the reward as earned,
 * dismissal without a reward emits false, and a show failure emits an error; dismissal and failure
 * both release the stored ad.
 */
package ooo.just.data.repo

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import io.reactivex.ObservableEmitter

private const val TAG = "REMOTE_AD_REPOSITORY"

class RewardedAdFullScreenCallback(
	private val impl: RemoteAdRepositoryImpl,
	private val emitter: ObservableEmitter<Boolean>,
): FullScreenContentCallback() {
	override fun onAdClicked() {
		Log.d(TAG, "Ad was clicked.")
		// Only the first click changes the flags; later clicks leave them as they are.
		if(!impl.isGetRewarded.get()) {
			impl.isGetRewarded.set(true)
			impl.isVideoLoaded.set(false)
		}
	}

	override fun onAdDismissedFullScreenContent() {
		Log.d(TAG, "Ad dismissed fullscreen content.")
		// After a click has set the reward flag, dismissal emits nothing here.
		if(!impl.isGetRewarded.get()) {
			impl.isVideoLoaded.set(false)
			if(!emitter.isDisposed) emitter.onNext(false)
		}
		impl.rewardedInterstitialAd = null
	}

	override fun onAdFailedToShowFullScreenContent(adError: AdError) {
		Log.e(TAG, "Ad failed to show fullscreen content.")
		impl.isVideoLoaded.set(false)
		impl.isVideoLoadedError.set(true)
		// The error message is built as the ad error code, a dash, then its message.
		if(!emitter.isDisposed) emitter.onError(Throwable("${adError.code} - ${adError.message}"))
		impl.rewardedInterstitialAd = null
	}

	override fun onAdImpression() {
		Log.d(TAG, "Ad recorded an impression.")
	}

	override fun onAdShowedFullScreenContent() {
		Log.d(TAG, "Ad showed fullscreen content.")
	}
}
