// Stand-in for MVICore's feature elements (com.badoo.mvicore.element), which no registry serves.
// Written from the app's callers: each element is a plain function type that the app's actors,
// reducers, news publishers, bootstrappers and post processors implement with invoke.
package com.badoo.mvicore.element

import io.reactivex.Observable

/** Emits the actions a feature runs as soon as it is created. */
typealias Bootstrapper<Action> = () -> Observable<Action>

/** Turns an action, given the current state, into the effects it causes. */
typealias Actor<State, Action, Effect> = (state: State, action: Action) -> Observable<out Effect>

/** Gives the state that follows an effect. */
typealias Reducer<State, Effect> = (state: State, effect: Effect) -> State

/** Gives the news an effect publishes, or null for none; it sees the state after the effect. */
typealias NewsPublisher<Action, Effect, State, News> = (action: Action, effect: Effect, state: State) -> News?

/** Gives an action to run after an effect, or null for none; it sees the state after the effect. */
typealias PostProcessor<Action, Effect, State> = (action: Action, effect: Effect, state: State) -> Action?
