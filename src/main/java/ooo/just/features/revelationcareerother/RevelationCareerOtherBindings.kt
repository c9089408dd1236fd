/*
 * Connects the other-career feature to its view for the owner's lifecycle, and feeds it career
 * data that arrives as shared events on a given channel.
 */
package ooo.just.features.revelationcareerother

import androidx.lifecycle.LifecycleOwner
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherRevelationCareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class RevelationCareerOtherBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: RevelationCareerOtherFeature,
    sharedFeature: SharedFeature,
    inEventId: String
) : FeatureDisposeAndroidBindings<RevelationCareerOtherView, RevelationCareerOtherFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // Subscribes at construction under inEventId, tied to lifecycleOwner; shared events of any
        // other type fall through the when and are ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, sharedEvent ->
            when (sharedEvent) {
                is OtherRevelationCareerSharedEvent -> {
                    val wish = RevelationCareerOtherFeature.Wish.UpdateCareer(
                        sportsmanInfo = sharedEvent.sportsmanInfo,
                        career = sharedEvent.career
                    )
                    feature.accept(wish)
                }
            }
        }
    }

    override fun setup(view: RevelationCareerOtherView) {
        // View output goes to the feature as wishes, and feature state goes back to the view.
        binder.bind(view to feature)
        binder.bind(feature to view)
    }
}
