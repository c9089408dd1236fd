/*
 * Builds a LayoutInflater from the parent's context, so inflated views pick up the parent's theme.
 */
package ooo.just.features.adscreateedit

import android.view.LayoutInflater
import android.view.ViewGroup

object ParentInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
