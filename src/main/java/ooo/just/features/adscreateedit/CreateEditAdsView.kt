/*
 * Renders the create/edit ad form from a stream of ViewModel states and turns user input into
 * UiEvent values. Views arrive through bindViews, and each assignment to an observedView property
 * runs that property's setup, which subscribes the view to states or feeds uiEvents; every
 * subscription goes into disposeBag. The configure extension functions each wire one form field
 * delegate, pairing an item-to-event path with a state-to-item path. Two bottom-sheet dialogs, for
 * gender and sportsman level, open and close as state flags change. A single Snackbar slot is
 * shared by error messages, the connection-loss notice and onPause.
 */
package ooo.just.features.adscreateedit

import android.content.Context
import android.content.getGenderString
import android.content.getSportsmenLevelString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.form.delegates.CheckableItemDelegate
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.MultiLineEditableItemDelegate2
import ooo.just.common.platform.form.delegates.RangeBarItemDelegate
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.GenderItem
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.AdsEditItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.SportsmenLevelItem
import ooo.just.common.platform.recyclerview.adapterdelegates.buttonBlackDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.buttonWhiteDelegate
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.Gender
import ooo.just.domain.errors.BillingConnectionError
import ooo.just.domain.errors.BillingError
import ooo.just.domain.errors.BillingItemError
import ooo.just.domain.errors.BillingItemNotApprovedError
import ooo.just.domain.errors.BillingUserCancel
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.AgeRangeChanged
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.BackClicked
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.CityClicked
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.CountryClicked
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.DisabilityChanged
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.GenderCanceled
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.GenderClicked
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.GenderSelected
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.PublishClicked
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.SaveClicked
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.SportsmenLevelCanceled
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.SportsmenLevelClicked
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.SportsmenLevelSelected
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.VacancyDescriptionChange
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.VacancyNameChange
import ooo.just.features.adscreateedit.CreateEditAdsView.UiEvent.WageFromChanged
import ooo.just.features.adscreateedit.CreateEditAdsView.ViewModel
import ooo.just.features.adscreateedit.databinding.FragmentCreateEditAdsBinding
import ooo.just.features.adscreateedit.databinding.ItemEditAdBinding

/**
 * Takes the FragmentManager only to show the two selection dialogs; everything else reaches the
 * screen through states and leaves through uiEvents.
 */
class CreateEditAdsView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<UiEvent, ViewModel, FragmentCreateEditAdsBinding>() {

