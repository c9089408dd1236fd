/*
 * Wires the career-editing screen together. UI events from the view become feature wishes, and
 * feature state is flattened into a view model. Feature news goes two ways: to the coordinator as
 * navigation events, and to the shared feature as a career-update event. A shared-event listener
 * turns a league picked elsewhere back into a ChangeLeague wish. The connections made in init
 * start when the object is constructed, while the view connections start only once setup receives
 * a view.
 */
package ooo.just.features.footballcareeredit

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus

/**
 * inEventId has two uses: this class listens on it, and it is sent as the reply id when league
 * choice opens, so the chosen league returns here. outEventId only tags the career-update event
 * sent on leaving.
 */
class EditFootballCareerBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: EditFootballCareerFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<EditFootballCareerView, EditFootballCareerFeature>(
    lifecycleOwner, feature
) {
    init {
        // The listener is tied to lifecycleOwner. Any event that is not a LeaguesSharedEvent
        // yields a null wish and is dropped, so other traffic on this id leaves the feature
        // untouched.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            val wish = if (event is LeaguesSharedEvent) {
                EditFootballCareerFeature.Wish.ChangeLeague(event.league)
            } else {
                null
            }
            if (wish != null) {
                feature.accept(wish)
            }
        }

        // ChooseLeaguesClicked opens league choice and passes on the country and professional flag
        // from the news. BackClicked closes the screen.
        binder.bind(
            feature.news to coordinator using { news ->
                when (news) {
                    is EditFootballCareerFeature.News.ChooseLeaguesClicked ->
                        EditFootballCareerNavigationEvent.ChooseLeague(
                            outEventId = inEventId,
                            country = news.country,
                            isProfessional = news.isProfessional
                        )

                    is EditFootballCareerFeature.News.BackClicked ->
                        EditFootballCareerNavigationEvent.CloseCareer
                }
            }
        )
        // The same news stream also feeds the shared feature. A null result means nothing is
        // published, so only a BackClicked with isNeedToUpdateData set produces an event. All
        // other news is ignored here.
        binder.bind(
            feature.news to sharedFeature using { news ->
                when (news) {
                    is EditFootballCareerFeature.News.BackClicked ->
                        if (news.isNeedToUpdateData) {
                            CareerUpdateSharedEvent(outEventId)
                        } else {
                            null
                        }

                    else -> null
                }
            }
        )
    }

    /**
     * These connections need the view instance, so they are made here rather than in init.
     */
    override fun setup(view: EditFootballCareerView) {
        // Every UI event maps to one wish. Events that carry a value pass it on unchanged, while
        // click, cancel and hide events map to wishes without arguments.
        binder.bind(view to feature using { uiEvent ->
            when (uiEvent) {
                EditFootballCareerView.UiEvent.BackClicked -> EditFootballCareerFeature.Wish.NavigateBack
                is EditFootballCareerView.UiEvent.HeightChanged -> EditFootballCareerFeature.Wish.ChangeHeight(uiEvent.height)
                is EditFootballCareerView.UiEvent.WeightChanged -> EditFootballCareerFeature.Wish.ChangeWeight(uiEvent.weight)
                is EditFootballCareerView.UiEvent.MatchesPlayedChanged -> EditFootballCareerFeature.Wish.ChangeMatchesPlayed(
                    uiEvent.matchesPlayed
                )

                is EditFootballCareerView.UiEvent.TeamRoleChanged -> EditFootballCareerFeature.Wish.ChangeTeamRole(
                    uiEvent.teamRole
                )

                EditFootballCareerView.UiEvent.LeaguesClicked -> EditFootballCareerFeature.Wish.ChooseLeague
                EditFootballCareerView.UiEvent.TeamRoleClicked -> EditFootballCareerFeature.Wish.ChooseTeamRole
                EditFootballCareerView.UiEvent.TeamRolesHided -> EditFootballCareerFeature.Wish.HideTeamRoles
                EditFootballCareerView.UiEvent.JobStatusClicked -> EditFootballCareerFeature.Wish.ChooseJobStatus
                EditFootballCareerView.UiEvent.JobStatusCanceled -> EditFootballCareerFeature.Wish.CancelJobStatusChoosing

                is EditFootballCareerView.UiEvent.CareerStartedAtChanged -> EditFootballCareerFeature.Wish.ChangeCareerStartedAt(
                    uiEvent.careerStartedAt
                )

                EditFootballCareerView.UiEvent.CareerStartedAtClicked -> EditFootballCareerFeature.Wish.ChooseCareerStartedAt
                EditFootballCareerView.UiEvent.CareerStartedAtCanceled -> EditFootballCareerFeature.Wish.HideCareerStartedAt
                is EditFootballCareerView.UiEvent.JobStatusChanged -> EditFootballCareerFeature.Wish.ChangeJobStatus(
                    uiEvent.jobStatus
                )

                is EditFootballCareerView.UiEvent.WageFromChanged -> EditFootballCareerFeature.Wish.ChangeWageFrom(
                    uiEvent.wageFrom
                )
            }
        })

        // Nullable state becomes display values. A null wageFrom shows as "0", but a null height,
        // weight or matchesPlayed shows as "". A null jobStatus falls back to Free and a null
        // experience to Amateur. Each field error flag is true if either of its two validation
        // errors is present. For example, errors holding only MissingHeight give isHeightError
        // true and the other flags false. showInternetConnectionLoss is the negation of
        // isConnectToInternet.
        binder.bind(
            feature to view using { state ->
                EditFootballCareerView.ViewModel(
                    careerStartedAt = state.careerStartedAt.orEmpty(),
                    jobStatus = state.jobStatus ?: JobStatus.Free,
                    wageFrom = (state.wageFrom ?: 0).toString(),
                    experience = state.experience ?: Experience.Amateur,
                    isCareerCreated = state.isCareerCreated,
                    height = state.height?.toString().orEmpty(),
                    weight = state.weight?.toString().orEmpty(),
                    league = state.league?.name.orEmpty(),
                    teamRole = state.teamRole,
                    matchesPlayed = state.matchesPlayed?.toString() ?: "",
                    teamRolesVisible = state.teamRolesVisible,
                    strongLegsVisible = state.strongLegsVisible,
                    careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
                    jobStatusSelectionVisible = state.jobStatusSelectionVisible,
                    isWageError = state.errors.contains(
                        EditFootballCareerFeature.ValidationError.InvalidWage
                    ) || state.errors.contains(EditFootballCareerFeature.ValidationError.MissingWageFrom),
                    isHeightError = state.errors.contains(
                        EditFootballCareerFeature.ValidationError.MissingHeight
                    ) || state.errors.contains(
                        EditFootballCareerFeature.ValidationError.InvalidHeight
                    ),
                    isWeightError = state.errors.contains(
                        EditFootballCareerFeature.ValidationError.MissingWeight
                    ) || state.errors.contains(
                        EditFootballCareerFeature.ValidationError.InvalidWeight
                    ),
                    isMatchesPlayedError = state.errors.contains(
                        EditFootballCareerFeature.ValidationError.MissingMatchesPlayed
                    ) || state.errors.contains(
                        EditFootballCareerFeature.ValidationError.InvalidMatchesPlayed
                    ),
                    error = state.error,
                    showInternetConnectionLoss = state
.isConnectToInternet.not()
                )
            }
        )
    }
}
