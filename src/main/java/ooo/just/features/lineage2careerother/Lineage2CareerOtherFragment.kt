/*
 * Shows an MVI view in a Koin-scoped fragment. newInstance records the event id, and the bindings
 * are resolved from the fragment's scope with the fragment and that id as parameters. onCreate
 * sets the bindings up on the view and registers the view as a lifecycle observer. onCreateView
 * lets the view build the layout, and onDestroy unregisters the view.
 */
package ooo.just.features.lineage2careerother

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.platform.argumentNotNull
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class Lineage2CareerOtherFragment : ScopeFragment() {
    private val mviView: Lineage2CareerOtherView by inject()

    /**
     * Resolved lazily, so inEventId is read only when onCreate first uses the bindings, after
     * newInstance has set it.
     */
    private val bindings: AndroidBindings<Lineage2CareerOtherView> by inject { parametersOf(this, inEventId) }

    private var inEventId: String by argumentNotNull()

    companion object {
        fun newInstance(inEventId: String) = Lineage2CareerOtherFragment().apply {
            this.inEventId = inEventId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}
