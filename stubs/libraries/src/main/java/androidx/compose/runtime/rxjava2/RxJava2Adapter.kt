// Stand-in for Compose's runtime-rxjava2 (androidx.compose.runtime.rxjava2), which no registry
// serves: subscribeAsState as the app's Compose views call it on their Observable of states.
package androidx.compose.runtime.rxjava2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.reactivex.Observable

/**
 * A State holding [initial] until the Observable emits, then its latest item. The subscription
 * lives while this call stays in the composition, and is renewed for another Observable.
 */
@Composable
fun <R, T : R> Observable<T>.subscribeAsState(initial: R): State<R> {
    val state = remember { mutableStateOf(initial) }
    DisposableEffect(this) {
        val disposable = subscribe { state.value = it }
        onDispose { disposable.dispose() }
    }
    return state
}
