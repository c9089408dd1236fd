/*
 * Shows a Compose screen whose buttons send navigation events to a coordinator, and one button
 * opens a registration page with the user's access token as a query parameter. The token is loaded
 * in the background each time the fragment starts, and the subscription is disposed when it stops.
 * The caller's id from newInstance and a fixed id this fragment listens on are passed along with
 * that navigation, and a finish event arriving on the fixed id navigates back.
 */
package ooo.just.features.mining.createtwigsintegration

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedEventOwner
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.FinishTwigseRegistrationEvent
import ooo.just.common.sharedfeature.setSharedEventListener
import ooo.just.composeui.fragment.FragmentComposeCore
import ooo.just.domain.usecases.user.GetJustAccessTokenUseCase
import org.koin.android.ext.android.inject

class CreateTwigsIntegrationFragment : FragmentComposeCore() {

    private val coordinator: Coordinator by inject()
    private val sharedFeature: SharedFeature by inject()

    private val getJustAccessTokenUseCase: GetJustAccessTokenUseCase by inject()

    /**
     * Stored in the fragment arguments under the key "outEventId", so reading it before
     * newInstance has set it throws.
     */
    private var outEventId by StringArgumentDelegate()

    /**
     * Overwritten by each successful token emission and read only when the main button is clicked.
     */
    private var token: String = ""

    private val TWIGS_URL = "https://twigse.com"

    /**
     * Created anew in every onStart and disposed in onStop, so onStop depends on onStart having
     * run first.
     */
    private lateinit var disposeBag: CompositeDisposable

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (sharedFeature as SharedEventOwner)
            .setSharedEventListener(
                eventId = inEventId,
                lifecycleOwner = viewLifecycleOwner
            ) { _, event ->
                when (event) {
                    is FinishTwigseRegistrationEvent -> {
                        coordinator.accept(CreateTwigsIntegrationNavigationEvent.NavigateBack)
                    }
                }
            }
    }

    override fun onStart() {
        super.onStart()

        disposeBag = CompositeDisposable()

        getJustAccessTokenUseCase.invoke()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                token = it
            }, {}).addTo(disposeBag)
    }

    @Composable
    override fun SetContentView() {
        CreateTwigsIntegrationView(
            onBackClick = {
                coordinator.accept(CreateTwigsIntegrationNavigationEvent.NavigateBack)
            },
            onButtonClick = {
                coordinator.accept(
                    CreateTwigsIntegrationNavigationEvent.OpenTwigsRegistration(
                        url = "$TWIGS_URL?just_user=$token",
                        eventIds = listOf(outEventId, inEventId)
                    )
                )
            },
            onBottomClick = {
                coordinator.accept(
                    CreateTwigsIntegrationNavigationEvent.OpenTwigsRegistration(
                        url = TWIGS_URL,
                        eventIds = emptyList()
                    )
                )
            }
        )
    }

    override fun onStop() {
        super.onStop()

        disposeBag.dispose()
    }

    companion object {
        /**
         * Shared by all instances, both as the id listened on and as the second entry of eventIds.
         */
        private const val inEventId = "event_id:to_twigse_integration_event"

        fun newInstance(outEventId: String) = CreateTwigsIntegrationFragment().apply {
            this.outEventId = outEventId
        }
    }
}

/** Required String fragment argument stored under the property name. */
private class StringArgumentDelegate : ReadWriteProperty<Fragment, String> {

    /**
     * Uses the typed getter from API 33 and the untyped get with a cast below it; a missing value
     * throws from requireNotNull either way.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
        if (Build.VERSION.SDK_INT >= 33) {
            return requireNotNull(thisRef.arguments?.getParcelable(property.name, String::class.java))
        }
        return requireNotNull(thisRef.arguments?.get(property.name) as? String)
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
        // Creates and attaches a Bundle on the first write, so later writes reuse it.
        val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        arguments.put(property.name, value)
    }
}
