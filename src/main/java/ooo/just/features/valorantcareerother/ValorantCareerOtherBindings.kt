package ooo.just.features.valorantcareerother

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.sharedfeature.events.career.OtherValorantCareerSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * MVICore bindings between View, Feature and SharedFeature modules.
 * In bindings you declare how to connect Feature, View and SharedFeature modules to each other
 * and how to map states and events between each other.
 *
 *
 * You always need these entities to set up the MviCore:
 * 1) View that is responsible for rendering the state onto the UI and providing with corresponding user
 * events (clicks, taps, close events and etc).
 * 2) Feature that is responsible for data processing.
 * 3) SharedFeature that is responsible for data processing as well as sharing data with other features.
 * 4) Bindings that glue Feature and View together.
 */
class ValorantCareerOtherBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ValorantCareerOtherFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
) : FeatureDisposeAndroidBindings<ValorantCareerOtherView, ValorantCareerOtherFeature>(lifecycleOwner, feature) {

    /**
     * The listener is registered at construction, before setup(view) runs, so shared events can
     * reach the feature before any view is bound. It is tied to lifecycleOwner, and only events
     * sent under inEventId arrive here.
     */
    init {
        // Only OtherValorantCareerSharedEvent is turned into an UpdateCareer wish. Any other
        // shared event type is ignored without error.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, sharedEvent ->
            when (sharedEvent) {
                is OtherValorantCareerSharedEvent ->
                    feature.accept(
                        ValorantCareerOtherFeature.Wish.UpdateCareer(
                            sportsmanInfo = sharedEvent.sportsmanInfo,
                            career = sharedEvent.career,
                            settings = sharedEvent.settings,
                        )
                    )
                else -> {}
            }
        }
    }

    /**
     * Connecting the Feature state with the View's model
     */
    override fun setup(view: ValorantCareerOtherView) {
        binder.bind(
            feature to view using {
                // Every field is copied unchanged except nickname, where a null becomes an empty
                // string, so the view never receives a null nickname.
                ValorantCareerOtherView.ViewModel(
                    careerStartedAt = it.careerStartedAt,
                    jobStatus = it.jobStatus,
                    wageFrom = it.wageFrom,
                    nickname = it.nickname ?: "",
                    characters = it.characters,
                    teamRole = it.teamRole,
                    highestRank = it.highestRank,
                    league = it.league,
                    tournamentExperience = it.tournamentExperience,
                    achievement = it.achievement,
                    awayTournamentExperience = it.awayTournamentExperience,
                    captainExperience = it.captainExperience,
                    coachExperience = it.coachExperience,
                    bootcampExperience = it.bootcampExperience,
                    awayTournaments = it.awayTournaments,
                    trainingInBootcamp = it.trainingInBootcamp,
                    relocation = it.relocation,
                    isWageVisible = it.isWageVisible,
                    isCareerCreated = it.isCareerCreated,
                )
            }
        )
    }
}
