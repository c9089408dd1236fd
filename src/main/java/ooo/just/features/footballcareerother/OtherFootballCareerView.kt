/*
 * Renders another user's football career state into a fixed set of views. Each view is a delegated
 * property whose assignment in bindViews subscribes it to the states stream. Each subscription
 * maps one slice of the state to text or visibility and is added to disposeBag. bindViews sets
 * dateFormat before assigning the fields. Assigning a field again subscribes it again, and the
 * earlier subscriptions stay in disposeBag.
 */
package ooo.just.features.footballcareerother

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
import ooo.just.features.justcareers.footballcareerother.databinding.FragmentOtherFootballCareerBinding

/**
 * Delegate that stores a value that must be set before it is read and runs [onSet]
 * on every newly assigned value.
 */
private inline fun <T : Any> didSet(crossinline onSet: T.() -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Null means the property has not been assigned yet, so the getter throws until the
            // first set.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                    value ?: throw IllegalStateException(
                            "Property " + property.name + " should be initialized before get."
                    )

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                // onSet runs with the new value as its receiver, so inside the lambdas below,
                // this::setText, context and visibility() refer to the assigned view.
                value.onSet()
            }
        }

class OtherFootballCareerView :
        MviCoreViewBinding<OtherFootballCareerFeature.Wish, OtherFootballCareerFeature.State, FragmentOtherFootballCareerBinding>() {

    /**
     * Nullable, so the career start mapping shows an empty string while this is unset, because
     * format is then skipped.
     */
    var dateFormat: SimpleDateFormat? = null

    /**
     * An empty careerStartedAt skips parsing and shows an empty string. Otherwise the ISO value is
     * parsed and reformatted with dateFormat. Duplicates are removed after formatting, so two
     * states that format to the same date set the text once.
     */
    private var careerStartedAtField: FieldView by didSet<FieldView> {
        // dateFormat is read on each emission; bindViews sets it before this field subscribes.
        states.map { state ->
            state.careerStartedAt.takeIf(String::isNotEmpty)
                    ?.let { isoDateFormat.parse(it) }
                    ?.let { dateFormat?.format(it) }
                    ?: ""
        }
                .distinctUntilChanged()
                .subscribe(this::setText)
                .addTo(disposeBag)
    }

    private var jobStatusField: FieldView by didSet<FieldView> {
        // Duplicates are removed before the string lookup, so getJobStatusString runs only when
        // jobStatus changes.
        states.map { it.jobStatus }
                .distinctUntilChanged()
                .map { context.getJobStatusString(it) }
                .subscribe(this::setText)
                .addTo(disposeBag)
    }

    private var wageFromField: FieldView by didSet<FieldView> {
        states.map { it.wageFrom }
                .distinctUntilChanged()
                .subscribe(this::setText)
                .addTo(disposeBag)

        // Visibility follows isWageVisible separately from the text. By default, RxBinding's
        // visibility() maps false to GONE.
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
        // The comparer looks only at level, so changes elsewhere in the state never reset this
        // text. A null level shows an empty string.
        states.distinctUntilChanged { currentState, newState ->
            currentState.level == newState.level
        }
                .map { it.level?.name ?: "" }
                .subscribe(this::setText)
                .addTo(disposeBag)
    }

    private var teamRoleField: FieldView by didSet<FieldView> {
        // Like leagueField, only a change in teamRole passes. A null teamRole shows an empty
        // string instead of a looked-up label.
        states.distinctUntilChanged { currentState, newState ->
            currentState.teamRole == newState.teamRole
        }
                .map { state -> state.teamRole?.let { context.getTeamRoleString(it) } ?: "" }
                .subscribe(this::setText)
                .addTo(disposeBag)
    }

    private var matchesPlayedField: FieldView by didSet<FieldView> {
        states.map { it.matchesPlayed }
                .distinctUntilChanged()
                .subscribe(this::setText)
                .addTo(disposeBag)

        // Hides the field only when the text is exactly "null". An empty string keeps it visible.
        states.map { it.matchesPlayed != "null" }
                .distinctUntilChanged()
                .subscribe(visibility())
                .addTo(disposeBag)
    }

    private var textNoCareerYetView: View by didSet<View> {
        // The message is visible exactly while isCareerCreated is false.
        states.map { !it.isCareerCreated }
                .distinctUntilChanged()
                .subscribe(visibility())
                .addTo(disposeBag)
    }

    /**
     * Passing false for attachToParent leaves attaching the root to the caller. The stored binding
     * is the one bindViews receives.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?) : View? {
        binding = FragmentOtherFootballCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentOtherFootballCareerBinding) {
        // Uses the locale that is current when the views are bound. Set before the fields
        // subscribe, because they format the current state with it.
        dateFormat = SimpleDateFormat(
                binding.root.resources.getString(R.string.short_date_pattern), Locale.getDefault()
        )

        // Each assignment runs its didSet block, so the field subscribes at once. Only this field
        // reads dateFormat, which was set above.
        careerStartedAtField = binding.fieldviewOtherfootballcareerCareerStartedAt
        jobStatusField = binding.fieldviewOtherfootballcareerJobStatus
        wageFromField = binding.fieldviewOtherfootballcareerWageFrom
        heightField = binding.fieldviewOtherfootballcareerHeight
        weightField = binding.fieldviewOtherfootballcareerWeight
        leagueField = binding.fieldviewOtherfootballcareerLeague
        teamRoleField = binding.fieldviewOtherfootballcareerPositionOnField
        matchesPlayedField = binding.fieldviewOtherfootballcareerMatchesPlayed
        textNoCareerYetView = binding.textviewOtherfootballcareerError
    }
}
