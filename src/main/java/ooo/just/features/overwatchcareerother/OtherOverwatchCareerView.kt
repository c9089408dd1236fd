/*
 * Renders a career profile by binding each widget of the inflated layout to the feature's state
 * stream. createView inflates the layout into binding, and bindViews then assigns each widget to a
 * property delegated to ReactiveProperty. That delegate's setter subscribes the widget to states
 * at once and adds the subscription to disposeBag. Field views get text mapped from the state,
 * while the plain text views and the readiness and no-career views only have their visibility
 * toggled. dateFormat is shared state for the career-start text, so bindViews sets it before
 * careerStartedAtView is assigned.
 */
package ooo.just.features.overwatchcareerother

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
import ooo.just.features.justcareers.overwatchcareerother.databinding.FragmentOtherOverwatchCareerBinding

class OtherOverwatchCareerView :
    MviCoreViewBinding<OtherOverwatchCareerFeature.Wish, OtherOverwatchCareerFeature.State, FragmentOtherOverwatchCareerBinding>() {

    /**
     * Null until bindViews runs, then rebuilt on each bind from a resource pattern and the default
     * locale.
     */
    var dateFormat: SimpleDateFormat? = null
    /**
     * An empty careerStartedAt, or a null dateFormat, renders as an empty string.
     */
    private var careerStartedAtView: FieldView by ReactiveProperty<FieldView> { view ->
        states.map(CareerStartedAtText(this))
            .distinctUntilChanged()
            .subscribe(CareerStartedAtSetter(view))
            .addTo(disposeBag)
    }

    /**
     * The status value is extracted and deduplicated first, so JobStatusText builds text only when
     * that value changes, not on every state.
     */
    private var jobStatus: FieldView by ReactiveProperty<FieldView> { view ->
        states.map(JobStatusValue)
            .distinctUntilChanged()
            .map(JobStatusText(view))
            .subscribe(JobStatusSetter(view))
            .addTo(disposeBag)
    }

    /**
     * Wage text and wage visibility come from two independent subscriptions on the same view, each
     * deduplicated on its own selected value.
     */
    private var wageFrom: FieldView by ReactiveProperty<FieldView> { view ->
        states.map(WageFromSelector)
            .distinctUntilChanged()
            .subscribe(WageFromSetText(view))
            .addTo(disposeBag)
        // A state that changes only the wage amount re-emits the text but not the visibility,
        // because this stream compares only the predicate's result.
        states.map(WageVisiblePredicate)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * Here distinctUntilChanged takes a comparer over whole states, so a state passes only when
     * NicknameUnchanged reports a difference; the text is mapped from that state afterwards.
     */
    private var nicknameField: FieldView by ReactiveProperty<FieldView> { view ->
        states.distinctUntilChanged(NicknameUnchanged)
            .map(NicknameText)
            .subscribe(NicknameFieldSetText(view))
            .addTo(disposeBag)
    }
    /**
     * The same comparer-then-map pattern: HighestMmrText runs only for states that
     * HighestMmrUnchanged lets through.
     */
    private var highestMmrField: FieldView by ReactiveProperty<FieldView> { view ->
        states.distinctUntilChanged(HighestMmrUnchanged)
            .map(HighestMmrText)
            .subscribe(HighestMmrSetter(view))
            .addTo(disposeBag)
    }
    /**
     * The label mapper is built with the view and runs only for states that TeamRoleUnchanged lets
     * through.
     */
    private var teamRoleField: FieldView by ReactiveProperty<FieldView> { view ->
        states.distinctUntilChanged(TeamRoleUnchanged)
            .map(TeamRoleLabel(view))
            .subscribe(TeamRoleSetText(view))
            .addTo(disposeBag)
    }
    /**
     * HighestRankText is skipped for states that HighestRankUnchanged treats as equal to the
     * previous one.
     */
    private var highestRankField: FieldView by ReactiveProperty<FieldView> { view ->
        states.distinctUntilChanged(HighestRankUnchanged)
            .map(HighestRankText)
            .subscribe(HighestRankSetter(view))
            .addTo(disposeBag)
    }
    /**
     * LeagueText runs only after LeagueUnchanged reports a change.
     */
    private var leagueField: FieldView by ReactiveProperty<FieldView> { view ->
        states.distinctUntilChanged(LeagueUnchanged)
            .map(LeagueText)
            .subscribe(LeagueSetter(view))
            .addTo(disposeBag)
    }
    /**
     * Only the selected platforms are listed, joined by ", "; none gives "".
     */
    private var platformsField: FieldView by ReactiveProperty<FieldView> { view ->
        states.distinctUntilChanged(PlatformsUnchanged)
            .map(PlatformsLabel(view))
            .subscribe(PlatformsSetText(view))
            .addTo(disposeBag)
    }
    /**
     * The label mapper receives the view and runs only for states that
     * TournamentExperienceUnchanged lets through.
     */
    private var tournamentExperienceField: FieldView by ReactiveProperty<FieldView> { view ->
        states.distinctUntilChanged(TournamentExperienceUnchanged)
            .map(TournamentExperienceLabel(view))
            .subscribe(TournamentExperienceSetText(view))
            .addTo(disposeBag)
    }
    /**
     * AchievementsText is built with the view and is evaluated only for states that pass
     * AchievementsUnchanged.
     */
    private var achievementsField: FieldView by ReactiveProperty<FieldView> { view ->
        states.distinctUntilChanged(AchievementsUnchanged)
            .map(AchievementsText(view))
            .subscribe(AchievementsFieldSetter(view))
            .addTo(disposeBag)
    }

    /**
     * The rxbinding visibility consumer shows the view for true and hides it as GONE for false.
     */    private var awayTournamentExperienceField: TextView by ReactiveProperty<TextView> { view ->
        states.map(AwayTournamentExperienceValue)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * Only visibility is bound here; this class never sets the view's text.
     */
    private var captainExperienceField: TextView by ReactiveProperty<TextView> { view ->
        states.map(CaptainExperienceValue)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var coachExperienceField: TextView by ReactiveProperty<TextView> { view ->
        states.map(CoachExperienceValue)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var bootcampExperienceField: TextView by ReactiveProperty<TextView> { view ->
        states.map(BootcampExperienceValue)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var relocationField: TextView by ReactiveProperty<TextView> { view ->
        states.map(RelocationPredicate)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var trainingInBootcampField: TextView by ReactiveProperty<TextView> { view ->
        states.map(TrainingInBootcampPredicate)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var awayTournamentsField: TextView by ReactiveProperty<TextView> { view ->
        states.map(AwayTournamentsValue)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * readyToView shows while the user is ready for any of relocation, bootcamp training or away
     * tournaments; textNoCareerYet while there is no career.
     */    private var readyToView: View by ReactiveProperty<View> { view ->
        states.map(ReadyToViewPredicate)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * This uses its own predicate over the same state as readyToView, with its own subscription,
     * so both views are visible at once whenever both predicates hold.
     */
    private var textNoCareerYet: View by ReactiveProperty<View> { view ->
        states.map(NoCareerYetPredicate)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * Inflates without attaching to container, which leaves attachment to the caller. The binding
     * is kept in the inherited binding field.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentOtherOverwatchCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment below goes through ReactiveProperty.setValue, so assigning a view starts its
     * subscriptions at once.
     */
    override fun bindViews(binding: FragmentOtherOverwatchCareerBinding) {
        // The pattern comes from resources and is paired with the device's default locale at bind
        // time, before the date field subscribes. A later locale change has no effect until the
        // next bind.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )
        careerStartedAtView = binding.fieldviewOtheroverwatchcareerCareerStartedAt
        jobStatus = binding.fieldviewOtheroverwatchcareerJobStatus
        wageFrom = binding.fieldviewOtheroverwatchcareerWageFrom

        nicknameField = binding.fieldviewOtheroverwatchcareerNickname
        highestMmrField = binding.fieldviewOtheroverwatchcareerHighestMmr
        teamRoleField = binding.filedviewOtheroverwatchcareerTeamRole
        highestRankField = binding.filedviewOtheroverwatchcareerHighestRank
        leagueField = binding.fieldviewOtheroverwatchcareerLeague
        platformsField = binding.fieldviewOtheroverwatchcareerPlatforms
        tournamentExperienceField = binding.fieldviewOtheroverwatchcareerTournamentExperience
        achievementsField = binding.fieldviewOtheroverwatchcareerAchievements

        // These views have only their visibility driven by the state.
        awayTournamentExperienceField = binding.textviewOtheroverwatchcareerAwayTournamentExperience
        captainExperienceField = binding.textviewOtheroverwatchcareerCaptainExperience
        coachExperienceField = binding.textviewOtheroverwatchcareerCoachExperience
        bootcampExperienceField = binding.textviewOtheroverwatchcareerBootcampExperience

        awayTournamentsField = binding.textviewOtheroverwatchcareerAwayTournamentExperience
        trainingInBootcampField = binding.textviewOtheroverwatchcareerTrainingInBootcamp
        relocationField = binding.textviewOtheroverwatchcareerRelocation

        // readyToView is typed View, so any view type in the layout works with the visibility
        // consumer.
        readyToView = binding.viewOtheroverwatchcareerReadyToTitle
        textNoCareerYet = binding.textviewOtheroverwatchcareerError
    }

    // Non-null view property that wires the view to the state stream as soon as it is assigned.
    private class ReactiveProperty<T : Any>(
        private val onSet: (T) -> Unit
    ) : ReadWriteProperty<Any?, T> {
        /**
         * Null means not yet assigned; the delegate exposes a non-null type, so a read before the
         * first set fails at once.
         */
        private var value: T? = null

        /**
         * For example, reading jobStatus before bindViews throws IllegalStateException with the
         * message "Property jobStatus should be initialized before get."
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Stored first, so a read of the property from within onSet already returns the new
            // view.
            this.value = value
            // onSet runs on every assignment, not only the first, so running bindViews again adds
            // another subscription for the same property to disposeBag.
            onSet(value)
        }
    }
}
