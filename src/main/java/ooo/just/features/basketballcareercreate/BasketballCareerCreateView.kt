/*
 * Builds the basketball career form screen as an MVI view. It inflates the layout, then wires each
 * widget both ways: clicks and typed text become UiEvent values pushed into uiEvents, and each
 * ViewModel emitted on states is rendered as field text, error flags, a loading overlay, two
 * bottom-sheet choosers and snackbars. bindViews must run after createView, because assigning each
 * view property runs its delegate, and that delegate subscribes the widget's streams at that
 * moment. Every subscription is added to disposeBag. The notification field is shared by the error
 * handler, the connection-loss handler and onPause, so whichever of them runs last owns the
 * visible snackbar.
 */
package ooo.just.features.basketballcareercreate

import android.content.Context
import android.content.getStrongArmString
import android.content.getTeamRoleString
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
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.BasketballTeamRoleItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.StrongArmItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.StrongArm
import ooo.just.features.justcareers.basketballcareercreate.databinding.FragmentBasketballcareerBinding

/**
 * fragmentManager hosts the two chooser dialogs. isProfessional decides whether the form gets a
 * League row.
 */
class BasketballCareerCreateView(
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<BasketballCareerCreateView.UiEvent, BasketballCareerCreateView.ViewModel, FragmentBasketballcareerBinding>() {


    /**
     * Holds the one snackbar that is showing, or null. Both notification subscriptions and onPause
     * dismiss it and replace it, so it is never tracked in two places.
     */
    private var notification: Snackbar? = null


    /**
     * Keeps the inflated binding in the inherited binding field and returns its root, which is
     * null only if the binding is unset.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {

        binding = FragmentBasketballcareerBinding.inflate(inflater, container, false)

        return binding?.root
    }

    /**
     * The property assignments below are not plain stores: each delegate's setValue subscribes
     * that view to states or uiEvents. Views must therefore be assigned here once, after the
     * binding exists.
     */
    override fun bindViews(binding: FragmentBasketballcareerBinding) {

        toolbar = binding.toolbarBasketballcareer

        formView = binding.recyclerviewBasketballcareerForm

        buttonComplete = binding.buttonBasketballcareerComplete

        viewLoading = binding.framelayoutBasketballcareerLoading



        // Both dialogs are built and subscribed now, but they are shown only when a state sets
        // their visibility flag.
        configureRolesDialog(binding.root.context)

        configureStrongArmsDialog(binding.root.context)

        // The error handler is subscribed before the connection-loss handler. When one state
        // carries both, the connection-loss subscription runs second and replaces the snackbar.
        setupNotifications(binding.root)

        configureInternetLoss(binding.root)
    }

    /**
     * Hides the keyboard of the owning fragment's view, if the owner is a Fragment, and drops any
     * snackbar so it does not outlive the screen.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        // After this, a state that repeats the same error is filtered by distinctUntilChanged in
        // setupNotifications, so the error snackbar is not shown again until the error changes.
        notification = null
    }


    /**
     * Shows an indefinite snackbar for state errors. Only changes of the error field get through,
     * so a state where only showInternetConnectionLoss flips never reaches this handler.
     */
    private fun setupNotifications(view: View) {

        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe {

                notification = when {
                    // A new error is shown only while the view is on screen. A null message falls
                    // back to the literal "Error". If both checks fail and connection loss is
                    // flagged, the current snackbar is kept.
                    view.isShown && it.error != null -> Snackbar.make(
                        view,
                        it.error?.message ?: "Error",
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                    // Keeps the connection-loss snackbar owned by configureInternetLoss, so that
                    // clearing an error does not dismiss it.
                    it.showInternetConnectionLoss -> notification
                    else -> {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Shows or hides the no-connection snackbar each time the flag flips. distinctUntilChanged
     * keeps repeated true states from stacking new snackbars.
     */
    private fun configureInternetLoss(view: View) {

        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {

                if (it) {

                    // Whatever is showing, including an error snackbar, is dismissed first, so
                    // only one indefinite snackbar stays on screen.
                    notification?.dismiss()
                    notification = null

                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }

                } else {

                    // Turning the flag off dismisses the current snackbar even if it is an error
                    // one.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }


    // Each view property subscribes its streams when it is assigned in bindViews
    private var toolbar: Toolbar by object : ReadWriteProperty<BasketballCareerCreateView, Toolbar> {

        // Backing field for the delegate. getValue throws until bindViews has assigned it.
        private var value: Toolbar? = null

        override fun getValue(thisRef: BasketballCareerCreateView, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: BasketballCareerCreateView, property: KProperty<*>, value: Toolbar) {
            this.value = value

            // Each toolbar navigation tap becomes BackClicked. The subscription lives until
            // disposeBag is cleared.
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Setting this property builds the whole form: layout manager, spacing and an adapter with one
     * delegate per field. Each configure* helper wires its delegate to states and uiEvents before
     * returning the same delegate.
     */
    private var formView: RecyclerView by object : ReadWriteProperty<BasketballCareerCreateView, RecyclerView> {

        private var value: RecyclerView? = null

        override fun getValue(thisRef: BasketballCareerCreateView, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: BasketballCareerCreateView, property: KProperty<*>, value: RecyclerView) {
            this.value = value

            val recyclerView = value
            val context = recyclerView.context

            recyclerView.layoutManager = LinearLayoutManager(context)
            // Existing decorations are cleared first so the padding decoration is not added twice
            // to a reused RecyclerView.
            recyclerView.removeItemDecorations()
            recyclerView.addItemDecoration(
                PaddingItemDecoration(16, 16, 16)
            )

            FormAdapter2().apply {

                // The adapter is itself added to disposeBag, so it is disposed together with the
                // field subscriptions.
                addTo(disposeBag)

                // Height is the only field with hasNext set, and like the other numeric rows it
                // uses a digit-only editor.
                addDelegate(
                    configureHeightItem(
                        EditableItemDelegate2(
                            label = recyclerView.resources.getString(R.string.height_cm),
                            hasNext = true,
                            isDigit = true
                        ),
                        recyclerView.context
                    )
                )

                addDelegate(
                    configureWeightItem(
                        EditableItemDelegate2(
                            label = recyclerView.resources.getString(R.string.weight_kg),
                            isDigit = true
                        ),
                        recyclerView.context
                    )
                )

                // The League row exists only for professional careers. For amateur careers,
                // LeaguesClicked is never sent and state.league is never shown.
                if (isProfessional) {
                    addDelegate(
                        configureLeagueItem(
                            TransitionItemDelegate2(
                                label = recyclerView.resources.getString(R.string.league)
                            )
                        )
                    )
                }

                addDelegate(
                    configureTeamRoleItem(
                        ChooserItemDelegate2(
                            label = recyclerView.resources.getString(R.string.team_role)
                        ),
                        recyclerView.context
                    )
                )

                addDelegate(
                    configureStrongArmItem(
                        ChooserItemDelegate2(
                            label = recyclerView.resources.getString(R.string.strong_arm)
                        ),
                        recyclerView.context
                    )
                )

                addDelegate(
                    configureMatchesPlayedItem(
                        EditableItemDelegate2(
                            label = recyclerView.resources.getString(R.string.matches_played),
                            isDigit = true
                        ),
                        recyclerView.context
                    )
                )

                addDelegate(
                    configurePointsItem(
                        EditableItemDelegate2(
                            label = recyclerView.resources.getString(R.string.points),
                            isDigit = true
                        ),
                        recyclerView.context
                    )
                )

                addDelegate(
                    configurePassesItem(
                        EditableItemDelegate2(
                            label = recyclerView.resources.getString(R.string.passes),
                            isDigit = true
                        ),
                        recyclerView.context
                    )
                )

                addDelegate(
                    configureReboundsItem(
                        EditableItemDelegate2(
                            label = recyclerView.resources.getString(R.string.rebounds),
                            isDigit = true
                        ),
                        recyclerView.context
                    )
                )

                addDelegate(
                    configureStealsItem(
                        EditableItemDelegate2(
                            label = recyclerView.resources.getString(R.string.steals),
                            isDigit = true
                        ),
                        recyclerView.context
                    )
                )

                addDelegate(
                    configureTimeOnFieldItem(
                        EditableItemDelegate2(
                            label = recyclerView.resources.getString(R.string.minutes_on_field),
                            isDigit = true
                        ),
                        recyclerView.context
                    )
                )
            }.let { adapter ->

                recyclerView.adapter = adapter
            }
        }
    }

    /**
     * Each tap on the complete button becomes CompleteClicked. Checking the fields is left to
     * whatever handles the event; its result comes back as the is*Error flags.
     */
    private var buttonComplete: View by object : ReadWriteProperty<BasketballCareerCreateView, View> {

        private var value: View? = null

        override fun getValue(thisRef: BasketballCareerCreateView, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: BasketballCareerCreateView, property: KProperty<*>, value: View) {
            this.value = value

            value.clicks()
                .map { UiEvent.CompleteClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Drives the loading overlay from isLoading: true shows it, false hides it as GONE, which is
     * the default of the RxBinding visibility consumer.
     */
    private var viewLoading: View by object : ReadWriteProperty<BasketballCareerCreateView, View> {

        private var value: View? = null

        override fun getValue(thisRef: BasketballCareerCreateView, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: BasketballCareerCreateView, property: KProperty<*>, value: View) {
            this.value = value

            states.map { it.isLoading }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }


    /**
     * Every numeric field follows this pattern: an error flag sets the row's error state, typed
     * text is sent upstream as an event, and state text is pushed back into the row.
     */
    private fun configureHeightItem(
        item: EditableItemDelegate2,
        context: android.content.Context
    ) = item.apply {

        states
            .map { it.isHeightError }
            .distinctUntilChanged()
            .subscribe {

                // hasErrors receives both true and false, so a fixed value clears the error. The
                // message is sent only when the flag turns true.
                hasErrors.accept(it)

                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)



        // Each text emission from the row becomes a HeightChanged event carrying the raw string;
        // parsing it is left to whoever handles the event.
        values
            .map(UiEvent::HeightChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // State text is pushed into the row only when it differs from the last value pushed, so
        // typing that is echoed back in state is not fed in again each time.
        states
            .map { it.height }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureWeightItem(
        item: EditableItemDelegate2,
        context: android.content.Context
    ) = item.apply {

        states
            .map { it.isWeightError }
            .distinctUntilChanged()
            .subscribe {

                hasErrors.accept(it)

                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)



        values
            .map(UiEvent::WeightChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.weight }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }


    /**
     * The League row only navigates: a tap sends LeaguesClicked, and the chosen league arrives
     * back as state.league text.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2) = item.apply {

        clicks
            .map { UiEvent.LeaguesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)


        states
            .map { it.league }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    /**
     * Tapping the row sends TeamRoleClicked. The picker itself opens only when a state sets
     * teamRolesVisible (see configureRolesDialog).
     */
    private fun configureTeamRoleItem(
        item: ChooserItemDelegate2,
        context: android.content.Context
    ) = item.apply {

        clicks
            .map { UiEvent.TeamRoleClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)



        states
            .map { it.isTeamRoleError }
            .distinctUntilChanged()
            .subscribe {

                hasErrors.accept(it)

                if (it) {
                    errors.accept(context.getString(R.string.missing_team_role))
                }
            }
            .addTo(disposeBag)


        states.map {

                // A null role means none is chosen yet and shows as empty text. Otherwise the role
                // is mapped to its localized label, the same label the dialog uses.
                it.teamRole?.let { teamRole -> context.getTeamRoleString(teamRole) } ?: ""
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureMatchesPlayedItem(
        item: EditableItemDelegate2,
        context: android.content.Context
    ) = item.apply {

        states
            .map { it.isMatchesPlayedError }
            .distinctUntilChanged()
            .subscribe {

                hasErrors.accept(it)

                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)



        values
            .map(UiEvent::MatchesPlayedChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.matchesPlayed }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    /**
     * Mirrors configureTeamRoleItem for the strong-arm chooser: click events, a missing-value
     * error and the localized label of the chosen arm.
     */
    private fun configureStrongArmItem(
        item: ChooserItemDelegate2,
        context: android.content.Context
    ) = item.apply {

        clicks
            .map { UiEvent.StrongArmClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)



        states
            .map { it.isStrongArmError }
            .distinctUntilChanged()
            .subscribe {

                hasErrors.accept(it)

                if (it) {
                    errors.accept(context.getString(R.string.missing_strong_arm))
                }
            }
            .addTo(disposeBag)


        states.map {

                // A null strongArm means none is chosen and renders as empty text, which also
                // clears the field when state resets it.
                it.strongArm?.let { strongArm -> context.getStrongArmString(strongArm) } ?: ""
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    /**
     * Error handling uses the isMissingTimeOnField flag. Only edits flow upstream as
     * MinutesOnFieldChanged; this method subscribes nothing from state.minutesOnField into the
     * row.
     */
    private fun configureTimeOnFieldItem(
        item: EditableItemDelegate2,
        context: android.content.Context
    ) = item.apply {

        states
            .map { it.isMissingTimeOnField }
            .distinctUntilChanged()
            .subscribe {

                hasErrors.accept(it)

                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)



        values
            .map(UiEvent::MinutesOnFieldChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Same wiring as the height row, using the points flag, text and event.
     */
    private fun configurePointsItem(
        item: EditableItemDelegate2,
        context: android.content.Context
    ) = item.apply {

        states
            .map { it.isPointsError }
            .distinctUntilChanged()
            .subscribe {

                hasErrors.accept(it)

                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)



        values
            .map(UiEvent::PointsChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.points }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configurePassesItem(
        item: EditableItemDelegate2,
        context: android.content.Context
    ) = item.apply {

        states
            .map { it.isPassesError }
            .distinctUntilChanged()
            .subscribe {

                hasErrors.accept(it)

                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)



        values
            .map(UiEvent::PassesChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.passes }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureReboundsItem(
        item: EditableItemDelegate2,
        context: android.content.Context
    ) = item.apply {

        states
            .map { it.isReboundsError }
            .distinctUntilChanged()
            .subscribe {

                hasErrors.accept(it)

                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)



        values
            .map(UiEvent::ReboundsChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.rebounds }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }

    private fun configureStealsItem(
        item: EditableItemDelegate2,
        context: android.content.Context
    ) = item.apply {

        states
            .map { it.isStealsError }
            .distinctUntilChanged()
            .subscribe {

                hasErrors.accept(it)

                if (it) {
                    errors.accept(context.getString(R.string.invalid_value))
                }
            }
            .addTo(disposeBag)



        values
            .map(UiEvent::StealsChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.steals }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
    }


    /**
     * Builds one bottom-sheet dialog that lists every BasketballTeamRole with its localized text,
     * then shows or hides it from teamRolesVisible. The dialog object is kept only by the closures
     * below.
     */
    private fun configureRolesDialog(context: android.content.Context) {

        ListBottomDialogFragment().also { dialog ->

            SimpleTextAdapter<BasketballTeamRoleItem>().also { adapter ->

                adapter.updateItems(
                    BasketballTeamRole.values().map {
                        // Each item keeps the enum value next to its text, so a tap can report the
                        // role without looking the label up again.
                        BasketballTeamRoleItem(
                            teamRole = it,
                            text = context.getTeamRoleString(it)
                        )
                    }
                )

                adapter.setItemsListener {

                    // Choosing a role only sends TeamRoleChanged. The dialog closes when a later
                    // state sets teamRolesVisible to false.
                    uiEvents.accept(UiEvent.TeamRoleChanged(it.teamRole))
                }

                dialog.setAdapter(adapter)

                dialog.addItemDecoration(TopBottomListPaddingDecoration)

                dialog.setTitle(context.resources.getString(R.string.team_role))
            }

            states
                .map { it.teamRolesVisible }
                .distinctUntilChanged()
                .subscribe {

                    // The isVisible checks keep a repeated flag from showing the dialog twice or
                    // dismissing one that is not showing.
                    if (it && !dialog.isVisible) {

                        dialog.show(fragmentManager, TAG_BASKETBALL_ROLES)

                    } else if (!it && dialog.isVisible) {

                        dialog.dismiss()
                    }
                }
                .addTo(disposeBag)

            // A user cancel must be reported as TeamRolesHided so state resets the flag to false.
            // Otherwise the flag stays true, distinctUntilChanged filters the next true, and the
            // dialog could not be reopened.
            dialog.setCancelListener {

                uiEvents.accept(UiEvent.TeamRolesHided)
            }
        }
    }

    /**
     * Same structure as configureRolesDialog, built over StrongArm values and driven by
     * strongArmsVisible, with its own fragment tag.
     */
    private fun configureStrongArmsDialog(context: android.content.Context) {

        ListBottomDialogFragment().also { dialog ->

            SimpleTextAdapter<StrongArmItem>().also { adapter ->

                adapter.updateItems(
                    StrongArm.values().map {
                        StrongArmItem(
                            strongArm = it,
                            text = context.getStrongArmString(it)
                        )
                    }
                )

                adapter.setItemsListener {

                    uiEvents.accept(UiEvent.StrongArmChanged(it.strongArm))
                }

                dialog.setAdapter(adapter)

                dialog.addItemDecoration(TopBottomListPaddingDecoration)

                dialog.setTitle(context.getString(R.string.strong_arm))
            }

            states
                .map { it.strongArmsVisible }
                .distinctUntilChanged()
                .subscribe {

                    if (it && !dialog.isVisible) {

                        dialog.show(fragmentManager, TAG_BASKETBALL_STRONG_ARMS)

                    } else if (!it && dialog.isVisible) {

                        dialog.dismiss()
                    }
                }
                .addTo(disposeBag)

            // Reports the cancel as StrongArmsHided so the visibility flag goes back to false and
            // a later tap can reopen the dialog.
            dialog.setCancelListener {

                uiEvents.accept(UiEvent.StrongArmsHided)
            }
        }
    }

    /**
     * Every user action this view can emit. Objects are taps or dismissals with no data. Changed
     * classes carry the raw text typed into a field, or the enum picked in a dialog.
     */
    sealed class UiEvent {


        object BackClicked : UiEvent()

        object CompleteClicked : UiEvent()

        object LeaguesClicked : UiEvent()

        class HeightChanged(val height: String) : UiEvent()

        class WeightChanged(val weight: String) : UiEvent()

        object TeamRoleClicked : UiEvent()

        object TeamRolesHided : UiEvent()

        class TeamRoleChanged(val teamRole: BasketballTeamRole)
            : UiEvent()

        object StrongArmClicked : UiEvent()

        object StrongArmsHided : UiEvent()

        class StrongArmChanged(val strongArm: StrongArm)
            : UiEvent()

        class MatchesPlayedChanged(val matchesPlayed: String)
            : UiEvent()

        class MinutesOnFieldChanged(val minutesOnField: String)
            : UiEvent()

        class PointsChanged(val points: String)
            : UiEvent()

        class PassesChanged(val passes: String)
            : UiEvent()

        class ReboundsChanged(val rebounds: String)
            : UiEvent()

        class StealsChanged(val steals: String)
            : UiEvent()


    }

    /**
     * One full render state. Each is*Error flag drives one row's error display, each string is the
     * text shown in its row, and a null teamRole or strongArm means nothing is chosen. A non-null
     * error shows a snackbar, and teamRolesVisible and strongArmsVisible open or close the two
     * choosers.
     */
    data class ViewModel(

        val isHeightError: Boolean,

        val isWeightError: Boolean,

        val isMatchesPlayedError: Boolean,

        val isStrongArmError: Boolean,

        val isTeamRoleError: Boolean,

        val isPassesError: Boolean,

        val isPointsError: Boolean,

        val isReboundsError: Boolean,

        val isStealsError: Boolean,

        val isMissingTimeOnField: Boolean,


        val height: String,

        val weight: String,

        val league: String,

        val teamRole: BasketballTeamRole?,

        val strongArm: StrongArm?,

        val matchesPlayed: String,

        val points: String,

        val passes: String,

        val rebounds: String,

        val steals: String,

        val minutesOnField: String,


        val isLoading: Boolean,

        val teamRolesVisible: Boolean,

        val strongArmsVisible: Boolean,


        val error: Throwable?,

        val showInternetConnectionLoss: Boolean
    )


    /**
     * Fragment tags for the two chooser dialogs when they are shown through fragmentManager.
     */
    private companion object {

        const val TAG_BASKETBALL_ROLES = "tag:basketball_roles"
        const val TAG_BASKETBALL_STRONG_ARMS = "tag:strong_arms"
    }
}
