/*
 * Wires the ice hockey career creation feature to its shared-event source, its navigation
 * coordinator and its view. At construction, league results arriving on the shared feature under
 * inEventId become ChangeLeague wishes, and every News item is turned into an
 * IceHockeyCareerCreateNavigationEvent for the coordinator. Neither of these bindings needs a
 * view. Once setup receives the view, each UiEvent is mapped to one Wish, and each feature state
 * is flattened into a ViewModel of strings and flags. All three directions go through the one
 * feature instance, so user input, league selections and navigation all pass through its wishes
 * and news.
 */
package ooo.just.features.icehockeycareercreate

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.icehockeycareercreate.IceHockeyCareerCreateFeature.News
import ooo.just.features.icehockeycareercreate.IceHockeyCareerCreateFeature.ValidationError
import ooo.just.features.icehockeycareercreate.IceHockeyCareerCreateFeature.Wish
import ooo.just.features.icehockeycareercreate.IceHockeyCareerCreateView.ViewModel

/**
 * inEventId both keys the shared listener and travels inside the ChooseLeague navigation event.
 * lifecycleOwner scopes that listener and is handed to the base class together with the feature.
 */
class IceHockeyCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: IceHockeyCareerCreateFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<IceHockeyCareerCreateView, IceHockeyCareerCreateFeature>(
    lifecycleOwner,
    feature
) {

    /**
     * These bindings use only the feature, the shared feature and the coordinator, so they are
     * made at construction rather than in setup.
     */
    init {
        // The same inEventId is put into the ChooseLeague navigation event below, so a
        // LeaguesSharedEvent sent back under that id updates this feature's league.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is LeaguesSharedEvent -> feature.accept(Wish.ChangeLeague(event.league))
            }
        }
        // Each News maps to exactly one navigation event. ChooseLeague copies the country and the
        // professional flag from the news, so ChooseLeaguesClicked(country, true) yields
        // ChooseLeague(inEventId, country, true).
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    is News.ChooseLeaguesClicked ->
                        IceHockeyCareerCreateNavigationEvent.ChooseLeague(
                            inEventId,
                            news.country,
                            news.isProfessional
                        )

                    // SportsmanCareerCreated and NavigatedBack carry no data, so they are matched
                    // as objects without is and map to parameterless events.
                    News.SportsmanCareerCreated ->
                        IceHockeyCareerCreateNavigationEvent.CareerCreated

                    News.NavigatedBack -> IceHockeyCareerCreateNavigationEvent.NavigatedBack
                }
            }
        )
    }

    /**
     * Receives the view and adds the bindings that depend on it: UI events flowing to feature
     * wishes, and feature state flowing back as a ViewModel.
     */
    override fun setup(view: IceHockeyCareerCreateView) {
        // Change events forward their payload unchanged. MinutesOnFieldChanged feeds
        // ChangeTimeOnField, so this one value has different names on the view and feature sides.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                is IceHockeyCareerCreateView.UiEvent.TeamRoleChanged ->
                    Wish.ChangeTeamRole(uiEvent.teamRole)

                is IceHockeyCareerCreateView.UiEvent.GoalsChanged ->
                    Wish.ChangeGoals(uiEvent.goals)

                is IceHockeyCareerCreateView.UiEvent.HeightChanged ->
                    Wish.ChangeHeight(uiEvent.height)

                is IceHockeyCareerCreateView.UiEvent.MatchesPlayedChanged ->
                    Wish.ChangeMatchesPlayed(uiEvent.matchesPlayed)

                is IceHockeyCareerCreateView.UiEvent.MinutesOnFieldChanged ->
                    Wish.ChangeTimeOnField(uiEvent.minutesOnField)

                is IceHockeyCareerCreateView.UiEvent.WeightChanged ->
                    Wish.ChangeWeight(uiEvent.weight)

                is IceHockeyCareerCreateView.UiEvent.PassesChanged ->
                    Wish.ChangePasses(uiEvent.passes)

                IceHockeyCareerCreateView.UiEvent.LeaguesClicked ->
                    Wish.ChooseLeague

                IceHockeyCareerCreateView.UiEvent.BackClicked ->
                    Wish.NavigateBack

                // Strong arm input uses three events: a click that becomes ChooseStrongArms, a
                // change carrying the picked value, and StrongArmsHided, which becomes
                // HideStrongArms. Team role follows the same pattern.
                IceHockeyCareerCreateView.UiEvent.StrongArmClicked ->
                    Wish.ChooseStrongArms

                is IceHockeyCareerCreateView.UiEvent.StrongArmChanged ->
                    Wish.ChangeStrongArm(uiEvent.strongArm)

                IceHockeyCareerCreateView.UiEvent.StrongArmsHided ->
                    Wish.HideStrongArms

                IceHockeyCareerCreateView.UiEvent.TeamRoleClicked ->
                    Wish.ChooseTeamRole

                IceHockeyCareerCreateView.UiEvent.TeamRolesHided ->
                    Wish.HideTeamRoles

                // CompleteClicked is the only event here that maps to CreateCareer.
                // ValidationError entries show up in state.errors, which the binding below turns
                // into per-field flags.
                IceHockeyCareerCreateView.UiEvent.CompleteClicked ->
                    Wish.CreateCareer
            }
        })
        // Missing and Invalid errors for a field collapse into a single flag. Strong arm and team
        // role have only a Missing case. Null numbers render as empty strings, so a null height
        // shows "" and 182 shows "182". showInternetConnectionLoss is the inverse of
        // isConnectToInternet.
        binder.bind(
            feature to view using { state ->
                ViewModel(
                    isHeightError = state.errors.contains(ValidationError.MissingHeight) || state.errors.contains(
                        ValidationError.InvalidHeight
                    ),
                    isWeightError = state.errors.contains(ValidationError.MissingWeight) || state.errors.contains(
                        ValidationError.InvalidWeight
                    ),
                    isMatchesPlayedError = state.errors.contains(ValidationError.MissingMatchesPlayed) || state.errors.contains(
                        ValidationError.InvalidMatchesPlayed
                    ),
                    isStrongArmError = state.errors.contains(ValidationError.MissingStrongArm),
                    isTeamRoleError = state.errors.contains(ValidationError.MissingTeamRole),
                    isPassesError = state.errors.contains(ValidationError.MissingPasses) || state.errors.contains(
                        ValidationError.InvalidPasses
                    ),
                    isGoalsError = state.errors.contains(ValidationError.MissingGoals) || state.errors.contains(
                        ValidationError.InvalidGoals
                    ),
                    isMissingTimeOnField = state.errors.contains(ValidationError.MissingTimeOnField) || state.errors.contains(
                        ValidationError.InvalidTimeOnField
                    ),
                    height = state.height?.toString().orEmpty(),
                    weight = state.weight?.toString().orEmpty(),
                    league = state.league?.name.orEmpty(),
                    teamRole = state.teamRole,
                    strongArm = state.strongArm,
                    matchesPlayed = state.matchesPlayed?.toString().orEmpty(),
                    passes = state.passes?.toString().orEmpty(),
                    goals = state.goals?.toString().orEmpty(),
                    minutesOnField = state.minutesOnField?.toString().orEmpty(),
                    isLoading = state.isLoading,
                    teamRolesVisible = state.teamRolesVisible,
                    strongArmsVisible = state.strongArmsVisible,
                    error = state.error,
                    showInternetConnectionLoss = !state.isConnectToInternet
                )
            }
        )
    }
}
