/*
 * Binds a career-creation form screen to an MVI-style pair of streams. Each ViewModel emitted on
 * states is split per field, filtered with distinctUntilChanged and pushed into form rows, five
 * bottom-sheet dialogs, a loading overlay and snackbars. Clicks, toggles, text edits and dialog
 * selections go the other way, mapped to UiEvent values and fed into uiEvents. Wiring starts when
 * bindViews assigns the delegated view properties, whose requireObservable callbacks subscribe
 * each view, and every subscription is added to disposeBag. The notification field is shared by
 * the error and internet-loss handlers and by onPause, so each of them may dismiss or replace the
 * snackbar another one showed.
 */
package ooo.just.features.csgocareercreate

import android.content.Context
import android.content.getAchievementString
import android.content.getTeamRoleString
import android.content.getTournamentExperienceString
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
import ooo.just.common.platform.recyclerview.CsgoTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.SimpleTitledTextItem
import ooo.just.common.platform.recyclerview.TitledTextAdapter
import ooo.just.common.platform.recyclerview.TournamentExperienceCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.features.justcareers.csgocareercreate.databinding.FragmentCsgocareercreateBinding

/**
 * Property that must be set before it is read; every assigned value is passed to [onChange].
 */
private inline fun <T : Any> requireObservable(crossinline onChange: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Null marks "not yet assigned". Because T is bounded by Any, a real value can never
            // be null.
            private var value: T? = null

            // Reading before the first assignment fails fast with IllegalStateException naming the
            // property, instead of returning null into non-null code.
            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                    value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // Each assignment, including a repeat of the same object, runs onChange again, so the
            // wiring in the callback is set up once per assignment.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                // The value is stored before onChange runs, so a callback that reads the property
                // sees the new value rather than throwing.
                this.value = value
                onChange(value)
            }
        }

/**
 * The view layer of the screen. isProfessional decides whether the league row is built, and
 * fragmentManager hosts the bottom-sheet dialogs this class shows and dismisses.
 */
