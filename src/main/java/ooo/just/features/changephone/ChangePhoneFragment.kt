/*
 * Hosts the change-phone screen by reading the out-event id from its arguments and taking the view
 * and bindings from its Koin scope. It binds them in onCreate, inflates through the view and keeps
 * the view observing its lifecycle until onDestroy.
 */
package ooo.just.features.changephone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.platform.argumentNotNull

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

internal class ChangePhoneFragment : ScopeFragment() {
    private var outEventId by argumentNotNull<String>()
    private val mviView: ChangePhoneView by inject()
    /**
     * Koin's inject is lazy, so outEventId is first read here during onCreate.
     */
    private val bindings: AndroidBindings<ChangePhoneView> by inject { parametersOf(this, outEventId) }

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

    companion object {
        /**
         * The out-event id must be set here, since it is read as non-null when the bindings are
         * first resolved.
         */
        fun newInstance(outEventId: String) = ChangePhoneFragment().apply {
            this.outEventId = outEventId
        }
    }
}
