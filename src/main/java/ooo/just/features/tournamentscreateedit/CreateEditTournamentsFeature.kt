/*
 * Drives the screen for creating, editing and publishing a tournament as an MVICore feature. UI
 * wishes pass unchanged to CreateAdsActor, which turns each wish into a stream of effects.
 * CreateAdsReducer folds those effects into an immutable State. CreateAdsPostProcessor turns the
 * two delayed click effects into the wishes that actually save, and CreateAdsNewsPublisher emits
 * one-off News for navigation and finished saves. Form fields live in State as raw strings and are
 * validated by checkForm only when saving. Publishing first saves the tournament, then either
 * spends a free slot or runs a one-time purchase before calling the publish use case.
 */
package ooo.just.features.tournamentscreateedit

import android.data.timeFormat
import android.data.zoneDateFormat
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.BaseFeature
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import ooo.just.common.error.ErrorParser
import ooo.just.common.platform.form.FormError
import ooo.just.common.utilits.getCurrentOffsetDateTime
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.RangeDate
import ooo.just.domain.common.TournamentStatus
import ooo.just.domain.common.ads.AdTariffs
import ooo.just.domain.common.billing.BillingEvent
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.errors.BillingConnectionError
import ooo.just.domain.errors.BillingError
import ooo.just.domain.errors.BillingItemError
import ooo.just.domain.errors.BillingItemNotApprovedError
import ooo.just.domain.errors.BillingUserCancel
import ooo.just.domain.usecases.billing.ApproveOneTimeItemUseCase
import ooo.just.domain.usecases.billing.BuyOneTimeItemUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.domain.usecases.tournaments.CreateTournamentUseCase
import ooo.just.domain.usecases.tournaments.GetTournamentsFreeSlotsCount
import ooo.just.domain.usecases.tournaments.PublishTournamentUseCase
import ooo.just.domain.usecases.tournaments.SaveTournamentsFreeSlotsCount
import ooo.just.domain.usecases.tournaments.UpdateTournamentUseCase
import ooo.just.features.tournamentscreateedit.CreateEditTournamentsFeature.Effect
import ooo.just.features.tournamentscreateedit.CreateEditTournamentsFeature.News
import ooo.just.features.tournamentscreateedit.CreateEditTournamentsFeature.State
import ooo.just.features.tournamentscreateedit.CreateEditTournamentsFeature.Wish

/**
 * Wires the bootstrapper, actor, reducer, post processor and news publisher into one BaseFeature.
 * wishToAction is the identity, so Wish also serves as the action type, and wishes returned by the
 * post processor re-enter the actor just like UI wishes. The caller supplies initialState, and a
 * null tournament in it means create mode.
 */
