/*
 * Hosts the Overwatch career creation screen: the profile given to newInstance is kept in the
 * fragment arguments, and Koin builds the bindings and MVI view from the fragment scope using that
 * profile. onCreate connects the bindings to the view and registers the view as a lifecycle
 * observer, which onDestroy undoes; the view also builds the layout.
 */
package ooo.just.features.overwatchcareercreate

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.SportsmanProfile
import ooo.just.domain.common.Experience
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class OverwatchCareerCreateFragment : ScopeFragment() {

    companion object {

        /**
         * Writing through the delegate stores the wrapped entity in the arguments, so it is still
         * there when the fragment is recreated.
         */
        fun newInstance(sportsmanProfile: SportsmanProfileEntity): OverwatchCareerCreateFragment {
            return OverwatchCareerCreateFragment().apply {
                this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            }
        }
    }

    // Kept in the fragment arguments under the property name; reading fails if it is absent.
    private var sportsmanProfile: SportsmanProfile by object : ReadWriteProperty<Fragment, SportsmanProfile> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile {
            // From API 33 the typed getParcelable is used; older releases read the untyped value
            // and cast it, so a missing or wrong-typed entry makes requireNotNull throw.
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java))
            }
            return requireNotNull(thisRef.arguments?.get(property.name) as? SportsmanProfile)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
            // Creates and attaches a Bundle when the fragment has no arguments yet.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
    /**
     * Resolved lazily on first access in onCreate, which reads the profile from the arguments; the
     * fragment itself is passed as the lifecycle owner.
     */
    private val bindings: AndroidBindings<OverwatchCareerCreateView> by inject {
        parametersOf(this, sportsmanProfile.entity)
    }
    private val mviView: OverwatchCareerCreateView by inject {
        // The flag is true only when the experience is Professional.
        parametersOf(childFragmentManager, sportsmanProfile.experience == Experience.Professional)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
}
