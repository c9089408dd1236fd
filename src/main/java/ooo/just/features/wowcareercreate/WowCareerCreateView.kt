/*
 * Shows a form for creating a career entry (nickname, specializations, faction, server and stats
 * link), turns user input into UiEvent values and redraws itself from a stream of ViewModel
 * states. bindViews assigns the binding's views to delegated properties whose setters subscribe
 * them to states and uiEvents. It then builds two bottom-sheet list dialogs and the snackbar
 * handling. Each form row is a two-way binding: typed or chosen values leave as events, and the
 * state's value, flags and messages flow back into the row delegate. Every subscription goes into
 * disposeBag. The single notification field is shared by the error and connectivity pipelines and
 * is cleared in onPause.
 */
package ooo.just.features.wowcareercreate

import android.content.Context
import android.content.getWowFactionString
import android.content.getWowSpecializationString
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
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.WowFactionItem
import ooo.just.common.platform.recyclerview.WowSpecializationCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.features.justcareers.wowcareercreate.databinding.FragmentWowCareerCreateBinding

/**
 * fragmentManager is used only to show the two list dialogs. The view never reads state directly:
 * it subscribes to states and pushes into uiEvents, both of which come from MviCoreViewBinding.
 */
class WowCareerCreateView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<WowCareerCreateView.UiEvent, WowCareerCreateView.ViewModel, FragmentWowCareerCreateBinding>() {

    /**
     * The tags name the specialization and faction dialogs in the fragment manager. The length
     * limits go to the matching editable form rows.
     */
    private companion object {
        const val TAG_WOW_SPECIALIZATIONS: String = "tag:wow_specializations"
        const val TAG_FACTION: String = "tag:faction"

        const val NICKNAME_MAX_LENGTH: Int = 50
        const val SERVER_MAX_LENGTH: Int = 150
        const val STATS_LINK_MAX_LENGTH: Int = 150
    }

    /**
     * Events pushed into uiEvents. The Changed events carry the new value, the Clicked events ask
     * for a dialog or an action, and the Hidden events report that the user cancelled a dialog.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()

        class NicknameChanged(
            val nickname: String
        ) : UiEvent()

        object SpecializationClicked : UiEvent()

        /**
         * Carries the whole list, with every specialization and its checked flag, not just the
         * entry that was toggled.
         */
        class SpecializationsChanged(
            val specializations: List<Pair<WowSpecialization, Boolean>>
        ) : UiEvent()

        object SpecializationHidden : UiEvent()

        object FactionClicked : UiEvent()

        object FactionHidden : UiEvent()

        class FactionChanged(
            val faction: WowFaction
        ) : UiEvent()

        class ServerChanged(
            val server: String
        ) : UiEvent()

        class StatsLinkChanged(
            val statsLink: String
        ) : UiEvent()

