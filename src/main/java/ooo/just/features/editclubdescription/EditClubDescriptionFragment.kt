/*
 * Hosts the screen for editing a club's description and passes its four string arguments into
 * Koin-scoped bindings. The view and bindings come from the fragment's scope, and the view creates
 * the layout and observes the fragment lifecycle. Arguments must be set through newInstance before
 * onCreate, because that is when the bindings are first resolved.
 */
package ooo.just.features.editclubdescription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.platform.argumentNotNull
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class EditClubDescriptionFragment : ScopeFragment() {

    private var outEventId: String by argumentNotNull()
    private var alias: String by argumentNotNull()
    private var name: String by argumentNotNull()
    private var description: String by argumentNotNull()

    /**
     * Koin's inject is lazy, so these arguments are read on first use in onCreate. The parameter
     * order must match the module's destructuring.
     */
    private val bindings: AndroidBindings<EditClubDescriptionView> by inject {
        parametersOf(this, alias, name, description, outEventId)
    }

    private val mviView: EditClubDescriptionView by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        // Added in onCreate and removed in onDestroy, so the view follows one create–destroy
        // cycle.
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

    companion object {
        fun newInstance(
            outEventId: String,
            alias: String,
            name: String,
            description: String
        ): EditClubDescriptionFragment {
            return EditClubDescriptionFragment().apply {
                this.outEventId = outEventId
                this.alias = alias
                this.name = name
                this.description = description
            }
        }
    }
}
