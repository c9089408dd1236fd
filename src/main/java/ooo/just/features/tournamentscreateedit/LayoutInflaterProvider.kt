/*
 * Gets the LayoutInflater from the context of the given view group and asserts that the result is
 * non-null.
 */
package ooo.just.features.tournamentscreateedit

import android.view.LayoutInflater
import android.view.ViewGroup

object LayoutInflaterProvider : (ViewGroup) -> LayoutInflater {

    override fun invoke(recycler: ViewGroup) = LayoutInflater.from(recycler.context)!!
}
