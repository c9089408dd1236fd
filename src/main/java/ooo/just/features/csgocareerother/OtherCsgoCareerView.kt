package ooo.just.features.csgocareerother

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.justcareers.csgocareerother.databinding.FragmentOtherCsgoCareerBinding

class OtherCsgoCareerView :
    MviCoreViewBinding<OtherCsgoCareerFeature.Wish, OtherCsgoCareerFeature.State, FragmentOtherCsgoCareerBinding>() {

    /**
     * The comparer runs on whole states before mapping, so only a change in the nickname entries
     * re-renders this field. Other state changes are dropped.
     */
    private val nicknameFieldCompare = BiPredicate<OtherCsgoCareerFeature.State, OtherCsgoCareerFeature.State> { prev, new ->
        areCollectionsEquals(prev.fields[JustCareerFieldKind.CSGO_NICKNAME], new.fields[JustCareerFieldKind.CSGO_NICKNAME])
    }

    /**
     * The state must contain a CSGO_NICKNAME entry. A missing entry makes the cast throw, and
     * element types are not checked until they are rendered.
     */
    private val nicknameFieldSelect = Function<OtherCsgoCareerFeature.State, List<JustCareerField.InputField>> { state ->
        state.fields[JustCareerFieldKind.CSGO_NICKNAME] as List<JustCareerField.InputField>
    }

    private val nicknameFieldBind = { field: FieldView ->
        Consumer<List<JustCareerField.InputField>> { fieldsData ->
            field.renderFields(fieldsData)
        }
    }

    /**
     * Only a change in teamRoles passes. A new selection or error in the CSGO_MULTI_TEAM_ROLE
     * entry alone does not re-render.
     */
    private val teamRoleFieldCompare = BiPredicate<OtherCsgoCareerFeature.State, OtherCsgoCareerFeature.State> { prev, new ->
        areCollectionsEquals(prev.teamRoles, new.teamRoles)
    }

    /**
     * Built per view because the label is read from that view's context.
     */
    private val teamRoleFieldMap = { field: FieldView ->
        Function<OtherCsgoCareerFeature.State, List<JustCareerField.DropDownField>> { state ->
            state.fields[JustCareerFieldKind.CSGO_MULTI_TEAM_ROLE]?.let {
                // Only the first entry supplies error and selection, so a present but empty entry
                // list makes first() throw. A missing kind yields an empty list.
                listOf(
                    JustCareerField.DropDownField(
                        key = JustCareerFieldKind.CSGO_MULTI_TEAM_ROLE,
                        label = field.context.getString(R.string.career_csgo_team_role),
                        items = state.teamRoles,
                        error = it.first().error,
                        selected = (it.first() as JustCareerField.DropDownField).selected
                    )
                )
            } ?: emptyList()
        }
    }

    private val teamRoleFieldBind = { field: FieldView ->
        Consumer<List<JustCareerField.DropDownField>> { fieldsData ->
            field.renderDropDownFields(fieldsData)
        }
    }

    private val highestRankFieldCompare = BiPredicate<OtherCsgoCareerFeature.State, OtherCsgoCareerFeature.State> { prev, new ->
        areCollectionsEquals(prev.fields[JustCareerFieldKind.CSGO_FACEIT_LVL], new.fields[JustCareerFieldKind.CSGO_FACEIT_LVL])
    }

    private val highestRankFieldSelect = Function<OtherCsgoCareerFeature.State, List<JustCareerField.InputField>> { state ->
        state.fields[JustCareerFieldKind.CSGO_FACEIT_LVL] as List<JustCareerField.InputField>
    }

    private val highestRankFieldBind = { field: FieldView ->
        Consumer<List<JustCareerField.InputField>> { fieldsData ->
            field.renderFields(fieldsData)
        }
    }

    private val leagueFieldCompare = BiPredicate<OtherCsgoCareerFeature.State, OtherCsgoCareerFeature.State> { prev, new ->
        areCollectionsEquals(prev.fields[JustCareerFieldKind.CSGO_FACEIT_ELO], new.fields[JustCareerFieldKind.CSGO_FACEIT_ELO])
    }

    private val leagueFieldSelect = Function<OtherCsgoCareerFeature.State, List<JustCareerField.InputField>> { state ->
        state.fields[JustCareerFieldKind.CSGO_FACEIT_ELO] as List<JustCareerField.InputField>
    }

    private val leagueFieldBind = { field: FieldView ->
        Consumer<List<JustCareerField.InputField>> { fieldsData ->
            field.renderFields(fieldsData)
        }
    }

    /**
     * Only a change in competitions passes. Selection or error changes in the CSGO_TOURNAMENT_TYPE
     * entry alone do not re-render.
     */
    private val tournamentExperienceFieldCompare = BiPredicate<OtherCsgoCareerFeature.State, OtherCsgoCareerFeature.State> { prev, new ->
        areCollectionsEquals(prev.competitions, new.competitions)
    }

    private val tournamentExperienceFieldMap = { field: FieldView ->
        Function<OtherCsgoCareerFeature.State, List<JustCareerField.MultiSelectField>> { state ->
            state.fields[JustCareerFieldKind.CSGO_TOURNAMENT_TYPE]?.let {
                // Options come from state.competitions, while error, errorVisibility and selection
                // come from the first CSGO_TOURNAMENT_TYPE entry.
                listOf(
                    JustCareerField.MultiSelectField(
                        label = field.context.getString(R.string.career_csgo_exp_in_tournaments),
                        items = state.competitions,
                        key = JustCareerFieldKind.CSGO_TOURNAMENT_TYPE,
                        error = it.first().error,
                        errorVisibility = it.first().errorVisibility,
                        selected = (it.first() as JustCareerField.MultiSelectField).selected
                    )
                )
            } ?: emptyList()
        }
    }

    private val tournamentExperienceFieldBind = { field: FieldView ->
        Consumer<List<JustCareerField.MultiSelectField>> { fieldsData ->
            field.renderMultiSelectFields(fieldsData)
        }
    }

    /**
     * Only a change in achievements passes, not a change in the selected items.
     */
    private val achievementsFieldCompare = BiPredicate<OtherCsgoCareerFeature.State, OtherCsgoCareerFeature.State> { prev, new ->
        areCollectionsEquals(prev.achievements, new.achievements)
    }

    private val achievementsFieldMap = { field: FieldView ->
        Function<OtherCsgoCareerFeature.State, List<JustCareerField.MultiSelectField>> { state ->
            state.fields[JustCareerFieldKind.CSGO_ACHIEVEMENTS]?.let {
                // Options come from state.achievements, while error, errorVisibility and selection
                // come from the first CSGO_ACHIEVEMENTS entry.
                listOf(
                    JustCareerField.MultiSelectField(
                        label = field.context.getString(R.string.career_csgo_achievements),
                        items = state.achievements,
                        key = JustCareerFieldKind.CSGO_ACHIEVEMENTS,
                        error = it.first().error,
                        errorVisibility = it.first().errorVisibility,
                        selected = (it.first() as JustCareerField.MultiSelectField).selected
                    )
                )
            } ?: emptyList()
        }
    }

    private val achievementsFieldBind = { field: FieldView ->
        Consumer<List<JustCareerField.MultiSelectField>> { fieldsData ->
            field.renderMultiSelectFields(fieldsData)
        }
    }

    /**
     * Each show flag drives view.visibility(), which shows the view on true and sets GONE on
     * false.
     */
    private val awayTournamentExperienceFieldSelect = Function<OtherCsgoCareerFeature.State, Boolean> { state ->
        state.showForeignTournamentExperienceField
    }

    private val captainExperienceFieldSelect = Function<OtherCsgoCareerFeature.State, Boolean> { state ->
        state.showCaptainExperienceField
    }

    private val coachExperienceFieldSelect = Function<OtherCsgoCareerFeature.State, Boolean> { state ->
        state.showCoachExperienceField
    }

    private val bootcampExperienceFieldSelect = Function<OtherCsgoCareerFeature.State, Boolean> { state ->
        state.showBootcampExperienceField
    }

    private val relocationFieldSelect = Function<OtherCsgoCareerFeature.State, Boolean> { state ->
        state.showRelocationField
    }

    private val trainingInBootcampFieldSelect = Function<OtherCsgoCareerFeature.State, Boolean> { state ->
        state.showBootcampTrainingField
    }

    private val awayTournamentsFieldSelect = Function<OtherCsgoCareerFeature.State, Boolean> { state ->
        state.showAwayTournamentsField
    }

    private val readyToViewSelect = Function<OtherCsgoCareerFeature.State, Boolean> { state ->
        state.showReadyToTitle
    }

    private val textNoCareerYetSelect = Function<OtherCsgoCareerFeature.State, Boolean> { state ->
        state.showNoCareerText
    }

    /**
     * The state must contain a JOB_STATUS entry, or the cast throws.
     */
    private val jobStatusSelect = Function<OtherCsgoCareerFeature.State, List<JustCareerField>> { state ->
        state.fields[JustCareerFieldKind.JOB_STATUS] as List<JustCareerField>
    }

    private val jobStatusMap = { view: FieldView ->
        Function<List<JustCareerField>, List<JustCareerField.DropDownField>> { fields ->
            fields.map {
                if (it is JustCareerField.DropDownField) {
                    // Rebuilds each drop-down so the shown label always comes from resources,
                    // whatever label the state carries. Key, items, error and selection are kept.
                    JustCareerField.DropDownField(
                        key = it.key,
                        label = view.context.getString(R.string.profile_job_status),
                        items = it.items,
                        error = it.error,
                        selected = it.selected
                    )
                } else {
                    it as JustCareerField.DropDownField
                }
            }
        }
    }

    private val jobStatusBind = { view: FieldView ->
        Consumer<List<JustCareerField.DropDownField>> { fieldsData ->
            view.renderDropDownFields(fieldsData)
        }
    }

    /**
     * Takes the view so the formatter is looked up when each state is mapped. If careerStartedAt
     * is set, its formatted text replaces every entry's value; if it is null, the stored value is
     * kept.
     */
    private val careerStartedAtViewSelect = { careerView: OtherCsgoCareerView ->
        Function<OtherCsgoCareerFeature.State, List<JustCareerField.InputField>> { state ->
            (state.fields[JustCareerFieldKind.CAREER_START_AT_MONTH] as List<JustCareerField.InputField>).map { field ->
                field.copy(value = state.careerStartedAt?.let { careerView.dateFormat.format(it) } ?: field.value)
            }
        }
    }

    private val careerStartedAtViewBind = { view: FieldView ->
        Consumer<List<JustCareerField.InputField>> { fieldsData ->
            view.renderFields(fieldsData)
        }
    }

    private val wageFromSelect = Function<OtherCsgoCareerFeature.State, List<JustCareerField>> { state ->
        state.fields[JustCareerFieldKind.WAGE_FROM] as List<JustCareerField>
    }

    private val wageFromVisibility = Function<OtherCsgoCareerFeature.State, Boolean> { state ->
        state.showWageRange
    }

    /**
     * Every entry must be an InputRangeField, or the cast throws on render.
     */
    private val wageFromBind = { view: FieldView ->
        Consumer<List<JustCareerField>> { fieldsData ->
            view.renderRangeFields(
                fieldsData.map { it as JustCareerField.InputRangeField },
                hintMin = view.context.getString(R.string.profile_wage_hint_min),
                hintMax = view.context.getString(R.string.profile_wage_hint_max),
                hintError = view.context.getString(R.string.profile_wage_hint__error)
            )
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToRoot is false, so the container only supplies layout params and attaching is
        // left to the caller.
        binding = FragmentOtherCsgoCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment below subscribes that view to states. Run this once per disposeBag lifetime,
     * or every view receives duplicate renders.
     */
    override fun bindViews(binding: FragmentOtherCsgoCareerBinding) {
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

        readyToView = binding.viewOthercsgocareerReadyToTitle
        textNoCareerYet = binding.textviewOthercsgocareerError

        // Assigned after careerStartedAtView has already subscribed. The formatter is only read
        // when a state is mapped, so it must be set before the first state reaches
        // careerStartedAtViewSelect.
        dateFormat = SimpleDateFormat(binding.root.context.getString(R.string.short_date_pattern), Locale.getDefault())
    }

    // Holds a view that must be set before it is read, and wires it to the state stream once it is set.
    private inline fun <T : Any> bindOnSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            private var value: T? = null

            // Reading a view before bindViews assigns it throws IllegalStateException naming the
            // property, rather than returning null.
            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                // The subscription is made after the value is stored, so the view is readable
                // inside onSet. Every assignment subscribes again, and earlier subscriptions stay
                // in disposeBag.
                onSet(value)
            }
        }

    /**
     * Nickname, rank, league, tournament and achievement fields filter on the whole state before
     * mapping. The views further down map first and filter on the mapped value.
     */
    private var nicknameField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(nicknameFieldCompare)
            .map(nicknameFieldSelect)
            .subscribe(nicknameFieldBind(view))
            .addTo(disposeBag)
    }
    private var teamRoleField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(teamRoleFieldCompare)
            .map(teamRoleFieldMap(view))
            .subscribe(teamRoleFieldBind(view))
            .addTo(disposeBag)
    }
    private var highestRankField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(highestRankFieldCompare)
            .map(highestRankFieldSelect)
            .subscribe(highestRankFieldBind(view))
            .addTo(disposeBag)
    }
    private var leagueField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(leagueFieldCompare)
            .map(leagueFieldSelect)
            .subscribe(leagueFieldBind(view))
            .addTo(disposeBag)
    }
    private var tournamentExperienceField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(tournamentExperienceFieldCompare)
            .map(tournamentExperienceFieldMap(view))
            .subscribe(tournamentExperienceFieldBind(view))
            .addTo(disposeBag)
    }
    private var achievementsField: FieldView by bindOnSet { view ->
        states.distinctUntilChanged(achievementsFieldCompare)
            .map(achievementsFieldMap(view))
            .subscribe(achievementsFieldBind(view))
            .addTo(disposeBag)
    }
    /**
     * The flag is mapped before distinctUntilChanged, so visibility is only set when it flips. For
     * example, flags true, true, false set visibility twice.
     */
    private var awayTournamentExperienceField: TextView by bindOnSet { view ->
        states.map(awayTournamentExperienceFieldSelect)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var captainExperienceField: TextView by bindOnSet { view ->
        states.map(captainExperienceFieldSelect)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var coachExperienceField: TextView by bindOnSet { view ->
        states.map(coachExperienceFieldSelect)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var bootcampExperienceField: TextView by bindOnSet { view ->
        states.map(bootcampExperienceFieldSelect)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var relocationField: TextView by bindOnSet { view ->
        states.map(relocationFieldSelect)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var trainingInBootcampField: TextView by bindOnSet { view ->
        states.map(trainingInBootcampFieldSelect)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var awayTournamentsField: TextView by bindOnSet { view ->
        states.map(awayTournamentsFieldSelect)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var readyToView: View by bindOnSet { view ->
        states.map(readyToViewSelect)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    private var textNoCareerYet: View by bindOnSet { view ->
        states.map(textNoCareerYetSelect)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }
    /**
     * distinctUntilChanged compares the JOB_STATUS list by equals before relabelling, so an equal
     * list is not rebuilt or re-rendered.
     */
    private var jobStatus: FieldView by bindOnSet { view ->
        states.map(jobStatusSelect)
            .distinctUntilChanged()
            .map(jobStatusMap(view))
            .subscribe(jobStatusBind(view))
            .addTo(disposeBag)
    }
    /**
     * Compares the already formatted values. Two dates that format to the same text count as
     * unchanged.
     */
    private var careerStartedAtView: FieldView by bindOnSet { view ->
        states.map(careerStartedAtViewSelect(this@OtherCsgoCareerView))
            .distinctUntilChanged()
            .subscribe(careerStartedAtViewBind(view))
            .addTo(disposeBag)
    }
    /**
     * Content and visibility are separate subscriptions, so a hidden range field still receives
     * new values.
     */
    private var wageFrom: FieldView by bindOnSet { view ->
        states.map(wageFromSelect)
            .distinctUntilChanged()
            .subscribe(wageFromBind(view))
            .addTo(disposeBag)
        // Visibility follows showWageRange alone, independent of the WAGE_FROM entries.
        states.map(wageFromVisibility)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    /**
     * Read by careerStartedAtViewSelect on each mapped state, not at bind time.
     */
    private lateinit var dateFormat: SimpleDateFormat
}