class CreateEditTournamentsFeature(
    initialState: State,
    createTournamentUseCase: CreateTournamentUseCase,
    publishTournamentUseCase: PublishTournamentUseCase,
    updateTournamentUseCase: UpdateTournamentUseCase,
    getTournamentsFreeSlotsCount: GetTournamentsFreeSlotsCount,
    saveTournamentsFreeSlotsCount: SaveTournamentsFreeSlotsCount,
    buyOneTimeItemUseCase: BuyOneTimeItemUseCase,
    approveOneTimeItemUseCase: ApproveOneTimeItemUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<
    Wish,
    Wish,
    Effect,
    State,
    News>(
    initialState = initialState,
    bootstrapper = Bootstrapper,
    wishToAction = { wish -> wish },
    actor = CreateAdsActor(
        createTournamentUseCase,
        publishTournamentUseCase,
        updateTournamentUseCase,
        getTournamentsFreeSlotsCount,
        saveTournamentsFreeSlotsCount,
        buyOneTimeItemUseCase,
        approveOneTimeItemUseCase,
        getInternetConnectionStatusUseCase
    ),
    reducer = CreateAdsReducer,
    postProcessor = CreateAdsPostProcessor(),
    newsPublisher = CreateAdsNewsPublisher
) {

    // Holds the user intents plus two internal ones. Choose and Hide wishes only toggle picker
    // flags, while Select and Change wishes carry a new value. The two Clicked wishes start a 600
    // ms delay, and the post processor answers that delay's effect with TournamentCreate or
    // TournamentPublish, which do the saving.
    sealed class Wish {
        object NavigateBack : Wish()
        class TournamentNameChanged(
            val name: String
        ) : Wish()

        class SelectTournamentStatus(
            val tournamentStatus: TournamentStatus
        ) : Wish()

        /**
         * Only flips tournamentStatusSelectionVisible; picking a status through
         * SelectTournamentStatus also closes the picker.
         */
        object ChooseTournamentStatus : Wish()
        object HideTournamentStatus : Wish()
        class ChangeCountry(
            val country: CountryEntity
        ) : Wish()

        class ChangeCity(
            val city: CityEntity
        ) : Wish()

        object ChooseCountry : Wish()
        object ChooseCity : Wish()
        class ChangeMinAge(
            val minAge: String
        ) : Wish()

        class ChangeMinCountInTeam(
            val minCountInTeam: String
        ) : Wish()

        class SelectSportsmenLevel(
            val experienceLevel: ExperienceLevel
        ) : Wish()

        object ChooseSportsmenLevel : Wish()
        object HideSportsmenLevel : Wish()
        /**
         * rangeDate chooses which of the two date pickers opens, and the reducer raises only that
         * picker's flag.
         */
        class ChooseDates(
            val rangeDate: RangeDate
        ) : Wish()

        object HideDates : Wish()

        /**
         * Carries both picked days; the actor merges them with State.timeStart before storing them
         * as ISO offset date-time strings.
         */
        class SelectDates(
            val dates: Pair<Date, Date>
        ) : Wish()

        object ChooseTimeStart : Wish()
        object HideTimeStart : Wish()
        /**
         * Expected as "HH:mm". A value without a colon leaves the stored dates' own time of day
         * untouched.
         */
        class SelectTimeStart(
            val timeStart: String
        ) : Wish()

        class ChangeDisability(
            val isDisability: Boolean
        ) : Wish()

        /**
         * Raw text from the prize field. The actor stores it only when it is a positive integer
         * string, and empty input becomes "0".
         */
        class WageFromChanged(
            val prize: String
        ) : Wish()

        class TournamentDescriptionChanged(
            val description: String
        ) : Wish()

        /**
         * Bootstrapper does not send this wish. When it is dispatched, it replaces
         * State.tournamentsFreeSlotsCount with the count returned by GetTournamentsFreeSlotsCount.
         */
        object GetAdsFreeSlotsCount : Wish()
        object GetInternetConnectionStatus : Wish()
        object TournamentCreateClicked : Wish()
        object TournamentPublishClicked : Wish()
        object TournamentCreate : Wish()
        object TournamentPublish : Wish()
    }

    // Results of the actor, each applied by CreateAdsReducer; several also feed
    // CreateAdsPostProcessor or CreateAdsNewsPublisher. Effects that carry dates hold ISO offset
    // date-time strings, not Date objects.
    sealed class Effect {
        class GetTournamentsFreeSlotsCount(
            val count: Int
        ) : Effect()

        class InternetConnectionStatus(
            val isConnectToInternet: Boolean
        ) : Effect()

        class TournamentNameChanged(
            val name: String
        ) : Effect()

        class TournamentStatusSelected(
            val tournamentStatus: TournamentStatus
        ) : Effect()

        object TournamentStatusShown : Effect()
        object TournamentStatusHided : Effect()
        class CountryChanged(
            val country: CountryEntity
        ) : Effect()

        class CityChanged(
            val city: CityEntity
        ) : Effect()

        object SelectCountryFirst : Effect()
        class MinAgeChanged(
            val minAge: String
        ) : Effect()

        class MinCountInTeamChanged(
            val minCountInTeam: String
        ) : Effect()

        class SportsmenLevelSelected(
            val experienceLevel: ExperienceLevel
        ) : Effect()

        object SportsmenLevelShown : Effect()
        object SportsmenLevelHided : Effect()
        class DatesShown(
            val rangeDate: RangeDate
        ) : Effect()

        object DatesHided : Effect()

        /**
         * Both strings are empty when either picked date was null; otherwise they are
         * OffsetDateTime text produced by convertDateToIso.
         */
        class DatesSelected(
            val dates: Pair<String, String>
        ) : Effect()

        object TimeStartShown : Effect()
        object TimeStartHided : Effect()
        /**
         * dates is the stored pair re-stamped with the new time, or the pair passed through
         * unchanged while no dates are set.
         */
        class TimeStartSelected(
            val dates: Pair<String, String>,
            val timeStart: String
        ) : Effect()

        class DisabilityChanged(
            val isDisability: Boolean
        ) : Effect()

        class WageFromChanged(
            val prize: String
        ) : Effect()

        class TournamentDescriptionChanged(
            val description: String
        ) : Effect()

        /**
         * Always the first effect of a save or publish. It sets isLoading until a result or error
         * effect clears it.
         */
        object LoadingStarted : Effect()
        class TournamentCreated(
            val tournamentEntity: TournamentEntity
        ) : Effect()

        /**
         * Result of the edit branch of a save; the news publisher forwards only the entity id.
         */
        class TournamentUpdate(
            val tournamentEntity: TournamentEntity
        ) : Effect()

        object TournamentPublishClicked : Effect()
        object TournamentCreateClicked : Effect()
        /**
         * Produced by both publish paths after the publish call succeeds, and on the paid path
         * only after the purchase is approved.
         */
        class TournamentPublished(
            val tournamentEntity: TournamentEntity
        ) : Effect()

        /**
         * Emitted on the publish path only, once the save has succeeded; the reducer stores this
         * entity in State.tournament.
         */
        class TournamentStartCreated(
            val tournamentEntity: TournamentEntity
        ) : Effect()

        /**
         * Holds whatever ErrorParser.parseError returned for the failure, which need not be the
         * original throwable.
         */
        class ErrorOccurred(
            val error: Throwable
        ) : Effect()

        object ErrorCleared : Effect()
        /**
         * Lets wishes that matter only to the news publisher (NavigateBack, ChooseCountry, and
         * ChooseCity with a country) still produce an effect, since MVICore publishes news per
         * effect.
         */
        object NoEffect : Effect()
    }

    // Default parameters are evaluated left to right, so later defaults read earlier ones. With an
    // existing tournament the form is prefilled from it; otherwise country and city fall back to
    // the user's and text fields start empty. isSelectCountryFirstError starts true exactly when
    // the resolved country is null. tournamentStatus is Offline only when tournament.isOnline is
    // false, so create mode starts as Online. minAge and minCountInTeam stay strings until
    // tournamentCreateUpdate converts them with toInt.
    data class State(
        val user: UserEntity,
        val tournament: TournamentEntity?,
        val tournamentsFreeSlotsCount: Int = user.tournamentsFreeSlotsCount,
        val tournamentName: String = tournament?.title ?: EMPTY,
        val tournamentStatus: TournamentStatus = if (tournament?.isOnline == false) TournamentStatus.Offline else TournamentStatus.Online,
        val tournamentStatusSelectionVisible: Boolean = false,
        val country: CountryEntity? = tournament?.country ?: user.country,
        val city: CityEntity? = tournament?.city ?: user.city,
        val minAge: String = tournament?.ageMin?.toString() ?: EMPTY,
        val minCountInTeam: String = tournament?.teamPlayersCount?.toString() ?: EMPTY,
        val isSelectCountryFirstError: Boolean = country == null,
        val experienceLevel: ExperienceLevel = tournament?.level ?: ExperienceLevel.Any,
        val sportsmenLevelSelectionVisible: Boolean = false,
        val datesTimes: Pair<String, String> = if (tournament != null &&
            tournament.startDateTime != null &&
            tournament.endDateTime != null
        ) {
            (getCurrentOffsetDateTime(tournament.startDateTime)?.toString() ?: EMPTY) to
                    (getCurrentOffsetDateTime(tournament.endDateTime)?.toString() ?: EMPTY)
        } else {
            // With no saved start and end, both strings stay empty, so checkForm reports
            // MissingDateStart and MissingDateEnd until a range is picked.
            EMPTY to EMPTY
        },
        val dateStartSelectionVisible: Boolean = false,
        val dateEndSelectionVisible: Boolean = false,
        val timeStart: String = tournament?.startDateTime?.let { getCurrentOffsetDateTime(it) }
            ?.format(timeFormat) ?: "12:00",
        val timeStartSelectionVisible: Boolean = false,
        val isForDisabledPeople: Boolean = tournament?.isForDisabledPeople ?: false,
        val tournamentDescription: String = tournament?.text ?: EMPTY,
        val prize: String = tournament?.prize ?: "0",
        val isConnectToInternet: Boolean = true,
        val isLoading: Boolean = false,
        val error: Throwable? = null
    )

    // On start, loads the connection status. The free-slot count stays the user's, from the
    // server.
    object Bootstrapper : () -> Observable<Wish> {
        // Emits a single wish at subscription. Its InternetConnectionStatus effect sets
        // isConnectToInternet, which otherwise keeps its default of true.
        override fun invoke() = Observable.fromArray<Wish>(
            Wish.GetInternetConnectionStatus
        )
    }

    // Maps each wish to an Observable of effects. Plain edits become a single Observable.just,
    // while saving, publishing and lookups call the injected use cases. Every returned stream
    // passes through the shared error mapping in invoke and is observed on the Android main
    // thread.
    class CreateAdsActor(
        private val createTournamentUseCase: CreateTournamentUseCase,
        private val publishTournamentUseCase: PublishTournamentUseCase,
        private val updateTournamentUseCase: UpdateTournamentUseCase,
        private val getTournamentsFreeSlotsCount: GetTournamentsFreeSlotsCount,
        private val saveTournamentsFreeSlotsCount: SaveTournamentsFreeSlotsCount,
        private val buyOneTimeItemUseCase: BuyOneTimeItemUseCase,
        private val approveOneTimeItemUseCase: ApproveOneTimeItemUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : Actor<State, Wish, Effect> {

        /**
         * Generated once per actor instance, so every create request made by this feature instance
         * sends the same key. That includes a repeated Save and a retry after a failed publish.
         */
        private val idempotencyKey = UUID.randomUUID().toString()

        /**
         * Dispatches on the wish and reads the current state only where a decision or a stored
         * value is needed: ChooseCity, SelectDates, SelectTimeStart, TournamentCreate and
         * TournamentPublish. A failure anywhere in the chosen stream reaches the lambda below,
         * which turns it into ErrorOccurred; Effect.ErrorCleared is passed to the onError helper
         * as well.
         */
        override fun invoke(
            state: State,
            wish: Wish
        ) = when (wish) {
            is Wish.TournamentNameChanged -> tournamentNameChanged(wish.name)
            is Wish.SelectTournamentStatus -> onlineStatusSelected(wish.tournamentStatus)
            Wish.ChooseTournamentStatus -> chooseTournamentStatus()
            Wish.HideTournamentStatus -> hideTournamentStatus()
            is Wish.ChangeCountry -> changedCountry(wish.country)
            is Wish.ChangeCity -> changedCity(wish.city)
            // Emits NoEffect; the navigation itself is the ChooseCountryClicked news, which the
            // publisher derives from the wish.
            Wish.ChooseCountry -> noEffect()
            // Without a country, the reducer raises isSelectCountryFirstError and the publisher
            // sends no news. With a country, NoEffect lets ChooseCityClicked carry that country to
            // the host.
            Wish.ChooseCity -> if (state.country != null) noEffect() else selectCountryFirst()
            is Wish.ChangeMinAge -> changeAgeRanges(wish.minAge)
            is Wish.ChangeMinCountInTeam -> changeMinCountInTeam(wish.minCountInTeam)
            is Wish.SelectSportsmenLevel -> sportsmenLevelSelected(wish.experienceLevel)
            Wish.ChooseSportsmenLevel -> chooseSportsmenLevel()
            Wish.HideSportsmenLevel -> hideSportsmenLevel()
            is Wish.ChooseDates -> chooseDates(wish.rangeDate)
            Wish.HideDates -> hideDates()
            is Wish.SelectDates -> changeDates(wish.dates, state.timeStart)
            Wish.ChooseTimeStart -> chooseTimeStart()
            Wish.HideTimeStart -> hideTimeStart()
            is Wish.SelectTimeStart -> changeTimeStart(state.datesTimes, wish.timeStart)
            is Wish.ChangeDisability -> changeDisability(wish.isDisability)
            is Wish.WageFromChanged -> changeWageFrom(wish.prize)
            is Wish.TournamentDescriptionChanged -> tournamentDescriptionChanged(wish.description)
            // Replaces the slot count in State with the one read by GetTournamentsFreeSlotsCount.
            Wish.GetAdsFreeSlotsCount -> getAdsFreeSlotsCountFromSP()
            Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            // The click only schedules a delayed effect. Saving starts when the post processor
            // feeds TournamentCreate back, and it uses the State current at that moment, so edits
            // made during the delay are included.
            Wish.TournamentCreateClicked -> tournamentCreateClick()
            Wish.TournamentPublishClicked -> tournamentPublishClicked()
            Wish.TournamentCreate -> onlySaveTournament(state)
            // Both save wishes read the whole State. Validation happens inside, so invalid input
            // ends as a FormError instead of a request.
            Wish.TournamentPublish -> tournamentPublish(state)
            // NoEffect exists here so the news publisher can emit BackClicked.
            Wish.NavigateBack -> noEffect()
        }.onError(
            clearErrorEffect = Effect.ErrorCleared
        ) { error ->
            val errorMsg = ErrorParser.parseError(error)

            // FormError from validation is not recorded; every other failure is recorded with the
            // parsed error.
            if (error !is FormError) {
                FirebaseCrashlyticsManager.recordException(errorMsg)
            }

            // The parsed error, not the raw one, ends up in State.error. The observeOn that
            // follows moves delivery to the main thread whatever scheduler the use cases emitted
            // on.
            Effect.ErrorOccurred(errorMsg)
        }.observeOn(AndroidSchedulers.mainThread())

        private fun tournamentNameChanged(name: String): Observable<Effect> =
            Observable.just(Effect.TournamentNameChanged(name))

        private fun onlineStatusSelected(
            tournamentStatus: TournamentStatus
        ): Observable<Effect> = Observable.just(Effect.TournamentStatusSelected(tournamentStatus))

        private fun chooseTournamentStatus(): Observable<Effect> =
            Observable.just(Effect.TournamentStatusShown)

        private fun hideTournamentStatus(): Observable<Effect> =
            Observable.just(Effect.TournamentStatusHided)

        private fun selectCountryFirst(): Observable<Effect> = Observable.just(Effect.SelectCountryFirst)

        private fun changedCity(city: CityEntity): Observable<Effect> =
            Observable.just(Effect.CityChanged(city))

        private fun changedCountry(country: CountryEntity): Observable<Effect> =
            Observable.just(Effect.CountryChanged(country))

        private fun changeAgeRanges(minAge: String): Observable<Effect> =
            Observable.just(Effect.MinAgeChanged(minAge))

        private fun changeMinCountInTeam(
            minCountInTeam: String
        ): Observable<Effect> = Observable.just(Effect.MinCountInTeamChanged(minCountInTeam))

        private fun sportsmenLevelSelected(
            experienceLevel: ExperienceLevel
        ): Observable<Effect> = Observable.just(Effect.SportsmenLevelSelected(experienceLevel))

        private fun chooseSportsmenLevel(): Observable<Effect> = Observable.just(Effect.SportsmenLevelShown)

        private fun hideSportsmenLevel(): Observable<Effect> = Observable.just(Effect.SportsmenLevelHided)

        /**
         * Only raises the flag of the requested picker; the chosen days arrive later through
         * SelectDates.
         */
        private fun chooseDates(rangeDate: RangeDate): Observable<Effect> =
            Observable.just(Effect.DatesShown(rangeDate))

        private fun hideDates(): Observable<Effect> = Observable.just(Effect.DatesHided)

        // Applies the "HH:mm" time to both dates and returns them as ISO offset date-time strings
        private fun convertDateToIso(
            dates: Pair<Date?, Date?>,
            time: String
        ): Pair<String, String> {
            // A missing date on either side yields the empty pair, which checkForm treats as not
            // chosen.
            return if (dates.first == null || dates.second == null) {
                EMPTY to EMPTY
            } else {
                // Splits "HH:mm" around the first colon, so "09:30" gives 9 to 30. A string with
                // no colon gives null, and the Calendar then keeps the time of day already in the
                // Date.
                val startTime = if (time.contains(":")) {
                    time.substringBefore(":").toInt() to time.substringAfter(":").toInt()
                } else {
                    null
                }

                // The Calendar and the conversion both use the device default zone, so the stamped
                // hour is local wall time.
                val zoneId = ZoneId.systemDefault()
                // A single Calendar is reused for start and end. Each date is assigned before its
                // own hour and minute are set.
                val instance = Calendar.getInstance(TimeZone.getDefault())
                    .apply { this.time = dates.first!! }

                if (startTime != null) {
                    // Only hour and minute change, so the seconds and milliseconds of the incoming
                    // Date carry into the string.
                    instance[Calendar.HOUR_OF_DAY] = startTime.first
                    instance[Calendar.MINUTE] = startTime.second
                }

                val zoneDateTime = LocalDateTime.ofInstant(instance.toInstant(), zoneId)
                // The offset is looked up for this local date-time rather than once for both
                // dates, so dates on either side of a daylight-saving change each get their own
                // offset. For example, 09:30 local in a UTC+3 zone prints with a time part of
                // T09:30+03:00.
                val offset = zoneId.rules.getOffset(zoneDateTime)

                val startDateString = OffsetDateTime.of(zoneDateTime, offset).toString()

                // Reassigning time replaces the start's values, so the end gets the same hour and
                // minute stamped again below.
                instance.time = dates.second!!
                if (startTime != null) {
                    instance[Calendar.HOUR_OF_DAY] = startTime.first
                    instance[Calendar.MINUTE] = startTime.second
                }

                val endDateTime = LocalDateTime.ofInstant(instance.toInstant(), zoneId)
                val endDateString = OffsetDateTime.of(
                    endDateTime,
                    zoneId.rules.getOffset(endDateTime)
                ).toString()

                startDateString to endDateString
            }
        }

        /**
         * Uses the time already in State, so a time picked before the dates is applied to them
         * here.
         */
        private fun changeDates(dates: Pair<Date, Date>, time: String): Observable<Effect> =
            Observable.just(Effect.DatesSelected(convertDateToIso(dates, time)))

        private fun chooseTimeStart(): Observable<Effect> = Observable.just(Effect.TimeStartShown)

        private fun hideTimeStart(): Observable<Effect> = Observable.just(Effect.TimeStartHided)

        /**
         * Re-stamps dates that were already chosen with the new time. The stored ISO strings are
         * parsed back into Date with zoneDateFormat and passed through convertDateToIso. If either
         * string is empty, the pair passes through unchanged and only timeStart changes;
         * changeDates applies that time once dates are picked.
         */
        private fun changeTimeStart(
            dates: Pair<String, String>,
            time: String
        ): Observable<Effect> = Observable.just(
            Effect.TimeStartSelected(
                if (dates.first.isNotEmpty() && dates.second.isNotEmpty()) {
                    convertDateToIso(
                        zoneDateFormat.parse(dates.first) to zoneDateFormat.parse(dates.second),
                        time
                    )
                } else {
                    dates
                },
                time
            )
        )

        private fun changeDisability(isDisability: Boolean): Observable<Effect> =
            Observable.just(Effect.DisabilityChanged(isDisability))

        /**
         * Empty text stores "0". Anything that is not a positive Int, such as "abc", "0" or "-5",
         * fails with FormError(InvalidWage) and leaves State.prize unchanged. Input like "150" is
         * stored exactly as typed.
         */
        private fun changeWageFrom(prize: String): Observable<Effect> = when {
            prize.isEmpty() -> Observable.just(Effect.WageFromChanged("0"))

            (prize.toIntOrNull() ?: 0) <= 0 -> Observable.error<Effect> {
                FormError(listOf(ValidationError.InvalidWage))
            }
            else -> {
                if (prize.toIntOrNull() != null) {
                    Observable.just(Effect.WageFromChanged(prize))
                } else {
                    Observable.error {
                        FormError(listOf(ValidationError.InvalidWage))
                    }
                }
            }
        }

        private fun tournamentDescriptionChanged(description: String): Observable<Effect> =
            Observable.just(Effect.TournamentDescriptionChanged(description))

        /**
         * Reads the count on the user entity, not State.tournamentsFreeSlotsCount. Since no effect
         * replaces State.user, Free versus Paid follows the value the feature was started with.
         */
        private fun setTariffType(user: UserEntity) = when {
            user.tournamentsFreeSlotsCount > 0 -> AdTariffs.Free
            else -> AdTariffs.Paid
        }

        /**
         * Emits TournamentCreateClicked after 600 ms on RxJava's default timer scheduler. The
         * reducer leaves State as it is, and the post processor answers with
         * Wish.TournamentCreate.
         */
        private fun tournamentCreateClick(): Observable<Effect> =
            Observable.timer(600L, TimeUnit.MILLISECONDS).map {
                Effect.TournamentCreateClicked
            }

        /**
         * Same delay as the create click; the post processor answers this effect with
         * Wish.TournamentPublish.
         */
        private fun tournamentPublishClicked(): Observable<Effect> =
            Observable.timer(600L, TimeUnit.MILLISECONDS).map {
                Effect.TournamentPublishClicked
            }

        /**
         * Validates first, then updates the existing tournament or creates a new one. The Boolean
         * in the pair is true only for a create, and callers use it to pick the effect. minAge and
         * minCountInTeam are converted with toInt here, because checkForm only checks them for
         * emptiness.
         */
        private fun tournamentCreateUpdate(
            state: State
        ): Observable<Pair<TournamentEntity, Boolean>> {
            return checkForm(state).flatMapObservable { form ->
                when {
                    // Edit mode: copy keeps every field not listed, including the id, and
                    // overwrites the editable ones from State and the checked form.
                    state.tournament != null -> {
                        updateTournamentUseCase(
                            state.tournament.copy(
                                ageMin = state.minAge.toInt(),
                                teamPlayersCount = state.minCountInTeam.toInt(),
                                isForDisabledPeople = state.isForDisabledPeople,
                                isOnline = state.tournamentStatus == TournamentStatus.Online,
                                level = state.experienceLevel,
                                tariff = setTariffType(state.user),
                                startDateTime = form.dateStart,
                                endDateTime = form.dateEnd,
                                text = form.description,
                                title = form.name,
                                country = form.country,
                                city = form.city,
                                discipline = state.tournament.discipline,
                                prize = state.prize
                            )
                        ).map { Pair(it, false) }.toObservable()
                    }
                    else -> {
                        // Create mode: builds the entity positionally, with empty strings and
                        // false for the fields the form does not edit, the user's discipline, and
                        // the actor's idempotency key.
                        createTournamentUseCase(
                            TournamentEntity(
                                EMPTY,
                                state.minAge.toInt(),
                                EMPTY,
                                state.isForDisabledPeople,
                                false,
                                state.tournamentStatus == TournamentStatus.Online,
                                false,
                                false,
                                state.prize,
                                EMPTY,
                                state.experienceLevel,
                                setTariffType(state.user),
                                state.minCountInTeam.toInt(),
                                state.datesTimes.first,
                                state.datesTimes.second,
                                form.description,
                                form.name,
                                false,
                                EMPTY,
                                form.country,
                                form.city,
                                state.user.discipline
                            ),
                            idempotencyKey
                        ).map { Pair(it, true) }.toObservable()
                    }
                }
            }
        }

        /**
         * Save without publishing: LoadingStarted comes first, then TournamentCreated or
         * TournamentUpdate depending on the branch taken. The reducer clears isLoading for both,
         * and the news publisher forwards the entity id.
         */
        private fun onlySaveTournament(state: State): Observable<Effect> {
            return Observable.concat(
                Observable.just(Effect.LoadingStarted),
                tournamentCreateUpdate(state).map {
                    when (it.second) {
                        true -> Effect.TournamentCreated(it.first)
                        else -> Effect.TournamentUpdate(it.first)
                    }
                }
            )
        }

        /**
         * Saves, then publishes, choosing the path by State.tournamentsFreeSlotsCount when
         * TournamentPublish runs. With a free slot it publishes with an empty token, stores the
         * count minus one, then emits TournamentPublished. Otherwise it buys the product in
         * user.tournamentsProductId and publishes with the purchase token.
         */
        private fun tournamentPublish(state: State): Observable<Effect> {
            return Observable.concat(
                Observable.just(Effect.LoadingStarted),
                tournamentCreateUpdate(state)
                    .flatMap { tournament ->
                        if (state.tournamentsFreeSlotsCount > 0) {
                            // TournamentStartCreated goes out before any publish call, so the
                            // reducer stores the saved tournament in state.tournament. If
                            // publishing or billing then fails, the next attempt goes through the
                            // update branch of tournamentCreateUpdate rather than creating a second
                            // tournament.
                            Observable.concat<Effect>(
                                Observable.just(Effect.TournamentStartCreated(tournament.first)),
                                publishTournamentUseCase.invoke(
                                    id = tournament.first.id,
                                    token = EMPTY
                                ).andThen(
                                    saveTournamentsFreeSlotsCount(
                                        state.tournamentsFreeSlotsCount - 1
                                    )
                                ).andThen(
                                    Observable.just(Effect.TournamentPublished(tournament.first))
                                )
                            )
                        } else {
                            // Paid path: only BillingEvent.Ok reaches the publish call. Every
                            // other billing event becomes its own error type, which the shared
                            // handler turns into ErrorOccurred.
                            Observable.concat<Effect>(
                                Observable.just(Effect.TournamentStartCreated(tournament.first)),
                                buyOneTimeItemUseCase.invoke(state.user.tournamentsProductId)
                                    .flatMap { pair ->
                                        when (pair.first) {
                                            BillingEvent.Ok -> {
                                                // The purchase is approved only after publishing
                                                // completes, and the token falls back to an empty
                                                // string when no purchase data came back. The
                                                // Boolean from the approval then decides between
                                                // TournamentPublished and
                                                // BillingItemNotApprovedError.
                                                publishTournamentUseCase(
                                                    id = tournament.first.id,
                                                    token = pair.second?.token ?: EMPTY
                                                ).andThen(
                                                    approveOneTimeItemUseCase(
                                                        token = pair.second?.token ?: EMPTY
                                                    )
                                                )
                                            }
                                            // pair.second may be null, so the token handed to
                                            // BillingError may be null too.
                                            BillingEvent.Error -> {
                                                Single.error(BillingError(pair.second?.token))
                                            }
                                            BillingEvent.ErrorConnection -> {
                                                Single.error(BillingConnectionError)
                                            }
                                            BillingEvent.ErrorItem -> Single.error(BillingItemError)
                                            BillingEvent.UserCancel -> Single.error(BillingUserCancel)
                                        }
                                    }
                                    .flatMapObservable { isApproved ->
                                        when (isApproved) {
                                            true -> {
                                                Observable.just<Effect>(
                                                    Effect.TournamentPublished(tournament.first)
                                                )
                                            }
                                            else -> {
                                                Observable.error(BillingItemNotApprovedError)
                                            }
                                        }
                                    }
                            )
                        }
                    }
            )
        }

        /**
         * Wraps validation in a Single so it can head the save chain. When any required field is
         * missing, it collects every missing one, not just the first, into one FormError. For
         * example, an empty name and no city, with everything else filled, fails with MissingName
         * and MissingCity. The emitter is checked for disposal before each signal.
         */
        private fun checkForm(state: State): Single<CheckedForm> {
            return Single.create { emitter ->
                when {
                    state.tournamentName.isEmpty() || state.tournamentDescription.isEmpty() ||
                            state.country == null || state.city == null ||
                            state.minAge.isEmpty() || state.minCountInTeam.isEmpty() ||
                            state.datesTimes.first.isEmpty() || state.datesTimes.second.isEmpty() -> {
                        val errors = mutableListOf<ValidationError>()

                        if (state.tournamentName.isEmpty()) {
                            errors += ValidationError.MissingName
                        }

                        if (state.tournamentDescription.isEmpty()) {
                            errors += ValidationError.MissingDescription
                        }

                        if (state.country == null) {
                            errors += ValidationError.MissingCountry
                        }

                        if (state.city == null) {
                            errors += ValidationError.MissingCity
                        }

                        if (state.minAge.isEmpty()) {
                            errors += ValidationError.MissingMinAge
                        }

                        if (state.minCountInTeam.isEmpty()) {
                            errors += ValidationError.MissingMinCountInTeam
                        }

                        if (state.datesTimes.first.isEmpty()) {
                            errors += ValidationError.MissingDateStart
                        }

                        if (state.datesTimes.second.isEmpty()) {
                            errors += ValidationError.MissingDateEnd
                        }

                        if (!emitter.isDisposed) emitter.onError(FormError(errors))
                    }
                    else -> {
                        // The first branch already covers a null country or city, so they reach
                        // CheckedForm as non-null values.
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(
                                CheckedForm(
                                    state.tournamentName,
                                    state.tournamentDescription,
                                    state.country,
                                    state.city,
                                    state.minAge,
                                    state.minCountInTeam,
                                    state.datesTimes.first,
                                    state.datesTimes.second
                                )
                            )
                        }
                    }
                }
            }
        }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        private fun getInternetConnectionStatus(): Observable<Effect> {
            // ConnectionStatus.Connected maps to true and every other status to false; each status
            // the use case emits becomes one effect.
            return getInternetConnectionStatusUseCase.invoke().map {
                Effect.InternetConnectionStatus(
                    isConnectToInternet = it == ConnectionStatus.Connected
                )
            }
        }

        private fun getAdsFreeSlotsCountFromSP(): Observable<Effect> {
            // Turns the use case's single result into a one-item stream of effects, as the actor's
            // contract requires.
            return getTournamentsFreeSlotsCount()
                .toObservable()
                .map { Effect.GetTournamentsFreeSlotsCount(it) }
        }
    }

    // Snapshot of what checkForm guarantees: non-empty strings and a non-null country and city, so
    // the save code needs no null checks. Its date strings are the ISO values taken from
    // State.datesTimes.
    data class CheckedForm(
        val name: String,
        val description: String,
        val country: CountryEntity,
        val city: CityEntity,
        val minAge: String,
        val minCountInTeam: String,
        val dateStart: String,
        val dateEnd: String
    )

    // One-off events for the host: navigation requests, and the id of a tournament that was
    // created, updated or published.
    sealed class News {
        object BackClicked : News()
        object ChooseCountryClicked : News()
        class ChooseCityClicked(
            val country: CountryEntity
        ) : News()

        class TournamentCreated(
            val tournamentId: String
        ) : News()

        class TournamentUpdate(
            val tournamentId: String
        ) : News()

        class TournamentPublished(
            val tournamentId: String
        ) : News()
    }

    // Pure state updates. Every effect is handled, and the click effects and NoEffect return the
    // state unchanged.
    object CreateAdsReducer : Reducer<State, Effect> {
        override fun invoke(
            state: State,
            effect: Effect
        ) = when (effect) {
            is Effect.TournamentNameChanged -> state.copy(tournamentName = effect.name)
            is Effect.TournamentStatusSelected -> {
                state.copy(
                    tournamentStatus = effect.tournamentStatus,
                    tournamentStatusSelectionVisible = false
                )
            }
            Effect.TournamentStatusShown -> state.copy(tournamentStatusSelectionVisible = true)
            Effect.TournamentStatusHided -> state.copy(tournamentStatusSelectionVisible = false)
            is Effect.CountryChanged -> state.copy(
                country = effect.country,
                city = null,
                isSelectCountryFirstError = false
            )
            is Effect.CityChanged -> state.copy(city = effect.city)
            // Raised when ChooseCity arrives without a country. CountryChanged clears it again and
            // also resets city to null, so a city must be picked for each new country.
            Effect.SelectCountryFirst -> state.copy(isSelectCountryFirstError = true)
            is Effect.MinAgeChanged -> state.copy(minAge = effect.minAge)
            is Effect.MinCountInTeamChanged -> state.copy(minCountInTeam = effect.minCountInTeam)
            is Effect.SportsmenLevelSelected -> {
                state.copy(
                    experienceLevel = effect.experienceLevel,
                    sportsmenLevelSelectionVisible = false
                )
            }
            Effect.SportsmenLevelShown -> state.copy(sportsmenLevelSelectionVisible = true)
            Effect.SportsmenLevelHided -> state.copy(sportsmenLevelSelectionVisible = false)
            is Effect.DatesShown -> when (effect.rangeDate) {
                // Opening one picker leaves the other picker's flag as it was; DatesHided and
                // DatesSelected clear both.
                RangeDate.Start -> state.copy(dateStartSelectionVisible = true)
                RangeDate.End -> state.copy(dateEndSelectionVisible = true)
            }
            Effect.DatesHided -> state.copy(
                dateStartSelectionVisible = false,
                dateEndSelectionVisible = false
            )
            is Effect.DatesSelected -> state.copy(
                datesTimes = effect.dates,
                dateStartSelectionVisible = false,
                dateEndSelectionVisible = false
            )
            Effect.TimeStartShown -> state.copy(timeStartSelectionVisible = true)
            Effect.TimeStartHided -> state.copy(timeStartSelectionVisible = false)
            is Effect.TimeStartSelected -> {
                state.copy(
                    datesTimes = effect.dates,
                    timeStart = effect.timeStart,
                    timeStartSelectionVisible = false
                )
            }
            is Effect.DisabilityChanged -> state.copy(isForDisabledPeople = effect.isDisability)
            is Effect.WageFromChanged -> state.copy(prize = effect.prize)
            is Effect.TournamentDescriptionChanged -> state.copy(
                tournamentDescription = effect.description
            )
            // Save and publish streams set this flag first. TournamentCreated, TournamentUpdate,
            // TournamentPublished, ErrorOccurred and ErrorCleared all reset it, and
            // TournamentPublished also lowers tournamentsFreeSlotsCount by one, whichever publish
            // path ran.
            Effect.LoadingStarted -> state.copy(isLoading = true)
            is Effect.TournamentCreated -> state.copy(isLoading = false)
            is Effect.TournamentUpdate -> state.copy(isLoading = false)
            is Effect.TournamentPublished -> state.copy(
                isLoading = false,
                tournamentsFreeSlotsCount = state.tournamentsFreeSlotsCount - 1
            )
            is Effect.TournamentStartCreated -> state.copy(tournament = effect.tournamentEntity)
            is Effect.ErrorOccurred -> state.copy(isLoading = false, error = effect.error)
            Effect.ErrorCleared -> state.copy(isLoading = false, error = null)
            is Effect.InternetConnectionStatus -> {
                state.copy(isConnectToInternet = effect.isConnectToInternet)
            }
            is Effect.GetTournamentsFreeSlotsCount -> {
                // Overwrites the count rather than adding to it.
                state.copy(tournamentsFreeSlotsCount = effect.count)
            }
            // The click effects change nothing here; they exist so the post processor can react to
            // them.
            Effect.TournamentCreateClicked -> state
            Effect.TournamentPublishClicked -> state
            Effect.NoEffect -> state
        }
    }

    // Closes the click loop: after the reducer has handled a delayed click effect, the matching
    // save wish is dispatched back into the feature. All other effects yield no wish.
    class CreateAdsPostProcessor : PostProcessor<Wish, Effect, State> {
        override fun invoke(
            action: Wish,
            effect: Effect,
            state: State
        ) = when (effect) {
            Effect.TournamentPublishClicked -> Wish.TournamentPublish
            Effect.TournamentCreateClicked -> Wish.TournamentCreate
            else -> null
        }
    }

    object CreateAdsNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(
            wish: Wish,
            effect: Effect,
            state: State
        ) = when {
            // Wish checks come first, so any effect produced for NavigateBack, ChooseCountry or
            // ChooseCity is judged by the wish alone. ChooseCity gives news only when State holds
            // a country.
            wish is Wish.NavigateBack -> News.BackClicked
            wish is Wish.ChooseCountry -> News.ChooseCountryClicked
            wish is Wish.ChooseCity -> {
                state.country?.let { country ->
                    News.ChooseCityClicked(country = country)
                }
            }
            // Save and publish results pass only the entity id on to the host.
            effect is Effect.TournamentCreated -> {
                News.TournamentCreated(effect.tournamentEntity.id)
            }
            effect is Effect.TournamentUpdate -> {
                News.TournamentUpdate(effect.tournamentEntity.id)
            }
            effect is Effect.TournamentPublished -> {
                News.TournamentPublished(effect.tournamentEntity.id)
            }
            else -> null
        }
    }

    companion object {
        /**
         * Marker for unset text fields and dates, and the fallback token when no purchase token
         * exists.
         */
        private const val EMPTY = ""
    }
}