    /**
     * Setting the toolbar maps each navigation click to BackClicked.
     */
    private var toolbar: Toolbar by observedView { toolbar ->
        toolbar.navigationClicks()
            .map { BackClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * Setting the list installs a vertical layout, a padding decoration and a new adapter holding
     * the form card plus Save and Publish buttons, then renders states into that adapter.
     */
    private var formView: RecyclerView by observedView { recyclerView ->
        with (recyclerView) {
            layoutManager = LinearLayoutManager(context)
            removeItemDecorations()
            addItemDecoration(PaddingItemDecoration(left = 8, right = 8, bottom = 8))
            val adapter = HeterogeneousAdapter().apply {
                // Nested form: every field delegate is wired to the view's states and events by
                // FormBinding, on each bind of the form card.
                addDelegate(
                    adapterDelegateViewBinding<AdsEditItem, HeterogeneousAdapter.Item, ItemEditAdBinding>(
                        ItemEditAdInflater,
                        block = FormBinding(this@CreateEditAdsView)
                    )
                )
                // The Save and Publish buttons push their events straight into uiEvents; Publish
                // uses the same event as the bottom button.
                addDelegate(
                    buttonWhiteDelegate(
                        text = resources.getString(R.string.save),
                        textColor = ContextCompat.getColor(context, R.color.blue),
                        onClickListener = { uiEvents.accept(SaveClicked) }
                    )
                )
                addDelegate(
                    buttonBlackDelegate(
                        text = resources.getString(R.string.publish),
                        onClickListener = { uiEvents.accept(PublishClicked) }
                    )
                )
            }
            // Only items are compared, so ItemsRenderer receives a state only when the list of
            // form items changes, not when another field alone changes; List equality compares
            // element by element.
            states.distinctUntilChanged { old, new -> old.items == new.items }.subscribe(ItemsRenderer(adapter))
                .addTo(disposeBag)
            this.adapter = adapter
        }
    }

    /**
     * Shows the bottom bar while isShowBottomButton is true; RxBinding's visibility consumer uses
     * GONE when it is false.
     */
    private var respondGroup: View by observedView<View> {
        states.map { model -> model.isShowBottomButton }.subscribe(it.visibility()).addTo(disposeBag)
    }

    /**
     * Emits PublishClicked, the same event as the Publish button inside the list, so the model
     * cannot tell the two apart.
     */
    private var buttonRespond: Button by observedView<Button> { callButton ->
        callButton.clicks().map { PublishClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * One slot for whichever Snackbar is up, either an error or the connection-loss notice;
     * configureNotifications, configureInternetLoss and onPause all read and clear it.
     */
    private var notification: Snackbar? = null

    /**
     * Inflates without attaching to the container and keeps the binding for bindViews.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentCreateEditAdsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment runs that property's observedView setup. configureNotifications subscribes
     * before configureInternetLoss, so when states delivers to subscribers in subscription order,
     * error handling for a state runs before connection-loss handling.
     */
    override fun bindViews(binding: FragmentCreateEditAdsBinding) = with(binding) {
        toolbar = toolbarCreateAds
        formView = recyclerviewCreateAdsForm
        respondGroup = viewAdsBottom
        buttonRespond = viewAdsBottomButton
        configureNotifications(root)
        configureInternetLoss(root)
    }

    /**
     * Hides the keyboard only when the owner is a Fragment that has a view. It also drops the
     * Snackbar, because a new error bar is created only when the slot is empty or not shown.
     */
    override fun onPause(owner: LifecycleOwner) {
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Two-way binding: typed text becomes VacancyNameChange, and vacancyName from state is pushed
     * back into the field. Each call adds new subscriptions to disposeBag.
     */
    fun SignedEditableItemDelegate2.configureVacancyNameItem(context: Context): SignedEditableItemDelegate2 {
        // Item -> UiEvents
        values.distinctUntilChanged().map { VacancyNameChange(it) }.subscribe(uiEvents)
            .addTo(disposeBag)

        // States -> Item
        states.map { it.isVacancyNameError }.distinctUntilChanged().subscribe { isError ->
            hasErrors.accept(isError)
            // hasErrors follows the flag both ways, but a message is sent only when the flag turns
            // true; clearing it leaves the last message in errors.
            if (isError) errors.accept(context.getString(R.string.missing_vacancy_name))
        }.addTo(disposeBag)

        states.map { it.vacancyName }.distinctUntilChanged().subscribe(values)
            .addTo(disposeBag)
        return this
    }

    /**
     * A click only requests the dialog through GenderClicked; the dialog opens once state sets
     * genderSelectionVisible. Each call builds its own ListBottomDialogFragment.
     */
    fun ChooserItemDelegate2.configureGenderItem(context: Context): ChooserItemDelegate2 {
        // Item -> UiEvents
        clicks.map { GenderClicked }.subscribe(uiEvents).addTo(disposeBag)

        // States -> Item
        states.map { model -> context.getGenderString(model.gender) }.distinctUntilChanged().subscribe(values).addTo(disposeBag)

        // States -> Selection dialog
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<GenderItem>().apply {
            // Fixed order Male, Female, NotSpecified, each labelled with the same getGenderString
            // text that the field shows.
            val items = listOf(
                GenderItem(Gender.Male, context.getGenderString(Gender.Male)),
                GenderItem(Gender.Female, context.getGenderString(Gender.Female)),
                GenderItem(Gender.NotSpecified, context.getGenderString(Gender.NotSpecified))
            )
            updateItems(items)
            // A pick emits GenderSelected only and does not dismiss the dialog; the dialog closes
            // when state clears genderSelectionVisible.
            itemsListener = { item -> uiEvents.accept(GenderSelected(item.gender)) }
        }
        with(dialog) {
            setAdapter(adapter)
            addItemDecoration(TopBottomListPaddingDecoration)
            setTitle(context.getString(R.string.gender))
        }
        states.map { it.genderSelectionVisible }.distinctUntilChanged().subscribe {
            when {
                // The isVisible guards keep show and dismiss from repeating. For example, true
                // while the dialog is already visible does nothing, and false while it is hidden
                // does nothing.
                it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_GENDER)
                !it && dialog.isVisible -> dialog.dismiss()
                else -> Unit
            }
        }.addTo(disposeBag)
        // Cancelling emits GenderCanceled. Without an event the flag could stay true, and
        // distinctUntilChanged would then suppress a repeated true, so the dialog would not
        // reopen.
        dialog.setCancelListener { uiEvents.accept(GenderCanceled) }
        return this
    }

    /**
     * Clicks only emit CountryClicked; the country text comes from state, and isCountryError
     * drives the field error.
     */
    fun TransitionItemDelegate2.configureCountryItem(context: Context): TransitionItemDelegate2 {
        // Item -> UiEvents
        clicks.map { CountryClicked }.subscribe(uiEvents).addTo(disposeBag)

        // States -> Item
        states.map { model -> model.country }.distinctUntilChanged().subscribe(values)
            .addTo(disposeBag)
        states.map { it.isCountryError }.distinctUntilChanged().subscribe { isError ->
            hasErrors.accept(isError)
            if (isError) errors.accept(context.getString(R.string.missing_country))
        }.addTo(disposeBag)
        return this
    }

    /**
     * Two error flags feed the same hasErrors, and whichever emits last sets it. For example, if
     * isSelectCountryFirstError is true and isCityError then goes from true to false, hasErrors
     * becomes false although the first flag is still set.
     */
    fun TransitionItemDelegate2.configureCityItem(context: Context): TransitionItemDelegate2 {
        // Item -> UiEvents
        clicks.map { CityClicked }.subscribe(uiEvents).addTo(disposeBag)

        // States -> Item
        states.map { it.isSelectCountryFirstError }.distinctUntilChanged().subscribe { isError ->
            hasErrors.accept(isError)
            if (isError) errors.accept(context.getString(R.string.select_country_first))
        }.addTo(disposeBag)
        states.map { it.isCityError }.distinctUntilChanged().subscribe { isError ->
            hasErrors.accept(isError)
            if (isError) errors.accept(context.getString(R.string.missing_city))
        }.addTo(disposeBag)
        states.map { model -> model.city }.distinctUntilChanged().subscribe(values)
            .addTo(disposeBag)
        return this
    }

    fun RangeBarItemDelegate.configureAgeItem(): RangeBarItemDelegate {
        // Item values are string pairs of whole numbers, while state holds floats. The filter
        // drops values equal to the current state rendered the same way, so state written into
        // values does not come back as an event. Example: ageRange (18.0, 35.0) shows as
        // ("18","35"), and dragging to ("20","35") emits AgeRangeChanged(20.0, 35.0).
        // withLatestFrom emits nothing until states has emitted once.
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != Pair(it.second.ageRange.first.toInt().toString(), it.second.ageRange.second.toInt().toString()) }
            .map { AgeRangeChanged(Pair(it.first.first.toFloat(), it.first.second.toFloat())) }
            .subscribe(uiEvents).addTo(disposeBag)
        // toInt truncates, so 18.9 shows as "18". distinctUntilChanged runs on the float pair, so
        // a change from 18.2 to 18.9 still pushes the same "18" text.
        states
            .map { it.ageRange }
            .distinctUntilChanged()
            .map { Pair(it.first.toInt().toString(), it.second.toInt().toString()) }
            .subscribe(values).addTo(disposeBag)
        return this
    }

    /**
     * Same pattern as the gender field, with the ExperienceLevel options Professional, Amateur and
     * Any.
     */
    fun ChooserItemDelegate2.configureSportsmenLevelItem(context: Context): ChooserItemDelegate2 {
        // Item -> UiEvents
        clicks.map { SportsmenLevelClicked }.subscribe(uiEvents).addTo(disposeBag)

        // States -> Item
        states.map { model -> context.getSportsmenLevelString(model.experienceLevel) }
            .distinctUntilChanged().subscribe(values).addTo(disposeBag)

        // States -> Selection dialog
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<SportsmenLevelItem>().apply {
            val items = listOf(
                SportsmenLevelItem(ExperienceLevel.Professional, context.getSportsmenLevelString(ExperienceLevel.Professional)),
                SportsmenLevelItem(ExperienceLevel.Amateur, context.getSportsmenLevelString(ExperienceLevel.Amateur)),
                SportsmenLevelItem(ExperienceLevel.Any, context.getSportsmenLevelString(ExperienceLevel.Any))
            )
            updateItems(items)
            // Emits SportsmenLevelSelected; the dialog closes only when
            // sportsmenLevelSelectionVisible clears.
            itemsListener = { item -> uiEvents.accept(SportsmenLevelSelected(item.experienceLevel)) }
        }
        with(dialog) {
            setAdapter(adapter)
            addItemDecoration(TopBottomListPaddingDecoration)
            setTitle(context.getString(R.string.sportsman_level))
        }
        states.map { it.sportsmenLevelSelectionVisible }.distinctUntilChanged().subscribe {
            when {
                // Uses its own fragment tag, distinct from the gender dialog's tag.
                it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_SPORTSMAN_LEVEL)
                !it && dialog.isVisible -> dialog.dismiss()
                else -> Unit
            }
        }.addTo(disposeBag)
        // Cancelling emits SportsmenLevelCanceled, so the visibility flag can be reset and a later
        // true can reopen the dialog.
        dialog.setCancelListener { uiEvents.accept(SportsmenLevelCanceled) }
        return this
    }

    /**
     * As with the age field, the filter against isDisability stops the state-to-item write from
     * coming back as DisabilityChanged; only toggles that differ from state get through.
     */
    fun CheckableItemDelegate.configureDisabilityItem(): CheckableItemDelegate {
        // Item -> UiEvents
        values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.isDisability }
            .map { DisabilityChanged(it.first) }
            .subscribe(uiEvents).addTo(disposeBag)

        // States -> Item
        states.map { it.isDisability }.distinctUntilChanged().subscribe(values)
            .addTo(disposeBag)
        return this
    }

    /**
     * Same two-way pattern as the vacancy name: typed text becomes VacancyDescriptionChange, and
     * state text is written back.
     */
    fun MultiLineEditableItemDelegate2.configureVacancyDescriptionItem(context: Context): MultiLineEditableItemDelegate2 {
        // Item -> UiEvents
        values.distinctUntilChanged().map { VacancyDescriptionChange(it) }.subscribe(uiEvents)
            .addTo(disposeBag)

        // States -> Item
        states.map { it.isVacancyDescriptionError }.distinctUntilChanged().subscribe { isError ->
            hasErrors.accept(isError)
            // A message is sent only when the flag turns true.
            if (isError) errors.accept(context.getString(R.string.missing_description))
        }.addTo(disposeBag)

        states.map { it.vacancyDescription }.distinctUntilChanged().subscribe(values)
            .addTo(disposeBag)
        return this
    }

    /**
     * Typed text goes out as the raw string in WageFromChanged, and state comes back as
     * wageFrom.toString(), so a wage of 0 shows as "0".
     */
    fun SignedEditableItemDelegate2.configureWageItem(context: Context): SignedEditableItemDelegate2 {
        // Item -> UiEvents
        values.distinctUntilChanged().map { WageFromChanged(it) }.subscribe(uiEvents).addTo(disposeBag)

        // States -> Item
        states.map { it.isWageError }.distinctUntilChanged().subscribe { isError ->
            hasErrors.accept(isError)
            if (isError) errors.accept(context.getString(R.string.missing_wage))
        }.addTo(disposeBag)
        states.map { it.wageFrom.toString() }.distinctUntilChanged().subscribe(values)
            .addTo(disposeBag)
        return this
    }

    /**
     * Connection loss replaces any Snackbar that is up, error or not, with an indefinite notice.
     * When the flag clears, whatever is in the slot is dismissed, including an error bar.
     */
    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }.distinctUntilChanged().subscribe { show ->
            if (show) {
                notification?.dismiss()
                notification = null
                notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).also { it.show() }
            } else {
                notification?.dismiss()
                notification = null
            }
        }.addTo(disposeBag)
    }

    /**
     * Reacts only when error or isError changes, so edits to other fields do not re-show or
     * dismiss an error.
     */
    private fun configureNotifications(view: View) {
        states
            .distinctUntilChanged { s1, s2 -> s1.error == s2.error && s1.isError == s2.isError }
            .subscribe {
                // An error is shown only while the root is on screen; otherwise the code falls
                // through to the dismissal below.
                if (it.isError && view.isShown) {
                    // An error does not replace a Snackbar that is already showing, and unless
                    // connection loss is set, the fall-through dismisses it. Example: error A is
                    // shown and state switches to error B; A is dismissed, and B appears only on
                    // the next state that changes error or isError.
                    if (notification == null || notification?.isShown == false) {
                        // BillingError uses its own message when it has one; the other billing
                        // errors use fixed strings; anything else uses the throwable's message, or
                        // "Error" when the error or its message is null.
                        val errorMessage = when (it.error) {
                            is BillingError -> it.error.message ?: view.context.getString(R.string.error_billing)
                            is BillingConnectionError -> view.context.getString(R.string.error_billing_connection)
                            is BillingItemError -> view.context.getString(R.string.error_billing_item)
                            is BillingItemNotApprovedError -> view.context.getString(R.string.error_billing_payment_confirmation)
                            is BillingUserCancel -> view.context.getString(R.string.error_billing_user_cancel)
                            else -> it.error?.message ?: it.error?.message ?: "Error"
                        }
                        notification = Snackbar.make(view, errorMessage, Snackbar.LENGTH_INDEFINITE).also { snackbar -> snackbar.show() }
                        // Returns so the code below does not dismiss the Snackbar just created.
                        return@subscribe
                    }
                }
                // Leaves the connection-loss notice up, since configureInternetLoss shows and
                // clears it.
                if (it.showInternetConnectionLoss) return@subscribe
                notification?.dismiss()
                notification = null
            }
            .addTo(disposeBag)
    }

    /**
     * Full screen state. As a data class, its equality drives the distinctUntilChanged checks on
     * items and on error and isError.
     */
    data class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val vacancyName: String,
        val gender: Gender,
        val country: String,
        val city: String,
        val ageRange: Pair<Float, Float>,
        val isSelectCountryFirstError: Boolean,
        val experienceLevel: ExperienceLevel,
        val isDisability: Boolean,
        val vacancyDescription: String,
        val wageFrom: Int,
        val isShowBottomButton: Boolean,
        val isLoading: Boolean,
        val genderSelectionVisible: Boolean,
        val sportsmenLevelSelectionVisible: Boolean,
        val showInternetConnectionLoss: Boolean,
        val isVacancyNameError: Boolean,
        val isCountryError: Boolean,
        val isCityError: Boolean,
        val isWageError: Boolean,
        val isVacancyDescriptionError: Boolean,
        val isError: Boolean,
        val error: Throwable?,
    )

    /**
     * Events sent to uiEvents; the objects carry no data, and the classes carry the value that was
     * chosen or typed.
     */
    sealed class UiEvent {
        object SaveClicked : UiEvent()

        object PublishClicked : UiEvent()

        class VacancyNameChange(
            val name: String
        ) : UiEvent()

        object GenderClicked : UiEvent()

        class GenderSelected(
            val gender: Gender
        ) : UiEvent()

        object GenderCanceled : UiEvent()

        object CountryClicked : UiEvent()

        object CityClicked : UiEvent()

        class AgeRangeChanged(
            val ageRange: Pair<Float, Float>
        ) : UiEvent()

        object SportsmenLevelClicked : UiEvent()

        class SportsmenLevelSelected(
            val experienceLevel: ExperienceLevel
        ) : UiEvent()

        object SportsmenLevelCanceled : UiEvent()

        class DisabilityChanged(
            val isDisability: Boolean
        ) : UiEvent()

        class VacancyDescriptionChange(
            val description: String
        ) : UiEvent()

        /**
         * Carries the wage text as typed, while state holds wageFrom as an Int.
         */
        class WageFromChanged(
            val wageFrom: String
        ) : UiEvent()

        object BackClicked : UiEvent()
    }
    
    /**
     * FragmentManager tags used when the selection dialogs are shown.
     */
    private companion object {
        const val TAG_GENDER = "tag:gender"
        
        const val TAG_SPORTSMAN_LEVEL = "tag:job_status"
    }
}

// Holds a view that must be set before it is read and runs the given setup each time it is set.
private inline fun <T : Any> observedView(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Null until the first set; getValue throws IllegalStateException naming the property if
        // it is read before then.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Stores the value before calling onSet, so setup code can read the property. Every set,
        // including a second one with a new view, runs onSet again.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onSet(value)
        }
    }
