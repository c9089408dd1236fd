/*
 * Hosts the WoW career edit screen. newInstance stores the profile, the optional career and the
 * event id in the fragment arguments through property delegates, so they come back when Android
 * recreates the fragment. Koin builds the view and the bindings from those values the first time
 * they are used. onCreate connects the bindings to the view and registers the view as a lifecycle
 * observer; onDestroy unregisters it. onCreateView hands layout creation to the view.
 */
package ooo.just.features.wowcareeredit

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.entities.SportsmanProfile
import ooo.just.common.entities.career.WowCareer
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.WowCareerEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class WowCareerEditFragment : ScopeFragment() {

    companion object {
        fun newInstance(
            sportsmanProfile: SportsmanProfileEntity,
            career: WowCareerEntity?,
            outEventId: String,
        ): WowCareerEditFragment {
            return WowCareerEditFragment().also { fragment ->
                fragment.sportsmanProfile = SportsmanProfile(sportsmanProfile)
                // A null career stays null here, and the argument delegate then removes its key
                // instead of storing a value.
                fragment.career = career?.let(::WowCareer)
                fragment.outEventId = outEventId
            }
        }
    }

    private var sportsmanProfile: SportsmanProfile by argumentNotNull()
    private var career: WowCareer? by argument()
    private var outEventId: String by argumentNotNull()

    private val mviView: WowCareerEditView by inject { parametersOf(childFragmentManager) }
    /**
     * The value is created lazily. Its first use, in onCreate, reads the arguments, so newInstance
     * must have set the two required ones, or the read throws.
     */
    private val bindings: AndroidBindings<WowCareerEditView> by inject {
        parametersOf(this, sportsmanProfile.entity, career?.entity, outEventId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This first access creates both the view and the bindings.
        bindings.setup(view = mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Matches the addObserver call in onCreate, so the view stops getting lifecycle callbacks
        // from this fragment.
        lifecycle.removeObserver(mviView)
    }
}

// Required value kept in the fragment arguments under the property name.
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // On API 33 and later the typed getParcelable is used. Older versions use the untyped
            // get with a safe cast.
            return if (Build.VERSION.SDK_INT >= 33) {
                // If the value is missing or of the wrong type, requireNotNull throws
                // IllegalArgumentException instead of returning null.
                requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            } else {
                @Suppress("DEPRECATION")
                requireNotNull(thisRef.arguments?.get(property.name) as? T)
            }
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // If the fragment has no arguments yet, a bundle is created and attached, so the first
            // write works on a fresh fragment.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

// Optional value kept in the fragment arguments under the property name; null removes it.
private inline fun <reified T : Any> argument(default: T? = null): ReadWriteProperty<Fragment, T?> =
    object : ReadWriteProperty<Fragment, T?> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
            return if (Build.VERSION.SDK_INT >= 33) {
                // A missing value or one of the wrong type falls back to default.
                thisRef.arguments?.getParcelable(property.name, T::class.java) ?: default
            } else {
                @Suppress("DEPRECATION")
                thisRef.arguments?.get(property.name) as? T ?: default
            }
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            val name = property.name
            if (value != null) {
                arguments.put(name, value)
            } else {
                // Removing the key makes a later read return default, not the previous value.
                arguments.remove(name)
            }
        }
    }
