/*
 * Builds the Overwatch career creation screen as an MVI view binding. The inflated layout supplies
 * a toolbar, a form list, a complete button and a loading overlay, and assigning each one through
 * its custom property delegate subscribes it at once. Data moves two ways: clicks, text edits and
 * checkbox toggles become UiEvent values pushed into uiEvents, while each ViewModel on states is
 * mapped field by field, filtered with distinctUntilChanged and pushed into form rows,
 * bottom-sheet dialogs and snackbars. Every subscription goes into disposeBag, bindViews needs the
 * binding that createView stores, and the notification field is shared by the error,
 * connection-loss and pause paths.
 */
package ooo.just.features.overwatchcareercreate

import android.content.Context
import android.content.getAchievementString
import android.content.getPlatformString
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
import ooo.just.common.platform.recyclerview.OverwatchTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.PlatformCheckableItem
import ooo.just.common.platform.recyclerview.SimpleTitledTextItem
import ooo.just.common.platform.recyclerview.TitledTextAdapter
import ooo.just.common.platform.recyclerview.TournamentExperienceCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.Platform
import ooo.just.domain.common.TournamentExperience
import ooo.just.features.justcareers.overwatchcareercreate.databinding.FragmentOverwatchcareerBinding

/**
 * isProfessional only decides whether the league row is added to the form; fragmentManager hosts
 * every bottom-sheet dialog this class shows.
 */
