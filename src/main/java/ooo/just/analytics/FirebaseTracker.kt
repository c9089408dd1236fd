/*
 * Adapts AnalyticsEvent to Firebase Analytics by logging the name with stringified params;
 * finishSession does nothing.
 */
package ooo.just.analytics

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker(
  private val firebase: FirebaseAnalytics,
) : AnalyticsTracker {

  override fun trackEvent(event: AnalyticsEvent) {
    firebase.logEvent(event.eventName, event.params.toBundle())
  }

  override fun finishSession() {
    // not implemented
  }

  override fun resetData() = firebase.resetAnalyticsData()
}
