/*
 * Connects the career creation form to its MVICore feature. createView inflates the layout.
 * bindViews then wires up the toolbar, the complete button, the loading overlay and the form rows,
 * and for esports also four bottom-sheet dialogs, adding each subscription to disposeBag. Each row
 * turns user input into a UiEvent pushed to uiEvents and follows its own slice of the ViewModel
 * from states. Dialogs and snackbars are opened and closed by ViewModel flags rather than directly
 * by clicks.
 */
package ooo.just.features.careercreate

import android.content.Context
import android.content.getAchievementString
import android.content.getTournamentExperienceString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.CheckableItemDelegate
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.IconedTextItemDelegate
import ooo.just.common.platform.recyclerview.AchievementCheckableItem
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.SimpleTitledTextItem
import ooo.just.common.platform.recyclerview.TitledTextAdapter
import ooo.just.common.platform.recyclerview.TournamentExperienceCheckableItem
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.features.justcareers.careercreate.databinding.FragmentCareercreateBinding

/**
 * The career form of a discipline that has no screen of its own. The rows follow the discipline's
 * type in the order the feature checks it: a classic sport asks for the body and match figures, an
 * esport for the nickname and the esports skills, an MMO for the nickname and the server.
 */
class CareerCreateView(
    private val fragmentManager: FragmentManager,
    private val discipline: JustDisciplineEntity
) : MviCoreViewBinding<CareerCreateView.UiEvent, CareerCreateView.ViewModel, FragmentCareercreateBinding>() {

    /**
     * Text fields send the raw strings as typed. This view does no parsing or validation; it only
     * shows the isXInvalid flags it gets back.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object CompleteClicked : UiEvent()
        class NicknameChanged(val nickname: String) : UiEvent()
        class ServerChanged(val server: String) : UiEvent()
        class HeightChanged(val height: String) : UiEvent()
        class WeightChanged(val weight: String) : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        class MinutesOnFieldChanged(val minutesOnField: String) : UiEvent()
        class PassesChanged(val passes: String) : UiEvent()
        class GoalsChanged(val goals: String) : UiEvent()
        object TournamentExperienceClicked : UiEvent()
        object TournamentExperiencesHidden : UiEvent()
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>) : UiEvent()
        object AchievementClicked : UiEvent()
        object AchievementsHidden : UiEvent()
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>) : UiEvent()
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean) : UiEvent()
        class CaptainExperienceChanged(val captainExperience: Boolean) : UiEvent()
        class CoachExperienceChanged(val coachExperience: Boolean) : UiEvent()
        class BootcampExperienceChanged(val bootcampExperience: Boolean) : UiEvent()
        class AwayTournamentsChanged(val awayTournaments: Boolean) : UiEvent()
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean) : UiEvent()
        class RelocationChanged(val relocation: Boolean) : UiEvent()
        object HaveYouExplanationClicked : UiEvent()
        object HaveYouExplanationHidden : UiEvent()
        object ReadyToExplanationClicked : UiEvent()
        object ReadyToExplanationHidden : UiEvent()
    }

    /**
     * The two lists pair every option with its checked flag, checked or not, so the dialogs can
     * show all options while the chooser rows show only the checked ones.
     */
    data class ViewModel(
        val nickname: String,
        val server: String,
        val height: String,
        val weight: String,
        val matchesPlayed: String,
        val minutesOnField: String,
        val passes: String,
        val goals: String,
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
        val isAchievementsVisible: Boolean,
        val isTournamentExperienceVisible: Boolean,
        val isHaveYouExplanationVisible: Boolean,
        val isReadyToExplanationVisible: Boolean,
        val isNicknameInvalid: Boolean,
        val isServerInvalid: Boolean,
        val isHeightInvalid: Boolean,
        val isWeightInvalid: Boolean,
        val isMatchesPlayedInvalid: Boolean,
        val isMinutesOnFieldInvalid: Boolean,
        val isPassesInvalid: Boolean,
        val isGoalsInvalid: Boolean,
        val error: Throwable?,
        val noInternet: Boolean
    )

    /**
     * The snackbar currently shown, kept so that a state change or a pause can dismiss it.
     */
    private var notification: Snackbar? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentCareercreateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentCareercreateBinding) {
        val context = binding.root.context

        // Clicks on the toolbar's navigation icon become BackClicked.
        binding.toolbarCareercreate.navigationClicks()
            .map(BackClickedMapper)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        binding.buttonCareercreateComplete.clicks()
            .map(CompleteClickedMapper)
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // The loading overlay follows ViewModelLoadingMapper: true makes it visible and false
        // hides it. distinctUntilChanged skips states where that value has not changed.
        states.map(ViewModelLoadingMapper)
            .distinctUntilChanged()
            .subscribe(binding.framelayoutCareercreateLoading.visibility())
            .addTo(disposeBag)

        binding.recyclerviewCareercreateForm.apply {
            layoutManager = LinearLayoutManager(context)
            // Clearing decorations before adding one stops paddings from stacking if this list is
            // set up more than once.
            removeItemDecorations()
            addItemDecoration(PaddingItemDecoration(left = 16, top = 16, right = 16))
            // The adapter itself goes into disposeBag, so it is disposed along with the
            // subscriptions.
            adapter = FormAdapter2().also { adapter ->
                adapter.addTo(disposeBag)
                // The first true flag wins. A discipline flagged as both classic and esports gets
                // only the classic rows, and one with none of the three flags gets an empty form.
                when {
                    discipline.isClassic -> addClassicItems(adapter, context)
                    discipline.isEsports -> {
                        adapter.addDelegate(nicknameItem(context))
                        addEsportsItems(adapter, context)
                    }
                    discipline.isMmo -> {
                        adapter.addDelegate(nicknameItem(context))
                        adapter.addDelegate(serverItem(context))
                    }
                }
            }
        }

        // The dialogs are created only for esports, matching the rows that open them.
        if (discipline.isEsports) {
            configureTournamentExperiencesDialog(context)
            configureAchievementsDialog(context)
            // Each pair is a title resource and a text resource, shown in the order given.
            configureExplanationDialog(
                context, R.string.additional_skills, TAG_HAVE_YOU, { it.isHaveYouExplanationVisible }, UiEvent.HaveYouExplanationHidden,
                R.string.captain_experience to R.string.captain_experience_explanation,
                R.string.bootcamp_experience to R.string.bootcamp_experience_explanation,
                R.string.coach_experience to R.string.coach_experience_explanation,
                R.string.away_tournament_experience to R.string.away_tournament_experience_explanation,
                R.string.tournament_experience to R.string.tournament_experience_explanation,
                R.string.achievements to R.string.achievements_explanation
            )
            configureExplanationDialog(
                context, R.string.ready_to, TAG_READY_TO, { it.isReadyToExplanationVisible }, UiEvent.ReadyToExplanationHidden,
                R.string.relocation to R.string.relocation_explanation,
                R.string.training_in_bootcamp to R.string.training_in_bootcamp_explanation,
                R.string.away_tournaments to R.string.away_tournaments_explanation
            )
        }

        // Set up last, after all the rows and dialogs.
        setupNotifications(binding.root)
    }

    /**
     * Hides the keyboard when the owner is a fragment that has a view. The snackbar is dismissed
     * and the reference dropped, so a later state change creates a new one instead of touching the
     * old one.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Six numeric fields that accept digits only and all share the invalid-value text.
     */
    private fun addClassicItems(adapter: FormAdapter2, context: Context) {
        adapter.addDelegate(numberItem(context, R.string.height_cm, { it.height }, { it.isHeightInvalid }, UiEvent::HeightChanged))
        adapter.addDelegate(numberItem(context, R.string.weight_kg, { it.weight }, { it.isWeightInvalid }, UiEvent::WeightChanged))
        adapter.addDelegate(numberItem(context, R.string.matches_played, { it.matchesPlayed }, { it.isMatchesPlayedInvalid }, UiEvent::MatchesPlayedChanged))
        adapter.addDelegate(numberItem(context, R.string.minutes_on_field, { it.minutesOnField }, { it.isMinutesOnFieldInvalid }, UiEvent::MinutesOnFieldChanged))
        adapter.addDelegate(numberItem(context, R.string.passes, { it.passes }, { it.isPassesInvalid }, UiEvent::PassesChanged))
        adapter.addDelegate(numberItem(context, R.string.goals, { it.goals }, { it.isGoalsInvalid }, UiEvent::GoalsChanged))
    }

    /**
     * The two title rows open explanation dialogs, and the two chooser rows open the list dialogs
     * set up in bindViews.
     */
    private fun addEsportsItems(adapter: FormAdapter2, context: Context) {
        adapter.addDelegate(titleItem(context, R.string.additional_skills, UiEvent.HaveYouExplanationClicked))
        adapter.addDelegate(checkableItem(context, R.string.captain_experience, { it.captainExperience }, UiEvent::CaptainExperienceChanged))
        adapter.addDelegate(checkableItem(context, R.string.coach_experience, { it.coachExperience }, UiEvent::CoachExperienceChanged))
        adapter.addDelegate(checkableItem(context, R.string.bootcamp_experience, { it.bootcampExperience }, UiEvent::BootcampExperienceChanged))
        adapter.addDelegate(checkableItem(context, R.string.away_tournament_experience, { it.awayTournamentExperience }, UiEvent::AwayTournamentExperienceChanged))
        // Shows the checked options joined by ", ". Two checked entries give "first, second", and
        // none checked gives an empty string.
        adapter.addDelegate(chooserItem(context, R.string.tournament_experience, UiEvent.TournamentExperienceClicked) { model ->
            model.tournamentExperience.filter { it.second }.joinToString(", ") { context.getTournamentExperienceString(it.first) }
        })
        adapter.addDelegate(chooserItem(context, R.string.achievements, UiEvent.AchievementClicked) { model ->
            model.achievement.filter { it.second }.joinToString(", ") { context.getAchievementString(it.first) }
        })
        adapter.addDelegate(titleItem(context, R.string.ready_to, UiEvent.ReadyToExplanationClicked))
        adapter.addDelegate(checkableItem(context, R.string.relocation, { it.relocation }, UiEvent::RelocationChanged))
        adapter.addDelegate(checkableItem(context, R.string.training_in_bootcamp, { it.trainingInBootcamp }, UiEvent::TrainingInBootcampChanged))
        adapter.addDelegate(checkableItem(context, R.string.away_tournaments, { it.awayTournaments }, UiEvent::AwayTournamentsChanged))
    }

    /**
     * The nickname is capped at NICKNAME_MAX_LENGTH (50) characters and has its own
     * missing-nickname error text.
     */
    private fun nicknameItem(context: Context) =
        textItem(EditableItemDelegate2(context.getString(R.string.in_game_nickname), maxLength = NICKNAME_MAX_LENGTH),
            context.getString(R.string.missing_in_game_nickname), { it.nickname }, { it.isNicknameInvalid }, UiEvent::NicknameChanged)

    /**
     * The server is capped at SERVER_MAX_LENGTH (150) characters and uses the generic
     * invalid-value text.
     */
    private fun serverItem(context: Context) =
        textItem(EditableItemDelegate2(context.getString(R.string.server), maxLength = SERVER_MAX_LENGTH),
            context.getString(R.string.invalid_value), { it.server }, { it.isServerInvalid }, UiEvent::ServerChanged)

    /**
     * The numeric rows differ from the text rows only by isDigit and the shared error text.
     */
    private fun numberItem(
        context: Context,
        label: Int,
        value: (ViewModel) -> String,
        isInvalid: (ViewModel) -> Boolean,
        event: (String) -> UiEvent
    ) = textItem(EditableItemDelegate2(context.getString(label), isDigit = true), context.getString(R.string.invalid_value), value, isInvalid, event)

    /**
     * Typed text goes out as an event and the state's text comes back; distinctUntilChanged stops
     * the echo. The error text is shown while the state marks the field invalid.
     */
    private fun textItem(
        item: EditableItemDelegate2,
        errorText: String,
        value: (ViewModel) -> String,
        isInvalid: (ViewModel) -> Boolean,
        event: (String) -> UiEvent
    ) = item.apply {
        // When the flag turns false, only hasErrors gets false. The error text is sent again each
        // time the flag turns true.
        states.map(isInvalid)
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) errors.accept(errorText)
            }
            .addTo(disposeBag)
        // Every value the row emits becomes an event, including the ones echoed back from the
        // state below.
        values.map(event)
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map(value)
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    private fun checkableItem(
        context: Context,
        label: Int,
        value: (ViewModel) -> Boolean,
        event: (Boolean) -> UiEvent
    ) = CheckableItemDelegate(context.getString(label)).apply {
        // Same pattern as text rows: toggles go out as events, and the state's flag comes back
        // with repeated values filtered.
        values.map(event)
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map(value)
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    private fun chooserItem(
        context: Context,
        label: Int,
        clickEvent: UiEvent,
        text: (ViewModel) -> String
    ) = ChooserItemDelegate2(context.getString(label)).apply {
        // A chooser only reports the click. The selection itself happens in a dialog, and the
        // row's text is refreshed from the state.
        clicks.map { clickEvent }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map(text)
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * A header row with an options icon on the left and an info icon on the right; its clicks send
     * clickEvent.
     */
    private fun titleItem(context: Context, label: Int, clickEvent: UiEvent) =
        IconedTextItemDelegate(
            context.getString(label),
            leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_career_options),
            rightIcon = ContextCompat.getDrawable(context, R.drawable.ic_info)
        ).apply {
            clicks.map { clickEvent }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }

    private fun configureTournamentExperiencesDialog(context: Context) {
        // The items are rebuilt from the state whenever the list changes. notifyDataSetChanged is
        // used because the whole list is replaced.
        val adapter = CheckableTextAdapter<TournamentExperienceCheckableItem>()
        states.map { it.tournamentExperience }
            .distinctUntilChanged()
            .subscribe { experiences ->
                adapter.items = experiences.map { (experience, isChecked) ->
                    TournamentExperienceCheckableItem(experience, context.getTournamentExperienceString(experience), isChecked)
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // On any change, the whole list with its current checks is sent, not only the toggled
        // option.
        adapter.itemsListener = {
            uiEvents.accept(UiEvent.TournamentExperienceChanged(adapter.items.map { it.tournamentExperience to it.isChecked }))
        }
        configureListDialog(
            adapter, context.getString(R.string.tournament_experience), TAG_TOURNAMENT_EXPERIENCE,
            { it.isTournamentExperienceVisible }, UiEvent.TournamentExperiencesHidden
        )
    }

    private fun configureAchievementsDialog(context: Context) {
        // Same flow as the tournament experience dialog, over achievements.
        val adapter = CheckableTextAdapter<AchievementCheckableItem>()
        states.map { it.achievement }
            .distinctUntilChanged()
            .subscribe { achievements ->
                adapter.items = achievements.map { (achievement, isChecked) ->
                    AchievementCheckableItem(achievement, context.getAchievementString(achievement), isChecked)
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        adapter.itemsListener = {
            uiEvents.accept(UiEvent.AchievementChanged(adapter.items.map { it.achievement to it.isChecked }))
        }
        configureListDialog(
            adapter, context.getString(R.string.achievements), TAG_ACHIEVEMENTS,
            { it.isAchievementsVisible }, UiEvent.AchievementsHidden
        )
    }

    private fun configureListDialog(
        adapter: CheckableTextAdapter<*>,
        title: String,
        tag: String,
        isVisible: (ViewModel) -> Boolean,
        hiddenEvent: UiEvent
    ) {
        // Each call creates its own dialog, whose showing follows the isVisible flag. Only these
        // list dialogs show the apply button.
        val dialog = ListBottomDialogFragment()
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(title)
        showWhile(dialog, tag, isVisible)
        // Cancelling sends the hidden event so the state's flag goes back to false.
        dialog.cancelListener = { uiEvents.accept(hiddenEvent) }
    }

    private fun configureExplanationDialog(
        context: Context,
        title: Int,
        tag: String,
        isVisible: (ViewModel) -> Boolean,
        hiddenEvent: UiEvent,
        vararg explanations: Pair<Int, Int>
    ) {
        val adapter = TitledTextAdapter<SimpleTitledTextItem>()
        // Inside this lambda, title is the pair's string resource and shadows the parameter; the
        // parameter is used again for the dialog title below.
        adapter.updateItems(explanations.map { (title, text) ->
            SimpleTitledTextItem(title = context.getString(title), text = context.getString(text))
        })
        val dialog = ListBottomDialogFragment()
        dialog.setAdapter(adapter)
        // Explanation dialogs get wider side padding and no apply button.
        dialog.addItemDecoration(PaddingItemDecoration(left = 24, bottom = 30, right = 24))
        dialog.setTitle(context.getString(title))
        showWhile(dialog, tag, isVisible)
        dialog.cancelListener = { uiEvents.accept(hiddenEvent) }
    }

    /**
     * The dialog follows its flag in the state; the Hidden event sent on cancel resets the flag,
     * so the next click can open it again.
     */
    private fun showWhile(dialog: ListBottomDialogFragment, tag: String, isVisible: (ViewModel) -> Boolean) {
        states.map(isVisible)
            .distinctUntilChanged()
            .subscribe {
                // Checking isVisible first avoids calling show on a dialog that is already open
                // and dismiss on one that is already closed.
                if (it && !dialog.isVisible) {
                    dialog.show(fragmentManager, tag)
                } else if (!it && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
    }

    /**
     * One snackbar at a time: the no-internet one stays while the connection is lost, an error
     * shows until the next change of the error.
     */
    private fun setupNotifications(view: View) {
        // The subscriber runs only when error or noInternet differs from the previous model.
        states.distinctUntilChanged { old, new -> old.error == new.error && old.noInternet == new.noInternet }
            .subscribe { model ->
                notification?.dismiss()
                // noInternet takes precedence, so with both set only the connection snackbar
                // shows. An error snackbar appears only while the view is shown, using the error's
                // message or the text "Error" when it has none.
                notification = when {
                    model.noInternet -> Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                    view.isShown && model.error != null ->
                        Snackbar.make(view, model.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                    else -> null
                }
                notification?.show()
            }
            .addTo(disposeBag)
    }

    /**
     * The tags identify each dialog in the fragment manager; the lengths cap the nickname and
     * server fields.
     */
    private companion object {
        const val TAG_TOURNAMENT_EXPERIENCE = "tag:tournament_experience"
        const val TAG_ACHIEVEMENTS = "tag:achievements"
        const val TAG_HAVE_YOU = "tag:have_you"
        const val TAG_READY_TO = "tag:ready_to"
        const val NICKNAME_MAX_LENGTH = 50
        const val SERVER_MAX_LENGTH = 150
    }
}
