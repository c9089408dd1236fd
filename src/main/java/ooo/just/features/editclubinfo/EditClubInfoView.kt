/*
 * Renders the club-editing screen from a stream of ViewModel states and turns user input into
 * UiEvent values. Each view field uses the didSet delegate, so assigning it in bindViews at once
 * subscribes it to states and, where it takes input, feeds clicks or debounced text into uiEvents;
 * all of these subscriptions are added to disposeBag. Editable fields compare against the latest
 * state in both directions, so typing and state updates do not echo each other. Confirmation
 * dialogs, snackbars and the two visibility bottom sheets open and close from state flags, and the
 * notification and alertDialog fields hold whichever one is currently shown.
 */
package ooo.just.features.editclubinfo

import android.app.AlertDialog
import android.content.Context
import android.content.getSportsmanAndManagersVisibilityString
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.dip
import android.view.hideSoftKeyboard
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_1S
import ooo.just.common.constants.DEBOUNCE_TIMEOUT_600MS
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.SportsmanAndManagerVisibilityItem
import ooo.just.common.platform.recyclerview.adapterdelegates.IconedChooserItemDelegate
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ChooserView
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.SportsmanAndManagersVisibility
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.features.editclubinfo.databinding.FragmentEditClubInfoBinding

/**
 * fragmentManager is used only to show the two visibility bottom sheets, and organizationType is
 * handed to the settings list delegate.
 */
