/*
 * Hosts the ads-list screen. newInstance stores the output event id, the sport club wrapped in
 * SportClub and the self flag as fragment arguments. These are read back when the bindings are
 * injected from the Koin scope. onCreate sets up the bindings with the injected view and registers
 * the view as a lifecycle observer, onCreateView delegates layout to it, and onDestroy unregisters
 * it.
 */
package ooo.just.features.adslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.badoo.mvicore.android.AndroidBindings

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.scope.ScopeFragment

import ooo.just.common.entities.SportClub
import ooo.just.domain.entities.SportClubEntity
import ooo.just.common.platform.argumentNotNull

internal class AdsListFragment : ScopeFragment() {

    companion object {
        fun newInstance(outEventId: String, sportClub: SportClubEntity, isSelf: Boolean) =
            AdsListFragment().apply {
                this.outEventId = outEventId
                this.sportClub = SportClub(sportClub)
                this.isSelf = isSelf
            }
    }

    private var isSelf: Boolean by argumentNotNull()
    private var outEventId: String by argumentNotNull()
    private var sportClub: SportClub by argumentNotNull()

    /**
     * The hosting activity is cast to AppCompatActivity, so hosting this fragment in another
     * activity type throws here.
     */
    private val mviView: AdsListView by inject {
        parametersOf(requireActivity() as AppCompatActivity)
    }

    /**
     * The parameters are positional, and the club is unwrapped back to its entity before being
     * passed.
     */
    private val bindings: AndroidBindings<AdsListView> by inject {
        parametersOf(
            this,
            outEventId,
            sportClub.entity,
            isSelf
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both injected properties are lazy, so argument reads and injection first happen here.
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

}
