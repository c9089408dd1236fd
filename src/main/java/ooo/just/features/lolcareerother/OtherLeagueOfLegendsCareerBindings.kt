/*
 * Connects the career feature to its view and to shared events. When the object is built, it
 * listens on the shared feature for events with the given id and turns each career event into an
 * UpdateCareer wish for the feature. setup then binds the view and the feature in both directions.
 */
package ooo.just.features.lolcareerother

import androidx.lifecycle.LifecycleOwner
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherLeagueOfLegendsCareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class OtherLeagueOfLegendsCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: OtherLeagueOfLegendsCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String
) : FeatureDisposeAndroidBindings<OtherLeagueOfLegendsCareerView, OtherLeagueOfLegendsCareerFeature>(
    lifecycleOwner, feature
) {

    /**
     * The listener is registered at construction, before setup binds a view, so a wish can reach
     * the feature before any view is attached.
     */
    init {
        sharedFeature.setSharedEventListener(
            eventId = inEventId,
            lifecycleOwner = lifecycleOwner
        ) { _, sharedEvent ->
            when (sharedEvent) {
                is OtherLeagueOfLegendsCareerSharedEvent ->
                    OtherLeagueOfLegendsCareerFeature.Wish.UpdateCareer(
                        sportsmanInfo = sharedEvent.sportsmanInfo,
                        career = sharedEvent.career,
                        settings = sharedEvent.settings
                    )
                else -> null
            }?.also {
                // Only a career event yields a wish. Any other event maps to null, and the safe
                // call skips accept.
                feature.accept(it)
            }
        }
    }

    /**
     * view to feature sends the view's outputs to the feature as input, and feature to view pushes
     * the feature's output back to the view.
     */
    override fun setup(view: OtherLeagueOfLegendsCareerView) {
        binder.bind(view to feature)
        binder.bind(feature to view)
    }
}
