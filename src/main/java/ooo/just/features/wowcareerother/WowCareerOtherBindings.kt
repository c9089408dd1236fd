/*
 * Connects WowCareerOtherView and WowCareerOtherFeature in both directions, and turns shared
 * events that arrive under one event id into wishes for the feature.
 */
package ooo.just.features.wowcareerother

import androidx.lifecycle.LifecycleOwner

import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherWowCareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class WowCareerOtherBindings(lifecycleOwner: LifecycleOwner,
                             private val feature: WowCareerOtherFeature,
                             sharedFeature: SharedFeature,
                             inEventId: String)
    : FeatureDisposeAndroidBindings<WowCareerOtherView, WowCareerOtherFeature>(lifecycleOwner, feature) {

    init {
        // Only OtherWowCareerSharedEvent becomes an UpdateCareer wish. Any other event under this
        // id maps to null, so ?.let skips accept and the event is dropped.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is OtherWowCareerSharedEvent -> {
                    WowCareerOtherFeature.Wish.UpdateCareer(event.sportsmanInfo, event.career)
                }
                else ->  { null }
            }?.let { feature.accept(it) }
        }
    }

    override fun setup(view: WowCareerOtherView) {
        binder.bind(view to feature)
        binder.bind(feature to view)
    }

}
