/*
 * Shows a single vacancy ad by pairing an MVI view with bindings taken from this fragment's Koin
 * scope. newInstance writes the inputs into the arguments bundle through the delegates, and
 * onCreate later reads them back when the lazily injected bindings are first used. The bindings
 * are set up with the view, and the view then follows the fragment lifecycle until onDestroy. A
 * menu is added only for the user's own ads.
 */
package ooo.just.features.adsview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.SportClub
import ooo.just.common.entities.Vacancy
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.ads.VacancyEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class AdsViewFragment : ScopeFragment() {
    /**
     * Each delegated property is kept in the arguments bundle, so its value outlives recreation of
     * the fragment.
     */
    private var outEventId by ArgumentNotNullStringDelegate()
    private var vacancy by ArgumentNotNullVacancyDelegate()
    /**
     * Reads as null when no club was passed in.
     */
    private var sportClub by ArgumentDefaultSportClubDelegate(null)
    private var isSelf by ArgumentNotNullBooleanDelegate()

    /**
     * The injection is lazy, so these parameters are read on first use in onCreate. If a required
     * argument is missing, the read throws IllegalArgumentException there.
     */
    private val bindings: AndroidBindings<AdsViewView> by inject {
        parametersOf(
            this,
            outEventId,
            vacancy.entity,
            sportClub?.entity,
            isSelf
        )
    }
    /**
     * This needs an attached host, and the cast throws if the host is not an AppCompatActivity.
     */
    private val mviView: AdsViewView by inject { parametersOf(requireActivity() as AppCompatActivity, childFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        mviView.createView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle at RESUMED, so the menu shows only while the view is resumed
        // and is dropped when the view is destroyed.
        if (isSelf) requireActivity().addMenuProvider(mviView, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the observer registration made in onCreate.
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            outEventId: String,
            sportClubEntity: SportClubEntity?,
            vacancyEntity: VacancyEntity,
            isSelf: Boolean
        ): AdsViewFragment {
            return AdsViewFragment().also {
                it.outEventId = outEventId
                // A null club leaves no key, so the getter falls back to its null default.
                it.sportClub = sportClubEntity?.let { sportClub -> SportClub(sportClub) }
                it.vacancy = Vacancy(vacancyEntity)
                it.isSelf = isSelf
            }
        }
    }
}
