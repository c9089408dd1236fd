/*
 * Runs the login screen as an MVICore feature. Each wish goes unchanged to LoginActor, which
 * returns a stream of effects. LoginReducer folds each effect into State, and LoginNewsPublisher
 * turns an effect, or failing that the wish behind it, into one-off News for the screen. The
 * Google and VK flows sign in with the provider, check the id with the backend, fetch and save
 * tokens, and end in UserLoggedIn. A 404 on that path hands the social user on instead. Any other
 * failure is parsed, recorded and reduced into State.error.
 */
package ooo.just.features.login

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.DescriptionType
import ooo.just.domain.entities.SocialNetworkUserEntity
import ooo.just.domain.usecases.CheckGoogleIdUseCase
import ooo.just.domain.usecases.CheckVkIdUseCase
import ooo.just.domain.usecases.GetAccessTokenByGoogleUseCase
import ooo.just.domain.usecases.GetAccessTokenByVkUseCase
import ooo.just.domain.usecases.LogInToGoogleAccountUseCase
import ooo.just.domain.usecases.LogInToVkAccountUseCase
import ooo.just.domain.usecases.OpenNetworkUrlUseCase
import ooo.just.domain.usecases.SaveTokenUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.login.LoginFeature.Effect
import ooo.just.features.login.LoginFeature.News
import ooo.just.features.login.LoginFeature.State
import ooo.just.features.login.LoginFeature.Wish
import retrofit2.HttpException

/**
 * The bootstrapper sends GetInternetConnectionStatus once at start, so connectivity is checked
 * before any user wish. Because wishToAction is the identity, Wish also serves as the action type.
 */
