/*
 * Wires the basketball career creation screen to its feature, the coordinator and the shared
 * feature. View UI events map one to one onto feature wishes, and each feature state is flattened
 * into a view model of error flags, display strings and visibility flags. Feature news becomes
 * navigation events for the coordinator, while a league picked on the leagues screen returns as a
 * shared event that is fed back into the feature as a league change. The init block binds the
 * shared listener and the news route at construction; the view routes are bound later in setup.
 */
package ooo.just.features.basketballcareercreate

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class BasketballCareerCreateBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: BasketballCareerCreateFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<BasketballCareerCreateView, BasketballCareerCreateFeature>(
    lifecycleOwner,
    feature
){
    init {
        // The listener is registered with inEventId and the lifecycle owner; any event that is not
        // a LeaguesSharedEvent fails the safe cast and is ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            // Apply the league chosen on the leagues screen
            (event as? LeaguesSharedEvent)?.let {
                feature.accept(BasketballCareerCreateFeature.Wish.ChangeLeague(it.league))
            }
        }

        // The when is the mapper's result and has no else branch, so it must cover every News
        // type, and a new news case will not compile until it gets a navigation event here.
        // ChooseLeague passes inEventId, the same id the listener above is registered with, along
        // with the country and professional flag from the news.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                is BasketballCareerCreateFeature.News.ChooseLeaguesClicked ->
                    BasketballCareerCreateNavigationEvent.ChooseLeague(
                        inEventId,
                        news.country,
                        news.isProfessional
                    )
                is BasketballCareerCreateFeature.News.SportsmanCareerCreated ->
                    BasketballCareerCreateNavigationEvent.CareerCreated
                is BasketballCareerCreateFeature.News.NavigatedBack ->
                    BasketballCareerCreateNavigationEvent.NavigatedBack
            }
        })

    }

    /**
     * Holds only the routes that need a view; the init block's bindings exist without one.
     */
    override fun setup(view: BasketballCareerCreateView) {
        // Each UI event yields exactly one wish, and the when must stay exhaustive over UiEvent
        // just like the news mapping. Names differ between layers in places: StealsChanged feeds
        // ChangeSteal and MinutesOnFieldChanged feeds ChangeTimeOnField. Click events such as
        // LeaguesClicked or CompleteClicked become wishes with no payload.
        binder.bind(view to feature using { vmEvent ->
            when (vmEvent) {
                is BasketballCareerCreateView.UiEvent.HeightChanged -> BasketballCareerCreateFeature.Wish.ChangeHeight(
                    vmEvent.height
                )
                is BasketballCareerCreateView.UiEvent.WeightChanged -> BasketballCareerCreateFeature.Wish.ChangeWeight(
                    vmEvent.weight
                )
                is BasketballCareerCreateView.UiEvent.MatchesPlayedChanged -> BasketballCareerCreateFeature.Wish.ChangeMatchesPlayed(
                    vmEvent.matchesPlayed
                )
                is BasketballCareerCreateView.UiEvent.PointsChanged -> BasketballCareerCreateFeature.Wish.ChangePoints(
                    vmEvent.points
                )
                is BasketballCareerCreateView.UiEvent.StealsChanged -> BasketballCareerCreateFeature.Wish.ChangeSteal(
                    vmEvent.steals
                )
                is BasketballCareerCreateView.UiEvent.ReboundsChanged -> BasketballCareerCreateFeature.Wish.ChangeRebounds(vmEvent.rebounds)
                is BasketballCareerCreateView.UiEvent.MinutesOnFieldChanged -> BasketballCareerCreateFeature.Wish.ChangeTimeOnField(
                    vmEvent.minutesOnField
                )
                is BasketballCareerCreateView.UiEvent.TeamRoleChanged -> BasketballCareerCreateFeature.Wish.ChangeTeamRole(
                    vmEvent.teamRole
                )
                is BasketballCareerCreateView.UiEvent.LeaguesClicked -> BasketballCareerCreateFeature.Wish.ChooseLeague
                is BasketballCareerCreateView.UiEvent.TeamRoleClicked -> BasketballCareerCreateFeature.Wish.ChooseTeamRole
                is BasketballCareerCreateView.UiEvent.CompleteClicked -> BasketballCareerCreateFeature.Wish.CreateCareer
                is BasketballCareerCreateView.UiEvent.TeamRolesHided -> BasketballCareerCreateFeature.Wish.HideTeamRoles
                is BasketballCareerCreateView.UiEvent.StrongArmClicked -> BasketballCareerCreateFeature.Wish.ChooseStrongArms
                is BasketballCareerCreateView.UiEvent.StrongArmChanged -> BasketballCareerCreateFeature.Wish.ChangeStrongArm(
                    vmEvent.strongArm
                )
                is BasketballCareerCreateView.UiEvent.StrongArmsHided -> BasketballCareerCreateFeature.Wish.HideStrongArms
                is BasketballCareerCreateView.UiEvent.PassesChanged -> BasketballCareerCreateFeature.Wish.ChangePasses(
                    vmEvent.passes
                )
                is BasketballCareerCreateView.UiEvent.BackClicked -> BasketballCareerCreateFeature.Wish.NavigateBack

            }

        })

        // A field's flag is true when the state holds either its Missing or its Invalid error; for
        // example, errors holding only InvalidWeight give weightError true and every other flag
        // false.
        binder.bind(feature to view using { state ->
            val heightError =
                state.errors.contains(BasketballCareerCreateFeature.ValidationError.MissingHeight) ||
                        state.errors.contains(BasketballCareerCreateFeature.ValidationError.InvalidHeight)
            val weightError =
                state.errors.contains(BasketballCareerCreateFeature.ValidationError.MissingWeight) ||
                        state.errors.contains(BasketballCareerCreateFeature.ValidationError.InvalidWeight)

            val matchesPlayedError =
                state.errors.contains(BasketballCareerCreateFeature.ValidationError.MissingMatchesPlayed) ||
                        state.errors.contains(BasketballCareerCreateFeature.ValidationError.InvalidMatchesPlayed)

            // Only the Missing error is checked for strong arm and team role; no Invalid variant
            // is looked up for them.
            val strongArmError =
                state.errors.contains(BasketballCareerCreateFeature.ValidationError.MissingStrongArm)

            val teamRolesError =
                state.errors.contains(BasketballCareerCreateFeature.ValidationError.MissingTeamRole)

            val passesError =
                state.errors.contains(BasketballCareerCreateFeature.ValidationError.MissingPasses) ||
                        state.errors.contains(BasketballCareerCreateFeature.ValidationError.InvalidPasses)

            val pointsError =
                state.errors.contains(BasketballCareerCreateFeature.ValidationError.MissingPoints) ||
                        state.errors.contains(BasketballCareerCreateFeature.ValidationError.InvalidPoints)

            val reboundsError =
                state.errors.contains(BasketballCareerCreateFeature.ValidationError.MissingRebounds) ||
                        state.errors.contains(BasketballCareerCreateFeature.ValidationError.InvalidRebounds)

            val stealsError =
                state.errors.contains(BasketballCareerCreateFeature.ValidationError.MissingSteal) ||
                        state.errors.contains(BasketballCareerCreateFeature.ValidationError.InvalidSteals)

            val timeOnFieldError =
                state.errors.contains(BasketballCareerCreateFeature.ValidationError.MissingTimeOnField) ||
                        state.errors.contains(BasketballCareerCreateFeature.ValidationError.InvalidTimeOnField)

            // Arguments are positional and many share a type, so reordering the ViewModel
            // parameters would swap values without a compile error. Nullable numbers turn into
            // strings with empty meaning unset: a height of 190 gives "190", a null height gives
            // an empty string. The league is shown by its name. The last argument inverts
            // isConnectToInternet, so true means there is no connection.
            BasketballCareerCreateView.ViewModel(
                heightError,
                weightError,
                matchesPlayedError,
                strongArmError,
                teamRolesError,
                passesError,
                pointsError,
                reboundsError,
                stealsError,
                timeOnFieldError,
                state.height?.toString().orEmpty(),
                state.weight?.toString().orEmpty(),
                state.league?.name.orEmpty(),
                state.teamRole,
                state.strongArm,
                state.matchesPlayed?.toString().orEmpty(),
                state.points?.toString().orEmpty(),
                state.passes?.toString().orEmpty(),
                state.rebounds?.toString().orEmpty(),
                state.steals?.toString().orEmpty(),
                state.minutesOnField?.toString().orEmpty(),
                state.isLoading,
                state.teamRolesVisible,
                state.strongArmsVisible,
                state.error,
                !state.isConnectToInternet
            )
        })
    }
}
