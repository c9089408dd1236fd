/*
 * Builds the screen for creating a Dota 2 career as an MVI view: it turns user input into UiEvent
 * values and draws each incoming ViewModel state. bindViews assigns the widgets through
 * bindProperty delegates, and each setter wires that widget's subscriptions at assignment time, so
 * createView must have inflated the binding first. The form is a FormAdapter2 made of item
 * delegates bound both ways: delegate output becomes a UiEvent pushed into uiEvents, and state
 * fields flow back into the delegate through distinctUntilChanged. Five bottom-sheet dialogs open
 * and close from visibility flags in the state, and one shared Snackbar field holds either an
 * error notice or a lost-connection notice.
 */
package ooo.just.features.dota2careercreate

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
import ooo.just.common.platform.recyclerview.Dota2TeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.SimpleTitledTextItem
import ooo.just.common.platform.recyclerview.TitledTextAdapter
import ooo.just.common.platform.recyclerview.TournamentExperienceCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.features.justcareers.dota2careercreate.databinding.FragmentDota2careerBinding

/**
 * Needs a FragmentManager to host its bottom-sheet dialogs. isProfessional is fixed at
 * construction and decides whether the league row is registered in the form.
 */
class Dota2CareerCreateView(
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<Dota2CareerCreateView.UiEvent, Dota2CareerCreateView.ViewModel, FragmentDota2careerBinding>() {

    /**
     * Snackbar currently on screen, shared by the error and connection-loss subscribers and by
     * onPause. Each writer dismisses or replaces it, so it should point to at most the one notice
     * being shown.
     */
    private var notification: Snackbar? = null

    /**
     * Every back-navigation click on the toolbar becomes BackClicked. The subscription is made
     * when bindViews assigns the toolbar.
     */
    private var toolbar: Toolbar by bindProperty {
        navigationClicks().map { UiEvent.BackClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * The whole form setup runs with the RecyclerView as receiver, so context and resources here
     * are the view's own. Assigning formView again would build a new adapter and add a second set
     * of state subscriptions.
     */
    private var formView: RecyclerView by bindProperty {
        layoutManager = LinearLayoutManager(context)
        removeItemDecorations()
        addItemDecoration(
            PaddingItemDecoration(
                left = 16,
                right = 16,
                top = 16,
            )
        )

        // The adapter is added to disposeBag, so it is disposed together with every subscription
        // made below. Each configure* extension subscribes its delegate to states and uiEvents,
        // then returns the delegate so it can be passed straight to addDelegate.
        FormAdapter2().also { adapter ->
            adapter.addTo(disposeBag)
            // Only professional careers get the league row. For everyone else no league
            // subscription exists, so the league state field is never read.
            if (isProfessional) {
                adapter.addDelegate(
                    TransitionItemDelegate2(
                        label = context.getString(R.string.league)
                    ).configureLeagueItem()
                )
            }

            adapter.addDelegate(
                ChooserItemDelegate2(
                    label = context.getString(R.string.team_role)
                ).configureTeamRoleItem(context)
            )

            adapter.addDelegate(
                TransitionItemDelegate2(
                    label = context.getString(R.string.highest_rank)
                ).configureHighestRankItem(context)
            )

            // The nickname field is capped at NICKNAME_MAX_LENGTH characters, which is 50.
            adapter.addDelegate(
                EditableItemDelegate2(
                    resources.getString(R.string.in_game_nickname),
                    maxLength = NICKNAME_MAX_LENGTH
                ).configureNicknameItem(context)
            )

            adapter.addDelegate(
                IconedTextItemDelegate(
                    resources.getString(R.string.additional_skills),
                    ContextCompat.getDrawable(context, R.drawable.ic_career_options),
                    ContextCompat.getDrawable(context, R.drawable.ic_info),
                ).configureHaveYouTitleItem()
            )

            adapter.addDelegate(
                CheckableItemDelegate(label = context.getString(R.string.captain_experience)).configureCaptainExperienceItem()
            )
            adapter.addDelegate(
                CheckableItemDelegate(label = context.getString(R.string.coach_experience)).configureCoachExperienceItem()
            )
            adapter.addDelegate(
                CheckableItemDelegate(label = context.getString(R.string.bootcamp_experience)).configureBootcampExperienceItem()
            )
            adapter.addDelegate(
                CheckableItemDelegate(label = context.getString(R.string.away_tournament_experience)).configureAwayTournamentExperienceItem()
            )

            adapter.addDelegate(
                ChooserItemDelegate2(
                    label = context.getString(R.string.tournament_experience)
                ).configureTournamentExperienceItem(context)
            )

            adapter.addDelegate(
                ChooserItemDelegate2(
                    label = context.getString(R.string.achievements)
                ).configureAchievementItem(context)
            )

            adapter.addDelegate(
                IconedTextItemDelegate(
                    resources.getString(R.string.ready_to),
                    ContextCompat.getDrawable(context, R.drawable.ic_career_options),
                    ContextCompat.getDrawable(context, R.drawable.ic_info),
                ).configureReadyToTitleItem()
            )

            adapter.addDelegate(
                CheckableItemDelegate(label = context.getString(R.string.relocation)).configureRelocationItem()
            )

            adapter.addDelegate(
                CheckableItemDelegate(label = context.getString(R.string.training_in_bootcamp)).configureTrainingInBootcampItem()
            )

            adapter.addDelegate(
                CheckableItemDelegate(label = context.getString(R.string.away_tournaments)).configureAwayTournamentsItem()
            )

            // The adapter is attached only after all delegates have been registered.
            this.adapter = adapter
        }
    }

    private var buttonComplete: View by bindProperty {
        clicks().map { UiEvent.CompleteClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    /**
     * The loading overlay follows isLoading. It is shown while the flag is true and hidden
     * otherwise, and it is updated only when the flag changes.
     */
    private var viewLoading: View by bindProperty {
        states.map { it.isLoading }.distinctUntilChanged().subscribe(visibility()).addTo(disposeBag)
    }

    // Non-null property that must be set before it is read; runs [onSet] on the new value after every assignment.
    private inline fun <T : Any> bindProperty(crossinline onSet: T.() -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Backing value. It stays null until the first assignment, so any read before
            // bindViews throws IllegalStateException and names the property.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // The value is stored before onSet runs, so code inside onSet can already read the
            // property. Each assignment adds new subscriptions to disposeBag; none are removed.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                value.onSet()
            }
        }

    /**
     * Inflates without attaching to the container, which is left to the fragment host. The result
     * is kept in the inherited binding property.
     */
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        binding = FragmentDota2careerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The assignments go through bindProperty, so each line here also makes that widget's
     * subscriptions. The dialogs and notifications are then set up from the root's context. All of
     * it runs once per binding.
     */
    override fun bindViews(binding: FragmentDota2careerBinding) {
        toolbar = binding.toolbarDota2career
        formView = binding.recyclerviewDota2careerForm
        buttonComplete = binding.buttonDota2careerComplete
        viewLoading = binding.framelayoutDota2careerLoading

        configureRolesDialog(binding.root.context)
        configureTournamentExperiencesDialog(binding.root.context)
        configureAchievementsDialog(binding.root.context)
        configureHaveYouExplanationDialog(binding.root.context)
        configureReadyToExplanationDialog(binding.root.context)
        // setupNotifications is subscribed before configureInternetLoss. Both write the same
        // notification field.
        setupNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * Hides the keyboard only when the owner is a Fragment with a view. It then drops any Snackbar
     * so it doesn't linger while paused. Because setupNotifications reacts only when error
     * changes, a dismissed error notice is not redrawn for the same error.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Reacts only when the error changes. Throwable has no equals override, so two different
     * exception instances count as a change even if their messages match.
     */
    private fun setupNotifications(bindingRoot: View) {
        states.distinctUntilChanged { t1, t2 -> t1.error == t2.error }.subscribe {
            // A new indefinite Snackbar is created only while the root is on screen and an error
            // is present. Its text falls back to "Error" when the exception has no message, and it
            // replaces the reference to any earlier notice.
            notification = if (bindingRoot.isShown && it.error != null) {
                Snackbar.make(bindingRoot, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE).apply {
                    show()
                }
            } else if (it.showInternetConnectionLoss) {
                notification
            } else {
                notification?.dismiss()
                null
            }
        }.addTo(disposeBag)
    }

    /**
     * Reacts to changes of showInternetConnectionLoss alone. When it turns true, any current
     * notice, including an error one, is dismissed and replaced by the indefinite no-connection
     * Snackbar. When it turns false, whatever notice is current is dismissed.
     */
    private fun configureInternetLoss(bindingRoot: View) {
        states.map { it.showInternetConnectionLoss }.distinctUntilChanged()
            .subscribe { shouldShow ->
                if (shouldShow) {
                    notification?.dismiss()
                    // The field is cleared before the new Snackbar is built, so it never points to
                    // a dismissed notice in between.
                    notification = null
                    notification = Snackbar.make(bindingRoot, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                    notification?.show()
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Clicking the league row emits LeaguesClicked. The league text in the state is pushed back
     * into the row whenever it changes.
     */
    private fun TransitionItemDelegate2.configureLeagueItem(): TransitionItemDelegate2 {
        clicks.map { UiEvent.LeaguesClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.league }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        return this
    }

    /**
     * Wires the team role row: a click emits TeamRoleClicked, which asks for the roles dialog, and
     * the missing-role flag drives the row's error display.
     */
    private fun ChooserItemDelegate2.configureTeamRoleItem(context: Context): ChooserItemDelegate2 {
        clicks.map { UiEvent.TeamRoleClicked }.subscribe(uiEvents).addTo(disposeBag)
        // hasErrors follows the flag both ways. The message is pushed only when the flag becomes
        // true; when it turns false, only hasErrors is updated.
        states.map { it.isMissingTeamRole }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) errors.accept(context.getString(R.string.missing_team_role))
        }.addTo(disposeBag)
        // Only checked roles are shown, as labels joined by ", ". For example, [(A, true), (B,
        // false), (C, true)] becomes "label A, label C". Unchecked entries stay in the state so
        // the dialog can still list them.
        states.map {
            it.teamRole.filter { it.second }.joinToString(", ") { context.getTeamRoleString(it.first) }
        }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        return this
    }

    /**
     * Same pattern as the team role row: a click emits RankClicked, the missing-rank flag sets
     * hasErrors and, when true, the message, and highestRank is shown as the row value.
     */
    private fun TransitionItemDelegate2.configureHighestRankItem(context: Context): TransitionItemDelegate2 {
        clicks.map { UiEvent.RankClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.isMissingRank }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)
            if (it) {
                errors.accept(context.getString(R.string.missing_highest_rank))
            }
        }
            .addTo(disposeBag)
        states.map { it.highestRank }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        return this
    }

    /**
     * Two-way text binding: typed text goes out as NicknameChanged, and the nickname in the state
     * comes back in. distinctUntilChanged keeps an unchanged nickname from being pushed into the
     * field again.
     */
    private fun EditableItemDelegate2.configureNicknameItem(context: Context): EditableItemDelegate2 {
        states.map { it.isNicknameError }.distinctUntilChanged().subscribe {
            hasErrors.accept(it)

            if(it) {
                errors.accept(context.getString(R.string.missing_in_game_nickname))
            }
        }.addTo(disposeBag)

        values.map(UiEvent::NicknameChanged).subscribe(uiEvents).addTo(disposeBag)
        states.map { it.nickname }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        return this
    }

    /**
     * Only the title row's clicks are wired. They ask for the explanation dialog built in
     * configureHaveYouExplanationDialog.
     */
    private fun IconedTextItemDelegate.configureHaveYouTitleItem(): IconedTextItemDelegate {
        clicks.map { UiEvent.HaveYouExplanationClicked }.subscribe(uiEvents).addTo(disposeBag)
        return this
    }

    /**
     * Every checkbox row below follows the same two-way rule: the delegate's Boolean goes out as
     * its own *Changed event, and the matching state field is pushed back only when it changes.
     */
    private fun CheckableItemDelegate.configureCaptainExperienceItem(): CheckableItemDelegate {
        values.map(UiEvent::CaptainExperienceChanged).subscribe(uiEvents).addTo(disposeBag)
        states.map { it.captainExperience }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        return this
    }

    private fun CheckableItemDelegate.configureCoachExperienceItem(): CheckableItemDelegate {
        values.map(UiEvent::CoachExperienceChanged).subscribe(uiEvents).addTo(disposeBag)
        states.map { it.coachExperience }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        return this
    }

    private fun CheckableItemDelegate.configureBootcampExperienceItem(): CheckableItemDelegate {
        values.map(UiEvent::BootcampExperienceChanged).subscribe(uiEvents).addTo(disposeBag)
        states.map { it.bootcampExperience }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        return this
    }

    private fun CheckableItemDelegate.configureAwayTournamentExperienceItem(): CheckableItemDelegate {
        values.map(UiEvent::AwayTournamentExperienceChanged).subscribe(uiEvents).addTo(disposeBag)
        states.map { it.awayTournamentExperience }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        return this
    }

    /**
     * Like the team role row, but with no missing-value check. The row shows the checked
     * tournament experiences joined by ", ".
     */
    private fun ChooserItemDelegate2.configureTournamentExperienceItem(context: Context): ChooserItemDelegate2 {
        clicks.map { UiEvent.TournamentExperienceClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map {
            it.tournamentExperience.filter { it.second }
                .joinToString(", ") {
                    context.getTournamentExperienceString(it.first)
                }
        }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        return this
    }

    /**
     * Shows the checked achievements joined by ", ". A click emits AchievementClicked to open the
     * achievements dialog.
     */
    private fun ChooserItemDelegate2.configureAchievementItem(context: Context): ChooserItemDelegate2 {
        clicks.map { UiEvent.AchievementClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map {
            it.achievement.filter { it.second }
                .joinToString(", ") { context.getAchievementString(it.first) }
        }.distinctUntilChanged()
            .subscribe(values).addTo(disposeBag)
        return this
    }

    /**
     * Clicking this title row asks for the "ready to" explanation dialog.
     */
    private fun IconedTextItemDelegate.configureReadyToTitleItem(): IconedTextItemDelegate {
        clicks.map { UiEvent.ReadyToExplanationClicked }.subscribe(uiEvents).addTo(disposeBag)
        return this
    }

    /**
     * Binds the relocation checkbox both ways to the relocation field.
     */
    private fun CheckableItemDelegate.configureRelocationItem(): CheckableItemDelegate {
        values.map(UiEvent::RelocationChanged).subscribe(uiEvents).addTo(disposeBag)
        states.map { it.relocation }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        return this
    }

    private fun CheckableItemDelegate.configureTrainingInBootcampItem(): CheckableItemDelegate {
        values.map(UiEvent::TrainingInBootcampChanged)
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.trainingInBootcamp }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        return this
    }

    private fun CheckableItemDelegate.configureAwayTournamentsItem(): CheckableItemDelegate {
        values.map(UiEvent::AwayTournamentsChanged).subscribe(uiEvents).addTo(disposeBag)
        states.map { it.awayTournaments }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
        return this
    }

    /**
     * Builds one dialog per binding that lists every team role with its checked state. It is shown
     * and dismissed only from teamRolesVisible, never directly on click.
     */
    private fun configureRolesDialog(context: Context) {
        ListBottomDialogFragment().also { dialog ->
            val adapter = CheckableTextAdapter<Dota2TeamRoleCheckableItem>()
            // The adapter items are rebuilt from the full role list on each distinct change.
            // notifyDataSetChanged redraws every row, since no finer diff is computed.
            states.map { it.teamRole }.distinctUntilChanged().subscribe { teamRole ->
                adapter.items = teamRole.map {
                    Dota2TeamRoleCheckableItem(
                        teamRole = it.first,
                        text = context.getTeamRoleString(it.first),
                        isChecked = it.second
                    )
                }
                adapter.notifyDataSetChanged()
            }.addTo(disposeBag)
            // When the user toggles items, the complete list of (role, checked) pairs is sent as
            // TeamRoleChanged, not just the changed item. The state then comes back through the
            // subscription above.
            adapter.itemsListener = {
                uiEvents.accept(UiEvent.TeamRoleChanged(adapter.items.map { item -> item.teamRole to item.isChecked }))
            }
            dialog.setAdapter(adapter)
            dialog.addItemDecoration(TopBottomListPaddingDecoration)
            dialog.setApplyButtonVisibility(View.VISIBLE)
            dialog.setTitle(context.resources.getString(R.string.team_role))
            // The isVisible checks keep the dialog from being shown twice or dismissed when it
            // isn't showing. Each dialog uses its own fragment tag.
            states.map { it.teamRolesVisible }.distinctUntilChanged()
                .subscribe {
                    if (it && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_DOTA2_ROLES)
                    } else if (!it && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }.addTo(disposeBag)
            // Cancelling must report TeamRolesHidden so the state flag can return to false.
            // Otherwise the flag would stay true, and distinctUntilChanged would let no later true
            // through to reopen the dialog.
            dialog.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHidden) }
        }
    }

    /**
     * Same structure as the roles dialog, for tournament experience. It uses
     * tournamentExperienceVisible, TAG_TOURNAMENT_EXPERIENCE and TournamentExperiencesHidden on
     * cancel.
     */
    private fun configureTournamentExperiencesDialog(context: Context) {
        ListBottomDialogFragment().also { dialog ->
            val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()
            states.map { it.tournamentExperience }.distinctUntilChanged().subscribe { tournamentExperience ->
                adapter.items = tournamentExperience.map {
                    TournamentExperienceCheckableItem(
                        tournamentExperience = it.first,
                        text = context.getTournamentExperienceString(it.first),
                        isChecked = it.second
                    )
                }
                adapter.notifyDataSetChanged()
            }.addTo(disposeBag)
            adapter.itemsListener = {
                uiEvents.accept(UiEvent.TournamentExperienceChanged(adapter.items.map { item -> item.tournamentExperience to item.isChecked }))
            }
            dialog.setAdapter(adapter)
            dialog.addItemDecoration(TopBottomListPaddingDecoration)
            dialog.setApplyButtonVisibility(View.VISIBLE)
            dialog.setTitle(context.resources.getString(R.string.tournament_experience))
            states.map { it.tournamentExperienceVisible }.distinctUntilChanged()
                .subscribe {
                    if (it && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_TOURNAMENT_EXPERIENCE)
                    } else if (!it && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }.addTo(disposeBag)
            dialog.setCancelListener { uiEvents.accept(UiEvent.TournamentExperiencesHidden) }
        }
    }

    /**
     * Same structure as the roles dialog, for achievements. It uses achievementsVisible,
     * TAG_ACHIEVEMENTS, and sends the full pair list as AchievementChanged.
     */
    private fun configureAchievementsDialog(context: Context) {
        ListBottomDialogFragment().also { dialog ->
            val adapter = CheckableTextAdapter<AchievementCheckableItem>()
            states.map { it.achievement }.distinctUntilChanged().subscribe { achievement ->
                adapter.items = achievement.map {
                    AchievementCheckableItem(
                        achievement = it.first,
                        text = context.getAchievementString(it.first),
                        isChecked = it.second
                    )
                }
                adapter.notifyDataSetChanged()
            }.addTo(disposeBag)
            adapter.itemsListener = {
                uiEvents.accept(UiEvent.AchievementChanged(adapter.items.map { item -> item.achievement to item.isChecked }))
            }
            dialog.setAdapter(adapter)
            dialog.addItemDecoration(TopBottomListPaddingDecoration)
            dialog.setApplyButtonVisibility(View.VISIBLE)
            dialog.setTitle(context.resources.getString(R.string.achievements))
            states.map { it.achievementsVisible }.distinctUntilChanged()
                .subscribe {
                    if (it && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_ACHIEVEMENTS)
                    } else if (!it && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }.addTo(disposeBag)
            dialog.setCancelListener { uiEvents.accept(UiEvent.AchievementsHidden) }
        }
    }

    /**
     * Read-only dialog whose six title/text entries are set once and never change with the state.
     * Only its visibility follows haveYouExplanationVisible, and cancelling reports
     * HaveYouExplanationHidden.
     */
    private fun configureHaveYouExplanationDialog(context: Context) {
        with(context.resources) {
            ListBottomDialogFragment().also { dialog ->
                dialog.setAdapter(TitledTextAdapter<SimpleTitledTextItem>().also {
                    it.updateItems(
                        listOf(
                            SimpleTitledTextItem(
                                title = getString(R.string.captain_experience),
                                text = getString(R.string.captain_experience_explanation)
                            ),
                            SimpleTitledTextItem(
                                title = getString(R.string.bootcamp_experience),
                                text = getString(R.string.bootcamp_experience_explanation)
                            ),
                            SimpleTitledTextItem(
                                title = getString(R.string.coach_experience),
                                text = getString(R.string.coach_experience_explanation)
                            ),
                            SimpleTitledTextItem(
                                title = getString(R.string.away_tournament_experience),
                                text = getString(R.string.away_tournament_experience_explanation)
                            ),
                            SimpleTitledTextItem(
                                title = getString(R.string.tournament_experience),
                                text = getString(R.string.tournament_experience_explanation)
                            ),
                            SimpleTitledTextItem(
                                title = getString(R.string.achievements),
                                text = getString(R.string.achievements_explanation)
                            ),
                        )
                    )
                })
                // No apply button is made visible here, unlike the checkable dialogs. This dialog
                // has its own padding of 24 on the sides and 30 at the bottom.
                dialog.addItemDecoration(PaddingItemDecoration(left = 24, bottom = 30, right = 24))
                dialog.setTitle(context.resources.getString(R.string.additional_skills))
                states.map { it.haveYouExplanationVisible }.distinctUntilChanged()
                    .subscribe {
                        if (it && !dialog.isVisible) {
                            dialog.show(fragmentManager, TAG_HAVE_YOU)
                        } else if (!it && dialog.isVisible) {
                            dialog.dismiss()
                        }
                    }.addTo(disposeBag)
                dialog.setCancelListener { uiEvents.accept(UiEvent.HaveYouExplanationHidden) }
            }
        }
    }

    /**
     * Read-only dialog with three fixed entries explaining the "ready to" options. It is opened
     * and closed through readyToExplanationVisible, and cancelling reports
     * ReadyToExplanationHidden.
     */
    private fun configureReadyToExplanationDialog(context: Context) {
        with(context.resources) {
            ListBottomDialogFragment().also { dialog ->
                dialog.setAdapter(TitledTextAdapter<SimpleTitledTextItem>().also {
                    it.updateItems(
                        listOf(
                            SimpleTitledTextItem(
                                title = getString(R.string.relocation),
                                text = getString(R.string.relocation_explanation)
                            ),
                            SimpleTitledTextItem(
                                title = getString(R.string.training_in_bootcamp),
                                text = getString(R.string.training_in_bootcamp_explanation)
                            ),
                            SimpleTitledTextItem(
                                title = getString(R.string.away_tournaments),
                                text = getString(R.string.away_tournaments_explanation)
                            ),
                        )
                    )
                })
                dialog.addItemDecoration(PaddingItemDecoration(left = 24, bottom = 30, right = 24))
                dialog.setTitle(context.resources.getString(R.string.ready_to))
                states.map { it.readyToExplanationVisible }.distinctUntilChanged()
                    .subscribe {
                        if (it && !dialog.isVisible) {
                            dialog.show(fragmentManager, TAG_READY_TO)
                        } else if (!it && dialog.isVisible) {
                            dialog.dismiss()
                        }
                    }.addTo(disposeBag)
                dialog.setCancelListener { uiEvents.accept(UiEvent.ReadyToExplanationHidden) }
            }
        }
    }

    /**
     * Everything this view emits into uiEvents. Objects are signals with no data; classes carry
     * the new value from a form row or dialog.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        class NicknameChanged(val nickname: String) : UiEvent()
        object TeamRoleClicked : UiEvent()
        object RankClicked : UiEvent()
        object LeaguesClicked : UiEvent()
        object TournamentExperienceClicked : UiEvent()
        object AchievementClicked : UiEvent()
        object HaveYouExplanationClicked : UiEvent()
        object ReadyToExplanationClicked : UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()
        object TeamRolesHidden : UiEvent()
        object TournamentExperiencesHidden : UiEvent()
        object AchievementsHidden : UiEvent()
        object HaveYouExplanationHidden : UiEvent()
        object ReadyToExplanationHidden : UiEvent()
        object CompleteClicked : UiEvent()
        /**
         * Carries the full list for that category, checked and unchecked, taken from the dialog
         * adapter's current items.
         */
        class TeamRoleChanged(val teamRole: List<Pair<Dota2TeamRole, Boolean>>) : UiEvent()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) : UiEvent()
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : UiEvent()
    }

    data class ViewModel(
        val nickname: String,
        val teamRole: List<Pair<Dota2TeamRole, Boolean>>,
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
        val showInternetConnectionLoss: Boolean,
    )

    /**
     * NICKNAME_MAX_LENGTH limits the nickname field. The tags name each dialog when it is shown
     * through the FragmentManager.
     */
    private companion object {
        const val NICKNAME_MAX_LENGTH = 50
        const val TAG_DOTA2_ROLES = "tag:dota2_roles"
        const val TAG_TOURNAMENT_EXPERIENCE = "tag:tournament_experience"
        const val TAG_ACHIEVEMENTS = "tag:achievements"
        const val TAG_HAVE_YOU = "tag:have_you"
        const val TAG_READY_TO = "tag:ready_to"
    }
}
