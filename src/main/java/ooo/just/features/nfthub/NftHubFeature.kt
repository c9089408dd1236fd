/*
 * Runs the NFT hub screen as an MVICore feature. On start it loads the balance and watches the
 * connection state. Every wish goes straight to NftHubActor, which turns it into one or more
 * effects. NftHubReducer folds each effect into State. NftHubNewsPublisher sends one-off
 * navigation news back out. Effects are observed on the Android main thread, so the reducer runs
 * there. Error effects are also reported to Crashlytics before they reach state.
 */
package ooo.just.features.nfthub

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.R
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.composeui.items.UserLevelItems
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.nft.CollectionEntity
import ooo.just.domain.entities.nft.SportCollection
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.mining.GetBalanceUseCase
import ooo.just.domain.usecases.nft.IsFirstShowNftHubUseCase

/**
 * The bootstrapper emits LoadBalance before GetInternetConnectionStatus. The balance and
 * first-show loads therefore start before the connectivity stream. Because wishToAction is the
 * identity, wishes and actions are the same type.
 */
class NftHubFeature(
    initialState: State,
    isFirstShowNftHubUseCase: IsFirstShowNftHubUseCase,
    getBalanceUseCase: GetBalanceUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : BaseFeature<NftHubFeature.Wish, NftHubFeature.Wish, NftHubFeature.Effect, NftHubFeature.State, NftHubFeature.News>(
    initialState = initialState,
    bootstrapper = {
        Observable.just(Wish.LoadBalance, Wish.GetInternetConnectionStatus)
    },
    wishToAction = { it },
    actor = NftHubActor(
        isFirstShowNftHubUseCase,
        getBalanceUseCase,
        getInternetConnectionStatusUseCase
    ),
    reducer = NftHubReducer,
    postProcessor = NftHubPostProcessor,
    newsPublisher = NftHubNewsPublisher
) {

    // Only the first level item is unlocked, and no effect in this feature changes userLevelItems.
    // The three collection entries are defaults that BalanceLoaded replaces with copies carrying
    // the loaded balance.
    data class State(
        val sap: Float = 0f,
        val userLevelItems: List<UserLevelItems> = listOf(
            UserLevelItems(
                name = R.string.beginner,
                icon = R.drawable.ic_level_beginner,
                isLock = false,
            ),
            UserLevelItems(
                name = R.string.amateur, icon = R.drawable.ic_level_amateur, isLock = true
            ),
            UserLevelItems(
                name = R.string.fan, icon = R.drawable.ic_level_fan, isLock = true
            ),
            UserLevelItems(
                name = R.string.professional,
                icon = R.drawable.ic_level_profi,
                isLock = true,
            ),
            UserLevelItems(
                name = R.string.expert, icon = R.drawable.ic_level_expert, isLock = true
            ),
            UserLevelItems(
                name = R.string.master, icon = R.drawable.ic_level_master, isLock = true
            ),
            UserLevelItems(
                name = R.string.champion,
                icon = R.drawable.ic_level_champion,
                isLock = true,
            ),
            UserLevelItems(
                name = R.string.star, icon = R.drawable.ic_level_star, isLock = true
            ),
            UserLevelItems(
                name = R.string.legend, icon = R.drawable.ic_level_legend, isLock = true
            ),
        ),
        val collectionStatusItems: List<CollectionEntity> = listOf(
            CollectionEntity(SportCollection.BASEBALL_CAP, 40000f, 0f, "+30", "#00842"),
            CollectionEntity(SportCollection.JACKET, 60000f, 0f, "+15%", "#00842"),
            CollectionEntity(SportCollection.SNEAKERS, 85000f, 0f, "+10%", "#00842"),
        ),
        val imageUrl: String? = null,
        val twigseInfo: String? = null,
        val isFirstShow: Boolean = false,
        val isShowDialog: Boolean = false,
        val dialogMessage: String = "",
        val error: Throwable? = null,
        val isConnectToInternet: Boolean = true,
    )

    // The UI sends these wishes, and the bootstrapper sends the first two. Back and description
    // clicks matter mainly for the news they produce.
    sealed interface Wish {

        object LoadBalance : Wish

        object BackClicked : Wish

        object OpenDescription : Wish

        object OnPause : Wish

        object OnResume : Wish

        object GetInternetConnectionStatus : Wish

        // This wish lets the UI open or close the dialog explicitly. The reducer also clears
        // isFirstShow when it handles it.
        class IsShowDialog(val isShowDialog: Boolean) : Wish

    }

    // These are the results produced by the actor. NoEffect leaves state unchanged but still lets
    // the news publisher see the wish.
    sealed interface Effect {

        object NoEffect : Effect

        object ErrorCleared : Effect

        class ErrorOccurred(val error: Throwable) : Effect

        /**
         * The collection items arrive already copied with the loaded balance, so the reducer
         * stores them as they are.
         */
        class BalanceLoaded(val sap: Float, val collectionStatusItems: List<CollectionEntity>) :
            Effect

        class IsFirstLoadState(val isFirstLoad: Boolean) : Effect

        object OpenDescription : Effect

        class IsDialogShow(val isShowDialog: Boolean) : Effect

        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect

    }

    // These are one-shot navigation events that are emitted for the UI and are not kept in state.
    sealed interface News {

        object OpenHowToPlay : News

        object NavigateBack : News

    }

    // Dispatches each wish to a helper that returns a stream of effects. Errors are turned into an
    // ErrorOccurred effect instead of terminating the feature.
    class NftHubActor(
        private val isFirstShowNftHubUseCase: IsFirstShowNftHubUseCase,
        private val getBalanceUseCase: GetBalanceUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) :
        Actor<State, Wish, Effect> {

        /**
         * The when statement covers every Wish subtype, so adding a wish needs a new branch here.
         */
        override fun invoke(state: State, action: Wish): Observable<Effect> =
            when (action) {
                is Wish.BackClicked -> noEffect()
                is Wish.OpenDescription -> openDescription()
                is Wish.LoadBalance -> loadBalance(state.collectionStatusItems)
                is Wish.IsShowDialog -> isShowDialog(action.isShowDialog)
                is Wish.OnPause -> onPause()
                is Wish.OnResume -> onResume()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onError(
                Effect.ErrorCleared
            ) { error ->
                FirebaseCrashlyticsManager.recordException(error)
                // The exception is recorded first and then wrapped as an effect. The reducer
                // stores it in state.error until an ErrorCleared effect arrives.
                Effect.ErrorOccurred(error)
            }.observeOn(AndroidSchedulers.mainThread())


        /**
         * concat subscribes to the first-show check only after the balance observable completes,
         * so BalanceLoaded always reaches the reducer before IsFirstLoadState. If the balance call
         * fails, the first-show check never runs. Example: a balance of 5000 produces
         * BalanceLoaded(5000, items), where each item is copied with sap = 5000.
         */
        private fun loadBalance(collectionStatus: List<CollectionEntity>): Observable<Effect> =
            Observable.concat(
                getBalanceUseCase().toObservable()
                    .map { it.balance to collectionStatus.map { status -> status.copy(sap = it.balance) } }
                    .map { Effect.BalanceLoaded(it.first, it.second) },
                isFirstShowNftHubUseCase().toObservable()
                    .map { Effect.IsFirstLoadState(isFirstLoad = it) },
            )

        private fun openDescription(): Observable<Effect> =
            Observable.just(Effect.OpenDescription)

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Pausing only clears any stored error; the rest of the state is left unchanged.
         */
        private fun onPause(): Observable<Effect> = Observable.just(Effect.ErrorCleared)

        private fun onResume(): Observable<Effect> = Observable.just(Effect.NoEffect)

        private fun isShowDialog(showDialog: Boolean): Observable<Effect> =
            Observable.just(Effect.IsDialogShow(showDialog))

        /**
         * Each value emitted by the use case becomes its own effect, so state follows every
         * connectivity change for as long as the stream stays open.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase()
                .map {
                    // Only ConnectionStatus.Connected maps to true; every other status maps to
                    // false.
                    Effect.InternetConnectionStatus(it == ConnectionStatus.Connected)
                }
    }

    // Pure state transitions. IsFirstLoadState sets isFirstShow and isShowDialog to the same
    // value, so the dialog opens automatically on a first visit. IsDialogShow always resets
    // isFirstShow to false. OpenDescription hides the dialog. NoEffect returns the same state
    // instance.
    object NftHubReducer : Reducer<State, Effect> {
        override fun invoke(
            state: State,
            effect: Effect
        ): State =
            when (effect) {
                is Effect.NoEffect -> state

                is Effect.BalanceLoaded ->
                    state.copy(
                        sap = effect.sap,
                        collectionStatusItems = effect.collectionStatusItems
                    )

                is Effect.IsFirstLoadState ->
                    state.copy(
                        isFirstShow = effect.isFirstLoad,
                        isShowDialog = effect.isFirstLoad
                    )

                is Effect.IsDialogShow ->
                    state.copy(
                        isShowDialog = effect.isShowDialog,
                        isFirstShow = false
                    )

                is Effect.OpenDescription -> state.copy(isShowDialog = false)

                is Effect.ErrorCleared -> state.copy(error = null)

                is Effect.ErrorOccurred -> state.copy(error = effect.error)

                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
    }

    object NftHubNewsPublisher : NewsPublisher<Wish, Effect, State, News> {

        /**
         * This is called for each effect together with the wish that caused it. BackClicked and
         * OpenDescription each yield exactly one effect, so each click publishes exactly one news
         * item. Every other wish publishes nothing.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when (wish) {
                is Wish.BackClicked -> News.NavigateBack
                is Wish.OpenDescription -> News.OpenHowToPlay
                else -> null
            }

    }

    object NftHubPostProcessor : PostProcessor<Wish, Effect, State> {

        /**
         * Returning null means no effect ever triggers a follow-up wish.
         */
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? = null

    }
}
