/*
 * Binds a fragment's profile-creation form to an MVI state stream and turns user input into
 * UiEvent values pushed into uiEvents. bindViews assigns each view to a delegated property, and
 * each delegate's setter subscribes that view at once: the toolbar and button send clicks, and the
 * RecyclerView gets a form adapter whose field delegates are wired by the configure helpers. Each
 * helper maps slices of ViewModel to the field's text, error flag and message, and decides from a
 * visibility flag whether its selection dialog is shown or dismissed. Choices and cancels in the
 * dialogs go back as events, so only state opens or closes a dialog. Every subscription goes into
 * disposeBag, and dates stay ISO strings in state, formatted only for display.
 */
package ooo.just.features.createsportsmanprofile

import android.content.Context
import android.content.getDisabilityString
import android.content.getGenderString
import android.content.getJobStatusString
import android.data.isoDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.DisabilityItem
import ooo.just.common.platform.recyclerview.GenderItem
import ooo.just.common.platform.recyclerview.JobStatusItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Disability
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.features.createsportsmanprofile.databinding.FragmentCreatesportsmanprofileBinding

/**
 * fragmentManager is the manager every selection dialog is shown on. Each dialog uses one of the
 * companion tags.
 */
class CreateSportsmanProfileView(
    private val fragmentManager: FragmentManager,
    private val discipline: JustDisciplineEntity
) : MviCoreViewBinding<CreateSportsmanProfileView.UiEvent, CreateSportsmanProfileView.ViewModel, FragmentCreatesportsmanprofileBinding>() {

    /**
     * The delegate throws on read until the property is assigned. Assigning it wires the toolbar
     * as a side effect, and each new assignment adds another set of subscriptions.
     */
    private var toolbar: Toolbar by object : ReadWriteProperty<Any, Toolbar> {
        private var value: Toolbar? = null
        override fun getValue(thisRef: Any, property: KProperty<*>): Toolbar {
            return value ?: error("Property ${property.name} should be initialized before get.")
        }

        // The title is set again from the same string resource on every state emission, whatever
        // the state holds.
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Toolbar) {
            this.value = value

            //MAP: title
            states.map { value.context.getString(R.string.sportsman_profile) }
                .subscribe { value.title = it }
                .addTo(disposeBag)

            //MAP: clicks
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents::accept)
                .addTo(disposeBag)
        }
    }

    /**
     * Assigning the RecyclerView builds a fresh adapter and runs every field helper. The helpers
     * subscribe to states while the adapter is being built, so the fields show current state as
     * soon as it is attached.
     */
    private var formView: RecyclerView by object : ReadWriteProperty<Any, RecyclerView> {
        private var value: RecyclerView? = null
        override fun getValue(thisRef: Any, property: KProperty<*>): RecyclerView {
            return value ?: error("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            value.layoutManager = LinearLayoutManager(value.context)
            value.removeItemDecorations()
            value.addItemDecoration(PaddingItemDecoration(16, 16, 16))
            val adapter = FormAdapter2()
            // addTo takes a Disposable, so the adapter is disposed together with the view's other
            // subscriptions.
            adapter.addTo(disposeBag)
            // The form shows country, city, birthdate, gender and disability in the order the
            // delegates are added here.
            adapter.addDelegate(configureCountryItem(TransitionItemDelegate2(value.context.getString(R.string.country_region)), value.context))
            adapter.addDelegate(configureCityItem(TransitionItemDelegate2(value.context.getString(R.string.city)), value.context))
            adapter.addDelegate(configureBirthdateItem(ChooserItemDelegate2(value.context.getString(R.string.birthdate)), value.context))
            adapter.addDelegate(configureGenderItem(ChooserItemDelegate2(value.context.getString(R.string.gender)), value.context))
            adapter.addDelegate(configureDisabilityItem(ChooserItemDelegate2(value.context.getString(R.string.limited_possibilities)), value.context))
            value.adapter = adapter
        }
    }

    /**
     * The only effect of assigning the button is that each click becomes NextClicked.
     */
    private var buttonCreate: View by object : ReadWriteProperty<Any, View> {
        private var value: View? = null
        override fun getValue(thisRef: Any, property: KProperty<*>): View {
            return value ?: error("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: View) {
            this.value = value
            value.clicks().map { UiEvent.NextClicked }
                .subscribe(uiEvents::accept)
                .addTo(disposeBag)
        }
    }

    /**
     * Holds the indefinite error snackbar while it is up, and null otherwise.
     * configureNotifications and onPause keep it in step with what is on screen.
     */
    private var notification: Snackbar? = null
    /**
     * These stay null until bindViews runs. A date mapped before that comes out as an empty string
     * through the safe call and orEmpty.
     */
    private var dateFormat: SimpleDateFormat? = null
    private var careerStartedAtFormat: SimpleDateFormat? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The root is inflated without attaching it to the container, and the fragment host
        // attaches it.
        binding = FragmentCreatesportsmanprofileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentCreatesportsmanprofileBinding) {
        // Order matters. The formats are set first, because the formView setter subscribes at
        // once and formats the replayed state with them.
        // Built from string resources with the device locale, so the displayed pattern follows the
        // app's translations.
        dateFormat = SimpleDateFormat(binding.root.context.getString(R.string.full_date_pattern), Locale.getDefault())
        careerStartedAtFormat = SimpleDateFormat(binding.root.context.getString(R.string.short_date_pattern), Locale.getDefault())
        toolbar = binding.toolbarCreatesportsmanprofile
        formView = binding.recyclerviewCreatesportsmanprofileForm
        buttonCreate = binding.buttonCreatesportsmanprofileCreate
        // The snackbar is anchored to the root view, and the root also supplies the isShown check
        // used before showing it.
        configureNotifications(binding.root)
    }

    /**
     * The keyboard is hidden only when the owner is a Fragment that still has a view. The flag
     * stream is filtered by distinctUntilChanged, so a snackbar dropped here comes back only after
     * isCreatingProfileError goes false and then true again.
     */
    override fun onPause(owner: LifecycleOwner) {
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Wires a date field the same way as the birthdate field, but its dialog has no minimum age
     * and the shown date uses the short pattern.
     */
    private fun configureCareerStartedAtItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        //VIEW: clicks
        item.clicks
            .map { UiEvent.CareerStartedAtClicked }
            .subscribe(uiEvents::accept)
            .addTo(disposeBag)

        //VIEW: has errors
        states.map(ViewModel::isCareerStartedAtError)
            .distinctUntilChanged()
            .subscribe {
                // hasErrors follows the flag both ways, but a message is sent only when it turns
                // true. Turning it false leaves the last message in errors.
                item.hasErrors.accept(it)
                if (it) item.errors.accept(context.getString(R.string.missing_career_started_at))
            }.addTo(disposeBag)

        //VIEW: careerStartedAt
        states.map {
                // An empty string is never parsed. For example, "" maps straight to "", while a
                // non-empty ISO value is parsed and reformatted with careerStartedAtFormat.
                it.careerStartedAt.takeIf(String::isNotEmpty)
                    ?.let(isoDateFormat::parse)
                    ?.let { date -> careerStartedAtFormat?.format(date) }
                    .orEmpty()
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        //VIEW: show selection dialog
        SelectionDateDialogFragment(false, initDate = states.map(ViewModel::careerStartedAt))
            .apply {
                // The picked date goes back as an ISO string, so state never holds the display
                // format.
                setDatesListener { uiEvents.accept(UiEvent.CareerStartedAtChanged(isoDateFormat.format(it))) }
                // Show only when the flag is set and the dialog is not already visible, and
                // dismiss only when it is cleared while visible. A repeated or late flag therefore
                // never opens a second copy.
                states.map(ViewModel::careerStartedAtSelectionVisible)
                    .distinctUntilChanged()
                    .subscribe { if (it && !isVisible) show(this@CreateSportsmanProfileView.fragmentManager, TAG_CAREER_STARTED_AT) else if (!it && isVisible) dismiss() }
                    .addTo(disposeBag)
                // Cancel is reported as an event so the state can clear
                // careerStartedAtSelectionVisible. Otherwise the next true would be dropped by
                // distinctUntilChanged.
                setCancelListener { uiEvents.accept(UiEvent.CareerStartedAtCanceled) }
            }
        return item
    }


    /**
     * The country is shown as the state string as-is. Clicks only send CountryClicked, and the
     * choosing happens outside this view.
     */
    private fun configureCountryItem(item: TransitionItemDelegate2, context: Context): TransitionItemDelegate2 {
        //VIEW: clicks
        item.clicks
            .map { UiEvent.CountryClicked }
            .subscribe(uiEvents::accept)
            .addTo(disposeBag)

        //VIEW: country
        states.map(ViewModel::country)
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        //VIEW: has errors
        states.map(ViewModel::isCountryError)
            .distinctUntilChanged()
            .subscribe {
                item.hasErrors.accept(it)
                if (it) item.errors.accept(context.getString(R.string.missing_country))
            }.addTo(disposeBag)

        return item
    }

    /**
     * Two flags feed the same hasErrors and errors relays. Each stream emits only when its own
     * flag changes, so the most recent change wins. For example, if isSelectCountryFirstError goes
     * false to true while isCityError stays false, the field shows the select-country-first
     * message.
     */
    private fun configureCityItem(item: TransitionItemDelegate2, context: Context): TransitionItemDelegate2 {
        //VIEW: clicks
        item.clicks
            .map { UiEvent.CityClicked }
            .subscribe(uiEvents::accept)
            .addTo(disposeBag)

        //VIEW: select country first
        states.map(ViewModel::isSelectCountryFirstError)
            .distinctUntilChanged()
            .subscribe {
                // On the first state both streams emit in subscription order, so isCityError,
                // which subscribes below, sets the initial error flag.
                item.hasErrors.accept(it)
                if (it) item.errors.accept(context.getString(R.string.select_country_first))
            }.addTo(disposeBag)


        //VIEW: has errors
        states.map(ViewModel::isCityError)
            .distinctUntilChanged()
            .subscribe {
                item.hasErrors.accept(it)
                if (it) item.errors.accept(context.getString(R.string.missing_city))
            }.addTo(disposeBag)

        //VIEW: city
        states.map(ViewModel::city)
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * The dialog is given MIN_AGE (16), and the shown date uses the full pattern from dateFormat.
     */
    private fun configureBirthdateItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        //VIEW: clicks
        item.clicks
            .map { UiEvent.DateOfBirthClicked }
            .subscribe(uiEvents::accept)
            .addTo(disposeBag)

        //VIEW: has errors
        states.map(ViewModel::isBirthDateError)
            .distinctUntilChanged()
            .subscribe {
                item.hasErrors.accept(it)
                if (it) item.errors.accept(context.getString(R.string.missing_birthdate))
            }.addTo(disposeBag)

        //VIEW: dateOfBirth
        states.map {
                // Same path as the career date. For example, "" stays "", and a non-empty ISO date
                // is parsed and formatted with dateFormat.
                it.dateOfBirth.takeIf(String::isNotEmpty)
                    ?.let(isoDateFormat::parse)
                    ?.let { date -> dateFormat?.format(date) }
                    .orEmpty()
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        //VIEW: show selection dialog
        SelectionDateDialogFragment(minAge = MIN_AGE, initDate = states.map(ViewModel::dateOfBirth))
            .apply {
                // The dialog's date is turned back into an ISO string before it enters state.
                setDatesListener { uiEvents.accept(UiEvent.DateOfBirthChanged(isoDateFormat.format(it))) }
                // The flag is the only thing that opens or closes this dialog. The isVisible
                // checks stop a double show or a dismiss of a hidden dialog.
                states.map(ViewModel::dateOfBirthSelectionVisible)
                    .distinctUntilChanged()
                    .subscribe { if (it && !isVisible) show(this@CreateSportsmanProfileView.fragmentManager, TAG_DATE_OF_BIRTH) else if (!it && isVisible) dismiss() }
                    .addTo(disposeBag)
                setCancelListener { uiEvents.accept(UiEvent.DateOfBirthCanceled) }
            }

        return item
    }

    /**
     * jobStatus is nullable in state, and null shows as an empty string instead of a label.
     */
    private fun configureJobStatusItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        //VIEW: clicks
        item.clicks
            .map { UiEvent.JobStatusClicked }
            .subscribe(uiEvents::accept)
            .addTo(disposeBag)

        //VIEW: has errors
        states.map(ViewModel::isJobStatusError)
            .distinctUntilChanged()
            .subscribe {
                item.hasErrors.accept(it)
                if (it) item.errors.accept(context.getString(R.string.missing_job_status))
            }
            .addTo(disposeBag)

        //VIEW: job status
        states.map { it.jobStatus?.let(context::getJobStatusString).orEmpty() }
            .distinctUntilChanged()
            .subscribe { item.values.accept(it) }
            .addTo(disposeBag)

        //VIEW: show selection dialog
        ListBottomDialogFragment()
            .apply {
                setAdapter(SimpleTextAdapter<JobStatusItem>().apply {
                    // Every JobStatus constant is offered, in enum declaration order, labelled
                    // through getJobStatusString.
                    updateItems(JobStatus.values().map { JobStatusItem(it, context.getJobStatusString(it)) })
                    // A tap only sends the choice. Closing the sheet is left to state clearing
                    // jobStatusSelectionVisible.
                    setItemsListener { uiEvents.accept(UiEvent.JobStatusChanged(it.jobStatus)) }
                })
                addItemDecoration(TopBottomListPaddingDecoration)
                setTitle(context.getString(R.string.job_status))
                states.map(ViewModel::jobStatusSelectionVisible)
                    .distinctUntilChanged()
                    .subscribe { if (it && !isVisible) show(this@CreateSportsmanProfileView.fragmentManager, TAG_JOB_STATUS) else if (!it && isVisible) dismiss() }
                    .addTo(disposeBag)
                // The cancel event lets state clear the visibility flag, so a later click can
                // raise it again past distinctUntilChanged.
                setCancelListener { uiEvents.accept(UiEvent.JobStatusCanceled) }
            }
        return item
    }

    /**
     * gender is non-null in state, so the field always shows some label from getGenderString.
     */
    private fun configureGenderItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        //VIEW: clicks
        item.clicks
            .map { UiEvent.GenderClicked }
            .subscribe(uiEvents::accept)
            .addTo(disposeBag)

        //VIEW: gender
        states.map { context.getGenderString(it.gender) }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        //VIEW: show selection dialog
        ListBottomDialogFragment()
            .apply {
                setAdapter(SimpleTextAdapter<GenderItem>().apply {
                    // These three options are listed by hand, so they appear in this fixed order
                    // rather than from an enum listing.
                    updateItems(listOf(
                        GenderItem(Gender.Male, context.getGenderString(Gender.Male)),
                        GenderItem(Gender.Female, context.getGenderString(Gender.Female)),
                        GenderItem(Gender.NotSpecified, context.getGenderString(Gender.NotSpecified))
                    ))
                    // The sheet stays open until state clears genderSelectionVisible after this
                    // event.
                    setItemsListener { uiEvents.accept(UiEvent.GenderSelected(it.gender)) }
                })
                addItemDecoration(TopBottomListPaddingDecoration)
                setTitle(context.getString(R.string.gender))
                states.map(ViewModel::genderSelectionVisible)
                    .distinctUntilChanged()
                    .subscribe { if (it && !isVisible) show(this@CreateSportsmanProfileView.fragmentManager, TAG_GENDER) else if (!it && isVisible) dismiss() }
                    .addTo(disposeBag)
                // Without this event a dismissed sheet would leave the flag true, and the next
                // GenderClicked could not reopen it.
                setCancelListener { uiEvents.accept(UiEvent.GenderCanceled) }
            }
        return item
    }

    /**
     * Follows the same pattern as gender, except the options come from every Disability constant
     * in declaration order.
     */
    private fun configureDisabilityItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        //VIEW: clicks
        item.clicks
            .map { UiEvent.DisabilityClicked }
            .subscribe(uiEvents::accept)
            .addTo(disposeBag)

        //VIEW: disability
        states.map { context.getDisabilityString(it.disability) }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        //VIEW: show selection dialog
        ListBottomDialogFragment()
            .apply {
                setAdapter(SimpleTextAdapter<DisabilityItem>().apply {
                    updateItems(Disability.values().map { DisabilityItem(it, context.getDisabilityString(it)) })
                    // The chosen Disability is sent, and the sheet's visibility is left to
                    // disabilitySelectionVisible.
                    setItemsListener { uiEvents.accept(UiEvent.DisabilitySelected(it.disability)) }
                })
                addItemDecoration(TopBottomListPaddingDecoration)
                setTitle(context.getString(R.string.limited_possibilities))
                states.map(ViewModel::disabilitySelectionVisible)
                    .distinctUntilChanged()
                    .subscribe { if (it && !isVisible) show(this@CreateSportsmanProfileView.fragmentManager, TAG_DISABILITY) else if (!it && isVisible) dismiss() }
                    .addTo(disposeBag)
                setCancelListener { uiEvents.accept(UiEvent.DisabilityCanceled) }
            }
        return item
    }

    /**
     * item.values works both ways here. Typed text is read from it as WageFromChanged, and the
     * state's wageFrom is written back into it.
     */
    private fun configureWageItem(item: SignedEditableItemDelegate2, context: Context): SignedEditableItemDelegate2 {
        //VIEW: wage changes
        item.values
            .map { UiEvent.WageFromChanged(it) }
            .subscribe(uiEvents::accept)
            .addTo(disposeBag)

        //VIEW: has errors
        states.map(ViewModel::isWageError)
            .distinctUntilChanged()
            .subscribe {
                // As with the other fields, a message is pushed only when the flag is true, and
                // hasErrors follows every change.
                item.hasErrors.accept(it)
                if (it) item.errors.accept(context.getString(R.string.missing_wage))
            }.addTo(disposeBag)

        //VIEW: WageFrom
        states.map(ViewModel::wageFrom)
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    private fun configureNotifications(view: View) {
        // A true flag shows the snackbar only if the root is on screen and none is showing. Any
        // other emission takes the else branch, so a false flag dismisses it.
        states.map(ViewModel::isCreatingProfileError)
            .distinctUntilChanged()
            .subscribe {
                // If the flag turns true while the root is not shown, the else branch runs with
                // nothing to dismiss, so no snackbar appears for that error.
                if (it && view.isShown && (notification == null || notification?.isShown != true)) {
                    // LENGTH_INDEFINITE keeps it up until the flag turns false or onPause
                    // dismisses it.
                    notification = Snackbar.make(view, R.string.error_creating_sportsman_profile, Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }

    /**
     * dateOfBirth and careerStartedAt are ISO strings, where empty means not chosen. Each
     * *SelectionVisible flag is the single source for whether its dialog is open, and each
     * is*Error flag drives a field's error display.
     */
    data class ViewModel(
        val gender: Gender,
        val disability: Disability,
        val dateOfBirth: String,
        val careerStartedAt: String,
        val jobStatus: JobStatus?,
        val wageFrom: String,
        val isMmoDiscipline: Boolean,
        val country: String,
        val city: String,
        val isSelectCountryFirstError: Boolean,
        val careerStartedAtSelectionVisible: Boolean,
        val jobStatusSelectionVisible: Boolean,
        val genderSelectionVisible: Boolean,
        val disabilitySelectionVisible: Boolean,
        val dateOfBirthSelectionVisible: Boolean,
        val isCareerStartedAtError: Boolean,
        val isCountryError: Boolean,
        val isCityError: Boolean,
        val isBirthDateError: Boolean,
        val isWageError: Boolean,
        val isJobStatusError: Boolean,
        val isCreatingProfileError: Boolean
    )

    /**
     * Clicked events ask for a dialog or action, Canceled events report that the user dismissed a
     * dialog, and the data classes carry chosen or typed values. The date values are ISO strings.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        object CareerStartedAtClicked : UiEvent()
        object CareerStartedAtCanceled : UiEvent()
        object DateOfBirthCanceled : UiEvent()
        object DateOfBirthClicked : UiEvent()
        object GenderClicked : UiEvent()
        object GenderCanceled : UiEvent()
        object DisabilityClicked : UiEvent()
        object DisabilityCanceled : UiEvent()
        object JobStatusClicked : UiEvent()
        object JobStatusCanceled : UiEvent()
        object NextClicked : UiEvent()
        data class WageFromChanged(val wageFrom: String) : UiEvent()
        data class CareerStartedAtChanged(val date: String) : UiEvent()
        data class DateOfBirthChanged(val dateOfBirth: String) : UiEvent()
        data class GenderSelected(val gender: Gender) : UiEvent()
        data class DisabilitySelected(val disability: Disability) : UiEvent()
        data class JobStatusChanged(val jobStatus: JobStatus) : UiEvent()
    }

    /**
     * The tags name each dialog in the fragment manager. MIN_AGE is passed to the birthdate dialog
     * as its minimum age.
     */
    private companion object {
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
        const val TAG_DATE_OF_BIRTH = "tag:date_of_birth"
        const val TAG_CAREER_STARTED_AT = "tag:career_started_at"
        const val TAG_JOB_STATUS = "tag:job_status"
        const val MIN_AGE = 16
        const val WAGE_MAX_LENGTH = 9
    }
}