class EditClubInfoView(
    private val fragmentManager: FragmentManager,
    organizationType: OrganizationType
) : MviCoreViewBinding<EditClubInfoView.UiEvent, EditClubInfoView.ViewModel, FragmentEditClubInfoBinding>() {

    /**
     * Fragment tags that keep the sportsmen and managers bottom sheets apart in the fragment
     * manager.
     */
    private companion object {
        const val TAG_CAN_SEE_SPORTSMEN = "tag:can_see_sportsmen"
        const val TAG_CAN_SEE_MANAGERS = "tag:can_see_managers"
    }

    private var toolbar: Toolbar by didSet {
        // The title follows the club name, but an empty name keeps whatever the toolbar shows now:
        // with the layout title "Club" and clubName "", the title stays "Club"; after clubName
        // "Lions" and then "", it stays "Lions".
        states.map { model -> model.clubName.ifEmpty { it.title?.toString().orEmpty() } }.subscribe { title -> it.title = title }.addTo(disposeBag)

        it.navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    private var clubNameLabel: TextView by didSet {
        // The label turns dark red while the club name is flagged as missing and back to the
        // primary text color otherwise; distinctUntilChanged re-colors it only when the flag
        // flips.
        states.map { model -> model.isMissingClubNameError }.distinctUntilChanged().map { isError ->
            it.context.getColor(if (isError) android.R.color.holo_red_dark else android.R.color.primary_text_light)
        }.subscribe { color -> it.setTextColor(color) }.addTo(disposeBag)
    }

    private var editClubName: EditText by didSet {
        // Typing is sent only after 600 ms without changes, and only if the text differs from the
        // club name in the latest state, so text that state just wrote into the field is not sent
        // back as a new event.
        it.textChanges().debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS).map { text -> text.toString() }
            .withLatestFrom(states)
            .filter { (clubName, model) -> clubName != model.clubName }
            .map { (clubName, _) -> UiEvent.ClubNameChanged(clubName) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // State writes the field only when its name differs from the current text: after the user
        // types "Abc" and the state echoes "Abc", no setText runs, which keeps the cursor where
        // the user left it.
        states.map { model -> model.clubName }.distinctUntilChanged().filter { clubName -> clubName != it.text.toString() }.subscribe { clubName -> it.setText(clubName) }.addTo(disposeBag)
    }

    private var textAlias: EditText by didSet {
        // The filter compares the untrimmed alias while the field receives the trimmed one, so a
        // state alias "ab " is written as "ab" when the field does not already hold "ab ".
        states.map { model -> model.alias }.distinctUntilChanged().filter { alias -> alias != it.text.toString() }.map { alias -> alias.trim() }.subscribe { alias -> it.setText(alias) }.addTo(disposeBag)

        // Same debounce-and-compare scheme as the club name: an AliasChanged event goes out only
        // when the settled text differs from the alias in the latest state.
        it.textChanges().debounce(DEBOUNCE_TIMEOUT_600MS, TimeUnit.MILLISECONDS).map { text -> text.toString() }
            .withLatestFrom(states)
            .filter { (alias, model) -> alias != model.alias }
            .map { (alias, _) -> UiEvent.AliasChanged(alias) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    private var imageAlias: ImageView by didSet {
        // The result icon shows only when no check is running and availability is known; a null
        // isAliasAvailable, meaning not yet checked, keeps it hidden even when idle.
        states.distinctUntilChanged { previous, next ->
            previous.isAliasAvailable == next.isAliasAvailable && previous.isCheckingAlias == next.isCheckingAlias
        }.map { model -> !model.isCheckingAlias && model.isAliasAvailable != null }.subscribe(it.visibility()).addTo(disposeBag)

        // Green marks an available alias; false and null both tint red, but null never becomes
        // visible because of the rule above.
        states.distinctUntilChanged { previous, next -> previous.isAliasAvailable == next.isAliasAvailable }.map { model ->
            it.context.getColor(if (model.isAliasAvailable == true) android.R.color.holo_green_dark else android.R.color.holo_red_dark)
        }.subscribe { color -> it.setColorFilter(color) }.addTo(disposeBag)
    }

    private var aliasCheckingLoading: View by didSet {
        // The progress indicator mirrors isCheckingAlias, so it and the result icon are never both
        // visible.
        states.map { model -> model.isCheckingAlias }.distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
    }

    private var editCountry: ChooserView by didSet {
        // The country, city and league choosers only report clicks; their text comes solely from
        // state, never from the view itself.
        it.clicks().map { UiEvent.CountryClicked }.subscribe(uiEvents).addTo(disposeBag)

        states.map { model -> model.country }.distinctUntilChanged().subscribe { country -> it.setText(country) }.addTo(disposeBag)
    }

    private var editCity: ChooserView by didSet {
        it.clicks().map { UiEvent.CityClicked }.subscribe(uiEvents).addTo(disposeBag)

        states.map { model -> model.city }.distinctUntilChanged().subscribe { city -> it.setText(city) }.addTo(disposeBag)
    }

    private var editLeague: ChooserView by didSet {
        it.clicks().map { UiEvent.LeagueClicked }.subscribe(uiEvents).addTo(disposeBag)

        states.map { model -> model.league }.distinctUntilChanged().subscribe { league -> it.setText(league) }.addTo(disposeBag)
    }

    private var editWebUrl: EditText by didSet {
        // The web address waits a full second of quiet instead of 600 ms, then is sent only if it
        // differs from webUrl in the latest state.
        it.textChanges().debounce(DEBOUNCE_TIMEOUT_1S, TimeUnit.MILLISECONDS).map { text -> text.toString() }
            .withLatestFrom(states)
            .filter { (webUrl, model) -> webUrl != model.webUrl }
            .map { (webUrl, _) -> UiEvent.WebSiteChanged(webUrl) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { model -> model.webUrl }.distinctUntilChanged().filter { webUrl -> webUrl != it.text.toString() }.subscribe { webUrl -> it.setText(webUrl) }.addTo(disposeBag)
    }

    private var imageWeb: ImageView by didSet {
        // Same rule as the alias icon: visible only when no web check is running and
        // isWebAvailable is non-null.
        states.distinctUntilChanged { previous, next ->
            previous.isWebAvailable == next.isWebAvailable && previous.isCheckingWeb == next.isCheckingWeb
        }.map { model -> !model.isCheckingWeb && model.isWebAvailable != null }.subscribe(it.visibility()).addTo(disposeBag)

        states.distinctUntilChanged { previous, next -> previous.isWebAvailable == next.isWebAvailable }.map { model ->
            it.context.getColor(if (model.isWebAvailable == true) android.R.color.holo_green_dark else android.R.color.holo_red_dark)
        }.subscribe { color -> it.setColorFilter(color) }.addTo(disposeBag)
    }

    private var webCheckingLoading: View by didSet {
        // Tracks isCheckingWeb, so this progress indicator alternates with the web result icon.
        states.map { model -> model.isCheckingWeb }.distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
    }

    private var textDescription: ChooserView by didSet {
        it.clicks().map { UiEvent.EditDescriptionClicked }.subscribe(uiEvents).addTo(disposeBag)

        // A null description is shown as an empty string, and distinctUntilChanged then treats
        // null and "" as the same value.
        states.map { model -> model.description.orEmpty() }.distinctUntilChanged().subscribe { description -> it.setText(description) }.addTo(disposeBag)
    }

    // The privacy settings (who can see the sportsmen, the managers) and the leave item.
    private var settingsOtherView: Any? by SettingsRecyclerDelegate(organizationType, this)

    private var viewLoading: View by didSet {
        states.map { model -> model.isLoading }.distinctUntilChanged().subscribe(it.visibility()).addTo(disposeBag)
    }

    /**
     * The single snackbar slot shared by setupNotifications, configureInternetLoss and onPause;
     * each of them may replace or dismiss what another put here.
     */
    private var notification: Snackbar? = null

    /**
     * Holds the leave-club dialog while it is open, so setupConfirmations can dismiss it when the
     * state flag clears.
     */
    private var alertDialog: AlertDialog? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated without attaching to the container; the binding is stored for the base class
        // and the root is returned as the fragment view.
        binding = FragmentEditClubInfoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentEditClubInfoBinding) {
        // Each assignment here triggers that field's didSet block, so this is the point where
        // every view subscribes to states and uiEvents.
        toolbar = binding.toolbarEditclubinfo
        textDescription = binding.chooserviewEditclubinfoDescription
        viewLoading = binding.groupEditclubinfoLoading
        clubNameLabel = binding.textviewCeditclubinfoClubName
        editClubName = binding.edittextEditclubinfoClubName
        textAlias = binding.edittextEditclubinfoAlias
        imageAlias = binding.imageviewEditclubinfoAlias
        aliasCheckingLoading = binding.progressbarEditclubinfoAlias
        editCountry = binding.chooserviewEdituserprofileCountry
        editCity = binding.chooserviewEdituserprofileCity
        editLeague = binding.chooserviewEdituserprofileLeague
        editWebUrl = binding.edittextEditclubinfoWeb
        imageWeb = binding.imageviewEditclubinfoWeb
        webCheckingLoading = binding.progressbarEditclubinfoWeb
        settingsOtherView = binding.recyclerviewSettingsOther

        // Both this and configureInternetLoss write the shared notification field, each from its
        // own subscription to states.
        setupNotifications(binding.root)

        configureInternetLoss(binding.root)

        // Builds two separate bottom sheets, one for sportsmen and one for managers, each driven
        // by its own visibility flag.
        configureWhoCanSeeSportsmanAndManagersDialog(binding.root.context, true)
        configureWhoCanSeeSportsmanAndManagersDialog(binding.root.context, false)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        (owner as? Fragment)?.requireContext()?.let { context ->
            setupConfirmations(context)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        notification = null
    }

    private fun setupConfirmations(context: Context) {
        // Reacts only when isLeavingSportClub changes: true builds and shows a new dialog, false
        // dismisses the open one and clears the field.
        states.distinctUntilChanged { previous, next -> previous.isLeavingSportClub == next.isLeavingSportClub }
            .subscribe { model ->
                alertDialog =
                    if (model.isLeavingSportClub) {
                        AlertDialog.Builder(context)
                            .setTitle(when {
                                // Only a classic discipline picks a title by organization type; a
                                // null discipline or a non-classic one uses the team title, so
                                // sportDiscipline = null gives leave_team.
                                model.sportDiscipline?.isClassic == true -> when (model.organizationType) {
                                    OrganizationType.Club -> R.string.leave_sport_club
                                    OrganizationType.Agency -> R.string.leave_agency
                                }
                                else -> R.string.leave_team
                            })
                            .setMessage(when {
                                model.sportDiscipline?.isClassic == true -> when (model.organizationType) {
                                    OrganizationType.Club -> R.string.leaving_club_rationale
                                    OrganizationType.Agency -> R.string.leaving_agency_rationale
                                }
                                else -> R.string.leaving_team_rationale
                            })
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                uiEvents.accept(UiEvent.LeavingClubConfirmed)
                            }
                            .setNegativeButton(android.R.string.cancel) { _, _ ->
                                uiEvents.accept(UiEvent.LeavingClubCanceled)
                            }
                            .setOnCancelListener {
                                uiEvents.accept(UiEvent.LeavingClubCanceled)
                            }
                            .show()
                    } else {
                        alertDialog?.dismiss()
                        null
                    }
            }.addTo(disposeBag)
    }

    private fun setupNotifications(view: View) {
        // Re-runs only when the error object changes; turning internet-loss on or off alone does
        // not reach this block.
        states.distinctUntilChanged { previous, next -> previous.error == next.error }
            .subscribe { model ->
                notification = if (view.isShown && model.error != null) {
                    // The snackbar stays until dismissed, showing the error message or the literal
                    // "Error" when the message is null.
                    Snackbar.make(
                        view,
                        model.error?.message ?: "Error",
                        Snackbar.LENGTH_INDEFINITE
                    ).apply {
                        show()
                    }
                } else if (model.showInternetConnectionLoss) {
                    // While internet loss is flagged, the current snackbar is kept, so clearing an
                    // error does not remove the no-connection notice.
                    notification
                } else {
                    notification?.dismiss()
                    null
                }
            }.addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        // Connection loss takes the shared slot: any current snackbar, an error one included, is
        // dismissed before the no-connection notice is shown.
        states.map(ViewModel::showInternetConnectionLoss).distinctUntilChanged().subscribe {
            if (it) {
                notification?.dismiss()
                notification = null

                notification = Snackbar.make(
                    view,
                    R.string.no_internet_connection,
                    Snackbar.LENGTH_INDEFINITE
                ).apply {
                    show()
                }
            } else {
                notification?.dismiss()
                notification = null
            }
        }.addTo(disposeBag)
    }

    /**
     * Wires a settings row to one of the two visibility settings: clicks open the matching bottom
     * sheet through an event, and the row value follows the matching visibility label from state.
     * The same delegate is returned so the caller can add it to a list.
     */
    fun canSeeSportsmenOrManagersItem(delegate: IconedChooserItemDelegate, context: Context, isSportsmen: Boolean): IconedChooserItemDelegate {
        delegate.clicks.map {
            if (isSportsmen) UiEvent.CanSeeSportsmenClicked else UiEvent.CanSeeManagersClicked
        }.subscribe(uiEvents).addTo(disposeBag)

        states.map {
            context.getSportsmanAndManagersVisibilityString(if (isSportsmen) it.canSeeSportsmen else it.canSeeManagers)
        }.distinctUntilChanged().subscribe(delegate.values).addTo(disposeBag)

        return delegate
    }

    private fun configureWhoCanSeeSportsmanAndManagersDialog(context: Context, isSportsmen: Boolean) {
        ListBottomDialogFragment().apply {
            setAdapter(SimpleTextAdapter<SportsmanAndManagerVisibilityItem>().apply {
                // Lists every SportsmanAndManagersVisibility value with its localized label, in
                // the enum's declared order.
                updateItems(SportsmanAndManagersVisibility.values().map { visibility ->
                    SportsmanAndManagerVisibilityItem(
                        visibility,
                        context.getSportsmanAndManagersVisibilityString(visibility)
                    )
                })
                // Choosing a row reports the picked value only; closing the sheet afterwards is
                // left to the state flag below.
                setItemsListener {
                    if (isSportsmen) {
                        uiEvents.accept(UiEvent.CanSeeSportsmenChanged(it.visibility))
                    } else {
                        uiEvents.accept(UiEvent.CanSeeManagersChanged(it.visibility))
                    }
                }
            })
            addItemDecoration(TopBottomListPaddingDecoration)
            setTitle(
                if (isSportsmen) {
                    context.resources.getString(R.string.who_can_see_sportsmen)
                } else {
                    context.resources.getString(R.string.who_can_see_managers)
                }
            )
            // The sheet is shown when its flag turns true and it is hidden, and dismissed when the
            // flag turns false and it is visible; the isVisible checks stop a second show or a
            // stray dismiss.
            states.map {
                if (isSportsmen) it.tabSeeSportsmenVisible else it.tabSeeManagersVisible
            }.distinctUntilChanged().subscribe {
                if (it && !isVisible) {
                    this.show(this@EditClubInfoView.fragmentManager, if (isSportsmen) TAG_CAN_SEE_SPORTSMEN else TAG_CAN_SEE_MANAGERS)
                } else if (!it && isVisible) {
                    dismiss()
                }
            }.addTo(disposeBag)

            // Cancelling the sheet reports it as hidden so the state can clear the flag that
            // opened it.
            setCancelListener {
                uiEvents.accept(
                    if (isSportsmen) UiEvent.CanSeeSportsmenHidden else UiEvent.CanSeeManagersHidden
                )
            }
        }
    }

    object SettingsFormItemDecoration : PaddingItemDecoration(20, 15, 20, 15)

    /**
     * The last item's bottom offset uses topPadding instead of bottomPadding, and all values are
     * converted with dip on the item view.
     */
    object SettingsItemDecoration : PaddingItemDecoration(8, 8, 8) {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // An item counts as last when its adapter position equals itemCount - 1: with 5 items,
            // position 4 is last; without an adapter nothing is last.
            val isLastItem =
                parent.adapter?.let { adapter -> parent.getChildAdapterPosition(view) == adapter.itemCount - 1 } == true

            outRect.left = view.dip(leftPadding)
            outRect.top = view.dip(topPadding)
            outRect.right = view.dip(rightPadding)
            outRect.bottom = view.dip(if (isLastItem) topPadding else bottomPadding)
        }
    }

    /**
     * Everything the view can report through uiEvents; objects carry no data, while the classes
     * carry the new text or the chosen visibility.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        class AliasChanged(val alias: String) : UiEvent()
        class ClubNameChanged(val clubName: String) : UiEvent()
        class WebSiteChanged(val webUrl: String) : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        object LeagueClicked : UiEvent()
        object EditDescriptionClicked : UiEvent()
        object LogoutClicked : UiEvent()
        object CanSeeSportsmenClicked : UiEvent()
        object CanSeeSportsmenHidden : UiEvent()
        class CanSeeSportsmenChanged(val visibility: SportsmanAndManagersVisibility) : UiEvent()
        object CanSeeManagersClicked : UiEvent()
        object CanSeeManagersHidden : UiEvent()
        class CanSeeManagersChanged(val visibility: SportsmanAndManagersVisibility) : UiEvent()
        object LeavingClubConfirmed : UiEvent()
        object LeavingClubCanceled : UiEvent()
    }

    /**
     * One full screen state; nullable availability flags mean not checked yet, and error defaults
     * to null when no failure is shown.
     */
    class ViewModel(
        val clubName: String,
        val alias: String,
        val country: String,
        val city: String,
        val league: String,
        val isSelectCountryFirstError: Boolean,
        val webUrl: String,
        val description: String?,
        val isAliasAvailable: Boolean?,
        val isCheckingAlias: Boolean,
        val isWebAvailable: Boolean?,
        val isCheckingWeb: Boolean,
        val isLoading: Boolean,
        val isMissingClubNameError: Boolean,
        val organizationType: OrganizationType,
        val sportDiscipline: JustDisciplineEntity?,
        val isLeavingSportClub: Boolean,
        val settingsItems: List<HeterogeneousAdapter.Item>,
        val canSeeSportsmen: SportsmanAndManagersVisibility,
        val canSeeManagers: SportsmanAndManagersVisibility,
        val tabSeeSportsmenVisible: Boolean,
        val tabSeeManagersVisible: Boolean,
        val error: Throwable? = null,
        val showInternetConnectionLoss: Boolean
    )
}

// Holds a view that must be set before it is read and runs the binding block each time it is set.
private inline fun <T : Any> didSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Stays null until the first set, so a read before bindViews fails instead of returning a
        // missing view.
        private var value: T? = null

        // Reading before any assignment throws IllegalStateException naming the property.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property " + property.name + " should be initialized before get.")

        // The value is stored before onSet runs, so the binding block can already read the
        // property through its getter.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onSet(value)
        }
    }
