/*
 * Shows another user's volleyball career as read-only fields. Each field property uses the didSet
 * delegate, so assigning a view in bindViews immediately subscribes it to the feature's state
 * stream. From then on, each state change updates that view's text, and for some fields its
 * visibility. Every subscription is added to disposeBag. bindViews must set dateFormat before the
 * fields are assigned, because the career start field formats dates with it.
 */
package ooo.just.features.volleyballcareerother

import android.content.getJobStatusString
import android.content.getTeamRoleString
import android.data.isoDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.justcareers.volleyballcareerother.databinding.FragmentOtherVolleyballCareerBinding
import java.text.SimpleDateFormat
import java.util.Locale

class OtherVolleyballCareerView : MviCoreViewBinding<
        OtherVolleyballCareerFeature.Wish,
        OtherVolleyballCareerFeature.State,
        FragmentOtherVolleyballCareerBinding>() {

    /**
     * While this is null, the career start field shows an empty string, because the null from
     * format falls through to ?: "".
     */
    var dateFormat: SimpleDateFormat? = null

    private var careerStartedAtField by didSet<FieldView> {
        states.map {
                // An empty string becomes null, so it skips parsing and shows "". Any other value
                // is parsed with isoDateFormat and reformatted with the short date pattern.
                val dateStr = it.careerStartedAt.ifEmpty { null }
                dateStr?.let { str ->
                    isoDateFormat.parse(str)?.let { date -> dateFormat?.format(date) }
                } ?: ""
        }.distinctUntilChanged().subscribe(this::setText).addTo(disposeBag)
    }

    private var jobStatusField by didSet<FieldView> {
        // distinctUntilChanged runs before the string lookup, so the context lookup happens only
        // when jobStatus actually changes.
        states.map { it.jobStatus }.distinctUntilChanged()
            .map { jobStatus -> context.getJobStatusString(jobStatus) }
            .subscribe(this::setText).addTo(disposeBag)
    }

    private var wageFromField by didSet<FieldView> {
        states.map { it.wageFrom }.distinctUntilChanged().subscribe(this::setText).addTo(disposeBag)
        // When isWageVisible is false, rxbinding's visibility() hides the field.
        states.map { it.isWageVisible }.distinctUntilChanged().subscribe(visibility()).addTo(disposeBag)
    }

    private var heightField by didSet<FieldView> {
        states.map { it.height }.distinctUntilChanged().subscribe(this::setText).addTo(disposeBag)
    }

    private var weightField by didSet<FieldView> {
        states.map { it.weight }.distinctUntilChanged().subscribe(this::setText).addTo(disposeBag)
    }

    private var leagueField by didSet<FieldView> {
        // Only level is compared, so changes elsewhere in the state do not re-emit. A null level
        // shows "".
        states.distinctUntilChanged { old, new -> old.level == new.level }
            .map { it.level?.name ?: ""}
            .subscribe(this::setText)
            .addTo(disposeBag)
    }

    private var teamRoleField by didSet<FieldView> {
        states.distinctUntilChanged { old, new -> old.teamRole == new.teamRole }
            .map { it.teamRole?.let { teamRole -> context.getTeamRoleString(teamRole) } ?: "" }
            .subscribe(this::setText)
            .addTo(disposeBag)
    }

    private var matchesPlayedField by didSet<FieldView> {
        states.map { it.matchesPlayed }.distinctUntilChanged().subscribe(this::setText).addTo(disposeBag)
        // The field is hidden only when the text equals the literal "null". An empty string stays
        // visible.
        states.map { it.matchesPlayed != "null" }.distinctUntilChanged().subscribe(visibility()).addTo(disposeBag)
    }

    private var textNoCareerYetView by didSet<View> {
        // The message is visible exactly when no career has been created.
        states.map { !it.isCareerCreated }.distinctUntilChanged().subscribe(visibility()).addTo(disposeBag)
    }

    // Delegate that must be set before it is read and runs the block on every newly assigned value.
    private inline fun <T : Any> didSet(crossinline block: T.() -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // This stays null until the first assignment. getValue throws if the property is read
            // before then.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                // The block runs on every assignment, so assigning a property twice adds a second
                // set of subscriptions without removing the first.
                value.block()
            }
        }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The view is not attached to container here. The result is stored in the inherited
        // binding.
        binding = FragmentOtherVolleyballCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentOtherVolleyballCareerBinding) {
        // Assigned before the fields subscribe, because they format the current state with it.
        dateFormat = SimpleDateFormat(binding.root.resources.getString(R.string.short_date_pattern), Locale.getDefault())

        // Each assignment below starts that field's subscriptions at once through didSet.
        careerStartedAtField = binding.fieldviewOthervolleyballcareerCareerStartedAt
        jobStatusField = binding.fieldviewOthervolleyballcareerJobStatus
        wageFromField = binding.fieldviewOthervolleyballcareerWageFrom
        heightField = binding.fieldviewOthervolleyballcareerHeight
        weightField = binding.fieldviewOthervolleyballcareerWeight
        leagueField = binding.fieldviewOthervolleyballcareerLeague
        teamRoleField = binding.fieldviewOthervolleyballcareerPositionOnField
        matchesPlayedField = binding.fieldviewOthervolleyballcareerMatchesPlayed
        textNoCareerYetView = binding.textviewOthervolleyballcareerError
    }
}
