/*
 * Connects the other-volleyball-career feature to its view and to shared events, tied to a
 * lifecycle owner. Shared events arriving under the inbound id become career-update wishes on the
 * feature. Setup then binds view and feature to each other in both directions.
 */
package ooo.just.features.volleyballcareerother

import androidx.lifecycle.LifecycleOwner
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherVolleyballCareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * Only the feature is kept as a property, because both the listener and setup use it; the shared
 * feature and event id are needed only during construction.
 */
class OtherVolleyballCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: OtherVolleyballCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
): FeatureDisposeAndroidBindings<OtherVolleyballCareerView, OtherVolleyballCareerFeature>(
    lifecycleOwner,
    feature,
) {
    /**
     * Only OtherVolleyballCareerSharedEvent yields a wish; any other event maps to null and the
     * safe call drops it, so unrelated events under the same id are ignored.
     */
    init {
        // Forward career updates from the shared event bus into the feature
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is OtherVolleyballCareerSharedEvent -> OtherVolleyballCareerFeature.Wish.UpdateCareer(
                    event.sportsmanInfo,
                    event.career,
                    event.settings,
                )
                else -> null
            }?.let(feature::accept)
        }
    }

    /**
     * The view's output feeds the feature, and the feature's output flows back into the view.
     */
    override fun setup(view: OtherVolleyballCareerView) {
        binder.bind(view to feature)
        binder.bind(feature to view)
    }
}
