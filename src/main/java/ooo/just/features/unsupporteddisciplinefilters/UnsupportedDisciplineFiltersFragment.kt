/*
 * Hosts the unsupported discipline filters screen. newInstance writes four values into the
 * fragment's arguments through the property delegates, and Koin later resolves the MVI view and
 * the bindings with those values as parameters. Both injections are lazy, so the arguments are
 * first read in onCreate, after they were set. onCreate connects the view to the bindings and the
 * lifecycle, onCreateView returns the view's layout, and onViewCreated registers the view as a
 * menu provider.
 */
package ooo.just.features.unsupporteddisciplinefilters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import ooo.just.common.entities.career.Discipline
import ooo.just.common.entities.career.UnsupportedDisciplineFilter
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.search.UnsupportedDisciplineFilterEntity

class UnsupportedDisciplineFiltersFragment : ScopeFragment() {

    private var discipline by DisciplineArgumentDelegate()
    private var filter by FilterArgumentDelegate()
    private var isProfessional by IsProfessionalArgumentDelegate()
    private var outEventId by OutEventIdArgumentDelegate()

    /**
     * Resolved on first access, so discipline and isProfessional must already be in the arguments
     * or their delegates throw.
     */
    private val mviView by inject<UnsupportedDisciplineFiltersView> {
        parametersOf(
            discipline.entity,
            requireActivity() as AppCompatActivity,
            childFragmentManager,
            isProfessional
        )
    }

    private val bindings: AndroidBindings<UnsupportedDisciplineFiltersView> by inject {
        parametersOf(
            this@UnsupportedDisciplineFiltersFragment,
            discipline.entity.slug,
            filter.entity,
            outEventId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access to bindings triggers both lazy injections, bindings first and then
        // mviView.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the menu entries show only while RESUMED and are removed
        // along with the view.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            discipline: JustDisciplineEntity,
            filter: UnsupportedDisciplineFilterEntity,
            isProfessional: Boolean,
            outEventId: String
        ) = UnsupportedDisciplineFiltersFragment().also {
            it.discipline = Discipline(discipline)
            it.filter = UnsupportedDisciplineFilter(filter)
            it.isProfessional = isProfessional
            it.outEventId = outEventId
        }
    }
}
