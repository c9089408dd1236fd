/*
 * Hosts the fitness-career creation screen and keeps the sportsman profile in its own arguments,
 * so the fragment can be recreated with its arguments. Koin's lazy `inject` resolves the bindings
 * and the view from this fragment's scope, and the bindings receive this fragment and the
 * profile's entity. `newInstance` must therefore store the profile before `onCreate` first reads
 * `bindings`. `onCreate` connects the bindings to the view and registers the view as a lifecycle
 * observer, and `onDestroy` removes that observer again.
 */
package ooo.just.features.fitnesscareercreate

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.SportsmanProfile
import ooo.just.domain.entities.SportsmanProfileEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FitnessCareerCreateFragment : ScopeFragment() {

    companion object {
        /**
         * The domain entity is wrapped so it can be stored in a Bundle and read back as a
         * Parcelable of this type.
         */
        fun newInstance(sportsmanProfile: SportsmanProfileEntity) = FitnessCareerCreateFragment().apply {
            this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
        }
    }

    // Stored in the fragment arguments under the property name; reading a missing value fails.
    private var sportsmanProfile: SportsmanProfile by object : ReadWriteProperty<Fragment, SportsmanProfile> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): SportsmanProfile =
                if (Build.VERSION.SDK_INT >= 33) {
                    requireNotNull(thisRef.arguments?.getParcelable(property.name, SportsmanProfile::class.java))
                } else {
                    @Suppress("DEPRECATION")
                    requireNotNull(thisRef.arguments?.get(property.name) as? SportsmanProfile)
                }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile) {
            // The Bundle is created on first write, since a freshly constructed fragment has no
            // arguments yet.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    /**
     * The parameter order must match the module's destructuring: the LifecycleOwner first, then
     * the SportsmanProfileEntity.
     */
    private val bindings: AndroidBindings<FitnessCareerCreateView> by inject { parametersOf(this, sportsmanProfile.entity) }

    /**
     * This is scoped in the fragment's Koin scope, so the child FragmentManager is used only when
     * the view is first created.
     */
    private val mviView: FitnessCareerCreateView by inject { parametersOf(childFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access to `bindings` triggers its resolution, which reads the profile from
        // the arguments.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}
