/*
 * Renders a read-only career profile by mapping a stream of feature states onto the views of an
 * inflated layout binding. createView inflates the binding, then bindViews assigns each view to a
 * delegated property. Each assignment runs a subscription that turns states into that view's text
 * or visibility, drops repeated values and adds itself to disposeBag. dateFormat is the one piece
 * of state shared with a mapping, and it is read while the start date is turned into text.
 */
package ooo.just.features.lolcareerother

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
import ooo.just.features.justcareers.lolcareerother.databinding.FragmentOtherLeagueoflegendsCareerBinding

class OtherLeagueOfLegendsCareerView : MviCoreViewBinding<
        OtherLeagueOfLegendsCareerFeature.Wish,
        OtherLeagueOfLegendsCareerFeature.State,
        FragmentOtherLeagueoflegendsCareerBinding>() {

    /**
     * Read only inside the careerStartedAt mapping, so it has to be assigned before states
     * delivers a value with a non-empty careerStartedAt.
     */
    internal var dateFormat: SimpleDateFormat? = null

    /**
     * Holds a view that must be set before it is read; every assignment
     * runs [onSet] so the new view gets wired to the state stream.
     */
    private inline fun <T : Any> bindOnSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Null only until the first assignment; callers never see null, because getValue
            // throws instead.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                // Stored before onSet runs, so the callback may read the property without hitting
                // the exception in getValue.
                this.value = value
                onSet(value)
            }
        }

    /**
     * An empty start date shows as an empty string rather than a formatted placeholder.
     */
    private var careerStartedAtView: FieldView by bindOnSet { view ->
        states.map(CareerStartedAtFormatter(this))
            .distinctUntilChanged()
            .subscribe(CareerStartedAtTextSetter(view))
            .addTo(disposeBag)
    }

    /**
     * The state is reduced to its job status first, and those values are compared. A new state
     * that changes only other fields, such as the wage, is dropped here, so the label is not built
     * again.
     */
    private var jobStatus: FieldView by bindOnSet { view ->
        states.map(JobStatusSelector)
            .distinctUntilChanged()
            .map(JobStatusLabel(view))
            .subscribe(JobStatusTextSetter(view))
            .addTo(disposeBag)
    }

    /**
     * These are two separate subscriptions on states, one for text and one for visibility. Each
     * drops only its own repeats, so a change to the wage amount alone leaves the visibility
     * untouched.
     */
    private var wageFrom: FieldView by bindOnSet { view ->
        states.map(WageFromSelector)
            .distinctUntilChanged()
            .subscribe(WageFromTextSetter(view))
            .addTo(disposeBag)
        // The field is hidden when its owner's settings hide the wage. Its text is still set in
        // that case.
        states.map(WageVisibleSelector)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * NicknameChanged compares whole states before NicknameText runs. The resulting text is not
     * compared again, so two states that the comparator calls different set the text again even
     * when it comes out the same.
     */
    private var nicknameField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(NicknameChanged)
            .map(NicknameText)
            .subscribe(NicknameTextSetter(view))
            .addTo(disposeBag)
    }

    /**
     * The comparator runs before the lookup, so the labels are built only when teamRole actually
     * changes.
     */
    private var teamRoleField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(TeamRoleComparator)
            .map(TeamRoleLabelBuilder(view))
            .subscribe(TeamRoleTextSetter(view))
            .addTo(disposeBag)
    }

    /**
     * Same pattern as the nickname field: whole states are compared first, and the rank name is
     * only produced when the comparator reports a change.
     */
    private var highestRankField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(HighestRankChanged)
            .map(HighestRankName)
            .subscribe(HighestRankTextSetter(view))
            .addTo(disposeBag)
    }

    private var leagueField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(LeagueChanged)
            .map(LeagueName)
            .subscribe(LeagueTextSetter(view))
            .addTo(disposeBag)
    }

    /**
     * The label builder gets the view, so whatever it looks up from the view runs only for states
     * that pass TournamentExperienceComparator.
     */
    private var tournamentExperienceField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(TournamentExperienceComparator)
            .map(TournamentExperienceLabelBuilder(view))
            .subscribe(TournamentExperienceTextSetter(view))
            .addTo(disposeBag)
    }

    /**
     * Only the chosen achievements are listed; with none chosen the field is empty.
     */
    private var achievementsField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(AchievementsChanged)
            .map(AchievementsText(view))
            .subscribe(AchievementsTextSetter(view))
            .addTo(disposeBag)
    }

    /**
     * view.visibility() from RxBinding consumes Booleans: true makes the view VISIBLE and false
     * makes it GONE. The selector therefore decides only whether this line is shown, never its
     * text. The same holds for each TextView and View property below.
     */
    private var awayTournamentExperienceField: TextView by bindOnSet { view ->
        states.map(AwayTournamentExperienceSelector)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var captainExperienceField: TextView by bindOnSet { view ->
        states.map(CaptainExperienceSelector)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var coachExperienceField: TextView by bindOnSet { view ->
        states.map(CoachExperienceSelector)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var bootcampExperienceField: TextView by bindOnSet { view ->
        states.map(BootcampExperienceSelector)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var relocationField: TextView by bindOnSet { view ->
        states.map(RelocationSelector)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var trainingInBootcampField: TextView by bindOnSet { view ->
        states.map(TrainingInBootcampSelector)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var awayTournamentsField: TextView by bindOnSet { view ->
        states.map(AwayTournamentsSelector)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * readyToView and textNoCareerYet below are driven by separate selectors. Their visibilities
     * follow whatever each selector yields for the same state.
     */
    private var readyToView: View by bindOnSet { view ->
        states.map(ReadyToViewSelector)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var textNoCareerYet: View by bindOnSet { view ->
        states.map(NoCareerYetSelector)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * Returns the root of a freshly inflated binding. Only this method assigns binding, and
     * bindViews receives the binding as a non-null argument.
     */
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // attachToRoot is false, so the container only supplies layout parameters and does not get
        // the root added as a child here.
        binding = FragmentOtherLeagueoflegendsCareerBinding.inflate(inflater, container, false)
        // binding was assigned on the previous line, so the safe call yields its root.
        return binding?.root
    }

    /**
     * Each property assignment below subscribes that view to states at the moment it runs. The
     * only order the code depends on is that dateFormat comes first.
     */
    override fun bindViews(binding: FragmentOtherLeagueoflegendsCareerBinding) {
        // The date pattern comes from resources and uses the device's default locale, so the text
        // of careerStartedAt depends on both. It is set before the date field subscribes.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )
        // The formatter subscribed here reads dateFormat, which the statement above has just set.
        careerStartedAtView = binding.fieldviewOtherleagueoflegendscareerCareerStartedAt
        jobStatus = binding.fieldviewOtherleagueoflegendscareerJobStatus
        wageFrom = binding.fieldviewOtherleagueoflegendscareerWageFrom
        nicknameField = binding.fieldviewOtherleagueoflegendscareerNickname
        teamRoleField = binding.filedviewOtherleagueoflegendscareerTeamRole
        highestRankField = binding.filedviewOtherleagueoflegendscareerHighestRank
        leagueField = binding.fieldviewOtherleagueoflegendscareerLeague
        tournamentExperienceField = binding.fieldviewOtherleagueoflegendscareerTournamentExperience
        achievementsField = binding.fieldviewOtherleagueoflegendscareerAchievements
        awayTournamentExperienceField = binding.textviewOtherleagueoflegendscareerAwayTournamentExperience
        captainExperienceField = binding.textviewOtherleagueoflegendscareerCaptainExperience
        coachExperienceField = binding.textviewOtherleagueoflegendscareerCoachExperience
        bootcampExperienceField = binding.textviewOtherleagueoflegendscareerBootcampExperience
        awayTournamentsField = binding.textviewOtherleagueoflegendscareerAwayTournamentExperience
        trainingInBootcampField = binding.textviewOtherleagueoflegendscareerTrainingInBootcamp
        relocationField = binding.textviewOtherleagueoflegendscareerRelocation
        readyToView = binding.viewOtherleagueoflegendscareerReadyToTitle
        textNoCareerYet = binding.textviewOtherleagueoflegendscareerError
    }
}
