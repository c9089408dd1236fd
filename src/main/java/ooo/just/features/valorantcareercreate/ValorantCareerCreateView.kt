/*
 * Drives a Valorant career form screen in an MVI loop: it renders each incoming ViewModel state
 * onto a RecyclerView form, six bottom-sheet dialogs, a loading overlay and snackbars. It also
 * turns toolbar, button, row and dialog interactions into UiEvent values pushed into uiEvents.
 * bindViews assigns four view properties whose custom delegates wire their subscriptions as they
 * are set, then builds the dialogs, then the snackbar handlers. Every subscription and the form
 * adapter are added to disposeBag. The snackbar reference in notification is shared between the
 * error handler, the connection-loss handler and onPause.
 */
package ooo.just.features.valorantcareercreate

import android.content.Context
import android.content.getAchievementString
import android.content.getTeamRoleString
import android.content.getTournamentExperienceString
import android.content.getValorantCharacterString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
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
import ooo.just.common.platform.form.delegates.CheckableItemDelegate
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.IconedTextItemDelegate
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.AchievementCheckableItem
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.SimpleTitledTextItem
import ooo.just.common.platform.recyclerview.TitledTextAdapter
import ooo.just.common.platform.recyclerview.TournamentExperienceCheckableItem
import ooo.just.common.platform.recyclerview.ValorantCharacterCheckableItem
import ooo.just.common.platform.recyclerview.ValorantTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.features.justcareers.valorantcareercreate.databinding.FragmentValorantCareerCreateBinding

/**
 * fragmentManager is used only to show the six list dialogs. isProfessional is read once, while
 * the form is built, to decide whether the league row is added ahead of the other rows.
 */
