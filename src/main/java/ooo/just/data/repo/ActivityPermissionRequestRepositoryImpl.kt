/*
 * Persists one boolean flag in `SharedPreferences` recording whether the activity-permission
 * request is being made for the first time. Reads are wrapped in a `Single` and writes in a
 * `Completable`.
 */
package ooo.just.data.repo

import android.content.SharedPreferences

import io.reactivex.Completable
import io.reactivex.Single

import ooo.just.domain.repo.ActivityPermissionRequestRepository

class ActivityPermissionRequestRepositoryImpl(
	private val prefs: SharedPreferences
) : ActivityPermissionRequestRepository {
	
	companion object {
		private const val KEY_IS_FIRST_REQUEST_PERMISSION = "key:is_first_request_permission"
	}
	
	override fun getIsFirstRequestPermission(): Single<Boolean> {
		// Defaults to true when nothing was saved yet; `Single.just` reads the preference when
		// this method is called, not on subscription.
		return Single.just(prefs.getBoolean(KEY_IS_FIRST_REQUEST_PERMISSION, true))
	}
	
	override fun setIsFirstRequestPermission(isFirstRequest: Boolean): Completable {
		// The write only happens when the `Completable` is subscribed; `apply()` persists
		// asynchronously.
		return Completable.fromCallable {
			with(prefs.edit()) {
				putBoolean(KEY_IS_FIRST_REQUEST_PERMISSION, isFirstRequest)
				apply()
			}
		}
	}
	
}
