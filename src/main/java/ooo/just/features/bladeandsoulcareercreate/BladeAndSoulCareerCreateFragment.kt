/*
 * Hosts the career-creation screen for one sportsman profile. newInstance stores the profile in
 * the fragment arguments. On first use, the bindings and view are resolved lazily from the
 * fragment's Koin scope, with the fragment as lifecycle owner. In onCreate the view is bound to
 * the feature and registered as a lifecycle observer, and it is unregistered in onDestroy.
 * onCreateView delegates layout creation to the view.
 */
package ooo.just.features.bladeandsoulcareercreate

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

class BladeAndSoulCareerCreateFragment : ScopeFragment() {

    companion object {
        fun newInstance(sportsmanProfile: SportsmanProfileEntity): BladeAndSoulCareerCreateFragment {
            val fragment = BladeAndSoulCareerCreateFragment()
            // Written through the delegate below, so the profile lives in the arguments bundle and
            // is available again after the fragment is recreated.
            fragment.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            return fragment
        }
    }

    // Kept in the fragment arguments under the property name; reading fails if it was never set.
    private var sportsmanProfile: SportsmanProfile by object : ReadWriteProperty<Fragment, SportsmanProfile> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile =
            if (Build.VERSION.SDK_INT >= 33) {
                // API 33 and above use the typed lookup. Older versions use the deprecated untyped
                // get with a safe cast. In both cases a missing or wrongly typed value makes
                // requireNotNull throw.
                requireNotNull(thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java))
            } else {
                @Suppress("DEPRECATION")
                requireNotNull(thisRef.arguments?.get(property.name) as? SportsmanProfile)
            }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
            // Creates the arguments bundle on first write, so a fresh fragment can store the
            // profile.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
    /**
     * Lazy, so the first access reads sportsmanProfile and therefore needs newInstance to have set
     * it. The two parameters feed the scoped bindings definition in the module.
     */
    private val bindings: AndroidBindings<BladeAndSoulCareerCreateView> by inject { parametersOf(this, sportsmanProfile.entity) }
    private val mviView: BladeAndSoulCareerCreateView by inject { parametersOf(childFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs in onCreate, so the view and feature are wired before onCreateView builds the
        // layout.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the addObserver call in onCreate.
        lifecycle.removeObserver(mviView)
    }

}
