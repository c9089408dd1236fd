/*
 * Holds one Crashlytics instance, fetched when the object is first used, and passes user identity,
 * exceptions and log messages to it.
 */
package ooo.just.common.vendor.firebase

import com.google.firebase.crashlytics.FirebaseCrashlytics

object FirebaseCrashlyticsManager {
    private val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
    
    fun setUserData(userId: String, alias: String) {
        firebaseCrashlytics.setUserId(userId)
        // The alias is used as both the key and the value.
        firebaseCrashlytics.setCustomKey(alias, alias)
    }
    
    fun clearUserData() {
        // Only the user id is blanked; keys set by setUserData stay in place.
        firebaseCrashlytics.setUserId("")
    }
    
    fun recordException(throwable: Throwable) {
        firebaseCrashlytics.recordException(throwable)
    }
    
    fun log(message: String) {
        firebaseCrashlytics.log(message)
    }
}
