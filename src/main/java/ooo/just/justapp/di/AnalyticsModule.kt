/*
 * Registers one shared AnalyticsSender in Koin, built with a Firebase tracker when the build flag
 * allows analytics and with no trackers otherwise.
 */
package ooo.just.justapp.di

import com.google.firebase.analytics.FirebaseAnalytics
import ooo.just.analytics.AnalyticsSender
import ooo.just.analytics.FirebaseTracker
import ooo.just.justapp.BuildConfig
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val analyticsModule = module {
    single {
        // With sendAnalytics false, the sender still exists but gets an empty list, so callers
        // need no flag check.
        val trackers =
            if (BuildConfig.sendAnalytics)
                listOf(
                    FirebaseTracker(
                        FirebaseAnalytics.getInstance(
                            androidContext()
                        )
                    )
                )
            else emptyList()
        AnalyticsSender(trackers)
    }
}
