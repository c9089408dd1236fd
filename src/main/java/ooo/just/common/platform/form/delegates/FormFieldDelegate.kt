/*
 * Form row contract: create a view holder; binding defaults to doing nothing.
 */
package ooo.just.common.platform.form.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface FormFieldDelegate {
    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    fun onBindViewHolder(holder: RecyclerView.ViewHolder) {}
}
