/*
 * Drives the sportsman profile creation form with MVICore: each Wish goes to
 * CreateSportsmanProfileActor, which turns it into an Observable of Effects.
 * CreateSportsmanProfileReducer folds those effects into an immutable State, and
 * CreateSportsmanNewsPublisher turns selected wishes and effects into one-off News for navigation.
 * Picker wishes only toggle visibility flags in State, while value wishes store the chosen value
 * and close the matching picker. Wage input and the final form are validated in the actor, and
 * failures surface as FormError, which the actor's error handler maps to an ErrorOccurred effect.
 * Submitting reads the current State, so every field must be set through earlier wishes first.
 */
package ooo.just.features.createsportsmanprofile

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.feature.ActorReducerFeature

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import ooo.just.common.error.ErrorParser
import ooo.just.common.platform.form.FormError
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.common.vendor.rxjava.onError
import ooo.just.domain.common.Disability
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.features.createsportsmanprofile.CreateSportsmanProfileFeature.Effect
import ooo.just.features.createsportsmanprofile.CreateSportsmanProfileFeature.News
import ooo.just.features.createsportsmanprofile.CreateSportsmanProfileFeature.State
import ooo.just.features.createsportsmanprofile.CreateSportsmanProfileFeature.Wish

@Suppress("UNUSED_EXPRESSION")
class CreateSportsmanProfileFeature(initialState: State) :
    ActorReducerFeature<Wish, Effect, State, News>(
        initialState = initialState,
        reducer = CreateSportsmanProfileReducer,
        actor = CreateSportsmanProfileActor(),
        newsPublisher = CreateSportsmanNewsPublisher
    ) {

    /**
     * Choose and Select wishes open a picker, Hide and Cancel wishes close it, and Change and
     * Select wishes carry a value; ChooseCountry, ChooseCity and NavigateBack change no field and
     * serve mainly to trigger News.
     */
    sealed class Wish {
        object CreateSportsmanProfile : Wish()
        object NavigateBack : Wish()

        object ChooseGenders : Wish()
        object HideGenders : Wish()
        object ChooseDisability : Wish()
        object HideDisability : Wish()
        object ChooseCareerStartedAt : Wish()
        object HideCareerStartedAt : Wish()
        object ChooseCountry: Wish()
        object ChooseCity: Wish()

        class SelectGender(val gender: Gender) : Wish()
        class SelectDisability(val disability: Disability) : Wish()
        class ChangeCareerStartedAt(val date: String) : Wish()
        class ChangeCountry(val country: CountryEntity) : Wish()
        class ChangeCity(val city: CityEntity) : Wish()


        object SelectDateOfBirth : Wish()
        class ChangDateOfBirth(val dateOfBirth: String) : Wish()
        object CancelDateOfBirthChanging : Wish()
        object ChooseJobStatus : Wish()
        class ChangeJobStatus(val jobStatus: JobStatus) : Wish()
        object CancelJobStatusChoosing : Wish()
        class ChangeWageFrom(val wageFrom: String) : Wish()
    }

    /**
     * Every subtype must be handled by the reducer's exhaustive when, so adding one here forces a
     * new branch there.
     */
    sealed class Effect {
        class SportsmanProfileCreated(val sportsmanProfile: SportsmanProfileEntity) : Effect()
        class CountryChanged(val country: CountryEntity) : Effect()
        class CityChanged(val city: CityEntity) : Effect()
        object SelectCountryFirst : Effect()
        object NoEffect : Effect()
        object GendersShown : Effect()
        object GendersHided : Effect()
        object DisabilityShown : Effect()
        object DisabilityHided : Effect()
        object CareerStartedAtShown : Effect()
        object CareerStartedAtHided : Effect()
        class GenderSelected(val gender: Gender) : Effect()
        class DisabilitySelected(val disability: Disability) : Effect()
        class CareerStartedAtChanged(val date: String) : Effect()
        object DateOfBirthShown : Effect()
        class DateOfBirthChanged(val dateOfBirth: String) : Effect()
        object DateOfBirthHided : Effect()
        object JobStatusShown : Effect()
        class JobStatusChanged(val jobStatus: JobStatus) : Effect()
        object JobStatusHided : Effect()
        class WageFromChanged(val wageFrom: Int?) : Effect()


        class ErrorOccurred(val error: Throwable) : Effect()
        object ErrorCleared : Effect()
    }

    /**
     * Only discipline and experience have no default and must be supplied by the caller; all other
     * fields start empty or at a neutral default and are filled by effects.
     */
    data class State(
        val discipline: JustDisciplineEntity,
        val experience: Experience?,

        val country: CountryEntity? = null,
        val city: CityEntity? = null,
        val gender: Gender = Gender.NotSpecified,
        val disability: Disability = Disability.None,
        val dateOfBirth: String? = null,
        val careerStartedAt: String? = null,
        val jobStatus: JobStatus? = null,
        val wageFrom: Int? = null,

        val genderSelectionVisible: Boolean = false,
        val disabilitySelectionVisible: Boolean = false,
        val careerStartedAtSelectionVisible: Boolean = false,
        val dateOfBirthSelectionVisible: Boolean = false,
        val jobStatusSelectionVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean = false,

        val error: Throwable? = null
    )

    /**
     * News are emitted once per wish by the news publisher and carry what the next screen needs,
     * such as the profile built on submit or the country whose cities should be listed.
     */
    sealed class News {
        object BackClicked : News()
        class NextClicked(val sportsmanProfile: SportsmanProfileEntity) : News()
        object ChooseCountryClicked: News()
        class ChooseCityClicked(val country: CountryEntity): News()
    }

    /**
     * Holds the form after checkForm has verified it, which is why country, city and dateOfBirth
     * are non-null here while State keeps them nullable.
     */
    data class CheckedForm(
        val country: CountryEntity,
        val city: CityEntity,
        val gender: Gender,
        val disability: Disability,
        val wageFrom: Int?,
        val dateOfBirth: String,
        val careerStartedAt: String?,
        val jobStatus: JobStatus?
    )

    /**
     * Each branch copies State and changes only the fields tied to that effect, so repeated
     * effects of the same kind give the same result.
     */
    object CreateSportsmanProfileReducer : Reducer<State, Effect> {
        @Suppress("KotlinConstantConditions")
        override fun invoke(state: State, effect: Effect): State {
            // Storing a value also closes its picker, so a selection needs no separate Hide
            // effect; SportsmanProfileCreated leaves State as it is because the publisher consumes
            // it as News instead.
            return when (effect) {
                is Effect.GenderSelected -> state.copy(
                    gender = effect.gender,
                    genderSelectionVisible = false
                )
                is Effect.DisabilitySelected -> state.copy(
                    disability = effect.disability,
                    disabilitySelectionVisible = false
                )
                is Effect.GendersShown -> state.copy(genderSelectionVisible = true)
                is Effect.GendersHided -> state.copy(genderSelectionVisible = false)
                is Effect.DisabilityShown -> state.copy(disabilitySelectionVisible = true)
                is Effect.DisabilityHided -> state.copy(disabilitySelectionVisible = false)
                is Effect.CareerStartedAtChanged -> state.copy(
                    careerStartedAt = effect.date,
                    careerStartedAtSelectionVisible = false
                )
                is Effect.CareerStartedAtShown -> state.copy(careerStartedAtSelectionVisible = true)
                is Effect.CareerStartedAtHided -> state.copy(careerStartedAtSelectionVisible = false)
                is Effect.DateOfBirthChanged -> state.copy(
                    dateOfBirth = effect.dateOfBirth,
                    dateOfBirthSelectionVisible = false
                )
                is Effect.DateOfBirthShown -> state.copy(dateOfBirthSelectionVisible = true)
                is Effect.DateOfBirthHided -> state.copy(dateOfBirthSelectionVisible = false)
                is Effect.JobStatusShown -> state.copy(jobStatusSelectionVisible = true)
                is Effect.JobStatusChanged -> state.copy(
                    jobStatus = effect.jobStatus,
                    jobStatusSelectionVisible = false
                )
                is Effect.JobStatusHided -> state.copy(jobStatusSelectionVisible = false)
                is Effect.CountryChanged -> state.copy(
                    country = effect.country,
                    city = null,
                    isSelectCountryFirstError = false
                )
                is Effect.CityChanged -> state.copy(
                    city = effect.city
                )
                is Effect.SelectCountryFirst -> state.copy(
                    isSelectCountryFirstError = true
                )
                is Effect.WageFromChanged -> state.copy(wageFrom = effect.wageFrom)
                is Effect.ErrorOccurred -> state.copy(error = effect.error)
                is Effect.ErrorCleared -> state.copy(error = null)
                is Effect.NoEffect -> state
                is Effect.SportsmanProfileCreated -> state
            }
        }
    }

    /**
     * Stateless apart from the State handed in per call; each wish yields a short Observable of
     * effects that is then given the shared error mapping.
     */
    class CreateSportsmanProfileActor : Actor<State, Wish, Effect> {
        override fun invoke(state: State, wish: Wish): Observable<Effect> {
            // This when is exhaustive over Wish, so a new wish will not compile until it gets a
            // branch here.
            return when (wish) {

                is Wish.SelectGender -> genderSelected(wish.gender)
                is Wish.ChooseGenders -> chooseGenders()
                is Wish.HideGenders -> hideGenders()

                is Wish.SelectDisability -> disabilitySelected(wish.disability)
                is Wish.ChooseDisability -> chooseDisability()
                is Wish.HideDisability -> hideDisability()

                is Wish.ChangeCareerStartedAt -> changeCareerStartedAt(wish.date)
                is Wish.ChooseCareerStartedAt -> chooseCareerStartedAt()
                is Wish.HideCareerStartedAt -> hideCareerStartedAt()
                is Wish.ChangeCountry -> changedCountry(wish.country)
                is Wish.ChangeCity -> changedCity(wish.city)
                is Wish.ChooseCountry -> noEffect()
                is Wish.ChooseCity -> {
                    // Opening the city picker needs a country; with one set, NoEffect lets the
                    // publisher emit ChooseCityClicked, otherwise SelectCountryFirst sets
                    // isSelectCountryFirstError, which a later CountryChanged clears.
                    if (state.country != null) {
                        noEffect()
                    } else {
                        selectCountryFirst()
                    }
                }

                is Wish.CreateSportsmanProfile -> nextClicked(state)
                is Wish.NavigateBack -> noEffect()

                is Wish.SelectDateOfBirth -> dateOfBirthClicked()
                is Wish.ChangDateOfBirth -> dateOfBirthChanged(wish.dateOfBirth)
                is Wish.CancelDateOfBirthChanging -> dateOfBirthCanceled()

                is Wish.ChooseJobStatus -> jobStatusClicked()
                is Wish.ChangeJobStatus -> jobStatusChanged(wish.jobStatus)
                is Wish.CancelJobStatusChoosing -> jobStatusCanceled()

                is Wish.ChangeWageFrom -> changeWageFrom(wish.wageFrom)
            }
                .onError(Effect.ErrorCleared) { error ->
                    val parsedError = ErrorParser.parseError(error)
                    // Validation failures from changeWageFrom and checkForm are FormError and are
                    // not sent to Crashlytics; any other failure is recorded after parsing.
                    if (error !is FormError) {
                        FirebaseCrashlyticsManager.recordException(parsedError)
                    }
                    // The parsed error lands in State.error through the reducer, and results are
                    // delivered on the Android main thread.
                    Effect.ErrorOccurred(parsedError)
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Each of these helpers wraps one effect in Observable.just, so it emits that effect
         * synchronously and then completes.
         */
        private fun selectCountryFirst(): Observable<Effect> = Observable.just(Effect.SelectCountryFirst)
        private fun changedCity(city: CityEntity): Observable<Effect> = Observable.just(Effect.CityChanged(city))
        private fun changedCountry(country: CountryEntity): Observable<Effect> = Observable.just(Effect.CountryChanged(country))
        private fun hideGenders(): Observable<Effect> = Observable.just(Effect.GendersHided)
        private fun chooseGenders(): Observable<Effect> = Observable.just(Effect.GendersShown)
        private fun hideDisability(): Observable<Effect> = Observable.just(Effect.DisabilityHided)
        private fun chooseDisability(): Observable<Effect> = Observable.just(Effect.DisabilityShown)
        private fun hideCareerStartedAt(): Observable<Effect> = Observable.just(Effect.CareerStartedAtHided)
        private fun changeCareerStartedAt(date: String): Observable<Effect> = Observable.just(Effect.CareerStartedAtChanged(date))
        private fun chooseCareerStartedAt(): Observable<Effect> = Observable.just(Effect.CareerStartedAtShown)
        private fun genderSelected(gender: Gender): Observable<Effect> = Observable.just(Effect.GenderSelected(gender))
        private fun disabilitySelected(disability: Disability): Observable<Effect> = Observable.just(Effect.DisabilitySelected(disability))
        private fun dateOfBirthChanged(dateOfBirth: String): Observable<Effect> = Observable.just(Effect.DateOfBirthChanged(dateOfBirth))
        private fun jobStatusChanged(jobStatus: JobStatus): Observable<Effect> = Observable.just(Effect.JobStatusChanged(jobStatus))
        private fun dateOfBirthCanceled(): Observable<Effect> = Observable.just(Effect.DateOfBirthHided)
        private fun jobStatusCanceled(): Observable<Effect> = Observable.just(Effect.JobStatusHided)
        private fun jobStatusClicked(): Observable<Effect> = Observable.just(Effect.JobStatusShown)
        private fun dateOfBirthClicked(): Observable<Effect> = Observable.just(Effect.DateOfBirthShown)

        /**
         * Maps raw text to a wage: an empty string clears it, a positive Int is stored, and
         * anything else fails the stream with FormError(InvalidWage) without touching State.
         */
        private fun changeWageFrom(wageFrom: String): Observable<Effect> {
            val wageFromNumber = when {
                // Empty input gives null, so WageFromChanged(null) clears a previously entered
                // wage instead of raising an error.
                wageFrom.isEmpty() -> null
                // Non-numeric or out-of-range input counts as an invalid wage
                (wageFrom.toIntOrNull() ?: 0) <= 0 -> return Observable.error { FormError(listOf(ValidationError.InvalidWage)) }
                // Reached only for positive numbers, for example "1500" becomes 1500; "0", "-5",
                // "abc" and a value too large for Int all stop at the branch above.
                wageFrom.toIntOrNull() != null -> wageFrom.toInt()
                else -> return Observable.error { FormError(listOf(ValidationError.InvalidWage)) }
            }
            return Observable.just(Effect.WageFromChanged(wageFromNumber))
        }

        private fun noEffect(): Observable<Effect> = Observable.just(Effect.NoEffect)

        /**
         * Builds the profile from the validated form plus State, filling defaults: null experience
         * becomes Amateur and null jobStatus becomes Free, while wage and careerStartedAt stay
         * nullable.
         */
        private fun nextClicked(state: State): Observable<Effect> {
            return checkForm(state)
                .flatMapObservable { form ->
                    val sportsmanProfile = SportsmanProfileEntity(
                        experience = state.experience ?: Experience.Amateur,
                        discipline = state.discipline,
                        careerStartedAt = form.careerStartedAt,
                        jobStatus = form.jobStatus ?: JobStatus.Free,
                        wage = form.wageFrom,
                        birthdate = form.dateOfBirth,
                        gender = form.gender,
                        disabilities = if (form.disability != Disability.None) listOf(form.disability) else null,
                        country = form.country,
                        city = form.city
                    )
                    // A disability of None gives disabilities = null, and any other value gives a
                    // one-element list; the resulting effect reaches the publisher as NextClicked.
                    Observable.just(Effect.SportsmanProfileCreated(sportsmanProfile))
                }
        }

        /**
         * Checks the three required fields in one pass so the user sees every missing one together
         * rather than one at a time.
         */
        private fun checkForm(
            state: State
        ): Single<CheckedForm> {
            return Single.create { emitter ->
                if (state.country == null || state.city == null || state.dateOfBirth == null) {
                    // Example: country set but city and dateOfBirth null gives
                    // FormError([MissingCity, MissingDateOfBirth]), in that fixed order.
                    val errors = mutableListOf<ValidationError>()
                    if (state.country == null) errors.add(ValidationError.MissingCountry)
                    if (state.city == null) errors.add(ValidationError.MissingCity)
                    if (state.dateOfBirth == null) errors.add(ValidationError.MissingDateOfBirth)
                    // Skips emitting when the subscriber has already disposed, so a cancelled
                    // submit produces neither an error nor a profile.
                    emitter.takeUnless { it.isDisposed }?.onError(FormError(errors))
                } else {
                    // The non-null checks above let country, city and dateOfBirth be passed to the
                    // non-null CheckedForm fields directly.
                    emitter.takeUnless { it.isDisposed }?.onSuccess(CheckedForm(
                        state.country,
                        state.city,
                        state.gender,
                        state.disability,
                        state.wageFrom,
                        state.dateOfBirth,
                        state.careerStartedAt,
                        state.jobStatus)
                    )
                }
            }
        }
    }

    /**
     * Wish checks come before effect checks, so the wish type decides the News whenever it
     * matches, whatever effect came with it.
     */
    object CreateSportsmanNewsPublisher : NewsPublisher<Wish, Effect, State, News> {
        override fun invoke(wish: Wish, effect: Effect, state: State): News? =
            when {
                wish is Wish.NavigateBack -> News.BackClicked
                wish is Wish.ChooseCountry -> News.ChooseCountryClicked
                // Without a country the publisher returns null, so no navigation happens and the
                // actor's SelectCountryFirst effect shows the error instead.
                wish is Wish.ChooseCity -> {
                    state.run {
                        if (country != null) News.ChooseCityClicked(country) else null
                    }
                }
                // Only a successful submit reaches this branch, because a FormError from checkForm
                // becomes ErrorOccurred and no SportsmanProfileCreated is emitted.
                effect is Effect.SportsmanProfileCreated -> News.NextClicked(effect.sportsmanProfile)
                else -> null
            }
    }
}
