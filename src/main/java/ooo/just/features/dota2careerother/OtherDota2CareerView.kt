/*
 * Binds the fields of a Dota 2 career screen to the state stream of OtherDota2CareerFeature. Each
 * view property is a delegate built by set(). Assigning a view to it in bindViews subscribes that
 * view to states: the code selects or compares the relevant part of the state, drops repeats with
 * distinctUntilChanged, and pushes the result into the view. Every subscription goes into
 * disposeBag. createView must run first to inflate the binding. bindViews then creates dateFormat
 * before wiring the fields that render from state.
 */
package ooo.just.features.dota2careerother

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
import ooo.just.features.justcareers.dota2careerother.databinding.FragmentOtherDota2CareerBinding

class OtherDota2CareerView :
    MviCoreViewBinding<OtherDota2CareerFeature.Wish, OtherDota2CareerFeature.State, FragmentOtherDota2CareerBinding>() {

    /**
     * Stays null until bindViews creates it. CareerStartedAtFormatter receives this view, so it
     * can read the current value on every state.
     */
    internal var dateFormat: SimpleDateFormat? = null

    /**
     * An empty date shows as an empty string, and so does any date emitted while dateFormat is
     * still null.
     */
    private var careerStartedAtView by set { view: FieldView ->
        states.map(CareerStartedAtFormatter(this))
            .distinctUntilChanged()
            .subscribe(CareerStartedAtSetter(view))
            .addTo(disposeBag)
    }

    /**
     * JobStatusLabel runs after deduplication. The label text is rebuilt only when the selected
     * status changes, not on every state emission.
     */
    private var jobStatus by set { view: FieldView ->
        states.map(JobStatusSelector()).distinctUntilChanged().map(JobStatusLabel(view))
            .subscribe(JobStatusSetter(view)).addTo(disposeBag)
    }

    /**
     * Text and visibility are two independent subscriptions on the same states, each with its own
     * distinctUntilChanged. A change in only one of them leaves the other part of the view
     * untouched.
     */
    private var wageFrom by set { view: FieldView ->
        states.map(WageFromSelector).distinctUntilChanged().subscribe(WageFromTextSetter(view))
            .addTo(disposeBag)
        // visibility() shows the view for true and hides it otherwise, so a wage its owner hides
        // hides the whole field.
        states.map(WageVisibleSelector).distinctUntilChanged().subscribe(view.visibility()).addTo(disposeBag)
    }

    /**
     * Unlike the selector-based fields above, the comparison runs on the whole state before
     * mapping. NicknameText runs only for states that NicknameChanged lets through.
     */
    private var nicknameField by set { view: FieldView ->
        states.distinctUntilChanged(NicknameChanged()).map(NicknameText())
            .subscribe(NicknameSetter(view)).addTo(disposeBag)
    }

    /**
     * Only the selected roles are listed, joined by ", ". No selected role gives an empty string.
     */
    private var teamRoleField by set { view: FieldView ->
        states.distinctUntilChanged(TeamRoleComparator)
            .map(TeamRoleSummaryMapper(view))
            .subscribe(TextSetter(view)).addTo(disposeBag)
    }

    private var highestRankField by set { view: FieldView ->
        states.distinctUntilChanged(HighestRankChanged()).map(HighestRankName())
            .subscribe(HighestRankSetter(view)).addTo(disposeBag)
    }

    private var leagueField by set { view: FieldView ->
        states.distinctUntilChanged(LeagueChanged()).map(LeagueName())
            .subscribe(LeagueSetter(view)).addTo(disposeBag)
    }

    /**
     * Names passed without parentheses, such as TournamentExperienceComparator, TeamRoleComparator
     * and WageFromSelector, refer to one existing instance. Names with parentheses create a new
     * instance for each binding.
     */
    private var tournamentExperienceField by set { view: FieldView ->
        states.distinctUntilChanged(TournamentExperienceComparator)
            .map(TournamentExperienceSummaryMapper(view))
            .subscribe(TournamentExperienceTextSetter(view)).addTo(disposeBag)
    }

    /**
     * Only the selected achievements are listed, joined by ", ". None gives an empty string.
     */
    private var achievementsField by set { view: FieldView ->
        states.distinctUntilChanged(AchievementsChanged())
            .map(AchievementsSummary(view))
            .subscribe(AchievementsFieldTextSetter(view))
            .addTo(disposeBag)
    }

    /**
     * These text views keep the text from the layout, and state only toggles them. A false value
     * hides the view as GONE, the rxbinding default, so it takes no space in the layout.
     */
    private var awayTournamentExperienceField by set { view: TextView ->
        states.map(AwayTournamentExperienceSelector()).distinctUntilChanged()
            .subscribe(view.visibility()).addTo(disposeBag)
    }

    private var captainExperienceField by set { view: TextView ->
        states.map(CaptainExperienceSelector()).distinctUntilChanged()
            .subscribe(view.visibility()).addTo(disposeBag)
    }

    private var coachExperienceField by set { view: TextView ->
        states.map(CoachExperienceSelector()).distinctUntilChanged()
            .subscribe(view.visibility()).addTo(disposeBag)
    }

    private var bootcampExperienceField by set { view: TextView ->
        states.map(BootcampExperienceSelector()).distinctUntilChanged()
            .subscribe(view.visibility()).addTo(disposeBag)
    }

    private var awayTournamentsField by set { view: TextView ->
        states.map(AwayTournamentsSelector()).distinctUntilChanged()
            .subscribe(view.visibility()).addTo(disposeBag)
    }

    private var trainingInBootcampField by set { view: TextView ->
        states.map(TrainingInBootcampSelector).distinctUntilChanged()
            .subscribe(view.visibility()).addTo(disposeBag)
    }

    private var relocationField by set { view: TextView ->
        states.map(RelocationSelector()).distinctUntilChanged()
            .subscribe(view.visibility()).addTo(disposeBag)
    }

    private var readyToView by set { view: View ->
        states.map(ReadyToViewSelector()).distinctUntilChanged().subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * Shown only while CareerNotCreatedPredicate yields true, independently of readyToView above.
     */
    private var textNoCareerYet by set { view: View ->
        states.map(CareerNotCreatedPredicate).distinctUntilChanged().subscribe(view.visibility())
            .addTo(disposeBag)
    }

    // Holds a view that must be assigned before use and binds it to the state stream once assigned.
    private inline fun <T : Any> set(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            private var value: T? = null

            // Nothing in this class reads these properties. A read before the matching assignment
            // in bindViews throws IllegalStateException naming the property.
            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // Each assignment stores the view and calls onSet again. Assigning the same property
            // twice leaves two live subscriptions pushing into the views, and both stay in
            // disposeBag until it is cleared.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                onSet(value)
            }
        }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The root is inflated with attachToParent set to false. container only supplies layout
        // params, and attaching the returned root is left to the caller of createView.
        binding = FragmentOtherDota2CareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentOtherDota2CareerBinding) {
        // The pattern comes from resources and uses the device's default locale. It is set before
        // the date field subscribes, so the latest state is formatted with it.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )
        // Each assignment subscribes its field immediately. Once bindViews returns, every field is
        // already live, with no separate start call.
        careerStartedAtView = binding.fieldviewOtherdota2careerCareerStartedAt
        jobStatus = binding.fieldviewOtherdota2careerJobStatus
        wageFrom = binding.fieldviewOtherdota2careerWageFrom
        nicknameField = binding.fieldviewOtherdota2careerNickname
        teamRoleField = binding.filedviewOtherdota2careerTeamRole
        highestRankField = binding.filedviewOtherdota2careerHighestRank
        leagueField = binding.fieldviewOtherdota2careerLeague
        tournamentExperienceField = binding.fieldviewOtherdota2careerTournamentExperience
        achievementsField = binding.fieldviewOtherdota2careerAchievements

        // These text views are wired only for visibility, through the TextView-typed properties.
        awayTournamentExperienceField = binding.textviewOtherdota2careerAwayTournamentExperience
        captainExperienceField = binding.textviewOtherdota2careerCaptainExperience
        coachExperienceField = binding.textviewOtherdota2careerCoachExperience
        bootcampExperienceField = binding.textviewOtherdota2careerBootcampExperience
        awayTournamentsField = binding.textviewOtherdota2careerAwayTournamentExperience
        trainingInBootcampField = binding.textviewOtherdota2careerTrainingInBootcamp
        relocationField = binding.textviewOtherdota2careerRelocation

        // readyToView and textNoCareerYet take any View, since they only need visibility
        // switching.
        readyToView = binding.viewOtherdota2careerReadyToTitle
        textNoCareerYet = binding.textviewOtherdota2careerError
    }
}
