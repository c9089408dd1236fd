/*
 * Defines the fixed set of analytics events the app can report, each a singleton carrying a name
 * string and a parameter map. The companion holds the name strings, and each nested object passes
 * one of them to the sealed base, relying on the default empty params. Events go to
 * AnalyticsSender.trackEvent, which hands them to each AnalyticsTracker, and FirebaseTracker then
 * logs eventName with the converted params. Because the class is sealed, a `when` over
 * AnalyticsEvent can be exhaustive without an else branch.
 */
package ooo.just.analytics

/**
 * Sealed, so every subclass must be declared in this package and module; the nested objects below
 * are the only events shown.
 */
sealed class AnalyticsEvent(
    val eventName: String,
    val params: Map<String, Any?> = emptyMap(),
) {

  /**
   * Each constant here is used by exactly one object below. The string value, not the constant's
   * name, is what gets logged, so two constants sharing a value would make their events
   * indistinguishable in reports.
   */
  companion object {

    const val EVENT_WELCOME_SCREEN_VIEW = "welcome_screen_view"
    const val EVENT_LOGIN_SCREEN_VIEW = "login_screen_view"
    const val EVENT_LOGIN_PHONE_SCREEN_VIEW = "login_phone_screen_view"
    const val EVENT_SMS_CODE_SCREEN_VIEW = "sms_code_screen_view"
    const val EVENT_LOGIN_EMAIL_SCREEN_VIEW = "login_email_screen_view"
    const val EVENT_EMAIL_CODE_SCREEN_VIEW = "email_code_screen_view"
    const val EVENT_CREATE_USER_SCREEN_VIEW = "create_user_screen_view"
    const val EVENT_CREATE_CLUB_SCREEN_VIEW = "create_club_screen_view"
    const val EVENT_PROFILE_SCREEN_VIEW = "profile_screen_view"
    const val EVENT_PROFILE_CREATED_SCREEN_VIEW = "profile_created_screen_view"
    const val EVENT_TWIGS_INTEGRATION_SCREEN_VIEW = "twigs_integration_screen_view"
    const val EVENT_DISCIPLINE_TYPES_SCREEN_VIEW = "discipline_types_screen_view"
    const val EVENT_DISCIPLINES_SCREEN_VIEW = "disciplines_screen_view"
    const val EVENT_EXPERIENCE_SCREEN_VIEW = "experience_screen_view"
    const val EVENT_ROLES_SCREEN_VIEW = "roles_screen_view"
    const val EVENT_CHOOSE_CLUB_SCREEN_VIEW = "choose_club_screen_view"
    const val EVENT_CREATE_SPORTSMAN_SCREEN_VIEW = "create_sportsman_screen_view"
    const val EVENT_CREATE_CAREER_SCREEN_VIEW = "create_career_screen_view"
    const val EVENT_NFT_HUB_SCREEN_VIEW = "nft_hub_screen_view"
    const val EVENT_PAY_QIWI_SCREEN_VIEW = "pay_qiwi_screen_view"
    const val EVENT_PAY_WALL_SCREEN_VIEW = "pay_wall_screen_view"
    const val EVENT_ONBOARDING_SCREEN_VIEW = "onboarding_screen_view"
    const val EVENT_CREATE_ADS_SCREEN_VIEW = "create_ads_screen_view"
    const val EVENT_VIEW_ADS_SCREEN_VIEW = "view_ads_screen_view"
    const val EVENT_MINING_ACTIVITY_SCREEN_VIEW = "mining_activity_screen_view"
    /**
     * Unlike its neighbours, this value has no _screen_view suffix, so filters matching that
     * suffix will not include PrivacyPolicyView.
     */
    const val EVENT_OPEN_PRIVACY_POLICY_SCREEN_VIEW = "open_privacy_policy"
    const val EVENT_CREATE_TOURNAMENTS_SCREEN_VIEW = "create_tournaments_screen_view"
    const val EVENT_LIST_TOURNAMENTS_SCREEN_VIEW = "list_tournaments_screen_view"
    const val EVENT_VIEW_TOURNAMENTS_SCREEN_VIEW = "view_tournaments_screen_view"
    const val EVENT_WALLET_SCREEN_VIEW = "wallet_screen_view"
    const val EVENT_LIST_ADS_SCREEN_VIEW = "list_ads_screen_view"
  }

  /**
   * Each event is an object, so there is one shared instance per event and equality is identity;
   * none of these objects passes params.
   */
  object WelcomeScreenView : AnalyticsEvent(EVENT_WELCOME_SCREEN_VIEW)

  object LoginScreenView : AnalyticsEvent(EVENT_LOGIN_SCREEN_VIEW)

  object LoginPhoneScreenView : AnalyticsEvent(EVENT_LOGIN_PHONE_SCREEN_VIEW)

  object SmsCodeScreenView : AnalyticsEvent(EVENT_SMS_CODE_SCREEN_VIEW)

  object LoginEmailScreenView : AnalyticsEvent(EVENT_LOGIN_EMAIL_SCREEN_VIEW)

  object EmailCodeScreenView : AnalyticsEvent(EVENT_EMAIL_CODE_SCREEN_VIEW)

  object CreateUserScreenView : AnalyticsEvent(EVENT_CREATE_USER_SCREEN_VIEW)

  object CreateClubScreenView : AnalyticsEvent(EVENT_CREATE_CLUB_SCREEN_VIEW)

  object ProfileScreenView : AnalyticsEvent(EVENT_PROFILE_SCREEN_VIEW)

  object ProfileCreatedScreenView : AnalyticsEvent(EVENT_PROFILE_CREATED_SCREEN_VIEW)

  object DisciplineTypesScreenView : AnalyticsEvent(EVENT_DISCIPLINE_TYPES_SCREEN_VIEW)

  object DisciplinesScreenView : AnalyticsEvent(EVENT_DISCIPLINES_SCREEN_VIEW)

  object ExperienceScreenView : AnalyticsEvent(EVENT_EXPERIENCE_SCREEN_VIEW)

  object RolesScreenView : AnalyticsEvent(EVENT_ROLES_SCREEN_VIEW)

  object ChooseClubScreenView : AnalyticsEvent(EVENT_CHOOSE_CLUB_SCREEN_VIEW)

  object CreateSportsmanScreenView : AnalyticsEvent(EVENT_CREATE_SPORTSMAN_SCREEN_VIEW)

  object CreateCareerScreenView : AnalyticsEvent(EVENT_CREATE_CAREER_SCREEN_VIEW)

  object NftHubScreenView : AnalyticsEvent(EVENT_NFT_HUB_SCREEN_VIEW)

  object OnboardingScreenView : AnalyticsEvent(EVENT_ONBOARDING_SCREEN_VIEW)

  object CreateAdsScreenView : AnalyticsEvent(EVENT_CREATE_ADS_SCREEN_VIEW)

  object ViewAdsScreenView : AnalyticsEvent(EVENT_VIEW_ADS_SCREEN_VIEW)

  object MiningActivityScreenView : AnalyticsEvent(EVENT_MINING_ACTIVITY_SCREEN_VIEW)

  object TwigsIntegrationScreenView : AnalyticsEvent(EVENT_TWIGS_INTEGRATION_SCREEN_VIEW)

  object QiwiPayScreenView : AnalyticsEvent(EVENT_PAY_QIWI_SCREEN_VIEW)

  object PayWallScreenView : AnalyticsEvent(EVENT_PAY_WALL_SCREEN_VIEW)

  object PrivacyPolicyView : AnalyticsEvent(EVENT_OPEN_PRIVACY_POLICY_SCREEN_VIEW)

  object CreateTournamentsScreenView : AnalyticsEvent(EVENT_CREATE_TOURNAMENTS_SCREEN_VIEW)

  object ListTournamentsScreenView : AnalyticsEvent(EVENT_LIST_TOURNAMENTS_SCREEN_VIEW)

  object ViewTournamentsScreenView : AnalyticsEvent(EVENT_VIEW_TOURNAMENTS_SCREEN_VIEW)

  object WalletScreenView : AnalyticsEvent(EVENT_WALLET_SCREEN_VIEW)

  object ListAdsScreenView : AnalyticsEvent(EVENT_LIST_ADS_SCREEN_VIEW)
}
