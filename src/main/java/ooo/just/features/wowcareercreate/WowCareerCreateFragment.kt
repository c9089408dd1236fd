/*
 * Hosts the career-creation screen as a Koin scope fragment. newInstance stores the profile in the
 * fragment arguments. onCreate then injects the bindings with that profile and the view with the
 * child fragment manager, and calls setup to wire them together. The view also observes the
 * fragment lifecycle until onDestroy and inflates the fragment's layout.
 */
package ooo.just.features.wowcareercreate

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

class WowCareerCreateFragment : ScopeFragment() {

    // Kept in the fragment arguments under the property name
    private var sportsmanProfile: SportsmanProfile by object : ReadWriteProperty<Fragment, SportsmanProfile> {
        // From API 33 the typed getParcelable is used; older versions fall back to get with a safe
        // cast. In both cases a missing or wrongly typed value gives null, which requireNotNull
        // turns into an IllegalArgumentException. The fragment therefore has to be built through
        // newInstance.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile {
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java)
            } else {
                thisRef.arguments?.get(property.name) as? SportsmanProfile
            }
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
            // Creates and attaches a Bundle when the fragment has none yet, and stores the value
            // under the key "sportsmanProfile".
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    /**
     * Resolved on first access, which reads the profile from the arguments. The fragment is passed
     * as the lifecycle owner, followed by the profile entity.
     */
    private val bindings: AndroidBindings<WowCareerCreateView> by inject {
        parametersOf(this, sportsmanProfile.entity)
    }

    private val mviView: WowCareerCreateView by inject {
        parametersOf(childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access triggers both injections, so arguments must already be set here.
        bindings.setup(mviView)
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
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            sportsmanProfile: SportsmanProfileEntity
        ): WowCareerCreateFragment = WowCareerCreateFragment().apply {
            // The entity is wrapped so it can be stored in the arguments.
            this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
        }
    }
}
