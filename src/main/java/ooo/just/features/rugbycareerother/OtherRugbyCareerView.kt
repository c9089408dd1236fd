/*
 * Renders a read-only rugby career screen by binding each field view of an inflated layout to the
 * feature's state stream. Each field is a delegated property whose setter opens Rx subscriptions
 * when bindViews assigns it. Those subscriptions map State to text or visibility, drop repeated
 * values and add themselves to disposeBag. createView must inflate the binding first. bindViews
 * then builds the date format before assigning the fields, because the career-start mapping reads
 * that format as states arrive.
 */
package ooo.just.features.rugbycareerother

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
import ooo.just.features.justcareers.rugbycareerother.databinding.FragmentOtherRugbyCareerBinding
import ooo.just.features.rugbycareerother.OtherRugbyCareerFeature.State
import ooo.just.features.rugbycareerother.OtherRugbyCareerFeature.Wish

/**
 * Delegate that holds a non-null value and runs [onSet] with it every time it is assigned.
 */
private inline fun <T : Any> binder(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Null until the first assignment; because T is non-null, null here only means the
        // property has not been set yet.
        private var value: T? = null

        // Reading before any assignment throws, for example if a field is read before bindViews
        // has run.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property " + property.name + " should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            // The value is stored before the callback, so a read inside onSet already sees it.
            // Each further assignment runs onSet again and adds another set of subscriptions.
            onSet(value)
        }
    }

class OtherRugbyCareerView :
    MviCoreViewBinding<Wish, State, FragmentOtherRugbyCareerBinding>() {

    /**
     * An empty careerStartedAt shows an empty string. Otherwise it is parsed with isoDateFormat
     * and re-formatted with the short date pattern. A null parse result or an unset dateFormat
     * also shows "".
     */
    private var careerStartedAtField by binder<FieldView> { fieldView ->
        states
            .map { state ->
                val startedAt = state.careerStartedAt.takeIf { it.isNotEmpty() } ?: return@map ""
                val date = isoDateFormat.parse(startedAt) ?: return@map ""
                return@map dateFormat?.format(date) ?: ""
            }
            .distinctUntilChanged()
            .subscribe(fieldView::setText)
            .addTo(disposeBag)
    }
    /**
     * Repeats are dropped on the raw status before the string lookup, so the context is only
     * queried when the status changes.
     */
    private var jobStatusField by binder<FieldView> { fieldView ->
        states
            .map(State::jobStatus)
            .distinctUntilChanged()
            .map { jobStatus ->
                fieldView.context
                    .getJobStatusString(jobStatus)
            }
            .subscribe(fieldView::setText)
            .addTo(disposeBag)
    }
    private var wageFromField by binder<FieldView> { fieldView ->
        states
            .map(State::wageFrom)
            .distinctUntilChanged()
            .subscribe(fieldView::setText)
            .addTo(disposeBag)
        // A second subscription on the same field drives its visibility from isWageVisible,
        // independently of the wage text.
        states
            .map(State::isWageVisible)
            .distinctUntilChanged()
            .subscribe(fieldView.visibility())
            .addTo(disposeBag)
    }
    private var heightField by binder<FieldView> { fieldView ->
        states
            .map(State::height)
            .distinctUntilChanged()
            .subscribe(fieldView::setText)
            .addTo(disposeBag)
    }
    private var weightField by binder<FieldView> { fieldView ->
        states
            .map(State::weight)
            .distinctUntilChanged()
            .subscribe(fieldView::setText)
            .addTo(disposeBag)
    }
    /**
     * Distinctness is judged on level alone, so changes elsewhere in State do not set the text
     * again; a null level shows as an empty string.
     */
    private var leagueField by binder<FieldView> { fieldView ->
        states
            .distinctUntilChanged { state1, state2 -> state1.level == state2.level }
            .map { state ->
                state.level?.name ?: ""
            }
            .subscribe(fieldView::setText)
            .addTo(disposeBag)
    }
    /**
     * Only changes to teamRole pass through, and a null role becomes "" without a resource lookup.
     */
    private var teamRoleField by binder<FieldView> { fieldView ->
        states
            .distinctUntilChanged { state1, state2 -> state1.teamRole == state2.teamRole }
            .map { state ->
                state.teamRole?.let {
                    fieldView.context.getTeamRoleString(it)
                } ?: ""
            }
            .subscribe(fieldView::setText)
            .addTo(disposeBag)
    }
    private var matchesPlayedField by binder<FieldView> { fieldView ->
        states
            .map(State::matchesPlayed)
            .distinctUntilChanged()
            .subscribe(fieldView::setText)
            .addTo(disposeBag)
        // The field is hidden when matchesPlayed is the literal text "null" and shown for any
        // other value, including an empty string.
        states
            .map { state ->
                state.matchesPlayed != "null"
            }
            .distinctUntilChanged()
            .subscribe(fieldView.visibility())
            .addTo(disposeBag)
    }
    /**
     * Visibility is the inverse of isCareerCreated, so this message shows only while no career
     * exists.
     */
    private var textNoCareerYetView by binder<View> { textView ->
        states
            .map { !it.isCareerCreated }
            .distinctUntilChanged()
            .subscribe(textView.visibility())
            .addTo(disposeBag)
    }

    //region lifecycle
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToParent is false: the container only supplies layout parameters, and the returned
        // root is left for the host to attach.
        binding = FragmentOtherRugbyCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }
    //endregion

    private var dateFormat: SimpleDateFormat? = null

    override fun bindViews(binding: FragmentOtherRugbyCareerBinding) {
        // The date map reads dateFormat each time a state arrives, so it is set before the fields
        // subscribe and the current state is formatted with it.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )

        // Each assignment fires its binder callback, so the fields start their subscriptions in
        // this order.
        careerStartedAtField = binding.fieldviewOtherrugbycareerCareerStartedAt
        jobStatusField = binding.fieldviewOtherrugbycareerJobStatus
        wageFromField = binding.fieldviewOtherrugbycareerWageFrom
        heightField = binding.fieldviewOtherrugbycareerHeight
        weightField = binding.fieldviewOtherrugbycareerWeight
        leagueField = binding.fieldviewOtherrugbycareerLeague
        teamRoleField = binding.fieldviewOtherrugbycareerPositionOnField
        matchesPlayedField = binding.fieldviewOtherrugbycareerMatchesPlayed
        textNoCareerYetView = binding.textviewOtherrugbycareerError
    }
}
