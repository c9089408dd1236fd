/*
 * Renders a stream of ViewModel states onto the views of an inflated layout, using RxJava
 * pipelines. createView inflates the layout and stores the binding. bindViews then assigns each
 * view to a delegated property, and the delegate's setter at once subscribes a pipeline from
 * states to that view and adds it to disposeBag. Each pipeline removes repeats, either with a
 * comparator for one field before mapping or with plain equality after mapping, and then sets text
 * or toggles visibility. dateFormat must be created before careerStartedAtView is assigned, and
 * reading any view property before its assignment throws.
 */
package ooo.just.features.valorantcareerother

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.features.justcareers.valorantcareerother.databinding.FragmentValorantCareerOtherBinding

// Holds a bound view and wires its state subscriptions as soon as the view is assigned.
private fun <T : Any> bindOnSet(onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Each delegated property gets its own object, so each keeps its own slot, which stays
        // null until the first assignment.
        private var value: T? = null

        // A read before bindViews assigns the property finds null and throws IllegalStateException
        // naming that property.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // The value is stored before onSet runs, so a pipeline wired in onSet can already read
            // the property back.
            this.value = value
            // onSet runs on every assignment, so each assignment of a property subscribes one more
            // pipeline, and the earlier ones stay in disposeBag.
            onSet(value)
        }
    }

/**
 * Renders ViewModel states into the fields of FragmentValorantCareerOtherBinding. Each field
 * combines the folder's comparator, text and setter (or visibility) functions with a bindOnSet
 * property that subscribes when the view is assigned.
 */
