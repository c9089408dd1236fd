/*
 * Renders a read-only career profile from a stream of ViewModel snapshots emitted by states.
 * createView inflates the layout binding, and bindViews then assigns each child view to a property
 * delegated to onBind, so each assignment immediately subscribes that view to states. Each
 * subscription maps a snapshot to one value, drops repeats with distinctUntilChanged, and pushes
 * the value either to a text setter or to the RxBinding visibility consumer; every Disposable goes
 * into disposeBag. Text rows hide when their string is blank or when no listed item is flagged,
 * and section titles show when any of their flags is true. dateFormat is shared state that has to
 * exist before careerStartedAtView is assigned.
 */
package ooo.just.features.careerother

import android.content.getTournamentExperienceString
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
import kotlin.Pair
import ooo.just.common.R
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.features.justcareers.careerother.databinding.FragmentCareerOtherBinding

/**
 * Not-null delegate that runs [bind] with the view every time the property is assigned.
 */
private inline fun <T : Any> onBind(crossinline bind: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Stays null until the first assignment, which is what lets getValue detect a read of a
        // property that was never bound.
        private var value: T? = null

        // Behaves like lateinit: reading the property before any view has been assigned throws
        // IllegalStateException naming the property.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // bind runs on every assignment, not just the first, so assigning the same property twice
        // adds a second set of subscriptions to disposeBag.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // The value is stored before bind runs, so a read of the property from inside bind
            // already sees the new view.
            this.value = value
            bind(value)
        }
    }

