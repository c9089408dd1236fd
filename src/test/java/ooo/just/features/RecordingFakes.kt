package ooo.just.features

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.reactivex.Completable
import io.reactivex.Observable
import java.lang.reflect.Proxy
import ooo.just.common.navigation.Coordinator
import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.ConnectionStatus

/** One call made on a recording fake: the method's name and its arguments. */
data class Call(val method: String, val args: List<Any?>)

/**
 * A fake of the interface [T] for tests: each call is recorded in [calls] and answered by [answer],
 * given the method's name and arguments. Calls [answer] does not expect should fail the test.
 */
inline fun <reified T> recordingFake(
    calls: MutableList<Call>,
    noinline answer: (method: String, args: List<Any?>) -> Any?
): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
    val arguments = args?.toList().orEmpty()
    when (method.name) {
        "toString" -> "fake ${T::class.java.simpleName}"
        "hashCode" -> System.identityHashCode(proxy)
        "equals" -> proxy === arguments.firstOrNull()
        else -> {
            calls += Call(method.name, arguments)
            answer(method.name, arguments)
        }
    }
} as T

/** A repository answering only what [answer] gives for each method called, by name. */
inline fun <reified T> repository(crossinline answer: (method: String, args: List<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method.name, args?.toList().orEmpty())
    } as T

/**
 * A repository of a career editor: each Completable call records its first argument in [calls],
 * under the method's name, when subscribed to, as a request is sent only then; each Observable one
 * answers that the device is online. Other calls fail.
 */
inline fun <reified T> savingRepository(calls: MutableMap<String, MutableList<Any?>>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        when (method.returnType) {
            Completable::class.java -> Completable.fromAction {
                calls.getOrPut(method.name) { mutableListOf() } += args?.firstOrNull()
            }
            Observable::class.java -> Observable.just(ConnectionStatus.Connected)
            else -> throw UnsupportedOperationException(method.name)
        }
    } as T

/** A coordinator that records in [navigation] each event it is handed. */
fun recordingCoordinator(navigation: MutableList<NavigationEvent>): Coordinator = object : Coordinator {
    override fun accept(event: NavigationEvent) {
        navigation += event
    }
}

/** A screen in front (RESUMED), as the owner that bindings and shared-event listeners follow. */
fun resumedScreen(): LifecycleOwner = object : LifecycleOwner {
    override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
}
