/*
 * Hosts the email screen by taking a scoped view and its bindings from Koin. The bindings are
 * wired to the view in onCreate, before onCreateView asks that view to inflate the layout. The
 * view also observes the fragment lifecycle until onDestroy.
 */
package ooo.just.features.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class EmailFragment : ScopeFragment() {

    private val mviView: EmailView by inject()
    /**
     * The fragment passes itself as the LifecycleOwner parameter that the module's bindings
     * factory destructures.
     */
    private val bindings: AndroidBindings<EmailView> by inject { parametersOf(this) }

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
