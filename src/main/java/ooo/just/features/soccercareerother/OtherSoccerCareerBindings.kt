/*
 * Connects the other-soccer-career screen to its feature: view output goes into the feature and
 * feature state goes back to the view. Shared events published under inEventId become UpdateCareer
 * wishes. The listener is registered at construction, tied to the lifecycle owner, before setup
 * binds the view.
 */
package ooo.just.features.soccercareerother

import androidx.lifecycle.LifecycleOwner

import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherSoccerCareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class OtherSoccerCareerBindings(
        lifecycleOwner: LifecycleOwner,
        private val feature: OtherSoccerCareerFeature,
        sharedFeature: SharedFeature,
        inEventId: String
) : FeatureDisposeAndroidBindings<OtherSoccerCareerView, OtherSoccerCareerFeature>(lifecycleOwner, feature) {

    init {
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            if(event is OtherSoccerCareerSharedEvent) {
                feature.accept(OtherSoccerCareerFeature.Wish.UpdateCareer(event.sportsmanInfo, event.career, event.settings))
            }
        }
    }

    override fun setup(view: OtherSoccerCareerView) {
        binder.apply {
            bind(view to feature)
            bind(feature to view)
        }
    }

}
