/*
 * Fragment for the lineage-2 filters screen that gets its view and MVI bindings from a Koin scope.
 * Its three arguments go into the arguments Bundle through property delegates and are read back
 * when the bindings are first injected. In onCreate the bindings are wired to the view and the
 * view starts observing the fragment lifecycle; it stops observing in onDestroy.
 */
package ooo.just.features.lineage2filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.career.Lineage2Filter
import ooo.just.domain.entities.search.Lineage2FilterEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class Lineage2FiltersFragment : ScopeFragment() {

    private val mviView: Lineage2FiltersView by inject {
        parametersOf(requireActivity() as AppCompatActivity, childFragmentManager)
    }

    /**
     * The lambda runs on first access, in onCreate, so the arguments must already be in the
     * Bundle; an instance built without newInstance fails in requireNotNull.
     */
    private val bindings: AndroidBindings<Lineage2FiltersView> by inject {
        parametersOf(this, disciplineSlug, filter.entity, outEventId)
    }

    private var disciplineSlug: String by DisciplineSlugArgument()

    private var filter: Lineage2Filter by FilterArgument()

    private var outEventId: String by OutEventIdArgument()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup runs before the view is created, so the bindings are connected before
        // onCreateView.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner and RESUMED, so the menu shows only while the view is resumed
        // and goes away with the view.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {

        fun newInstance(
            disciplineSlug: String,
            filter: Lineage2FilterEntity,
            outEventId: String,
        ): Lineage2FiltersFragment = Lineage2FiltersFragment().also { fragment ->
            fragment.disciplineSlug = disciplineSlug
            fragment.filter = Lineage2Filter(filter)
            fragment.outEventId = outEventId
        }
    }
}
