/*
 * Hosts the leagues screen and hands its inputs to that screen's MVI bindings. newInstance sets a
 * discipline slug, an out event id, an optional country and an optional professional flag through
 * the argument delegates. This fragment's Koin scope then builds the view and the bindings from
 * those values. onCreate sets up the bindings with the view and makes the view a lifecycle
 * observer, onCreateView lets the view inflate the layout, and onDestroy removes the observer.
 */
package ooo.just.features.leagues

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.badoo.mvicore.android.AndroidBindings
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf
import ooo.just.common.entities.Country
import ooo.just.common.platform.argument
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.CountryEntity

class LeaguesFragment : ScopeFragment() {

    /**
     * Required, and read only when bindings is first resolved in onCreate, so newInstance must set
     * it before the fragment is created.
     */
    private var disciplineSlug: String by argumentNotNull()
    private var outEventId: String by argumentNotNull()
    private var country: Country? by argument()
    private var isProfessional: Boolean? by argument()

    // The view registers itself as the activity's menu provider when its toolbar is bound.
    private val mviView: LeaguesView by inject { parametersOf(requireActivity() as AppCompatActivity) }
    private val bindings: AndroidBindings<LeaguesView> by inject {
        // The country is passed on as its entity, and a null country or a null flag is passed on
        // as null.
        parametersOf(this, disciplineSlug, outEventId, country?.entity, isProfessional)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        mviView.createView(inflater, container)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            disciplineSlug: String,
            outEventId: String,
            country: CountryEntity?,
            isProfessional: Boolean?,
        ) = LeaguesFragment().also {
            it.disciplineSlug = disciplineSlug
            it.outEventId = outEventId
            // Stored as a Country built from the entity, which the bindings parameters unwrap
            // again through its entity property.
            it.country = country?.let(::Country)
            it.isProfessional = isProfessional
        }
    }
}