class CareerOtherView :
    MviCoreViewBinding<Unit, CareerOtherView.ViewModel, FragmentCareerOtherBinding>() {

    /**
     * Nullable and public; bindViews creates it from the short_date_pattern string resource and
     * the default locale, and CareerStartedAtFormat receives this view so it can read it.
     */
    var dateFormat: SimpleDateFormat? = null

    /**
     * Each text row gets two independent subscriptions, one for the text and one for visibility.
     * For example, a nickname of "  " still has its text set, but isNotBlank is false, so the
     * visibility consumer hides the row.
     */
    private var nicknameField: FieldView by onBind { view ->
        states.map { it.nickname }
            .distinctUntilChanged()
            .subscribe { view.setText(it) }
            .addTo(disposeBag)
        // isNotBlank treats whitespace-only values as empty, so such a value hides the row just
        // like "".
        states.map { it.nickname.isNotBlank() }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var serverField: FieldView by onBind { view ->
        states.map { it.server }
            .distinctUntilChanged()
            .subscribe { view.setText(it) }
            .addTo(disposeBag)
        states.map { it.server.isNotBlank() }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var heightField: FieldView by onBind { view ->
        states.map { it.height }
            .distinctUntilChanged()
            .subscribe { view.setText(it) }
            .addTo(disposeBag)
        states.map { it.height.isNotBlank() }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var weightField: FieldView by onBind { view ->
        states.map { it.weight }
            .distinctUntilChanged()
            .subscribe { view.setText(it) }
            .addTo(disposeBag)
        states.map { it.weight.isNotBlank() }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    /**
     * Statistics arrive as preformatted strings and are shown verbatim. A value of "0" is not
     * blank, so a zero count stays visible.
     */
    private var matchesPlayedField: FieldView by onBind { view ->
        states.map { it.matchesPlayed }
            .distinctUntilChanged()
            .subscribe { view.setText(it) }
            .addTo(disposeBag)
        states.map { it.matchesPlayed.isNotBlank() }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var minutesOnField: FieldView by onBind { view ->
        states.map { it.minutesOnField }
            .distinctUntilChanged()
            .subscribe { view.setText(it) }
            .addTo(disposeBag)
        states.map { it.minutesOnField.isNotBlank() }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var passesField: FieldView by onBind { view ->
        states.map { it.passes }
            .distinctUntilChanged()
            .subscribe { view.setText(it) }
            .addTo(disposeBag)
        states.map { it.passes.isNotBlank() }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var goalsField: FieldView by onBind { view ->
        states.map { it.goals }
            .distinctUntilChanged()
            .subscribe { view.setText(it) }
            .addTo(disposeBag)
        states.map { it.goals.isNotBlank() }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    /**
     * The comparator looks only at the tournamentExperience list, so labels are rebuilt only when
     * that list changes. The map keeps the pairs whose second is true and joins their labels with
     * the default ", " separator. For example, [(A,true),(B,false),(C,true)] gives "labelA,
     * labelC", while an empty or all-false list gives "".
     */
    private var tournamentExperienceField: FieldView by onBind { view ->
        states.distinctUntilChanged { old, new -> old.tournamentExperience == new.tournamentExperience }
            .map { model ->
                model.tournamentExperience
                    .filter { it.second }
                    .joinToString { view.context.getTournamentExperienceString(it.first) }
            }
            .subscribe { view.setText(it) }
            .addTo(disposeBag)
        // Visible exactly when at least one pair is flagged, which matches the cases where the
        // joined text above is non-empty.
        states.map { model -> model.tournamentExperience.any { it.second } }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    /**
     * Same scheme as tournamentExperienceField. Because AchievementLabel(view) is passed as the
     * joinToString transform, it must map a Pair<Achievement, Boolean> to a CharSequence.
     */
    private var achievementsField: FieldView by onBind { view ->
        states.distinctUntilChanged { old, new -> old.achievement == new.achievement }
            .map { model ->
                model.achievement
                    .filter { it.second }
                    .joinToString(transform = AchievementLabel(view))
            }
            .subscribe { view.setText(it) }
            .addTo(disposeBag)
        states.map { model -> model.achievement.any { it.second } }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    /**
     * A flag-only row: its text comes from the layout, and the Boolean alone decides visibility.
     */
    private var awayTournamentExperienceField: TextView by onBind { view ->
        states.map { it.awayTournamentExperience }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var captainExperienceField: TextView by onBind { view ->
        states.map { it.captainExperience }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var coachExperienceField: TextView by onBind { view ->
        states.map { it.coachExperience }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var bootcampExperienceField: TextView by onBind { view ->
        states.map { it.bootcampExperience }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    /**
     * The heading is bound to the OR of the four experience flags, so it is visible exactly when
     * at least one of those rows is. For example, if only coachExperience is true, the title and
     * the coach row show.
     */
    private var additionalSkillsView: View by onBind { view ->
        states.map {
            it.awayTournamentExperience || it.captainExperience || it.coachExperience || it.bootcampExperience
        }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var relocationField: TextView by onBind { view ->
        states.map { it.relocation }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var trainingInBootcampField: TextView by onBind { view ->
        states.map { it.trainingInBootcamp }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var awayTournamentsField: TextView by onBind { view ->
        states.map { it.awayTournaments }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    /**
     * Same rule as additionalSkillsView, applied to the relocation, training-in-bootcamp and
     * away-tournaments rows.
     */
    private var readyToView: View by onBind { view ->
        states.map { it.awayTournaments || it.trainingInBootcamp || it.relocation }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    /**
     * Wrapping jobStatus in a list lets JobStatusLabel(view) serve as a joinToString transform. A
     * single status yields just its label, with no separator.
     */
    private var jobStatus: FieldView by onBind { view ->
        states.map { listOfNotNull(it.jobStatus) }
            .distinctUntilChanged()
            .map { statuses -> statuses.joinToString(transform = JobStatusLabel(view)) }
            .subscribe { view.setText(it) }
            .addTo(disposeBag)
        states.map { it.jobStatus != null }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    /**
     * The ISO date is shown with dateFormat; an empty or unparsable date shows nothing.
     */
    private var careerStartedAtView: FieldView by onBind { view ->
        states.map(CareerStartedAtFormat(this))
            .distinctUntilChanged()
            .subscribe { view.setText(it) }
            .addTo(disposeBag)
    }
    /**
     * A wage that parses as a Long is regrouped for the default locale, so "1500000" becomes
     * "1,500,000" with a US locale. An empty, non-numeric or out-of-range string fails
     * toLongOrNull and is shown unchanged.
     */
    private var wageFrom: FieldView by onBind { view ->
        states.map { it.wageFrom }
            .distinctUntilChanged()
            .map { wage -> wage.toLongOrNull()?.let { String.format(Locale.getDefault(), "%,d", it) } ?: wage }
            .subscribe { view.setText(it) }
            .addTo(disposeBag)
        // Visibility follows isWageVisible alone, not the wage text, so a true flag with an empty
        // wage still shows the row.
        states.map { it.isWageVisible }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * Returns null only when the binding property is null after inflation.
     */
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // attachToRoot is false because the caller's container adds the root itself. The binding
        // is kept in the inherited property for later use.
        binding = FragmentCareerOtherBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment below runs that property's onBind block, so nothing is subscribed before
     * this method runs, and calling it a second time would subscribe every view again.
     */
    override fun bindViews(binding: FragmentCareerOtherBinding) {
        // The careerStartedAt mapping reads dateFormat when a state arrives, so it is set before
        // the fields subscribe.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )

        careerStartedAtView = binding.fieldviewCareerotherCareerStartedAt
        jobStatus = binding.fieldviewCareerotherJobStatus
        wageFrom = binding.fieldviewCareerotherWageFrom

        nicknameField = binding.fieldviewCareerotherNickname
        serverField = binding.filedviewCareerotherServer
        heightField = binding.fieldviewCareerotherHeight
        weightField = binding.fieldviewCareerotherWeight
        matchesPlayedField = binding.fieldviewCareerotherMatchesPlayed
        minutesOnField = binding.fieldviewCareerotherMinutesOnField
        passesField = binding.fieldviewCareerotherPasses
        goalsField = binding.fieldviewCareerotherGoals
        tournamentExperienceField = binding.fieldviewCareerotherTournamentExperience
        achievementsField = binding.fieldviewCareerotherAchievements
        awayTournamentExperienceField = binding.textviewCareerotherAwayTournamentExperience
        captainExperienceField = binding.textviewCareerotherCaptainExperience
        coachExperienceField = binding.textviewCareerotherCoachExperience
        bootcampExperienceField = binding.textviewCareerotherBootcampExperience
        awayTournamentsField = binding.textviewCareerotherAwayTournaments
        trainingInBootcampField = binding.textviewCareerotherTrainingInBootcamp
        relocationField = binding.textviewCareerotherRelocation
        // The two section titles are plain Views, because only their visibility is bound.
        additionalSkillsView = binding.viewCareerotherAdditionalSkillsTitle
        readyToView = binding.viewCareerotherReadyToTitle
    }

    /**
     * One immutable snapshot per emission. distinctUntilChanged relies on data-class and List
     * equality, so the Pair lists are compared element by element.
     */
    data class ViewModel(
        val careerStartedAt: String,
        val jobStatus: JobStatus,
        val wageFrom: String,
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
        val isWageVisible: Boolean,
        val isMmo: Boolean,
        val isEsports: Boolean,
        val isClassic: Boolean
    )
}
