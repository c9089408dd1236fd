/*
 * Renders a read-only ice hockey career screen by turning each emitted feature State into text and
 * visibility on a set of FieldViews. createView inflates the layout, then bindViews builds the
 * date formatter and assigns every field. Each field is delegated to unobservableProperty, so
 * assigning it immediately subscribes it to the states stream, and each subscription is added to
 * disposeBag. Because of that, dateFormat must be set before careerStartedAtField is assigned, and
 * the fields only react to states after bindViews has run.
 */
package ooo.just.features.icehockeycareerother

import android.content.getJobStatusString
import android.content.getStrongArmString
import android.content.getTeamRoleString
import android.data.isoDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jakewharton.rxbinding3.view.visibility

import io.reactivex.rxkotlin.addTo

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.justcareers.icehockeycareerother.databinding.FragmentOtherIcehockeyCareerBinding

class OtherIceHockeyCareerView :
    MviCoreViewBinding<OtherIceHockeyCareerFeature.Wish, OtherIceHockeyCareerFeature.State, FragmentOtherIcehockeyCareerBinding>() {

    /**
     * Null until bindViews runs; while null, the careerStartedAt mapping yields an empty string
     * instead of a date.
     */
    private var dateFormat: SimpleDateFormat? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The layout is not attached to container here; the returned root is null only if binding
        // is still null.
        binding = FragmentOtherIcehockeyCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentOtherIcehockeyCareerBinding) {
        // dateFormat is assigned before careerStartedAtField subscribes. The pattern comes from
        // resources and follows the device locale.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )

        // Each assignment runs the delegate's onSet, which subscribes that field to states at
        // once; running bindViews again adds a second set of subscriptions to disposeBag.
        careerStartedAtField = binding.fieldviewOthericehockeycareerCareerStartedAt
        this.jobStatusField = binding.fieldviewOthericehockeycareerJobStatus
        this.wageFromField = binding.fieldviewOthericehockeycareerWageFrom
        this.heightField = binding.fieldviewOthericehockeycareerHeight
        this.weightField = binding.fieldviewOthericehockeycareerWeight
        this.leagueField = binding.fieldviewOthericehockeycareerLeague
        this.teamRoleField = binding.fieldviewOthericehockeycareerPositionOnField
        this.matchesPlayedField = binding.fieldviewOthericehockeycareerMatchesPlayed
        this.passesField = binding.fieldviewOthericehockeycareerPasses
        this.goalsField = binding.fieldviewOthericehockeycareerGoals
        this.timeOnFieldField = binding.fieldviewOthericehockeycareerTimeOnField
        this.stringArmField = binding.fieldviewOthericehockeycareerArm
        this.textNoCareerYetView = binding.textviewOthericehockeycareerError
    }

    /**
     * The date is formatted with dateFormat when a state arrives; bindViews sets it before this
     * field subscribes.
     */
    private var careerStartedAtField: FieldView by unobservableProperty {
        val careerStartedAtField = it
        // An empty string maps to "" without parsing; any other value is parsed with isoDateFormat
        // and reformatted with the short pattern. distinctUntilChanged sits after formatting, so
        // setText runs only when the displayed text changes.
        states.map { it.careerStartedAt }.map { date ->
            date.takeIf { it.isNotEmpty() }
                ?.let { isoDateFormat.parse(it) }
                ?.let { dateFormat?.format(it) }
                ?: ""
        }.distinctUntilChanged()
            .subscribe { careerStartedAtField.setText(it) }
            .addTo(disposeBag)
    }

    private var jobStatusField: FieldView by unobservableProperty {
        val jobStatusField = it
        // distinctUntilChanged comes before the string lookup, so the localized text is resolved
        // only when jobStatus changes.
        states.map { it.jobStatus }
            .distinctUntilChanged()
            .map { jobStatus ->
                getJobStatusString(jobStatusField.context, jobStatus)
            }.subscribe { jobStatusField.setText(it) }
            .addTo(disposeBag)
    }

    private var wageFromField: FieldView by unobservableProperty {
        val wageFromField = it
        states.map { it.wageFrom }
            .distinctUntilChanged()
            .subscribe { wageFromField.setText(it) }
            .addTo(disposeBag)
        // rxbinding's visibility consumer maps true to VISIBLE and false to GONE.
        states.map { it.isWageVisible }
            .distinctUntilChanged()
            .subscribe(wageFromField.visibility())
            .addTo(disposeBag)
    }

    private var heightField: FieldView by unobservableProperty {
        val heightField = it
        states.map { it.height }
            .distinctUntilChanged()
            .subscribe { heightField.setText(it) }
            .addTo(disposeBag)
    }

    private var weightField: FieldView by unobservableProperty {
        val weightField = it
        states.map { it.weight }
            .distinctUntilChanged()
            .subscribe { weightField.setText(it) }
            .addTo(disposeBag)
    }

    private var leagueField: FieldView by unobservableProperty {
        val leagueField = it
        // The comparator looks only at league, so states that differ in other fields emit nothing
        // here; a null league shows "".
        states.distinctUntilChanged { currentState, newState -> currentState.league == newState.league }
            .map { it.league?.name ?: "" }
            .subscribe { leagueField.setText(it) }
            .addTo(disposeBag)
    }

    private var teamRoleField: FieldView by unobservableProperty {
        val fieldTeamRole = it
        // As with league, only a change in teamRole passes through, and the role is turned into
        // localized text with the field's context.
        states.distinctUntilChanged { currentState, newState -> currentState.teamRole == newState.teamRole }
            .map { it.teamRole?.let { getTeamRoleString(fieldTeamRole.context, it) } ?: "" }
            .subscribe { fieldTeamRole.setText(it) }
            .addTo(disposeBag)
    }

    private var matchesPlayedField: FieldView by unobservableProperty {
        val matchesPlayedField = it
        states.map { it.matchesPlayed }
            .distinctUntilChanged()
            .subscribe { matchesPlayedField.setText(it) }
            .addTo(disposeBag)
        // The field is hidden only when the text equals the literal string "null": for example,
        // "12" stays VISIBLE and "null" becomes GONE. The text itself is still set by the
        // subscription above.
        states.map { it.matchesPlayed != "null" }
            .distinctUntilChanged()
            .subscribe(matchesPlayedField.visibility())
            .addTo(disposeBag)
    }

    private var passesField: FieldView by unobservableProperty {
        val passesField = it
        states.map { it.passes }
            .distinctUntilChanged()
            .subscribe { passesField.setText(it) }
            .addTo(disposeBag)
        states.map { it.passes != "null" }
            .distinctUntilChanged()
            .subscribe(passesField.visibility())
            .addTo(disposeBag)
    }

    private var goalsField: FieldView by unobservableProperty {
        val goalsField = it
        states.map { it.goals }
            .distinctUntilChanged()
            .subscribe { goalsField.setText(it) }
            .addTo(disposeBag)
        states.map { it.goals != "null" }
            .distinctUntilChanged()
            .subscribe(goalsField.visibility())
            .addTo(disposeBag)
    }

    private var timeOnFieldField: FieldView by unobservableProperty {
        val timeOnFieldField = it
        states.map { it.minutesOnTheField }
            .distinctUntilChanged()
            .subscribe { timeOnFieldField.setText(it) }
            .addTo(disposeBag)
        // Minutes on the field use the same literal "null" rule as matches, passes and goals.
        states.map { it.minutesOnTheField != "null" }
            .distinctUntilChanged()
            .subscribe(timeOnFieldField.visibility())
            .addTo(disposeBag)
    }

    private var stringArmField: FieldView by unobservableProperty {
        val stringArmField = it
        // States with a null strongArm are dropped after the comparison. A change from a value to
        // null therefore leaves the last shown text in place.
        states.distinctUntilChanged { currentState, newState -> currentState.strongArm == newState.strongArm }
            .filter { it.strongArm != null }
            .map { it.strongArm?.let { getStrongArmString(stringArmField.context, it) } ?: "" }
            .subscribe { stringArmField.setText(it) }
            .addTo(disposeBag)
    }

    private var textNoCareerYetView: View by unobservableProperty {
        // The "no career yet" text is VISIBLE while isCareerCreated is false and GONE once it
        // becomes true.
        states.map { !it.isCareerCreated }
            .distinctUntilChanged()
            .subscribe(it.visibility())
            .addTo(disposeBag)
    }
}

// Holds the assigned value and runs onSet with it on every assignment; reading before the first assignment fails.
private fun <T : Any> unobservableProperty(onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // A null value marks the property as not yet assigned, which is why T is bounded to
        // non-null types.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            // onSet runs after the value is stored, so reading the property inside onSet succeeds.
            // It runs on every assignment, even when the same view is assigned again.
            onSet(value)
        }
    }
