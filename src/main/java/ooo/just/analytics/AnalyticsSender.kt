/*
 * Forwards each call to every tracker in list order; a throwing tracker skips the remaining ones.
 */
package ooo.just.analytics

class AnalyticsSender(
  private val trackers: List<AnalyticsTracker>,
) {

  fun trackEvent(event: AnalyticsEvent) = trackers.forEach { it.trackEvent(event) }

  fun finishSession() = trackers.forEach { it.finishSession() }

  fun resetData() = trackers.forEach { it.resetData() }
}
