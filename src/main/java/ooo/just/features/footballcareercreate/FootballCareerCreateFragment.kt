/*
 * Hosts the career creation screen. The profile passed to newInstance is stored in the fragment
 * arguments. On creation, the injected bindings are built from that profile and attached to the
 * injected view. The view also observes the fragment lifecycle from onCreate until onDestroy, and
 * it supplies the layout.
 */
package ooo.just.features.footballcareercreate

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

class FootballCareerCreateFragment : ScopeFragment() {
    // Backed by the fragment's arguments bundle under the property name
    private var sportsmanProfile: SportsmanProfile by object : ReadWriteProperty<Fragment, SportsmanProfile> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile {
            // On API 33 and later this uses the typed getParcelable. Older versions read the raw
            // value and cast it, which gives null if the type does not match.
            val value = if (Build.VERSION.SDK_INT >= 33) {
                thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java)
            } else {
                thisRef.arguments?.get(property.name) as? SportsmanProfile
            }
            // Throws IllegalArgumentException when the argument is absent, so reads are only valid
            // after newInstance has set it.
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
            // Creates and attaches an arguments bundle when none exists yet, so the first
            // assignment is kept.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    /**
     * This is resolved lazily, so the profile argument is first read when bindings.setup runs in
     * onCreate.
     */
    private val bindings: AndroidBindings<FootballCareerCreateView>
            by inject { parametersOf(this, sportsmanProfile.entity) }
    private val mviView: FootballCareerCreateView
            by inject { parametersOf(childFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {

        fun newInstance(sportsmanProfile: SportsmanProfileEntity): FootballCareerCreateFragment {
            return FootballCareerCreateFragment().apply {
                this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            }
        }
    }
}
