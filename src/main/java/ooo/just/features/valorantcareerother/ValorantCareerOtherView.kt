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
        // Null marks "not yet assigned"; T is bounded by Any, so null is never a stored value.
        private var value: T? = null

        // Reading before the first assignment throws IllegalStateException naming the property.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Every assignment runs onSet, so assigning the same property twice leaves two live
        // subscriptions in disposeBag, both rendering into their views.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onSet(value)
        }
    }

/**
 * Renders ViewModel states into the fields of FragmentValorantCareerOtherBinding. Each field
 * combines Same/Select/Render or Visible lambdas with a bindOnSet property that subscribes when
 * the view is assigned.
 */
class ValorantCareerOtherView :
    MviCoreViewBinding<
        Unit,
        ValorantCareerOtherView.ViewModel,
        FragmentValorantCareerOtherBinding
    >() {
    // Each Same lambda is the comparer for distinctUntilChanged: the previous ViewModel is the
    // receiver and the new one is the argument. A state only renders when this one field differs,
    // not when any field changes.
    private val nicknameFieldSame: ViewModel.(ViewModel) -> Boolean = {
        this.nickname == it.nickname
    }
    private val nicknameFieldSelect: (ViewModel) -> String = {
        it.nickname
    }
    private val nicknameFieldRender: FieldView.(String) -> Unit = {
        this.setContent(it)
    }
    // Assigning the view starts the subscription, so the current and later nickname values render
    // only after bindViews sets this property.
    private var nicknameField: FieldView by bindOnSet<FieldView> { view ->
        states.distinctUntilChanged(nicknameFieldSame)
            .map(nicknameFieldSelect)
            .subscribe { nicknameFieldRender(view, it) }
            .addTo(disposeBag)
    }

    // Lists of pairs compare element by element, so any change in an item or its checked flag
    // triggers a re-render of the whole chip group.
    private val charactersFieldSame: ViewModel.(ViewModel) -> Boolean = {
        this.characters == it.characters
    }

    // The FieldView receiver is not read here; it only lets the select be called with the bound
    // view.
    private val charactersFieldSelect: FieldView.(ViewModel) -> List<Pair<ValorantCharacter, Boolean>> = {
        it.characters
    }

    // Each (item, checked) pair becomes one chip, in list order. The view's context is used so
    // mapped titles follow the view's resources. An empty list renders an empty group.
    private val charactersFieldRender: FieldView.(List<Pair<ValorantCharacter, Boolean>>) -> Unit = { it: List<Pair<ValorantCharacter, Boolean>> ->
        val items: List<UiChip> = it.map { (type: ValorantCharacter, isChecked: Boolean) ->
            UiChip(
                title = ValorantCharacterMapper.map(type, this.context),
                isChecked = isChecked
            )
        }
        this.setModel(UiMultiChipGroup(chips = items))
    }

    private var charactersField: FieldView by bindOnSet<FieldView> { view ->
        states
            .distinctUntilChanged(charactersFieldSame)
            .map { charactersFieldSelect(view, it) }
            .subscribe { charactersFieldRender(view, it) }
            .addTo(disposeBag)
    }

    private val teamRoleFieldSame: ViewModel.(ViewModel) -> Boolean = {
        this.teamRole == it.teamRole
    }

    private val teamRoleFieldSelect: FieldView.(ViewModel) -> List<Pair<ValorantTeamRole, Boolean>> = { it: ViewModel ->
        it.teamRole
    }

    private val teamRoleFieldRender: FieldView.(List<Pair<ValorantTeamRole, Boolean>>) -> Unit = {
        val items = it.map { (type: ValorantTeamRole, isChecked: Boolean) ->
            UiChip(
                title = ValorantTeamRoleMapper.map(type, this.context),
                isChecked = isChecked
            )
        }
        this.setModel(UiMultiChipGroup(chips = items))
    }

    private var teamRoleField: FieldView by bindOnSet<FieldView> { view ->
        states.distinctUntilChanged(teamRoleFieldSame)
            .map { teamRoleFieldSelect(view, it) }
            .subscribe { teamRoleFieldRender(view, it) }
            .addTo(disposeBag)
    }

    private val highestRankFieldSame: ViewModel.(ViewModel) -> Boolean = {
        this.highestRank == it.highestRank
    }

    // A missing rank renders as an empty string rather than leaving the previous text in place.
    private val highestRankFieldSelect: (ViewModel) -> String = {
        it.highestRank?.getLocalizedString() ?: ""
    }

    private val highestRankFieldRender: FieldView.(String) -> Unit = {
        this.setContent(it)
    }

    private var highestRankField: FieldView by bindOnSet<FieldView> { view ->
        states.distinctUntilChanged(highestRankFieldSame)
            .map(highestRankFieldSelect)
            .subscribe { highestRankFieldRender(view, it) }
            .addTo(disposeBag)
    }

    private val leagueFieldSame: ViewModel.(ViewModel) -> Boolean = {
        this.league == it.league
    }

    // A missing league renders as an empty string, the same way as the highest rank.
    private val leagueFieldSelect: (ViewModel) -> String = {
        it.league?.getLocalizedString() ?: ""
    }

    private val leagueFieldRender: FieldView.(String) -> Unit = {
        this.setContent(it)
    }

    private var leagueField: FieldView by bindOnSet<FieldView> { view ->
        states.distinctUntilChanged(leagueFieldSame)
            .map(leagueFieldSelect)
            .subscribe { leagueFieldRender(view, it) }
            .addTo(disposeBag)
    }

    private val additionalSkillsViewVisible: ViewModel.() -> Boolean = {
        this.isWageVisible
    }

    // Through rxbinding, true sets the view to VISIBLE and false to GONE. distinctUntilChanged
    // keeps repeated states from touching visibility.
    private var additionalSkillsView: View by bindOnSet<View> { view ->
        states.map(additionalSkillsViewVisible)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private val tournamentExperienceFieldSame: ViewModel.(ViewModel) -> Boolean = {
        this.tournamentExperience == it.tournamentExperience
    }

    private val tournamentExperienceFieldSelect: FieldView.(ViewModel) -> List<Pair<TournamentExperience, Boolean>> = {
        it.tournamentExperience
    }

    private val tournamentExperienceFieldRender: FieldView.(List<Pair<TournamentExperience, Boolean>>) -> Unit = {
        val items = it.map { experience ->
            UiChip(
                title = TournamentExperienceMapper.map(
                    experience = experience.first,
                    context = this.context
                ),
                isChecked = experience.second
            )
        }
        this.setModel(UiMultiChipGroup(items))
    }

    private var tournamentExperienceField: FieldView by bindOnSet<FieldView> { view ->
        states.distinctUntilChanged(tournamentExperienceFieldSame)
            .map { tournamentExperienceFieldSelect(view, it) }
            .subscribe { tournamentExperienceFieldRender(view, it) }
            .addTo(disposeBag)
    }

    private val achievementsFieldSame: ViewModel.(ViewModel) -> Boolean = {
        this.achievement == it.achievement
    }

    private val achievementsFieldSelect: FieldView.(ViewModel) -> List<Pair<Achievement, Boolean>> = {
        it.achievement
    }

    private val achievementsFieldRender: FieldView.(List<Pair<Achievement, Boolean>>) -> Unit = {
        val items = it.map { achievement ->
            UiChip(
                title = AchievementMapper.map(
                    achievement = achievement.first,
                    context = this.context
                ),
                isChecked = achievement.second
            )
        }
        this.setModel(UiMultiChipGroup(items))
    }

    private var achievementsField: FieldView by bindOnSet<FieldView> { view ->
        states.distinctUntilChanged(achievementsFieldSame)
            .map { achievementsFieldSelect(view, it) }
            .subscribe { achievementsFieldRender(view, it) }
            .addTo(disposeBag)
    }

    private val awayTournamentExperienceFieldVisible: ViewModel.() -> Boolean = {
        this.awayTournamentExperience
    }

    // Each flag only toggles visibility of a fixed label; the text itself is not set here.
    private var awayTournamentExperienceField: TextView by bindOnSet<TextView> { view ->
        states.map(awayTournamentExperienceFieldVisible)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private val captainExperienceFieldVisible: ViewModel.() -> Boolean = {
        this.captainExperience
    }

    private var captainExperienceField: TextView by bindOnSet<TextView> { view ->
        states.map(captainExperienceFieldVisible)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private val coachExperienceFieldVisible: ViewModel.() -> Boolean = {
        this.coachExperience
    }

    private var coachExperienceField: TextView by bindOnSet<TextView> { view ->
        states.map(coachExperienceFieldVisible)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }


    private val bootcampExperienceFieldVisible: ViewModel.() -> Boolean = {
        this.bootcampExperience
    }

    private var bootcampExperienceField: TextView by bindOnSet<TextView> { view ->
        states.map(bootcampExperienceFieldVisible)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }



    private val relocationFieldVisible: ViewModel.() -> Boolean = {
        this.relocation
    }

    private var relocationField: TextView by bindOnSet<TextView> { view ->
        states.map(relocationFieldVisible)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private val trainingInBootcampFieldVisible: ViewModel.() -> Boolean = {
        this.trainingInBootcamp
    }

    private var trainingInBootcampField: TextView by bindOnSet<TextView> { view ->
        states.map(trainingInBootcampFieldVisible)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private val awayTournamentsFieldVisible: ViewModel.() -> Boolean = {
        this.awayTournaments
    }

    private var awayTournamentsField: TextView by bindOnSet<TextView> { view ->
        states.map(awayTournamentsFieldVisible)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private val readyToViewVisible: ViewModel.() -> Boolean = {
        this.isWageVisible
    }

    private var readyToView: View by bindOnSet<View> { view ->
        states.map(readyToViewVisible)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private val jobStatusSelect: ViewModel.() -> JobStatus? = {
        this.jobStatus
    }

    // The FieldView receiver is unused; the string comes only from the status.
    private val jobStatusTransform: FieldView.(JobStatus?) -> String = {
        it?.let(JobStatusMapper::map) ?: ""
    }

    private val jobStatusRender: FieldView.(String) -> Unit = {
        this.setContent(it)
    }

    // distinctUntilChanged runs before the mapping, so JobStatusMapper only runs when the status
    // itself changes. A null status renders as an empty string.
    private var jobStatus: FieldView by bindOnSet<FieldView> { view ->
        states.map(jobStatusSelect)
            .distinctUntilChanged()
            .map { jobStatusTransform(view, it) }
            .subscribe { jobStatusRender(view, it) }
            .addTo(disposeBag)
    }

    private val careerStartedAtTransform: (ViewModel) -> String = {
        it.careerStartedAt
    }

    private val careerStartedAtRender: FieldView.(String) -> Unit = { date: String ->
        this.setContent(date)
    }

    // This uses plain String equality after mapping, so identical dates from different states do
    // not re-render.
    private var careerStartedAtView: FieldView by bindOnSet<FieldView> { view ->
        states.map(careerStartedAtTransform)
            .distinctUntilChanged()
            .subscribe { careerStartedAtRender(view, it) }
            .addTo(disposeBag)
    }

    private var dateFormat: SimpleDateFormat? = null

    private val wageFromSelect: ViewModel.() -> String = {
        this.wageFrom
    }

    private val wageFromRender: FieldView.(String) -> Unit = {
        this.setContent(it)
    }

    private val wageFromVisible: ViewModel.() -> Boolean = {
        this.isWageVisible
    }

    // Two subscriptions share this view: one for its text and one for its visibility. A hidden
    // wage still receives text updates.
    private var wageFrom: FieldView by bindOnSet<FieldView> { view ->
        states.map(wageFromSelect)
            .distinctUntilChanged()
            .subscribe { wageFromRender(view, it) }
            .addTo(disposeBag)
        states.map(wageFromVisible)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private val textNoCareerYetVisible: ViewModel.() -> Boolean = {
        this.isCareerCreated.not()
    }

    // Shown only while no career exists; true from isCareerCreated hides it.
    private var textNoCareerYet: View by bindOnSet<View> { view ->
        states.map(textNoCareerYetVisible)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    // The layout is inflated with attachToRoot false so the caller attaches the root; if binding
    // is null this returns null.
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentValorantCareerOtherBinding.inflate(inflater, container, false)
        return binding?.root
    }

    // Each assignment here subscribes at once through bindOnSet, so states must already be usable
    // when this runs; the assignment order is also the subscription order.
    override fun bindViews(binding: FragmentValorantCareerOtherBinding) {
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
        // The pattern comes from a string resource and is paired with the device's default locale.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )
    }

    // Each list holds every option paired with whether it is selected, so the chip groups can show
    // unselected options too. Because this is a data class, whole-state equality is structural.
    data class ViewModel(
        val careerStartedAt: String,
        val jobStatus: JobStatus?,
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
