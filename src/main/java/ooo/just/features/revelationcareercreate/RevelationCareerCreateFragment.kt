/*
 * Hosts the career-creation screen for one sportsman profile. newInstance stores the profile in
 * the fragment arguments. On create, the injected bindings, built from this fragment and the
 * profile entity, are set up with the injected view. The view then observes the fragment lifecycle
 * until destroy and also inflates the fragment's layout.
 */
package ooo.just.features.revelationcareercreate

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
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class RevelationCareerCreateFragment : ScopeFragment() {
    private var sportsmanProfile: SportsmanProfile by SportsmanProfileArgument()

    /**
     * Resolved lazily on first use, so the profile must already be in the arguments via
     * newInstance when onCreate first reads it, or the delegate throws.
     */
    private val bindings: AndroidBindings<RevelationCareerCreateView> by inject { parametersOf(this, sportsmanProfile.entity) }
    private val mviView: RevelationCareerCreateView by inject { parametersOf(childFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs before the view is observed and before onCreateView asks it to build its
        // layout.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(sportsmanProfile: SportsmanProfileEntity): RevelationCareerCreateFragment =
            RevelationCareerCreateFragment()
                .also { fragment -> fragment.sportsmanProfile = SportsmanProfile(sportsmanProfile) }
    }
}

// Stores the profile in the fragment arguments under the property name; reading a missing value fails.
private class SportsmanProfileArgument : ReadWriteProperty<Fragment, SportsmanProfile> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile {
        // From API 33 the typed getParcelable is used. Older versions use the untyped get with a
        // safe cast, so a wrong type also ends as null and requireNotNull throws.
        val value = if (Build.VERSION.SDK_INT >= 33) {
            thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java)
        } else {
            thisRef.arguments?.get(property.name) as? SportsmanProfile
        }
        return requireNotNull(value)
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
