/*
 * Wires the sportsman profile creation feature to its view, to a shared event channel and to a
 * navigation coordinator, all scoped to a lifecycle owner. At construction it listens on the
 * shared feature under inEventId and turns country and city results into feature wishes. It also
 * maps the feature's news to navigation events for the coordinator. When setup is given a view, it
 * renders each feature state as a flat view model and turns every UI event into a wish. The
 * country and city pick requests carry the same id that the listener is registered under.
 */
package ooo.just.features.createsportsmanprofile

import androidx.lifecycle.LifecycleOwner
import com.badoo.binder.using
import ooo.just.common.navigation.Coordinator
import ooo.just.common.platform.form.FormError
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.CitiesSharedEvent
import ooo.just.common.sharedfeature.events.CountriesSharedEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

/**
 * The feature is kept as a private property as well as passed to the base class, because setup
 * needs it after construction.
 */
class CreateSportsmanProfileBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: CreateSportsmanProfileFeature,
    sharedFeature: SharedFeature,
    inEventId: String,
    coordinator: Coordinator
) : FeatureDisposeAndroidBindings<CreateSportsmanProfileView, CreateSportsmanProfileFeature>(
    lifecycleOwner,
    feature
) {

    init {
        // A shared event that is neither a country nor a city result matches no branch and is
        // ignored.
        sharedFeature.setSharedEventListener(inEventId, lifecycleOwner) { _, event ->
            when (event) {
                is CountriesSharedEvent -> {
                    feature.accept(
                        CreateSportsmanProfileFeature.Wish.ChangeCountry(event.country)
                    )
                }

                is CitiesSharedEvent -> {
                    feature.accept(
                        CreateSportsmanProfileFeature.Wish.ChangeCity(event.city)
                    )
                }
            }
        }

        // This is bound at construction rather than in setup, so the news-to-navigation mapping
        // does not depend on a view.
        binder.bind(
            feature.news to coordinator using { news: CreateSportsmanProfileFeature.News ->
                when (news) {
                    is CreateSportsmanProfileFeature.News.NextClicked -> {
                        CreateSportsmanProfileNavigationEvent.NextClicked(news.sportsmanProfile)
                    }

                    CreateSportsmanProfileFeature.News.BackClicked -> {
                        CreateSportsmanProfileNavigationEvent.BackClicked
                    }

                    // The outgoing id given to the picker is this screen's own inEventId, the id
                    // the listener above is registered under.
                    CreateSportsmanProfileFeature.News.ChooseCountryClicked -> CreateSportsmanProfileNavigationEvent.ChooseCountryClicked(
                        inEventId
                    )

                    is CreateSportsmanProfileFeature.News.ChooseCityClicked -> CreateSportsmanProfileNavigationEvent.ChooseCityClicked(
                        inEventId,
                        news.country
                    )
                }
            }

        )
    }

    override fun setup(view: CreateSportsmanProfileView) {
        // Nulls become empty strings, so a null wageFrom shows "" and 1500 shows "1500". Each
        // field error flag is true only when state.error is a FormError whose list holds the
        // matching ValidationError. The wage flag accepts either InvalidWage or MissingWageFrom. A
        // SportsmanProfileCreationError leaves every field flag false and sets only
        // isCreatingProfileError.
        binder.bind(
            feature to view using { state: CreateSportsmanProfileFeature.State ->
                CreateSportsmanProfileView.ViewModel(
                    gender = state.gender,
                    disability = state.disability,
                    dateOfBirth = state.dateOfBirth.orEmpty(),
                    careerStartedAt = state.careerStartedAt.orEmpty(),
                    jobStatus = state.jobStatus,
                    wageFrom = state.wageFrom?.toString().orEmpty(),
                    isMmoDiscipline = state.discipline.isMmo,
                    country = state.country?.name.orEmpty(),
                    city = state.city?.name.orEmpty(),
                    isSelectCountryFirstError = state.isSelectCountryFirstError,
                    careerStartedAtSelectionVisible = state.careerStartedAtSelectionVisible,
                    jobStatusSelectionVisible = state.jobStatusSelectionVisible,
                    genderSelectionVisible = state.genderSelectionVisible,
                    disabilitySelectionVisible = state.disabilitySelectionVisible,
                    dateOfBirthSelectionVisible = state.dateOfBirthSelectionVisible,
                    isCareerStartedAtError = state.error is FormError && state.error.errors.contains(
                        ValidationError.MissingCareerStartedAt
                    ),
                    isCountryError = state.error is FormError && state.error.errors.contains(ValidationError.MissingCountry),
                    isCityError = state.error is FormError && state.error.errors.contains(ValidationError.MissingCity),
                    isBirthDateError = state.error is FormError && state.error.errors.contains(
                        ValidationError.MissingDateOfBirth
                    ),
                    isWageError = state.error is FormError && (state.error.errors.contains(
                        ValidationError.InvalidWage
                    ) || state.error.errors.contains(ValidationError.MissingWageFrom)),
                    isJobStatusError = state.error is FormError && state.error.errors.contains(
                        ValidationError.MissingJobStatus
                    ),
                    isCreatingProfileError = state.error is SportsmanProfileCreationError
                )
            }
        )
        // Every UI event maps to exactly one wish, and this when is used as a value, so it must
        // cover every UiEvent case.
        binder.bind(
            view to feature using { uiEvent: CreateSportsmanProfileView.UiEvent ->
                when (uiEvent) {
                    CreateSportsmanProfileView.UiEvent.BackClicked -> CreateSportsmanProfileFeature.Wish.NavigateBack
                    // Next does not navigate by itself. It asks the feature to create the profile.
                    // The coordinator gets NextClicked only from the news mapping in init, which
                    // carries news.sportsmanProfile.
                    CreateSportsmanProfileView.UiEvent.NextClicked -> CreateSportsmanProfileFeature.Wish.CreateSportsmanProfile
                    is CreateSportsmanProfileView.UiEvent.GenderSelected -> CreateSportsmanProfileFeature.Wish.SelectGender(
                        uiEvent.gender
                    )

                    CreateSportsmanProfileView.UiEvent.CareerStartedAtClicked -> CreateSportsmanProfileFeature.Wish.ChooseCareerStartedAt

                    is CreateSportsmanProfileView.UiEvent.CareerStartedAtChanged -> CreateSportsmanProfileFeature.Wish.ChangeCareerStartedAt(
                        uiEvent.date
                    )

                    // City and country clicks go to the feature as wishes instead of straight to
                    // navigation. The picker opens only when the feature emits the matching news.
                    CreateSportsmanProfileView.UiEvent.CityClicked -> CreateSportsmanProfileFeature.Wish.ChooseCity
                    is CreateSportsmanProfileView.UiEvent.DateOfBirthChanged -> CreateSportsmanProfileFeature.Wish.ChangDateOfBirth(
                        uiEvent.dateOfBirth
                    )

                    // The cancel events of the date, disability, gender and job status selectors
                    // each map to a separate hide or cancel wish. This lets the feature clear the
                    // matching visibility flag that the view model reads.
                    CreateSportsmanProfileView.UiEvent.CareerStartedAtCanceled -> CreateSportsmanProfileFeature.Wish.HideCareerStartedAt

                    CreateSportsmanProfileView.UiEvent.DateOfBirthCanceled -> CreateSportsmanProfileFeature.Wish.CancelDateOfBirthChanging

                    // The date of birth click becomes SelectDateOfBirth, while the date change
                    // arrives separately as ChangDateOfBirth with the picked value.
                    CreateSportsmanProfileView.UiEvent.DateOfBirthClicked -> CreateSportsmanProfileFeature.Wish.SelectDateOfBirth

                    CreateSportsmanProfileView.UiEvent.DisabilityClicked -> CreateSportsmanProfileFeature.Wish.ChooseDisability

                    CreateSportsmanProfileView.UiEvent.CountryClicked -> CreateSportsmanProfileFeature.Wish.ChooseCountry

                    CreateSportsmanProfileView.UiEvent.DisabilityCanceled -> CreateSportsmanProfileFeature.Wish.HideDisability

                    is CreateSportsmanProfileView.UiEvent.DisabilitySelected -> CreateSportsmanProfileFeature.Wish.SelectDisability(
                        uiEvent.disability
                    )

                    CreateSportsmanProfileView.UiEvent.GenderCanceled -> CreateSportsmanProfileFeature.Wish.HideGenders
                    CreateSportsmanProfileView.UiEvent.GenderClicked -> CreateSportsmanProfileFeature.Wish.ChooseGenders

                    CreateSportsmanProfileView.UiEvent.JobStatusCanceled -> CreateSportsmanProfileFeature.Wish.CancelJobStatusChoosing

                    CreateSportsmanProfileView.UiEvent.JobStatusClicked -> CreateSportsmanProfileFeature.Wish.ChooseJobStatus

                    is CreateSportsmanProfileView.UiEvent.JobStatusChanged -> CreateSportsmanProfileFeature.Wish.ChangeJobStatus(
                        uiEvent.jobStatus
                    )

                    is CreateSportsmanProfileView.UiEvent.WageFromChanged -> CreateSportsmanProfileFeature.Wish.ChangeWageFrom(
                        uiEvent.wageFrom
                    )
                }
            }
        )
    }
}
