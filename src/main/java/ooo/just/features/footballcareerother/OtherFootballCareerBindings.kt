/*
 * Connects the career view and feature for the lifetime of a lifecycle owner, and turns shared
 * events arriving under the given event id into UpdateCareer wishes on the feature.
 */
package ooo.just.features.footballcareerother

import androidx.lifecycle.LifecycleOwner
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.sharedfeature.events.career.OtherFootballCareerSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class OtherFootballCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: OtherFootballCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
) : FeatureDisposeAndroidBindings<OtherFootballCareerView, OtherFootballCareerFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // The listener is scoped to lifecycleOwner, and an event of any other type arriving on
        // this id is ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            if (event is OtherFootballCareerSharedEvent) {
                feature.accept(
                    OtherFootballCareerFeature.Wish.UpdateCareer(
                        sportsmanInfo = event.sportsmanInfo,
                        career = event.career,
                        settings = event.settings,
                    )
                )
            }
        }
    }

    /**
     * The view's output feeds the feature, and the feature's output flows back into the view.
     */
    override fun setup(view: OtherFootballCareerView) {
        binder.bind(view to feature)
        binder.bind(feature to view)
    }
}
