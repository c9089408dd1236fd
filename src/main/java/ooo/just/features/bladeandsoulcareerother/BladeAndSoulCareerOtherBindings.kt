/*
 * Connects a BladeAndSoulCareerOtherFeature to its view and to shared events for the lifetime of
 * the given LifecycleOwner. Incoming shared events become feature wishes. Each new feature state
 * is mapped field by field into the view's ViewModel, so the view renders only what the feature
 * holds.
 */
package ooo.just.features.bladeandsoulcareerother

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherBladeAndSoulCareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.bladeandsoulcareerother.BladeAndSoulCareerOtherFeature.Wish.UpdateCareer

class BladeAndSoulCareerOtherBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: BladeAndSoulCareerOtherFeature,
    sharedFeature: SharedFeature,
    inEventId: String
) : FeatureDisposeAndroidBindings<BladeAndSoulCareerOtherView, BladeAndSoulCareerOtherFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // Listens only on the channel named by inEventId and is tied to lifecycleOwner. Events of
        // any other type produce no wish and are dropped.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            val wish = when (event) {
                is OtherBladeAndSoulCareerSharedEvent -> UpdateCareer(
                    event.sportsmanInfo,
                    event.career
                )
                else -> null
            }
            // The feature is driven only through accept, so each update passes through its actor
            // and reducer.
            wish?.let { feature.accept(it) }
        }
    }

    override fun setup(view: BladeAndSoulCareerOtherView) {
        binder.bind(
            feature to view using { state ->
                with(state) {
                    // Every State field has a same-named ViewModel field, so a field added to
                    // State reaches the view only if it is also copied here.
                    BladeAndSoulCareerOtherView.ViewModel(
                        careerStartedAt = careerStartedAt,
                        nickname = nickname,
                        specializations = specializations,
                        faction = faction,
                        server = server,
                        isCareerCreated = isCareerCreated,
                        error = error
                    )
                }
            }
        )
    }
}
