/*
 * Renders a read-only summary of another user's career from the feature's state stream. bindViews
 * builds the date formatter and then assigns each view, and each assignment runs its delegate
 * block, which subscribes that view to states. Each subscription maps the state to a text or a
 * visibility flag and drops repeated values. All subscriptions are added to disposeBag.
 */
package ooo.just.features.revelationcareerother

import android.content.getRevelationSpecializationString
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
import ooo.just.features.justcareers.revelationcareerother.databinding.FragmentRevelationCareerOtherBinding

class RevelationCareerOtherView :
    MviCoreViewBinding<RevelationCareerOtherFeature.Wish, RevelationCareerOtherFeature.State, FragmentRevelationCareerOtherBinding>() {

    /**
     * Stays null until bindViews runs; if it is still null, the started-at text falls back to "".
     */
    private var dateFormat: SimpleDateFormat? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentRevelationCareerOtherBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentRevelationCareerOtherBinding) {
        // Date pattern comes from resources and uses the device's default locale. It is set before
        // the fields subscribe, so the current state is formatted with it.
        dateFormat = SimpleDateFormat(
            binding.root.resources.getString(R.string.short_date_pattern),
            Locale.getDefault()
        )

        // Each assignment fires its didSet block and opens new subscriptions, so calling bindViews
        // again subscribes the views again.
        careerStartedAtView = binding.fieldviewRevelationcareerotherCareerStartedAt
        nicknameField = binding.fieldviewRevelationcareerotherNickname
        specializationsField = binding.filedviewRevelationcareerotherSpecializations
        serverField = binding.filedviewRevelationcareerotherServer

        textNoCareerYet = binding.textviewRevelationcareerotherError
    }

    /**
     * Non-null delegate that runs [onSet] on the assigned value every time the property is set.
     */
    private inline fun <T : Any> didSet(crossinline onSet: T.() -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Null until the first set, so reading the property before bindViews throws.
            private var value: T? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                // The new value is the receiver, so this::setText and visibility() in the blocks
                // below target the assigned view.
                value.onSet()
            }
        }

    private var careerStartedAtView: FieldView by didSet {
        states
            .map { state ->
                val dateStr = state.careerStartedAt
                // An empty string gives "" without parsing; a null parse result or a null
                // formatter also gives "".
                if (dateStr.isNotEmpty()) {
                    val date = isoDateFormat.parse(dateStr)
                    date?.let {
                        dateFormat?.format(it)
                    } ?: ""
                } else {
                    ""
                }
            }
            .distinctUntilChanged()
            .subscribe(this::setText)
            .addTo(disposeBag)
    }

    private var nicknameField: FieldView by didSet {
        states
            .map { it.nickname ?: "" }
            .distinctUntilChanged()
            .subscribe(this::setText)
            .addTo(disposeBag)
    }

    private var specializationsField: FieldView by didSet {
        states
            .map { state ->
                state.specializations
                    .filter { it.second }
                    .joinToString(", ") { (specialization, _) -> context.getRevelationSpecializationString(specialization) }
            }
            .distinctUntilChanged()
            .subscribe(this::setText)
            .addTo(disposeBag)
    }

    private var serverField: FieldView by didSet {
        // Shows the field only for a non-empty server; with rxbinding's default, false sets the
        // view to GONE.
        states
            .map { !it.server.isNullOrEmpty() }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)
        // A null server maps to "", so the text is cleared while the field is hidden.
        states
            .map { it.server ?: "" }
            .distinctUntilChanged()
            .subscribe(this::setText)
            .addTo(disposeBag)
    }

    private var textNoCareerYet: View by didSet {
        // The error text is visible only while no career has been created.
        states
            .map { !it.isCareerCreated }
            .distinctUntilChanged()
            .subscribe(visibility())
            .addTo(disposeBag)
    }
}
