/*
 * Hosts the career-creation screen for a sportsman profile. newInstance wraps the given entity in
 * a SportsmanProfile and stores it in the fragment arguments. The view and the bindings are both
 * injected through Koin, and the profile's entity is passed as a parameter to the bindings. In
 * onCreate the bindings are set up with the view before any layout is inflated, and the view is
 * registered as a lifecycle observer until onDestroy.
 */
package ooo.just.features.rugbycareercreate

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
import ooo.just.domain.entities.SportsmanProfileEntity

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.scope.ScopeFragment

class RugbyCareerCreateFragment : ScopeFragment() {

    // Stored in the fragment arguments under the property name; reading a missing value fails.
    private var sportsmanProfile: SportsmanProfile by object : ReadWriteProperty<Fragment, SportsmanProfile> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile {
            // From API 33 on, the typed getParcelable overload is used. Older versions read the
            // untyped value and cast it, so a value of the wrong type also ends up null and fails.
            return if (Build.VERSION.SDK_INT >= 33) {
                requireNotNull(thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java))
            } else {
                requireNotNull(thisRef.arguments?.get(property.name) as? SportsmanProfile)
            }
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
            // Creates and attaches an empty Bundle when the fragment has no arguments yet, so the
            // first write has somewhere to go.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    private val mviView: RugbyCareerCreateView by inject {
        parametersOf(childFragmentManager)
    }

    /**
     * The injection runs on first access, in onCreate. That reads sportsmanProfile, so the
     * arguments must already hold it by then, or the read throws.
     */
    private val bindings: AndroidBindings<RugbyCareerCreateView> by inject {
        parametersOf(this, sportsmanProfile.entity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bindings are set up before onCreateView builds the layout, so the view is already bound
        // when it is created.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observer added in onCreate, pairing the two calls over the fragment's
        // lifecycle.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            sportsmanProfile: SportsmanProfileEntity,
        ): RugbyCareerCreateFragment {
            val fragment = RugbyCareerCreateFragment()
            // Assigning the delegated property writes the profile into the arguments Bundle rather
            // than a plain field.
            fragment.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            return fragment
        }
    }
}
