/*
 * Binds an OtherFitnessCareerView and an OtherFitnessCareerFeature to each other for the lifetime
 * of a LifecycleOwner. It also passes career data arriving through a shared feature into the
 * feature. Shared events under inEventId that are OtherFitnessCareerSharedEvent become
 * UpdateCareer wishes, and other event types are ignored.
 */
package ooo.just.features.fitnesscareerother

import androidx.lifecycle.LifecycleOwner

import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherFitnessCareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class OtherFitnessCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: OtherFitnessCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String
) : FeatureDisposeAndroidBindings<OtherFitnessCareerView, OtherFitnessCareerFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // The listener is registered at construction, separately from setup, and is tied to
        // lifecycleOwner.
        sharedFeature.setSharedEventListener(
            inEventId,
            lifecycleOwner,
        ) { _, event ->
            when (event) {
                is OtherFitnessCareerSharedEvent -> feature.accept(
                    OtherFitnessCareerFeature.Wish.UpdateCareer(
                        sportsmanInfo = event.sportsmanInfo,
                        career = event.career,
                        settings = event.settings
                    )
                )
                else -> {}
            }
        }
    }

    override fun setup(view: OtherFitnessCareerView) {
        // Both directions are bound: the view's output goes into the feature, and the feature's
        // state flows back to the view.
        binder.bind(view to feature)
        binder.bind(feature to view)
    }
}
