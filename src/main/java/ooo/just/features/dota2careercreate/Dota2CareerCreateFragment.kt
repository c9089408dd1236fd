/*
 * Hosts the Dota 2 career-creation screen. It reads the sportsman profile from its arguments and
 * gets a scoped view and bindings from Koin. It connects them in onCreate, and the view observes
 * the fragment lifecycle until onDestroy.
 */
package ooo.just.features.dota2careercreate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.badoo.mvicore.android.AndroidBindings

import ooo.just.common.entities.SportsmanProfile
import ooo.just.domain.common.Experience
import ooo.just.domain.entities.SportsmanProfileEntity

import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class Dota2CareerCreateFragment : ScopeFragment() {

    /**
     * Stored in the arguments Bundle under the property name, so newInstance must set it before
     * anything reads it.
     */
    private var sportsmanProfile: SportsmanProfile by SportsmanProfileArgument()

    private val bindings: AndroidBindings<Dota2CareerCreateView> by inject { parametersOf(this, sportsmanProfile.entity) }

    /**
     * Both injections are lazy, so the profile is first read in onCreate, after the arguments
     * already hold it.
     */
    private val mviView: Dota2CareerCreateView by inject { parametersOf(childFragmentManager, sportsmanProfile.experience == Experience.Professional) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(sportsmanProfile: SportsmanProfileEntity) =
            Dota2CareerCreateFragment().apply {
                this.sportsmanProfile = SportsmanProfile(sportsmanProfile)
            }
    }
}
