/*
 * Shows the withdrawal screen: newInstance writes four values into the fragment's arguments, and
 * in onCreate the Koin scope builds bindings from them and sets them up with the injected view.
 * The view builds the layout and is a lifecycle observer from onCreate until onDestroy.
 */
package ooo.just.features.withdrawalsap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class WithdrawalSapFragment : ScopeFragment() {

    /**
     * Each property reads and writes the arguments Bundle under its own name.
     */
    private var sap by SapArgumentDelegate()
    private var withdrawalPercent by WithdrawalPercentArgumentDelegate()
    private var toWalletEventId by ToWalletEventIdArgumentDelegate()
    private var sapToTwg by SapToTwgArgumentDelegate()

    private val mviView: WithdrawalSapView by inject()
    /**
     * This lambda runs on first access, in onCreate, so all four arguments must already be set or
     * a delegate throws; the order and the sap/percent Pair must match the destructuring in
     * withdrawalSapModule.
     */
    private val bindings: AndroidBindings<WithdrawalSapView> by inject {
        parametersOf(this, toWalletEventId, sap to withdrawalPercent, sapToTwg)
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
    ): View {
        return mviView.createView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        /**
         * Each assignment writes into the arguments, which is what lets the values survive
         * recreation.
         */
        fun newInstance(
            sap: Float,
            withdrawalPercent: Float,
            toWalletEventId: String,
            sapToTwg: Float
        ): WithdrawalSapFragment = WithdrawalSapFragment().apply {
            this.sap = sap
            this.withdrawalPercent = withdrawalPercent
            this.toWalletEventId = toWalletEventId
            this.sapToTwg = sapToTwg
        }
    }
}
