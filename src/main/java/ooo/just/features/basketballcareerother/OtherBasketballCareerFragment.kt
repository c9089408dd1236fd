/*
 * Hosts an MVI screen for one event: newInstance sets the event id, and onCreate resolves bindings
 * built from the fragment and that id, then connects them to the view. onCreate also subscribes
 * the view to fragment lifecycle events, and onDestroy ends that subscription. onCreateView leaves
 * layout creation to the view.
 */
package ooo.just.features.basketballcareerother

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.platform.argumentNotNull
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class OtherBasketballCareerFragment : ScopeFragment() {
    companion object {
        fun newInstance(inEventId: String): OtherBasketballCareerFragment {
            return OtherBasketballCareerFragment().also { it.inEventId = inEventId }
        }
    }

    private val mviView: OtherBasketballCareerView by inject()
    /**
     * Koin's inject is lazy, so this resolves on first use in onCreate, and inEventId must be set
     * by then.
     */
    private val bindings: AndroidBindings<OtherBasketballCareerView> by inject { parametersOf(this, inEventId) }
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
        // Undoes the addObserver from onCreate.
        lifecycle.removeObserver(mviView)
    }
}