        object CompleteClicked : UiEvent()
    }

    /**
     * The full screen state. The error and missing flags drive the row error messages, the two
     * Visible flags drive the dialogs, error drives an indefinite snackbar and
     * showInternetConnectionLoss drives a connectivity snackbar.
     */
    data class ViewModel(
        val nickname: String,
        val specializations: List<Pair<WowSpecialization, Boolean>>,
        val faction: WowFaction?,
        val server: String,
        val statsLink: String,
        val isLoading: Boolean,
        val specializationsVisible: Boolean,
        val factionsVisible: Boolean,
        val isNicknameError: Boolean,
        val isServerError: Boolean,
        val isStatsLinkError: Boolean,
        val isMissingSpecialization: Boolean,
        val isMissingFaction: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    // Each view is wired to the streams as soon as it is assigned
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        /**
         * Stays null until the first assignment, which is what the getter checks.
         */
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar {
            // Reading the property before bindViews has assigned it fails at once instead of
            // yielding null.
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Every navigation click becomes BackClicked, and the subscription lives until
            // disposeBag is disposed.
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            value.layoutManager = LinearLayoutManager(value.context)
            value.removeItemDecorations()
            value.addItemDecoration(PaddingItemDecoration(16, 16, 16))
            // Each configure call subscribes its delegate to states and uiEvents before the
            // delegate is added, so a row is already bound when the adapter first shows it. The
            // adapter itself is a disposable added to disposeBag.
            value.adapter = FormAdapter2().apply {
                addTo(disposeBag)
                addDelegate(
                    configureNicknameItem(
                        EditableItemDelegate2(
                            label = value.resources.getString(R.string.in_game_nickname),
                            maxLength = NICKNAME_MAX_LENGTH
                        ),
                        value.context
                    )
                )
                addDelegate(
                    configureSpecializationItem(
                        ChooserItemDelegate2(
                            label = value.context.getString(R.string.specialization)
                        ),
                        value.context
                    )
                )
                addDelegate(
                    configureFactionItem(
                        ChooserItemDelegate2(
                            label = value.context.getString(R.string.faction)
                        ),
                        value.context
                    )
                )
                addDelegate(
                    configureServerItem(
                        EditableItemDelegate2(
                            label = value.resources.getString(R.string.server),
                            maxLength = SERVER_MAX_LENGTH
                        ),
                        value.context
                    )
                )
                addDelegate(
                    configureStatsLinkItem(
                        EditableItemDelegate2(
                            label = value.resources.getString(R.string.stats_link),
                            hintText = value.resources.getString(R.string.stats_link_hint),
                            maxLength = STATS_LINK_MAX_LENGTH
                        ),
                        value.context
                    )
                )
            }
        }
    }

    private var buttonComplete: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            // No throttling is applied, so every click emits its own CompleteClicked.
            value.clicks()
                .map { UiEvent.CompleteClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    private var viewLoading: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View {
            return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            // The loading overlay follows isLoading. distinctUntilChanged means the visibility
            // consumer runs only when the flag flips, not on every state, such as each typed
            // character. True makes the overlay visible and false sets it GONE.
            states.map {
                it.isLoading
            }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * The snackbar currently shown by this view. It is written by setupNotifications and
     * configureInternetLoss and cleared in onPause; null means none is shown.
     */
    private var notification: Snackbar? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Stored in the inherited binding property, so the root returned here belongs to that same
        // binding.
        binding = FragmentWowCareerCreateBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun bindViews(binding: FragmentWowCareerCreateBinding) {
        binding.run {
            // The order of these assignments does not matter, because each setter wires only its
            // own view to the shared streams.
            toolbar = toolbarWowcareercreate
            formView = recyclerviewWowcareercreateForm

            buttonComplete = buttonWowcareercreateComplete
            viewLoading = framelayoutWowcareercreateLoading
        }

        // Both dialogs are built once per bindViews call and take their labels and titles from the
        // root's context.
        configureSpecializationsDialog(binding.root.context)
        configureFactionsDialog(binding.root.context)

        // Both notification pipelines write the same notification field. setupNotifications
        // deliberately leaves a connectivity snackbar in place.
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        // The keyboard is hidden only when the owner is a Fragment that has a view. Any snackbar
        // is then dismissed so it does not stay up after the pause. Clearing the field also stops
        // the later pipelines from dismissing it a second time.
        notification?.dismiss()
        notification = null
    }

    private fun setupNotifications(view: View) {
        // Reacts only when error changes. Throwable does not override equals, so a new exception
        // with the same message still counts as a change, while the same instance repeated does
        // not.
        states.distinctUntilChanged { old: ViewModel, new: ViewModel ->
            old.error == new.error
        }
            .subscribe { model: ViewModel ->
                notification = when {
                    // An error is shown only if the root is on screen. It appears as an indefinite
                    // snackbar whose text falls back to "Error" when the throwable has no message.
                    view.isShown && model.error != null -> Snackbar.make(
                        view,
                        model.error.message ?: "Error",
                        Snackbar.LENGTH_INDEFINITE
                    ).also {
                        it.show()
                    }
                    // With no shown error but a lost connection, the connectivity snackbar from
                    // configureInternetLoss is kept as it is.
                    model.showInternetConnectionLoss -> {
                        notification
                    }
                    else -> {
                        // In every other case, for example when error goes from an exception to
                        // null, any snackbar is dismissed and forgotten.
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        states.map {
            it.showInternetConnectionLoss
        }
            .distinctUntilChanged()
            .subscribe { showInternetConnectionLoss: Boolean ->
                if (showInternetConnectionLoss) {
                    // Dismissing first leaves only one snackbar on screen, so the connectivity
                    // notice replaces an error message.
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    )
                        .also {
                            it.show()
                        }
                } else {
                    // When the connection returns, whatever snackbar is current is dismissed, even
                    // an error snackbar shown after the connectivity notice.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureNicknameItem(
        item: EditableItemDelegate2,
        context: Context
    ): EditableItemDelegate2 {
        // The flag is always forwarded, but the message only when the flag is true. After the
        // error clears, only hasErrors changes and errors keeps its last message.
        states.map {
            it.isNicknameError
        }
            .distinctUntilChanged()
            .subscribe { hasErrors: Boolean ->
                item.hasErrors.accept(hasErrors)

                if (hasErrors) {
                    item.errors.accept(context.getString(R.string.missing_in_game_nickname))
                }
            }
            .addTo(disposeBag)

        // Typed text leaves as NicknameChanged, and the state's nickname is fed back into the same
        // values below.
        item.values
            .map(UiEvent::NicknameChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // distinctUntilChanged stops each state from pushing the same text back into the field.
        // Only a nickname that differs from the previous state reaches the row.
        states.map {
            it.nickname
        }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    private fun configureSpecializationItem(
        item: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {
        // The chooser row takes no text input. Clicks only ask for the dialog, and the text it
        // displays comes from state.
        item.clicks
            .map { UiEvent.SpecializationClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map {
            it.isMissingSpecialization
        }
            .distinctUntilChanged()
            .subscribe { hasErrors: Boolean ->
                item.hasErrors.accept(hasErrors)

                if (hasErrors) {
                    item.errors.accept(context.getString(R.string.missing_specialization))
                }
            }
            .addTo(disposeBag)

        // Joins the checked specializations, in list order, into one comma-separated string. With
        // [(A, true), (B, false), (C, true)] the row shows the localized names as "A, C". With
        // none checked it shows an empty string.
        states.map { viewModel: ViewModel ->
            viewModel.specializations
                .filter {
                    it.second
                }
                .joinToString(", ") { (specialization, _) ->
                    context.getWowSpecializationString(specialization)
                }
        }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    private fun configureFactionItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks
            .map { UiEvent.FactionClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map {
            it.isMissingFaction
        }
            .distinctUntilChanged()
            .subscribe { hasErrors: Boolean ->
                item.hasErrors.accept(hasErrors)

                if (hasErrors) {
                    item.errors.accept(context.getString(R.string.missing_faction))
                }
            }
            .addTo(disposeBag)

        // A null faction displays as an empty string, so the row stays blank until a faction is
        // chosen.
        states.map {
            it.faction?.let(context::getWowFactionString) ?: ""
        }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    private fun configureServerItem(
        item: EditableItemDelegate2,
        context: Context
    ): EditableItemDelegate2 {
        // Same pattern as the nickname row: the flag is always forwarded, the missing_server text
        // only when the flag is true, typed text goes out as ServerChanged, and state comes back
        // in through distinctUntilChanged.
        states.map {
            it.isServerError
        }
            .distinctUntilChanged()
            .subscribe { hasErrors: Boolean ->
                item.hasErrors.accept(hasErrors)

                if (hasErrors) {
                    item.errors.accept(context.getString(R.string.missing_server))
                }
            }
            .addTo(disposeBag)

        item.values
            .map(UiEvent::ServerChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map {
            it.server
        }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    private fun configureStatsLinkItem(
        item: EditableItemDelegate2,
        context: Context
    ): EditableItemDelegate2 {
        // Wired like the server row, with the wrong_stats_link message and StatsLinkChanged
        // events.
        states.map {
            it.isStatsLinkError
        }
            .distinctUntilChanged()
            .subscribe { hasErrors: Boolean ->
                item.hasErrors.accept(hasErrors)

                if (hasErrors) {
                    item.errors.accept(context.getString(R.string.wrong_stats_link))
                }
            }
            .addTo(disposeBag)

        item.values
            .map(UiEvent::StatsLinkChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map {
            it.statsLink
        }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    private fun configureSpecializationsDialog(context: Context) {
        // One dialog and one adapter are created here and captured by the subscriptions below, so
        // every later show and dismiss acts on this instance.
        val fragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<WowSpecializationCheckableItem>()

        // Rebuilds the adapter items whenever the state list changes, pairing each specialization
        // with its localized text and its checked flag.
        states.map {
            it.specializations
        }
            .distinctUntilChanged()
            .subscribe { specializations ->
                adapter.items = specializations.map { (wowSpecialization, isChecked) ->
                    WowSpecializationCheckableItem(
                        specialization = wowSpecialization,
                        text = context.getWowSpecializationString(wowSpecialization),
                        isChecked = isChecked
                    )
                }
                // The whole list is refreshed, because the items are a new list with no diff
                // against the old one.
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        // The listener ignores its argument and sends a snapshot of every item with its current
        // checked flag. The state therefore receives the full selection, such as [(A, true), (B,
        // false)], rather than a single toggle.
        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.SpecializationsChanged(
                    adapter.items.map {
                        it.specialization to it.isChecked
                    }
                )
            )
        }

        fragment.run {
            setAdapter(adapter)
            addItemDecoration(TopBottomListPaddingDecoration)
            // Only this dialog shows an apply button; the faction dialog does not set one.
            setApplyButtonVisibility(View.VISIBLE)
            setTitle(context.resources.getString(R.string.specializations))
        }

        states.map {
            it.specializationsVisible
        }
            .distinctUntilChanged()
            .subscribe { isVisible: Boolean ->
                if (isVisible && !fragment.isVisible) {
                    fragment.show(fragmentManager, TAG_WOW_SPECIALIZATIONS)
                } else if (!isVisible && fragment.isVisible) {
                    fragment.dismiss()
                }
            }
            .addTo(disposeBag)

        // Cancelling only reports SpecializationHidden. The state has to set
        // specializationsVisible back to false; while the flag stays true, distinctUntilChanged
        // drops a repeated true and the dialog would not reopen.
        fragment.setCancelListener {
            uiEvents.accept(UiEvent.SpecializationHidden)
        }
    }

    private fun configureFactionsDialog(context: Context) {
        val fragment = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<WowFactionItem>()

        // The items come once from all WowFaction values, in declaration order, and never from
        // state, so this list does not change while the view is bound.
        WowFaction.values()
            .map { wowFaction ->
                WowFactionItem(wowFaction, context.getWowFactionString(wowFaction))
            }
            .let(adapter::updateItems)

        // Choosing a row sends FactionChanged with that row's faction.
        adapter.setItemsListener { item: WowFactionItem ->
            uiEvents.accept(
                UiEvent.FactionChanged(
                    item.faction
                )
            )
        }

        fragment.setAdapter(adapter)
        fragment.addItemDecoration(TopBottomListPaddingDecoration)

        fragment.setTitle(context.resources.getString(R.string.factions))

        // Uses the same show and dismiss guard as the specializations dialog, under TAG_FACTION.
        states.map {
            it.factionsVisible
        }
            .distinctUntilChanged()
            .subscribe { isVisible: Boolean ->
                if (isVisible && !fragment.isVisible) {
                    fragment.show(fragmentManager, TAG_FACTION)
                } else if (!isVisible && fragment.isVisible) {
                    fragment.dismiss()
                }
            }
            .addTo(disposeBag)

        // Cancelling reports FactionHidden so the state can reset factionsVisible. The same
        // distinctUntilChanged rule as for the specializations dialog applies.
        fragment.setCancelListener {
            uiEvents.accept(UiEvent.FactionHidden)
        }
    }
}
