package ooo.just.data.repo

import android.content.SharedPreferences
import io.reactivex.Single
import ooo.just.domain.repo.NftRepository

class LocalNftRepository(
	private val prefs: SharedPreferences
): NftRepository {
	private companion object {
		@Deprecated(message = "")
		const val KEY_NFT_HUB_SHOW_STATUS = "key:nft_hub_show_status"
	}

	// Returns true only on the first call, then stores that the hub was already shown.
	override fun isFirstOpenNftHubScreen(): Single<Boolean> {
		return Single.fromCallable {
			val isFirst = prefs.getBoolean(KEY_NFT_HUB_SHOW_STATUS, true)

			if(isFirst) {
				val editor = prefs.edit()
				editor.putBoolean(KEY_NFT_HUB_SHOW_STATUS, false)
				// apply writes to disk in the background but changes the in-memory value at once,
				// so a second call in the same process already returns false.
				editor.apply()
			}
			isFirst
		}
	}
}
