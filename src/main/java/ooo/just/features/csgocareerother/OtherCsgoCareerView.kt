/*
 * Renders a career profile from a stream of feature states onto the fields of an inflated layout
 * binding. createView inflates and keeps the binding, then bindViews assigns each bound view to a
 * property delegated to bindOnSet. Each such assignment subscribes that view to states and adds
 * the subscription to disposeBag. Text fields receive mapped values through setter adapters, while
 * flag views receive booleans through the RxBinding visibility consumer. The date formatter is
 * shared state read during mapping, so it must exist before the career start subscription is
 * opened.
 */
package ooo.just.features.csgocareerother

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
import ooo.just.features.justcareers.csgocareerother.databinding.FragmentOtherCsgoCareerBinding

/**
 * State flows one way here: every property below reads states and writes to a view, and none of
 * them feeds anything back into the feature.
 */
class OtherCsgoCareerView :
    MviCoreViewBinding<OtherCsgoCareerFeature.Wish, OtherCsgoCareerFeature.State, FragmentOtherCsgoCareerBinding>() {

    /**
     * Inflates without attaching to container, so attaching is left to the caller, and stores the
     * binding before returning its root.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentOtherCsgoCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Every assignment below runs its delegate's onSet, so each line both stores a view and opens
     * its subscription. Assigning the same property again would add a second subscription to
     * disposeBag.
     */
    override fun bindViews(binding: FragmentOtherCsgoCareerBinding) {
        // The formatter is read when a state is mapped, so it is set before careerStartedAtView
        // subscribes and the latest state reaches CareerStartedAtFormatter.
        dateFormat = SimpleDateFormat(binding.root.context.getString(R.string.short_date_pattern), Locale.getDefault())
        careerStartedAtView = binding.fieldviewOthercsgocareerCareerStartedAt
        jobStatus = binding.fieldviewOthercsgocareerJobStatus
        wageFrom = binding.fieldviewOthercsgocareerWageFrom
        nicknameField = binding.fieldviewOthercsgocareerNickname
        teamRoleField = binding.filedviewOthercsgocareerTeamRole
        highestRankField = binding.filedviewOthercsgocareerHighestRank
        leagueField = binding.fieldviewOthercsgocareerLeague
        tournamentExperienceField = binding.fieldviewOthercsgocareerTournamentExperience
        achievementsField = binding.fieldviewOthercsgocareerAchievements
        awayTournamentExperienceField = binding.textviewOthercsgocareerAwayTournamentExperience
        captainExperienceField = binding.textviewOthercsgocareerCaptainExperience
        coachExperienceField = binding.textviewOthercsgocareerCoachExperience
        bootcampExperienceField = binding.textviewOthercsgocareerBootcampExperience
        awayTournamentsField = binding.textviewOthercsgocareerAwayTournamentExperience
        trainingInBootcampField = binding.textviewOthercsgocareerTrainingInBootcamp
        relocationField = binding.textviewOthercsgocareerRelocation

        // The ready-to title and the no-career message are typed as plain View because only their
        // visibility is driven.
        readyToView = binding.viewOthercsgocareerReadyToTitle
        textNoCareerYet = binding.textviewOthercsgocareerError
    }

    // Holds a view that must be set before it is read, and wires it to the state stream once it is set.
    private inline fun <T : Any> bindOnSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Null means not yet assigned; once a value is set, there is no way back to null.
            private var value: T? = null

            // Reading before bindViews has assigned the property fails with IllegalStateException
            // naming the property, for example reading nicknameField from createView.
            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // Stores the view first, so that onSet and any later getValue see the same instance.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                // Runs on every set, not only the first, so one subscription is created per
                // assignment.
                onSet(value)
            }
        }

    /**
     * Nickname, rank, league, team role, tournament and achievement fields filter on the whole
     * state before mapping. The views further down map first and filter on the mapped value.
     */
    private var nicknameField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(BiPredicateAdapter(NicknameChangeComparison))
            .map(NicknameGetter)
            .subscribe(ConsumerAdapter(NicknameTextSetter(view)))
            .addTo(disposeBag)
    }
    /**
     * The summary mapper is built with the view itself, unlike the plain getters used for
     * nickname, rank and league; tournament experience and achievements follow the same shape.
     */
    private var teamRoleField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(BiPredicateAdapter(TeamRoleEqualityCheck))
            .map(TeamRoleSummary(view))
            .subscribe(ConsumerAdapter(TeamRoleFieldTextSetter(view)))
            .addTo(disposeBag)
    }
    /**
     * Rank and league are mapped straight to a name once the state comparator lets a state
     * through.
     */
    private var highestRankField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(BiPredicateAdapter(HighestRankChangeComparison))
            .map(HighestRankNameGetter)
            .subscribe(ConsumerAdapter(HighestRankTextSetter(view)))
            .addTo(disposeBag)
    }
    private var leagueField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(BiPredicateAdapter(LeagueChangeComparison))
            .map(LeagueNameGetter)
            .subscribe(ConsumerAdapter(LeagueTextSetter(view)))
            .addTo(disposeBag)
    }
    private var tournamentExperienceField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(BiPredicateAdapter(TournamentExperienceEqualityCheck))
            .map(TournamentExperienceSummary(view))
            .subscribe(ConsumerAdapter(TournamentExperienceFieldTextSetter(view)))
            .addTo(disposeBag)
    }
    private var achievementsField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(BiPredicateAdapter(AchievementsChangeComparison))
            .map(AchievementsSummary(view))
            .subscribe(ConsumerAdapter(AchievementsTextSetter(view)))
            .addTo(disposeBag)
    }
    /**
     * Each flag view maps the state to a Boolean. The visibility consumer shows the view for true
     * and hides it with GONE for false, and distinctUntilChanged passes the first value and
     * afterwards only flips.
     */
    private var awayTournamentExperienceField: TextView by bindOnSet { view ->
        states.map(AwayTournamentExperienceGetter)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var captainExperienceField: TextView by bindOnSet { view ->
        states.map(CaptainExperienceGetter)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var coachExperienceField: TextView by bindOnSet { view ->
        states.map(CoachExperienceGetter)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var bootcampExperienceField: TextView by bindOnSet { view ->
        states.map(BootcampExperienceGetter)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var relocationField: TextView by bindOnSet { view ->
        states.map(RelocationGetter)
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
        states.map(AwayTournamentsGetter)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    /**
     * The title's visibility depends only on ReadyToViewGetter, independently of the flag views
     * below it.
     */
    private var readyToView: View by bindOnSet { view ->
        states.map(ReadyToViewGetter)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    /**
     * The no-career message is driven by NoCareerYetPredicate alone; nothing here ties it to the
     * other fields' visibility.
     */
    private var textNoCareerYet: View by bindOnSet { view ->
        states.map(NoCareerYetPredicate)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    /**
     * distinctUntilChanged compares the job status before labelling, so an equal status is not
     * re-rendered.
     */
    private var jobStatus: FieldView by bindOnSet { view ->
        states.map(JobStatusGetter)
            .distinctUntilChanged()
            .map(JobStatusLabel(view))
            .subscribe(ConsumerAdapter(JobStatusTextSetter(view)))
            .addTo(disposeBag)
    }
    /**
     * The formatter is built with this view so it can read dateFormat on each state.
     * distinctUntilChanged compares the formatted results, so two successive states whose start
     * dates format to the same string are rendered once.
     */
    private var careerStartedAtView: FieldView by bindOnSet { view ->
        states.map(CareerStartedAtFormatter(this@OtherCsgoCareerView))
            .distinctUntilChanged()
            .subscribe(ConsumerAdapter(CareerStartedAtTextSetter(view)))
            .addTo(disposeBag)
    }
    /**
     * Content and visibility are separate subscriptions, so a hidden wage field still receives
     * new values.
     */
    private var wageFrom: FieldView by bindOnSet { view ->
        states.map(WageFromSelector)
            .distinctUntilChanged()
            .subscribe(ConsumerAdapter(WageFromTextSetter(view)))
            .addTo(disposeBag)
        // Visibility follows isWageVisible alone: the owner's settings may hide the wage.
        states.map(WageVisibleSelector)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * Read by CareerStartedAtFormatter on each mapped state, not at bind time.
     */
    internal var dateFormat: SimpleDateFormat? = null
}
