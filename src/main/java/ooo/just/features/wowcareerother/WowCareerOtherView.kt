/*
 * Shows another player's WoW career as read-only fields that follow a stream of feature states.
 * Assigning a view to one of the delegated properties in bindViews subscribes that view to its
 * part of `states`. Each subscription maps the state to text or visibility, drops repeated values
 * and is added to `disposeBag`. `dateFormat` must be set before `careerStartedAtView` is assigned,
 * because that mapping reads it. Every later assignment of a property subscribes again.
 */
package ooo.just.features.wowcareerother

import android.content.getWowFactionString
import android.content.getWowSpecializationString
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
import ooo.just.features.justcareers.wowcareerother.databinding.FragmentWowCareerOtherBinding

/**
 * Property delegate that stores the assigned value and runs [onSet] on it every time the property is set.
 */
private inline fun <T : Any> didSet(crossinline onSet: T.() -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Stays null until the first set, so a read before any assignment throws.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            // The new value is the receiver of `onSet`, so the calls inside each block act on the
            // assigned view.
            value.onSet()
        }
    }

class WowCareerOtherView : MviCoreViewBinding<WowCareerOtherFeature.Wish, WowCareerOtherFeature.State, FragmentWowCareerOtherBinding>() {

    private var careerStartedAtView: FieldView by didSet {
        states
            .map { state ->
                when {
                    // An empty string skips parsing. If the date is missing or `dateFormat` is
                    // null, the field shows "". Otherwise the ISO date is re-rendered in the short
                    // pattern.
                    state.careerStartedAt.length > 0 -> isoDateFormat.parse(state.careerStartedAt)
                    else -> null
                }?.let { dateFormat?.format(it) } ?: ""
            }
            .distinctUntilChanged()
            .subscribe { setText(it) }
            .addTo(disposeBag)
    }

    private var nicknameField: FieldView by didSet {
        states
            .map { it.nickname ?: "" }
            .distinctUntilChanged()
            .subscribe { setText(it) }
            .addTo(disposeBag)
    }

    private var specializationsField: FieldView by didSet {
        // Only pairs whose second value is true are shown, by localized name and in list order.
        // For example, (A,true),(B,false),(C,true) becomes "A, C".
        states
            .map { it.specializations.filter { role -> role.second }.joinToString(", ") { role -> context.getWowSpecializationString(role.first) } }
            .distinctUntilChanged()
            .subscribe { setText(it) }
            .addTo(disposeBag)
    }

    private var factionField: FieldView by didSet {
        // A null faction shows as empty text.
        states
            .map { it.faction?.let { faction -> context.getWowFactionString(faction) } ?: "" }
            .distinctUntilChanged()
            .subscribe { setText(it) }
            .addTo(disposeBag)
    }

    private var serverField: FieldView by didSet {
        // The field is visible only when `server` is neither null nor empty, and its text falls
        // back to "" when null.
        states.map { !it.server.isNullOrEmpty() }.distinctUntilChanged().subscribe(visibility()).addTo(disposeBag)
        states
            .map { it.server ?: "" }
            .distinctUntilChanged()
            .subscribe { setText(it) }
            .addTo(disposeBag)
    }

    private var statsLinkField: FieldView by didSet {
        // The same rule applies as for the server: hidden when the link is null or empty.
        states.map { !it.statsLink.isNullOrEmpty() }.distinctUntilChanged().subscribe(visibility()).addTo(disposeBag)
        states
            .map { it.statsLink ?: "" }
            .distinctUntilChanged()
            .subscribe { setText(it) }
            .addTo(disposeBag)
    }

    private var textNoCareerYet: View by didSet {
        // The placeholder text is visible only while no career has been created.
        states.map { !it.isCareerCreated }.distinctUntilChanged().subscribe(visibility()).addTo(disposeBag)
    }

    /**
     * Stays null until bindViews runs, and the date field reads it in every emission.
     */
    private var dateFormat: SimpleDateFormat? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The layout is inflated without attaching it to `container`, and only its root is
        // returned.
        binding = FragmentWowCareerOtherBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentWowCareerOtherBinding) = with(binding) {
        // The short date pattern comes from resources and uses the device's default locale. It is
        // set before the fields subscribe, so the current state is formatted with it.
        dateFormat = SimpleDateFormat(root.resources.getString(R.string.short_date_pattern), Locale.getDefault())
        careerStartedAtView = fieldviewWowcareerotherCareerStartedAt
        nicknameField = fieldviewWowcareerotherNickname
        specializationsField = filedviewWowcareerotherSpecializations
        factionField = filedviewWowcareerotherFaction
        serverField = filedviewWowcareerotherServer
        statsLinkField = filedviewWowcareerotherStatsLink
        textNoCareerYet = textviewWowcareerotherError
    }
}
