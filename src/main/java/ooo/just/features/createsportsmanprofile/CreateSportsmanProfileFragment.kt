/*
 * Shows the sportsman profile creation screen for one discipline and an optional experience. Both
 * values are stored as fragment arguments, and the view and its bindings are resolved lazily from
 * this fragment's Koin scope using them as parameters, so newInstance must set them before
 * onCreate. onCreate binds the view and registers it as a lifecycle observer, and onDestroy
 * unregisters it.
 */
package ooo.just.features.createsportsmanprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.entities.career.Discipline
import ooo.just.common.platform.argument
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.common.Experience
import ooo.just.domain.entities.JustDisciplineEntity

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

internal class CreateSportsmanProfileFragment: ScopeFragment() {

    private var discipline by argumentNotNull<Discipline>()

    private var experience by argument<Experience>()

    /**
     * First resolved in onCreate; this fragment is passed as the LifecycleOwner the bindings
     * follow.
     */
    private val bindings by inject<AndroidBindings<CreateSportsmanProfileView>> {
        parametersOf(this, discipline.entity, experience)
    }

    private val mviView by inject<CreateSportsmanProfileView> {
        parametersOf(childFragmentManager, discipline.entity)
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
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        /**
         * Wraps the entity in Discipline for the non-null argument, while experience may stay
         * null.
         */
        fun newInstance(
                discipline: JustDisciplineEntity,
                experience: Experience? = null
        ) = CreateSportsmanProfileFragment().also { f ->
            f.discipline = Discipline(discipline)
            f.experience = experience
        }
    }
}
