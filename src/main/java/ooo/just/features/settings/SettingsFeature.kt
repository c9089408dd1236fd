package ooo.just.features.settings

import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.UserSocialVisibility
import ooo.just.domain.common.WageCurrency
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.usecases.GetHideCareerTabUseCase
import ooo.just.domain.usecases.GetHideClubTabUseCase
import ooo.just.domain.usecases.GetUserAliasUseCase
import ooo.just.domain.usecases.GetUserUseCase
import ooo.just.domain.usecases.LogoutUseCase
import ooo.just.domain.usecases.SaveHideCareerTabUseCase
import ooo.just.domain.usecases.SaveHideClubTabUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.user.SaveContactSyncUseCase
import ooo.just.domain.usecases.user.SaveUserSettingsUseCase
import ooo.just.features.settings.SettingsFeature.Effect
import ooo.just.features.settings.SettingsFeature.Effect.*
import ooo.just.features.settings.SettingsFeature.News
import ooo.just.features.settings.SettingsFeature.SettingsActor
import ooo.just.features.settings.SettingsFeature.SettingsBootstrapper
import ooo.just.features.settings.SettingsFeature.SettingsNewsPublisher
import ooo.just.features.settings.SettingsFeature.SettingsPostProcessor
import ooo.just.features.settings.SettingsFeature.SettingsReducer
import ooo.just.features.settings.SettingsFeature.State
import ooo.just.features.settings.SettingsFeature.Wish

/**
 * wishToAction is the identity, so Wish also serves as the action type. Every wish, including
 * bootstrapped and post-processed ones, reaches SettingsActor unchanged.
 */
