/*
 * Connects the other-rugby-career view and feature through the binder and forwards shared events
 * received under inEventId into the feature. A matching shared event becomes an UpdateCareer wish
 * carrying its profile, career and settings unchanged.
 */
package ooo.just.features.rugbycareerother

import androidx.lifecycle.LifecycleOwner

import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherRugbyCareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class OtherRugbyCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: OtherRugbyCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String
) : FeatureDisposeAndroidBindings<OtherRugbyCareerView, OtherRugbyCareerFeature>(
    lifecycleOwner,
    feature
) {
    init {
        // Only OtherRugbyCareerSharedEvent instances act; any other event on this id is ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            if (event is OtherRugbyCareerSharedEvent) {
                feature.accept(
                    OtherRugbyCareerFeature.Wish.UpdateCareer(
                        sportsmanInfo = event.sportsmanInfo,
                        career = event.career,
                        settings = event.settings
                    )
                )
            }
        }
    }

    /**
     * The binding runs both ways: view output goes to the feature, and feature state goes back to
     * the view.
     */
    override fun setup(view: OtherRugbyCareerView) = binder.run {
        bind(view to feature)

        bind(feature to view)
    }
}
