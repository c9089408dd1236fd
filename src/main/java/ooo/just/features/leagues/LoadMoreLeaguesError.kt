/*
 * A Throwable subclass with no message or fields, identified by its type alone.
 */
package ooo.just.features.leagues

class LoadMoreLeaguesError : Throwable()
