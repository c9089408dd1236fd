/*
 * Hosts the onboarding screen in a Koin-scoped fragment. The bindings are set up in onCreate,
 * before the view exists. The view then observes the fragment's lifecycle until onDestroy.
 */
package ooo.just.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.badoo.mvicore.android.AndroidBindings

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class OnboardingFragment : ScopeFragment() {

    /**
     * The inject is lazy, so the parameters lambda first runs in onCreate, while an activity is
     * attached. The cast needs that activity to be an AppCompatActivity.
     */
    private val bindings: AndroidBindings<OnboardingView> by inject { parametersOf(this, requireActivity() as AppCompatActivity) }
    private val mviView: OnboardingView by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        // Added after setup, so the view is already bound when lifecycle callbacks reach it.
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

}
