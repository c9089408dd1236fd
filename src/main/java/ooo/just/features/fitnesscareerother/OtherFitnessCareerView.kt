/*
 * Renders a read-only fitness career profile by binding each field of an inflated layout to the
 * feature's state stream. createView inflates the binding, then bindViews stores a date format and
 * assigns each field to a delegated property. Assigning a field runs its block, which maps states
 * to one value, drops repeats and pushes text or visibility into that view. Each subscription goes
 * into disposeBag.
 */
package ooo.just.features.fitnesscareerother

import android.content.getJobStatusString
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
import ooo.just.features.justcareers.fitnesscareerother.databinding.FragmentOtherFitnessCareerBinding

class OtherFitnessCareerView :
    MviCoreViewBinding<OtherFitnessCareerFeature.Wish, OtherFitnessCareerFeature.State, FragmentOtherFitnessCareerBinding>() {

    /**
     * Inflates without attaching to container and keeps the binding in the base class's binding
     * property, so the returned root is the binding's root.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding =
            FragmentOtherFitnessCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentOtherFitnessCareerBinding) {
        // The date lambda reads dateFormat at each emission, so it is set before the fields
        // subscribe.
        this.dateFormat =
            SimpleDateFormat(
                binding.root.resources.getString(R.string.short_date_pattern),
                Locale.getDefault()
            )
        this.careerStartedAtField = binding.fieldviewOtherFitnessCareerCareerStartedAt
        this.jobStatusField = binding.fieldviewOtherFitnessCareerJobStatus
        this.wageFromField = binding.fieldviewOtherFitnessCareerWageFrom
        this.heightField = binding.fieldviewOtherFitnessCareerHeight
        this.weightField = binding.fieldviewOtherFitnessCareerWeight
        this.leagueField = binding.fieldviewOtherFitnessCareerLeague
        this.teamRoleField = binding.fieldviewOtherFitnessCareerPositionOnField
        this.matchesPlayedField = binding.fieldviewOtherFitnessCareerMatchesPlayed
        this.textNoCareerYetView = binding.textviewOtherFitnessCareerError
    }

    /**
     * Parses the ISO start date and reformats it with the short pattern. An empty string, or a
     * dateFormat still null, yields "", so the field is cleared rather than left stale.
     */
    private var careerStartedAtField: FieldView by didSet<FieldView> {
        states.map { state ->
            state.careerStartedAt
                .takeIf { it.isNotEmpty() }
                ?.let { isoDateFormat.parse(it) }
                ?.let { dateFormat?.format(it) }
                ?: ""
        }
            .distinctUntilChanged()
            .subscribe(this::setText)
            .addTo(disposeBag)
    }

    /**
     * Repeats are dropped before the string lookup, so the resource is resolved only when the
     * status itself changes.
     */
    private var jobStatusField: FieldView by didSet<FieldView> {
        states.map { it.jobStatus }
            .distinctUntilChanged()
            .map { context.getJobStatusString(it) }
            .subscribe(this::setText)
            .addTo(disposeBag)
    }

    /**
     * Two independent subscriptions: one for the text, one where RxBinding's visibility() shows
     * the field for true and hides it as GONE for false, following isWageVisible.
     */
    private var wageFromField: FieldView by didSet<FieldView> {
        states.map { it.wageFrom }
            .distinctUntilChanged()
            .subscribe(this::setText)
            .addTo(disposeBag)
        states.map { it.isWageVisible }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)
    }

    private var heightField: FieldView by didSet<FieldView> {
        states.map { it.height }
            .distinctUntilChanged()
            .subscribe(this::setText)
            .addTo(disposeBag)
    }

    private var weightField: FieldView by didSet<FieldView> {
        states.map { it.weight }
            .distinctUntilChanged()
            .subscribe(this::setText)
            .addTo(disposeBag)
    }

    private var leagueField: FieldView by didSet<FieldView> {
        // Equality uses only level, so the text is recomputed only when the league changes. A null
        // level shows "".
        states.distinctUntilChanged { currentState, newState -> currentState.level == newState.level }
            .map { it.level?.name ?: "" }
            .subscribe(this::setText)
            .addTo(disposeBag)
    }

    private var teamRoleField: FieldView by didSet<FieldView> {
        // Compares the whole teamRole collection. For example, entries (A, true), (B, false), (C,
        // true) render as the strings for A and C joined as "A, C", and an all-unselected
        // collection renders "".
        states.distinctUntilChanged { currentState, newState -> currentState.teamRole == newState.teamRole }
            .map {
                // only the selected roles are listed
                it.teamRole
                    .filter { (_, isSelected) -> isSelected }
                    .joinToString(", ") { (role, _) -> context.getTeamRoleString(role) }
            }
            .subscribe(this::setText)
            .addTo(disposeBag)
    }

    private var matchesPlayedField: FieldView by didSet<FieldView> {
        states.map { it.matchesPlayed }
            .distinctUntilChanged()
            .subscribe(this::setText)
            .addTo(disposeBag)
        // hidden while the value is the literal "null" string
        states.map { it.matchesPlayed != "null" }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)
    }

    private var textNoCareerYetView: View by didSet<View> {
        // The no-career message is visible exactly while isCareerCreated is false.
        states.map { !it.isCareerCreated }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)
    }

    /**
     * Nullable because it is created from resources only once the binding exists in bindViews.
     */
    private var dateFormat: SimpleDateFormat? = null

    // Holds a view that must be set before read and runs the bindings each time it is set.
    private inline fun <T : Any> didSet(crossinline onSet: T.() -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Null means the property has not been assigned yet, which getValue reports by
            // throwing IllegalStateException with the property name.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // Stores the view, then runs onSet with it as receiver. Each assignment adds a new set
            // of subscriptions without disposing earlier ones.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                value.onSet()
            }
        }
}