class SettingsFeature(
	logout: LogoutUseCase,
	getUserSettings: GetUserUseCase,
	saveUserSettings: SaveUserSettingsUseCase,
	saveContactSyncUseCase: SaveContactSyncUseCase,
	getUserAliasUseCase: GetUserAliasUseCase,
	saveHideCareerTabUseCase: SaveHideCareerTabUseCase,
	saveHideClubTabUseCase: SaveHideClubTabUseCase,
	getHideClubTabUseCase: GetHideClubTabUseCase,
	getHideCareerTabUseCase: GetHideCareerTabUseCase,
	getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
	initialState = State(),
	bootstrapper = SettingsBootstrapper,
	wishToAction = { it },
	actor = SettingsActor(
		logout,
		getUserSettings,
		saveUserSettings,
		saveContactSyncUseCase,
		getUserAliasUseCase,
		saveHideCareerTabUseCase,
		saveHideClubTabUseCase,
		getHideClubTabUseCase = getHideClubTabUseCase,
		getHideCareerTabUseCase = getHideCareerTabUseCase,
		getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase
	),
	reducer = SettingsReducer,
	postProcessor = SettingsPostProcessor,
	newsPublisher = SettingsNewsPublisher
) {
	/**
	 * [Wish] is a sealed class that represents the actions or events handled by this feature.
	 *
	 * Sealed classes provide a restricted type hierarchy where only a limited set of subclasses are allowed.
	 * This makes it easier to handle exhaustive `when` expressions in Kotlin and enforces type safety.
	 *
	 * The nested classes within this sealed class represent specific actions or events.
	 */
	sealed class Wish {
		/**
		 * [LoadUserSettings] represents an action to initiate the loading of the current user's settings.
		 */
		object LoadUserSettings : Wish()

		/**
		 * [SaveSettings] represents an action to save the current user's settings or preferences.
		 */
		object SaveSettings : Wish()

		object ShowBlockedUsers : Wish()

		object DeleteAccount : Wish()

		/**
		 * [CloseScreen] represents an action to close the current screen in the application.
		 */
		object CloseScreen : Wish()

		/**
		 * [LogOut] represents an action to request logging out the current user.
		 */
		object LogOut : Wish()

		object ConfirmLogout : Wish()

		object CancelLogout : Wish()

		/**
		 * [ChangeContactsSync] represents an action to change the contact synchronization setting for the user.
		 * @param contactSync The new contact synchronization setting (true to enable, false to disable).
		 */
		class ChangeContactsSync(val contactSync: Boolean) : Wish()

		/**
		 * [ChangeHideMeInSearchResults] represents an action to change the setting for hiding the user in search results.
		 * @param hideMe The new setting for hiding the user (true to hide, false to show).
		 */
		class ChangeHideMeInSearchResults(val hideMe: Boolean) : Wish()

		/**
		 * [ChangeHideWage] represents an action to change the setting for hiding wage information.
		 * @param isWageHidden The new setting for hiding wage information (true to hide, false to show).
		 */
		class ChangeHideWage(val isWageHidden: Boolean) : Wish()

		object ChooseCanSeeMyPhoneNumber : Wish()

		object HideCanSeeMyPhoneNumber : Wish()

		/**
		 * [ChangeCanSeeMyPhoneNumber] represents an action to change the visibility of the user's phone number.
		 * @param visibility The new visibility setting for the phone number, represented by the [UserSocialVisibility] enum.
		 */
		class ChangeCanSeeMyPhoneNumber(val visibility: UserSocialVisibility) : Wish()

		object ChooseCanAddMeToContacts : Wish()
		object HideCanAddMeToContacts : Wish()

		class ChangeCanAddMeToContacts(val visibility: UserSocialVisibility) : Wish()

		object ChooseCanMessageMe : Wish()

		object HideCanMessageMe : Wish()

		class ChangeCanMessageMe(val visibility: UserSocialVisibility) : Wish()

		object ChooseCanTrackMyOnlineStatus : Wish()

		object HideCanTrackMyOnlineStatus : Wish()

		class ChangeCanTrackMyOnlineStatus(val visibility: UserSocialVisibility) : Wish()

		/**
		 * Unlike the other setting changes, the tab flags are also saved on their own before the
		 * full settings save.
		 */
		class ChangeHideCareerTab(val isCareerTabHidden: Boolean) : Wish()
		class ChangeHideClubTab(val isClubTabHidden: Boolean) : Wish()

		object GetHideClubTab:Wish()
		object GetHideCareerTab:Wish()

		object TermOfUseClicked : Wish()
		object PrivacyPolicyClicked : Wish()
		object SubscriptionClicked : Wish()
		object OfferClicked : Wish()

		object GetInternetConnectionStatus : Wish()
	}

	/**
	 * [Effect] is a sealed class that represents a set of possible effects or results of actions in the application.
	 *
	 * Using a sealed class helps encapsulate different types of effects related to application events and state changes.
	 */
	sealed class Effect {
		object LogoutRequested:Effect()
		object UserLoggedOut: Effect()

		/**
		 * [LoadingStarted] represents an effect indicating that a loading process has started.
		 */
		object LoadingStarted : Effect()

		object LoadingFinished : Effect()

		object LogoutCanceled : Effect()

		/**
		 * [UserSettingsSaved] represents an effect indicating that the user's settings or preferences have been saved.
		 */
		object UserSettingsSaved : Effect()

		/**
		 * [NoEffect] represents an effect that does not trigger any specific action or state change.
		 */
		object NoEffect : Effect()

		class GetHideClubTabChanged(val isClubTabHidden: Boolean): Effect()

		class GetHideCareerTabChanged(val isCareerTabHidden: Boolean):Effect()

		/**
		 * [UserSettingsShown] represents an effect indicating that the loaded user settings are ready to be shown.
		 *
		 * @param userSettings The user settings to be displayed.
		 * @param phoneNumber The user's phone number to be displayed.
		 */
		class UserSettingsShown(
			val userSettings: UserSettingsEntity,
			val phoneNumber: String
		) : Effect()

		class HideWageChanged(val isWageHidden: Boolean) : Effect()

		/**
		 * [ContactSyncChanged] represents an effect indicating that the contact synchronization setting has been changed.
		 * @param contactSync The new contact synchronization setting (true to enable, false to disable).
		 */
		class ContactSyncChanged(val contactSync: Boolean) : Effect()

		class HideMeInSearchResultsChanged(val hideMe: Boolean) : Effect()

		object CanSeeMyPhoneNumberVisible : Effect()

		object CanSeeMyPhoneNumberHidden : Effect()

		/**
		 * [CanSeeMyPhoneNumberChanged] represents an effect indicating that the visibility of the user's phone number has been changed.
		 * @param visibility The new visibility setting for the phone number, represented by the [UserSocialVisibility] enum.
		 */
		class CanSeeMyPhoneNumberChanged(val visibility: UserSocialVisibility) : Effect()

		object CanAddMeToContactsVisible : Effect()
		object CanAddMeToContactsHidden : Effect()
		class CanAddMeToContactsChanged(val visibility: UserSocialVisibility) : Effect()

		object CanMessageMeVisible : Effect()

		object CanMessageMeHidden : Effect()

		class CanMessageMeChanged(val visibility: UserSocialVisibility) : Effect()

		object CanTrackMyOnlineStatusVisible : Effect()

		object CanTrackMyOnlineStatusHidden : Effect()

		class CanTrackMyOnlineStatusChanged(val visibility: UserSocialVisibility) : Effect()

		/**
		 * These two are emitted after a user change and lead to a settings save. The
		 * GetHideCareerTabChanged and GetHideClubTabChanged effects carry stored values and are
		 * never saved back.
		 */
		class HideCareerTabChanged(val isCareerTabHidden: Boolean) : Effect()
		class HideClubTabChanged(val isClubTabHidden: Boolean) : Effect()

		/**
		 * Holds the error after ErrorParser has processed it, not the original throwable.
		 */
		class ErrorOccurred(val error: Throwable) : Effect()

		object ErrorCleared : Effect()

		class InternetConnectionStatus(val isConnectToInternet:Boolean): Effect()
	}

	/**
	 * [State] is a data class that represents the state of the settings screen.
	 *
	 * It encapsulates various properties and data relevant to the screen's current state.
	 */
	data class State(
		val id: String = "",
		val wageCurrency: WageCurrency = WageCurrency.Usd,
		val canSeeMyPhoneNumber: UserSocialVisibility = UserSocialVisibility.Contacts,
		val canAddMeToContacts: UserSocialVisibility = UserSocialVisibility.All,
		val canMessageMe: UserSocialVisibility = UserSocialVisibility.All,
		val canTrackMyOnlineStatus: UserSocialVisibility = UserSocialVisibility.All,
		val contactSync: Boolean = false,
		val hideMeInSearchResults: Boolean = false,
		val isWageHidden: Boolean = false,
		val isCareerTabHidden: Boolean = false,
		val isClubTabHidden: Boolean = false,
		val isNeedToLoadProfileData: Boolean = false,
		val phoneNumber: String = "",
		val blackList: Int = 0,
		val isLoading: Boolean = false,
		val canSeeMyPhoneNumberVisible: Boolean = false,
		val canAddMeToContactsVisible: Boolean = false,
		val canMessageMeVisible: Boolean = false,
		val canTrackMyOnlineStatusVisible: Boolean = false,
		val error: Throwable? = null,
		val wantLogout:Boolean=false,
		val isConnectToInternet:Boolean=true
	)

	/**
	 * [News] is a sealed interface that represents selected events or news that occur within the system.
	 *
	 * It encapsulates important events that require attention or notification. The nested class [BackClicked]
	 * represents a specific news event indicating that the back button has been clicked.
	 */
	sealed interface News {
		/**
		 * Published only for the CloseScreen wish and carries the state's isNeedToLoadProfileData.
		 */
		class BackClicked(val isNeedToLoadProfileData: Boolean) : News
		object BlockedUsersClicked : News
		object DeleteAccountClicked : News
		object ShowTermOfUse : News
		object ShowPrivacyPolicy : News
		object ShowSubscription : News
		object ShowOffer : News
	}

	/**
	 * [SettingsActor] is a class that implements the functional interface [Function2], taking two parameters:
	 * [State] and [Wish]. It processes the incoming [Wish] and [State], and returns an [Observable] of [Effect].
	 *
	 * This class serves as an actor that responds to wishes by interacting with the domain logic (such as use cases)
	 * and emitting corresponding effects based on the results of those interactions.
	 *
	 * The class handles various wishes, such as loading user settings, managing contact sync, updating visibility settings,
	 * and handling account logout operations. Each action updates the state accordingly through the appropriate effects.
	 *
	 * @property logout A use case to handle user logout operations.
	 * @property getUserSettings A use case to retrieve user settings.
	 * @property saveUserSettings A use case to save updated user settings.
	 * @property saveContactSyncUseCase A use case to save contact sync preference.
	 * @property getUserAliasUseCase A use case to get the user's alias.
	 * @property saveHideCareerTabUseCase A use case to save the preference for hiding the career tab.
	 * @property saveHideClubTabUseCase A use case to save the preference for hiding the club tab.
	 * @property getHideClubTabUseCase A use case to get the current setting for hiding the club tab.
	 * @property getHideCareerTabUseCase A use case to get the current setting for hiding the career tab.
	 * @property getInternetConnectionStatusUseCase A use case to observe internet connection status.
	 */
	class SettingsActor(
		private val logout: LogoutUseCase,
		private val getUserSettings: GetUserUseCase,
		private val saveUserSettings: SaveUserSettingsUseCase,
		private val saveContactSyncUseCase: SaveContactSyncUseCase,
		private val getUserAliasUseCase: GetUserAliasUseCase,
		private val saveHideCareerTabUseCase: SaveHideCareerTabUseCase,
		private val saveHideClubTabUseCase: SaveHideClubTabUseCase,
		private val getHideClubTabUseCase: GetHideClubTabUseCase,
		private val getHideCareerTabUseCase: GetHideCareerTabUseCase,
		private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
	) : Function2<State, Wish, Observable<out Effect>> {

		/**
		 * This function implements [Function2], taking a [State] and [Wish] as parameters and returning an [Observable] of [Effect].
		 *
		 * @param state The current [State] of the application.
		 * @param wish  The [Wish] indicating the action to be processed.
		 *
		 * @return An [Observable] that emits [Effect] based on the processed [Wish] and [State].
		 */
		override fun invoke(state: State, wish: Wish): Observable<out Effect> =
			// Processing different Wish types using when expression
			when (wish) {
				// Handle Wish.LoadUserSettings action
				Wish.LoadUserSettings -> loadUserSettings()

				// Logout takes two steps. LogOut only sets wantLogout, ConfirmLogout performs the
				// logout, and CancelLogout clears the flag again.
				Wish.LogOut -> logOutClicked()

				Wish.ConfirmLogout -> userConfirmedLogout()

				Wish.CancelLogout -> userCanceledLogout()

				// Handle Wish.SaveSettings action
				Wish.SaveSettings -> saveSettings(state = state)

				// Yields NoEffect so that the news publisher runs for this wish. The same applies
				// to the other no-op wishes below.
				Wish.ShowBlockedUsers -> noEffect()

				Wish.DeleteAccount -> noEffect()

				Wish.CloseScreen -> noEffect()

				// Handle Wish.ChangeContactsSync action
				is Wish.ChangeContactsSync -> changeContactsSync(wish.contactSync)

				is Wish.ChangeHideMeInSearchResults -> changeHideMeInSearchResults(wish.hideMe)

				is Wish.ChangeHideWage -> changeHideWage(wish.isWageHidden)

				Wish.ChooseCanSeeMyPhoneNumber -> makeCanSeeMyPhoneNumberVisible()

				Wish.HideCanSeeMyPhoneNumber -> hideCanSeeMyPhoneNumber()

				is Wish.ChangeCanSeeMyPhoneNumber -> changeCanSeeMyPhoneNumber(wish.visibility)

				Wish.ChooseCanAddMeToContacts -> makeCanAddMeToContactsVisible()

				Wish.HideCanAddMeToContacts -> hideCanAddMeToContacts()

				is Wish.ChangeCanAddMeToContacts -> changeCanAddMeToContacts(wish.visibility)

				Wish.ChooseCanMessageMe -> makeCanMessageMeVisible()

				Wish.HideCanMessageMe -> hideCanMessageMe()

				is Wish.ChangeCanMessageMe -> changeCanMessageMe(wish.visibility)

				Wish.ChooseCanTrackMyOnlineStatus -> makeCanTrackMyOnlineStatusVisible()

				Wish.HideCanTrackMyOnlineStatus -> hideCanTrackMyOnlineStatus()

				is Wish.ChangeCanTrackMyOnlineStatus -> changeCanTrackMyOnlineStatus(wish.visibility)

				is Wish.ChangeHideCareerTab -> changeHideCareerTab(wish.isCareerTabHidden)

				is Wish.ChangeHideClubTab -> changeHideClubTab(wish.isClubTabHidden)

				Wish.GetHideClubTab -> getHideClubTab()

				Wish.GetHideCareerTab -> getHideCareerTab()

				Wish.TermOfUseClicked -> noEffect()
				Wish.PrivacyPolicyClicked -> noEffect()

				Wish.SubscriptionClicked -> noEffect()

				Wish.OfferClicked -> noEffect()

				Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
			}.onError(ErrorCleared) { error: Throwable ->
				val parsedError = ErrorParser.parseError(error)
				// The parsed error, not the raw throwable, is both recorded and stored in
				// State.error, so the crash report and the screen see the same value. After this
				// the effects from the actor are delivered on the main thread, whichever scheduler
				// a use case ran on.
				FirebaseCrashlyticsManager.recordException(parsedError)
				ErrorOccurred(parsedError)
			}
				.observeOn(AndroidSchedulers.mainThread())

		/**
		 * Reads the stored club tab flag. The resulting effect neither triggers a settings save
		 * nor marks profile data for reload; the career tab read below behaves the same way.
		 */
		private fun getHideClubTab(): Observable<Effect> =
			getHideClubTabUseCase.invoke().map { isHideClub ->
				GetHideClubTabChanged(isHideClub)
			}

		private fun getHideCareerTab(): Observable<Effect> =
			getHideCareerTabUseCase.invoke().map { isHideCareer ->
				GetHideCareerTabChanged(isHideCareer)
			}

		/**
		 * Initiate a change in the contact synchronization setting.
		 *
		 * This function saves the updated contact synchronization status and emits the corresponding effect.
		 *
		 * @param contactSync The new contact synchronization setting (true to enable, false to disable).
		 *
		 * @return An [Observable] that emits [ContactSyncChanged] after saving the updated contact synchronization status.
		 */
		private fun changeContactsSync(contactSync: Boolean): Observable<Effect> =
			saveContactSyncUseCase.invoke(contactSync).andThen(
				// notify update
				Observable.just(ContactSyncChanged(contactSync))
			)

		/**
		 * Search visibility and wage visibility are not saved here. They are persisted only by the
		 * SaveSettings that the post-processor issues after this effect. The same holds for the
		 * four social visibility changes below.
		 */
		private fun changeHideMeInSearchResults(hideMe: Boolean): Observable<Effect> =
			Observable.just(HideMeInSearchResultsChanged(hideMe))

		private fun changeHideWage(isWageHidden: Boolean): Observable<Effect> =
			Observable.just(HideWageChanged(isWageHidden))

		private fun makeCanSeeMyPhoneNumberVisible(): Observable<Effect> =
			Observable.just(CanSeeMyPhoneNumberVisible)

		private fun hideCanSeeMyPhoneNumber(): Observable<Effect> =
			Observable.just(CanSeeMyPhoneNumberHidden)

		private fun changeCanSeeMyPhoneNumber(visibility: UserSocialVisibility): Observable<Effect> =
			Observable.just(CanSeeMyPhoneNumberChanged(visibility))

		private fun makeCanAddMeToContactsVisible(): Observable<Effect> =
			Observable.just(CanAddMeToContactsVisible)

		private fun hideCanAddMeToContacts(): Observable<Effect> =
			Observable.just(CanAddMeToContactsHidden)

		private fun changeCanAddMeToContacts(visibility: UserSocialVisibility): Observable<Effect> =
			Observable.just(CanAddMeToContactsChanged(visibility))

		private fun makeCanMessageMeVisible(): Observable<Effect> =
			Observable.just(CanMessageMeVisible)

		private fun hideCanMessageMe(): Observable<Effect> =
			Observable.just(CanMessageMeHidden)

		private fun changeCanMessageMe(visibility: UserSocialVisibility): Observable<Effect> =
			Observable.just(CanMessageMeChanged(visibility))

		private fun makeCanTrackMyOnlineStatusVisible(): Observable<Effect> =
			Observable.just(CanTrackMyOnlineStatusVisible)

		private fun hideCanTrackMyOnlineStatus(): Observable<Effect> =
			Observable.just(CanTrackMyOnlineStatusHidden)

		private fun changeCanTrackMyOnlineStatus(visibility: UserSocialVisibility): Observable<Effect> =
			Observable.just(CanTrackMyOnlineStatusChanged(visibility))

		/**
		 * The tab flag is saved locally before the effect is emitted. If that save fails, the
		 * state keeps the old value and no SaveSettings follows.
		 */
		private fun changeHideCareerTab(isCareerTabHidden: Boolean): Observable<Effect> =
			saveHideCareerTabUseCase.invoke(isCareerTabHidden).andThen(
				Observable.just(HideCareerTabChanged(isCareerTabHidden = isCareerTabHidden))
			)

		private fun changeHideClubTab(isClubTabHidden: Boolean): Observable<Effect> =
			saveHideClubTabUseCase.invoke(isClubTabHidden).andThen(
				Observable.just(HideClubTabChanged(isClubTabHidden))
			)

		/**
		 * Does nothing, needed for news publisher
		 *
		 * @return An [Observable] emitting [Effect.NoEffect], which indicates nothing happened.
		 */
		private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

		/**
		 * The alias is fetched first and then passed, with true, to getUserSettings. When the
		 * loaded user has no settings object, only LoadingFinished follows LoadingStarted, and the
		 * reducer only clears the loading flag for it.
		 */
		private fun loadUserSettings(): Observable<Effect> =
			getUserAliasUseCase.invoke().flatMap { alias ->
				getUserSettings.invoke(alias, true)
			}.toObservable().flatMap { user: UserEntity ->
				user.userSettings?.let {
					// The locally stored contact sync value is overwritten with the loaded one
					// before the settings are shown. If that save fails, UserSettingsShown is
					// never emitted.
					saveContactSyncUseCase.invoke(it.contactSync).andThen(
						Observable.just(UserSettingsShown(
							userSettings = it,
							phoneNumber = user.phone
						))
					)
				} ?: Observable.just<Effect>(LoadingFinished)
			}.startWith(Effect.LoadingStarted)

		/**
		 * Builds the whole settings entity from the current state, so every field is sent, not
		 * only the one just changed. phoneNumber, blackList and the picker flags are not part of
		 * it. If the save fails, UserSettingsSaved is skipped and the error goes to the shared
		 * handler.
		 */
		private fun saveSettings(state: State): Observable<Effect> =
			saveUserSettings.invoke(
				UserSettingsEntity(
					id = state.id,
					currency = state.wageCurrency,
					phoneNumberVisibility = state.canSeeMyPhoneNumber,
					canAddMeToContacts = state.canAddMeToContacts,
					canMessageMe = state.canMessageMe,
					canTrackMyOnlineStatus = state.canTrackMyOnlineStatus,
					contactSync = state.contactSync,
					hideMeInSearchResults = state.hideMeInSearchResults,
					isWageHidden = state.isWageHidden,
					isCareerTabHidden = state.isCareerTabHidden,
					isSportClubTabHidden = state.isClubTabHidden
				)
			).andThen(
				Observable.just(UserSettingsSaved)
			)

		/**
		 * Logout errors are swallowed by onErrorComplete, so both tab-hide flags are still reset
		 * to true and UserLoggedOut is still emitted after a failed logout. A failure in either
		 * save is not swallowed: it skips UserLoggedOut and goes to the shared error handler in
		 * invoke. The whole chain, including both saves, is subscribed on the io scheduler, and
		 * LoadingStarted is emitted before anything else.
		 */
		private fun userConfirmedLogout(): Observable<Effect> =
			logout.invoke()
				.onErrorComplete()
				.andThen(
					saveHideCareerTabUseCase.invoke(true)
				)
				.andThen(
					saveHideClubTabUseCase.invoke(true)
				)
				.andThen(
					Observable.just<Effect>(UserLoggedOut)
				)
				.startWith(LoadingStarted)
				.subscribeOn(Schedulers.io())

		private fun userCanceledLogout(): Observable<Effect> = Observable.just(LogoutCanceled)

		private fun logOutClicked(): Observable<Effect> = Observable.just(LogoutRequested)

		private fun getInternetConnectionStatus(): Observable<Effect> =
			getInternetConnectionStatusUseCase.invoke().map {
				// Any status other than ConnectionStatus.Connected counts as offline. The state
				// starts with isConnectToInternet set to true, so the screen reads as online until
				// the first status arrives.
				InternetConnectionStatus(it == ConnectionStatus.Connected)
			}
	}

	/**
	 * [SettingsBootstrapper] is an object that implements the functional interface [Function0],
	 * providing an [Observable] of [Wish] instances as a result.
	 *
	 * It initializes and returns an [Observable] that emits two specific wishes:
	 * - [Wish.GetInternetConnectionStatus]: A wish to get the internet connection status.
	 * - [Wish.LoadUserSettings]: A wish to load user settings.
	 *
	 * This bootstrapper sets up the wishes that the feature executes at startup.
	 */
	object SettingsBootstrapper : Function0<Observable<Wish>> {
		/**
		 * Both wishes go through the actor exactly as if the user had sent them. The connection
		 * status wish is emitted first.
		 */
		override fun invoke(): Observable<Wish> =
			Observable.fromArray(Wish.GetInternetConnectionStatus, Wish.LoadUserSettings)
	}

	/**
	 * [SettingsNewsPublisher] is an object that implements the functional interface [Function3],
	 * responsible for publishing news events based on user actions.
	 *
	 * It takes a [Wish], an [Effect], and the current [State] as parameters, and returns a [News]
	 * event if the conditions are met. This allows the application to respond to certain user actions
	 * and provide feedback or updates in the form of news events.
	 *
	 * The main function checks for specific wishes and returns corresponding news events:
	 * - If the wish is [Wish.CloseScreen], it returns [News.BackClicked].
	 * - If the wish is [Wish.ShowBlockedUsers], it returns [News.BlockedUsersClicked].
	 * - If the wish is [Wish.DeleteAccount], it returns [News.DeleteAccountClicked].
	 * - The term of use, privacy policy, subscription and offer clicks return the matching "Show" news.
	 * - For all other wishes, it returns `null`.
	 */
	object SettingsNewsPublisher : Function3<Wish, Effect, State, News?> {
		/**
		 * Keyed on the wish, not the effect. MVICore calls the publisher once per effect, so the
		 * actor maps each of these wishes to NoEffect just to produce one effect and thus one news
		 * item.
		 */
		override fun invoke(wish: Wish, effect: Effect, state: State): News? =
			when (wish) {
				// isNeedToLoadProfileData becomes true once the user changes the career or club
				// tab flag. It is copied from the state at the moment CloseScreen is handled.
				Wish.CloseScreen -> News.BackClicked(state.isNeedToLoadProfileData)
				Wish.ShowBlockedUsers -> News.BlockedUsersClicked
				Wish.DeleteAccount -> News.DeleteAccountClicked
				Wish.TermOfUseClicked -> News.ShowTermOfUse
				Wish.PrivacyPolicyClicked -> News.ShowPrivacyPolicy
				Wish.SubscriptionClicked -> News.ShowSubscription
				Wish.OfferClicked -> News.ShowOffer
				else -> null
			}
	}

	/**
	 * [SettingsPostProcessor] is an object that implements the functional interface [Function3],
	 * responsible for post-processing user actions based on specific effects.
	 *
	 * It takes the same parameters as the news publisher ([Wish], [Effect], and the current [State])
	 * and returns a new [Wish] based on the effect that occurred. This allows the application to
	 * perform additional actions depending on the outcome of user actions.
	 *
	 * The main function checks for specific effects and returns corresponding wishes:
	 * - If the effect changes a setting (contact sync, search visibility, wage, social visibilities,
	 *   career or club tab), it returns [Wish.SaveSettings].
	 * - For all other effects that do not trigger a specific action, it returns `null`.
	 */
	object SettingsPostProcessor : Function3<Wish, Effect, State, Wish?> {
		/**
		 * Only effects that come from a user change return SaveSettings. GetHideClubTabChanged,
		 * GetHideCareerTabChanged and UserSettingsShown are left out, so reading stored or loaded
		 * values never triggers a save back. MVICore runs the post-processor after the reducer, so
		 * the SaveSettings wish is handled with a state that already holds the new value.
		 */
		override fun invoke(wish: Wish, effect: Effect, state: State): Wish? =
			when (effect) {
				is ContactSyncChanged -> Wish.SaveSettings
				is HideMeInSearchResultsChanged -> Wish.SaveSettings
				is HideWageChanged -> Wish.SaveSettings
				is CanSeeMyPhoneNumberChanged -> Wish.SaveSettings
				is CanAddMeToContactsChanged -> Wish.SaveSettings
				is CanMessageMeChanged -> Wish.SaveSettings
				is CanTrackMyOnlineStatusChanged -> Wish.SaveSettings
				is HideCareerTabChanged -> Wish.SaveSettings
				is HideClubTabChanged -> Wish.SaveSettings
				else -> null
			}
	}

	/**
	 * [SettingsReducer] is an object that implements the functional interface [Function2],
	 * responsible for reducing the current state of the settings based on the effect that occurred.
	 *
	 * It takes a [State] and an [Effect] as parameters and returns a new [State] based on the
	 * effect. This allows the application to manage and update its state in response to various
	 * user actions and events.
	 *
	 * The main function checks for different effects and returns the appropriate new state:
	 * - For [UserSettingsShown], it returns a [State] populated with user settings.
	 * - For [UserSettingsSaved], it stops the loading indicator.
	 * - For [NoEffect], it returns the same state.
	 */
	object SettingsReducer :
		Function2<State, Effect, State> {
		override fun invoke(state: State, effect: Effect): State =
			when(effect){
				// The when is an expression over the sealed Effect, so a new effect will not
				// compile until it has a branch here.
				Effect.NoEffect -> state
				Effect.LogoutRequested -> state.copy(wantLogout = true)
				// Clears the logout prompt, and also the loading flag that LoadingStarted set at
				// the start of the logout chain.
				Effect.UserLoggedOut -> state.copy(isLoading = false,wantLogout = false)
				Effect.LogoutCanceled -> state.copy(wantLogout = false)
				is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
				Effect.ErrorCleared -> state.copy(error = null)
				Effect.LoadingStarted -> state.copy(isLoading = true)
				Effect.LoadingFinished -> state.copy(isLoading = false)

				Effect.UserSettingsSaved -> state.copy(isLoading = false)

				// Choose and Hide only toggle whether the picker for a setting is open. Each
				// Changed branch stores the chosen visibility and closes the picker in one step.
				CanSeeMyPhoneNumberVisible -> state.copy(canSeeMyPhoneNumberVisible = true)

				CanSeeMyPhoneNumberHidden -> state.copy(canSeeMyPhoneNumberVisible = false)
				is CanSeeMyPhoneNumberChanged ->
					state.copy(canSeeMyPhoneNumber = effect.visibility, canSeeMyPhoneNumberVisible = false)

				CanAddMeToContactsVisible -> state.copy(canAddMeToContactsVisible = true)
				CanAddMeToContactsHidden -> state.copy(canAddMeToContactsVisible = false)

				is CanAddMeToContactsChanged -> state.copy(
					canAddMeToContacts = effect.visibility,
					canAddMeToContactsVisible = false
				)

				CanMessageMeVisible -> state.copy(canMessageMeVisible = true)
				CanMessageMeHidden -> state.copy(canMessageMeVisible = false)
				is CanMessageMeChanged -> state.copy(
					canMessageMe = effect.visibility,
					canMessageMeVisible = false
				)

				CanTrackMyOnlineStatusVisible -> state.copy(canTrackMyOnlineStatusVisible = true)
				CanTrackMyOnlineStatusHidden -> state.copy(canTrackMyOnlineStatusVisible = false)
				is CanTrackMyOnlineStatusChanged -> state.copy(
					canTrackMyOnlineStatus = effect.visibility,
					canTrackMyOnlineStatusVisible = false
				)

				is ContactSyncChanged -> state.copy(contactSync = effect.contactSync)
				is HideMeInSearchResultsChanged -> state.copy(hideMeInSearchResults = effect.hideMe)

				is HideWageChanged -> state.copy(isWageHidden = effect.isWageHidden)

				is HideCareerTabChanged -> state.copy(
					isCareerTabHidden = effect.isCareerTabHidden,
					isNeedToLoadProfileData = true
				)
				is GetHideCareerTabChanged -> state.copy(isCareerTabHidden = effect.isCareerTabHidden)

				is HideClubTabChanged -> state.copy(
					isClubTabHidden = effect.isClubTabHidden,
					isNeedToLoadProfileData = true
				)
				is GetHideClubTabChanged -> state.copy(isClubTabHidden = effect.isClubTabHidden)

				is UserSettingsShown -> state.copy(
					id = effect.userSettings.id,
					wageCurrency = effect.userSettings.currency,
					canSeeMyPhoneNumber = effect.userSettings.phoneNumberVisibility,
					canAddMeToContacts = effect.userSettings.canAddMeToContacts,
					canMessageMe = effect.userSettings.canMessageMe,
					canTrackMyOnlineStatus = effect.userSettings.canTrackMyOnlineStatus,
					contactSync = effect.userSettings.contactSync,
					hideMeInSearchResults = effect.userSettings.hideMeInSearchResults,
					isWageHidden = effect.userSettings.isWageHidden,
					isCareerTabHidden = effect.userSettings.isCareerTabHidden,
					isClubTabHidden = effect.userSettings.isSportClubTabHidden,
					isLoading = false,
					phoneNumber = effect.phoneNumber
				)

				is InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
			}
	}
}