class LoginFeature(
    logInToGoogleAccount: LogInToGoogleAccountUseCase,
    checkGoogleId: CheckGoogleIdUseCase,
    getAccessTokenByGoogle: GetAccessTokenByGoogleUseCase,
    logInToVkAccount: LogInToVkAccountUseCase,
    checkVkId: CheckVkIdUseCase,
    getAccessTokenByVk: GetAccessTokenByVkUseCase,
    saveToken: SaveTokenUseCase,
    openNetworkUrlUseCase: OpenNetworkUrlUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = State(),
    bootstrapper = { Observable.just(Wish.GetInternetConnectionStatus) },
    wishToAction = { wish -> wish },
    actor = LoginActor(
        logInToGoogleAccount, checkGoogleId, getAccessTokenByGoogle,
        logInToVkAccount, checkVkId, getAccessTokenByVk,
        saveToken, openNetworkUrlUseCase,
        getInternetConnectionStatusUseCase
    ),
    reducer = LoginReducer,
    newsPublisher = LoginNewsPublisher,
) {

    // isConnectToInternet starts true until the first status effect arrives. offerSite is the URL
    // that the OpenOfferSite wish passes to the open-URL use case.
    data class State constructor(
        val error: Throwable? = null,
        val isLoading: Boolean = false,
        val isConnectToInternet: Boolean = true,
        val offerSite: String = "https://company.example/public-offer"
    )

    // Facebook, email, phone and description wishes do no work in the actor. They only yield
    // NoEffect, so that the news publisher runs and can react to the wish.
    sealed interface Wish {
        object LogInByFacebookAccount : Wish
        object LogInByGoogleAccount : Wish
        object LogInByVKAccount : Wish
        object LogInByEmail : Wish
        object LogInByPhoneNumber : Wish
        class OpenDescriptionClicked constructor(val descriptionType: DescriptionType) : Wish
        object OpenOfferSite : Wish
        object GetInternetConnectionStatus : Wish
    }

    // News carries the one-off events. The three social variants carry the provider user for an
    // account the backend did not find.
    sealed interface News {
        class LogInByFacebookAccountClicked(
            val socialNetworkUser: SocialNetworkUserEntity
        ) : News

        class LogInByGoogleAccountClicked(
            val socialNetworkUser: SocialNetworkUserEntity
        ) : News

        class LogInByVkAccountClicked(
            val socialNetworkUser: SocialNetworkUserEntity
        ) : News

        object LogInForRegisteredUserConfirmed : News
        object LogInByEmailClicked : News
        object LogInByPhoneNumberClicked : News
        class OpenDescription constructor(val descriptionType: DescriptionType) : News
    }

    // NoEffect changes no state. It exists so that a wish still passes through the news publisher.
    sealed interface Effect {
        object LoadingStarted : Effect
        class ErrorOccurred(val error: Throwable) : Effect
        object ErrorCleared : Effect
        class FacebookAccountLoggedIn(val socialNetworkUser: SocialNetworkUserEntity) : Effect
        class GoogleAccountLoggedIn(val socialNetworkUser: SocialNetworkUserEntity) : Effect
        class VkAccountLoggedIn(val socialNetworkUser: SocialNetworkUserEntity) : Effect
        object UserLoggedIn : Effect
        object NoEffect : Effect
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect
    }

    class LoginActor(
        private val logInToGoogleAccount: LogInToGoogleAccountUseCase,
        private val checkGoogleId: CheckGoogleIdUseCase,
        private val getAccessTokenByGoogle: GetAccessTokenByGoogleUseCase,
        private val logInToVk: LogInToVkAccountUseCase,
        private val checkVkId: CheckVkIdUseCase,
        private val getAccessTokenByVk: GetAccessTokenByVkUseCase,
        private val saveToken: SaveTokenUseCase,
        private val openNetworkUrlUseCase: OpenNetworkUrlUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * The when is exhaustive over the sealed Wish, so adding a wish fails to compile until it
         * is handled here. The lambda turns a failure from any branch into ErrorOccurred holding
         * the parsed error. ErrorCleared is the other effect handed to the project's onError
         * helper. Effects are observed on the Android main thread.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> {

            return when (wish) {
                Wish.LogInByFacebookAccount -> noEffect()
                Wish.LogInByGoogleAccount -> logInByGoogleAccount()
                Wish.LogInByVKAccount -> logInByVkAccount()
                Wish.LogInByEmail -> noEffect()
                Wish.LogInByPhoneNumber -> noEffect()
                is Wish.OpenDescriptionClicked -> noEffect()
                // This reads the URL from the current state rather than a constant, so a changed
                // offerSite is honoured.
                Wish.OpenOfferSite -> openOfferSite(url = state.offerSite)
                Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }
                .onError(Effect.ErrorCleared) { error ->
                    val e = ErrorParser.parseError(throwable = error)
                    // The parsed error, not the raw one, is recorded, and it is also the error
                    // stored in State.
                    FirebaseCrashlyticsManager.recordException(throwable = e)
                    Effect.ErrorOccurred(error = e)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * NoEffect is emitted before the provider sign-in returns. It leaves the state alone, and
         * the news publisher maps it to null for this wish. The backend check starts only after
         * the provider yields a user.
         */
        private fun logInByGoogleAccount(): Observable<Effect> {
            return logInToGoogleAccount()
                .flatMapObservable { socialNetworkUser ->
                    checkGoogleLoginData(socialNetworkUser = socialNetworkUser)
                }
                .startWith(Effect.NoEffect)
        }

        /**
         * The steps run strictly in order: check the id, then fetch the token pair, then save it,
         * then emit UserLoggedIn. LoadingStarted is prepended after the error handler, so it is
         * always emitted first, and isLoading stays true until one of the outcomes clears it. The
         * 404 check wraps all three calls, so a 404 from any of them yields GoogleAccountLoggedIn.
         * For example, a check that answers 404 gives LoadingStarted, then GoogleAccountLoggedIn,
         * then isLoading false, then the LogInByGoogleAccountClicked news.
         */
        private fun checkGoogleLoginData(
            socialNetworkUser: SocialNetworkUserEntity
        ): Observable<Effect> {
            return checkGoogleId(
                id = socialNetworkUser.id,
                token = socialNetworkUser.token
            )
                .andThen(
                    getAccessTokenByGoogle(
                        id = socialNetworkUser.id,
                        token = socialNetworkUser.token
                    )
                )
                .flatMapCompletable { (accessToken, refreshToken) ->
                    saveToken(
                        accountName = socialNetworkUser.id,
                        accessToken = accessToken,
                        refreshToken = refreshToken
                    )
                }
                .andThen(Observable.just<Effect>(Effect.UserLoggedIn))
                .onErrorResumeNext(Function<Throwable, ObservableSource<out Effect>> { error ->
                    // 404: no account for this Google id yet, hand the social network user on
                    if (error is HttpException && error.code() == 404) {
                        Observable.just(Effect.GoogleAccountLoggedIn(socialNetworkUser = socialNetworkUser))
                    } else {
                        // Any other error is re-thrown, so the handler in invoke turns it into
                        // ErrorOccurred.
                        Observable.error(error)
                    }
                })
                .startWith(Effect.LoadingStarted)
        }

        /**
         * This mirrors the Google flow with the VK use cases. NoEffect is emitted first and
         * changes nothing.
         */
        private fun logInByVkAccount(): Observable<Effect> {
            return logInToVk()
                .flatMapObservable { socialNetworkUser ->
                    checkVkLoginData(socialNetworkUser = socialNetworkUser)
                }
                .startWith(Effect.NoEffect)
        }

        /**
         * The steps are in the same order as checkGoogleLoginData. LoadingStarted comes first, and
         * a 404 from the check, the token fetch or the save becomes VkAccountLoggedIn.
         */
        private fun checkVkLoginData(socialNetworkUser: SocialNetworkUserEntity): Observable<Effect> {
            return checkVkId(id = socialNetworkUser.id, token = socialNetworkUser.token)
                .andThen(
                    getAccessTokenByVk(id = socialNetworkUser.id, token = socialNetworkUser.token)
                )
                .flatMapCompletable { (accessToken, refreshToken) ->
                    saveToken(
                        accountName = socialNetworkUser.id,
                        accessToken = accessToken,
                        refreshToken = refreshToken
                    )
                }
                .andThen(Observable.just<Effect>(Effect.UserLoggedIn))
                .onErrorResumeNext(Function<Throwable, ObservableSource<out Effect>> { error ->
                    // 404: no account for this VK id yet, hand the social network user on
                    if (error is HttpException && error.code() == 404) {
                        // This ends loading, and the news publisher turns it into
                        // LogInByVkAccountClicked for registration.
                        Observable.just(Effect.VkAccountLoggedIn(socialNetworkUser = socialNetworkUser))
                    } else {
                        Observable.error(error)
                    }
                })
                .startWith(Effect.LoadingStarted)
        }

        /**
         * This is a single-item stream, so the reducer and news publisher run exactly once for the
         * wish.
         */
        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * NoEffect follows only after the open-URL completable completes. If opening fails, the
         * error goes through the handler in invoke.
         */
        private fun openOfferSite(url: String): Observable<Effect> =
            openNetworkUrlUseCase(url = url).andThen(Observable.just<Effect>(Effect.NoEffect))

        /**
         * Each status the use case emits becomes one effect. Only ConnectionStatus.Connected maps
         * to true, and every other value maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> {
            return getInternetConnectionStatusUseCase()
                .map { connectionStatus ->
                    Effect.InternetConnectionStatus(isConnectToInternet = connectionStatus == ConnectionStatus.Connected)
                }
        }
    }

    // isLoading is set only by LoadingStarted. It is cleared by ErrorOccurred and by the four
    // login outcomes. ErrorCleared resets only the error, and NoEffect returns the same state.
    object LoginReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.LoadingStarted -> state.copy(isLoading = true)

                is Effect.ErrorOccurred -> state.copy(error = effect.error, isLoading = false)

                is Effect.ErrorCleared -> state.copy(error = null)

                is Effect.FacebookAccountLoggedIn -> state.copy(isLoading = false)
                is Effect.GoogleAccountLoggedIn -> state.copy(isLoading = false)
                is Effect.VkAccountLoggedIn -> state.copy(isLoading = false)
                is Effect.UserLoggedIn -> state.copy(isLoading = false)

                is Effect.NoEffect -> state

                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    // The effect is checked first, so the four login outcomes publish their news whatever the wish
    // was. All other effects fall through to the wish.
    object LoginNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when (effect) {
                is Effect.FacebookAccountLoggedIn -> News.LogInByFacebookAccountClicked(
                    socialNetworkUser = effect.socialNetworkUser
                )
                is Effect.GoogleAccountLoggedIn -> News.LogInByGoogleAccountClicked(
                    socialNetworkUser = effect.socialNetworkUser
                )
                is Effect.VkAccountLoggedIn -> News.LogInByVkAccountClicked(
                    socialNetworkUser = effect.socialNetworkUser
                )
                is Effect.UserLoggedIn -> News.LogInForRegisteredUserConfirmed
                else -> {
                    // For example, LogInByEmail gives NoEffect, which falls through here and
                    // publishes LogInByEmailClicked. A Google wish's LoadingStarted or
                    // ErrorOccurred reaches this point too, but it yields null.
                    when (wish) {
                        Wish.LogInByEmail -> News.LogInByEmailClicked
                        Wish.LogInByPhoneNumber -> News.LogInByPhoneNumberClicked
                        is Wish.OpenDescriptionClicked -> News.OpenDescription(descriptionType = wish.descriptionType)
                        else -> null
                    }
                }
            }
    }
}
