/*
 * Hosts the basketball career creation screen. The profile given to newInstance is kept in the
 * fragment arguments, and Koin builds the fragment-scoped view and bindings from it. onCreate
 * connects the bindings to the view and registers the view as a lifecycle observer. onCreateView
 * asks that view for its layout, and onDestroy unregisters it.
 */
package ooo.just.features.basketballcareercreate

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

class BasketballCareerCreateFragment : ScopeFragment() {
    /**
     * Stored in the arguments Bundle under the key "sportsmanProfile" (the property name), so
     * every access reads it back from arguments. Reading it before newInstance has set it throws
     * IllegalArgumentException.
     */
    private var sportsmanProfile: SportsmanProfile
            by object : ReadWriteProperty<Fragment, SportsmanProfile> {
                override fun getValue(
                    thisRef: Fragment, property: KProperty<*>
                ): SportsmanProfile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and above use the typed getParcelable. Older versions fall back to
                    // the untyped get with a safe cast, so a value of another type also ends in
                    // the exception below.
                    thisRef.arguments
                        ?.getParcelable(property.name, SportsmanProfile::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    (thisRef.arguments?.get(property.name) as? SportsmanProfile)
                } ?: throw IllegalArgumentException("Required value was null.")

                override fun setValue(
                    thisRef: Fragment, property: KProperty<*>, value: SportsmanProfile
                ) {
                    (thisRef.arguments
                        ?: Bundle().also { thisRef.arguments = it }).put(property.name, value)
                }
            }

    /**
     * Resolved lazily on first access. The parameter order (lifecycle owner, entity) must match
     * the destructuring in the module's scoped definition.
     */
    private val bindings: AndroidBindings<BasketballCareerCreateView>
            by inject { parametersOf(this, sportsmanProfile.entity) }

    private val mviView: BasketballCareerCreateView
            by inject {
                // The flag is true only for Experience.Professional.
                parametersOf(childFragmentManager, sportsmanProfile.experience == Experience.Professional)
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Touching bindings and mviView here triggers their injection, so the arguments must
        // already hold the profile.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()

        // Undoes the observer registration made in onCreate.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            sportsmanProfile: SportsmanProfileEntity
        ): BasketballCareerCreateFragment = BasketballCareerCreateFragment().apply {
            // Wraps the entity and writes it through the delegate into a new arguments Bundle.
            this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
        }
    }
}
