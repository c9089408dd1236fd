/*
 * Hosts the career-other screen in a Koin scope tied to this fragment. The event id comes from the
 * arguments, and the bindings are built from the fragment and that id. The bindings are connected
 * to the view in onCreate, and the view supplies the layout. The view observes the fragment
 * lifecycle from onCreate until onDestroy.
 */
package ooo.just.features.revelationcareerother

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.platform.argumentNotNull
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

internal class RevelationCareerOtherFragment : ScopeFragment() {

    private val mviView: RevelationCareerOtherView by inject()
    /**
     * Resolved lazily, so inEventId is first read when onCreate touches bindings; the id must be
     * set before then.
     */
    private val bindings: AndroidBindings<RevelationCareerOtherView> by inject { parametersOf(this, inEventId) }
    private var inEventId: String by argumentNotNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the addObserver from onCreate, so the view gets no more lifecycle callbacks.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(inEventId: String): RevelationCareerOtherFragment =
            RevelationCareerOtherFragment().apply { this.inEventId = inEventId }
    }
}
