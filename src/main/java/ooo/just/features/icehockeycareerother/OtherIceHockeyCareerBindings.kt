/*
 * Connects an OtherIceHockeyCareerFeature to its view and feeds it career data that arrives from
 * elsewhere in the app. The init block registers a shared-event listener under inEventId, scoped
 * to the lifecycle owner, and turns each matching event into an UpdateCareer wish. setup then
 * wires the view and the feature together in both directions.
 */
package ooo.just.features.icehockeycareerother

import androidx.lifecycle.LifecycleOwner

import ooo.just.common.sharedfeature.SharedEventOwner
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherIceHockeyCareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class OtherIceHockeyCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: OtherIceHockeyCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
) : FeatureDisposeAndroidBindings<OtherIceHockeyCareerView, OtherIceHockeyCareerFeature>(lifecycleOwner, feature) {

    init {
        // Career updates arrive as shared events; other event types are ignored.
        (sharedFeature as SharedEventOwner).setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            (event as? OtherIceHockeyCareerSharedEvent)?.let {
                feature.accept(
                    OtherIceHockeyCareerFeature.Wish.UpdateCareer(
                        sportsmanInfo = it.sportsmanInfo,
                        career = it.career,
                        settings = it.settings,
                    )
                )
            }
        }
    }

    override fun setup(view: OtherIceHockeyCareerView) {
        // View output goes into the feature as wishes, and feature states go back to the view,
        // both through the base class's binder.
        binder.bind(view to feature)
        binder.bind(feature to view)
    }
}
