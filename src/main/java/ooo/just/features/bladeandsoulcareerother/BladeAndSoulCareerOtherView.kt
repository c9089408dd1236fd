/*
 * Renders a stream of ViewModel states into the fields of an inflated career layout. createView
 * inflates the binding, and bindViews assigns each child view to a delegated property. Each
 * property's setter subscribes to states, maps one part of the state to text or visibility, and
 * pushes it to the view. distinctUntilChanged skips repeated values, and disposeBag keeps each
 * subscription. The properties can't be read before bindViews assigns them, and dateFormat has to
 * exist before careerStartedAtView is assigned.
 */
package ooo.just.features.bladeandsoulcareerother

import android.content.getBladeAndSoulFactionString
import android.content.getBladeAndSoulSpecializationString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jakewharton.rxbinding3.view.visibility

import io.reactivex.rxkotlin.addTo

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.Pair
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.features.justcareers.bladeandsoulcareerother.databinding.FragmentBladeandsoulCareerOtherBinding

class BladeAndSoulCareerOtherView : MviCoreViewBinding<Unit, BladeAndSoulCareerOtherView.ViewModel,
        FragmentBladeandsoulCareerOtherBinding>() {

    /**
     * careerStartedAt is expected as yyyy-MM-dd or empty. In specializations, only pairs whose
     * Boolean is true are displayed. isCareerCreated false shows the no-career text.
     */
    class ViewModel(
        val careerStartedAt: String,
        val nickname: String?,
        val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>,
        val faction: BladeAndSoulFaction?,
        val server: String?,
        val isCareerCreated: Boolean,
        val error: Throwable?
    )

    private companion object {
        /**
         * Parses careerStartedAt in a fixed yyyy-MM-dd layout, and Locale.US keeps parsing
         * independent of the device locale. It lives in the companion, so all instances share it.
         */
        val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    /**
     * Stays null until bindViews runs. While it is null, a parsed date formats to null and the
     * field falls back to "".
     */
    private var dateFormat: SimpleDateFormat? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentBladeandsoulCareerOtherBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentBladeandsoulCareerOtherBinding) {
        // This is read on each emission, so it is set before careerStartedAtView subscribes and the
        // current state is formatted with it.
        dateFormat = SimpleDateFormat(binding.root.resources.getString(R.string.short_date_pattern), Locale.getDefault())
        // Each assignment below runs its setter at once, so the views subscribe in the order they
        // are assigned.
        careerStartedAtView = binding.fieldviewBladeandsoulcareerotherCareerStartedAt
        nicknameField = binding.fieldviewBladeandsoulcareerotherNickname
        specializationsField = binding.filedviewBladeandsoulcareerotherSpecializations
        factionField = binding.filedviewBladeandsoulcareerotherFaction
        serverField = binding.filedviewBladeandsoulcareerotherServer
        // The error text view serves as the no-career message.
        textNoCareerYet = binding.textviewBladeandsoulcareerotherError
    }

    // Each view subscribes to the state stream as soon as it is assigned.
    private var careerStartedAtView: FieldView by object : ReadWriteProperty<Any?, FieldView> {
        // Holds the assigned view. getValue throws IllegalStateException if the property is read
        // before bindViews assigns it.
        private var value: FieldView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
            this.value = value
            // For example, "2019-03-05" is parsed to a Date and reformatted with
            // short_date_pattern in the default locale. An empty string skips parsing and shows
            // "". A non-empty string that doesn't match the ISO layout makes parse throw
            // ParseException, which map delivers as an error on this stream.
            states.map { state ->
                state.careerStartedAt
                        .takeIf { it.isNotEmpty() }
                        ?.let { isoDateFormat.parse(it) }
                        ?.let { dateFormat?.format(it) }
                        ?: ""
            }.distinctUntilChanged().subscribe(value::setText).addTo(disposeBag)
        }
    }

    private var nicknameField: FieldView by object : ReadWriteProperty<Any?, FieldView> {
        private var value: FieldView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
            this.value = value
            // A null nickname shows as empty text. distinctUntilChanged avoids setting identical
            // text on every state.
            states.map { it.nickname ?: "" }.distinctUntilChanged().subscribe(value::setText).addTo(disposeBag)
        }
    }

    private var specializationsField: FieldView by object : ReadWriteProperty<Any?, FieldView> {
        private var value: FieldView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
            this.value = value
            // The parameter is copied to a local so the lambdas below use the view rather than the
            // delegate's value field.
            val fieldView = value
            states.map {
                // Keeps list order and drops unchecked entries. For example, [(A, true), (B,
                // false), (C, true)] becomes "A's name, C's name", with names resolved through the
                // view's context. If nothing is flagged, the text is "".
                it.specializations
                        .filter { (_, has) -> has }
                        .joinToString(separator = ", ") { (specialization) ->
                            fieldView.context.getBladeAndSoulSpecializationString(specialization)
                        }
            }.distinctUntilChanged().subscribe(fieldView::setText).addTo(disposeBag)
        }
    }

    private var factionField: FieldView by object : ReadWriteProperty<Any?, FieldView> {
        private var value: FieldView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
            this.value = value
            val fieldView = value
            // A null faction shows as empty text. Otherwise the faction name is resolved through
            // the view's context.
            states.map { viewModel ->
                viewModel.faction?.let { fieldView.context.getBladeAndSoulFactionString(it) } ?: ""
            }.distinctUntilChanged().subscribe(fieldView::setText).addTo(disposeBag)
        }
    }

    private var serverField: FieldView by object : ReadWriteProperty<Any?, FieldView> {
        private var value: FieldView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
            this.value = value
            val fieldView = value
            states.map {
                // rxbinding's visibility() maps true to VISIBLE and false to GONE, so the field
                // shows only with a server.
                !it.server.isNullOrEmpty()
            }.distinctUntilChanged().subscribe(fieldView.visibility()).addTo(disposeBag)

            // The text is bound by a second, independent subscription, so a null server sets ""
            // while the visibility stream above hides the field.
            states.map { it.server ?: "" }.distinctUntilChanged().subscribe(fieldView::setText).addTo(disposeBag)
        }
    }

    private var textNoCareerYet: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            // The view is visible only while isCareerCreated is false and is gone once a career
            // exists.
            states.map { !it.isCareerCreated }.distinctUntilChanged().subscribe(value.visibility()).addTo(disposeBag)
        }
    }
}
