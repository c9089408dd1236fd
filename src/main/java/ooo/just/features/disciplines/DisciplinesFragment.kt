/*
 * Hosts the disciplines screen: its arguments live in the arguments `Bundle` through property
 * delegates, and its view and bindings come from the fragment's Koin scope. `newInstance` writes
 * the arguments first. `onCreate` resolves the lazy bindings and view from those arguments,
 * connects them and registers the view as a lifecycle observer. The view then builds the layout
 * and acts as the menu provider, and `onDestroy` removes the observer.
 */
package ooo.just.features.disciplines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import kotlin.LazyThreadSafetyMode
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Role
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf

@OptIn(KoinInternalApi::class)
class DisciplinesFragment : ScopeFragment() {

    /*
        Arguments
    */

    private var disciplineType: DisciplineType by DisciplineTypeArgumentDelegate()

    /**
     * Reading this throws if `role` was never set, so creation should go through `newInstance`.
     */
    private var role: Role by RoleArgumentDelegate()

    /**
     * Null is stored by removing the key, so an unset and a null experience read the same.
     */
    private var experience: Experience? by ExperienceArgumentDelegate(default = null)

    /*
        Dependencies
    */

    private val mviView: DisciplinesView by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The parameter order (type, activity) must match the `scoped` definition that
        // destructures them. `requireActivity` throws before the fragment is attached, so the
        // first access must come after attach.
        getKoinScope().get(parameters = { parametersOf(disciplineType, requireActivity()) })
    }

    private val bindings: AndroidBindings<DisciplinesView> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The fragment itself is passed as the lifecycle owner, followed by the three argument
        // values, in the order the module destructures them.
        getKoinScope().get(parameters = { parametersOf(this@DisciplinesFragment, disciplineType, role, experience) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access resolves both lazies, so all three arguments are read here and a
        // missing required one fails now.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is registered as the menu provider and tied to the view lifecycle, so its menu
        // is shown only while resumed and is dropped when the view is destroyed.
        requireActivity().addMenuProvider(
            /* provider = */ mviView,
            /* owner = */ viewLifecycleOwner,
            /* state = */ Lifecycle.State.RESUMED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // This mirrors the `addObserver` in `onCreate`.
        lifecycle.removeObserver(mviView)
    }

    companion object {

        fun newInstance(
            disciplineType: DisciplineType,
            role: Role,
            experience: Experience?
        ) : DisciplinesFragment {
            // Each assignment goes through a delegate that creates the arguments `Bundle` if none
            // exists yet.
            return DisciplinesFragment().apply {
                this.role = role
                this.disciplineType = disciplineType
                this.experience = experience
            }
        }

    }

}
