/*
 * Lets any no-argument function be called as provide(), returning its result.
 */
package ooo.just.justapp.di

inline fun <reified T : Any> (() -> T).provide(): T = this()
