/*
 * Connects a CareerOtherFeature to a CareerOtherView for the life of a LifecycleOwner, and feeds
 * the feature career data that arrives through a SharedFeature. Construction registers a
 * shared-event listener under inEventId. Each OtherCareerSharedEvent becomes an UpdateCareer wish
 * carrying its sportsman info, career and settings, and other event types are ignored. setup then
 * binds the feature's state stream to the view, turning each State into a ViewModel.
 */
package ooo.just.features.careerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.career.OtherCareerSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class CareerOtherBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: CareerOtherFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
) : FeatureDisposeAndroidBindings<CareerOtherView, CareerOtherFeature>(lifecycleOwner, feature) {

    /**
     * The listener is registered during construction, so it exists as soon as the bindings object
     * does, whatever the timing of setup, and it is tied to lifecycleOwner.
     */
    init {
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, sharedEvent ->
            when (sharedEvent) {
                is OtherCareerSharedEvent -> feature.accept(CareerOtherFeature.Wish.UpdateCareer(
                    sportsmanInfo = sharedEvent.sportsmanInfo,
                    career = sharedEvent.career,
                    settings = sharedEvent.settings
                ))
            }
        }
    }

    /**
     * binder.run resolves bind against the binder inherited from FeatureDisposeAndroidBindings.
     * The mapping runs for every state the feature emits and builds a fresh ViewModel each time.
     */
    override fun setup(view: CareerOtherView) = binder.run {
        // Null text fields reach the view as empty strings. A null discipline makes isMmo,
        // isEsports and isClassic all false.
        bind(feature to view using { state: CareerOtherFeature.State ->
            CareerOtherView.ViewModel(
                careerStartedAt = state.careerStartedAt,
                jobStatus = state.jobStatus,
                wageFrom = state.wageFrom.orEmpty(),
                nickname = state.nickname.orEmpty(),
                server = state.server.orEmpty(),
                height = state.height.orEmpty(),
                weight = state.weight.orEmpty(),
                matchesPlayed = state.matchesPlayed.orEmpty(),
                minutesOnField = state.minutesOnField.orEmpty(),
                passes = state.passes.orEmpty(),
                goals = state.goals.orEmpty(),
                tournamentExperience = state.tournamentExperience,
                achievement = state.achievement,
                awayTournamentExperience = state.awayTournamentExperience,
                captainExperience = state.captainExperience,
                coachExperience = state.coachExperience,
                bootcampExperience = state.bootcampExperience,
                awayTournaments = state.awayTournaments,
                trainingInBootcamp = state.trainingInBootcamp,
                relocation = state.relocation,
                isWageVisible = state.isWageVisible,
                isMmo = state.discipline?.isMmo == true,
                isEsports = state.discipline?.isEsports == true,
                isClassic = state.discipline?.isClassic == true,
            )
        })
    }
}
