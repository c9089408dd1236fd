/*
 * Connects the Valorant career edit feature to its view, the navigation coordinator and the shared
 * event bus. When the object is constructed, it turns incoming shared league and rank events into
 * feature wishes. It also sends feature news two ways: to the coordinator as navigation events,
 * and, for a back press that needs a data update, out as a shared career update event. setup then
 * maps every view UI event to a wish and every feature state to a view model, filling in defaults
 * for unset values and folding validation errors into per-field flags. The bindings made in init
 * exist without a view, while those in setup need the view passed to it.
 */
package ooo.just.features.valorantcareeredit

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.RanksShareEvent
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus

/**
 * inEventId is both the id this screen listens on and the id handed to the rank and league
 * pickers, so a picker's result returns on the same channel. outEventId is used only to announce
 * that the career data changed.
 */
class ValorantCareerEditBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ValorantCareerEditFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    outEventId: String,
    coordinator: Coordinator,
) : FeatureDisposeAndroidBindings<ValorantCareerEditView, ValorantCareerEditFeature>(
    lifecycleOwner = lifecycleOwner,
    feature = feature,
) {

    init {
        // Listens for shared events tagged with inEventId for as long as lifecycleOwner allows.
        // Only league and rank events become wishes. Any other event maps to null and is dropped
        // by the safe call, so feature.accept never sees it.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is LeaguesSharedEvent -> ValorantCareerEditFeature.Wish.ChangeLeague(
                    league = event.league,
                )
                is RanksShareEvent -> ValorantCareerEditFeature.Wish.ChangeRank(
                    rank = event.rank,
                )
                else -> null
            }?.also(feature::accept)
        }
        // Every news value becomes a navigation event. Both picker events pass inEventId as their
        // outEventId, which is how the picked league or rank reaches the listener above.
        binder.bind(feature.news to coordinator using { news ->
            when (news) {
                // ChooseRankClicked is matched by equality rather than by type, so it is a single
                // object. The other two news branches are matched with is.
                ValorantCareerEditFeature.News.ChooseRankClicked ->
                    ValorantCareerEditNavigationEvent.ChooseRank(
                        outEventId = inEventId,
                    )
                is ValorantCareerEditFeature.News.ChooseLeaguesClicked ->
                    ValorantCareerEditNavigationEvent.ChooseLeague(
                        outEventId = inEventId,
                    )
                is ValorantCareerEditFeature.News.BackClicked ->
                    ValorantCareerEditNavigationEvent.CloseCareer
            }
        })
        // A second binding on the same news stream. Here BackClicked is seen both by the
        // coordinator, which closes the screen, and by the shared feature. Every other news maps
        // to null, and mvicore's using drops null results instead of delivering them.
        binder.bind(feature.news to sharedFeature using { news ->
            when (news) {
                is ValorantCareerEditFeature.News.BackClicked -> {
                    // A career update is broadcast only when the feature marks the back press as
                    // needing a data refresh. For example, isNeedToUpdateData = false closes the
                    // screen without notifying anyone.
                    if (news.isNeedToUpdateData) {
                        CareerUpdateSharedEvent(
                            eventId = outEventId,
                        )
                    } else {
                        // Returning null means nothing is sent on outEventId for this back press.
                        null
                    }
                }
                else -> null
            }
        })
    }

    /**
     * Binds in both directions between the given view and the feature: UI events flow into the
     * feature as wishes, and states flow back as view models.
     */
    override fun setup(view: ValorantCareerEditView) {
        // The when is used as a value, so it must be exhaustive. A new UiEvent subtype needs a
        // branch here before this compiles. Each branch maps one event to exactly one wish,
        // copying any payload field by field.
        binder.bind(view to feature using { event ->
            when (event) {
                // Back goes through the feature as a wish rather than straight to navigation. The
                // feature decides whether BackClicked news carries an update flag.
                ValorantCareerEditView.UiEvent.BackClicked ->
                    ValorantCareerEditFeature.Wish.NavigateBack
                // Clicking the career start field only asks the feature to open the picker. The
                // chosen value arrives later as CareerStartedAtChanged.
                ValorantCareerEditView.UiEvent.CareerStartedAtClicked ->
                    ValorantCareerEditFeature.Wish.ChooseCareerStartedAt
                is ValorantCareerEditView.UiEvent.CareerStartedAtChanged ->
                    ValorantCareerEditFeature.Wish.ChangeCareerStartedAt(
                        careerStartedAt = event.careerStartedAt,
                    )
                // Cancelling the start picker only hides it. No ChangeCareerStartedAt wish is
                // sent, so the stored value stays as it was.
                ValorantCareerEditView.UiEvent.CareerStartedAtCanceled ->
                    ValorantCareerEditFeature.Wish.HideCareerStartedAt
                // Show and hide of the ready-to explanation are separate wishes, one for the click
                // that opens it and one for its dismissal.
                ValorantCareerEditView.UiEvent.ReadyToExplanationClicked ->
                    ValorantCareerEditFeature.Wish.ShowReadyToExplanation
                ValorantCareerEditView.UiEvent.ReadyToExplanationHidden ->
                    ValorantCareerEditFeature.Wish.HideReadyToExplanation
                // Rank and league clicks become wishes, and the feature answers with news that the
                // coordinator turns into picker navigation.
                ValorantCareerEditView.UiEvent.RankClicked ->
                    ValorantCareerEditFeature.Wish.ChooseRank
                ValorantCareerEditView.UiEvent.LeaguesClicked ->
                    ValorantCareerEditFeature.Wish.ChooseLeague
                ValorantCareerEditView.UiEvent.JobStatusClicked ->
                    ValorantCareerEditFeature.Wish.ChooseJobStatus
                // Cancelling the job status choice maps to CancelJobStatusChoosing, not to a Hide
                // wish like the other pickers.
                ValorantCareerEditView.UiEvent.JobStatusCanceled ->
                    ValorantCareerEditFeature.Wish.CancelJobStatusChoosing
                is ValorantCareerEditView.UiEvent.JobStatusChanged ->
                    ValorantCareerEditFeature.Wish.ChangeJobStatus(
                        jobStatus = event.jobStatus,
                    )
                is ValorantCareerEditView.UiEvent.WageFromChanged ->
                    ValorantCareerEditFeature.Wish.ChangeWageFrom(
                        wageFrom = event.wageFrom,
                    )
                is ValorantCareerEditView.UiEvent.TeamRoleChanged ->
                    ValorantCareerEditFeature.Wish.ChangeTeamRole(
                        teamRole = event.teamRole,
                    )
                // The have-you explanation follows the same paired show and hide pattern as the
                // ready-to explanation.
                ValorantCareerEditView.UiEvent.HaveYouExplanationClicked ->
                    ValorantCareerEditFeature.Wish.ShowHaveYouExplanation
                ValorantCareerEditView.UiEvent.HaveYouExplanationHidden ->
                    ValorantCareerEditFeature.Wish.HideHaveYouExplanation
                // Opening the achievement chooser and hiding it are separate wishes. A picked
                // value comes through AchievementChanged.
                ValorantCareerEditView.UiEvent.AchievementClicked ->
                    ValorantCareerEditFeature.Wish.ChooseAchievement
                ValorantCareerEditView.UiEvent.AchievementsHidden ->
                    ValorantCareerEditFeature.Wish.HideAchievement
                is ValorantCareerEditView.UiEvent.AchievementChanged ->
                    ValorantCareerEditFeature.Wish.ChangeAchievement(
                        achievement = event.achievement,
                    )
                is ValorantCareerEditView.UiEvent.AwayTournamentExperienceChanged ->
                    ValorantCareerEditFeature.Wish.ChangeAwayTournamentExperience(
                        awayTournamentExperience = event.awayTournamentExperience,
                    )
                is ValorantCareerEditView.UiEvent.TournamentExperienceChanged ->
                    ValorantCareerEditFeature.Wish.ChangeTournamentExperience(
                        tournamentExperience = event.tournamentExperience,
                    )
                is ValorantCareerEditView.UiEvent.CharactersChanged ->
                    ValorantCareerEditFeature.Wish.ChangeCharacters(
                        mostPlayedCharacters = event.characters,
                    )
                // The characters chooser is hidden by CharactersHidden and opened by
                // CharactersClicked. The selection itself arrives as CharactersChanged, which
                // fills mostPlayedCharacters.
                ValorantCareerEditView.UiEvent.CharactersHidden ->
                    ValorantCareerEditFeature.Wish.HideCharacters
                ValorantCareerEditView.UiEvent.CharactersClicked ->
                    ValorantCareerEditFeature.Wish.ChooseCharacters
                is ValorantCareerEditView.UiEvent.NicknameChanged ->
                    ValorantCareerEditFeature.Wish.ChangeNickname(event.nickname)
                // Team role picking uses the same open, hide and change trio as characters.
                ValorantCareerEditView.UiEvent.TeamRolesHidden ->
                    ValorantCareerEditFeature.Wish.HideTeamRoles
                ValorantCareerEditView.UiEvent.TeamRoleClicked ->
                    ValorantCareerEditFeature.Wish.ChooseTeamRole
                is ValorantCareerEditView.UiEvent.AwayTournamentsChanged ->
                    ValorantCareerEditFeature.Wish.ChangeAwayTournaments(
                        awayTournaments = event.awayTournaments,
                    )
                is ValorantCareerEditView.UiEvent.TrainingInBootcampChanged ->
                    ValorantCareerEditFeature.Wish.ChangeTrainingInBootcamp(
                        inBootcamp = event.trainingInBootcamp,
                    )
                is ValorantCareerEditView.UiEvent.RelocationChanged ->
                    ValorantCareerEditFeature.Wish.ChangeRelocation(
                        relocation = event.relocation,
                    )
                is ValorantCareerEditView.UiEvent.BootcampExperienceChanged ->
                    ValorantCareerEditFeature.Wish.ChangeBootcampExperience(
                        bootcampExperience = event.bootcampExperience,
                    )
                // Tournament experience picking uses the same open, hide and change trio.
                ValorantCareerEditView.UiEvent.TournamentExperiencesHidden ->
                    ValorantCareerEditFeature.Wish.HideTournamentExperiences
                ValorantCareerEditView.UiEvent.TournamentExperienceClicked ->
                    ValorantCareerEditFeature.Wish.ChooseTournamentExperience
                is ValorantCareerEditView.UiEvent.CoachExperienceChanged ->
                    ValorantCareerEditFeature.Wish.ChangeCoachExperience(
                        coachExperience = event.coachExperience,
                    )
                is ValorantCareerEditView.UiEvent.CaptainExperienceChanged ->
                    ValorantCareerEditFeature.Wish.ChangeCaptainExperience(
                        captainExperience = event.captainExperience,
                    )
            }
        })

        // Builds a fresh view model from each state. Unset values get defaults: a null wageFrom
        // shows as "0", and a null rank or league shows as an empty name. A null jobStatus shows
        // as Free and a null experience as Amateur, so the view cannot tell these from real
        // choices. Some errors share a flag. MissingNickname or NicknameTooShort both set
        // isNicknameError, and InvalidWage or MissingWageFrom both set isWageError.
        // showInternetConnectionLoss is the inverse of isConnectToInternet.
        binder.bind(feature to view using { state ->
            ValorantCareerEditView.ViewModel(
                careerStartedAt = state.careerStartedAt.orEmpty(),
                jobStatus = state.jobStatus ?: JobStatus.Free,
                wageFrom = (state.wageFrom ?: 0).toString(),
                experience = state.experience ?: Experience.Amateur,
                nickname = state.nickname.orEmpty(),
                teamRole = state.teamRole,
                characters = state.mostPlayedCharacters,
                highestRank = state.highestRank?.name.orEmpty(),
                league = state.league?.name.orEmpty(),
                tournamentExperience = state.tournamentExperience,
                achievement = state.achievement,
                awayTournamentExperience = state.awayTournamentExperience,
                captainExperience = state.captainExperience,
                coachExperience = state.coachExperience,
                bootcampExperience = state.bootcampExperience,
                awayTournaments = state.awayTournaments,
                trainingInBootcamp = state.trainingInBootcamp,
                relocation = state.relocation,
                teamRolesVisible = state.teamRolesVisible,
                charactersVisible = state.charactersVisible,
                achievementsVisible = state.achievementsVisible,
                tournamentExperienceVisible = state.tournamentExperienceVisible,
                haveYouExplanationVisible = state.haveYouExplanationVisible,
                readyToExplanationVisible = state.readyToExplanationVisible,
                careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
                jobStatusSelectionVisible = state.jobStatusSelectionVisible,
                isCareerCreated = state.isCareerCreated,
                isNicknameError = ValorantCareerEditFeature.ValidationError.MissingNickname in state.errors ||
                    ValorantCareerEditFeature.ValidationError.NicknameTooShort in state.errors,
                isMissingTeamRole = ValorantCareerEditFeature.ValidationError.MissingTeamRole in state.errors,
                isMissingCharacters = ValorantCareerEditFeature.ValidationError.MissingCharacters in state.errors,
                isMissingRank = ValorantCareerEditFeature.ValidationError.MissingRank in state.errors,
                isJobStatusError = ValorantCareerEditFeature.ValidationError.MissingJobStatus in state.errors,
                isWageError = ValorantCareerEditFeature.ValidationError.InvalidWage in state.errors ||
                    ValorantCareerEditFeature.ValidationError.MissingWageFrom in state.errors,
                isCareerStartedAtError = ValorantCareerEditFeature.ValidationError.MissingCareerStartedAt in state.errors,
                error = state.error,
                showInternetConnectionLoss = !state.isConnectToInternet,
            )
        })
    }
}