class ValorantCareerCreateView(
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<
        ValorantCareerCreateView.UiEvent,
        ValorantCareerCreateView.ViewModel,
        FragmentValorantCareerCreateBinding
        >() {

    // Each dialog is shown under its own fragment tag from this set, so the six dialogs never
    // share a tag in fragmentManager.
    private companion object {
        const val TAG_VALORANT_CHARACTERS = "tag:valorant_characters"
        const val TAG_VALORANT_ROLES = "tag:valorant_roles"
        const val TAG_TOURNAMENT_EXPERIENCE = "tag:tournament_experience"
        const val TAG_ACHIEVEMENTS = "tag:achievements"
        const val TAG_HAVE_YOU = "tag:have_you"
        const val TAG_READY_TO = "tag:ready_to"

        /**
         * Passed as maxLength to the nickname row's EditableItemDelegate2; the view does no other
         * length check of its own.
         */
        const val NICKNAME_MAX_LENGTH = 50
    }

    /*
    ===================
    VIEW MODEL
    ===================
    */

    data class ViewModel(
        val nickname: String,

        val characters: List<Pair<ValorantCharacter, Boolean>>,
        val teamRole: List<Pair<ValorantTeamRole, Boolean>>,
        val highestRank: String,

        val league: String,

        val tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
        val achievement: List<Pair<Achievement, Boolean>>,

        val awayTournamentExperience: Boolean,
        val captainExperience: Boolean,
        val coachExperience: Boolean,
        val bootcampExperience: Boolean,

        val awayTournaments: Boolean,
        val trainingInBootcamp: Boolean,
        val relocation: Boolean,

        val isLoading: Boolean,

        val charactersVisible: Boolean,
        val teamRolesVisible: Boolean,
        val achievementsVisible: Boolean,
        val tournamentExperienceVisible: Boolean,

        val haveYouExplanationVisible: Boolean,
        val readyToExplanationVisible: Boolean,

        val isNicknameError: Boolean,
        val isMissingCharacters: Boolean,
        val isMissingTeamRole: Boolean,
        val isMissingRank: Boolean,

        // General errors
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /*
    ===================
    UI EVENTS
    ===================
     */

    sealed class UiEvent {
        // Main view
        object BackClicked : UiEvent()
        /**
         * Emitted once per click of buttonComplete; the view sends it without reading or
         * validating any form field itself.
         */
        object CompleteClicked : UiEvent()

        // Inputs
        class NicknameChanged(val nickname: String) : UiEvent()

        // Dialogs
        object CharactersClicked : UiEvent()
        /**
         * Each dialog click event comes from its form row. The matching dialog opens only when a
         * later state sets its *Visible flag, not on the click itself.
         */
        object TeamRoleClicked : UiEvent()
        object AchievementClicked : UiEvent()
        object LeaguesClicked : UiEvent()
        object RankClicked : UiEvent()
        object TournamentExperienceClicked : UiEvent()

        /**
         * Each boolean is the checked value pushed by the matching CheckableItemDelegate row's
         * values stream.
         */
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()

        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()


        /**
         * Each list event carries every option paired with its checked flag, not only the checked
         * ones. The dialog's itemsListener rebuilds it from the adapter's items in their current
         * order.
         */
        class CharactersChanged(val characters: List<Pair<ValorantCharacter, Boolean>>) : UiEvent()
        class TeamRoleChanged(val teamRole: List<Pair<ValorantTeamRole, Boolean>>) : UiEvent()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) : UiEvent()
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : UiEvent()

        /**
         * Sent from a dialog's cancelListener so that state can clear the matching *Visible flag.
         */
        object CharactersHidden : UiEvent()
        object TeamRolesHidden : UiEvent()
        object TournamentExperiencesHidden : UiEvent()
        object AchievementsHidden : UiEvent()
        /**
         * Sent when the additional-skills or ready-to title row is clicked. The explanation dialog
         * opens once the matching *ExplanationVisible flag turns true.
         */
        object HaveYouExplanationClicked : UiEvent()
        object ReadyToExplanationClicked : UiEvent()

        object HaveYouExplanationHidden : UiEvent()
        object ReadyToExplanationHidden : UiEvent()
    }

    //==================
    // Views
    //==================

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is stored in the base class field, and its root (or null if binding is null)
        // is returned as the fragment view.
        binding = FragmentValorantCareerCreateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    // The four view properties are assigned first, and their delegate setters subscribe as they
    // are set. The dialogs and snackbar handlers are wired next, all using the root view's
    // context.
    override fun bindViews(binding: FragmentValorantCareerCreateBinding) {
        toolbar = binding.toolbarValorantcareer
        formView = binding.recyclerviewValorantcareerForm
        buttonComplete = binding.buttonValorantcareerComplete
        viewLoading = binding.framelayoutValorantcareerLoading

        val context = binding.root.context

        configureCharactersDialog(context)
        configureRolesDialog(context)
        configureTournamentExperiencesDialog(context)
        configureAchievementsDialog(context)

        configureHaveYouExplanationDialog(context)
        configureReadyToExplanationDialog(context)

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    // Hides the soft keyboard only when the owner is a Fragment with a view. It then dismisses and
    // forgets any snackbar, so no indefinite snackbar outlives the pause.
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        notification = null
    }

    // Holds whichever snackbar is currently shown, error or no-connection. setupNotifications,
    // configureInternetLoss and onPause all replace or clear it.
    private var notification: Snackbar? = null

    private fun setupNotifications(view: View) {
        // The comparator lets a state through only when error differs by equals from the previous
        // one. A new non-null error on a shown view creates a snackbar. While connection loss is
        // flagged, the current snackbar is kept. In every other case it is dismissed and cleared.
        // For example, if error goes from some exception to null while showInternetConnectionLoss
        // is false, the error snackbar is dismissed.
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { viewModel ->
                notification = when {
                    view.isShown && viewModel.error != null -> {
                        // A throwable without a message shows the text "Error". LENGTH_INDEFINITE
                        // keeps the snackbar up until something dismisses it.
                        Snackbar.make(view, viewModel.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                            .also(Snackbar::show)
                    }
                    // Leaves the no-connection snackbar owned by configureInternetLoss in place
                    // instead of dismissing it.
                    viewModel.showInternetConnectionLoss -> {
                        notification
                    }
                    else -> {
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Configures snackbar about internet connection state loss
     */
    private fun configureInternetLoss(view: View) {
        // The flag is deduplicated, so the handler runs for the first state and then only on each
        // false-to-true or true-to-false switch.
        states
            .map { state -> state.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show) {
                    // Whatever is showing, including an error snackbar, is dismissed before the
                    // no-connection snackbar replaces it in notification.
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar
                        .make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                        .also(Snackbar::show)
                } else {
                    // When the connection returns, any snackbar is dismissed, including an error
                    // snackbar that was shown after the loss.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /*
     * Main view UI binder
     */
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Backing field for the delegate. getValue throws IllegalStateException until bindViews
        // assigns it. Each assignment also adds a new subscription, so assigning twice sends
        // BackClicked twice per click.
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Each toolbar navigation click becomes one BackClicked event in uiEvents.
            value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    // Assigning this property builds the whole form: layout manager, decorations, adapter and
    // every row delegate with its two-way bindings.
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            value.let {
                it.layoutManager = LinearLayoutManager(it.context)
                // Existing decorations are removed first so that a repeated assignment does not
                // stack a second PaddingItemDecoration on the same list.
                it.removeItemDecorations()
                it.addItemDecoration(PaddingItemDecoration(16, 16, 16))

                // The adapter is added to disposeBag, so it is disposed together with the row
                // subscriptions below.
                val adapter = FormAdapter2()
                adapter.addTo(disposeBag)
                // The league row is added only for professional careers, and before every other
                // delegate.
                if (isProfessional) {
                    adapter.addDelegate(
                        configureLeagueItem(TransitionItemDelegate2(it.context.getString(R.string.league)))
                    )
                }

                // Each configure* call subscribes the row's clicks or values to uiEvents and the
                // matching state fields to the row. It returns the same delegate it was given.
                adapter.addDelegate(
                    configureTeamRoleItem(
                        item = ChooserItemDelegate2(
                            label = it.context.getString(R.string.team_role)
                        ),
                        context = it.context
                    )
                )
                adapter.addDelegate(
                    configureHighestRankItem(
                        item = TransitionItemDelegate2(
                            label = it.context.getString(R.string.highest_rank)
                        ),
                        context = it.context
                    )
                )
                adapter.addDelegate(
                    configureNicknameItem(
                        item = EditableItemDelegate2(
                            label = it.resources.getString(R.string.in_game_nickname),
                            maxLength = NICKNAME_MAX_LENGTH
                        ),
                        context = it.context
                    )
                )
                adapter.addDelegate(
                    configureCharactersItem(
                        item = ChooserItemDelegate2(
                            label = it.context.getString(R.string.most_played_characters)
                        ),
                        context = it.context
                    )
                )
                // Title row with two icons. Its clicks open the additional-skills explanation; it
                // has no state binding.
                adapter.addDelegate(
                    configureHaveYouTitleItem(
                        item = IconedTextItemDelegate(
                            label = it.resources.getString(R.string.additional_skills),
                            leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_career_options),
                            rightIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_info)
                        )
                    )
                )
                adapter.addDelegate(
                    configureCaptainExperienceItem(
                        item = CheckableItemDelegate(label = it.context.getString((R.string.captain_experience)))
                    )
                )
                adapter.addDelegate(
                    configureCoachExperienceItem(
                        item = CheckableItemDelegate(it.context.getString(R.string.coach_experience))
                    )
                )
                adapter.addDelegate(
                    configureBootcampExperienceItem(
                        item = CheckableItemDelegate(it.context.getString(R.string.bootcamp_experience))
                    )
                )
                adapter.addDelegate(
                    configureAwayTournamentExperienceItem(
                        item = CheckableItemDelegate(it.context.getString(R.string.away_tournament_experience))
                    )
                )
                adapter.addDelegate(
                    configureTournamentExperienceItem(
                        item = ChooserItemDelegate2(
                            label = it.context.getString(R.string.tournament_experience)
                        ),
                        context = it.context
                    )
                )
                adapter.addDelegate(
                    configureAchievementItem(
                        item = ChooserItemDelegate2(
                            label = it.context.getString(R.string.achievements)
                        ),
                        context = it.context
                    )
                )
                // Second title row, which groups the three checkboxes below it. Clicking it
                // requests the ready-to explanation.
                adapter.addDelegate(
                    configureReadyToTitleItem(
                        item = IconedTextItemDelegate(
                            label = it.resources.getString(R.string.ready_to),
                            leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_career_options),
                            rightIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_info)
                        )
                    )
                )
                adapter.addDelegate(
                    configureRelocationItem(
                        item = CheckableItemDelegate(label = it.context.getString((R.string.relocation)))
                    )
                )
                adapter.addDelegate(
                    configureTrainingInBootcampItem(
                        item = CheckableItemDelegate(label = it.context.getString((R.string.training_in_bootcamp)))
                    )
                )
                adapter.addDelegate(
                    configureAwayTournamentsItem(
                        item = CheckableItemDelegate(label = it.context.getString((R.string.away_tournaments)))
                    )
                )

                // The adapter is attached only after all delegates are added.
                it.adapter = adapter
            }
        }
    }

    // The delegate setter turns every click on the complete button into CompleteClicked.
    private var buttonComplete: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            value.clicks()
                .map { UiEvent.CompleteClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    // The RxBinding visibility consumer shows the overlay for true and hides it (GONE by default)
    // for false. Deduplication skips states with an unchanged isLoading.
    private var viewLoading: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            states.map { it.isLoading }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    /*
     * Interceptors
     */

    private fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        // Only click-to-event and the league text are bound; unlike the rank row, this row has no
        // error binding.
        item.clicks.map { UiEvent.LeaguesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.league }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    // Binds click, missing-selection error and summary text for the most-played characters row.
    private fun configureCharactersItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.CharactersClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // hasErrors gets every change of the flag, but the message is pushed only when the flag is
        // true. When the flag turns false, only hasErrors changes and errors keeps its last
        // message.
        states.map { it.isMissingCharacters }
            .distinctUntilChanged()
            .subscribe {
                item.hasErrors.accept(it)
                if (it) {
                    item.errors.accept(context.getString(R.string.missing_most_played_characters))
                }
            }
            .addTo(disposeBag)

        // The summary joins the names of checked characters. For example,
        // [(A,true),(B,false),(C,true)] gives "A, C", and no checked entry gives "". Only a
        // changed string is pushed to the row.
        states.map { model ->
            model.characters
                .filter { it.second }
                .joinToString(", ") { getValorantCharacterString(context, it.first) }
        }.distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    // Same pattern as the characters row, but the names come from the Context extension
    // getTeamRoleString.
    private fun configureTeamRoleItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.TeamRoleClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.isMissingTeamRole }
            .distinctUntilChanged()
            .subscribe {
                item.hasErrors.accept(it)
                if (it) {
                    item.errors.accept(context.getString(R.string.missing_team_role))
                }
            }
            .addTo(disposeBag)

        states.map { model ->
            model.teamRole
                .filter { it.second }
                .joinToString(", ") { context.getTeamRoleString(it.first) }
        }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    // Clicks request rank selection. The error and value bindings follow the same
    // flag-then-message pattern as the chooser rows. The rank text is shown as given by state.
    private fun configureHighestRankItem(item: TransitionItemDelegate2, context: Context): TransitionItemDelegate2 {
        item.clicks.map { UiEvent.RankClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.isMissingRank }
            .distinctUntilChanged()
            .subscribe {
                item.hasErrors.accept(it)
                if (it) {
                    item.errors.accept(context.getString(R.string.missing_highest_rank))
                }
            }
            .addTo(disposeBag)

        states.map { it.highestRank }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    // item.values is read for NicknameChanged and written with the state nickname.
    // distinctUntilChanged means only a nickname that differs from the previous state's is pushed
    // back into the row.
    private fun configureNicknameItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        states
            .map { it.isNicknameError }
            .distinctUntilChanged()
            .subscribe {
                item.hasErrors.accept(it)
                if (it) {
                    item.errors.accept(context.getString(R.string.missing_in_game_nickname))
                }
            }
            .addTo(disposeBag)

        item.values.map { UiEvent.NicknameChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.nickname }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    // Only forwards clicks; the explanation dialog itself is driven by haveYouExplanationVisible.
    private fun configureHaveYouTitleItem(item: IconedTextItemDelegate): IconedTextItemDelegate {
        item.clicks.map { UiEvent.HaveYouExplanationClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return item
    }

    // Two-way binding: checkbox changes become CaptainExperienceChanged, and a changed
    // captainExperience in state sets the checkbox.
    private fun configureCaptainExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values.map { UiEvent.CaptainExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.captainExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    // Same two-way pattern as captain experience, bound to coachExperience.
    private fun configureCoachExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values.map { UiEvent.CoachExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.coachExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    // Same two-way pattern, bound to bootcampExperience.
    private fun configureBootcampExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values.map { UiEvent.BootcampExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.bootcampExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    // Same two-way pattern, bound to awayTournamentExperience. This is separate from the
    // awayTournaments row in the ready-to group.
    private fun configureAwayTournamentExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values.map { UiEvent.AwayTournamentExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.awayTournamentExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    // Summary of checked tournament experiences, joined with ", ". This row has no missing-value
    // error binding.
    private fun configureTournamentExperienceItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.TournamentExperienceClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { model ->
            model.tournamentExperience
                .filter(Pair<TournamentExperience, Boolean>::second)
                .joinToString(", ") { getTournamentExperienceString(context, it.first) }
        }.distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    // Summary of checked achievements, built the same way as tournament experience. It also has no
    // error binding.
    private fun configureAchievementItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.AchievementClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { model ->
            model.achievement
                .filter(Pair<Achievement, Boolean>::second)
                .joinToString(", ") { getAchievementString(context, it.first) }
        }.distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    // Only forwards clicks; the dialog follows readyToExplanationVisible.
    private fun configureReadyToTitleItem(item: IconedTextItemDelegate): IconedTextItemDelegate {
        item.clicks.map { UiEvent.ReadyToExplanationClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return item
    }

    // Two-way binding between the relocation checkbox and state relocation.
    private fun configureRelocationItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values.map { UiEvent.RelocationChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.relocation }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    // Two-way binding between the training-in-bootcamp checkbox and state trainingInBootcamp.
    private fun configureTrainingInBootcampItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values.map { UiEvent.TrainingInBootcampChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)


        states.map { it.trainingInBootcamp }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    // Two-way binding between the away-tournaments checkbox and state awayTournaments.
    private fun configureAwayTournamentsItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values.map { UiEvent.AwayTournamentsChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.awayTournaments }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /*
     * Dialogs UI binders
     */

    private fun configureCharactersDialog(context: Context) {
        // One dialog and adapter are created per bindViews call. The adapter's items are replaced
        // in full whenever the characters list in state changes by equals.
        ListBottomDialogFragment().also { dialog ->
            val adapter = CheckableTextAdapter<ValorantCharacterCheckableItem>()

            states
                .map { model -> model.characters }
                .distinctUntilChanged()
                .subscribe { characters ->
                    adapter.items = characters.map { item ->
                        ValorantCharacterCheckableItem(
                            character = item.first,
                            text = getValorantCharacterString(context, item.first),
                            isChecked = item.second
                        )
                    }
                    // The items are swapped wholesale, so the whole list is refreshed rather than
                    // single rows.
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

            // On each adapter change report, the full list of (character, checked) pairs is
            // rebuilt from adapter.items and sent as CharactersChanged. Its order matches the
            // state list that built the items.
            adapter.itemsListener = {
                uiEvents.accept(
                    UiEvent.CharactersChanged(
                        adapter.items.map { item ->
                            item.character to item.isChecked
                        })
                )
            }


            // Adapter, padding, apply button and title are set before the visibility subscription
            // can show the dialog.
            dialog.setAdapter(adapter)
            dialog.addItemDecoration(TopBottomListPaddingDecoration)
            dialog.setApplyButtonVisibility(View.VISIBLE)
            dialog.setTitle(context.resources.getString(R.string.most_played_characters))

            // The dialog is shown only if it is not already visible and dismissed only if it is.
            // For example, a true flag while the sheet is already open does nothing.
            states
                .map { model -> model.charactersVisible }
                .distinctUntilChanged()
                .subscribe { visibility ->
                    if (visibility && dialog.isVisible.not()) {
                        dialog.show(fragmentManager, TAG_VALORANT_CHARACTERS)
                    } else if (visibility.not() && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
                .addTo(disposeBag)

            // Reports a user cancel so that state can reset charactersVisible. If the flag stayed
            // true, distinctUntilChanged would drop the next true and the dialog could not reopen.
            dialog.cancelListener = {
                uiEvents.accept(UiEvent.CharactersHidden)
            }
        }
    }

    // Team role dialog, wired like the characters dialog. Here the dialog is referred to as it,
    // and the pairs are (teamRole, checked).
    private fun configureRolesDialog(context: Context) {
        ListBottomDialogFragment().also {
            val adapter = CheckableTextAdapter<ValorantTeamRoleCheckableItem>()
            // Rebuilds the role items, with names from getTeamRoleString, whenever the teamRole
            // list in state changes.
            states
                .map { model -> model.teamRole }
                .distinctUntilChanged()
                .subscribe { teamRole ->
                    adapter.items = teamRole.map { item ->
                        ValorantTeamRoleCheckableItem(
                            teamRole = item.first,
                            text = context.getTeamRoleString(item.first),
                            isChecked = item.second
                        )
                    }

                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

            // Sends the full (role, checked) list after each adapter change report.
            adapter.itemsListener = {
                uiEvents.accept(
                    UiEvent.TeamRoleChanged(
                        adapter.items.map { item ->
                            item.teamRole to item.isChecked
                        }
                    )
                )
            }

            it.setAdapter(adapter)
            it.addItemDecoration(TopBottomListPaddingDecoration)
            it.setApplyButtonVisibility(View.VISIBLE)

            it.setTitle(context.resources.getString(R.string.team_role))

            // Shows the dialog under TAG_VALORANT_ROLES or dismisses it, with the same
            // visible/not-visible guards as the other list dialogs.
            states
                .map { model -> model.teamRolesVisible }
                .distinctUntilChanged()
                .subscribe { visible ->
                    if (visible && it.isVisible.not()) {
                        it.show(fragmentManager, TAG_VALORANT_ROLES)
                    } else if (visible.not() && it.isVisible) {
                        it.dismiss()
                    }
                }
                .addTo(disposeBag)

            // The cancel is reported as TeamRolesHidden so that state can clear teamRolesVisible.
            it.cancelListener = {
                uiEvents.accept(UiEvent.TeamRolesHidden)
            }
        }
    }

    // Tournament experience dialog, wired like the characters dialog, with items built from
    // state.tournamentExperience.
    private fun configureTournamentExperiencesDialog(context: Context) {
        ListBottomDialogFragment().also { dialog ->
            val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()
            states
                .map { model -> model.tournamentExperience }
                .distinctUntilChanged()
                .subscribe { list ->
                    adapter.items = list.map { item ->
                        TournamentExperienceCheckableItem(
                            tournamentExperience = item.first,
                            text = getTournamentExperienceString(context, item.first),
                            isChecked = item.second
                        )
                    }

                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

            // Sends TournamentExperienceChanged with every option and its checked flag after each
            // adapter change report.
            adapter.itemsListener = {
                uiEvents.accept(
                    UiEvent.TournamentExperienceChanged(
                        adapter.items.map { item ->
                            item.tournamentExperience to item.isChecked
                        }
                    )
                )
            }

            dialog.setAdapter(adapter)
            dialog.addItemDecoration(TopBottomListPaddingDecoration)
            dialog.setApplyButtonVisibility(View.VISIBLE)

            dialog.setTitle(context.resources.getString(R.string.tournament_experience))

            // Follows tournamentExperienceVisible, shown under TAG_TOURNAMENT_EXPERIENCE.
            states
                .map { model -> model.tournamentExperienceVisible }
                .distinctUntilChanged()
                .subscribe { visibility ->
                    if (visibility && dialog.isVisible.not()) {
                        dialog.show(fragmentManager, TAG_TOURNAMENT_EXPERIENCE)
                    } else if (visibility.not() && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
                .addTo(disposeBag)

            dialog.cancelListener = {
                uiEvents.accept(UiEvent.TournamentExperiencesHidden)
            }
        }
    }

    // Achievements dialog with the same rebuild, report, show and cancel wiring as the other
    // checkable dialogs.
    private fun configureAchievementsDialog(context: Context) {
        ListBottomDialogFragment().also { dialog ->
            val adapter = CheckableTextAdapter<AchievementCheckableItem>()
            states
                .map { model -> model.achievement }
                .distinctUntilChanged()
                .subscribe { list ->
                    adapter.items = list.map { item ->
                        AchievementCheckableItem(
                            achievement = item.first,
                            text = getAchievementString(context, item.first),
                            isChecked = item.second
                        )
                    }

                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

            // Sends AchievementChanged with every achievement and its checked flag after each
            // adapter change report.
            adapter.itemsListener = {
                uiEvents.accept(
                    UiEvent.AchievementChanged(
                        adapter.items.map { item ->
                            item.achievement to item.isChecked
                        }
                    )
                )
            }

            dialog.setAdapter(adapter)
            dialog.addItemDecoration(TopBottomListPaddingDecoration)
            dialog.setApplyButtonVisibility(View.VISIBLE)

            dialog.setTitle(context.resources.getString(R.string.achievements))

            // Follows achievementsVisible, shown under TAG_ACHIEVEMENTS.
            states
                .map { model -> model.achievementsVisible }
                .distinctUntilChanged()
                .subscribe { visibility ->
                    if (visibility && dialog.isVisible.not()) {
                        dialog.show(fragmentManager, TAG_ACHIEVEMENTS)
                    } else if (visibility.not() && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
                .addTo(disposeBag)

            dialog.cancelListener = {
                uiEvents.accept(UiEvent.AchievementsHidden)
            }
        }
    }

    // Read-only explanation sheet. Its items are fixed at bind time and never change with state,
    // no apply button is made visible, and no change listener is set.
    private fun configureHaveYouExplanationDialog(context: Context) {
        context.resources.also { resources ->
            ListBottomDialogFragment().also { dialog ->
                val adapter = TitledTextAdapter<SimpleTitledTextItem>()
                // Six title/explanation pairs. Each string is read once from resources while
                // binding, not on each show.
                adapter.updateItems(
                    listOf(
                        SimpleTitledTextItem(
                            title = resources.getString(R.string.captain_experience),
                            text = resources.getString(R.string.captain_experience_explanation)
                        ),
                        SimpleTitledTextItem(
                            title = resources.getString(R.string.bootcamp_experience),
                            text = resources.getString(R.string.bootcamp_experience_explanation)
                        ),
                        SimpleTitledTextItem(
                            title = resources.getString(R.string.coach_experience),
                            text = resources.getString(R.string.coach_experience_explanation)
                        ),
                        SimpleTitledTextItem(
                            title = resources.getString(R.string.away_tournament_experience),
                            text = resources.getString(R.string.away_tournament_experience_explanation)
                        ),
                        SimpleTitledTextItem(
                            title = resources.getString(R.string.tournament_experience),
                            text = resources.getString(R.string.tournament_experience_explanation)
                        ),
                        SimpleTitledTextItem(
                            title = resources.getString(R.string.achievements),
                            text = resources.getString(R.string.achievements_explanation)
                        )
                    )
                )

                dialog.setAdapter(adapter)
                // Wider side padding and a bottom gap than the checkable dialogs, which use
                // TopBottomListPaddingDecoration.
                dialog.addItemDecoration(PaddingItemDecoration(left = 24, right = 24, bottom = 30))
                dialog.setTitle(context.resources.getString(R.string.additional_skills))
                // Shows or dismisses under TAG_HAVE_YOU with the same guards as the list dialogs.
                states
                    .map { model -> model.haveYouExplanationVisible }
                    .distinctUntilChanged()
                    .subscribe { visibility ->
                        if (visibility && dialog.isVisible.not()) {
                            dialog.show(fragmentManager, TAG_HAVE_YOU)
                        } else if (visibility.not() && dialog.isVisible) {
                            dialog.dismiss()
                        }
                    }
                    .addTo(disposeBag)

                // The cancel is reported as HaveYouExplanationHidden so that the flag can be reset
                // and the sheet can be opened again.
                dialog.cancelListener = {
                    uiEvents.accept(UiEvent.HaveYouExplanationHidden)
                }
            }
        }
    }

    // Same read-only setup as the additional-skills sheet, but with the three ready-to entries.
    private fun configureReadyToExplanationDialog(context: Context) {
        context.resources.also { resources ->
            ListBottomDialogFragment().also { dialog ->
                val adapter = TitledTextAdapter<SimpleTitledTextItem>()
                adapter.updateItems(
                    listOf(
                        SimpleTitledTextItem(
                            title = resources.getString(R.string.relocation),
                            text = resources.getString(R.string.relocation_explanation)
                        ),
                        SimpleTitledTextItem(
                            title = resources.getString(R.string.training_in_bootcamp),
                            text = resources.getString(R.string.training_in_bootcamp_explanation)
                        ),
                        SimpleTitledTextItem(
                            title = resources.getString(R.string.away_tournaments),
                            text = resources.getString(R.string.away_tournaments_explanation)
                        )
                    )
                )

                dialog.setAdapter(adapter)
                dialog.addItemDecoration(PaddingItemDecoration(left = 24, right = 24, bottom = 30))
                dialog.setTitle(context.resources.getString(R.string.ready_to))
                // Follows readyToExplanationVisible and shows the sheet under TAG_READY_TO.
                states
                    .map { model -> model.readyToExplanationVisible }
                    .distinctUntilChanged()
                    .subscribe { visibility ->
                        if (visibility && dialog.isVisible.not()) {
                            dialog.show(fragmentManager, TAG_READY_TO)
                        } else if (visibility.not() && dialog.isVisible) {
                            dialog.dismiss()
                        }
                    }
                    .addTo(disposeBag)

                // The cancel is reported as ReadyToExplanationHidden so that state can clear the
                // visible flag.
                dialog.cancelListener = {
                    uiEvents.accept(UiEvent.ReadyToExplanationHidden)
                }
            }
        }
    }
}
