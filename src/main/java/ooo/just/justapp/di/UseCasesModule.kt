/*
 * Registers the domain use cases with Koin so that screens and other definitions can request them
 * by their class. Every entry is a factory: Koin runs the constructor again on each get or inject
 * call and fills each constructor parameter from the definitions held by the loaded modules at
 * that moment. Declaring the module runs no constructor, so a dependency with no definition only
 * shows up as an error when a use case that needs it is first requested. The last two entries are
 * lambdas that pass the Android context in directly instead of letting Koin resolve the
 * constructor.
 */
package ooo.just.justapp.di

import ooo.just.domain.usecases.AcceptManagerRequestUseCase
import ooo.just.domain.usecases.AcceptSportsmanRequestUseCase
import ooo.just.domain.usecases.AcceptUserRequestUseCase
import ooo.just.domain.usecases.AddFacebookTokenUseCase
import ooo.just.domain.usecases.AddGoogleTokenUseCase
import ooo.just.domain.usecases.AddUserIfNeededUseCase
import ooo.just.domain.usecases.AddUserToFavoritesUseCase
import ooo.just.domain.usecases.AddVkTokenUseCase
import ooo.just.domain.usecases.BlockUserUseCase
import ooo.just.domain.usecases.CallToPhoneUseCase
import ooo.just.domain.usecases.CancelSportsmanRequestUseCase
import ooo.just.domain.usecases.ChangePhoneUseCase
import ooo.just.domain.usecases.ChangeSportsmanExperienceUseCase
import ooo.just.domain.usecases.CheckAliasUseCase
import ooo.just.domain.usecases.CheckAnonymityUseCase
import ooo.just.domain.usecases.CheckEmailCodeUseCase
import ooo.just.domain.usecases.CheckEmailUseCase
import ooo.just.domain.usecases.CheckFacebookIdUseCase
import ooo.just.domain.usecases.CheckGoogleIdUseCase
import ooo.just.domain.usecases.CheckSmsCodeUseCase
import ooo.just.domain.usecases.CheckUserStartedRegistrationUseCase
import ooo.just.domain.usecases.CheckVkIdUseCase
import ooo.just.domain.usecases.CopyToClipboardUseCase
import ooo.just.domain.usecases.CreateSportsmanProfileUseCase
import ooo.just.domain.usecases.CreateUserByEmailUseCase
import ooo.just.domain.usecases.CreateUserByFacebookUseCase
import ooo.just.domain.usecases.CreateUserByGoogleUseCase
import ooo.just.domain.usecases.CreateUserByPhoneUseCase
import ooo.just.domain.usecases.CreateUserByVkUseCase
import ooo.just.domain.usecases.DeclineManagerRequestUseCase
import ooo.just.domain.usecases.DeclineSportsmanRequestUseCase
import ooo.just.domain.usecases.DeleteSportsmanCareerUseCase
import ooo.just.domain.usecases.DeleteSportsmanInfoUseCase
import ooo.just.domain.usecases.DeleteUserAccountUseCase
import ooo.just.domain.usecases.FollowUserUseCase
import ooo.just.domain.usecases.GetAccessTokenByEmailUseCase
import ooo.just.domain.usecases.GetAccessTokenByFacebookUseCase
import ooo.just.domain.usecases.GetAccessTokenByGoogleUseCase
import ooo.just.domain.usecases.GetAccessTokenByPhoneUseCase
import ooo.just.domain.usecases.GetAccessTokenByVkUseCase
import ooo.just.domain.usecases.GetAllChatsContactsUseCase
import ooo.just.domain.usecases.GetBlockedUsersUseCase
import ooo.just.domain.usecases.GetContractUseCase
import ooo.just.domain.usecases.GetCountUserMessageUseCase
import ooo.just.domain.usecases.GetCountriesWithLeaguesUseCase
import ooo.just.domain.usecases.GetCountryCodesUseCase
import ooo.just.domain.usecases.GetDisciplinesUseCase
import ooo.just.domain.usecases.GetFavoriteUsersUseCase
import ooo.just.domain.usecases.GetHideCareerTabUseCase
import ooo.just.domain.usecases.GetHideClubTabUseCase
import ooo.just.domain.usecases.GetIncomingRequestsUseCase
import ooo.just.domain.usecases.GetIsProfessionalAndIsDisabilityClubUseCase
import ooo.just.domain.usecases.GetIsUserProfessionalAndIsDisabilityUseCase
import ooo.just.domain.usecases.GetJustContactsUseCase
import ooo.just.domain.usecases.GetLeaguesUseCase
import ooo.just.domain.usecases.GetManagersRequestsUseCase
import ooo.just.domain.usecases.GetManagersUseCase
import ooo.just.domain.usecases.GetOnlineStatusUseCase
import ooo.just.domain.usecases.GetOutgoingRequestsUseCase
import ooo.just.domain.usecases.GetPhoneContactsUseCase
import ooo.just.domain.usecases.GetRanksUseCase
import ooo.just.domain.usecases.GetSportsmanClubListUseCase
import ooo.just.domain.usecases.GetSportsmanDisciplineAndCountryUseCase
import ooo.just.domain.usecases.GetSportsmanIncomingRequestsUseCase
import ooo.just.domain.usecases.GetSportsmanToClubRequestsUseCase
import ooo.just.domain.usecases.GetSuggestedContactsUseCase
import ooo.just.domain.usecases.GetSupportedDisciplinesUseCase
import ooo.just.domain.usecases.GetUserAliasUseCase
import ooo.just.domain.usecases.GetUserByIDUseCase
import ooo.just.domain.usecases.GetUserCountryCodeUseCase
import ooo.just.domain.usecases.GetUserFromDbUseCase
import ooo.just.domain.usecases.GetUserIdUseCase
import ooo.just.domain.usecases.GetUserUseCase
import ooo.just.domain.usecases.InviteJustUserAsManagerUseCase
import ooo.just.domain.usecases.InviteNonJustContactsUseCase
import ooo.just.domain.usecases.LeaveSportClubUseCase
import ooo.just.domain.usecases.LogInToFacebookAccountUseCase
import ooo.just.domain.usecases.LogInToGoogleAccountUseCase
import ooo.just.domain.usecases.LogInToVkAccountUseCase
import ooo.just.domain.usecases.LogoutUseCase
import ooo.just.domain.usecases.MarkAsStartedRegistrationUseCase
import ooo.just.domain.usecases.MarkUserAsFinishedRegistrationUseCase
import ooo.just.domain.usecases.OpenNetworkUrlUseCase
import ooo.just.domain.usecases.RefreshAccessTokenUseCase
import ooo.just.domain.usecases.RefreshAliasUseCase
import ooo.just.domain.usecases.RemoveFacebookTokenUseCase
import ooo.just.domain.usecases.RemoveGoogleTokenUseCase
import ooo.just.domain.usecases.RemoveManagerUseCase
import ooo.just.domain.usecases.RemoveUserFromFavoritesUseCase
import ooo.just.domain.usecases.RemoveVkTokenUseCase
import ooo.just.domain.usecases.ReportClubUseCase
import ooo.just.domain.usecases.ReportUserUseCase
import ooo.just.domain.usecases.RevokeManagerRequestUseCase
import ooo.just.domain.usecases.SaveHideCareerTabUseCase
import ooo.just.domain.usecases.SaveHideClubTabUseCase
import ooo.just.domain.usecases.SaveIsUserProfessionalAndIsDisabilityUseCase
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.SaveTokenUseCase
import ooo.just.domain.usecases.SearchDisciplinesUseCase
import ooo.just.domain.usecases.SearchFavoriteUsersUseCase
import ooo.just.domain.usecases.SearchIncomingRequestsUseCase
import ooo.just.domain.usecases.SearchJustContactsUseCase
import ooo.just.domain.usecases.SearchLeaguesUseCase
import ooo.just.domain.usecases.SearchNonJustContactsUseCase
import ooo.just.domain.usecases.SearchPeopleUseCase
import ooo.just.domain.usecases.SendEmailCodeUseCase
import ooo.just.domain.usecases.SendSmsCodeUseCase
import ooo.just.domain.usecases.SendSportsmanRequestUseCase
import ooo.just.domain.usecases.SupportDisciplineUseCase
import ooo.just.domain.usecases.UnblockUserUseCase
import ooo.just.domain.usecases.UnfollowUserUseCase
import ooo.just.domain.usecases.UpdateClubSocialNetworksUseCase
import ooo.just.domain.usecases.UpdateEmailUseCase
import ooo.just.domain.usecases.UpdateManagerPositionUseCase
import ooo.just.domain.usecases.UploadPhoneContactsUseCase
import ooo.just.domain.usecases.UserLoggedInUseCase
import ooo.just.domain.usecases.adremote.AddMinutesUseCase
import ooo.just.domain.usecases.adremote.DestroyFullScreenAdUseCase
import ooo.just.domain.usecases.adremote.LoadFullScreenAdUseCase
import ooo.just.domain.usecases.adremote.ShowFullScreenAdUseCase
import ooo.just.domain.usecases.ads.CreateAdsUseCase
import ooo.just.domain.usecases.ads.DeleteAdsUseCase
import ooo.just.domain.usecases.ads.GetAdsFreeSlotsCount
import ooo.just.domain.usecases.ads.GetClubAdsUseCase
import ooo.just.domain.usecases.ads.PublishAdsUseCase
import ooo.just.domain.usecases.ads.RespondAdsUseCase
import ooo.just.domain.usecases.ads.SaveAdsFreeSlotsCount
import ooo.just.domain.usecases.ads.UpdateAdsUseCase
import ooo.just.domain.usecases.ads.WithdrawAdsUseCase
import ooo.just.domain.usecases.app.CheckForAppUpdatesUseCase
import ooo.just.domain.usecases.app.DelayMinutesEventUseCase
import ooo.just.domain.usecases.app.GetSetRateStatusUseCase
import ooo.just.domain.usecases.app.SetRateAppFinishUseCase
import ooo.just.domain.usecases.app.SetRateAppUseCase
import ooo.just.domain.usecases.appsflyer.AppsFlyerPurchaseSubscriptionEventSendUseCase
import ooo.just.domain.usecases.appsflyer.AppsFlyerRegistrationCompletedEventSendUseCase
import ooo.just.domain.usecases.billing.ApproveOneTimeItemUseCase
import ooo.just.domain.usecases.billing.BuyOneTimeItemUseCase
import ooo.just.domain.usecases.billing.BuySubscriptionItemUseCase
import ooo.just.domain.usecases.billing.CancelSubscriptionUseCase
import ooo.just.domain.usecases.billing.CheckExistActiveSubscriptionsUseCase
import ooo.just.domain.usecases.billing.ClearAllNotActiveSubscriptionInDataBaseUseCase
import ooo.just.domain.usecases.billing.ConnectToBillingServerUseCase
import ooo.just.domain.usecases.billing.CreatePurchaseUseCase
import ooo.just.domain.usecases.billing.GetBackEndSubscriptionsListUseCase
import ooo.just.domain.usecases.billing.GetConnectionToBillingStatusUseCase
import ooo.just.domain.usecases.billing.GetLastSubscriptionsUseCase
import ooo.just.domain.usecases.billing.GetLocalUserSubscriptionUseCase
import ooo.just.domain.usecases.billing.GetPaymentStatusUseCase
import ooo.just.domain.usecases.billing.GetTypeOfPaymentSystemUseCase
import ooo.just.domain.usecases.billing.GetUserSubscriptionFromServerUseCase
import ooo.just.domain.usecases.billing.IsSubscriptionExistUseCase
import ooo.just.domain.usecases.billing.QueryActiveSubscriptionsUseCase
import ooo.just.domain.usecases.billing.QuerySubscriptionsProductInfoUseCase
import ooo.just.domain.usecases.billing.SendSubscriptionInfoToBackendUseCase
import ooo.just.domain.usecases.billing.TinkoffBillingSendResultUseCase
import ooo.just.domain.usecases.career.CreateBasketballCareerUseCase
import ooo.just.domain.usecases.career.CreateBladeAndSoulCareerUseCase
import ooo.just.domain.usecases.career.CreateCsgoCareerUseCase
import ooo.just.domain.usecases.career.CreateDota2CareerUseCase
import ooo.just.domain.usecases.career.CreateFitnessCareerUseCase
import ooo.just.domain.usecases.career.CreateFootballCareerUseCase
import ooo.just.domain.usecases.career.CreateIceHockeyCareerUseCase
import ooo.just.domain.usecases.career.CreateLeagueOfLegendsCareerUseCase
import ooo.just.domain.usecases.career.CreateLineage2CareerUseCase
import ooo.just.domain.usecases.career.CreateOverwatchCareerUseCase
import ooo.just.domain.usecases.career.CreateRevelationCareerUseCase
import ooo.just.domain.usecases.career.CreateRugbyCareerUseCase
import ooo.just.domain.usecases.career.CreateSoccerCareerUseCase
import ooo.just.domain.usecases.career.CreateUnsupportedDisciplineCareerUseCase
import ooo.just.domain.usecases.career.CreateValorantCareerUseCase
import ooo.just.domain.usecases.career.CreateVolleyballCareerUseCase
import ooo.just.domain.usecases.career.CreateWowCareerUseCase
import ooo.just.domain.usecases.career.SaveBasketballCareerUseCase
import ooo.just.domain.usecases.career.SaveBladeAndSoulCareerUseCase
import ooo.just.domain.usecases.career.SaveCsgoCareerUseCase
import ooo.just.domain.usecases.career.SaveDota2CareerUseCase
import ooo.just.domain.usecases.career.SaveFitnessCareerUseCase
import ooo.just.domain.usecases.career.SaveFootballCareerUseCase
import ooo.just.domain.usecases.career.SaveIceHockeyCareerUseCase
import ooo.just.domain.usecases.career.SaveLeagueOfLegendsCareerUseCase
import ooo.just.domain.usecases.career.SaveLineage2CareerUseCase
import ooo.just.domain.usecases.career.SaveOverwatchCareerUseCase
import ooo.just.domain.usecases.career.SaveRevelationCareerUseCase
import ooo.just.domain.usecases.career.SaveRugbyCareerUseCase
import ooo.just.domain.usecases.career.SaveSoccerCareerUseCase
import ooo.just.domain.usecases.career.SaveUnsupportedDisciplineCareerUseCase
import ooo.just.domain.usecases.career.SaveValorantCareerUseCase
import ooo.just.domain.usecases.career.SaveVolleyballCareerUseCase
import ooo.just.domain.usecases.career.SaveWowCareerUseCase
import ooo.just.domain.usecases.chat.AutoApproveSubscriptionsUseCase
import ooo.just.domain.usecases.chat.ClearChatUseCase
import ooo.just.domain.usecases.chat.ConnectMessagingServerUseCase
import ooo.just.domain.usecases.chat.DeleteChatUseCase
import ooo.just.domain.usecases.chat.DisconnectMessagingServerUseCase
import ooo.just.domain.usecases.chat.EnablePushNotificationsUseCase
import ooo.just.domain.usecases.chat.GetLastMessageUseCase
import ooo.just.domain.usecases.chat.GetSearchChatsFromDBUseCase
import ooo.just.domain.usecases.chat.GetUnreadMessageCountUseCase
import ooo.just.domain.usecases.chat.GetXMPPConnectionStatusUseCase
import ooo.just.domain.usecases.chat.LoadArchivedMessagesUseCase
import ooo.just.domain.usecases.chat.LoadMessagesUseCase
import ooo.just.domain.usecases.chat.MarkMessageAsReadUseCase
import ooo.just.domain.usecases.chat.PersistMessagesUseCase
import ooo.just.domain.usecases.chat.PresenceUserListenerUseCase
import ooo.just.domain.usecases.chat.SendTextMessageUseCase
import ooo.just.domain.usecases.chat.UpdateChatsLastMessageUseCase
import ooo.just.domain.usecases.cities.GetCitiesUseCase
import ooo.just.domain.usecases.cities.SearchCitiesUseCase
import ooo.just.domain.usecases.countries.GetCountriesUseCase
import ooo.just.domain.usecases.countries.SearchCountriesUseCase
import ooo.just.domain.usecases.countries.SearchCountriesWithLeaguesUseCase
import ooo.just.domain.usecases.countries.SearchCountryCodesUseCase
import ooo.just.domain.usecases.heartrate.ClearHeartRateDBUseCase
import ooo.just.domain.usecases.heartrate.GetLastHeartRateDbDataUseCase
import ooo.just.domain.usecases.heartrate.IsSupportHeartRateCountUseCase
import ooo.just.domain.usecases.heartrate.StartCollectHeartRateUseCase
import ooo.just.domain.usecases.heartrate.StartHeartRateListeningUseCase
import ooo.just.domain.usecases.heartrate.StopCollectHeartRateUseCase
import ooo.just.domain.usecases.heartrate.StopHeartRateListeningUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.internet.RegisterInternetConnectionStatusUseCase
import ooo.just.domain.usecases.internet.UnregisterInternetConnectionStatusUseCase
import ooo.just.domain.usecases.location.DeleteAllLocationByIdUseCase
import ooo.just.domain.usecases.location.GetAllDistanceByIdFromLocationUseCase
import ooo.just.domain.usecases.location.IsGooglePlayServicesAvailableUseCase
import ooo.just.domain.usecases.location.LastLocationUpdatesUseCase
import ooo.just.domain.usecases.location.StartServiceCollectDataUseCase
import ooo.just.domain.usecases.location.StopServiceCollectDataUseCase
import ooo.just.domain.usecases.mining.ApplyChallengesGooglePlayReviewSubmittedUseCase
import ooo.just.domain.usecases.mining.CalculateEffectivityUseCase
import ooo.just.domain.usecases.mining.CreateUserActivityUseCase
import ooo.just.domain.usecases.mining.DeleteUserActivityByIdUseCase
import ooo.just.domain.usecases.mining.GetActiveUserActivityUseCase
import ooo.just.domain.usecases.mining.GetBalanceUseCase
import ooo.just.domain.usecases.mining.GetCalculationStatusUseCase
import ooo.just.domain.usecases.mining.GetDailyUserActivityUseCase
import ooo.just.domain.usecases.mining.GetHistoryUseCase
import ooo.just.domain.usecases.mining.GetIsFirstRequestPermissionUseCase
import ooo.just.domain.usecases.mining.IsUserActivityStartedUseCase
import ooo.just.domain.usecases.mining.SendActivitiesDataToServerUseCase
import ooo.just.domain.usecases.mining.SendAllCollectDataFromPreviousActivitiesUseCase
import ooo.just.domain.usecases.mining.SetIsFirstRequestPermissionUseCase
import ooo.just.domain.usecases.mining.StopUserActivityUseCase
import ooo.just.domain.usecases.mining.UpdateUserActivityUseCase
import ooo.just.domain.usecases.mining.WithdrawTwigsUseCase
import ooo.just.domain.usecases.nft.IsFirstShowNftHubUseCase
import ooo.just.domain.usecases.notifications.CheckActivityResultStatusUseCase
import ooo.just.domain.usecases.notifications.CheckNotificationsUnreadCountUseCase
import ooo.just.domain.usecases.notifications.CheckSocketConnectionStatusUseCase
import ooo.just.domain.usecases.notifications.ClearNotificationsUseCase
import ooo.just.domain.usecases.notifications.ConnectWebSocketUseCase
import ooo.just.domain.usecases.notifications.DeleteNotificationUseCase
import ooo.just.domain.usecases.notifications.DisconnectWebSocketUseCase
import ooo.just.domain.usecases.notifications.GetNotificationsUnreadCountUseCase
import ooo.just.domain.usecases.notifications.GetNotificationsUseCase
import ooo.just.domain.usecases.notifications.MarkAllNotificationAsReadUseCase
import ooo.just.domain.usecases.notifications.SaveNotificationsUnreadCountUseCase
import ooo.just.domain.usecases.permissions.GetActivityRequestPermissionsUseCase
import ooo.just.domain.usecases.permissions.GetFragmentRequestPermissionsUseCase
import ooo.just.domain.usecases.push.SendPushUseCase
import ooo.just.domain.usecases.push.UpdateFCMTokenUseCase
import ooo.just.domain.usecases.remoteimage.DeleteImageUseCase
import ooo.just.domain.usecases.remoteimage.SaveCroppedImageUseCase
import ooo.just.domain.usecases.remoteimage.UploadFilesUseCase
import ooo.just.domain.usecases.search.GetClubAndAgencyMapMarkersUseCase
import ooo.just.domain.usecases.search.GetClubsAndAgencyUseCase
import ooo.just.domain.usecases.search.GetSearchSuggestionsUseCase
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.GetTournamentsMapMarkersUseCase
import ooo.just.domain.usecases.search.GetTournamentsUseCase
import ooo.just.domain.usecases.search.GetVacancyMapMarkersUseCase
import ooo.just.domain.usecases.search.GetVacancyUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase
import ooo.just.domain.usecases.share.OpenInBrowserUseCase
import ooo.just.domain.usecases.share.SendEmailUseCase
import ooo.just.domain.usecases.share.SendToTelegramUseCase
import ooo.just.domain.usecases.share.ShareAliasUseCase
import ooo.just.domain.usecases.share.ShareTextUseCase
import ooo.just.domain.usecases.sportclub.CreateAmateurClubProfileUseCase
import ooo.just.domain.usecases.sportclub.CreateProfessionalClubProfileUseCase
import ooo.just.domain.usecases.sportclub.GetClubDisciplineAndCountryUseCase
import ooo.just.domain.usecases.sportclub.GetClubProfileUseCase
import ooo.just.domain.usecases.sportclub.GetClubSportsmenUseCase
import ooo.just.domain.usecases.sportclub.GetOwnClubIDUseCase
import ooo.just.domain.usecases.sportclub.LeaveFromSportClubUseCase
import ooo.just.domain.usecases.sportclub.OwnProfessionalClubUseCase
import ooo.just.domain.usecases.sportclub.RemoveSportsmenRequestUseCase
import ooo.just.domain.usecases.sportclub.SaveClubInfoUseCase
import ooo.just.domain.usecases.sportclub.SaveClubSettingsUseCase
import ooo.just.domain.usecases.sportclub.SaveIsProfessionalAndIsDisabilityClubUseCase
import ooo.just.domain.usecases.steps.CheckIgnoreBatteryOptimizationUseCase
import ooo.just.domain.usecases.steps.ClearStepsDBUseCase
import ooo.just.domain.usecases.steps.GetAllStepsDbDataUseCase
import ooo.just.domain.usecases.steps.GetAllStepsWhitAvgSpeedUseCase
import ooo.just.domain.usecases.steps.IsSupportStepsCountUseCase
import ooo.just.domain.usecases.steps.RequestIgnoreBatteryOptimizationUseCase
import ooo.just.domain.usecases.steps.StartCollectStepsUseCase
import ooo.just.domain.usecases.steps.StartStepsListeningUseCase
import ooo.just.domain.usecases.steps.StopCollectStepsUseCase
import ooo.just.domain.usecases.steps.StopStepsListeningUseCase
import ooo.just.domain.usecases.system.GetDeviceVendorUseCase
import ooo.just.domain.usecases.system.SendToBatterySettingsUseCase
import ooo.just.domain.usecases.tournaments.CreateTournamentUseCase
import ooo.just.domain.usecases.tournaments.DeleteTournamentUseCase
import ooo.just.domain.usecases.tournaments.GetTournamentsFreeSlotsCount
import ooo.just.domain.usecases.tournaments.GetUserTournamentsUseCase
import ooo.just.domain.usecases.tournaments.PublishTournamentUseCase
import ooo.just.domain.usecases.tournaments.SaveTournamentsFreeSlotsCount
import ooo.just.domain.usecases.tournaments.UpdateTournamentUseCase
import ooo.just.domain.usecases.tournaments.WithdrawTournamentUseCase
import ooo.just.domain.usecases.user.GetContactSyncUseCase
import ooo.just.domain.usecases.user.GetContractsUseCase
import ooo.just.domain.usecases.user.GetJustAccessTokenUseCase
import ooo.just.domain.usecases.user.GetUserHeightUseCase
import ooo.just.domain.usecases.user.GetUserWeightUseCase
import ooo.just.domain.usecases.user.HasUserCareerUseCase
import ooo.just.domain.usecases.user.IsUserFromRussiaUseCase
import ooo.just.domain.usecases.user.SaveContactSyncUseCase
import ooo.just.domain.usecases.user.SaveUserInfoUseCase
import ooo.just.domain.usecases.user.SaveUserSettingsUseCase
import ooo.just.domain.usecases.user.UpdateSocialNetworksUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Every use case of the domain layer. Use cases keep no state, so each injection builds a new one
 * from the repositories the other modules define.
 */
