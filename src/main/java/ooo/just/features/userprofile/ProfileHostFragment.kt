/*
 * Hosts the user profile as a Koin-scoped fragment that hands view, menu and lifecycle work to an
 * injected ProfileHostView. The alias and optional career-first flag are fragment arguments that
 * parameterize the view and its AndroidBindings.
 */
package ooo.just.features.userprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.platform.argument
import ooo.just.common.platform.argumentNotNull
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class ProfileHostFragment : ScopeFragment() {
    companion object {
        fun newInstance(
            alias: String,
            isShowCareerFirst : Boolean?
        ) = ProfileHostFragment().apply {
            this.alias = alias
            this.isShowCareerFirst = isShowCareerFirst
        }
    }

    private var alias by argumentNotNull<String>()
    private var isShowCareerFirst by argument<Boolean>()

    /**
     * Koin's inject is lazy, so this resolves at first use in onCreate, after newInstance has set
     * alias.
     */
    private val bindings: AndroidBindings<ProfileHostView> by inject {
        parametersOf(this, alias, isShowCareerFirst)
    }

    /**
     * Reads requireActivity(), so it must not be touched before the fragment is attached.
     */
    private val mviView: ProfileHostView by inject { parametersOf(requireActivity() as AppCompatActivity, this, childFragmentManager, alias) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wires the bindings before adding the lifecycle observer, so the view is connected before
        // it gets lifecycle events.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to viewLifecycleOwner at RESUMED, so the menu shows only while the view is
        // resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the addObserver in onCreate.
        lifecycle.removeObserver(mviView)
    }
}
