/*
 * Hosts the revelation filters screen by joining an injected MVI view with injected bindings
 * inside a Koin fragment scope. The discipline slug, filter and outgoing event id are set by
 * newInstance through argumentNotNull delegates and read back when the bindings are first
 * injected. onCreate sets up the bindings and makes the view a lifecycle observer, onCreateView
 * leaves inflation to the view, onViewCreated adds it as a menu provider, and onDestroy removes
 * the observer.
 */
package ooo.just.features.revelationfilters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.career.RevelationFilter
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.search.RevelationFilterEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class RevelationFiltersFragment : ScopeFragment() {

    private val mviView: RevelationFiltersView by inject {
        // Koin's inject is lazy, so this runs on first use in onCreate, when the fragment is
        // attached. The cast throws if the host activity is not an AppCompatActivity.
        parametersOf(requireActivity() as AppCompatActivity, childFragmentManager)
    }

    private var disciplineSlug by argumentNotNull<String>()
    private var filter by argumentNotNull<RevelationFilter>()
    private var outEventId by argumentNotNull<String>()

    /**
     * The parameter order must match the destructuring in the module's scoped definition.
     */
    private val bindings: AndroidBindings<RevelationFiltersView> by inject {
        parametersOf(
            this,
            disciplineSlug,
            filter.entity,
            outEventId
        )
    }

    companion object {
        fun newInstance(
            disciplineSlug: String,
            filter: RevelationFilterEntity,
            outEventId: String
        ): RevelationFiltersFragment {
            return RevelationFiltersFragment().apply {
                this.disciplineSlug = disciplineSlug
                // The entity is wrapped here and unwrapped again through filter.entity when the
                // bindings are built.
                this.filter = RevelationFilter(filter)
                this.outEventId = outEventId
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so the bindings are wired before the view creates its layout.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activityLocal = requireActivity()
        // The menu is tied to the view lifecycle and shown only while it is at least RESUMED.
        activityLocal.addMenuProvider(
            mviView,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

}
