/*
 * Connects a profile-host MVI feature to its view, to screen navigation and to an event bus shared
 * between screens. Bus events that arrive on one id become feature wishes. Each feature news item
 * is offered to two bindings: one turns it into a navigation event for the coordinator, the other
 * re-publishes loaded data on the bus for child panes such as the profile, club profile and
 * per-discipline career panes. The bus listener and both news bindings are made in the
 * constructor. The state-to-view-model and UI-event-to-wish bindings are made only when setup
 * receives a view.
 */
package ooo.just.features.userprofile

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.EditClubInfoSharedEvent
import ooo.just.common.sharedfeature.events.SettingsSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherBasketballCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherBladeAndSoulCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherCsgoCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherDota2CareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherFitnessCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherFootballCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherIceHockeyCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherLeagueOfLegendsCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherLineage2CareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherOverwatchCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherRevelationCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherRugbyCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherSoccerCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherValorantCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherVolleyballCareerSharedEvent
import ooo.just.common.sharedfeature.events.career.OtherWowCareerSharedEvent
import ooo.just.common.sharedfeature.events.profile.CareerUpdateSharedEvent
import ooo.just.common.sharedfeature.events.profile.ClubProfileSharedEvent
import ooo.just.common.sharedfeature.events.profile.EditProfileSharedEvent
import ooo.just.common.sharedfeature.events.profile.ProfileHostSharedEvent
import ooo.just.common.sharedfeature.events.profile.ProfileSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings
import ooo.just.domain.common.ContactStatus
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.career.BasketballCareerEntity
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity
import ooo.just.domain.entities.career.CsgoCareerEntity
import ooo.just.domain.entities.career.Dota2CareerEntity
import ooo.just.domain.entities.career.FitnessCareerEntity
import ooo.just.domain.entities.career.FootballCareerEntity
import ooo.just.domain.entities.career.IceHockeyCareerEntity
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity
import ooo.just.domain.entities.career.Lineage2CareerEntity
import ooo.just.domain.entities.career.OverwatchCareerEntity
import ooo.just.domain.entities.career.RevelationCareerEntity
import ooo.just.domain.entities.career.RugbyCareerEntity
import ooo.just.domain.entities.career.SoccerCareerEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import ooo.just.domain.entities.career.ValorantCareerEntity
import ooo.just.domain.entities.career.VolleyballCareerEntity
import ooo.just.domain.entities.career.WowCareerEntity

/**
 * Takes one target event id for each receiving pane, including one per career discipline, so that
 * each bus event is addressed to the pane that renders it. Only feature is kept as a property. The
 * other arguments are captured by the lambdas built in init. All ids are Strings, so passing two
 * of them in swapped order still compiles but sends events to the wrong pane.
 */
class ProfileHostBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: ProfileHostFeature,
    sharedFeature: SharedFeature,
    toClubProfileEventId: String,
    toProfileEventId: String,
    toOtherBasketballCareerEventId: String,
    toOtherFitnessCareerEventId: String,
    toOtherFootballCareerEventId: String,
    toOtherIceHockeyCareerEventId: String,
    toOtherRugbyCareerEventId: String,
    toOtherSoccerCareerEventId: String,
    toOtherVolleyballCareerEventId: String,
    toOtherCsgoCareerEventId: String,
    toOtherDota2CareerEventId: String,
    toOtherLolCareerEventId: String,
    toOtherOverwatchCareerEventId: String,
    toOtherValorantCareerEventId: String,
    toOtherRevelationCareerEventId: String,
    toOtherLineage2CareerEventId: String,
    toOtherBladeAndSoulCareerEventId: String,
    toOtherWowCareerEventId: String,
    toEditCareerEventId: String,
    toOtherCareerEventId: String,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<ProfileHostView, ProfileHostFeature>(lifecycleOwner, feature) {

    /**
     * Runs once per instance, so the bus listener and the two news bindings are registered a
     * single time, independent of whether setup is ever called.
     */
    init {
        // Listens on inEventId, the same id that the navigation events below pass to the settings,
        // edit-profile, edit-club, edit-career and activity screens. Each event yields at most one
        // wish. Events that match no branch give null, and the null-checked let skips
        // feature.accept for them.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when {
                // Branches are tried top to bottom and the first matching type check wins. A
                // follow event always maps to the fixed status RequestSent, and no data is read
                // from the event.
                event is ProfileSharedEvent.UserFollowed -> ProfileHostFeature.Wish.UpdateContactStatus(ContactStatus.RequestSent)
                // Produces the same EditCareer wish that the view's edit-career tap produces in
                // setup.
                event is ProfileSharedEvent.ProfileShownCareerEvent -> ProfileHostFeature.Wish.EditCareer
                // Passes the edited user info straight into the wish, whereas the settings and
                // career-update events below only trigger a full LoadUserInfo.
                event is EditProfileSharedEvent.UserInfoUpdated -> ProfileHostFeature.Wish.ShowUserInfo(event.userInfo)
                // An edited club is carried into the wish. UpdateUserClubInfo on the next line
                // carries no data.
                event is EditClubInfoSharedEvent.ClubInfoUpdated -> ProfileHostFeature.Wish.UpdateClubProfile(event.clubInfo)
                event is EditClubInfoSharedEvent.UpdateUserClubInfo -> ProfileHostFeature.Wish.UpdateClubInfo
                // Reuses the wish that the view sends when the user confirms leaving a club, so
                // both paths lead to one handling in the feature.
                event is EditClubInfoSharedEvent.LeftSportClub -> ProfileHostFeature.Wish.LeaveSportClubConfirmed
                // Matches every SettingsSharedEvent subtype, not a single case. Together with the
                // career-update line, it maps to the same reload wish that RetryClicked uses.
                event is SettingsSharedEvent -> ProfileHostFeature.Wish.LoadUserInfo
                event is CareerUpdateSharedEvent -> ProfileHostFeature.Wish.LoadUserInfo
                else -> null
            }?.let(feature::accept)
        }

        // Every news item reaches both this binding and the bus binding below. Each transformer
        // returns null for news it does not handle, and the binder forwards nothing for null. As
        // the branches stand, the two mappings handle disjoint news types, so any one item goes to
        // at most one target.
        binder.bind(feature.news to coordinator using { news: ProfileHostFeature.News ->
            when (news) {
                ProfileHostFeature.News.BackClicked -> ProfileHostNavigationEvent.BackClicked
                is ProfileHostFeature.News.VerificationClicked -> ProfileHostNavigationEvent.VerificationClicked(news.userInfo)
                // Screens opened from here receive inEventId, the id the listener above is
                // registered on, so events they send with it come back into this feature.
                ProfileHostFeature.News.SettingsClicked -> ProfileHostNavigationEvent.SettingsShown(inEventId)
                // Object news cases are matched by equality. Data-carrying cases use is-checks and
                // copy their payload into the navigation event.
                ProfileHostFeature.News.OpenNotification -> ProfileHostNavigationEvent.OpenNotification
                is ProfileHostFeature.News.EditProfileClicked -> ProfileHostNavigationEvent.EditProfileClicked(inEventId, news.userInfo)
                is ProfileHostFeature.News.EditClubProfileClicked -> ProfileHostNavigationEvent.EditClubProfileClicked(
                    news.sportClub,
                    inEventId,
                    toClubProfileEventId
                )
                is ProfileHostFeature.News.Chat -> ProfileHostNavigationEvent.Chat(news.chat)
                is ProfileHostFeature.News.EditCareer -> ProfileHostNavigationEvent.EditCareerClicked(
                    news.sportsmanInfo,
                    news.career,
                    toEditCareerEventId,
                    inEventId
                )
                is ProfileHostFeature.News.UserInfoLoaded -> null
                is ProfileHostFeature.News.ActivityNotFinished -> ProfileHostNavigationEvent.GoToMiningActivityScreen(inEventId, news.userActivitiesEntity)
                else -> null
            }
        })

        // Publishes loaded data on the bus. User info goes to toProfileEventId, club data and club
        // departure go to toClubProfileEventId, and each career goes to the id for its discipline.
        // The isSelf flag travels with both user and club data.
        binder.bind(feature.news to sharedFeature using { news: ProfileHostFeature.News ->
            when (news) {
                is ProfileHostFeature.News.UserInfoLoaded -> ProfileHostSharedEvent.UserInfoLoaded(
                    toProfileEventId,
                    news.userInfo,
                    news.isSelf
                )
                is ProfileHostFeature.News.SportClubLoaded ->
                    ClubProfileSharedEvent.SportClubLoaded(toClubProfileEventId, news.sportClub, news.isSelf)
                // Carries only the target id, with no club data attached.
                ProfileHostFeature.News.LeftSportClub -> ClubProfileSharedEvent.LeftSportClub(toClubProfileEventId)
                is ProfileHostFeature.News.CareerLoaded -> {
                    // Reading into a local gives one stable value that the null check and the type
                    // checks below can smart-cast.
                    val career = news.career
                    // With no career, this branch returns the null below and the binder publishes
                    // nothing for this news item.
                    if (career != null) {
                        // This when is an expression with no else branch, so it compiles only
                        // while it covers every subtype of the career's type. A new discipline
                        // therefore needs its own branch and target id. Example: a
                        // Dota2CareerEntity is sent to toOtherDota2CareerEventId with
                        // sportsmanInfo, the career and settings. The Blade and Soul, Lineage 2,
                        // Revelation and WoW events are built without settings.
                        // UnsupportedDisciplineCareerEntity goes to the generic
                        // OtherCareerSharedEvent under toOtherCareerEventId.
                        when (career) {
                            is BasketballCareerEntity -> OtherBasketballCareerSharedEvent(
                                toOtherBasketballCareerEventId,
                                news.sportsmanInfo,
                                career,
                                news.settings
                            )

                            is FitnessCareerEntity -> OtherFitnessCareerSharedEvent(
                                toOtherFitnessCareerEventId,
                                news.sportsmanInfo,
                                career,
                                news.settings
                            )
                            is FootballCareerEntity -> OtherFootballCareerSharedEvent(
                                toOtherFootballCareerEventId,
                                news.sportsmanInfo,
                                career,
                                news.settings
                            )
                            is IceHockeyCareerEntity -> OtherIceHockeyCareerSharedEvent(
                                toOtherIceHockeyCareerEventId,
                                news.sportsmanInfo,
                                career,
                                news.settings
                            )
                            is RugbyCareerEntity -> OtherRugbyCareerSharedEvent(
                                toOtherRugbyCareerEventId,
                                news.sportsmanInfo,
                                career,
                                news.settings
                            )
                            is SoccerCareerEntity -> OtherSoccerCareerSharedEvent(
                                toOtherSoccerCareerEventId,
                                news.sportsmanInfo,
                                career,
                                news.settings
                            )
                            is VolleyballCareerEntity -> OtherVolleyballCareerSharedEvent(
                                toOtherVolleyballCareerEventId,
                                news.sportsmanInfo,
                                career,
                                news.settings
                            )
                            is BladeAndSoulCareerEntity -> OtherBladeAndSoulCareerSharedEvent(
                                toOtherBladeAndSoulCareerEventId,
                                news.sportsmanInfo,
                                career
                            )
                            is CsgoCareerEntity -> OtherCsgoCareerSharedEvent(
                                toOtherCsgoCareerEventId,
                                news.sportsmanInfo,
                                career,
                                news.settings
                            )
                            is Dota2CareerEntity -> OtherDota2CareerSharedEvent(
                                toOtherDota2CareerEventId,
                                news.sportsmanInfo,
                                career,
                                news.settings
                            )
                            is LeagueOfLegendsCareerEntity -> OtherLeagueOfLegendsCareerSharedEvent(
                                toOtherLolCareerEventId,
                                news.sportsmanInfo,
                                career,
                                news.settings
                            )
                            is Lineage2CareerEntity -> OtherLineage2CareerSharedEvent(
                                toOtherLineage2CareerEventId,
                                news.sportsmanInfo,
                                career
                            )
                            is OverwatchCareerEntity -> OtherOverwatchCareerSharedEvent(
                                toOtherOverwatchCareerEventId,
                                news.sportsmanInfo,
                                career,
                                news.settings
                            )
                            is ValorantCareerEntity -> OtherValorantCareerSharedEvent(
                                toOtherValorantCareerEventId,
                                news.sportsmanInfo,
                                career,
                                news.settings
                            )
                            is RevelationCareerEntity -> OtherRevelationCareerSharedEvent(
                                toOtherRevelationCareerEventId,
                                news.sportsmanInfo,
                                career,
                            )
                            is WowCareerEntity -> OtherWowCareerSharedEvent(
                                toOtherWowCareerEventId,
                                news.sportsmanInfo,
                                career
                            )
                            is UnsupportedDisciplineCareerEntity -> OtherCareerSharedEvent(
                                toOtherCareerEventId,
                                news.sportsmanInfo,
                                career,
                                news.settings
                            )
                        }
                    } else {
                        null
                    }
                }
                else -> null
            }
        })
    }

    /**
     * Builds the bindings that need the view. The bus and navigation bindings from init do not
     * depend on it.
     */
    override fun setup(view: ProfileHostView) {
        // ViewModel is built positionally, so the argument order must match its constructor. Many
        // neighbouring arguments are Booleans, and a swap compiles without error. When userInfo is
        // null, the name becomes an empty string, messaging defaults to true and online defaults
        // to false. The expression sportClub != null is passed twice, in the 12th and 14th
        // positions, to two separate parameters.
        binder.bind(feature to view using { state: ProfileHostFeature.State ->
            ProfileHostView.ViewModel(
                state.isSelf,
                state.isShowCareerFirst,
                state.userInfo,
                state.contactStatus,
                state.userInfo?.displayName ?: "",
                state.isBlocked,
                state.isInFavorites,
                state.wantReportUser,
                state.wantReportClub,
                state.optionsMenuVisible,
                state.userInfo?.canMessageMe ?: true,
                state.sportClub != null,
                state.sportsmanProfile != null,
                state.sportClub != null,
                // Falls back to a club when no sport club is loaded
                state.sportClub?.organizationType ?: OrganizationType.Club,
                state.hasCareer,
                state.hasSportsmanProfile,
                state.userInfo?.isOnline == true,
                state.isCareerTabHidden,
                state.isClubTabHidden,
                state.notificationUnreadCount,
                state.confirmation,
                state.notification,
                state.isLoading,
                state.error,
                state.manageSportsmanProfileMenuVisible
            )
        })
        // This when is also an expression with no else and no null branch, so every UI event
        // becomes exactly one wish. A new UiEvent subtype will not compile until it is mapped
        // here.
        binder.bind(view to feature using { uiEvent: ProfileHostView.UiEvent ->
            when (uiEvent) {
                ProfileHostView.UiEvent.MessageClicked -> ProfileHostFeature.Wish.Message
                ProfileHostView.UiEvent.EditProfileClicked -> ProfileHostFeature.Wish.EditProfile
                // Produces the same wish as the bus event ProfileShownCareerEvent handled in init.
                ProfileHostView.UiEvent.EditCareerClicked -> ProfileHostFeature.Wish.EditCareer
                ProfileHostView.UiEvent.EditClubProfileClicked -> ProfileHostFeature.Wish.EditClubProfile
                ProfileHostView.UiEvent.ReportingUserClicked -> ProfileHostFeature.Wish.ShowUserReportCauses
                ProfileHostView.UiEvent.ReportingClubClicked -> ProfileHostFeature.Wish.ShowClubReportCauses
                is ProfileHostView.UiEvent.UserReportReasonChosen -> ProfileHostFeature.Wish.SendReportWithReason(uiEvent.cause)
                is ProfileHostView.UiEvent.ClubReportReasonChosen -> ProfileHostFeature.Wish.SendClubReportWithReason(uiEvent.cause)
                ProfileHostView.UiEvent.ReportingCanceled -> ProfileHostFeature.Wish.CancelReportingUser
                ProfileHostView.UiEvent.BlockingUserConfirmed -> ProfileHostFeature.Wish.ConfirmBlockingUser
                ProfileHostView.UiEvent.BlockingUserCanceled -> ProfileHostFeature.Wish.CancelBlockingUser
                ProfileHostView.UiEvent.UnblockingUserConfirmed -> ProfileHostFeature.Wish.ConfirmUnblockingUser
                ProfileHostView.UiEvent.UnblockingUserCanceled -> ProfileHostFeature.Wish.CancelUnblockingUser
                ProfileHostView.UiEvent.RemovingFromFavoritesConfirmed -> ProfileHostFeature.Wish.ConfirmRemovingFromFavorites
                ProfileHostView.UiEvent.RemovingFromFavoritesCanceled -> ProfileHostFeature.Wish.CancelRemovingFromFavorites
                ProfileHostView.UiEvent.BlockUserClicked -> ProfileHostFeature.Wish.BlockUser
                ProfileHostView.UiEvent.UnblockUserClicked -> ProfileHostFeature.Wish.UnblockUser
                ProfileHostView.UiEvent.AddToFavoritesClicked -> ProfileHostFeature.Wish.AddUserToFavorites
                ProfileHostView.UiEvent.RemoveFromFavoritesClicked -> ProfileHostFeature.Wish.RemoveUserFromFavorites
                // Back reaches the feature as Exit rather than going straight to navigation. In
                // this class, a navigation BackClicked comes only from News.BackClicked.
                ProfileHostView.UiEvent.BackClicked -> ProfileHostFeature.Wish.Exit
                ProfileHostView.UiEvent.OptionsMenuClicked -> ProfileHostFeature.Wish.ShowOptionsMenu
                ProfileHostView.UiEvent.OptionsMenuCanceled -> ProfileHostFeature.Wish.CancelOptionsMenu
                ProfileHostView.UiEvent.WantDeleteSportsmanInfoClicked -> ProfileHostFeature.Wish.WantDeleteSportsmanInfo
                ProfileHostView.UiEvent.DeletingSportsmanInfoConfirmed -> ProfileHostFeature.Wish.DeleteSportsmanInfoConfirmed
                ProfileHostView.UiEvent.DeletingSportsmanInfoCanceled -> ProfileHostFeature.Wish.CancelSportsmanInfoDeletion
                ProfileHostView.UiEvent.WantLeaveSportClubClicked -> ProfileHostFeature.Wish.WantLeaveSportClub
                // Shares its wish with the bus event EditClubInfoSharedEvent.LeftSportClub handled
                // in init.
                ProfileHostView.UiEvent.LeavingClubConfirmed -> ProfileHostFeature.Wish.LeaveSportClubConfirmed
                ProfileHostView.UiEvent.LeavingClubCanceled -> ProfileHostFeature.Wish.CancelLeavingSportClub
                // The view's disappearance is turned into a notification-clearing wish, not into
                // an exit or pause wish.
                ProfileHostView.UiEvent.Disappeared -> ProfileHostFeature.Wish.ClearNotifications
                ProfileHostView.UiEvent.WantManageSportsmanProfile -> ProfileHostFeature.Wish.WantManageSportsmanProfile
                ProfileHostView.UiEvent.WantChangeExperienceClicked -> ProfileHostFeature.Wish.WantChangeExperience
                ProfileHostView.UiEvent.ManageSportsmanProfileOptionsMenuCanceled -> ProfileHostFeature.Wish.ManageSportsmanProfileMenuCanceled
                // Retry reuses the full reload wish that settings and career-update bus events
                // also trigger.
                ProfileHostView.UiEvent.RetryClicked -> ProfileHostFeature.Wish.LoadUserInfo
                ProfileHostView.UiEvent.ChangeExperienceConfirmed -> ProfileHostFeature.Wish.ConfirmExperienceChange
                ProfileHostView.UiEvent.ChangeExperienceCanceled -> ProfileHostFeature.Wish.CancelExperienceChange
                ProfileHostView.UiEvent.ShareContactClicked -> ProfileHostFeature.Wish.ShareContact
                ProfileHostView.UiEvent.OpenNotificationClicked -> ProfileHostFeature.Wish.OpenNotification
                ProfileHostView.UiEvent.VerifyAccountSelected -> ProfileHostFeature.Wish.VerifyAccount
                ProfileHostView.UiEvent.SettingsClicked -> ProfileHostFeature.Wish.ShowSettings
                // UpdateCareer and ShowClub both arrive without payload, so any data needed for
                // them must already be in the feature's state.
                ProfileHostView.UiEvent.UpdateCareer -> ProfileHostFeature.Wish.UpdateCareerEvent
                ProfileHostView.UiEvent.ShowClub -> ProfileHostFeature.Wish.ShowClubEvent
                // Resume is forwarded as a wish of its own. What the feature does on resume is
                // decided in the feature, not in this mapping.
                ProfileHostView.UiEvent.OnResume -> ProfileHostFeature.Wish.OnResume
            }
        })
    }
}
