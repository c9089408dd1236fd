/*
 * Connects the career-creation feature to its view, to shared events from other screens and to the
 * navigation coordinator. Events published under inEventId, which carry a picked league or rank,
 * become wishes on the feature. The feature's news becomes navigation events for the coordinator,
 * and outgoing league and rank navigation carries the same inEventId so the answers come back to
 * this listener. When a view is attached, its UI events become wishes and each feature state
 * becomes a flattened ViewModel.
 */
package ooo.just.features.lolcareercreate

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedEvent
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.LeaguesSharedEvent
import ooo.just.common.sharedfeature.events.RanksShareEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.features.lolcareercreate.LeagueOfLegendsCareerCreateFeature.News.*
import ooo.just.features.lolcareercreate.LeagueOfLegendsCareerCreateFeature.ValidationError.*
import ooo.just.features.lolcareercreate.LeagueOfLegendsCareerCreateFeature.Wish.*
import ooo.just.features.lolcareercreate.LeagueOfLegendsCareerCreateView.UiEvent.*
import ooo.just.features.lolcareercreate.LeagueOfLegendsCareerCreateView.ViewModel

class LeagueOfLegendsCareerCreateBindings(
  lifecycleOwner: LifecycleOwner,
  private val feature: LeagueOfLegendsCareerCreateFeature,
  sharedFeature: SharedFeature,
  inEventId: String,
  coordinator: Coordinator
) : FeatureDisposeAndroidBindings<LeagueOfLegendsCareerCreateView, LeagueOfLegendsCareerCreateFeature>(
  lifecycleOwner,
  feature
) {
  
  init {
    // The listener is scoped to lifecycleOwner. It reacts only to events published under
    // inEventId.
    sharedFeature.setSharedEventListener(
      eventId = inEventId,
      lifecycleOwner = lifecycleOwner,
      listener = { _, sharedEvent: SharedEvent ->
        
        when (sharedEvent) {
          
          is LeaguesSharedEvent ->
            LeagueOfLegendsCareerCreateFeature.Wish.ChangeLeague(sharedEvent.league)
          
          is RanksShareEvent ->
            LeagueOfLegendsCareerCreateFeature.Wish.ChangeRank(sharedEvent.rank)
          
          else -> null
          
        }?.let {
          // Only league and rank events produce a wish; any other shared event maps to null, so
          // the let block skips it and the feature receives nothing.
          feature.accept(it)
        }
      }
    )
    
    // This binding is made in init rather than setup, so news reaches the coordinator without an
    // attached view. The when has no else branch, so every News type needs its own mapping here.
    binder.bind(
      (feature.news to coordinator) using { news: LeagueOfLegendsCareerCreateFeature.News ->
        
        when (news) {
          
          is ChooseLeaguesClicked -> LeagueOfLegendsCareerCreateNavigationEvent.ChooseLeague(
            inEventId
          )
          
          // The rank picker gets inEventId so its RanksShareEvent reaches the listener registered
          // above.
          ChooseRankClicked -> LeagueOfLegendsCareerCreateNavigationEvent.ChooseRank(inEventId)
          
          SportsmanCareerCreated -> LeagueOfLegendsCareerCreateNavigationEvent.CareerCreated
          
          NavigatedBack -> LeagueOfLegendsCareerCreateNavigationEvent.NavigatedBack
          
        }
        
      }
    )
  }
  
  /**
   * Each UI event maps to exactly one wish. Value-carrying events pass their payload through
   * unchanged, and the parameterless click and hide events map to parameterless wishes.
   */
  override fun setup(view: LeagueOfLegendsCareerCreateView) {
    
    binder.bind(
      (view to feature) using {
          
          when (it) {
            is NicknameChanged -> ChangeNickname(it.nickname)
            
            is TeamRoleChanged -> ChangeTeamRole(it.teamRole)
            
            is TournamentExperienceChanged -> ChangeTournamentExperience(
              it.tournamentExperience
            )
            
            is AchievementChanged -> ChangeAchievement(it.achievement)
            
            is AwayTournamentExperienceChanged -> ChangeAwayTournamentExperience(
              it.awayTournamentExperience
            )
            
            is CaptainExperienceChanged -> ChangeCaptainExperience(
              it.captainExperience
            )
            
            is CoachExperienceChanged -> ChangeCoachExperience(
              it.coachExperience
            )
            
            is BootcampExperienceChanged -> ChangeBootcampExperience(
              it.bootcampExperience
            )
            
            is AwayTournamentsChanged -> ChangeAwayTournaments(
              it.awayTournaments
            )
            
            is TrainingInBootcampChanged -> ChangeTrainingInBootcamp(
              it.trainingInBootcamp
            )
            
            is RelocationChanged -> ChangeRelocation(
              it.relocation
            )
            
            // From here down, the events carry no data and map one-to-one onto the wish of the
            // same intent.
            AchievementClicked -> ChooseAchievement
            
            BackClicked -> NavigateBack
            
            HaveYouExplanationClicked -> ShowHaveYouExplanation
            
            HaveYouExplanationHidden -> HideHaveYouExplanation
            
            LeaguesClicked -> ChooseLeague
            
            RankClicked -> ChooseRank
            
            ReadyToExplanationClicked -> ShowReadyToExplanation
            
            ReadyToExplanationHidden -> HideReadyToExplanation
            
            TeamRolesHidden -> HideTeamRoles
            
            TeamRoleClicked -> ChooseTeamRole
            
            TournamentExperiencesHidden -> HideTournamentExperiences
            
            TournamentExperienceClicked -> ChooseTournamentExperience
            
            // The complete button maps to CreateCareer. On success the feature reports
            // SportsmanCareerCreated, which the init binding turns into CareerCreated navigation.
            CompleteClicked -> CreateCareer
            
            AchievementsHidden -> HideAchievement
            
          }
        }
    )
    
    
    // Every state the feature emits is rebuilt into a full ViewModel, so the view always renders
    // the whole state at once.
    binder.bind(
      (feature to view) using {
        // A null nickname, rank or league becomes an empty string. Both MissingNickname and
        // NicknameTooShort raise the one nickname error flag: with errors = {NicknameTooShort},
        // the nickname flag is true while the team role and rank flags stay false. The last
        // argument negates isConnectToInternet, so it is true while offline.
        ViewModel(
          it.nickname.orEmpty(),
          it.teamRole,
          it.highestRank?.name.orEmpty(),
          it.league?.name.orEmpty(),
          it.tournamentExperience,
          it.achievement,
          it.awayTournamentExperience,
          it.captainExperience,
          it.coachExperience,
          it.bootcampExperience,
          it.awayTournaments,
          it.trainingInBootcamp,
          it.relocation,
          it.isLoading,
          it.teamRolesVisible,
          it.achievementsVisible,
          it.tournamentExperienceVisible,
          it.haveYouExplanationVisible,
          it.readyToExplanationVisible,
          it.errors.contains(MissingNickname) || it.errors.contains(
            NicknameTooShort
          ),
          it.errors.contains(
            MissingTeamRole
          ),
          it.errors.contains(MissingRank),
          it.error,
          !it.isConnectToInternet,
        )
      }
    )
    
  }
  
}