class CsgoCareerCreateView(
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<CsgoCareerCreateView.UiEvent, CsgoCareerCreateView.ViewModel, FragmentCsgocareercreateBinding>() {

    /**
     * Immutable snapshot rendered by this view. Each multi-choice field lists every option paired
     * with its checked flag, so both the dialogs and the comma-joined row summaries come from one
     * list. The *Visible flags open and close dialogs, the isMissing and isNicknameError flags
     * switch row error text on, and error and showInternetConnectionLoss drive the snackbar.
     */
    data class ViewModel(
            val nickname: String,
            val teamRole: List<Pair<CsgoTeamRole, Boolean>>,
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
            val teamRolesVisible: Boolean,
            val achievementsVisible: Boolean,
            val tournamentExperienceVisible: Boolean,
            val haveYouExplanationVisible: Boolean,
            val readyToExplanationVisible: Boolean,
            val isNicknameError: Boolean,
            val isMissingTeamRole: Boolean,
            val isMissingRank: Boolean,
            val error: Throwable?,
            val showInternetConnectionLoss: Boolean
    )

    /**
     * Intents sent upward. The Clicked objects carry no data. The Changed classes carry the full
     * new value, and for lists that means every option with its flag, not only the toggled one.
     * The Hidden objects are sent when the user cancels a dialog, so the state can clear the
     * matching visibility flag.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object TeamRoleClicked : UiEvent()
        object RankClicked : UiEvent()
        object LeaguesClicked : UiEvent()
        object TournamentExperienceClicked : UiEvent()
        object AchievementClicked : UiEvent()
        object CompleteClicked : UiEvent()
        object HaveYouExplanationClicked : UiEvent()
        object ReadyToExplanationClicked : UiEvent()
        class TeamRoleChanged(val teamRole: List<Pair<CsgoTeamRole, Boolean>>) : UiEvent()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) : UiEvent()
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()
        class NicknameChanged(val nickname: String) : UiEvent()
        object TeamRolesHidden : UiEvent()
        object TournamentExperiencesHidden : UiEvent()
        object AchievementsHidden : UiEvent()
        object HaveYouExplanationHidden : UiEvent()
        object ReadyToExplanationHidden : UiEvent()
    }

    /**
     * The snackbar currently on screen, or null. setupNotifications, configureInternetLoss and
     * onPause all read and replace it.
     */
    private var notification: Snackbar? = null

    /**
     * Assigning the toolbar turns its navigation clicks into BackClicked.
     */
    private var toolbar: Toolbar by requireObservable<Toolbar> { value ->
        value.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * Assigning the RecyclerView builds the whole form. Each configure* call subscribes its row to
     * states and uiEvents before the delegate is registered, and the delegates are registered in
     * this sequence.
     */
    private var formView: RecyclerView by requireObservable<RecyclerView> { value ->
        value.apply {
            layoutManager = LinearLayoutManager(context)
            // Existing decorations are removed first, so a second assignment of the same
            // RecyclerView does not stack another padding decoration on top of the old one.
            removeItemDecorations()
            addItemDecoration(PaddingItemDecoration(left = 16, top = 16, right = 16))
        }.adapter = FormAdapter2().also { adapter ->
            adapter.addTo(disposeBag)

            // The league row is only created for professional careers. When it is present, it is
            // the first delegate registered.
            if (isProfessional) {
                adapter.addDelegate(configureLeagueItem(TransitionItemDelegate2(
                        label = value.context.getString(R.string.league)
                )))
            }

            adapter.addDelegate(configureTeamRoleItem(
                    ChooserItemDelegate2(value.context.getString(R.string.team_role)),
                    context = value.context
            ))

            adapter.addDelegate(configureHighestRankItem(TransitionItemDelegate2(
                    label = value.context.getString(R.string.highest_rank)
            ), context = value.context))

            // The nickname field caps input at NICKNAME_MAX_LENGTH, which is 50.
            adapter.addDelegate(configureNicknameItem(EditableItemDelegate2(
                    label = value.resources.getString(R.string.in_game_nickname),
                    maxLength = NICKNAME_MAX_LENGTH
            ), context = value.context))

            // The "additional skills" header row. A click on it opens the explanation dialog built
            // in configureHaveYouExplanationDialog.
            adapter.addDelegate(configureHaveYouTitleItem(IconedTextItemDelegate(
                    label = value.resources.getString(R.string.additional_skills),
                    leftIcon = ContextCompat.getDrawable(value.context, R.drawable.ic_career_options),
                    rightIcon = ContextCompat.getDrawable(value.context, R.drawable.ic_info)
            )))

            adapter.addDelegate(configureCaptainExperienceItem(CheckableItemDelegate(
                    label = value.context.getString(R.string.captain_experience)
            )))

            adapter.addDelegate(configureCoachExperienceItem(CheckableItemDelegate(
                    label = value.context.getString(R.string.coach_experience)
            )))

            adapter.addDelegate(configureBootcampExperienceItem(CheckableItemDelegate(
                    label = value.context.getString(R.string.bootcamp_experience)
            )))

            adapter.addDelegate(configureAwayTournamentExperienceItem(CheckableItemDelegate(
                    label = value.context.getString(R.string.away_tournament_experience)
            )))

            adapter.addDelegate(configureTournamentExperienceItem(
                    ChooserItemDelegate2(value.context.getString(R.string.tournament_experience)),
                    context = value.context
            ))

            adapter.addDelegate(configureAchievementItem(
                    ChooserItemDelegate2(value.context.getString(R.string.achievements)),
                    context = value.context
            ))

            // The "ready to" header row, paired with configureReadyToExplanationDialog in the same
            // way.
            adapter.addDelegate(configureReadyToTitleItem(IconedTextItemDelegate(
                    label = value.resources.getString(R.string.ready_to),
                    leftIcon = ContextCompat.getDrawable(value.context, R.drawable.ic_career_options),
                    rightIcon = ContextCompat.getDrawable(value.context, R.drawable.ic_info)
            )))

            adapter.addDelegate(configureRelocationItem(CheckableItemDelegate(
                    label = value.context.getString(R.string.relocation)
            )))

            adapter.addDelegate(configureTrainingInBootcampItem(CheckableItemDelegate(
                    label = value.context.getString(R.string.training_in_bootcamp)
            )))

            adapter.addDelegate(configureAwayTournamentsItem(CheckableItemDelegate(
                    label = value.context.getString(R.string.away_tournaments)
            )))
        }
    }

    /**
     * Assigning the button turns its clicks into CompleteClicked.
     */
    private var buttonComplete: View by requireObservable<View> { value ->
        value.clicks()
                .map { UiEvent.CompleteClicked }
                .subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * Shows or hides the loading overlay from isLoading. The distinctUntilChanged filter means
     * visibility is only set when the flag actually flips.
     */
    private var viewLoading: View by requireObservable<View> { value ->
        states.map { it.isLoading }
                .distinctUntilChanged()
                .subscribe(value.visibility()).addTo(disposeBag)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflated with attachToRoot false, so the container only supplies layout params. The
        // caller attaches the returned root.
        binding = FragmentCsgocareercreateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The four assignments below trigger the requireObservable callbacks, which create the
     * subscriptions. Without them no row, button or overlay would react.
     */
    override fun bindViews(binding: FragmentCsgocareercreateBinding) {
        toolbar = binding.toolbarCsgocareer
        formView = binding.recyclerviewCsgocareerForm
        buttonComplete = binding.buttonCsgocareerComplete
        viewLoading = binding.framelayoutCsgocareerLoading

        // The dialogs are built once per bind from the root context, and stay hidden until a
        // visibility flag in states becomes true.
        configureRolesDialog(context = binding.root.context)
        configureTournamentExperiencesDialog(context = binding.root.context)
        configureAchievementsDialog(context = binding.root.context)
        configureHaveYouExplanationDialog(context = binding.root.context)
        configureReadyToExplanationDialog(context = binding.root.context)
        // setupNotifications is called before configureInternetLoss. Both write notification, so
        // they decide between them which snackbar stays visible.
        setupNotifications(view = binding.root)
        configureInternetLoss(view = binding.root)
    }

    /**
     * On pause the soft keyboard is hidden through the fragment's view, if the owner is a
     * Fragment. The snackbar is dismissed and the reference dropped, so a stale one is not kept
     * across pause.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()

        notification?.dismiss()
        notification = null
    }

    /**
     * Reacts only when the error reference changes, not to every state. Example: two states that
     * both carry the same Throwable produce one snackbar, not two.
     */
    private fun setupNotifications(view: View) {
        states.distinctUntilChanged { previous, current -> previous.error == current.error }
                .subscribe { model ->
                    notification = when {
                        // A new error on a visible view gets an indefinite snackbar. It uses the
                        // error's message, or the literal "Error" when the message is null.
                        view.isShown && model.error != null -> Snackbar.make(view, model.error?.message ?: "Error", Snackbar.LENGTH_INDEFINITE).also {
                            it.show()
                        }
                        // While the connection-loss snackbar is expected, the current one is kept,
                        // so a cleared error does not dismiss the no-internet message.
                        model.showInternetConnectionLoss -> notification
                        else -> {
                            notification?.dismiss()
                            null
                        }
                    }
                }.addTo(disposeBag)
    }

    /**
     * Follows showInternetConnectionLoss alone, and only acts when the flag flips.
     */
    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
                .distinctUntilChanged()
                .subscribe {
                    // On loss, whatever is showing, including an error snackbar, is dismissed
                    // before the indefinite no-internet snackbar replaces it.
                    if (it) {
                        notification?.dismiss()
                        notification = null

                        notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).also {
                            it.show()
                        }
                    } else {
                        notification?.dismiss()
                        notification = null
                    }
                }.addTo(disposeBag)
    }

    /**
     * The league row is a transition row: a click asks for the league chooser, and the label shows
     * the league string from state.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        item.clicks
                .map { UiEvent.LeaguesClicked }
                .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.league }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        return item
    }

    private fun configureTeamRoleItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks
                .map { UiEvent.TeamRoleClicked }
                .subscribe(uiEvents).addTo(disposeBag)

        // hasErrors always follows the flag, but the error text is only pushed when the flag is
        // true. When it turns false, the last text stays in errors while hasErrors hides the
        // error.
        states.map { it.isMissingTeamRole }
                .distinctUntilChanged()
                .subscribe { value ->
                    item.hasErrors.accept(value)

                    if (value) {
                        item.errors.accept(context.getString(R.string.missing_team_role))
                    }
                }.addTo(disposeBag)

        // The summary holds only the checked roles, joined with ", " in list order. Example: [(A,
        // true), (B, false), (C, true)] shows "A, C" in their localized names, and an empty
        // selection shows an empty string.
        states.map {
            it.teamRole.filter { it.second }.joinToString(", ") { context.getTeamRoleString(it.first) }
        }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        return item
    }

    /**
     * Same pattern as the team role row: a click sends RankClicked, isMissingRank toggles the
     * error, and highestRank is shown as is.
     */
    private fun configureHighestRankItem(item: TransitionItemDelegate2, context: Context): TransitionItemDelegate2 {
        item.clicks
                .map { UiEvent.RankClicked }
                .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.isMissingRank }
                .distinctUntilChanged()
                .subscribe {
                    item.hasErrors.accept(it)

                    if (it) {
                        item.errors.accept(context.getString(R.string.missing_highest_rank))
                    }
                }.addTo(disposeBag)

        states.map { it.highestRank }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        return item
    }

    /**
     * The nickname row is two-way. Typed text is sent as NicknameChanged, and the state's nickname
     * is written back into the same values stream.
     */
    private fun configureNicknameItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        states.map { it.isNicknameError }
                .distinctUntilChanged()
                .subscribe { value ->
                    item.hasErrors.accept(value)

                    if (value) {
                        item.errors.accept(context.getString(R.string.missing_in_game_nickname))
                    }
                }.addTo(disposeBag)

        item.values
                .map { UiEvent.NicknameChanged(it) }
                .subscribe(uiEvents).addTo(disposeBag)

        // The distinctUntilChanged filter means a state that repeats the current nickname is not
        // written back into the field.
        states.map { it.nickname }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        return item
    }

    private fun configureHaveYouTitleItem(item: IconedTextItemDelegate): IconedTextItemDelegate {
        item.clicks
                .map { UiEvent.HaveYouExplanationClicked }
                .subscribe(uiEvents).addTo(disposeBag)

        return item
    }

    /**
     * Each checkbox row below follows one pattern: user toggles go up as a Changed event, and the
     * state's flag comes back through distinctUntilChanged into the same values stream.
     */
    private fun configureCaptainExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
                .map { UiEvent.CaptainExperienceChanged(it) }
                .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.captainExperience }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        return item
    }

    private fun configureCoachExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
                .map { UiEvent.CoachExperienceChanged(it) }
                .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.coachExperience }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        return item
    }

    private fun configureBootcampExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
                .map { UiEvent.BootcampExperienceChanged(it) }
                .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.bootcampExperience }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        return item
    }

    private fun configureAwayTournamentExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
                .map { UiEvent.AwayTournamentExperienceChanged(it) }
                .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.awayTournamentExperience }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        return item
    }

    /**
     * Works like the team role row, but without an error flag. The summary joins the localized
     * names of the checked tournament experiences with ", ".
     */
    private fun configureTournamentExperienceItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks
                .map { UiEvent.TournamentExperienceClicked }
                .subscribe(uiEvents).addTo(disposeBag)

        states.map {
            it.tournamentExperience.filter { it.second }.joinToString(", ") { context.getTournamentExperienceString(it.first) }
        }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        return item
    }

    /**
     * Works like the tournament experience row, for achievements.
     */
    private fun configureAchievementItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks
                .map { UiEvent.AchievementClicked }
                .subscribe(uiEvents).addTo(disposeBag)

        states.map {
            it.achievement.filter { it.second }.joinToString(", ") { context.getAchievementString(it.first) }
        }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        return item
    }

    private fun configureReadyToTitleItem(item: IconedTextItemDelegate): IconedTextItemDelegate {
        item.clicks
                .map { UiEvent.ReadyToExplanationClicked }
                .subscribe(uiEvents).addTo(disposeBag)

        return item
    }

    private fun configureRelocationItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
                .map { UiEvent.RelocationChanged(it) }
                .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.relocation }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        return item
    }

    private fun configureTrainingInBootcampItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
                .map { UiEvent.TrainingInBootcampChanged(it) }
                .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.trainingInBootcamp }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        return item
    }

    private fun configureAwayTournamentsItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
                .map { UiEvent.AwayTournamentsChanged(it) }
                .subscribe(uiEvents).addTo(disposeBag)

        states.map { it.awayTournaments }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        return item
    }

    /**
     * Builds the team role picker once. Its checked items are rebuilt from state, and every change
     * the user makes is reported as the full role list.
     */
    private fun configureRolesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<CsgoTeamRoleCheckableItem>()

        // Each state change of the role list replaces all adapter items and refreshes the whole
        // list, pairing each role with its localized name and checked flag.
        states.map { it.teamRole }
                .distinctUntilChanged()
                .subscribe { teamRoles ->
                    adapter.items = teamRoles.map { (teamRole, isChecked) ->
                        CsgoTeamRoleCheckableItem(teamRole, context.getTeamRoleString(teamRole), isChecked)
                    }
                    adapter.notifyDataSetChanged()
                }.addTo(disposeBag)

        // When the adapter reports a change, the event carries every role with its current flag,
        // unchecked ones included, so the receiver gets a complete list and no diff.
        adapter.setItemsListener {
            val checkedRoles = adapter.items.map { item ->
                item.teamRole to item.isChecked
            }
            uiEvents.accept(UiEvent.TeamRoleChanged(checkedRoles))
        }

        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.team_role))

        // Shows the dialog only when the flag is true and the dialog is not already visible, and
        // dismisses it only when the flag is false and the dialog is visible. This avoids a double
        // show or a dismiss of a dialog that isn't showing.
        states.map { it.teamRolesVisible }
                .distinctUntilChanged()
                .subscribe {
                    if (it && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_CSGO_ROLES)
                    } else if (!it && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }.addTo(disposeBag)

        // Cancelling sends TeamRolesHidden. If the state keeps teamRolesVisible true after the
        // user closed the sheet, distinctUntilChanged would block the next true, and a new click
        // would not reopen it.
        dialog.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHidden) }
    }

    /**
     * Same structure as configureRolesDialog, for tournament experiences, under
     * TAG_TOURNAMENT_EXPERIENCE.
     */
    private fun configureTournamentExperiencesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()

        states.map { it.tournamentExperience }
                .distinctUntilChanged()
                .subscribe { experiences ->
                    adapter.items = experiences.map { (tournamentExperience, isChecked) ->
                        TournamentExperienceCheckableItem(tournamentExperience, context.getTournamentExperienceString(tournamentExperience), isChecked)
                    }
                    adapter.notifyDataSetChanged()
                }.addTo(disposeBag)

        adapter.setItemsListener {
            val checkedExperiences = adapter.items.map { item ->
                item.tournamentExperience to item.isChecked
            }
            uiEvents.accept(UiEvent.TournamentExperienceChanged(checkedExperiences))
        }

        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.tournament_experience))

        states.map { it.tournamentExperienceVisible }
                .distinctUntilChanged()
                .subscribe {
                    if (it && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_TOURNAMENT_EXPERIENCE)
                    } else if (!it && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }.addTo(disposeBag)

        dialog.setCancelListener { uiEvents.accept(UiEvent.TournamentExperiencesHidden) }
    }

    /**
     * Same structure as configureRolesDialog, for achievements, under TAG_ACHIEVEMENTS.
     */
    private fun configureAchievementsDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<AchievementCheckableItem>()

        states.map { it.achievement }
                .distinctUntilChanged()
                .subscribe { achievements ->
                    adapter.items = achievements.map { (achievement, isChecked) ->
                        AchievementCheckableItem(achievement, context.getAchievementString(achievement), isChecked)
                    }
                    adapter.notifyDataSetChanged()
                }.addTo(disposeBag)

        adapter.setItemsListener {
            val checkedAchievements = adapter.items.map { item ->
                item.achievement to item.isChecked
            }
            uiEvents.accept(UiEvent.AchievementChanged(checkedAchievements))
        }

        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.achievements))

        states.map { it.achievementsVisible }
                .distinctUntilChanged()
                .subscribe {
                    if (it && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_ACHIEVEMENTS)
                    } else if (!it && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }.addTo(disposeBag)

        dialog.setCancelListener { uiEvents.accept(UiEvent.AchievementsHidden) }
    }

    /**
     * A read-only explanation sheet: fixed title/text pairs set once, with no apply button and no
     * item listener. Only its visibility is bound to state.
     */
    private fun configureHaveYouExplanationDialog(context: Context) {
        val resources = context.resources

        val dialog = ListBottomDialogFragment()
        val adapter = TitledTextAdapter<SimpleTitledTextItem>()

        adapter.updateItems(listOf(
                SimpleTitledTextItem(title = resources.getString(R.string.captain_experience), text = resources.getString(R.string.captain_experience_explanation)),
                SimpleTitledTextItem(title = resources.getString(R.string.bootcamp_experience), text = resources.getString(R.string.bootcamp_experience_explanation)),
                SimpleTitledTextItem(title = resources.getString(R.string.coach_experience), text = resources.getString(R.string.coach_experience_explanation)),
                SimpleTitledTextItem(title = resources.getString(R.string.away_tournament_experience), text = resources.getString(R.string.away_tournament_experience_explanation)),
                SimpleTitledTextItem(title = resources.getString(R.string.tournament_experience), text = resources.getString(R.string.tournament_experience_explanation)),
                SimpleTitledTextItem(title = resources.getString(R.string.achievements), text = resources.getString(R.string.achievements_explanation))
        ))

        dialog.setAdapter(adapter)
        // Uses wider side padding and bottom spacing per item than the form's 16-unit padding, and
        // no top padding.
        dialog.addItemDecoration(PaddingItemDecoration(left = 24, bottom = 30, right = 24))
        dialog.setTitle(context.resources.getString(R.string.additional_skills))

        states.map { it.haveYouExplanationVisible }
                .distinctUntilChanged()
                .subscribe {
                    if (it && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_HAVE_YOU)
                    } else if (!it && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }.addTo(disposeBag)

        dialog.setCancelListener { uiEvents.accept(UiEvent.HaveYouExplanationHidden) }
    }

    /**
     * The second read-only explanation sheet, with three entries for the "ready to" checkboxes and
     * the same show, dismiss and cancel handling.
     */
    private fun configureReadyToExplanationDialog(context: Context) {
        val resources = context.resources

        val dialog = ListBottomDialogFragment()
        val adapter = TitledTextAdapter<SimpleTitledTextItem>()

        adapter.updateItems(listOf(
                SimpleTitledTextItem(title = resources.getString(R.string.relocation), text = resources.getString(R.string.relocation_explanation)),
                SimpleTitledTextItem(title = resources.getString(R.string.training_in_bootcamp), text = resources.getString(R.string.training_in_bootcamp_explanation)),
                SimpleTitledTextItem(title = resources.getString(R.string.away_tournaments), text = resources.getString(R.string.away_tournaments_explanation))
        ))

        dialog.setAdapter(adapter)
        dialog.addItemDecoration(PaddingItemDecoration(left = 24, bottom = 30, right = 24))
        dialog.setTitle(context.resources.getString(R.string.ready_to))

        states.map { it.readyToExplanationVisible }
                .distinctUntilChanged()
                .subscribe {
                    if (it && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_READY_TO)
                    } else if (!it && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }.addTo(disposeBag)

        dialog.setCancelListener { uiEvents.accept(UiEvent.ReadyToExplanationHidden) }
    }

    /**
     * The tags name each dialog inside fragmentManager, one distinct tag per dialog.
     */
    private companion object {

        const val TAG_CSGO_ROLES = "tag:csgo_roles"
        const val TAG_TOURNAMENT_EXPERIENCE = "tag:tournament_experience"
        const val TAG_ACHIEVEMENTS = "tag:achievements"
        const val TAG_HAVE_YOU = "tag:have_you"
        const val TAG_READY_TO = "tag:ready_to"

        /**
         * Passed as maxLength to the nickname field's delegate.
         */
        const val NICKNAME_MAX_LENGTH = 50
    }
}
