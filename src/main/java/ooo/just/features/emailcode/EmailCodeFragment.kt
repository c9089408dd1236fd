/*
 * Shows the email code screen for an email and a resendIn value. newInstance stores both as
 * fragment arguments. onCreate resolves the bindings with them, sets them up on the scoped view
 * and registers that view as a lifecycle observer until onDestroy.
 */
package ooo.just.features.emailcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.platform.argumentNotNull
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class EmailCodeFragment : ScopeFragment() {

    private val bindings: AndroidBindings<EmailCodeView> by inject {
        // The arguments can be declared below this because the lambda runs only when bindings is
        // first read in onCreate, after newInstance has set them.
        parametersOf(this, email, resendIn)
    }
    private val mviView: EmailCodeView by inject()

    private var email: String by argumentNotNull()
    private var resendIn: Int by argumentNotNull()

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
        fun newInstance(email: String, resendIn: Int) = EmailCodeFragment().apply {
            this.email = email
            this.resendIn = resendIn
        }
    }
}
