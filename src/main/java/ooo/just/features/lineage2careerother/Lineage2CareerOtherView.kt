/*
 * Shows a read-only summary of another player's Lineage 2 career, driven by a stream of ViewModel
 * states. Each view property uses a small delegate that keeps the view it is given and, on
 * assignment, maps `states` to one text or visibility value. It drops repeats with
 * distinctUntilChanged and adds the subscription to disposeBag. createView must inflate the
 * binding before bindViews assigns the views, and dateFormat must be set before the start-date
 * view is assigned.
 */
package ooo.just.features.lineage2careerother

import android.content.getLineage2SpecializationString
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
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.features.justcareers.lineage2careerother.databinding.FragmentLineage2CareerOtherBinding

class Lineage2CareerOtherView : MviCoreViewBinding<Unit, Lineage2CareerOtherView.ViewModel, FragmentLineage2CareerOtherBinding>() {

    // Each view subscribes to the state stream as soon as it is assigned.
    private var careerStartedAtView: FieldView by object : ReadWriteProperty<Any?, FieldView> {
        // Stays null until the view is assigned, so reading the property before bindViews throws
        // IllegalStateException.
        private var value: FieldView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Each assignment adds another subscription to disposeBag, so assigning the same property
        // twice leaves two subscriptions pushing into views.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
            this.value = value
            // An empty careerStartedAt shows as empty text. Otherwise the ISO string is parsed and
            // reformatted with the short date pattern, and a null dateFormat also yields "".
            // dateFormat is read on each emission rather than captured once.
            states.map { state ->
                state.careerStartedAt.takeIf { it.isNotEmpty() }
                        ?.let { isoDateFormat.parse(it) }
                        ?.let { dateFormat?.format(it) } ?: ""
            }.distinctUntilChanged()
                    .subscribe(value::setText)
                    .addTo(disposeBag)
        }
    }

    private var nicknameField: FieldView by object : ReadWriteProperty<Any?, FieldView> {
        private var value: FieldView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
            this.value = value
            // A null nickname is shown as empty text rather than the string "null".
            states.map { state ->
                state.nickname ?: ""
            }.distinctUntilChanged()
                    .subscribe(value::setText)
                    .addTo(disposeBag)
        }
    }

    private var specializationsField: FieldView by object : ReadWriteProperty<Any?, FieldView> {
        private var value: FieldView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
            this.value = value
            // Only pairs flagged true are shown, each as its localized label, joined with ", ".
            // For example, [(A, true), (B, false), (C, true)] gives "labelA, labelC", and no
            // flagged pairs gives "".
            states.map { state ->
                state.specializations.filter { it.second }.joinToString(separator = ", ") { (specialization, _) ->
                    value.context.getLineage2SpecializationString(specialization)
                }
            }.distinctUntilChanged()
                    .subscribe(value::setText)
                    .addTo(disposeBag)
        }
    }

    private var serverField: FieldView by object : ReadWriteProperty<Any?, FieldView> {
        private var value: FieldView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): FieldView =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: FieldView) {
            this.value = value
            // The field is hidden when server is null or empty, using the RxBinding visibility
            // consumer, whose default for false is GONE.
            states.map { !it.server.isNullOrEmpty() }.distinctUntilChanged()
                    .subscribe(value.visibility())
                    .addTo(disposeBag)
            // Text is bound by a second, independent stream, so a null server clears the text
            // while the first stream hides the field.
            states.map { state ->
                state.server ?: ""
            }.distinctUntilChanged()
                    .subscribe(value::setText)
                    .addTo(disposeBag)
        }
    }

    private var textNoCareerYet: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            this.value = value
            // The placeholder is visible only while isCareerCreated is false and is hidden once a
            // career exists.
            states.map { !it.isCareerCreated }.distinctUntilChanged()
                    .subscribe(value.visibility())
                    .addTo(disposeBag)
        }
    }

    /**
     * Stays null until bindViews sets it from the short_date_pattern resource and the default
     * locale.
     */
    var dateFormat: SimpleDateFormat? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The layout is inflated without attaching it to container, and the root is returned for
        // the caller to attach.
        binding = FragmentLineage2CareerOtherBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentLineage2CareerOtherBinding) {
        // Assigned before the fields subscribe, so the start date of the current state is
        // formatted with it.
        dateFormat = SimpleDateFormat(binding.root.resources.getString(R.string.short_date_pattern) , Locale.getDefault())
        // Each assignment below starts that view's state subscriptions, so the binding's views
        // must already exist here.
        careerStartedAtView = binding.fieldviewLineage2careerotherCareerStartedAt
        nicknameField = binding.fieldviewLineage2careerotherNickname
        specializationsField = binding.filedviewLineage2careerotherSpecializations
        serverField = binding.filedviewLineage2careerotherServer
        textNoCareerYet = binding.textviewLineage2careerotherError
    }

    /**
     * Holds the state carried by each emission. In specializations, each Boolean marks whether
     * that specialization is shown.
     */
    class ViewModel(
            val careerStartedAt: String,
            val nickname: String?,
            val specializations: List<Pair<Lineage2Specialization, Boolean>>,
            val server: String?,
            val isCareerCreated: Boolean,
            val error: Throwable?
    )
}
