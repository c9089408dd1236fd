/*
 * Feeds the career feature from its view and the view from the feature's output, and forwards
 * matching shared events into the feature. The shared-event listener starts at construction and is
 * tied to the given lifecycle owner, while the two view links exist only after setup is called.
 */
package ooo.just.features.csgocareerother

import androidx.lifecycle.LifecycleOwner
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherCsgoCareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class OtherCsgoCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: OtherCsgoCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String
) : FeatureDisposeAndroidBindings<OtherCsgoCareerView, OtherCsgoCareerFeature>(lifecycleOwner, feature) {

    init {
        // Only an OtherCsgoCareerSharedEvent becomes an UpdateCareer wish; any other event gives
        // null, and the safe call drops it.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, sharedEvent ->
            when (sharedEvent) {
                is OtherCsgoCareerSharedEvent -> OtherCsgoCareerFeature.Wish.UpdateCareer(sharedEvent.sportsmanInfo, sharedEvent.career, sharedEvent.settings)
                else -> null
            }?.let { feature.accept(it) }
        }
    }

    override fun setup(view: OtherCsgoCareerView) {
        binder.bind(view to feature)
        binder.bind(feature to view)
    }
}
