/*
 * Connects Lineage2CareerOtherFeature to its view and to the shared event bus: career updates
 * posted under the given event id become UpdateCareer wishes, and each feature state is copied
 * field by field into the view's ViewModel. The event listener is registered at construction with
 * the lifecycle owner, while the state-to-view binding only starts once setup receives the view.
 */
package ooo.just.features.lineage2careerother

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherLineage2CareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class Lineage2CareerOtherBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: Lineage2CareerOtherFeature,
    sharedFeature: SharedFeature,
    inEventId: String
) : FeatureDisposeAndroidBindings<Lineage2CareerOtherView, Lineage2CareerOtherFeature>(
    lifecycleOwner, feature
) {

    /**
     * Events of any other type map to null, so ?.also skips them and the feature receives nothing.
     */
    init {
        // forward career updates from the shared event to the feature
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is OtherLineage2CareerSharedEvent -> Lineage2CareerOtherFeature.Wish.UpdateCareer(
                    sportsmanInfo = event.sportsmanInfo,
                    career = event.career
                )
                else -> null
            }?.also { feature.accept(it) }
        }
    }

    override fun setup(view: Lineage2CareerOtherView) {
        binder.bind(feature to view using {
            // Every State field is copied unchanged, so a new State field stays invisible to the
            // view until it is added here.
            Lineage2CareerOtherView.ViewModel(
                careerStartedAt = it.careerStartedAt,
                nickname = it.nickname,
                specializations = it.specializations,
                server = it.server,
                isCareerCreated = it.isCareerCreated,
                error = it.error
            )
        })
    }
}
