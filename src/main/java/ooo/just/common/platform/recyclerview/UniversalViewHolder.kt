/*
 * A ViewHolder around a plain View, which it also exposes as containerView to satisfy
 * LayoutContainer.
 */
package ooo.just.common.platform.recyclerview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class UniversalViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer
