// Stand-in for MVICore's BaseFeature (com.badoo.mvicore.feature), which no registry serves.
// Written from the app's features: the constructor takes the parameters they pass, in the order
// the positional callers use.
package com.badoo.mvicore.feature

import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import io.reactivex.Observer
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.observers.DisposableObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * A wish becomes an action through [wishToAction]; the [actor] turns each action into effects;
 * the [reducer] gives the state after each effect, which is emitted; then the [newsPublisher] may
 * publish news and the [postProcessor] may give a further action, which runs the same way. The
 * [bootstrapper]'s actions run at creation. Effects are handled one at a time, on the thread the
 * actor emits them on. [dispose] stops the actors' work and ignores later wishes.
 */
open class BaseFeature<Wish : Any, Action : Any, Effect : Any, State : Any, News : Any>(
    initialState: State,
    bootstrapper: Bootstrapper<Action>? = null,
    private val wishToAction: (Wish) -> Action,
    private val actor: Actor<State, Action, Effect>,
    private val reducer: Reducer<State, Effect>,
    private val postProcessor: PostProcessor<Action, Effect, State>? = null,
    private val newsPublisher: NewsPublisher<Action, Effect, State, News>? = null
) : Feature<Wish, State, News> {

    private val lock = Any()
    private val states = BehaviorSubject.createDefault(initialState)
    private val newsSubject = PublishSubject.create<News>()
    private val disposables = CompositeDisposable()

    init {
        if (bootstrapper != null) {
            disposables.add(bootstrapper().subscribe { execute(it) })
        }
    }

    override val state: State
        get() = states.value!!

    override val news: ObservableSource<News>
        get() = newsSubject

    override fun accept(wish: Wish) {
        if (!isDisposed) execute(wishToAction(wish))
    }

    override fun subscribe(observer: Observer<in State>) {
        states.subscribe(observer)
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean = disposables.isDisposed

    private fun execute(action: Action) {
        if (isDisposed) return
        // Each actor stream leaves the set when it ends; an error goes where Rx sends unhandled
        // ones.
        val observer = object : DisposableObserver<Effect>() {
            override fun onNext(effect: Effect) = handle(action, effect)
            override fun onError(e: Throwable) {
                disposables.delete(this)
                RxJavaPlugins.onError(OnErrorNotImplementedException(e))
            }
            override fun onComplete() {
                disposables.delete(this)
            }
        }
        disposables.add(observer)
        actor(state, action).subscribe(observer)
    }

    private fun handle(action: Action, effect: Effect) {
        synchronized(lock) {
            if (isDisposed) return
            val newState = reducer(state, effect)
            states.onNext(newState)
            newsPublisher?.invoke(action, effect, newState)?.let { newsSubject.onNext(it) }
            postProcessor?.invoke(action, effect, newState)?.let { execute(it) }
        }
    }
}
