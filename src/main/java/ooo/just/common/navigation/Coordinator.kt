/*
 * Contract for navigation handlers: an RxJava Consumer that receives NavigationEvent instances.
 */
package ooo.just.common.navigation

import io.reactivex.functions.Consumer

interface Coordinator: Consumer<NavigationEvent>
