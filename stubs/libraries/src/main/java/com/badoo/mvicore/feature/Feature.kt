// Stand-in for MVICore's Feature interface (com.badoo.mvicore.feature), which no registry serves.
package com.badoo.mvicore.feature

import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Takes wishes, emits its states (the current one first to each new subscriber) and publishes
 * news. Disposing it stops all its work.
 */
interface Feature<Wish : Any, State : Any, News : Any> : Consumer<Wish>, ObservableSource<State>, Disposable {
    val state: State
    val news: ObservableSource<News>
}
