/*
 * Connects the career feature and its view in both directions, and turns career updates from a
 * shared event channel into UpdateCareer wishes. The listener stays tied to the supplied lifecycle
 * owner.
 */
package ooo.just.features.overwatchcareerother

import androidx.lifecycle.LifecycleOwner
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherOverwatchCareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class OtherOverwatchCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: OtherOverwatchCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String
) : FeatureDisposeAndroidBindings<OtherOverwatchCareerView, OtherOverwatchCareerFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // An event of any other type becomes null at the safe cast, so nothing reaches the
        // feature.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            (event as? OtherOverwatchCareerSharedEvent)?.let {
                OtherOverwatchCareerFeature.Wish.UpdateCareer(it.sportsmanInfo, it.career, it.settings)
            }?.let(feature::accept)
        }
    }

    override fun setup(view: OtherOverwatchCareerView) {
        binder.bind(view to feature)
        binder.bind(feature to view)
    }
}
