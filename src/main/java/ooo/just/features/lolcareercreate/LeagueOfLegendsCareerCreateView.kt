/*
 * Binds a League of Legends career form screen to an MVI loop. Taps and edits on the toolbar, the
 * form rows, the complete button and the bottom sheets become UiEvent values pushed into uiEvents.
 * Each ViewModel emitted on states is split into per-field streams that update the rows, the
 * dialogs, the loading overlay and the snackbars. All wiring starts when bindViews assigns a view
 * to a bind-delegated property or calls a configure method, and every subscription goes into
 * disposeBag. The error stream and the connection-loss stream share the notification field, so
 * only one snackbar is tracked at a time.
 */
package ooo.just.features.lolcareercreate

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
import ooo.just.common.platform.recyclerview.LolTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.SimpleTitledTextItem
import ooo.just.common.platform.recyclerview.TitledTextAdapter
import ooo.just.common.platform.recyclerview.TournamentExperienceCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.features.justcareers.lolcareercreate.databinding.FragmentLeagueoflegendscareerBinding

/**
 * isProfessional is read when the form adapter is built and decides whether a league row is added;
 * fragmentManager hosts the bottom sheets that are shown from state.
 */
class LeagueOfLegendsCareerCreateView(
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<
        LeagueOfLegendsCareerCreateView.UiEvent,
        LeagueOfLegendsCareerCreateView.ViewModel,
        FragmentLeagueoflegendscareerBinding
        >() {

    // Assigning the toolbar subscribes to its navigation clicks, so each tap emits BackClicked.
    private var toolbar by bind<Toolbar> {
        it.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    // Assigning the RecyclerView builds a fresh form. Delegates are added in display order, so
    // moving an addDelegate call moves that row on screen.
    private var formView: RecyclerView by bind {
        with(it) {
            layoutManager = LinearLayoutManager(it.context)
            // Clears decorations left by an earlier assignment, so the 16-unit padding is not
            // applied twice when the view is bound again.
            removeItemDecorations()
            addItemDecoration(PaddingItemDecoration(left = 16, top = 16, right = 16))
            // The adapter goes into disposeBag and is disposed along with the other subscriptions
            // of this binding.
            adapter = FormAdapter2().also {
                it.addTo(disposeBag)
            }.apply {
                // The league row exists only when isProfessional is true; otherwise the form
                // starts at team role. Inside apply, it still refers to the RecyclerView, so the
                // strings come from its context.
                if (isProfessional) addDelegate(configureLeagueItem(TransitionItemDelegate2(it.context.getString(R.string.league))))
                addDelegate(configureTeamRoleItem(ChooserItemDelegate2(it.context.getString(R.string.team_role)), it.context))
                addDelegate(configureHighestRankItem(TransitionItemDelegate2(it.context.getString(R.string.highest_rank)), it.context))
                // maxLength limits nickname input to NICKNAME_MAX_LENGTH, which is 50 characters.
                addDelegate(configureNicknameItem(EditableItemDelegate2(
                    it.resources.getString(R.string.in_game_nickname),
                    maxLength = NICKNAME_MAX_LENGTH
                ), it.context))
                // Header above the four experience checkboxes; tapping it leads to the sheet built
                // in configureHaveYouExplanationDialog.
                addDelegate(configureHaveYouTitleItem(IconedTextItemDelegate(
                    label = it.resources.getString(R.string.additional_skills),
                    leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_career_options),
                    rightIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_info)
                )))
                addDelegate(configureCaptainExperienceItem(CheckableItemDelegate(it.context.getString(R.string.captain_experience))))
                addDelegate(configureCoachExperienceItem(CheckableItemDelegate(it.context.getString(R.string.coach_experience))))
                addDelegate(configureBootcampExperienceItem(CheckableItemDelegate(it.context.getString(R.string.bootcamp_experience))))
                addDelegate(configureAwayTournamentExperienceItem(CheckableItemDelegate(it.context.getString(R.string.away_tournament_experience))))
                addDelegate(configureTournamentExperienceItem(ChooserItemDelegate2(it.context.getString(R.string.tournament_experience)), it.context))
                addDelegate(configureAchievementItem(ChooserItemDelegate2(it.context.getString(R.string.achievements)), it.context))
                // Header above the relocation, bootcamp-training and away-tournament checkboxes;
                // tapping it leads to the sheet from configureReadyToExplanationDialog.
                addDelegate(configureReadyToTitleItem(IconedTextItemDelegate(
                    label = it.resources.getString(R.string.ready_to),
                    leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_career_options),
                    rightIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_info)
                )))
                addDelegate(configureRelocationItem(CheckableItemDelegate(it.context.getString(R.string.relocation))))
                addDelegate(configureTrainingInBootcampItem(CheckableItemDelegate(it.context.getString(R.string.training_in_bootcamp))))
                addDelegate(configureAwayTournamentsItem(CheckableItemDelegate(it.context.getString(R.string.away_tournaments))))
            }
        }
    }
    // Each tap on the complete button emits CompleteClicked; validation results come back through
    // the isMissing flags and isNicknameError in later states.
    private var buttonComplete by bind<View> {
        it.clicks()
            .map { UiEvent.CompleteClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }
    // Shows the loading overlay while isLoading is true. distinctUntilChanged leaves the view
    // alone on states where only other fields change. RxBinding's visibility consumer uses GONE
    // for false.
    private var viewLoading by bind<View> {
        states
            .map { it.isLoading }
            .distinctUntilChanged()
            .subscribe(it.visibility())
            .addTo(disposeBag)
    }

    // Snackbar currently on screen, written by both setupNotifications and configureInternetLoss;
    // null means none is tracked.
    private var notification: Snackbar? = null

    // Inflates without attaching to container and stores the binding, which bindViews then
    // receives.
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentLeagueoflegendscareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    // Each view assignment below runs its bind block, so the streams start in this order: toolbar,
    // form rows, complete button, loading overlay, then the dialogs and the snackbars.
    override fun bindViews(binding: FragmentLeagueoflegendscareerBinding) {
        toolbar = binding.toolbarLeagueoflegendscareer
        formView = binding.recyclerviewLeagueoflegendscareerForm
        buttonComplete = binding.buttonLeagueoflegendscareerComplete
        viewLoading = binding.framelayoutLeagueoflegendscareerLoading

        // Each configure call creates its own ListBottomDialogFragment and adapter, which its
        // subscriptions and listeners keep alive.
        configureRolesDialog(binding.root.context)
        configureTournamentExperiencesDialog(binding.root.context)
        configureAchievementsDialog(binding.root.context)
        configureHaveYouExplanationDialog(binding.root.context)
        configureReadyToExplanationDialog(binding.root.context)

        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    // Hides the keyboard of the hosting fragment's view, when the owner is a fragment, and drops
    // any tracked snackbar, which would otherwise stay up because every snackbar here is
    // indefinite.
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    // Only a change of the error field reaches the when below. Throwable compares by reference
    // unless a subclass overrides equals, so a new exception with the same message still counts as
    // a change.
    private fun setupNotifications(view: View) {
        // Show error snackbar
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { viewModel ->
                notification =
                    when {
                        // An error is shown only while the root view is on screen.
                        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed, and a
                        // null message falls back to the literal "Error".
                        view.isShown && viewModel.error != null -> {
                            Snackbar.make(
                                view,
                                viewModel.error.message ?: "Error",
                                Snackbar.LENGTH_INDEFINITE
                            ).also { it.show() }
                        }
                        // While the connection-loss notice is active, an error change that shows
                        // nothing keeps the current snackbar, so clearing an error does not hide
                        // the no-internet notice.
                        viewModel.showInternetConnectionLoss -> {
                            notification
                        }
                        else -> {
                            // Reached when the error is cleared or the view is not shown; the
                            // tracked snackbar is dismissed and forgotten.
                            notification?.dismiss()
                            null
                        }
                    }
            }
            .addTo(disposeBag)
    }

    // Reacts only when showInternetConnectionLoss flips. A true value replaces whatever snackbar
    // is tracked, an error snackbar included, with the no-internet notice.
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show) {
                    // Dismissing first keeps the older snackbar from staying on screen untracked
                    // once the field is overwritten.
                    notification?.dismiss()
                    notification = null
                    notification =
                        Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).also {
                            it.show()
                        }
                } else {
                    // On recovery the tracked snackbar is dismissed, even one that the error
                    // stream set.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    //region Form items config
    private fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        // Taps emit LeaguesClicked, and the league text from state is pushed into the row.
        item.clicks
            .map { UiEvent.LeaguesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.league }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }
    // Taps ask for the roles sheet, isMissingTeamRole marks the row as in error, and the checked
    // roles form its summary text.
    private fun configureTeamRoleItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks
            .map { UiEvent.TeamRoleClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.isMissingTeamRole }
            .distinctUntilChanged()
            .subscribe {
                // The error flag is forwarded on every change, but the message is only set when
                // the flag is true; clearing the error relies on hasErrors becoming false, not on
                // resetting the message.
                item.hasErrors.accept(it)
                if (it) {
                    item.errors.accept(context.getString(R.string.missing_team_role))
                }
            }
            .addTo(disposeBag)

        // Builds the summary from checked pairs only, joined with ", ". For
        // (A,true),(B,false),(C,true) the row shows the labels of A and C, as "labelA, labelC";
        // with nothing checked it shows an empty string.
        states
            .map { viewModel ->
                viewModel.teamRole
                    .filter { it.second }
                    .joinToString(", ", transform = { context.getTeamRoleString(it.first) })
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }
    // Taps emit RankClicked, isMissingRank drives the row's error, and highestRank supplies its
    // text.
    private fun configureHighestRankItem(item: TransitionItemDelegate2, context: Context): TransitionItemDelegate2 {
        item.clicks
            .map { UiEvent.RankClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.isMissingRank }
            .distinctUntilChanged()
            .subscribe {
                item.hasErrors.accept(it)
                if (it) {
                    item.errors.accept(context.getString(R.string.missing_highest_rank))
                }
            }
            .addTo(disposeBag)

        states
            .map { it.highestRank }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }
    // The nickname row works both ways: typed text goes out as NicknameChanged, and the nickname
    // from state is written back.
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

        // item.values is both read here and fed below. A nickname pushed in from state therefore
        // also passes through this mapping and emits NicknameChanged with the same text. The
        // distinctUntilChanged below ends that round trip once the state holds the text.
        item.values
            .map { UiEvent.NicknameChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Writes the nickname from state into the field only when it differs from the last one
        // written.
        states
            .map { it.nickname }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }
    // Only the info tap is wired; the header has no state of its own.
    private fun configureHaveYouTitleItem(item: IconedTextItemDelegate): IconedTextItemDelegate {
        item.clicks
            .map { UiEvent.HaveYouExplanationClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return item
    }
    // All checkbox rows follow this pattern: each toggle emits an event carrying the new Boolean,
    // and the matching state field is pushed back, so the box shows the reduced state.
    private fun configureCaptainExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
            .map { UiEvent.CaptainExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.captainExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }
    private fun configureCoachExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
            .map { UiEvent.CoachExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.coachExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }
    private fun configureBootcampExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
            .map { UiEvent.BootcampExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.bootcampExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }
    private fun configureAwayTournamentExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
            .map { UiEvent.AwayTournamentExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.awayTournamentExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }
    // Taps open the tournament experience sheet, and checked entries form the summary text as on
    // the team role row; this row has no error state.
    private fun configureTournamentExperienceItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks
            .map { UiEvent.TournamentExperienceClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { viewModel ->
                viewModel.tournamentExperience
                    .filter { it.second }
                    .joinToString(", ", transform = { context.getTournamentExperienceString(it.first) })
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }
    // Mirrors the tournament experience row: taps emit AchievementClicked, and checked
    // achievements are joined into ", "-separated text.
    private fun configureAchievementItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks
            .map { UiEvent.AchievementClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { viewModel ->
                viewModel.achievement
                    .filter { it.second }
                    .joinToString(", ", transform = { context.getAchievementString(it.first) })
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }
    // Only the info tap for the ready-to header is wired.
    private fun configureReadyToTitleItem(item: IconedTextItemDelegate): IconedTextItemDelegate {
        item.clicks
            .map { UiEvent.ReadyToExplanationClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return item
    }
    // First of the three checkboxes under the ready-to header; it follows the same two-way pattern
    // as the experience checkboxes.
    private fun configureRelocationItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
            .map { UiEvent.RelocationChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.relocation }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }
    private fun configureTrainingInBootcampItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
            .map { UiEvent.TrainingInBootcampChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.trainingInBootcamp }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }
    // Last row of the form. Its toggles emit AwayTournamentsChanged and read awayTournaments,
    // which are separate from the awayTournamentExperience event and field used by the experience
    // row.
    private fun configureAwayTournamentsItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
            .map { UiEvent.AwayTournamentsChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.awayTournaments }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }
    //endregion

    //region Dialogs config
    private fun configureRolesDialog(context: Context) {
        // The adapter is refilled from state on each change, so the ViewModel, not the adapter,
        // holds the current selection.
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<LolTeamRoleCheckableItem>()

        // Every change of the teamRole list rebuilds all items and redraws the whole list. List
        // equality in distinctUntilChanged skips states in which the roles and their checks are
        // unchanged.
        states
            .map { it.teamRole }
            .distinctUntilChanged()
            .subscribe { teamRoles ->
                adapter.items = teamRoles.map {
                    LolTeamRoleCheckableItem(
                        teamRole = it.first,
                        text = context.getTeamRoleString(it.first),
                        isChecked = it.second
                    )
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // When any item changes, the listener sends the full list of role and checked pairs, not
        // only the toggled one, so the event carries the complete selection.
        adapter.setItemsListener {
            uiEvents.accept(UiEvent.TeamRoleChanged(adapter.items.map { it.teamRole to it.isChecked }))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.team_role))

        // The sheet is shown only when requested and not already visible, and dismissed only when
        // visible; the other combinations do nothing.
        states
            .map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe {
                when {
                    it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_LEAGUE_OF_LEGENDS_ROLES)
                    !it && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling reports TeamRolesHidden so that state can set teamRolesVisible to false. If
        // the flag stayed true, distinctUntilChanged would block the next true, and the sheet
        // could not be reopened.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.TeamRolesHidden)
        }
    }
    // Follows the same checklist-sheet pattern as the roles dialog, applied to tournament
    // experiences.
    private fun configureTournamentExperiencesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()

        states
            .map { it.tournamentExperience }
            .distinctUntilChanged()
            .subscribe { tournamentExperiences ->
                adapter.items = tournamentExperiences.map {
                    TournamentExperienceCheckableItem(
                        tournamentExperience = it.first,
                        text = context.getTournamentExperienceString(it.first),
                        isChecked = it.second
                    )
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Sends the whole tournament-experience selection each time an item changes.
        adapter.setItemsListener {
            uiEvents.accept(UiEvent.TournamentExperienceChanged(adapter.items.map { it.tournamentExperience to it.isChecked }))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.tournament_experience))

        states
            .map { it.tournamentExperienceVisible }
            .distinctUntilChanged()
            .subscribe {
                when {
                    it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_TOURNAMENT_EXPERIENCE)
                    !it && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.TournamentExperiencesHidden)
        }
    }
    // Follows the same checklist-sheet pattern for achievements, shown under TAG_ACHIEVEMENTS.
    private fun configureAchievementsDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<AchievementCheckableItem>()

        states
            .map { it.achievement }
            .distinctUntilChanged()
            .subscribe { achievements ->
                adapter.items = achievements.map {
                    AchievementCheckableItem(
                        achievement = it.first,
                        text = context.getAchievementString(it.first),
                        isChecked = it.second
                    )
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        adapter.setItemsListener {
            uiEvents.accept(UiEvent.AchievementChanged(adapter.items.map { it.achievement to it.isChecked }))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.achievements))

        states
            .map { it.achievementsVisible }
            .distinctUntilChanged()
            .subscribe {
                when {
                    it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_ACHIEVEMENTS)
                    !it && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling reports AchievementsHidden so that achievementsVisible can return to false
        // and the sheet can open again.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.AchievementsHidden)
        }
    }
    // Static explanation sheet: its six entries are fixed when it is built, and only its
    // visibility follows state.
    private fun configureHaveYouExplanationDialog(context: Context) {
        val resources = context.resources
        val dialog = ListBottomDialogFragment()
        val adapter = TitledTextAdapter<SimpleTitledTextItem>()
        // Entries appear in this order, which differs from the form: bootcamp comes before coach
        // here, while the form lists coach first.
        adapter.updateItems(listOf(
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
        ))
        dialog.setAdapter(adapter)
        // Uses wider side padding than the form and adds a bottom gap. setApplyButtonVisibility is
        // not called here, unlike in the checklist sheets.
        dialog.addItemDecoration(PaddingItemDecoration(left = 24, right = 24, bottom = 30))
        dialog.setTitle(context.resources.getString(R.string.additional_skills))

        states
            .map { it.haveYouExplanationVisible }
            .distinctUntilChanged()
            .subscribe {
                when {
                    it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_HAVE_YOU)
                    !it && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling reports HaveYouExplanationHidden so that the visibility flag can return to
        // false and the sheet can be reopened.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.HaveYouExplanationHidden)
        }
    }
    // Follows the same static-sheet pattern, with three entries that match the ready-to
    // checkboxes.
    private fun configureReadyToExplanationDialog(context: Context) {
        val resources = context.resources
        val dialog = ListBottomDialogFragment()
        val adapter = TitledTextAdapter<SimpleTitledTextItem>()
        // Entries follow the form order: relocation, training in bootcamp, away tournaments.
        adapter.updateItems(listOf(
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
        ))
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(PaddingItemDecoration(left = 24, right = 24, bottom = 30))
        dialog.setTitle(context.resources.getString(R.string.ready_to))

        states
            .map { it.readyToExplanationVisible }
            .distinctUntilChanged()
            .subscribe {
                when {
                    it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_READY_TO)
                    !it && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling reports ReadyToExplanationHidden so that readyToExplanationVisible can reset
        // and a later request can show the sheet again.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.ReadyToExplanationHidden)
        }
    }
    //endregion

    // Holds a view that must be set before it is read; the block wires the view up each time it is set.
    private fun <T : Any> bind(onBind: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Null until the first assignment; setValue takes only non-null views, so once set it
            // is never cleared.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // Stores the view before calling onBind, and each later assignment runs onBind again
            // with the new view.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                onBind(value)
            }
        }

    //region View event
    sealed class UiEvent {
        /**
         * Events without a payload are objects; events that carry data are classes holding the new
         * value or the full selection list.
         */
        object BackClicked: UiEvent()
        object CompleteClicked: UiEvent()

        class NicknameChanged(val nickname: String): UiEvent()
        class RelocationChanged(val relocation: Boolean): UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean): UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean): UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean): UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean): UiEvent()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean): UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean): UiEvent()

        object HaveYouExplanationClicked: UiEvent()
        object HaveYouExplanationHidden: UiEvent()
        object ReadyToExplanationClicked: UiEvent()
        object ReadyToExplanationHidden: UiEvent()

        object LeaguesClicked: UiEvent()

        object RankClicked: UiEvent()

        object TeamRoleClicked: UiEvent()
        object TeamRolesHidden: UiEvent()
        /**
         * Carries every role with its checked flag, as built by the listener in
         * configureRolesDialog.
         */
        class TeamRoleChanged(val teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>): UiEvent()

        object TournamentExperienceClicked: UiEvent()
        object TournamentExperiencesHidden: UiEvent()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>): UiEvent()

        object AchievementClicked: UiEvent()
        object AchievementsHidden: UiEvent()
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>): UiEvent()
    }
    //endregion

    //region View state
    data class ViewModel(
        val nickname: String,
        val teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>,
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
    //endregion

    private companion object {
        /**
         * Passed as maxLength to the nickname row.
         */
        const val NICKNAME_MAX_LENGTH = 50
        /**
         * Tags passed to show on fragmentManager; each sheet has its own, so each one registers
         * separately.
         */
        const val TAG_TOURNAMENT_EXPERIENCE = "tag:tournament_experience"
        const val TAG_ACHIEVEMENTS = "tag:achievements"
        const val TAG_LEAGUE_OF_LEGENDS_ROLES = "tag:league_of_legends_roles"
        const val TAG_HAVE_YOU = "tag:have_you"
        const val TAG_READY_TO = "tag:ready_to"
    }
}