class ValorantCareerOtherView :
    MviCoreViewBinding<
        Unit,
        ValorantCareerOtherView.ViewModel,
        FragmentValorantCareerOtherBinding
    >() {
    // Each comparator is the comparer for distinctUntilChanged: a state only renders when this one
    // field differs, not when any field changes. Assigning the view starts the subscription, so
    // values render only after bindViews sets the property.
    private var nicknameField: FieldView by bindOnSet<FieldView> { view ->
        states.distinctUntilChanged(NicknameSameComparator)
            .map(NicknameSelector)
            .subscribe(NicknameTextSetter(view))
            .addTo(disposeBag)
    }

    // Only the selected options are listed, joined by ", "; none gives an empty text.
    private var charactersField: FieldView by bindOnSet<FieldView> { view ->
        states.distinctUntilChanged(CharactersComparator)
            .map(CharactersText(view))
            .subscribe(CharactersTextSetter(view))
            .addTo(disposeBag)
    }

    // The comparator runs before TeamRoleSummary, so the summary text is only rebuilt when
    // TeamRoleSameComparator reports a change; the mapper also receives the view.
    private var teamRoleField: FieldView by bindOnSet<FieldView> { view ->
        states.distinctUntilChanged(TeamRoleSameComparator)
            .map(TeamRoleSummary(view))
            .subscribe(TeamRoleTextSetter(view))
            .addTo(disposeBag)
    }

    // A missing rank or league renders as an empty string rather than leaving the previous text.
    private var highestRankField: FieldView by bindOnSet<FieldView> { view ->
        states.distinctUntilChanged(HighestRankComparator)
            .map(HighestRankText)
            .subscribe(HighestRankTextSetter(view))
            .addTo(disposeBag)
    }

    // LeagueNameOrEmpty takes no view, unlike the summary mappers, so its text comes from the
    // state alone.
    private var leagueField: FieldView by bindOnSet<FieldView> { view ->
        states.distinctUntilChanged(LeagueComparator)
            .map(LeagueNameOrEmpty)
            .subscribe(LeagueTextSetter(view))
            .addTo(disposeBag)
    }

    // The state is mapped to a Boolean and repeats are dropped by equals; RxBinding's visibility
    // consumer shows the view on true and hides it with View.GONE on false.
    private var additionalSkillsView: View by bindOnSet<View> { view ->
        states.map(AdditionalSkillsVisibility)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var tournamentExperienceField: FieldView by bindOnSet<FieldView> { view ->
        states.distinctUntilChanged(TournamentExperienceSameComparator)
            .map(TournamentExperienceSummary(view))
            .subscribe(TournamentExperienceTextSetter(view))
            .addTo(disposeBag)
    }

    private var achievementsField: FieldView by bindOnSet<FieldView> { view ->
        states.distinctUntilChanged(AchievementsFieldComparator)
            .map(AchievementsFieldText(view))
            .subscribe(AchievementsFieldTextSetter(view))
            .addTo(disposeBag)
    }

    // This field and the text-view fields after it follow the same Boolean-to-visibility pattern,
    // each with its own subscription, so one state emission can toggle several of them.
    private var awayTournamentExperienceField: TextView by bindOnSet<TextView> { view ->
        states.map(AwayTournamentExperienceGetter)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var captainExperienceField: TextView by bindOnSet<TextView> { view ->
        states.map(CaptainExperienceGetter)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    // Only a change in the mapped Boolean reaches the view; other state changes are filtered out
    // by distinctUntilChanged.
    private var coachExperienceField: TextView by bindOnSet<TextView> { view ->
        states.map(CoachExperienceGetter)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var bootcampExperienceField: TextView by bindOnSet<TextView> { view ->
        states.map(BootcampExperienceGetter)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    // The visibility follows RelocationPredicate; a run of states that yields the same Boolean
    // touches the view only once.
    private var relocationField: TextView by bindOnSet<TextView> { view ->
        states.map(RelocationPredicate)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var trainingInBootcampField: TextView by bindOnSet<TextView> { view ->
        states.map(TrainingInBootcampSelector)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var awayTournamentsField: TextView by bindOnSet<TextView> { view ->
        states.map(AwayTournamentsGetter)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    // This toggles a title view rather than a text field, so it shows or hides that section
    // heading.
    private var readyToView: View by bindOnSet<View> { view ->
        states.map(ReadyToViewPredicate)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    // distinctUntilChanged runs before the mapping, so the label is only looked up when the status
    // itself changes.
    private var jobStatus: FieldView by bindOnSet<FieldView> { view ->
        states.map(JobStatusGetter)
            .distinctUntilChanged()
            .map(JobStatusText(view))
            .subscribe(JobStatusTextSetter(view))
            .addTo(disposeBag)
    }

    // This uses plain String equality after formatting, so identical dates from different states
    // do not re-render.
    private var careerStartedAtView: FieldView by bindOnSet<FieldView> { view ->
        states.map(CareerStartedAtFormatter(this))
            .distinctUntilChanged()
            .subscribe(CareerStartedAtTextSetter(view))
            .addTo(disposeBag)
    }

    // Internal and null until bindViews creates it, which happens before careerStartedAtView is
    // assigned, so it is already set when the formatter built with this view first runs.
    internal var dateFormat: SimpleDateFormat? = null

    // One view gets two independent subscriptions, one for its text and one for its visibility,
    // each deduplicating its own mapped value.
    private var wageFrom: FieldView by bindOnSet<FieldView> { view ->
        states.map(WageFromSelector)
            .distinctUntilChanged()
            .subscribe(WageFromTextSetter(view))
            .addTo(disposeBag)
        // The visibility follows WageVisiblePredicate, separately from the text, so hiding the
        // wage does not clear the text and changing the text does not show the view.
        states.map(WageVisiblePredicate)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    // The visibility follows NoCareerYetPredicate; the other fields still subscribe, and their
    // visibility depends only on their own predicates.
    private var textNoCareerYet: View by bindOnSet<View> { view ->
        states.map(NoCareerYetPredicate)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    // Inflates with attachToRoot false and leaves attaching to the caller; the binding is stored
    // in the inherited binding property and its root is returned.
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentValorantCareerOtherBinding.inflate(inflater, container, false)
        return binding?.root
    }

    // Each assignment below subscribes that view's pipeline at once, so this method sets the order
    // in which the pipelines start.
    override fun bindViews(binding: FragmentValorantCareerOtherBinding) {
        // The pattern comes from a string resource and is paired with the device's default locale;
        // it is set before the date field subscribes.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )
        // The date field is assigned right after dateFormat is created, so the formatter never
        // runs before the pattern exists.
        careerStartedAtView = binding.fieldviewValorantcareerotherCareerStartedAt
        jobStatus = binding.fieldviewValorantcareerotherJobStatus
        wageFrom = binding.fieldviewValorantcareerotherWageFrom
        nicknameField = binding.fieldviewValorantcareerotherNickname
        charactersField = binding.filedviewValorantcareerotherCharacters
        teamRoleField = binding.filedviewValorantcareerotherTeamRole
        highestRankField = binding.filedviewValorantcareerotherHighestRank
        leagueField = binding.fieldviewValorantcareerotherLeague
        tournamentExperienceField = binding.fieldviewValorantcareerotherTournamentExperience
        achievementsField = binding.fieldviewValorantcareerotherAchievements
        awayTournamentExperienceField = binding.textviewValorantcareerotherAwayTournamentExperience
        captainExperienceField = binding.textviewValorantcareerotherCaptainExperience
        coachExperienceField = binding.textviewValorantcareerotherCoachExperience
        bootcampExperienceField = binding.textviewValorantcareerotherBootcampExperience
        awayTournamentsField = binding.textviewValorantcareerotherAwayTournamentExperience
        trainingInBootcampField = binding.textviewValorantcareerotherTrainingInBootcamp
        relocationField = binding.textviewValorantcareerotherRelocation
        additionalSkillsView = binding.viewValorantcareerotherAdditionalSkillsTitle
        readyToView = binding.viewValorantcareerotherReadyToTitle
        textNoCareerYet = binding.textviewValorantcareerotherError
    }

    // As a data class it compares by all fields, but each pipeline compares only its own field or
    // mapped value. Each list pairs an option with a Boolean that marks whether it is selected.
    // careerStartedAt and wageFrom already come as strings, and highestRank and league may be
    // null.
    data class ViewModel(
        val careerStartedAt: String,
        val jobStatus: JobStatus,
        val wageFrom: String,
        val nickname: String,
        val characters: List<Pair<ValorantCharacter, Boolean>>,
        val teamRole: List<Pair<ValorantTeamRole, Boolean>>,
        val highestRank: RankEntity?,
        val league: LeagueEntity?,
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
        val achievement: List<Pair<Achievement, Boolean>>,
        val awayTournamentExperience: Boolean,
        val captainExperience: Boolean,
        val coachExperience: Boolean,
        val bootcampExperience: Boolean,
        val awayTournaments: Boolean,
        val trainingInBootcamp: Boolean,
        val relocation: Boolean,
        val isWageVisible: Boolean,
        val isCareerCreated: Boolean,
    )
}
