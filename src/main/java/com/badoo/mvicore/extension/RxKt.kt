/*
 * RxJava adapters: a mapping that drops null results, and a way to use an Observer where a
 * Consumer is expected.
 */
package com.badoo.mvicore.extension

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Consumer

@Deprecated(
    message = "Part of internal api, not supposed to be visible outside",
    replaceWith = ReplaceWith(
        expression = "flatMap { mapper(it)?.let { Observable.just(it) } ?: Observable.empty() }",
        imports = ["io.reactivex.Observable"]
    )
)
fun <T : Any, R : Any> Observable<T>.mapNotNull(mapper: (T) -> R?): Observable<R> {
    return flatMap {
        // A null result becomes an empty source, so flatMap emits nothing for that element; a
        // non-null result is emitted once.
        mapper(it)?.let { Observable.just(it) } ?: Observable.empty()
    }
}

/**
 * Only onNext is forwarded, so onError and onComplete are never called through the returned
 * Consumer.
 */
fun <T> Observer<T>.asConsumer(): Consumer<T> =
    Consumer { onNext(it) }
