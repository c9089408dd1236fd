/*
 * Runs a create-or-edit form for a vacancy ad as an MVICore feature, then saves it or publishes it
 * either on a free slot or through a one-time purchase. Each Wish is passed on unchanged as the
 * action, and CreateAdsActor turns it into a stream of Effects that CreateAdsReducer folds into
 * State. Save and publish clicks take two rounds: the actor emits a delayed click effect, and
 * CreateAdsPostProcessor answers it with the wish that does the work, which then reads the State
 * current at that moment. CreateAdsNewsPublisher turns navigation wishes and finished ad effects
 * into News for the screen. The actor's one idempotency key and State.vacancyEntity decide whether
 * a later request creates or updates.
 */
package ooo.just.features.adscreateedit

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import ooo.just.common.error.ErrorParser
import ooo.just.common.platform.form.FormError
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.Gender
import ooo.just.domain.common.ads.AdTariffs
import ooo.just.domain.common.ads.AdType
import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.errors.BillingConnectionError
import ooo.just.domain.errors.BillingError
import ooo.just.domain.errors.BillingItemError
import ooo.just.domain.errors.BillingItemNotApprovedError
import ooo.just.domain.errors.BillingUserCancel
import ooo.just.domain.usecases.ads.CreateAdsUseCase
import ooo.just.domain.usecases.ads.GetAdsFreeSlotsCount
import ooo.just.domain.usecases.ads.PublishAdsUseCase
import ooo.just.domain.usecases.ads.SaveAdsFreeSlotsCount
import ooo.just.domain.usecases.ads.UpdateAdsUseCase
import ooo.just.domain.usecases.billing.ApproveOneTimeItemUseCase
import ooo.just.domain.usecases.billing.BuyOneTimeItemUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The Wish type fills both the wish and action slots of BaseFeature, which is why wishToAction is
 * the identity. Every use case is handed to the one actor, which is the only part that does I/O;
 * the reducer, post-processor and news publisher work from Effects and State alone.
 */
class CreateEditAdsFeature(
    initialState: State,
    createAdsUseCase: CreateAdsUseCase,
    publishAdsUseCase: PublishAdsUseCase,
    updateAdsUseCase: UpdateAdsUseCase,
    getAdsFreeSlotsCount: GetAdsFreeSlotsCount,
    saveAdsFreeSlotsCount: SaveAdsFreeSlotsCount,
    buyOneTimeItemUseCase: BuyOneTimeItemUseCase,
    approveOneTimeItemUseCase: ApproveOneTimeItemUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
) : BaseFeature<CreateEditAdsFeature.Wish, CreateEditAdsFeature.Wish, CreateEditAdsFeature.Effect, CreateEditAdsFeature.State, CreateEditAdsFeature.News>(
    initialState = initialState,
    bootstrapper = Bootstrapper,
    wishToAction = { it },
    actor = CreateAdsActor(
        createAdsUseCase = createAdsUseCase,
        publishAdsUseCase = publishAdsUseCase,
        updateAdsUseCase = updateAdsUseCase,
        getAdsFreeSlotsCount = getAdsFreeSlotsCount,
        saveAdsFreeSlotsCount = saveAdsFreeSlotsCount,
        buyOneTimeItemUseCase = buyOneTimeItemUseCase,
        approveOneTimeItemUseCase = approveOneTimeItemUseCase,
        getInternetConnectionStatusUseCase = getInternetConnectionStatusUseCase,
    ),
    reducer = CreateAdsReducer,
    postProcessor = CreateAdsPostProcessor(),
    newsPublisher = CreateAdsNewsPublisher,
) {

    // Default values may refer to earlier parameters, so their order matters. For example, country
    // falls back from the vacancy to the club, and isSelectCountryFirstError is then worked out
    // from that result. When vacancyEntity is non-null (editing), the form starts filled from it;
    // when it is null (creating), it uses neutral values and the club's location.
    data class State(
        val sportClub: SportClubEntity,
        val adsFreeSlotsCount: Int = sportClub.adsFreeSlotsCount,
        val vacancyEntity: VacancyEntity?,
        val vacancyName: String = vacancyEntity?.title ?: "",
        val gender: Gender = vacancyEntity?.gender ?: Gender.NotSpecified,
        val genderSelectionVisible: Boolean = false,
        val country: CountryEntity? = vacancyEntity?.country ?: sportClub.country,
        val city: CityEntity? = vacancyEntity?.city ?: sportClub.city,
        val ageRange: Pair<Float, Float> = vacancyEntity?.let {
            /**
             * Stored ages are Ints but the range is kept as Floats. For example, ageMin 18 and
             * ageMax 30 become Pair(18f, 30f); without a vacancy the pair comes from MIN_AGE and
             * MAX_AGE.
             */
            Pair(
                vacancyEntity.ageMin.toFloat(),
                vacancyEntity.ageMax.toFloat()
            )
        } ?: Pair(MIN_AGE, MAX_AGE),
        val isSelectCountryFirstError: Boolean = country == null,
        val experienceLevel: ExperienceLevel = vacancyEntity?.level ?: ExperienceLevel.Any,
        val sportsmenLevelSelectionVisible: Boolean = false,
        val isForDisabledPeople: Boolean = vacancyEntity?.isForDisabledPeople ?: false,
        val vacancyDescription: String = vacancyEntity?.text ?: "",
        val wageFrom: Int = vacancyEntity?.salaryAmount ?: 0,
        val isConnectToInternet: Boolean = true,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
    )

    // Each *Clicked wish only starts a delay, and the post-processor then sends the matching plain
    // wish. NavigateBack, ChooseCountry and ChooseCity yield NoEffect or SelectCountryFirst and
    // matter mostly for the News they produce.
    sealed class Wish {
        object NavigateBack : Wish()
        class VacancyNameChanged(val name: String) : Wish()
        class SelectGender(val gender: Gender) : Wish()
        object ChooseGenders : Wish()
        object HideGenders : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity) : Wish()
        object ChooseCountry : Wish()
        object ChooseCity : Wish()
        class ChangeAgeRanges(val ageRange: Pair<Float, Float>) : Wish()
        class SelectSportsmenLevel(val experienceLevel: ExperienceLevel) : Wish()
        object ChooseSportsmenLevel : Wish()
        object HideSportsmenLevel : Wish()
        class ChangeDisability(val isDisability: Boolean) : Wish()
        // Carries the raw text from the input. changeWageFrom parses and checks it, so a
        // non-numeric value never reaches State.
        class WageFromChanged(val wageFrom: String) : Wish()
        class VacancyDescriptionChanged(val description: String) : Wish()
        object VacancyCreateClicked : Wish()
        object VacancyCreate : Wish()
        object VacancyPublishClicked : Wish()
        object VacancyPublish : Wish()
        object GetInternetConnectionStatus : Wish()
        object GetAdsFreeSlotsCount : Wish()
    }

    // Most effects map one-to-one to a State change in the reducer. VacancyCreateClicked and
    // VacancyPublishClicked change nothing and exist only for the post-processor to react to.
    sealed class Effect {
        object NoEffect : Effect()
        class VacancyNameChanged(val name: String) : Effect()
        class GenderSelected(val gender: Gender) : Effect()
        object GendersShown : Effect()
        object GendersHided : Effect()
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        object SelectCountryFirst : Effect()
        class AgeRangeChanged(val ageRange: Pair<Float, Float>) : Effect()
        class SportsmenLevelSelected(val experienceLevel: ExperienceLevel) : Effect()
        object SportsmenLevelShown : Effect()
        object SportsmenLevelHided : Effect()
        class DisabilityChanged(val isDisability: Boolean) : Effect()
        class WageFromChanged(val wageFrom: Int) : Effect()
        class VacancyDescriptionChanged(val description: String) : Effect()
        object VacancyCreateClicked : Effect()
        object VacancyPublishClicked : Effect()
        object LoadingStarted : Effect()
        /**
         * Emitted once the ad exists on the server but before it is published or paid for. The
         * reducer stores the entity, so if publishing fails afterwards, the next attempt takes the
         * update path instead of creating a second ad.
         */
        class AdStartCreated(val vacancyEntity: VacancyEntity) : Effect()
        class AdCreated(val vacancyEntity: VacancyEntity) : Effect()
        class AdUpdate(val vacancyEntity: VacancyEntity) : Effect()
        class AdPublished(val vacancyEntity: VacancyEntity) : Effect()
        object ErrorCleared : Effect()
        class ErrorOccurred(val error: Throwable) : Effect()
        class GetAdsFreeSlotsCount(val count: Int) : Effect()
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()
    }

    // Each finished-ad news item carries only the ad id taken from the effect's entity.
    sealed class News {
        object BackClicked : News()
        object ChooseCountryClicked : News()
        class ChooseCityClicked(val country: CountryEntity) : News()
        class AdCreated(val adId: String) : News()
        class AdUpdate(val adId: String) : News()
        class AdPublished(val adId: String) : News()
    }

    // The fields checkForm has confirmed as present, with non-null types. vacancyCreateUpdate
    // destructures it by position in the order name, country, city, description.
    data class CheckedForm(
        val name: String,
        val country: CountryEntity,
        val city: CityEntity,
        val description: String
    )

    // Holds no mutable state: every result comes from the State passed in and from the use cases.
    // The only per-instance value is the idempotency key.
    class CreateAdsActor(
        private val createAdsUseCase: CreateAdsUseCase,
        private val publishAdsUseCase: PublishAdsUseCase,
        private val updateAdsUseCase: UpdateAdsUseCase,
        private val getAdsFreeSlotsCount: GetAdsFreeSlotsCount,
        private val saveAdsFreeSlotsCount: SaveAdsFreeSlotsCount,
        private val buyOneTimeItemUseCase: BuyOneTimeItemUseCase,
        private val approveOneTimeItemUseCase: ApproveOneTimeItemUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase,
    ) : Actor<State, Wish, Effect> {

        // One key per actor instance, passed with every create request
        private val idempotencyKey = UUID.randomUUID().toString()

        /**
         * Maps each wish to its own stream. The branches for ChooseCity and the mapping of
         * ChooseCountry and NavigateBack to NoEffect work together with CreateAdsNewsPublisher,
         * which decides the navigation. The whole result then goes through the project's onError
         * extension and is observed on the Android main thread, so the reducer sees every effect
         * there.
         */
        override fun invoke(state: State, wish: Wish): Observable<out Effect> = when (wish) {
            is Wish.NavigateBack -> noEffect()
            is Wish.VacancyCreateClicked -> vacancyCreateClick()
            is Wish.VacancyCreate -> onlySaveVacancy(state = state)
            is Wish.VacancyPublishClicked -> vacancyPublishClicked()
            is Wish.VacancyPublish -> vacancyPublish(state = state)
            is Wish.VacancyNameChanged -> vacancyNameChanged(name = wish.name)
            is Wish.SelectGender -> genderSelected(gender = wish.gender)
            is Wish.ChooseGenders -> chooseGenders()
            is Wish.HideGenders -> hideGenders()
            is Wish.ChangeCountry -> changedCountry(country = wish.country)
            is Wish.ChangeCity -> changedCity(city = wish.city)
            is Wish.ChooseCountry -> noEffect()
            is Wish.ChooseCity -> if (state.country != null) noEffect() else selectCountryFirst()
            is Wish.ChangeAgeRanges -> changeAgeRanges(ageRange = wish.ageRange)
            is Wish.SelectSportsmenLevel -> sportsmenLevelSelected(experienceLevel = wish.experienceLevel)
            is Wish.ChooseSportsmenLevel -> chooseSportsmenLevel()
            is Wish.HideSportsmenLevel -> hideSportsmenLevel()
            is Wish.ChangeDisability -> changeDisability(isDisability = wish.isDisability)
            is Wish.WageFromChanged -> changeWageFrom(wageFrom = wish.wageFrom)
            is Wish.VacancyDescriptionChanged -> vacancyDescriptionChanged(description = wish.description)
            is Wish.GetAdsFreeSlotsCount -> getAdsFreeSlotsCountFromSP()
            is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()

        }.onError(clearErrorEffect = Effect.ErrorCleared) { throwable ->
            if (throwable !is FormError) FirebaseCrashlyticsManager.recordException(throwable)
            // A FormError is a user input problem and is not sent to Crashlytics; any other
            // throwable is recorded first. Either way, the throwable is run through ErrorParser
            // and stored as the State error by the reducer, which also clears isLoading.
            Effect.ErrorOccurred(error = ErrorParser.parseError(throwable))
        }.observeOn(AndroidSchedulers.mainThread())

        private fun vacancyNameChanged(name: String): Observable<Effect> =
            Observable.just(Effect.VacancyNameChanged(name = name))

        private fun genderSelected(gender: Gender): Observable<Effect> =
            Observable.just(Effect.GenderSelected(gender = gender))

        private fun chooseGenders(): Observable<Effect> =
            Observable.just(Effect.GendersShown)

        private fun hideGenders(): Observable<Effect> =
            Observable.just(Effect.GendersHided)

        private fun selectCountryFirst(): Observable<Effect> =
            Observable.just(Effect.SelectCountryFirst)

        private fun changedCity(city: CityEntity): Observable<Effect> =
            Observable.just(Effect.CityChanged(city = city))

        private fun changedCountry(country: CountryEntity): Observable<Effect> =
            Observable.just(Effect.CountryChanged(country = country))

        private fun changeAgeRanges(ageRange: Pair<Float, Float>): Observable<Effect> =
            Observable.just(Effect.AgeRangeChanged(ageRange = ageRange))

        private fun sportsmenLevelSelected(experienceLevel: ExperienceLevel): Observable<Effect> =
            Observable.just(Effect.SportsmenLevelSelected(experienceLevel = experienceLevel))

        private fun chooseSportsmenLevel(): Observable<Effect> =
            Observable.just(Effect.SportsmenLevelShown)

        private fun hideSportsmenLevel(): Observable<Effect> =
            Observable.just(Effect.SportsmenLevelHided)

        private fun changeDisability(isDisability: Boolean): Observable<Effect> =
            Observable.just(Effect.DisabilityChanged(isDisability = isDisability))

        /**
         * Traced cases: "" gives 0; "1500" gives 1500; "0", "-5" and "abc" fail with InvalidWage.
         * "99999999999" also fails, because toIntOrNull returns null on Int overflow, and the null
         * is treated as 0.
         */
        private fun changeWageFrom(wageFrom: String): Observable<Effect> {
            return when {
                // An empty field is accepted as no wage. It is checked before parsing because an
                // empty string would otherwise count as invalid.
                wageFrom.isEmpty() -> Observable.just(Effect.WageFromChanged(wageFrom = 0))
                (wageFrom.toIntOrNull() ?: 0) <= 0 -> Observable.error { FormError(listOf(ValidationError.InvalidWage)) }
                // Only positive numbers that fit in an Int get this far.
                wageFrom.toIntOrNull() != null -> Observable.just(Effect.WageFromChanged(wageFrom = wageFrom.toInt()))
                else -> Observable.error { FormError(listOf(ValidationError.InvalidWage)) }
            }
        }

        private fun vacancyDescriptionChanged(description: String): Observable<Effect> =
            Observable.just(Effect.VacancyDescriptionChanged(description = description))

        /**
         * This reads the club's adsFreeSlotsCount. vacancyPublish chooses free or paid from
         * State.adsFreeSlotsCount, which starts from it and drops with each free publish, so the
         * two values can differ.
         */
        private fun setTariffType(sportClub: SportClubEntity): AdTariffs {
            // A count of exactly 0 or any negative value selects Paid.
            return if (sportClub.adsFreeSlotsCount > 0) AdTariffs.Free else AdTariffs.Paid
        }

        /**
         * The effect arrives 600 ms after the click. Its follow-up wish VacancyCreate is then
         * handled with the State as it is at that time, so edits reduced during the delay are
         * included.
         */
        private fun vacancyCreateClick(): Observable<Effect> =
            Observable.timer(600, TimeUnit.MILLISECONDS).map { Effect.VacancyCreateClicked }

        /**
         * Same 600 ms two-step as for saving, ending in Wish.VacancyPublish.
         */
        private fun vacancyPublishClicked(): Observable<Effect> =
            Observable.timer(600, TimeUnit.MILLISECONDS).map { Effect.VacancyPublishClicked }

        /**
         * Validates the form first. If it is invalid, the stream fails with FormError and nothing
         * is sent. Otherwise it updates the existing vacancy or creates a new one. The Boolean in
         * the result is true for a create and false for an update, which is how callers tell the
         * two apart.
         */
        private fun vacancyCreateUpdate(state: State): Observable<Pair<VacancyEntity, Boolean>> {
            return checkForm(state = state).flatMapObservable { checked ->

                val (vacancyName, country, city, description) = checked
                val vacancyEntity = state.vacancyEntity
                // toInt truncates, so a slider value of 30.7 is sent as 30.
                val ageMax = state.ageRange.second.toInt()
                val ageMin = state.ageRange.first.toInt()
                val isForDisabledPeople = state.isForDisabledPeople
                val gender = state.gender
                val level = state.experienceLevel
                val salaryAmount = state.wageFrom
                // Tariff comes from the club entity held in State, not from
                // State.adsFreeSlotsCount.
                val isPaid = setTariffType(state.sportClub)

                // State.vacancyEntity is set either when editing starts or by AdStartCreated after
                // an earlier publish attempt, so either case leads to an update.
                if (vacancyEntity != null) {
                    // copy keeps the id and every field not listed here from the stored vacancy.
                    updateAdsUseCase.invoke(
                        vacancyEntity.copy(
                            ageMax = ageMax,
                            ageMin = ageMin,
                            gender = gender,
                            isForDisabledPeople = isForDisabledPeople,
                            level = level,
                            salaryAmount = salaryAmount,
                            tariff = isPaid,
                            text = description,
                            title = vacancyName,
                            country = country,
                            city = city
                        )
                    ).map { Pair(it, false) }.toObservable()
                } else {
                    // Arguments are positional, so their order must follow VacancyEntity's
                    // constructor. The fixed "" and false values fill fields the form does not
                    // edit. The actor's single idempotencyKey goes with every create request.
                    createAdsUseCase.invoke(
                        VacancyEntity(
                            "",
                            AdType.Vacancy,
                            ageMax,
                            ageMin,
                            "",
                            gender,
                            isForDisabledPeople,
                            false,
                            false,
                            false,
                            level,
                            "",
                            salaryAmount,
                            isPaid,
                            description,
                            vacancyName,
                            false,
                            country,
                            city
                        ),
                        idempotencyKey
                    ).map { Pair(it, true) }
                        .toObservable()
                }
            }
        }

        /**
         * Save without publishing. concat makes sure LoadingStarted is reduced before any result.
         * The reducer only clears isLoading for AdCreated and AdUpdate, so the saved entity is not
         * written back into State here.
         */
        private fun onlySaveVacancy(state: State): Observable<Effect> {
            return Observable.concat(
                Observable.just(Effect.LoadingStarted),
                vacancyCreateUpdate(state = state).map {
                    // A true flag means a new ad was created, which the news publisher reports as
                    // News.AdCreated.
                    if (it.second) Effect.AdCreated(vacancyEntity = it.first)
                    else {
                        Effect.AdUpdate(vacancyEntity = it.first)
                    }
                }
            )
        }

        /**
         * Creates or updates the ad, then publishes it. The free path is chosen when the in-memory
         * State.adsFreeSlotsCount is above 0. Each step is chained, so any failure stops the rest
         * and ends in ErrorOccurred.
         */
        private fun vacancyPublish(state: State): Observable<Effect> {

            return Observable.concat(
                Observable.just(Effect.LoadingStarted),
                vacancyCreateUpdate(state = state).flatMap {
                    // Under an update this entity already has its id; under a create it has the id
                    // returned by the server, which publishing needs.
                    val vacancyEntity = it.first
                    // Free path example: with a count of 2, the ad is published without a purchase
                    // token, 1 is saved through saveAdsFreeSlotsCount, and on AdPublished the
                    // reducer also lowers State to 1.
                    if (state.adsFreeSlotsCount > 0) {
                        // AdStartCreated comes first so the entity is stored even if publishing
                        // then fails.
                        Observable.concat(
                            Observable.just(Effect.AdStartCreated(vacancyEntity = vacancyEntity)),
                            publishAdsUseCase.invoke(vacancyEntity.id, "")
                                .andThen(saveAdsFreeSlotsCount.invoke(state.adsFreeSlotsCount - 1))
                                .andThen(Observable.just(Effect.AdPublished(vacancyEntity = vacancyEntity)))
                        )
                    } else {
                        // Paid path: buys the club's product. A null productId is passed as an
                        // empty string.
                        Observable.concat(
                            Observable.just(Effect.AdStartCreated(vacancyEntity = vacancyEntity)),
                            buyOneTimeItemUseCase.invoke(productId = state.sportClub.productId ?: "")
                                .flatMap { pair ->
                                    when (pair.first) {
                                        // On a successful purchase, the ad is published with the
                                        // purchase token, and only after that is the purchase
                                        // approved. The Single's Boolean then comes from the
                                        // approve call.
                                        BillingEvent.Ok -> {
                                            // The same token, or "" when none came back, is used
                                            // for both publish and approve.
                                            publishAdsUseCase.invoke(vacancyEntity.id, pair.second?.token ?: "")
                                                .andThen(approveOneTimeItemUseCase.invoke(pair.second?.token ?: ""))
                                        }
                                        // Each billing failure becomes its own error type. That
                                        // skips publishing, and the onError mapper then turns the
                                        // error into ErrorOccurred.
                                        BillingEvent.ErrorConnection -> Single.error(BillingConnectionError)
                                        BillingEvent.ErrorItem -> Single.error(BillingItemError)
                                        BillingEvent.UserCancel -> Single.error(BillingUserCancel)
                                        BillingEvent.Error -> Single.error(BillingError(pair.second?.token))
                                    }
                                }
                                .flatMapObservable { isApproved ->
                                    if (isApproved) {
                                        // Reported as published only when approval returned true.
                                        Observable.just(Effect.AdPublished(vacancyEntity = vacancyEntity))
                                    } else {
                                        // An unapproved purchase fails the stream after the ad was
                                        // already published with its token.
                                        Observable.error(BillingItemNotApprovedError)
                                    }
                                }
                        )
                    }
                }
            )
        }

        /**
         * Returns every missing field at once, not just the first. For example, an empty name and
         * a null city give [MissingName, MissingCity]. Single.create runs its body on
         * subscription, against the State captured when the wish was handled.
         */
        private fun checkForm(state: State): Single<CheckedForm> {
            return Single.create { emitter ->
                if (
                    state.vacancyName.isEmpty() ||
                    state.country == null ||
                    state.city == null ||
                    state.vacancyDescription.isEmpty()
                ) {
                    // Each check below adds its own error, so the list order is name, country,
                    // city, description.
                    val validationErrors = mutableListOf<ValidationError>()

                    if (state.vacancyName.isEmpty()) validationErrors.add(ValidationError.MissingName)
                    if (state.country == null) validationErrors.add(ValidationError.MissingCountry)
                    if (state.city == null) validationErrors.add(ValidationError.MissingCity)
                    if (state.vacancyDescription.isEmpty()) validationErrors.add(ValidationError.MissingDescription)

                    // Emitting is skipped if the subscriber has already disposed.
                    if (!emitter.isDisposed) emitter.onError(FormError(validationErrors))
                } else {
                    if (!emitter.isDisposed)
                        // The nested null checks above let country and city be used here as
                        // non-null values.
                        emitter.onSuccess(
                            CheckedForm(
                                name = state.vacancyName,
                                country = state.country,
                                city = state.city,
                                description = state.vacancyDescription
                            )
                        )
                }
            }
        }

        /**
         * Gives wishes with no State change a value, so the reducer and news publisher still run
         * for them.
         */
        private fun noEffect(): Observable<Effect> {
            return Observable.just(Effect.NoEffect)
        }

        /**
         * Any status other than ConnectionStatus.Connected maps to false.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase.invoke()
                .map { Effect.InternetConnectionStatus(isConnectToInternet = it == ConnectionStatus.Connected) }

        /**
         * Reads the stored free-slot count and replaces State.adsFreeSlotsCount with it through
         * the GetAdsFreeSlotsCount effect.
         */
        private fun getAdsFreeSlotsCountFromSP(): Observable<Effect> =
            getAdsFreeSlotsCount.invoke().toObservable().map { Effect.GetAdsFreeSlotsCount(count = it) }

    }

    // A pure function of State and Effect. The when covers every Effect subclass, so adding an
    // effect forces a branch here.
    object CreateAdsReducer : Reducer<State, Effect> {
        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {
                // NoEffect and the two click effects leave State as it is; the click effects
                // matter only to the post-processor.
                Effect.NoEffect -> state
                Effect.VacancyCreateClicked -> state
                Effect.VacancyPublishClicked -> state
                is Effect.GetAdsFreeSlotsCount -> state.copy(adsFreeSlotsCount = effect.count)
                is Effect.VacancyNameChanged -> state.copy(vacancyName = effect.name)
                is Effect.GenderSelected -> state.copy(
                    gender = effect.gender,
                    genderSelectionVisible = false
                )
                is Effect.GendersShown -> state.copy(genderSelectionVisible = true)
                is Effect.GendersHided -> state.copy(genderSelectionVisible = false)
                is Effect.CountryChanged -> state.copy(
                    country = effect.country,
                    city = null,
                    isSelectCountryFirstError = false
                )
                is Effect.CityChanged -> state.copy(city = effect.city)
                is Effect.SelectCountryFirst -> state.copy(isSelectCountryFirstError = true)
                is Effect.AgeRangeChanged -> state.copy(ageRange = effect.ageRange)
                is Effect.SportsmenLevelSelected -> state.copy(
                    experienceLevel = effect.experienceLevel,
                    sportsmenLevelSelectionVisible = false
                )
                is Effect.SportsmenLevelShown -> state.copy(sportsmenLevelSelectionVisible = true)
                is Effect.SportsmenLevelHided -> state.copy(sportsmenLevelSelectionVisible = false)
                is Effect.DisabilityChanged -> state.copy(isForDisabledPeople = effect.isDisability)
                is Effect.WageFromChanged -> state.copy(wageFrom = effect.wageFrom)
                is Effect.VacancyDescriptionChanged -> state.copy(vacancyDescription = effect.description)
                is Effect.LoadingStarted -> state.copy(isLoading = true)
                is Effect.AdCreated -> state.copy(isLoading = false)
                is Effect.AdUpdate -> state.copy(isLoading = false)
                is Effect.AdPublished -> state.copy(adsFreeSlotsCount = state.adsFreeSlotsCount - 1, isLoading = false)
                is Effect.AdStartCreated -> state.copy(vacancyEntity = effect.vacancyEntity)
                is Effect.ErrorCleared -> state.copy(isLoading = false, error = null)
                is Effect.ErrorOccurred -> state.copy(error = effect.error, isLoading = false)
                is Effect.InternetConnectionStatus -> state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
        }
    }

    // Runs once when the feature starts, loading connection status before any user action. The
    // free-slot count is the club's, from the server.
    object Bootstrapper : () -> Observable<Wish> {
        /**
         * Sends one wish, so the connection status is known before the first user action.
         */
        override fun invoke(): Observable<Wish> =
            Observable.fromArray(Wish.GetInternetConnectionStatus)
    }

    // Links each delayed click effect to the wish that does the work, so the second step is always
    // taken after the first has been reduced. Every other effect returns null and sends nothing.
    class CreateAdsPostProcessor : PostProcessor<Wish, Effect, State> {
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? {
            return when (effect) {
                is Effect.VacancyCreateClicked -> Wish.VacancyCreate
                is Effect.VacancyPublishClicked -> Wish.VacancyPublish
                else -> null
            }
        }
    }

    // Wish checks come before effect checks. A navigation wish therefore produces its news
    // whatever effect it led to, and only results of save or publish reach the when below.
    object CreateAdsNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? {

            // NavigateBack always results in NoEffect, so the back news depends on the wish alone.
            if (wish is Wish.NavigateBack) return News.BackClicked

            if (wish is Wish.ChooseCountry) {
                return News.ChooseCountryClicked
            }

            // Returns null when the form has no country, so no city picker opens. The actor
            // decides on SelectCountryFirst from the form's country as well.
            if (wish is Wish.ChooseCity) {
                // Uses the State after the reducer has handled the effect of this wish, which for
                // ChooseCity leaves country unchanged.
                return state.country?.let {
                    News.ChooseCityClicked(country = it)
                }
            }

            // AdStartCreated produces no news; only a finished save, update or publish does. An
            // error in publishing stops the stream before AdPublished, so no AdPublished news
            // follows.
            return when (effect) {
                is Effect.AdCreated -> News.AdCreated(adId = effect.vacancyEntity.id)

                is Effect.AdUpdate -> News.AdUpdate(adId = effect.vacancyEntity.id)

                is Effect.AdPublished -> News.AdPublished(adId = effect.vacancyEntity.id)

                else -> null
            }
        }
    }
}
