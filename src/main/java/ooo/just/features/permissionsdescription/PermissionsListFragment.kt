/*
 * Hosts the permissions list screen. newInstance sets the event id, the activity entity and the
 * screen-origin flag through delegated properties. onCreate then resolves the view and bindings
 * from this fragment's Koin scope, connects them, and registers the view as a lifecycle observer.
 * The view draws the UI in onCreateView and is unregistered in onDestroy.
 */
package ooo.just.features.permissionsdescription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.entities.UserActivity
import ooo.just.common.platform.argumentNotNull
import ooo.just.domain.entities.mining.UserActivitiesEntity
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class PermissionsListFragment : ScopeFragment() {

    private var outEventId: String by argumentNotNull()
    private var userActivity: UserActivity by argumentNotNull()
    private var fromActivityScreen: Boolean by argumentNotNull()

    private val mviView: PermissionsListView by inject()
    /**
     * Koin resolves this lazily on first access, which happens in onCreate, so newInstance must
     * already have set the three delegated properties; the order of these parameters must match
     * the destructuring order in permissionsListModule.
     */
    private val bindings: AndroidBindings<PermissionsListView> by inject {
        parametersOf(this, outEventId, userActivity.entity, fromActivityScreen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = mviView.createView(this)

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }

    companion object {
        fun newInstance(
            outEventId: String,
            userActivitiesEntity: UserActivitiesEntity,
            fromActivityScreen: Boolean
        ): PermissionsListFragment {
            return PermissionsListFragment().apply {
                this.outEventId = outEventId
                userActivity = UserActivity(userActivitiesEntity)
                this.fromActivityScreen = fromActivityScreen
            }
        }
    }

}
