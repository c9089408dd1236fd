/*
 * Hosts a screen whose view and bindings come from the fragment's Koin scope. Both are built from
 * a profile kept in the fragment arguments. newInstance must be used so that this profile exists
 * before onCreate, because the lazy injections first run there and read it. onCreate connects the
 * bindings to the view and adds the view as a lifecycle observer, and onDestroy removes it.
 */
package ooo.just.features.csgocareercreate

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
import ooo.just.domain.common.Experience
import ooo.just.domain.entities.SportsmanProfileEntity

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

internal class CsgoCareerCreateFragment : ScopeFragment() {

    // Kept in the fragment arguments under the property name; reading a missing value fails.
    private var sportsmanProfile: SportsmanProfile by object : ReadWriteProperty<Fragment, SportsmanProfile> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile {
            // API 33 and later use the typed getParcelable overload, while older levels use the
            // untyped lookup with a safe cast, so a value of the wrong type fails too.
            return if (Build.VERSION.SDK_INT >= 33) {
                requireNotNull(thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java))
            } else {
                requireNotNull(thisRef.arguments?.get(property.name) as? SportsmanProfile)
            }
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
            // Creates and attaches a Bundle when the fragment has none yet, so setting works on a
            // fresh instance.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    private val bindings: AndroidBindings<CsgoCareerCreateView> by inject {
        // Passes the fragment as the lifecycle owner, in the order the module destructures.
        parametersOf(this, sportsmanProfile.entity)
    }

    private val mviView: CsgoCareerCreateView by inject {
        // The view receives a flag that is true only for the Professional experience.
        parametersOf(childFragmentManager, sportsmanProfile.experience == Experience.Professional)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to bindings here runs both lazy injections.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(sportsmanProfile: SportsmanProfileEntity): CsgoCareerCreateFragment =
                CsgoCareerCreateFragment().apply { this.sportsmanProfile = SportsmanProfile(sportsmanProfile) }
    }
}
