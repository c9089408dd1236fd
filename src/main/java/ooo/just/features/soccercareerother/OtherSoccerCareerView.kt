/*
 * Shows another player's soccer career by pushing each new feature state into the fragment's
 * fields. Each field is a delegated property, and assigning a view to it subscribes that view to
 * the states stream. createView inflates the layout. bindViews sets the date format first and then
 * assigns every view, which starts the subscriptions. Every subscription is added to disposeBag.
 * Each stream filters out repeated values, so a view is only updated when its own value changes.
 */
package ooo.just.features.soccercareerother

import android.content.getJobStatusString
import android.content.getStrongLegString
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
import ooo.just.features.justcareers.soccercareerother.databinding.FragmentOtherSoccerCareerBinding
import ooo.just.features.soccercareerother.OtherSoccerCareerFeature.State

class OtherSoccerCareerView :
    MviCoreViewBinding<
            OtherSoccerCareerFeature.Wish,
            OtherSoccerCareerFeature.State,
            FragmentOtherSoccerCareerBinding
            >() {

    // An empty careerStartedAt skips parsing and shows empty text. dateFormat is read on every
    // state, so bindViews sets it before this field subscribes.
    private var careerStartedAtField: FieldView by NotNullDelegate<FieldView> { view ->
        states.map { state ->
            state.careerStartedAt
                .takeIf(String::isNotEmpty)
                ?.let(isoDateFormat::parse)
                ?.let { date -> dateFormat?.format(date) }
                .orEmpty()
        }.distinctUntilChanged()
            .subscribe(view::setText)
            .addTo(disposeBag)
    }

    // The value is checked for repeats before it is turned into a string, so the text lookup in
    // the view's context runs only when jobStatus changes.
    private var jobStatusField: FieldView by NotNullDelegate<FieldView> { view ->
        states.map(State::jobStatus)
            .distinctUntilChanged()
            .map { view.context.getJobStatusString(it) }
            .subscribe(view::setText)
            .addTo(disposeBag)
    }

    // Text and visibility are two separate subscriptions to the same states. The wage text is
    // still set while the field is hidden.
    private var wageFromField: FieldView by NotNullDelegate<FieldView> { view ->
        states.map(State::wageFrom)
            .distinctUntilChanged()
            .subscribe(view::setText)
            .addTo(disposeBag)
        // Each Boolean goes to RxBinding's visibility consumer: true shows the field and false
        // hides it.
        states.map(State::isWageVisible)
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var heightField: FieldView by NotNullDelegate<FieldView> { view ->
        states.map(State::height)
            .distinctUntilChanged()
            .subscribe(view::setText)
            .addTo(disposeBag)
    }

    private var weightField: FieldView by NotNullDelegate<FieldView> { view ->
        states.map(State::weight)
            .distinctUntilChanged()
            .subscribe(view::setText)
            .addTo(disposeBag)
    }

    // The comparator looks only at level, so a state passes only when level differs from the
    // previous one. A null level gives empty text.
    private var leagueField: FieldView by NotNullDelegate<FieldView> { view ->
        states.distinctUntilChanged { oldState, newState ->
            oldState.level == newState.level
        }
            .map { it.level?.name.orEmpty() }
            .subscribe(view::setText)
            .addTo(disposeBag)
    }

    private var teamRoleField: FieldView by NotNullDelegate<FieldView> { view ->
        states.distinctUntilChanged { oldState, newState ->
            oldState.teamRole == newState.teamRole
        }
            .map {
                // A null teamRole gives empty text and skips the string lookup. For example, a
                // state whose teamRole is null shows "".
                it.teamRole?.let { teamRole -> view.context.getTeamRoleString(teamRole) }.orEmpty()
            }
            .subscribe(view::setText)
            .addTo(disposeBag)
    }

    private var matchesPlayedField: FieldView by NotNullDelegate<FieldView> { view ->
        states.map(State::matchesPlayed)
            .distinctUntilChanged()
            .subscribe(view::setText)
            .addTo(disposeBag)
        // The value arrives as the text "null" when it is not set
        states.map { it.matchesPlayed != "null" }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var passesField: FieldView by NotNullDelegate<FieldView> { view ->
        states.map(State::passes)
            .distinctUntilChanged()
            .subscribe(view::setText)
            .addTo(disposeBag)
        // This uses the same "null"-text check as matches played. Any other text, including an
        // empty one, keeps the field visible.
        states.map { it.passes != "null" }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var goalsField: FieldView by NotNullDelegate<FieldView> { view ->
        states.map(State::goals)
            .distinctUntilChanged()
            .subscribe(view::setText)
            .addTo(disposeBag)
        // Goals follow the same rule: the text "null" hides the field, and any other value shows
        // it.
        states.map { it.goals != "null" }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    private var strongLegField: FieldView by NotNullDelegate<FieldView> { view ->
        states.distinctUntilChanged { oldState, newState ->
            oldState.strongLeg == newState.strongLeg
        }
            .map {
                // The strongLeg lookup runs only for a non-null value that differs from the
                // previous one. Null gives empty text.
                it.strongLeg
                    ?.let { strongLeg -> view.context.getStrongLegString(strongLeg) }
                    .orEmpty()
            }
            .subscribe(view::setText)
            .addTo(disposeBag)
    }

    // The check is inverted, so this view is shown only while isCareerCreated is false.
    private var textNoCareerYetView: View by NotNullDelegate<View> { view ->
        states.map { !it.isCareerCreated }
            .distinctUntilChanged()
            .subscribe(view.visibility())
            .addTo(disposeBag)
    }

    // This is null until bindViews runs. While it is null, the careerStartedAt field shows empty
    // text because the format call is skipped.
    private var dateFormat: SimpleDateFormat? = null

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View? {
        // The layout is inflated without being attached to the container. Its root is returned so
        // the caller can attach it.
        binding = FragmentOtherSoccerCareerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentOtherSoccerCareerBinding) {
        with(binding) {
            // The display pattern comes from resources and uses the device's default locale. The
            // ISO format is used only for parsing. It is set before the fields subscribe.
            dateFormat = SimpleDateFormat(
                root.resources.getString(R.string.short_date_pattern),
                Locale.getDefault(),
            )
            // Each assignment runs the delegate's onSet, which subscribes the view at once. That
            // is why this must come after dateFormat is set.
            careerStartedAtField = fieldviewOthersoccercareerCareerStartedAt
            jobStatusField = fieldviewOthersoccercareerJobStatus
            wageFromField = fieldviewOthersoccercareerWageFrom
            heightField = fieldviewOthersoccercareerHeight
            weightField = fieldviewOthersoccercareerWeight
            leagueField = fieldviewOthersoccercareerLeague
            teamRoleField = fieldviewOthersoccercareerPositionOnField
            strongLegField = fieldviewOthersoccercareerStrongLeg
            matchesPlayedField = fieldviewOthersoccercareerMatchesPlayed
            passesField = fieldviewOthersoccercareerPasses
            goalsField = fieldviewOthersoccercareerGoals
            // The error text view acts as the "no career yet" view, and its visibility depends on
            // isCareerCreated.
            textNoCareerYetView = textviewOthersoccercareerError
        }
    }
}

/**
 * Property that must be set before it is read and runs [onSet] with each value assigned to it.
 */
private class NotNullDelegate<T : Any>(
    private val onSet: (T) -> Unit,
) : ReadWriteProperty<Any?, T> {

    /**
     * This stays null until the first assignment, so reading the property before bindViews throws
     * IllegalStateException with the property's name.
     */
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The value is stored before onSet runs, so reading the property inside onSet returns the
        // new view.
        this.value = value
        // Each assignment runs onSet again, which adds another set of subscriptions for the
        // assigned view.
        onSet(value)
    }
}
