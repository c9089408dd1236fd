package ooo.just.features

import java.lang.reflect.Proxy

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
