/*
 * Hosts the phone-call-code screen in a Koin scope fragment. Its phone, callFrom and resendIn
 * values live in the arguments bundle through delegates, so newInstance must set them before they
 * are read. onCreate wires the bindings to the view and adds the view as a lifecycle observer, and
 * onDestroy removes it.
 */
package ooo.just.features.phonecallcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class PhoneCallCodeFragment: ScopeFragment() {

    /**
     * The bindings are injected lazily and resolved on first use in onCreate, so the delegates
     * read the three arguments then and throw if any was never set.
     */
    private val bindings: AndroidBindings<PhoneCallCodeView> by inject {
        parametersOf(this, phone, callFrom, resendIn)
    }
    private val mviView: PhoneCallCodeView by inject()

    private var phone: String by PhoneCallCodeFragmentPhoneDelegate()
    private var callFrom: String by PhoneCallCodeFragmentCallFromDelegate()
    private var resendIn: Int by PhoneCallCodeFragmentResendInDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            phone: String, callFrom:
            String, resendIn: Int
        ): PhoneCallCodeFragment {
            // The values are stored in the arguments bundle, which Android keeps when it recreates
            // the fragment.
            return PhoneCallCodeFragment().apply {
                this.phone = phone
                this.callFrom = callFrom
                this.resendIn = resendIn
            }
        }
    }
}
