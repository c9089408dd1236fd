/*
 * Forwards shared career events into the career feature and links the feature with its view for a
 * lifecycle owner. The shared listener turns an OtherBasketballCareerSharedEvent into an
 * UpdateCareer wish and ignores other events. setup then binds the view and the feature to each
 * other.
 */
package ooo.just.features.basketballcareerother

import androidx.lifecycle.LifecycleOwner
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherBasketballCareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class OtherBasketballCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: OtherBasketballCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String
) : FeatureDisposeAndroidBindings<OtherBasketballCareerView, OtherBasketballCareerFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // The listener is registered in init, so it is keyed by inEventId and tied to
        // lifecycleOwner as soon as the bindings are built, before setup runs.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is OtherBasketballCareerSharedEvent -> {
                    OtherBasketballCareerFeature.Wish.UpdateCareer(
                        sportsmanInfo = event.sportsmanInfo,
                        career = event.career,
                        settings = event.settings
                    )
                }

                else -> {
                    // Any other event yields null, so the ?.let below skips feature.accept and the
                    // event is dropped.
                    null
                }
            }?.let { feature.accept(it) }
        }
    }

    override fun setup(view: OtherBasketballCareerView) {
        // Two bindings go in opposite directions: view output goes into the feature, and feature
        // output goes back to the view.
        binder.bind(view to feature)
        binder.bind(feature to view)
    }
}
