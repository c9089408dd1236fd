/*
 * Renders an editable user profile from a stream of ViewModel states and turns user input into
 * UiEvents, with every subscription added to disposeBag. bindViews inflates nothing itself: it
 * assigns each widget from the binding to a delegated property, and each assignment wires that
 * widget's state-to-view and input-to-event streams. The date-of-birth and gender dialogs are
 * built once per bind; boolean state flags show or dismiss them, and their picks or cancels are
 * fed back as events. A single Snackbar reference is shared by the error handler, the
 * connection-loss handler and onPause, so whichever runs last decides what is on screen.
 */
package ooo.just.features.edituserprofile

import android.content.Context
import android.content.getGenderString
import android.data.isoDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.platform.recyclerview.GenderItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ChooserView
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionDateDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Gender
import ooo.just.features.edituserprofile.databinding.FragmentEdituserprofileBinding

/**
 * Passive MVI view: it never edits state itself, it only reads states and pushes UiEvents. The
 * fragmentManager is used only to show the two dialogs.
 */
class EditUserProfileView(private var fragmentManager: FragmentManager) :
    MviCoreViewBinding<
            EditUserProfileView.UiEvent,
            EditUserProfileView.ViewModel,
            FragmentEdituserprofileBinding
            >() {

    private companion object {
        /**
         * Fragment tags under which the date picker and the gender dialog are shown through
         * fragmentManager.
         */
        const val TAG_DATE_OF_BIRTH = "tag:date_of_birth"
        const val TAG_CHOOSE_GENDER = "tag:choose_gender"

        /**
         * Passed to the date picker as its minAge argument.
         */
        const val MIN_AGE = 3
    }

    // Full screen state. dateOfBirth is an ISO-formatted string, and an empty string means no
    // date. isAliasAvailable is null while availability is unknown, and that hides the alias
    // status icon.
    class ViewModel(
        val displayName: String,
        val alias: String,
        val email: String,
        val phone: String,
        val country: String,
        val city: String,
        val isSelectCountryFirstError: Boolean,
        val gender: Gender,
        val bio: String,
        val dateOfBirth: String,
        val isAliasAvailable: Boolean?,
        val isCheckingAlias: Boolean,
        val isLoading: Boolean,
        val error: Throwable? = null,
        val dateOfBirthSelectionVisible: Boolean,
        val genderChooserVisible: Boolean,
        val showInternetConnectionLoss: Boolean
    )

    // Events pushed into uiEvents. Name and alias events carry trimmed text, and the date event
    // carries an ISO-formatted date.
    sealed class UiEvent {
        object BackClicked : UiEvent()

        class NameChanged(val name: String) : UiEvent()
        class AliasChanged(val alias: String) : UiEvent()

        object EmailClicked : UiEvent()
        object PhoneClicked : UiEvent()

        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()

        object GenderClicked : UiEvent()
        class GenderChanged(val gender: Gender) : UiEvent()
        object GenderDismissed : UiEvent()

        object EditBioClicked : UiEvent()

        object DateOfBirthClicked : UiEvent()
        class DateOfBirthChanged(val date: String) : UiEvent()
        object DateOfBirthCanceled : UiEvent()
    }

    // Assigned at the start of bindViews. The date-of-birth mapping reads it for any non-empty
    // date, so a read before that assignment throws UninitializedPropertyAccessException.
    internal lateinit var dateOfBirthFormat: SimpleDateFormat

    // Current Snackbar, or null when none is shown. Each handler dismisses this reference before
    // replacing or clearing it, so at most one tracked Snackbar stays open.
    private var notification: Snackbar? = null

    /**
     * Not-null property delegate that runs [onSet] with every newly assigned value.
     */
    private inline fun <T : Any> bindOnSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Stays null until the first assignment, so reading the property before that throws
            // instead of returning null.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                // onSet runs on every assignment, not only the first. Assigning the same property
                // twice subscribes its streams a second time.
                onSet(value)
            }
        }

    // Reacts only when the error changes by equals. A state that differs only in other fields does
    // not re-show or dismiss the Snackbar.
    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { vm1, vm2 ->
                vm1.error == vm2.error
            }
            .subscribe { vm ->
                notification = when {
                    // The branches are checked in order, so an error wins over connection loss. It
                    // is shown only while the root view is on screen.
                    view.isShown && vm.error != null -> {
                        // The Throwable message may be null, in which case the literal "Error" is
                        // shown.
                        val message = vm.error.message
                        Snackbar.make(
                            view,
                            message ?: "Error",
                            Snackbar.LENGTH_INDEFINITE
                        ).apply { show() }
                    }
                    // While offline, the connection-loss Snackbar set by configureInternetLoss is
                    // kept. For example, an error changing to null while offline leaves the
                    // offline message in place.
                    vm.showInternetConnectionLoss -> {
                        notification
                    }
                    else -> {
                        // No error and online, so any Snackbar is closed and the reference is
                        // cleared.
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    // Runs independently of setupNotifications and fires only when showInternetConnectionLoss
    // flips.
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show) {
                    // Any error Snackbar is dismissed first, so the offline message replaces it
                    // rather than stacking on top of it.
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    )
                        .also { it.show() }
                } else {
                    // When the connection returns, any current Snackbar is dismissed, including an
                    // error one.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    // Bind `Back` click
    private var toolbar: Toolbar by bindOnSet<Toolbar> { toolbar ->
        toolbar.navigationClicks()
            .map {
                // Each navigation icon click becomes one BackClicked event.
                UiEvent.BackClicked
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    // Two-way binding. State text is written into the field, and debounced typing is sent back as
    // NameChanged.
    private var editDisplayName: EditText by bindOnSet<EditText> { nameField ->
        // Bind `Name` changed
        states
            .map { it.displayName }
            .distinctUntilChanged()
            .filter {
                // State is written to the field only when the field is blank or its trimmed text
                // differs from state. For example, field "Ann " with state "Ann" is left
                // untouched, so the cursor is not reset while typing.
                val text = nameField.text
                if (text.isNullOrBlank()) return@filter true
                return@filter text.toString().trim() != it
            }
            .subscribe {
                // setText fires textChanges again, but that text equals the state, so the input
                // filter below drops it and no loop forms.
                nameField.setText(it)
            }
            .addTo(disposeBag)

        // Bind `Name` input
        nameField.textChanges()
            .map {
                // Debounced by DEBOUNCE_TIMEOUT_600MS, so an event is sent only after typing
                // pauses. It is then compared with the latest state, so text whose trimmed form
                // equals displayName is not re-sent.
                it.toString()
            }
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .withLatestFrom(states)
            .filter { (text, vm) -> text.trim() != vm.displayName }
            .map { (text, _) ->
                UiEvent.NameChanged(text.trim())
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    // Same two-way pattern as the name field. Alias is paired with isAliasAvailable, so an
    // availability change with the same alias still passes distinctUntilChanged, and the filter
    // then skips setText if the field already matches.
    private var editAlias: EditText by bindOnSet<EditText> { aliasField ->
        // Bind `Alias` changes
        states
            .map { it.alias to it.isAliasAvailable }
            .distinctUntilChanged()
            .filter {
                val text = aliasField.text
                if (text.isNullOrBlank()) return@filter true
                // Compares against the alias half of the pair. Trailing spaces the user typed
                // therefore do not trigger an overwrite.
                return@filter text.toString().trim() != it.first
            }
            .map { it.first }
            .subscribe {
                aliasField.setText(it)
            }
            .addTo(disposeBag)

        // Bind `Alias` input
        aliasField.textChanges()
            .debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS)
            .map {
                // Here the debounce runs before the conversion to String, unlike the name field.
                // The emitted value is the same.
                it.toString()
            }
            .withLatestFrom(states)
            .filter { (text, vm) -> text.trim() != vm.alias }
            .map { (text, _) ->
                UiEvent.AliasChanged(text.trim())
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    // Read-only chooser. Clicks emit EmailClicked, and the email comes only from state.
    private var textEmail: ChooserView by bindOnSet<ChooserView> { emailField ->
        // Bind email click
        emailField.clicks()
            .map { UiEvent.EmailClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Bind email text
        states
            .map { it.email }
            .distinctUntilChanged()
            .subscribe {
                // isChooserVisible receives true only for a non-empty email. The same rule is used
                // for phone, country and bio.
                emailField.isChooserVisible(it.isNotEmpty())
                emailField.setText(it)
            }
            .addTo(disposeBag)
    }

    private var textPhone: ChooserView by bindOnSet<ChooserView> { phoneField ->
        // Bind phone click
        phoneField.clicks()
            .map { UiEvent.PhoneClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Bind phone text
        states
            .map { it.phone }
            .distinctUntilChanged()
            .subscribe {
                phoneField.isChooserVisible(it.isNotEmpty())
                phoneField.setText(it)
            }
            .addTo(disposeBag)
    }

    private var editCountry: ChooserView by bindOnSet<ChooserView> { countryField ->
        // Bind country click
        countryField.clicks()
            .map { UiEvent.CountryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Bind country text
        states
            .map { it.country }
            .distinctUntilChanged()
            .subscribe {
                countryField.isChooserVisible(it.isNotEmpty())
                countryField.setText(it)
            }
            .addTo(disposeBag)
    }

    // The city field has an extra error mode for when a country must be chosen first.
    private var editCity: ChooserView by bindOnSet<ChooserView> { cityField ->
        val defaultHint = cityField.hint
        val defaultHintColor = cityField.hintColor
        // Bind city click
        cityField.clicks()
            .map { UiEvent.CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Bind city text
        states
            .map { it.city to it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe { (city, isError) ->
                when {
                    // Error mode swaps in the "select country first" hint and colour. setText is
                    // not called here, so the city text stays as it was.
                    isError -> {
                        cityField.isChooserVisible(true)
                        val text = cityField.context.getString(R.string.select_country_first)
                        cityField.hint = text
                        cityField.hintColor = cityField.context.getColorStateList(R.color.textColorPrimary)
                    }
                    else -> {
                        // Normal mode restores the captured hint and colour, then shows the city.
                        cityField.isChooserVisible(city.isNotEmpty())
                        cityField.hint = defaultHint
                        cityField.hintColor = defaultHintColor
                        cityField.setText(city)
                    }
                }
            }
            .addTo(disposeBag)
    }

    private var textGender: ChooserView by bindOnSet<ChooserView> { genderView ->
        // Bind gender click
        genderView.clicks()
            .map { UiEvent.GenderClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Bind gender text
        states
            .map { genderView.context.getGenderString(it.gender) }
            .distinctUntilChanged()
            .subscribe {
                genderView.setText(it)
            }
            .addTo(disposeBag)
    }

    private var textBio: ChooserView by bindOnSet<ChooserView> { biographyField ->
        // Bind biography click
        biographyField.clicks()
            .map { UiEvent.EditBioClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Bind biography text
        states
            .map { it.bio }
            .distinctUntilChanged()
            .subscribe {
                biographyField.isChooserVisible(it.isNotEmpty())
                biographyField.setText(it)
            }
            .addTo(disposeBag)
    }

    private var editDateOfBirth: ChooserView by bindOnSet<ChooserView> { dateOfBirthField ->
        // Bind date of birth click
        dateOfBirthField.clicks()
            .map { UiEvent.DateOfBirthClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Bind date of birth text; an empty string means no date is set
        states
            .map {
                // An empty dateOfBirth short-circuits to "" so that isoDateFormat never parses an
                // empty string.
                if (it.dateOfBirth.isEmpty()) {
                    return@map ""
                }
                // Parses the ISO string and re-renders it with the locale pattern set in
                // bindViews, for display only.
                dateOfBirthFormat.format(isoDateFormat.parse(it.dateOfBirth))
            }
            .distinctUntilChanged()
            .subscribe { date ->
                when {
                    // With no date, the field shows the select_date hint in the textColorOpacity55
                    // colour.
                    date.isEmpty() -> {
                        dateOfBirthField.isChooserVisible(true)
                        dateOfBirthField.apply {
                            setHint(R.string.select_date)
                            hintColor =
                                ContextCompat.getColorStateList(context, R.color.textColorOpacity55)
                        }
                    }
                    else -> {
                        dateOfBirthField.isChooserVisible(true)
                        dateOfBirthField.setText(date)
                    }
                }
            }
            .addTo(disposeBag)
    }

    // The status icon is visible only when no check is running and availability is known
    // (non-null).
    private var imageAlias: ImageView by bindOnSet<ImageView> { imageAlias ->
        // Bind alias status icon visibility
        states
            .distinctUntilChanged { old, new ->
                old.isCheckingAlias == new.isCheckingAlias && old.isAliasAvailable == new.isAliasAvailable
            }
            .map { !it.isCheckingAlias && it.isAliasAvailable != null }
            .subscribe(imageAlias.visibility())
            .addTo(disposeBag)

        // Bind alias status icon state
        states
            .distinctUntilChanged { old, new -> old.isAliasAvailable == new.isAliasAvailable }
            .map { it.isAliasAvailable == true }
            .subscribe { imageAlias.isSelected = it }
            .addTo(disposeBag)
    }

    // Bind `Loading` view
    private var viewLoading: View by bindOnSet<View> { loadingView ->
        states
            .map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(loadingView.visibility())
            .addTo(disposeBag)
    }

    // Bind alias loading
    private var aliasCheckingLoading: View by bindOnSet<View> { aliasCheckingProgress ->
        states
            .map { it.isCheckingAlias }
            .distinctUntilChanged()
            .subscribe(aliasCheckingProgress.visibility())
            .addTo(disposeBag)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The view is inflated without attaching it to the container. The binding is stored in the
        // base class's binding property.
        binding = FragmentEdituserprofileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentEdituserprofileBinding) {
        // Must be set before a state with a non-empty dateOfBirth reaches editDateOfBirth's
        // mapping, which reads this format, so it is assigned before the fields are bound.
        dateOfBirthFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.full_date_pattern),
            Locale.getDefault()
        )

        // Configure Date picker
        configureDateOfBirth()

        // Configure Gender picker
        configureGenderDialog(binding.root.context)

        // Each assignment below goes through bindOnSet, so this block is where the widget
        // subscriptions are actually created.
        binding.let { b ->
            toolbar = b.toolbarEdituserprofile
            viewLoading = b.groupEdituserprofileLoading
            editDisplayName = b.edittextEdituserprofileDisplayName
            editAlias = b.edittextEdituserprofileAlias
            textEmail = b.chooserviewEdituserprofileEmail
            textPhone = b.chooserviewEdituserprofilePhone
            editCountry = b.chooserviewEdituserprofileCountry
            editCity = b.chooserviewEdituserprofileCity
            textGender = b.chooserviewEdituserprofileGender
            editDateOfBirth = b.chooserviewEdituserprofileDateOfBirth
            textBio = b.chooserviewEdituserprofileBio
            aliasCheckingLoading = b.progressbarEditprofileAlias
            imageAlias = b.imageviewEditprofileAlias
        }

        // Configure Notifications
        setupNotifications(binding.root)

        // Check lost connection to Internet
        configureInternetLoss(binding.root)
    }

    // The soft keyboard is hidden only when the owner is a Fragment that still has a view. Any
    // Snackbar is dismissed and forgotten on pause.
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    private fun configureDateOfBirth() {

        // One picker instance is created per bind. It receives the dateOfBirth stream as its
        // initial-date source and MIN_AGE as its minimum age.
        val dateOfBirthPicker = SelectionDateDialogFragment(
            minAge = MIN_AGE,
            initDate = states.map { it.dateOfBirth }
        ).apply {

            // The picked date is converted back to ISO form, matching the format the state's
            // dateOfBirth is parsed with.
            setDatesListener { date ->
                uiEvents.accept(UiEvent.DateOfBirthChanged(isoDateFormat.format(date)))
            }
        }
        states
            .map { it.dateOfBirthSelectionVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                when {
                    // State drives the dialog. It is shown only if the flag is true and the picker
                    // is not already visible, which avoids a double show.
                    isVisible && dateOfBirthPicker.isVisible.not() -> {
                        dateOfBirthPicker.show(fragmentManager, TAG_DATE_OF_BIRTH)
                    }
                    // It is dismissed only if it is currently visible, so a false flag on an
                    // already closed picker does nothing.
                    isVisible.not() && dateOfBirthPicker.isVisible -> {
                        dateOfBirthPicker.dismiss()
                    }
                }
            }
            .addTo(disposeBag)

        // Cancelling sends DateOfBirthCanceled, which lets the state clear
        // dateOfBirthSelectionVisible.
        dateOfBirthPicker.setCancelListener {
            uiEvents
                .accept(UiEvent.DateOfBirthCanceled)
        }
    }

    // Builds a bottom list dialog listing every Gender value with its localized label. Its
    // visibility is driven by genderChooserVisible in the same way as the date picker.
    private fun configureGenderDialog(context: Context) {

        val genderDialog = ListBottomDialogFragment().apply {
            setAdapter(SimpleTextAdapter<GenderItem>().apply {
                updateItems(Gender.values().map { g -> GenderItem(g, context.getGenderString(g)) })
                // Tapping an item sends GenderChanged. Closing the dialog is then left to the
                // state flag.
                setItemsListener { item ->
                    uiEvents.accept(UiEvent.GenderChanged(item.gender))
                }
            })
            addItemDecoration(TopBottomListPaddingDecoration)
            setTitle(context.resources.getString(R.string.gender))
        }
        states.map { vm -> vm.genderChooserVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                when {
                    // Shown only when requested and not already visible, and dismissed only when
                    // visible.
                    isVisible && genderDialog.isVisible.not() ->
                        genderDialog.show(fragmentManager, TAG_CHOOSE_GENDER)
                    isVisible.not() && genderDialog.isVisible ->
                        genderDialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Dismissing the dialog without a pick sends GenderDismissed.
        genderDialog.setCancelListener {
            uiEvents
                .accept(UiEvent.GenderDismissed)
        }
    }
}