val useCasesModule = module {
    // factoryOf(::X) takes a reference to the constructor and resolves each parameter with get().
    // The reference must name exactly one constructor. A class with several constructors makes the
    // reference ambiguous and stops this module from compiling, so such a class needs an explicit
    // factory { } lambda like the two at the end.
    factoryOf(::AcceptManagerRequestUseCase)
    // The definition is keyed by the concrete class only, because no bind is added. A consumer
    // must ask for AcceptSportsmanRequestUseCase itself. Asking for an interface or superclass it
    // implements finds no definition here.
    factoryOf(::AcceptSportsmanRequestUseCase)
    // Entry order does not matter to Koin because lookups happen at injection time. An entry may
    // depend on a class listed further down or defined in another module. The list is kept as the
    // root package alphabetically, then each subpackage in alphabetical order, which makes it
    // easier to spot a missing or doubled entry.
    factoryOf(::AcceptUserRequestUseCase)
    // Each of the three Add*Token entries (Facebook, Google, Vk) has a matching Remove*Token entry
    // further down the root list. When one of these providers is added or dropped, both entries
    // should change together.
    factoryOf(::AddFacebookTokenUseCase)
    factoryOf(::AddGoogleTokenUseCase)
    factoryOf(::AddUserIfNeededUseCase)
    factoryOf(::AddUserToFavoritesUseCase)
    factoryOf(::AddVkTokenUseCase)
    // BlockUserUseCase here and UnblockUserUseCase below are separate factory definitions. If both
    // are injected in one place, they are two unrelated objects. Anything that must stay
    // consistent between blocking and unblocking has to live in a shared dependency, not in either
    // use case instance.
    factoryOf(::BlockUserUseCase)
    factoryOf(::CallToPhoneUseCase)
    factoryOf(::CancelSportsmanRequestUseCase)
    factoryOf(::ChangePhoneUseCase)
    factoryOf(::ChangeSportsmanExperienceUseCase)
    factoryOf(::CheckAliasUseCase)
    factoryOf(::CheckAnonymityUseCase)
    factoryOf(::CheckEmailCodeUseCase)
    factoryOf(::CheckEmailUseCase)
    // The Check*Id entries exist for three providers: Facebook, Google and Vk. The CreateUserBy*
    // and GetAccessTokenBy* groups each have five: Email, Facebook, Google, Phone and Vk. Email
    // and phone have no Check*Id entry here, so matching a sign-in path to its entries means
    // comparing these groups by name.
    factoryOf(::CheckFacebookIdUseCase)
    factoryOf(::CheckGoogleIdUseCase)
    factoryOf(::CheckSmsCodeUseCase)
    factoryOf(::CheckUserStartedRegistrationUseCase)
    factoryOf(::CheckVkIdUseCase)
    factoryOf(::CopyToClipboardUseCase)
    factoryOf(::CreateSportsmanProfileUseCase)
    // Each CreateUserBy* class is its own definition, keyed by its own type. Koin never picks one
    // of them on behalf of a caller. The caller names the concrete class it wants, so this module
    // has no routing logic.
    factoryOf(::CreateUserByEmailUseCase)
    factoryOf(::CreateUserByFacebookUseCase)
    factoryOf(::CreateUserByGoogleUseCase)
    factoryOf(::CreateUserByPhoneUseCase)
    factoryOf(::CreateUserByVkUseCase)
    factoryOf(::DeclineManagerRequestUseCase)
    factoryOf(::DeclineSportsmanRequestUseCase)
    factoryOf(::DeleteSportsmanCareerUseCase)
    factoryOf(::DeleteSportsmanInfoUseCase)
    factoryOf(::DeleteUserAccountUseCase)
    // FollowUserUseCase and UnfollowUserUseCase further down are the same kind of pair as block
    // and unblock. A screen that injects both holds two fresh objects, built independently each
    // time the screen is created.
    factoryOf(::FollowUserUseCase)
    // The five GetAccessTokenBy* entries line up one-to-one with the five CreateUserBy* entries
    // above, by the same provider names. Adding a sign-in provider usually means adding a line to
    // both groups. Without it, the injection point fails at runtime, not at compile time.
    factoryOf(::GetAccessTokenByEmailUseCase)
    factoryOf(::GetAccessTokenByFacebookUseCase)
    factoryOf(::GetAccessTokenByGoogleUseCase)
    factoryOf(::GetAccessTokenByPhoneUseCase)
    factoryOf(::GetAccessTokenByVkUseCase)
    factoryOf(::GetAllChatsContactsUseCase)
    factoryOf(::GetBlockedUsersUseCase)
    // GetContractUseCase comes from the root package. GetContractsUseCase, near the end in the
    // user group, is a different class from a different package. Koin keys them separately, so
    // both registrations stand and neither replaces the other.
    factoryOf(::GetContractUseCase)
    factoryOf(::GetCountUserMessageUseCase)
    factoryOf(::GetCountriesWithLeaguesUseCase)
    factoryOf(::GetCountryCodesUseCase)
    factoryOf(::GetDisciplinesUseCase)
    factoryOf(::GetFavoriteUsersUseCase)
    factoryOf(::GetHideCareerTabUseCase)
    factoryOf(::GetHideClubTabUseCase)
    // GetIncomingRequestsUseCase, GetSportsmanIncomingRequestsUseCase and
    // SearchIncomingRequestsUseCase are three distinct types. A consumer gets exactly the one
    // whose class it names, even though their names overlap.
    factoryOf(::GetIncomingRequestsUseCase)
    // The Get/Save IsProfessionalAndIsDisability entries come in two pairs: one pair for the user
    // in this root group and one for the club in the sportclub group. Each is keyed by its own
    // class, so injecting the user version never yields the club version.
    factoryOf(::GetIsProfessionalAndIsDisabilityClubUseCase)
    factoryOf(::GetIsUserProfessionalAndIsDisabilityUseCase)
    factoryOf(::GetJustContactsUseCase)
    factoryOf(::GetLeaguesUseCase)
    factoryOf(::GetManagersRequestsUseCase)
    factoryOf(::GetManagersUseCase)
    factoryOf(::GetOnlineStatusUseCase)
    factoryOf(::GetOutgoingRequestsUseCase)
    factoryOf(::GetPhoneContactsUseCase)
    factoryOf(::GetRanksUseCase)
    factoryOf(::GetSportsmanClubListUseCase)
    factoryOf(::GetSportsmanDisciplineAndCountryUseCase)
    factoryOf(::GetSportsmanIncomingRequestsUseCase)
    factoryOf(::GetSportsmanToClubRequestsUseCase)
    factoryOf(::GetSuggestedContactsUseCase)
    factoryOf(::GetSupportedDisciplinesUseCase)
    factoryOf(::GetUserAliasUseCase)
    factoryOf(::GetUserByIDUseCase)
    factoryOf(::GetUserCountryCodeUseCase)
    factoryOf(::GetUserFromDbUseCase)
    factoryOf(::GetUserIdUseCase)
    factoryOf(::GetUserUseCase)
    factoryOf(::InviteJustUserAsManagerUseCase)
    factoryOf(::InviteNonJustContactsUseCase)
    // LeaveSportClubUseCase here and LeaveFromSportClubUseCase in the sportclub group are two
    // classes with near-identical names in different packages. Both are registered. Changing one
    // registration does not affect the other, so check which class an injection point actually
    // names.
    factoryOf(::LeaveSportClubUseCase)
    factoryOf(::LogInToFacebookAccountUseCase)
    factoryOf(::LogInToGoogleAccountUseCase)
    factoryOf(::LogInToVkAccountUseCase)
    factoryOf(::LogoutUseCase)
    factoryOf(::MarkAsStartedRegistrationUseCase)
    factoryOf(::MarkUserAsFinishedRegistrationUseCase)
    factoryOf(::OpenNetworkUrlUseCase)
    factoryOf(::RefreshAccessTokenUseCase)
    factoryOf(::RefreshAliasUseCase)
    factoryOf(::RemoveFacebookTokenUseCase)
    factoryOf(::RemoveGoogleTokenUseCase)
    factoryOf(::RemoveManagerUseCase)
    factoryOf(::RemoveUserFromFavoritesUseCase)
    factoryOf(::RemoveVkTokenUseCase)
    factoryOf(::ReportClubUseCase)
    factoryOf(::ReportUserUseCase)
    factoryOf(::RevokeManagerRequestUseCase)
    // The SaveHide*Tab entries pair with the GetHide*Tab entries earlier in the list. Since every
    // get() builds a new instance, a value saved through one object and read through another can
    // only match if both read and write the same shared dependency.
    factoryOf(::SaveHideCareerTabUseCase)
    factoryOf(::SaveHideClubTabUseCase)
    factoryOf(::SaveIsUserProfessionalAndIsDisabilityUseCase)
    factoryOf(::SaveSportsmanInfoUseCase)
    factoryOf(::SaveTokenUseCase)
    factoryOf(::SearchDisciplinesUseCase)
    factoryOf(::SearchFavoriteUsersUseCase)
    factoryOf(::SearchIncomingRequestsUseCase)
    factoryOf(::SearchJustContactsUseCase)
    factoryOf(::SearchLeaguesUseCase)
    factoryOf(::SearchNonJustContactsUseCase)
    factoryOf(::SearchPeopleUseCase)
    factoryOf(::SendEmailCodeUseCase)
    factoryOf(::SendSmsCodeUseCase)
    factoryOf(::SendSportsmanRequestUseCase)
    factoryOf(::SupportDisciplineUseCase)
    factoryOf(::UnblockUserUseCase)
    factoryOf(::UnfollowUserUseCase)
    factoryOf(::UpdateClubSocialNetworksUseCase)
    factoryOf(::UpdateEmailUseCase)
    factoryOf(::UpdateManagerPositionUseCase)
    factoryOf(::UploadPhoneContactsUseCase)
    // UserLoggedInUseCase is the last of the 116 root-package entries, 349 through 464. The
    // subpackage groups start on the next line.
    factoryOf(::UserLoggedInUseCase)
    // The adremote group starts here and covers four entries through ShowFullScreenAdUseCase.
    // LoadFullScreenAdUseCase, ShowFullScreenAdUseCase and DestroyFullScreenAdUseCase are separate
    // factories. A screen that loads an ad through one instance and shows it through another
    // relies on whatever those instances share, because no instance is reused.
    factoryOf(::AddMinutesUseCase)
    factoryOf(::DestroyFullScreenAdUseCase)
    factoryOf(::LoadFullScreenAdUseCase)
    factoryOf(::ShowFullScreenAdUseCase)
    // The ads group covers nine entries through WithdrawAdsUseCase.
    factoryOf(::CreateAdsUseCase)
    factoryOf(::DeleteAdsUseCase)
    // GetAdsFreeSlotsCount and SaveAdsFreeSlotsCount have no UseCase suffix. They are still
    // registered under their exact class names, so an injection point must use those names as they
    // stand.
    factoryOf(::GetAdsFreeSlotsCount)
    factoryOf(::GetClubAdsUseCase)
    factoryOf(::PublishAdsUseCase)
    factoryOf(::RespondAdsUseCase)
    factoryOf(::SaveAdsFreeSlotsCount)
    factoryOf(::UpdateAdsUseCase)
    factoryOf(::WithdrawAdsUseCase)
    // The app group covers five entries, from CheckForAppUpdatesUseCase through SetRateAppUseCase.
    factoryOf(::CheckForAppUpdatesUseCase)
    factoryOf(::DelayMinutesEventUseCase)
    factoryOf(::GetSetRateStatusUseCase)
    factoryOf(::SetRateAppFinishUseCase)
    factoryOf(::SetRateAppUseCase)
    // The billing group covers twenty entries, 483 through 502. Connecting, querying, buying and
    // reporting are each separate factories. None of them keeps a shared instance, so any
    // connection state used across the purchase steps has to live in a dependency they receive.
    factoryOf(::ApproveOneTimeItemUseCase)
    factoryOf(::BuyOneTimeItemUseCase)
    factoryOf(::BuySubscriptionItemUseCase)
    factoryOf(::CancelSubscriptionUseCase)
    factoryOf(::CheckExistActiveSubscriptionsUseCase)
    factoryOf(::ClearAllNotActiveSubscriptionInDataBaseUseCase)
    // ConnectToBillingServerUseCase and GetConnectionToBillingStatusUseCase are built separately
    // on every request. Two screens that each inject the connect use case get two objects, but
    // both resolve their constructor parameters from the same module definitions.
    factoryOf(::ConnectToBillingServerUseCase)
    factoryOf(::CreatePurchaseUseCase)
    factoryOf(::GetBackEndSubscriptionsListUseCase)
    factoryOf(::GetConnectionToBillingStatusUseCase)
    factoryOf(::GetLastSubscriptionsUseCase)
    factoryOf(::GetLocalUserSubscriptionUseCase)
    factoryOf(::GetPaymentStatusUseCase)
    factoryOf(::GetTypeOfPaymentSystemUseCase)
    factoryOf(::GetUserSubscriptionFromServerUseCase)
    factoryOf(::IsSubscriptionExistUseCase)
    factoryOf(::QueryActiveSubscriptionsUseCase)
    factoryOf(::QuerySubscriptionsProductInfoUseCase)
    factoryOf(::SendSubscriptionInfoToBackendUseCase)
    factoryOf(::TinkoffBillingSendResultUseCase)
    // The career group starts here with seventeen Create*CareerUseCase entries, 503 through 519.
    // Each discipline name in this block also appears in the seventeen Save*CareerUseCase entries
    // that follow, so a discipline added to one block should normally be added to the other as
    // well.
    factoryOf(::CreateBasketballCareerUseCase)
    factoryOf(::CreateBladeAndSoulCareerUseCase)
    factoryOf(::CreateCsgoCareerUseCase)
    factoryOf(::CreateDota2CareerUseCase)
    factoryOf(::CreateFitnessCareerUseCase)
    factoryOf(::CreateFootballCareerUseCase)
    factoryOf(::CreateIceHockeyCareerUseCase)
    factoryOf(::CreateLeagueOfLegendsCareerUseCase)
    factoryOf(::CreateLineage2CareerUseCase)
    factoryOf(::CreateOverwatchCareerUseCase)
    factoryOf(::CreateRevelationCareerUseCase)
    factoryOf(::CreateRugbyCareerUseCase)
    factoryOf(::CreateSoccerCareerUseCase)
    // CreateUnsupportedDisciplineCareerUseCase and its Save counterpart are registered like every
    // other discipline. A consumer that needs them must name these classes explicitly, because
    // Koin does not fall back to them when a discipline-specific class has no entry.
    factoryOf(::CreateUnsupportedDisciplineCareerUseCase)
    factoryOf(::CreateValorantCareerUseCase)
    factoryOf(::CreateVolleyballCareerUseCase)
    factoryOf(::CreateWowCareerUseCase)
    // The seventeen Save*CareerUseCase entries, 520 through 536, list the disciplines in the same
    // order as the Create block above. Comparing the two blocks line by line (for example 503 with
    // 520, or 519 with 536) shows whether a pair is missing.
    factoryOf(::SaveBasketballCareerUseCase)
    factoryOf(::SaveBladeAndSoulCareerUseCase)
    factoryOf(::SaveCsgoCareerUseCase)
    factoryOf(::SaveDota2CareerUseCase)
    factoryOf(::SaveFitnessCareerUseCase)
    factoryOf(::SaveFootballCareerUseCase)
    factoryOf(::SaveIceHockeyCareerUseCase)
    factoryOf(::SaveLeagueOfLegendsCareerUseCase)
    factoryOf(::SaveLineage2CareerUseCase)
    factoryOf(::SaveOverwatchCareerUseCase)
    factoryOf(::SaveRevelationCareerUseCase)
    factoryOf(::SaveRugbyCareerUseCase)
    factoryOf(::SaveSoccerCareerUseCase)
    factoryOf(::SaveUnsupportedDisciplineCareerUseCase)
    factoryOf(::SaveValorantCareerUseCase)
    factoryOf(::SaveVolleyballCareerUseCase)
    factoryOf(::SaveWowCareerUseCase)
    // The chat group covers seventeen entries, 537 through 553. ConnectMessagingServerUseCase and
    // DisconnectMessagingServerUseCase are separate factories. A disconnect can only undo a
    // connect made through another instance if the connection lives in a dependency both receive.
    factoryOf(::AutoApproveSubscriptionsUseCase)
    factoryOf(::ClearChatUseCase)
    factoryOf(::ConnectMessagingServerUseCase)
    factoryOf(::DeleteChatUseCase)
    factoryOf(::DisconnectMessagingServerUseCase)
    factoryOf(::EnablePushNotificationsUseCase)
    factoryOf(::GetLastMessageUseCase)
    factoryOf(::GetSearchChatsFromDBUseCase)
    factoryOf(::GetUnreadMessageCountUseCase)
    factoryOf(::GetXMPPConnectionStatusUseCase)
    factoryOf(::LoadArchivedMessagesUseCase)
    factoryOf(::LoadMessagesUseCase)
    factoryOf(::MarkMessageAsReadUseCase)
    factoryOf(::PersistMessagesUseCase)
    factoryOf(::PresenceUserListenerUseCase)
    factoryOf(::SendTextMessageUseCase)
    factoryOf(::UpdateChatsLastMessageUseCase)
    // The cities group has two entries. The countries group, starting at 556, has four. Both are
    // plain constructor-reference entries.
    factoryOf(::GetCitiesUseCase)
    factoryOf(::SearchCitiesUseCase)
    factoryOf(::GetCountriesUseCase)
    factoryOf(::SearchCountriesUseCase)
    factoryOf(::SearchCountriesWithLeaguesUseCase)
    factoryOf(::SearchCountryCodesUseCase)
    // The heartrate group covers seven entries, 560 through 566. The Start and Stop pairs for
    // listening and collecting are each built anew per request, so stopping through a new instance
    // works only through state held below the use cases.
    factoryOf(::ClearHeartRateDBUseCase)
    factoryOf(::GetLastHeartRateDbDataUseCase)
    factoryOf(::IsSupportHeartRateCountUseCase)
    factoryOf(::StartCollectHeartRateUseCase)
    factoryOf(::StartHeartRateListeningUseCase)
    factoryOf(::StopCollectHeartRateUseCase)
    factoryOf(::StopHeartRateListeningUseCase)
    // The internet group covers three entries. RegisterInternetConnectionStatusUseCase and
    // UnregisterInternetConnectionStatusUseCase are separate objects, so code that registers in
    // one lifecycle callback and unregisters in another may hold different instances of each.
    factoryOf(::GetInternetConnectionStatusUseCase)
    factoryOf(::RegisterInternetConnectionStatusUseCase)
    factoryOf(::UnregisterInternetConnectionStatusUseCase)
    // The location group covers six entries, 570 through 575.
    factoryOf(::DeleteAllLocationByIdUseCase)
    factoryOf(::GetAllDistanceByIdFromLocationUseCase)
    factoryOf(::IsGooglePlayServicesAvailableUseCase)
    factoryOf(::LastLocationUpdatesUseCase)
    factoryOf(::StartServiceCollectDataUseCase)
    factoryOf(::StopServiceCollectDataUseCase)
    // The mining group covers seventeen entries, 576 through 592, the largest subpackage block
    // after billing and each career block. As with every other group, each get() returns a new
    // object, so a screen and a service that inject the same mining use case never hold the same
    // instance.
    factoryOf(::ApplyChallengesGooglePlayReviewSubmittedUseCase)
    factoryOf(::CalculateEffectivityUseCase)
    factoryOf(::CreateUserActivityUseCase)
    factoryOf(::DeleteUserActivityByIdUseCase)
    factoryOf(::GetActiveUserActivityUseCase)
    factoryOf(::GetBalanceUseCase)
    factoryOf(::GetCalculationStatusUseCase)
    factoryOf(::GetDailyUserActivityUseCase)
    factoryOf(::GetHistoryUseCase)
    factoryOf(::GetIsFirstRequestPermissionUseCase)
    factoryOf(::IsUserActivityStartedUseCase)
    factoryOf(::SendActivitiesDataToServerUseCase)
    factoryOf(::SendAllCollectDataFromPreviousActivitiesUseCase)
    factoryOf(::SetIsFirstRequestPermissionUseCase)
    factoryOf(::StopUserActivityUseCase)
    factoryOf(::UpdateUserActivityUseCase)
    factoryOf(::WithdrawTwigsUseCase)
    // IsFirstShowNftHubUseCase is the only entry from the nft package.
    factoryOf(::IsFirstShowNftHubUseCase)
    // The notifications group covers eleven entries, 594 through 604. ConnectWebSocketUseCase and
    // DisconnectWebSocketUseCase follow the same rule as the chat connect and disconnect pair:
    // there is no shared instance between them.
    factoryOf(::CheckActivityResultStatusUseCase)
    factoryOf(::CheckNotificationsUnreadCountUseCase)
    factoryOf(::CheckSocketConnectionStatusUseCase)
    factoryOf(::ClearNotificationsUseCase)
    factoryOf(::ConnectWebSocketUseCase)
    factoryOf(::DeleteNotificationUseCase)
    factoryOf(::DisconnectWebSocketUseCase)
    factoryOf(::GetNotificationsUnreadCountUseCase)
    factoryOf(::GetNotificationsUseCase)
    factoryOf(::MarkAllNotificationAsReadUseCase)
    factoryOf(::SaveNotificationsUnreadCountUseCase)
    // The permissions group has two entries, and the push group at 607 has two more.
    factoryOf(::GetActivityRequestPermissionsUseCase)
    factoryOf(::GetFragmentRequestPermissionsUseCase)
    factoryOf(::SendPushUseCase)
    factoryOf(::UpdateFCMTokenUseCase)
    // The remoteimage group covers three entries, 609 through 611.
    factoryOf(::DeleteImageUseCase)
    factoryOf(::SaveCroppedImageUseCase)
    factoryOf(::UploadFilesUseCase)
    // The search group covers nine entries, 612 through 620. Each map-marker use case is its own
    // definition, keyed by its class.
    factoryOf(::GetClubAndAgencyMapMarkersUseCase)
    factoryOf(::GetClubsAndAgencyUseCase)
    factoryOf(::GetSearchSuggestionsUseCase)
    factoryOf(::GetSportsmenMapMarkersUseCase)
    factoryOf(::GetTournamentsMapMarkersUseCase)
    factoryOf(::GetTournamentsUseCase)
    factoryOf(::GetVacancyMapMarkersUseCase)
    factoryOf(::GetVacancyUseCase)
    factoryOf(::SearchSportsmenUseCase)
    // The share group covers five entries, 621 through 625.
    factoryOf(::OpenInBrowserUseCase)
    factoryOf(::SendEmailUseCase)
    factoryOf(::SendToTelegramUseCase)
    factoryOf(::ShareAliasUseCase)
    factoryOf(::ShareTextUseCase)
    // The sportclub group covers twelve entries, 626 through 637. It includes
    // LeaveFromSportClubUseCase, which is distinct from the root LeaveSportClubUseCase.
    factoryOf(::CreateAmateurClubProfileUseCase)
    factoryOf(::CreateProfessionalClubProfileUseCase)
    factoryOf(::GetClubDisciplineAndCountryUseCase)
    factoryOf(::GetClubProfileUseCase)
    factoryOf(::GetClubSportsmenUseCase)
    factoryOf(::GetOwnClubIDUseCase)
    factoryOf(::LeaveFromSportClubUseCase)
    factoryOf(::OwnProfessionalClubUseCase)
    factoryOf(::RemoveSportsmenRequestUseCase)
    factoryOf(::SaveClubInfoUseCase)
    factoryOf(::SaveClubSettingsUseCase)
    factoryOf(::SaveIsProfessionalAndIsDisabilityClubUseCase)
    // The steps group covers ten entries, 638 through 647. CheckIgnoreBatteryOptimizationUseCase
    // and RequestIgnoreBatteryOptimizationUseCase are plain factories like the rest, built with
    // whatever their constructors need from the loaded modules.
    factoryOf(::CheckIgnoreBatteryOptimizationUseCase)
    factoryOf(::ClearStepsDBUseCase)
    factoryOf(::GetAllStepsDbDataUseCase)
    factoryOf(::GetAllStepsWhitAvgSpeedUseCase)
    factoryOf(::IsSupportStepsCountUseCase)
    factoryOf(::RequestIgnoreBatteryOptimizationUseCase)
    factoryOf(::StartCollectStepsUseCase)
    factoryOf(::StartStepsListeningUseCase)
    factoryOf(::StopCollectStepsUseCase)
    factoryOf(::StopStepsListeningUseCase)
    // The system group has two entries.
    factoryOf(::GetDeviceVendorUseCase)
    factoryOf(::SendToBatterySettingsUseCase)
    // The tournaments group covers eight entries, 650 through 657. GetTournamentsFreeSlotsCount
    // and SaveTournamentsFreeSlotsCount have no UseCase suffix, like their ads counterparts, and
    // injection points must name them as written.
    factoryOf(::CreateTournamentUseCase)
    factoryOf(::DeleteTournamentUseCase)
    factoryOf(::GetTournamentsFreeSlotsCount)
    factoryOf(::GetUserTournamentsUseCase)
    factoryOf(::PublishTournamentUseCase)
    factoryOf(::SaveTournamentsFreeSlotsCount)
    factoryOf(::UpdateTournamentUseCase)
    factoryOf(::WithdrawTournamentUseCase)
    // The user group covers eleven entries, 658 through 668. It contains GetContractsUseCase,
    // which is distinct from the root GetContractUseCase.
    factoryOf(::GetContactSyncUseCase)
    factoryOf(::GetContractsUseCase)
    factoryOf(::GetJustAccessTokenUseCase)
    factoryOf(::GetUserHeightUseCase)
    factoryOf(::GetUserWeightUseCase)
    factoryOf(::HasUserCareerUseCase)
    factoryOf(::IsUserFromRussiaUseCase)
    factoryOf(::SaveContactSyncUseCase)
    factoryOf(::SaveUserInfoUseCase)
    factoryOf(::SaveUserSettingsUseCase)
    // This is the last of 320 constructor-reference entries, 349 through 668. The module ends with
    // the two lambda entries below, for a total of 322 definitions.
    factoryOf(::UpdateSocialNetworksUseCase)

    // AppsFlyer's event calls need the app's context.
    factory { AppsFlyerPurchaseSubscriptionEventSendUseCase(androidContext()) }
    // androidContext() returns the context given to Koin when the app started it and throws if
    // none was given. Both AppsFlyer entries therefore resolve only in a Koin application started
    // with an Android context. Each request wraps that same context in a new use case object.
    factory { AppsFlyerRegistrationCompletedEventSendUseCase(androidContext()) }
}
