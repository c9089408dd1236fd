/*
 * Hosts the club profile creation screen as a Koin-scoped fragment. It keeps the discipline,
 * experience and organization type as fragment arguments, then resolves an MVI view and its
 * bindings from the fragment scope with those values. In onCreate the bindings are set up with the
 * view, and the view starts observing the fragment lifecycle. onCreateView lets the view build the
 * layout, and onDestroy ends the observation.
 */
package ooo.just.features.createclubprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.career.Discipline
import ooo.just.common.platform.argument
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.common.Experience
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.JustDisciplineEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class CreateClubProfileFragment : ScopeFragment() {

    /**
     * The parameter order must match the destructuring in createClubProfileModule.
     */
    private val bindings: AndroidBindings<CreateClubProfileView> by inject {
        parametersOf(this, discipline.entity, experience, organizationType)
    }

    /**
     * Like bindings, this is resolved lazily on first use in onCreate, so the arguments must
     * already be set by then. The view gets childFragmentManager, not the manager that holds this
     * fragment.
     */
    private val mviView: CreateClubProfileView by inject {
        parametersOf(childFragmentManager, discipline.entity, experience, organizationType)
    }

    private var discipline: Discipline by argumentNotNull()
    private var experience: Experience? by argument()
    private var organizationType: OrganizationType by argumentNotNull()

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
        fun newInstance(
            discipline: JustDisciplineEntity,
            experience: Experience?,
            organizationType: OrganizationType
        ): CreateClubProfileFragment = CreateClubProfileFragment().apply {
            // Stored wrapped in Discipline and unwrapped again through discipline.entity when the
            // view and bindings are injected.
            this.discipline = Discipline(discipline)
            this.experience = experience
            this.organizationType = organizationType
        }
    }
}
