/*
 * Contract each analytics backend implements so AnalyticsSender can drive them all alike.
 */
package ooo.just.analytics

interface AnalyticsTracker {

  fun trackEvent(event: AnalyticsEvent)

  fun finishSession()

  fun resetData()
}
