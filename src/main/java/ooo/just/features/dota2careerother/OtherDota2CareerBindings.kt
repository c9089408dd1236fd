/*
 * Connects the career view and feature in both directions and turns shared events arriving under
 * inEventId into career updates for the feature.
 */
package ooo.just.features.dota2careerother

import androidx.lifecycle.LifecycleOwner

import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherDota2CareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class OtherDota2CareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: OtherDota2CareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
) : FeatureDisposeAndroidBindings<OtherDota2CareerView, OtherDota2CareerFeature>(lifecycleOwner, feature) {

    init {
        // The listener is tied to lifecycleOwner, and any event that is not an
        // OtherDota2CareerSharedEvent is ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is OtherDota2CareerSharedEvent -> {
                    // Copies the event's sportsman info, career and settings into a single
                    // UpdateCareer wish, in that order.
                    feature.accept(
                        OtherDota2CareerFeature.Wish.UpdateCareer(
                            event.sportsmanInfo,
                            event.career,
                            event.settings,
                        )
                    )
                }
                else -> Unit
            }
        }
    }

    override fun setup(view: OtherDota2CareerView) {
        // View output feeds the feature's wishes, and the next line feeds feature states back into
        // the view.
        binder.bind(view to feature)
        binder.bind(feature to view)
    }
}