class OverwatchCareerCreateView(
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean,
) : MviCoreViewBinding<OverwatchCareerCreateView.UiEvent, OverwatchCareerCreateView.ViewModel, FragmentOverwatchcareerBinding>() {

    /**
     * The one snackbar currently tracked; setupNotifications, configureInternetLoss and onPause
     * each replace or clear it, so whichever of them ran last decides what is on screen.
     */
    private var notification: Snackbar? = null

    // Each view property wires up its subscriptions as soon as it is assigned
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Stays null until bindViews assigns the toolbar, and reading the property before that
        // throws IllegalStateException with the property name.
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Each assignment adds a new navigation-click subscription to disposeBag next to any
        // earlier one, mapping every tap on the navigation icon to BackClicked.
        override fun setValue(thisRef: Any?, property: KProperty<*>, newToolbar: Toolbar) {
            value = newToolbar
            newToolbar.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // On assignment the list gets a vertical linear layout and a padding decoration, then an
        // adapter whose rows are created in display order; each row is wired to states and
        // uiEvents by its configure function before addDelegate receives it.
        override fun setValue(thisRef: Any?, property: KProperty<*>, newRecyclerView: RecyclerView) {
            value = newRecyclerView
            newRecyclerView.layoutManager = LinearLayoutManager(newRecyclerView.context)
            newRecyclerView.removeItemDecorations()
            newRecyclerView.addItemDecoration(PaddingItemDecoration(16, 16, 16))

            // The adapter itself is added to disposeBag, so it is disposed together with the
            // subscriptions its rows create.
            FormAdapter2().apply {
                addTo(disposeBag)

                // league
                if (isProfessional) {
                    // The league row exists only for professional careers; without it the form
                    // starts with team role and LeaguesClicked can never be sent.
                    TransitionItemDelegate2(newRecyclerView.context.getString(R.string.league))
                        .let(::configureLeagueItem)
                        .let(this::addDelegate)
                }
                // team role
                ChooserItemDelegate2(newRecyclerView.context.getString(R.string.team_role))
                    .let { configureTeamRoleItem(it, newRecyclerView.context) }
                    .let(this::addDelegate)
                // highest rank
                TransitionItemDelegate2(newRecyclerView.context.getString(R.string.highest_rank))
                    .let { configureHighestRankItem(it, newRecyclerView.context) }
                    .let(this::addDelegate)
                // nickname
                EditableItemDelegate2(
                    newRecyclerView.resources.getString(R.string.in_game_nickname),
                    maxLength = NICKNAME_MAX_LENGTH,
                )
                    .let { configureNicknameItem(it, newRecyclerView.context) }
                    .let(this::addDelegate)
                // highest mmr
                EditableItemDelegate2(
                    newRecyclerView.resources.getString(R.string.highest_mmr),
                    isDigit = true,
                    maxLength = OVERWATCH_MMR_MAX_LENGTH,
                )
                    .let { configureHighestMmrItem(it, newRecyclerView.context) }
                    .let(this::addDelegate)
                // platforms
                ChooserItemDelegate2(newRecyclerView.context.getString(R.string.platforms))
                    .let { configurePlatformItem(it, newRecyclerView.context) }
                    .let(this::addDelegate)
                // skills
                IconedTextItemDelegate(
                    label = newRecyclerView.resources.getString(R.string.additional_skills),
                    leftIcon = ContextCompat.getDrawable(newRecyclerView.context, R.drawable.ic_career_options),
                    rightIcon = ContextCompat.getDrawable(newRecyclerView.context, R.drawable.ic_info),
                )
                    .let(::configureHaveYouTitleItem)
                    .let(this::addDelegate)
                // captain experience
                CheckableItemDelegate(newRecyclerView.context.getString(R.string.captain_experience))
                    .let(::configureCaptainExperienceItem)
                    .let(this::addDelegate)
                // coach experience
                CheckableItemDelegate(newRecyclerView.context.getString(R.string.coach_experience))
                    .let(::configureCoachExperienceItem)
                    .let(this::addDelegate)
                // bootcamp experience
                CheckableItemDelegate(newRecyclerView.context.getString(R.string.bootcamp_experience))
                    .let(::configureBootcampExperienceItem)
                    .let(this::addDelegate)
                // away tournament experience
                CheckableItemDelegate(newRecyclerView.context.getString(R.string.away_tournament_experience))
                    .let(::configureAwayTournamentExperienceItem)
                    .let(this::addDelegate)
                // tournament experience
                ChooserItemDelegate2(newRecyclerView.context.getString(R.string.tournament_experience))
                    .let { configureTournamentExperienceItem(it, newRecyclerView.context) }
                    .let(this::addDelegate)
                // achievements
                ChooserItemDelegate2(newRecyclerView.context.getString(R.string.achievements))
                    .let { configureAchievementItem(it, newRecyclerView.context) }
                    .let(this::addDelegate)
                // ready to
                IconedTextItemDelegate(
                    label = newRecyclerView.resources.getString(R.string.ready_to),
                    leftIcon = ContextCompat.getDrawable(newRecyclerView.context, R.drawable.ic_career_options),
                    rightIcon = ContextCompat.getDrawable(newRecyclerView.context, R.drawable.ic_info),
                )
                    .let(::configureReadyToTitleItem)
                    .let(this::addDelegate)
                // relocation
                CheckableItemDelegate(newRecyclerView.context.getString(R.string.relocation))
                    .let(::configureRelocationItem)
                    .let(this::addDelegate)
                // training in bootcamp
                CheckableItemDelegate(newRecyclerView.context.getString(R.string.bootcamps_training))
                    .let(::configureTrainingInBootcampItem)
                    .let(this::addDelegate)
                // away tournaments
                CheckableItemDelegate(newRecyclerView.context.getString(R.string.away_tournaments))
                    .let(::configureAwayTournamentsItem)
                    .let(this::addDelegate)
            }.let { adapter: FormAdapter2 ->
                newRecyclerView.adapter = adapter
            }
        }
    }

    private var buttonComplete: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Every click becomes CompleteClicked and nothing is checked here; the row error flags
        // come back later through states.
        override fun setValue(thisRef: Any?, property: KProperty<*>, view: View) {
            value = view
            view
                .clicks()
                .map { UiEvent.CompleteClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    private var viewLoading: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // The overlay never reacts to the user: it follows isLoading through RxBinding's
        // visibility consumer, which shows the view on true and sets GONE on false, and
        // distinctUntilChanged skips states where loading did not change.
        override fun setValue(thisRef: Any?, property: KProperty<*>, view: View) {
            value = view
            states
                .map { viewModel: ViewModel -> viewModel.isLoading }
                .distinctUntilChanged()
                .subscribe(view.visibility())
                .addTo(disposeBag)
        }
    }

    /**
     * Inflates without attaching to container, stores the result in the inherited binding field
     * and returns its root, or null if binding is null.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentOverwatchcareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Assigning each property runs its delegate's setter, so these four assignments are what
     * subscribe the toolbar, form, button and overlay; dialogs and snackbar handlers are wired
     * afterwards, all with the root view's context.
     */
    override fun bindViews(binding: FragmentOverwatchcareerBinding) {
        toolbar = binding.toolbarOverwatchcareer
        formView = binding.recyclerviewOverwatchcareerForm
        buttonComplete = binding.buttonOverwatchcareerComplete
        viewLoading = binding.framelayoutOverwatchcareerLoading

        // Each dialog is built once here and from then on is only shown or dismissed by its
        // visibility flag in states.
        configureRolesDialog(binding.root.context)
        configurePlatformsDialog(binding.root.context)
        configureTournamentExperiencesDialog(binding.root.context)
        configureAchievementsDialog(binding.root.context)
        configureHaveYouExplanationDialog(binding.root.context)
        configureReadyToExplanationDialog(binding.root.context)

        // Both handlers observe the same states and both write notification; setupNotifications is
        // subscribed first.
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * The soft keyboard is hidden only when the owner is a Fragment that still has a view; the
     * tracked snackbar is then dismissed and forgotten so it does not stay indefinitely on screen.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * A state passes only when its error differs from the previous one; Throwable does not
     * override equals, so a new error object passes even if its message is the same.
     */
    private fun setupNotifications(view: View) {
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe { viewModel: ViewModel ->
                notification = when {
                    // A new indefinite snackbar appears only while the root view is shown and an
                    // error is present; a null message falls back to the text Error, so an error
                    // without a message still shows a snackbar reading Error.
                    view.isShown && viewModel.error != null -> {
                        Snackbar
                            .make(view, viewModel.error?.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                            .apply { show() }
                    }
                    // With no error to show but the connection lost, the connection-loss snackbar
                    // set by configureInternetLoss is kept as the tracked notification instead of
                    // being dismissed.
                    viewModel.showInternetConnectionLoss -> notification
                    else -> {
                        // Any other case, such as the error returning to null while online,
                        // dismisses the current snackbar and clears the field.
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Drives the connection-loss snackbar from showInternetConnectionLoss and reacts only when
     * that flag flips.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { viewModel: ViewModel -> viewModel.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { hasInternetConnectionLoss: Boolean ->
                when (hasInternetConnectionLoss) {
                    true -> {
                        // Whatever snackbar is tracked, an error one included, is dismissed first
                        // so the connection-loss message replaces it rather than stacking on top.
                        notification?.dismiss()
                        notification = null
                        // The snackbar is stored in notification before show so onPause and
                        // setupNotifications can find and dismiss it later.
                        Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).apply {
                            notification = this
                            show()
                        }
                    }
                    else -> {
                        // Regaining connection dismisses the tracked snackbar, whether it is the
                        // connection-loss one or an error shown since.
                        notification?.dismiss()
                        notification = null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Clicks become LeaguesClicked, and the row's text comes only from state.league; the same item
     * is returned so it chains straight into addDelegate.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        item
            .clicks
            .map { UiEvent.LeaguesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { viewModel: ViewModel -> viewModel.league }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Clicks ask for the role dialog, isMissingTeamRole drives the error display and the row text
     * lists the checked roles.
     */
    private fun configureTeamRoleItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item
            .clicks
            .map { UiEvent.TeamRoleClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { viewModel: ViewModel -> viewModel.isMissingTeamRole }
            .distinctUntilChanged()
            .subscribe { hasError: Boolean ->
                item.hasErrors.accept(hasError)
                // The message is pushed only when the flag is true; on false only hasErrors is
                // cleared and errors keeps its last text.
                if (hasError) item.errors.accept(context.getString(R.string.missing_team_role))
            }
            .addTo(disposeBag)
        // Only checked pairs pass the filter and their localized names are joined with a comma and
        // a space; roles A checked, B unchecked and C checked give "A, C", and nothing checked
        // gives an empty string.
        states
            .map { viewModel: ViewModel ->
                viewModel
                    .teamRole
                    .filter { it.second }
                    .joinToString(separator = ", ") { context.getTeamRoleString(it.first) }
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Works like the team role row, but the text is the ready-made highestRank string and clicks
     * send RankClicked.
     */
    private fun configureHighestRankItem(item: TransitionItemDelegate2, context: Context): TransitionItemDelegate2 {
        item
            .clicks
            .map { UiEvent.RankClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { viewModel: ViewModel -> viewModel.isMissingRank }
            .distinctUntilChanged()
            .subscribe { hasError: Boolean ->
                item.hasErrors.accept(hasError)
                if (hasError) item.errors.accept(context.getString(R.string.missing_highest_rank))
            }
            .addTo(disposeBag)
        states
            .map { viewModel: ViewModel -> viewModel.highestRank }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Two-way row: edits leave as NicknameChanged, and state.nickname is pushed back into the same
     * values relay.
     */
    private fun configureNicknameItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        states
            .map { viewModel: ViewModel -> viewModel.isNicknameError }
            .distinctUntilChanged()
            .subscribe { hasError: Boolean ->
                item.hasErrors.accept(hasError)
                if (hasError) item.errors.accept(context.getString(R.string.missing_in_game_nickname))
            }
            .addTo(disposeBag)
        item
            .values
            .map { UiEvent.NicknameChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // distinctUntilChanged passes the nickname only when it differs from the previous state's,
        // so if two states in a row carry the same text only the first reaches the field.
        states
            .map { viewModel: ViewModel -> viewModel.nickname }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * The same two-way loop as the nickname, for the digit-only MMR field; the value stays a
     * String in both UiEvent and ViewModel.
     */
    private fun configureHighestMmrItem(item: EditableItemDelegate2, context: Context): EditableItemDelegate2 {
        states
            .map { viewModel: ViewModel -> viewModel.isHighestMmrError }
            .distinctUntilChanged()
            .subscribe { hasError: Boolean ->
                item.hasErrors.accept(hasError)
                if (hasError) item.errors.accept(context.getString(R.string.missing_highest_mmr))
            }
            .addTo(disposeBag)
        item
            .values
            .map { UiEvent.HighestMmrChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { viewModel: ViewModel -> viewModel.highestMmr }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Clicks open the platform dialog, isMissingPlatform drives the error, and the text joins the
     * checked platform names with ", ".
     */
    private fun configurePlatformItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item
            .clicks
            .map { UiEvent.PlatformsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { viewModel: ViewModel -> viewModel.isMissingPlatform }
            .distinctUntilChanged()
            .subscribe { hasError: Boolean ->
                item.hasErrors.accept(hasError)
                if (hasError) item.errors.accept(context.getString(R.string.missing_platform))
            }
            .addTo(disposeBag)
        states
            .map { viewModel: ViewModel ->
                viewModel
                    .platforms
                    .filter { it.second }
                    .joinToString(separator = ", ") { context.getPlatformString(it.first) }
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * This title row holds no value; its clicks only ask for the explanation sheet about the skill
     * checkboxes below it.
     */
    private fun configureHaveYouTitleItem(item: IconedTextItemDelegate): IconedTextItemDelegate {
        item
            .clicks
            .map { UiEvent.HaveYouExplanationClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return item
    }

    /**
     * Checkbox rows share one pattern: the item's values feed a Changed event, and the matching
     * state Boolean flows back into the same values relay.
     */
    private fun configureCaptainExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item
            .values
            .map { UiEvent.CaptainExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { viewModel: ViewModel -> viewModel.captainExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Coach experience checkbox, wired two-way like the captain row.
     */
    private fun configureCoachExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item
            .values
            .map { UiEvent.CoachExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { viewModel: ViewModel -> viewModel.coachExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Bootcamp experience checkbox, wired two-way like the captain row.
     */
    private fun configureBootcampExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item
            .values
            .map { UiEvent.BootcampExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { viewModel: ViewModel -> viewModel.bootcampExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Away tournament experience checkbox, wired two-way like the captain row.
     */
    private fun configureAwayTournamentExperienceItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item
            .values
            .map { UiEvent.AwayTournamentExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { viewModel: ViewModel -> viewModel.awayTournamentExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * This chooser has clicks and text but no error flag, because ViewModel carries no
     * missing-experience field.
     */
    private fun configureTournamentExperienceItem(
        item: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {
        item
            .clicks
            .map { UiEvent.TournamentExperienceClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Unchecked entries are dropped and the rest become localized names joined by ", ".
        states
            .map { viewModel: ViewModel ->
                viewModel
                    .tournamentExperience
                    .filter { it.second }
                    .joinToString(
                        separator = ", ",
                        transform = { pair: Pair<TournamentExperience, Boolean> ->
                            context.getTournamentExperienceString(pair.first)
                        }
                    )
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Same chooser pattern as tournament experience, also without an error flag.
     */
    private fun configureAchievementItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item
            .clicks
            .map { UiEvent.AchievementClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { viewModel: ViewModel ->
                viewModel
                    .achievement
                    .filter { it.second }
                    .joinToString(
                        separator = ", ",
                        transform = { pair: Pair<Achievement, Boolean> ->
                            context.getAchievementString(pair.first)
                        }
                    )
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Like the skills title, this row carries no value and only asks for its explanation sheet.
     */
    private fun configureReadyToTitleItem(item: IconedTextItemDelegate): IconedTextItemDelegate {
        item
            .clicks
            .map { UiEvent.ReadyToExplanationClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return item
    }

    /**
     * Relocation checkbox, wired two-way like the other checkbox rows.
     */
    private fun configureRelocationItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item
            .values
            .map { UiEvent.RelocationChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { viewModel: ViewModel -> viewModel.relocation }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Training-in-bootcamp checkbox, wired two-way like the other checkbox rows.
     */
    private fun configureTrainingInBootcampItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item
            .values
            .map { UiEvent.TrainingInBootcampChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { viewModel: ViewModel -> viewModel.trainingInBootcamp }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Away tournaments checkbox, wired two-way like the other checkbox rows.
     */
    private fun configureAwayTournamentsItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item
            .values
            .map { UiEvent.AwayTournamentsChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { viewModel: ViewModel -> viewModel.awayTournaments }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * The checkbox list is rebuilt from state, toggles are sent back as the whole list, and
     * showing follows teamRolesVisible.
     */
    private fun configureRolesDialog(context: Context) {
        val teamRoleDialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<OverwatchTeamRoleCheckableItem>()
        // Lists and Pairs compare by content, so an equal role list in a new state does not
        // rebuild the adapter.
        states
            .map { viewModel -> viewModel.teamRole }
            .distinctUntilChanged()
            .subscribe { allTeamRoles: List<Pair<OverwatchTeamRole, Boolean>> ->
                adapter.items = allTeamRoles.map { pair ->
                    OverwatchTeamRoleCheckableItem(pair.first, context.getTeamRoleString(pair.first), pair.second)
                }
                // The whole list is replaced, so every row is refreshed rather than only the
                // changed ones.
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Reads the adapter's current items and sends every role with its checked flag, not only
        // the checked ones; toggling the second of three roles sends all three pairs.
        adapter.setItemsListener {
            val items = adapter
                .items
                .map { item -> Pair(item.teamRole, item.isChecked) }
            uiEvents.accept(UiEvent.TeamRoleChanged(teamRole = items))
        }
        teamRoleDialog.setAdapter(adapter)
        teamRoleDialog.addItemDecoration(TopBottomListPaddingDecoration)
        teamRoleDialog.setApplyButtonVisibility(View.VISIBLE)
        teamRoleDialog.setTitle(context.resources.getString(R.string.team_role))
        states
            .map { viewModel -> viewModel.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe { isVisible: Boolean ->
                when {
                    // Shows only when state wants the dialog and it is not visible, and dismisses
                    // only when state hides it and it is visible; the other two combinations do
                    // nothing, so the same tag is never shown twice.
                    isVisible && teamRoleDialog.isVisible.not() -> {
                        teamRoleDialog.show(fragmentManager, TAG_OVERWATCH_ROLES)
                    }
                    isVisible.not() && teamRoleDialog.isVisible -> {
                        teamRoleDialog.dismiss()
                    }
                }
            }
            .addTo(disposeBag)
        // Cancelling reports TeamRolesHidden so the state can drop teamRolesVisible; while that
        // flag stays true, distinctUntilChanged drops a repeated true and a later click could not
        // reopen the dialog.
        teamRoleDialog.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHidden) }
    }

    /**
     * Built like the role dialog, keyed by platformsVisible and TAG_PLATFORMS.
     */
    private fun configurePlatformsDialog(context: Context) {
        val platformsDialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<PlatformCheckableItem>()
        states
            .map { viewModel -> viewModel.platforms }
            .distinctUntilChanged()
            .subscribe { allPlatforms: List<Pair<Platform, Boolean>> ->
                adapter.items = allPlatforms.map { pair ->
                    PlatformCheckableItem(pair.first, context.getPlatformString(pair.first), pair.second)
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Sends every platform with its checked flag, so unchecking one still reaches the state.
        adapter.setItemsListener {
            val items =
                adapter.items.map { item -> Pair(item.platform, item.isChecked) }
            uiEvents.accept(UiEvent.PlatformsChanged(platforms = items))
        }
        platformsDialog.setAdapter(adapter)
        platformsDialog.addItemDecoration(TopBottomListPaddingDecoration)
        platformsDialog.setApplyButtonVisibility(View.VISIBLE)
        platformsDialog.setTitle(context.resources.getString(R.string.platforms))
        states
            .map { viewModel -> viewModel.platformsVisible }
            .distinctUntilChanged()
            .subscribe { isVisible: Boolean ->
                when {
                    isVisible && platformsDialog.isVisible.not() -> {
                        platformsDialog.show(fragmentManager, TAG_PLATFORMS)
                    }
                    isVisible.not() && platformsDialog.isVisible -> {
                        platformsDialog.dismiss()
                    }
                }
            }
            .addTo(disposeBag)
        // Reporting the cancel lets platformsVisible return to false, so the next click can show
        // the dialog again.
        platformsDialog.setCancelListener { uiEvents.accept(UiEvent.PlatformsHidden) }
    }

    /**
     * Built like the role dialog, keyed by tournamentExperienceVisible and
     * TAG_TOURNAMENT_EXPERIENCE.
     */
    private fun configureTournamentExperiencesDialog(context: Context) {
        val experiencesDialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()
        states
            .map { viewModel -> viewModel.tournamentExperience }
            .distinctUntilChanged()
            .subscribe { allExperiences: List<Pair<TournamentExperience, Boolean>> ->
                adapter.items = allExperiences.map { pair ->
                    TournamentExperienceCheckableItem(
                        pair.first,
                        context.getTournamentExperienceString(pair.first),
                        pair.second
                    )
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Sends the full list of experiences with their checked flags after any toggle.
        adapter.setItemsListener {
            val items = adapter.items.map { item -> Pair(item.tournamentExperience, item.isChecked) }
            uiEvents.accept(UiEvent.TournamentExperienceChanged(tournamentExperience = items))
        }
        experiencesDialog.setAdapter(adapter)
        experiencesDialog.addItemDecoration(TopBottomListPaddingDecoration)
        experiencesDialog.setApplyButtonVisibility(View.VISIBLE)
        experiencesDialog.setTitle(context.resources.getString(R.string.tournament_experience))
        states
            .map { viewModel -> viewModel.tournamentExperienceVisible }
            .distinctUntilChanged()
            .subscribe { isVisible: Boolean ->
                when {
                    isVisible && experiencesDialog.isVisible.not() -> {
                        experiencesDialog.show(fragmentManager, TAG_TOURNAMENT_EXPERIENCE)
                    }
                    isVisible.not() && experiencesDialog.isVisible -> {
                        experiencesDialog.dismiss()
                    }
                }
            }
            .addTo(disposeBag)
        // Reporting the cancel lets tournamentExperienceVisible return to false, so the dialog can
        // be opened again.
        experiencesDialog.setCancelListener { uiEvents.accept(UiEvent.TournamentExperiencesHidden) }
    }

    /**
     * Built like the role dialog, keyed by achievementsVisible and TAG_ACHIEVEMENTS.
     */
    private fun configureAchievementsDialog(context: Context) {
        val achievementsDialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<AchievementCheckableItem>()
        states
            .map { viewModel -> viewModel.achievement }
            .distinctUntilChanged()
            .subscribe { allAchievements: List<Pair<Achievement, Boolean>> ->
                adapter.items = allAchievements.map { pair ->
                    AchievementCheckableItem(pair.first, context.getAchievementString(pair.first), pair.second)
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Sends every achievement with its checked flag after any toggle.
        adapter.setItemsListener {
            val items =
                adapter.items.map { item -> Pair(item.achievement, item.isChecked) }
            uiEvents.accept(UiEvent.AchievementChanged(achievement = items))
        }
        achievementsDialog.setAdapter(adapter)
        achievementsDialog.addItemDecoration(TopBottomListPaddingDecoration)
        achievementsDialog.setApplyButtonVisibility(View.VISIBLE)
        achievementsDialog.setTitle(context.resources.getString(R.string.achievements))
        states
            .map { viewModel -> viewModel.achievementsVisible }
            .distinctUntilChanged()
            .subscribe { isVisible: Boolean ->
                when {
                    isVisible && achievementsDialog.isVisible.not() -> {
                        achievementsDialog.show(fragmentManager, TAG_ACHIEVEMENTS)
                    }
                    isVisible.not() && achievementsDialog.isVisible -> {
                        achievementsDialog.dismiss()
                    }
                }
            }
            .addTo(disposeBag)
        // Reporting the cancel lets achievementsVisible return to false, so the dialog can be
        // opened again.
        achievementsDialog.setCancelListener { uiEvents.accept(UiEvent.AchievementsHidden) }
    }

    /**
     * Static explanation sheet: six fixed title and text pairs are loaded once and no state
     * reaches the list; only showing and hiding follow haveYouExplanationVisible.
     */
    private fun configureHaveYouExplanationDialog(context: Context) {
        val resources = context.resources
        val explanationDialog = ListBottomDialogFragment()
        val adapter = TitledTextAdapter<SimpleTitledTextItem>()
        listOf(
            SimpleTitledTextItem(
                title = resources.getString(R.string.captain_experience),
                text = resources.getString(R.string.captain_experience_explanation),
            ),
            SimpleTitledTextItem(
                title = resources.getString(R.string.bootcamp_experience),
                text = resources.getString(R.string.bootcamp_experience_explanation),
            ),
            SimpleTitledTextItem(
                title = resources.getString(R.string.coach_experience),
                text = resources.getString(R.string.coach_experience_explanation),
            ),
            SimpleTitledTextItem(
                title = resources.getString(R.string.away_tournament_experience),
                text = resources.getString(R.string.away_tournament_experience_explanation),
            ),
            SimpleTitledTextItem(
                title = resources.getString(R.string.tournament_experience),
                text = resources.getString(R.string.tournament_experience_explanation),
            ),
            SimpleTitledTextItem(
                title = resources.getString(R.string.achievements),
                text = resources.getString(R.string.achievements_explanation),
            ),
        ).let(adapter::updateItems)
        explanationDialog.setAdapter(adapter)
        // The explanation sheets use 24, 24 and 30 as left, right and bottom padding, unlike the
        // checkbox dialogs, which use TopBottomListPaddingDecoration.
        explanationDialog.addItemDecoration(PaddingItemDecoration(left = 24, right = 24, bottom = 30))
        explanationDialog.setTitle(context.resources.getString(R.string.additional_skills))
        states
            .map { viewModel -> viewModel.haveYouExplanationVisible }
            .distinctUntilChanged()
            .subscribe { isVisible: Boolean ->
                when {
                    // Same show and dismiss rule as the checkbox dialogs, under TAG_HAVE_YOU.
                    isVisible && explanationDialog.isVisible.not() -> {
                        explanationDialog.show(fragmentManager, TAG_HAVE_YOU)
                    }
                    isVisible.not() && explanationDialog.isVisible -> {
                        explanationDialog.dismiss()
                    }
                }
            }
            .addTo(disposeBag)
        // Reporting the cancel lets haveYouExplanationVisible return to false, so the info icon
        // can open the sheet again.
        explanationDialog.setCancelListener { uiEvents.accept(UiEvent.HaveYouExplanationHidden) }
    }

    /**
     * Static sheet with three fixed entries for relocation, bootcamp training and away
     * tournaments; only its visibility follows state.
     */
    private fun configureReadyToExplanationDialog(context: Context) {
        val resources = context.resources
        val explanationDialog = ListBottomDialogFragment()
        val adapter = TitledTextAdapter<SimpleTitledTextItem>()
        listOf(
            SimpleTitledTextItem(
                title = resources.getString(R.string.relocation),
                text = resources.getString(R.string.relocation_explanation),
            ),
            SimpleTitledTextItem(
                title = resources.getString(R.string.training_in_bootcamp),
                text = resources.getString(R.string.training_in_bootcamp_explanation),
            ),
            SimpleTitledTextItem(
                title = resources.getString(R.string.away_tournaments),
                text = resources.getString(R.string.away_tournaments_explanation),
            ),
        ).let(adapter::updateItems)
        explanationDialog.setAdapter(adapter)
        explanationDialog.addItemDecoration(PaddingItemDecoration(left = 24, right = 24, bottom = 30))
        explanationDialog.setTitle(context.resources.getString(R.string.ready_to))
        states
            .map { viewModel -> viewModel.readyToExplanationVisible }
            .distinctUntilChanged()
            .subscribe { isVisible: Boolean ->
                when {
                    // Same show and dismiss rule as the other dialogs, under TAG_READY_TO.
                    isVisible && explanationDialog.isVisible.not() -> {
                        explanationDialog.show(fragmentManager, TAG_READY_TO)
                    }
                    isVisible.not() && explanationDialog.isVisible -> {
                        explanationDialog.dismiss()
                    }
                }
            }
            .addTo(disposeBag)
        // Reporting the cancel lets readyToExplanationVisible return to false, so the sheet can be
        // opened again.
        explanationDialog.setCancelListener { uiEvents.accept(UiEvent.ReadyToExplanationHidden) }
    }

    /**
     * Clicked events ask the state to open something, Hidden events report a cancelled dialog and
     * Changed events carry a new user value; they are plain classes, so two events with the same
     * payload are not equal.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        /**
         * Carries the raw text from the nickname field, at most NICKNAME_MAX_LENGTH characters.
         */
        class NicknameChanged(val nickname: String) : UiEvent()
        class HighestMmrChanged(val highestMmr: String) : UiEvent()
        /**
         * Holds every team role with its checked flag, not only the selected ones.
         */
        class TeamRoleChanged(val teamRole: List<Pair<OverwatchTeamRole, Boolean>>) : UiEvent()
        object TeamRoleClicked : UiEvent()
        object RankClicked : UiEvent()
        object LeaguesClicked : UiEvent()
        class PlatformsChanged(val platforms: List<Pair<Platform, Boolean>>) : UiEvent()
        object PlatformsClicked : UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) : UiEvent()
        object TournamentExperienceClicked : UiEvent()
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : UiEvent()
        object AchievementClicked : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()
        /**
         * Sent for every tap on the complete button, even while isLoading is true.
         */
        object CompleteClicked : UiEvent()
        object TeamRolesHidden : UiEvent()
        object PlatformsHidden : UiEvent()
        object AchievementsHidden : UiEvent()
        object TournamentExperiencesHidden : UiEvent()
        object HaveYouExplanationClicked : UiEvent()
        object HaveYouExplanationHidden : UiEvent()
        object ReadyToExplanationClicked : UiEvent()
        object ReadyToExplanationHidden : UiEvent()
    }

    /**
     * Holds everything the view renders: row values, a visible flag for each dialog, error flags
     * for rows, plus loading, error and connection state. The list fields hold every option paired
     * with its checked flag, so one list feeds both the dialog's checkboxes and the row text.
     */
    data class ViewModel(
        val nickname: String,
        val highestMmr: String,
        val teamRole: List<Pair<OverwatchTeamRole, Boolean>>,
        val highestRank: String,
        val league: String,
        val platforms: List<Pair<Platform, Boolean>>,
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
        val platformsVisible: Boolean,
        val achievementsVisible: Boolean,
        val tournamentExperienceVisible: Boolean,
        val haveYouExplanationVisible: Boolean,
        val readyToExplanationVisible: Boolean,
        val isNicknameError: Boolean,
        val isMissingTeamRole: Boolean,
        val isMissingRank: Boolean,
        val isMissingPlatform: Boolean,
        val isHighestMmrError: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean,
    )

    private companion object {
        /**
         * Passed as maxLength to the nickname input.
         */
        const val NICKNAME_MAX_LENGTH = 50
        /**
         * Limits the digit-only MMR input to six characters, so at most 999999.
         */
        const val OVERWATCH_MMR_MAX_LENGTH = 6
        /**
         * Tags under which each dialog is shown in fragmentManager, one per dialog.
         */
        const val TAG_OVERWATCH_ROLES = "tag:overwatch_roles"
        const val TAG_PLATFORMS = "tag:platforms"
        const val TAG_ACHIEVEMENTS = "tag:achievements"
        const val TAG_TOURNAMENT_EXPERIENCE = "tag:tournament_experience"
        const val TAG_HAVE_YOU = "tag:have_you"
        const val TAG_READY_TO = "tag:ready_to"
    }
}
