/*
 * Runs the profile-editing screen as an MVICore feature. Wishes pass unchanged to the actor, which
 * turns each into a stream of effects delivered on the Android main thread. The reducer folds
 * those effects into State. The post-processor turns most field-change effects back into
 * SaveUserProfile, so those edits are saved at once. The news publisher reports clicks and save
 * results to the outside. Inside the actor, alias checks and saves share one interrupter relay, so
 * each can cut the other short, and an alias is validated locally before any availability request.
 */
package ooo.just.features.edituserprofile

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.constants.justIDChecker
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Gender
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.usecases.CheckAliasUseCase
import ooo.just.domain.usecases.RefreshAliasUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.user.SaveUserInfoUseCase
import ooo.just.features.edituserprofile.EditUserProfileFeature.Effect
import ooo.just.features.edituserprofile.EditUserProfileFeature.News
import ooo.just.features.edituserprofile.EditUserProfileFeature.State
import ooo.just.features.edituserprofile.EditUserProfileFeature.Wish

/**
 * The bootstrapper emits GetInternetConnectionStatus once at start. Because wishToAction is the
 * identity, Wish also serves as the action type, and wishes from the post-processor go through the
 * same actor.
 */
class EditUserProfileFeature(
    initialState: State,
    saveUserInfo: SaveUserInfoUseCase,
    refreshAlias: RefreshAliasUseCase,
    checkAlias: CheckAliasUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    bootstrapper = { Observable.just<Wish>(Wish.GetInternetConnectionStatus) },
    wishToAction = { it },
    actor = EditUserProfileActor(
        saveUserInfo,
        refreshAlias,
        checkAlias,
        getInternetConnectionStatusUseCase
    ),
    reducer = EditUserProfileReducer,
    postProcessor = EditUserProfilePostProcessor,
    newsPublisher = EditUserProfileNewsPublisher
) {

    // Maps every wish to an effect stream. Only alias checks, saves and the connection status do
    // real work; the rest wrap a single effect.
    class EditUserProfileActor(
        private val saveUserInfo: SaveUserInfoUseCase,
        private val refreshAlias: RefreshAliasUseCase,
        private val checkAlias: CheckAliasUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        // Emitting cancels the alias check or profile save that is still running.
        private val interrupter =
            PublishRelay.create<Unit>()

        /**
         * Clicks that only need news map to NoEffect so that the news publisher, which is called
         * per effect, still sees them. observeOn is given delayError = true, so an error reaches
         * subscribers only after the effects queued before it.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            is Wish.DateOfBirthClicked -> dateOfBirthClicked()
            is Wish.DateOfBirthChanged -> dateOfBirthChanged(wish.dateOfBirth)
            is Wish.DateOfBirthCanceled -> dateOfBirthCanceled()
            is Wish.NameChanged -> lastNameChanged(wish.lastName)
            is Wish.AliasChanged -> aliasChanged(wish.alias)
            is Wish.SaveUserProfile -> saveUserProfile(state)
            is Wish.GenderClicked -> genderClicked()
            is Wish.GenderChanged -> genderChanged(wish.gender)
            is Wish.GenderDismissed -> genderDismissed()
            is Wish.BackClicked -> noEffect()
            is Wish.ShowEmail -> showEmail(wish.email)
            is Wish.ShowBio -> showBio(wish.bio)
            is Wish.EmailClicked -> noEffect()
            is Wish.EditBioClicked -> noEffect()
            is Wish.PhoneClicked -> noEffect()
            is Wish.ChangeCountry -> changedCountry(wish.country)
            is Wish.ChangeCity -> changedCity(wish.city)
            is Wish.ChooseCountry -> noEffect()
            is Wish.ChooseCity -> if (state.country != null) noEffect() else selectCountryFirst()
            is Wish.UpdatePhone -> updatePhone(wish.phone)
            is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
        }.observeOn(AndroidSchedulers.mainThread(), true)

        /**
         * The reducer sets isSelectCountryFirstError, and a later CountryChanged clears it.
         */
        private fun selectCountryFirst() = Observable.just(Effect.SelectCountryFirst)

        private fun changedCity(city: CityEntity) = Observable.just(
            Effect.CityChanged(city)
        )

        private fun changedCountry(country: CountryEntity) = Observable.just(
            Effect.CountryChanged(country)
        )

        /**
         * The reducer returns the state unchanged for this effect.
         */
        private fun noEffect() = Observable.just(Effect.NoEffect)

        private fun showEmail(email: String): Observable<out Effect> = Observable.just(
            Effect.EmailChanged(email)
        )

        private fun showBio(bio: String): Observable<out Effect> = Observable.just(
            Effect.BioChanged(bio)
        )

        private fun checkAliasAvailability(alias: String): Observable<out Effect> {
            // This emits before the new stream subscribes to the relay, so it ends the previous
            // alias check or profile save but not this one. A check and a save share the relay, so
            // starting a check cancels a running save, and a save cancels only when no check is pending.
            interrupter.accept(Unit)
            // Two startWith calls, outer one last, give the order ResetCheckingAlias, then
            // CheckingAliasStarted(alias), then AliasAvailable or ErrorCheckingAlias. A failure
            // becomes an effect, so the stream completes normally instead of erroring.
            return checkAlias.invoke(alias)
                .andThen(Observable.just(Effect.AliasAvailable as Effect))
                .startWith(Effect.CheckingAliasStarted(alias))
                .onErrorReturn {
                    // The parsed error is what gets recorded and carried by ErrorCheckingAlias.
                    // The reducer ignores its content and only marks the alias unavailable.
                    val error = ErrorParser.parseError(it)
                    FirebaseCrashlyticsManager.recordException(error)
                    Effect.ErrorCheckingAlias(error)
                }
                .startWith(Effect.ResetCheckingAlias)
                .takeUntil(interrupter)
        }

        /**
         * Reads the state captured when the wish arrived. After saving, refreshAlias is called
         * with state.alias whether or not the alias was sent, and UserInfoUpdated is emitted only
         * after that call completes.
         */
        private fun saveUserProfile(
            state: State
        ): Observable<out Effect> {
            // Saving leaves a pending alias check running, so a save triggered by another field keeps
            // the unfinished availability result.
            if (!state.isCheckingAlias) interrupter.accept(Unit)
            // The alias is sent only when isAliasAvailable is true. It is null after
            // ResetCheckingAlias or a completed save and false after a failed check, so the alias is
            // omitted until a new check succeeds.
            return saveUserInfo.invoke(
                phone = state.phone,
                fullName = state.fullName,
                displayName = state.displayName,
                alias = if (state.isAliasAvailable == true) state.alias else null,
                country = state.country,
                city = state.city,
                email = state.email,
                gender = state.gender ?: Gender.NotSpecified,
                birthdate = state.dateOfBirth
            ).flatMapObservable { userInfo ->
                refreshAlias.invoke(state.alias)
                    .andThen(Observable.just(Effect.UserInfoUpdated(userInfo) as Effect))
            }.takeUntil(interrupter)
                .onError(Effect.ErrorCleared) {
                    // The failure is recorded and turned into ErrorOccurred, which the reducer
                    // stores in State.error while clearing isLoading.
                    FirebaseCrashlyticsManager.recordException(it)
                    Effect.ErrorOccurred(it)
                }
        }

        private fun genderClicked() = Observable.just(Effect.GenderClicked)

        private fun genderChanged(gender: Gender) = Observable.just(Effect.GenderChanged(gender))

        private fun genderDismissed() = Observable.just(Effect.GenderDismissed)

        private fun dateOfBirthClicked() = Observable.just(Effect.DateOfBirthClicked)

        private fun dateOfBirthChanged(dateOfBirth: String) = Observable.just(
            Effect.DateOfBirthChanged(dateOfBirth)
        )

        private fun dateOfBirthCanceled() = Observable.just(Effect.DateOfBirthCanceled)

        /**
         * NameChanged becomes DisplayNameChanged, which the reducer writes to both fullName and
         * displayName.
         */
        private fun lastNameChanged(lastName: String) = Observable.just(
            Effect.DisplayNameChanged(lastName)
        )

        /**
         * The local checks run in order and neither emit to nor read the interrupter. Example: ""
         * gives AliasChanged(""), which stores the empty alias and triggers no save. "ab" that
         * passes justIDChecker fails with "Length < 3". A 31-character alias fails with "Length >
         * 30". Any match of justIDChecker is rejected before length is checked. Rejected aliases
         * never produce CheckingAliasStarted, so State.alias keeps its previous value while
         * isAliasAvailable becomes false.
         */
        private fun aliasChanged(alias: String): Observable<out Effect> {
            return when {
                    alias.isEmpty() -> Observable.just(Effect.AliasChanged(alias))
                    justIDChecker.containsMatchIn(alias) -> Observable.just(
                        Effect.ErrorCheckingAlias(
                            Throwable("JustIDChecker")
                        )
                    )
                    alias.length < 3 -> Observable.just(
                        Effect.ErrorCheckingAlias(
                            Throwable("Length < 3")
                        )
                    )
                    alias.length > 30 -> Observable.just(
                        Effect.ErrorCheckingAlias(
                            Throwable("Length > 30")
                        )
                    )
                    else -> checkAliasAvailability(alias)
                }
        }

        private fun updatePhone(phone: String) = Observable.just(Effect.PhoneChanged(phone))

        /**
         * Only ConnectionStatus.Connected maps to true; every other status gives false. One effect
         * is produced for each status the use case emits.
         */
        private fun getInternetConnectionStatus() =
                getInternetConnectionStatusUseCase.invoke()
                    .map { Effect.InternetConnectionStatus(it == ConnectionStatus.Connected) }
    }

    // Runs after the reducer, so the triggered save sees the updated state. For example, after
    // AliasAvailable, isAliasAvailable is true and the alias is sent. Save results
    // (UserInfoUpdated, ErrorOccurred) map to null, which keeps saves from looping.
    object EditUserProfilePostProcessor : PostProcessor<Wish, Effect, State> {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? = when (effect) {
                is Effect.DisplayNameChanged -> Wish.SaveUserProfile
                is Effect.AliasAvailable -> Wish.SaveUserProfile
                is Effect.CountryChanged -> Wish.SaveUserProfile
                is Effect.CityChanged -> Wish.SaveUserProfile
                is Effect.EmailChanged -> Wish.SaveUserProfile
                is Effect.PhoneChanged -> Wish.SaveUserProfile
                is Effect.GenderChanged -> Wish.SaveUserProfile
                is Effect.DateOfBirthChanged -> Wish.SaveUserProfile
                is Effect.BioChanged -> Wish.SaveUserProfile
                else -> null
        }
    }


    // Wish checks come first, so the NoEffect paired with these clicks does not matter. The
    // objects are singletons, so == matches them by identity.
    object EditUserProfileNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {
            return when {
                wish == Wish.EmailClicked -> News.EmailClicked(state.email)
                wish == Wish.BackClicked -> News.BackClicked
                wish == Wish.PhoneClicked -> News.PhoneClicked
                wish == Wish.EditBioClicked -> News.BioClicked(state.bio)
                wish == Wish.ChooseCountry -> News.ChooseCountryClicked
                // With no country the function returns null and publishes no news. The actor has
                // already emitted SelectCountryFirst for that case.
                wish == Wish.ChooseCity -> News.ChooseCityClicked(state.country ?: return null)
                effect is Effect.UserInfoUpdated -> News.UserInfoUpdated(effect.userInfo)
                effect is Effect.PhoneChanged -> News.PhoneChanged
                else -> null
            }
        }
    }

    // Pure state transitions. Field-change effects store their value, and visibility flags close
    // the date and gender pickers once a value is chosen.
    object EditUserProfileReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            Effect.DateOfBirthClicked -> state.copy(dateOfBirthSelectionVisible = true)
            is Effect.AliasChanged -> state.copy(alias = effect.alias)
            is Effect.DisplayNameChanged -> state.copy(
                fullName = effect.displayName,
                displayName = effect.displayName
            )
            Effect.DateOfBirthCanceled -> state.copy(dateOfBirthSelectionVisible = false)
            is Effect.DateOfBirthChanged -> state.copy(
                dateOfBirth = effect.dateOfBirth,
                dateOfBirthSelectionVisible = false
            )
            Effect.GenderDismissed -> state.copy(genderChooserVisible = false)
            is Effect.GenderChanged -> state.copy(
                gender = effect.gender,
                genderChooserVisible = false
            )
            Effect.GenderClicked -> state.copy(genderChooserVisible = true)
            Effect.StopLoading -> state.copy(isLoading = false)
            Effect.StartLoading -> state.copy(isLoading = true)
            Effect.ErrorCleared -> state.copy(error = null)
            is Effect.ErrorOccurred -> state.copy(error = effect.error, isLoading = false)
            Effect.StartUpdatingProfile -> state.copy(isLoading = true)
            // Clears isCheckingAlias, so the save started by the post-processor also fires the
            // interrupter, which by then ends nothing.
            Effect.AliasAvailable -> state.copy(
                isAliasAvailable = true,
                isCheckingAlias = false
            )
            is Effect.CheckingAliasStarted -> state.copy(
                alias = effect.alias,
                isCheckingAlias = true
            )
            is Effect.ErrorCheckingAlias -> state.copy(
                isAliasAvailable = false,
                isCheckingAlias = false
            )
            // Leaves isCheckingAlias unchanged; the CheckingAliasStarted that follows sets it.
            Effect.ResetCheckingAlias -> state.copy(isAliasAvailable = null)
            Effect.NoEffect -> state
            is Effect.UserInfoUpdated -> state.copy(isLoading = false, isAliasAvailable = null)
            is Effect.EmailChanged -> state.copy(email = effect.email)
            is Effect.BioChanged -> state.copy(bio = effect.bio)
            is Effect.CountryChanged -> state.copy(
                country = effect.country,
                city = null,
                isSelectCountryFirstError = false
            )
            is Effect.CityChanged -> state.copy(city = effect.city)
            // Only ChooseCity with no country leads here.
            Effect.SelectCountryFirst -> state.copy(isSelectCountryFirstError = true)
            is Effect.PhoneChanged -> state.copy(phone = effect.phone)
            is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
        }
    }

    // Mostly UI intents. SaveUserProfile is also produced internally by the post-processor.
    sealed class Wish {
        /**
         * The lastName value ends up as the display name and full name.
         */
        class NameChanged(val lastName: String) : Wish()
        class AliasChanged(val alias: String) : Wish()
        object SaveUserProfile : Wish()
        object GenderClicked : Wish()
        class GenderChanged(val gender: Gender) : Wish()
        object GenderDismissed : Wish()
        object DateOfBirthClicked : Wish()
        class DateOfBirthChanged(val dateOfBirth: String) : Wish()
        object DateOfBirthCanceled : Wish()
        class ShowEmail(val email: String) : Wish()

        object EmailClicked : Wish()
        object BackClicked : Wish()
        class ShowBio(val bio: String) : Wish()
        object EditBioClicked : Wish()
        object PhoneClicked : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        object ChooseCountry : Wish()
        object ChooseCity : Wish()
        class UpdatePhone(val phone: String) : Wish()
        object GetInternetConnectionStatus : Wish()
    }

    // Single-step results that the reducer applies, the post-processor may turn into a save, and
    // the news publisher may turn into news.
    sealed class Effect {
        class AliasChanged(val alias: String) : Effect()
        class DisplayNameChanged(val displayName: String) : Effect()
        object StopLoading : Effect()
        object ErrorCleared : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        object StartLoading : Effect()
        object AliasAvailable : Effect()
        object ResetCheckingAlias : Effect()
        class ErrorCheckingAlias(val error: Throwable) : Effect()
        class UserInfoUpdated(val userInfo: UserEntity) : Effect()
        class CheckingAliasStarted(val alias: String) : Effect()
        object GenderClicked : Effect()
        class GenderChanged(val gender: Gender) : Effect()
        object GenderDismissed : Effect()
        object DateOfBirthClicked : Effect()
        class DateOfBirthChanged(val dateOfBirth: String) : Effect()
        object DateOfBirthCanceled : Effect()
        class EmailChanged(val email: String) : Effect()
        object NoEffect : Effect()
        object StartUpdatingProfile : Effect()

        class BioChanged(val bio: String) : Effect()
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        object SelectCountryFirst : Effect()
        class PhoneChanged(val phone: String) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // isAliasAvailable has three values: null means unknown (after a reset or a completed save),
    // true means the last check succeeded, and false means a local or remote check failed. Only
    // true sends the alias on save.
    data class State(
        val fullName: String = "",
        val displayName: String = "",
        val phone: String? = "",
        val alias: String = "",
        val email: String? = "",
        val gender: Gender? = null,
        val genderChooserVisible: Boolean = false,
        val dateOfBirth: String? = null,
        val dateOfBirthSelectionVisible: Boolean = false,
        val bio: String? = "",
        val country: CountryEntity? = null,
        val city: CityEntity? = null,
        val error: Throwable? = null,
        val isLoading: Boolean = false,
        val isAliasAvailable: Boolean? = null,
        val isCheckingAlias: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,
        val isConnectToInternet: Boolean = true
    )

    // Events handed to the outside. ChooseCityClicked always carries a non-null country because
    // the publisher drops the case without one.
    sealed class News {
        class EmailClicked(val email: String?) : News()
        object BackClicked : News()
        class BioClicked(val bio: String?) : News()
        object PhoneClicked : News()
        object ChooseCountryClicked : News()
        class ChooseCityClicked(val country: CountryEntity) : News()
        object PhoneChanged : News()
        class UserInfoUpdated(val userInfo: UserEntity) : News()
    }
}
