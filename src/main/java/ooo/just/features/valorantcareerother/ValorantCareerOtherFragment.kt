package ooo.just.features.valorantcareerother

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

/**
 * Inheriting from the ScopeFragment to get a Koin scope bound to this fragment.
 * Here the fragment:
 * - Keeps the id of the parent's shared event (inEventId) in its arguments
 * - Gets a View instance
 * - Gets a Bindings instance
 *
 * View and bindings are scoped to one instance of the fragment.
 */
class ValorantCareerOtherFragment : ScopeFragment() {

    /**
     * The value lives in the fragment arguments, not a field, so it survives recreation. Reading
     * it before newInstance sets it throws.
     */
    private var inEventId: String by ArgumentNotNullDelegate()

    /**
     * This is resolved lazily on first use in onCreate. requireActivity would throw if called
     * before the fragment is attached.
     */
    private val mviView: ValorantCareerOtherView by inject {
        parametersOf(requireActivity() as AppCompatActivity, childFragmentManager)
    }

    /**
     * parametersOf(this, inEventId) must keep this order, because the module destructures
     * (lifecycleOwner, inEventId).
     */
    private val bindings: AndroidBindings<ValorantCareerOtherView> by inject { parametersOf(this, inEventId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bindings are set up before the view starts observing the lifecycle.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()

        // This pairs with addObserver in onCreate, so the view stops receiving lifecycle
        // callbacks.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(inEventId: String): ValorantCareerOtherFragment {
            return ValorantCareerOtherFragment().also {
                it.inEventId = inEventId
            }
        }
    }
}
