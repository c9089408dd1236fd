// Stand-in for MVICore's Binder, Connection and `using` (com.badoo.binder), which no registry
// serves. Written from the app's bindings: bind(a to b), bind(a to b using transformer) and
// bind(a to b using connector).
package com.badoo.binder

import com.badoo.binder.connector.Connector
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** A source joined to a consumer, optionally through a connector. */
class Connection<Out, In>(
    val from: ObservableSource<out Out>,
    val to: Consumer<in In>,
    val connector: Connector<Out, In>? = null
)

/** Joins through a transformer; an item it maps to null is dropped. */
infix fun <Out, In> Pair<ObservableSource<out Out>, Consumer<in In>>.using(transformer: (Out) -> In?): Connection<Out, In> =
    using(object : Connector<Out, In> {
        override fun invoke(source: ObservableSource<out Out>): ObservableSource<In> =
            Observable.wrap(source).flatMap { item ->
                transformer(item)?.let { Observable.just(it) } ?: Observable.empty()
            }
    })

infix fun <Out, In> Pair<ObservableSource<out Out>, Consumer<in In>>.using(connector: Connector<Out, In>): Connection<Out, In> =
    Connection(first, second, connector)

/**
 * Keeps connections and subscribes each consumer to its source while active. Without a
 * [lifecycle] it is active from the start; with one, it connects every connection bound so far
 * (and those bound later) when the lifecycle emits true, and disconnects them all when it emits
 * false. [dispose] disconnects everything for good.
 */
class Binder(lifecycle: ObservableSource<Boolean>? = null) : Disposable {

    private val connections = mutableListOf<Connection<*, *>>()
    private var active = lifecycle == null
    private var subscriptions = CompositeDisposable()
    private var disposed = false
    private val lifecycleSubscription: Disposable? = lifecycle?.let {
        Observable.wrap(it).distinctUntilChanged().subscribe { begin -> if (begin) connectAll() else disconnectAll() }
    }

    fun <T> bind(connection: Pair<ObservableSource<out T>, Consumer<in T>>) {
        bind(Connection(connection.first, connection.second))
    }

    fun <Out, In> bind(connection: Connection<Out, In>) {
        synchronized(this) {
            if (disposed) return
            connections.add(connection)
            if (active) subscriptions.add(connect(connection))
        }
    }

    override fun dispose() {
        synchronized(this) {
            disposed = true
            lifecycleSubscription?.dispose()
            subscriptions.dispose()
            connections.clear()
        }
    }

    override fun isDisposed(): Boolean = disposed

    private fun connectAll() {
        synchronized(this) {
            if (disposed || active) return
            active = true
            subscriptions = CompositeDisposable()
            connections.forEach { subscriptions.add(connect(it)) }
        }
    }

    private fun disconnectAll() {
        synchronized(this) {
            active = false
            subscriptions.dispose()
        }
    }

    private fun <Out, In> connect(connection: Connection<Out, In>): Disposable {
        @Suppress("UNCHECKED_CAST")
        val items: ObservableSource<out In> =
            connection.connector?.invoke(connection.from) ?: (connection.from as ObservableSource<out In>)
        return Observable.wrap(items).subscribe { connection.to.accept(it) }
    }
}
