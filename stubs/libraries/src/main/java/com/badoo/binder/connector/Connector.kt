// Stand-in for MVICore's binder Connector (com.badoo.binder.connector), which no registry serves.
package com.badoo.binder.connector

import io.reactivex.ObservableSource

/** Turns a connection's source stream into the stream its consumer receives. */
interface Connector<Out, In> : (ObservableSource<out Out>) -> ObservableSource<In>
