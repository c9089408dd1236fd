/*
 * Hosts a list of form row delegates in a RecyclerView and hands view holder creation and binding
 * to the delegate at each position. Delegates that are also Disposable join one shared bag, so
 * disposing the adapter disposes all of them.
 */
package ooo.just.common.platform.form

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import ooo.just.common.platform.form.delegates.FormFieldDelegate

class FormAdapter2 private constructor(
        private val disposeBag: CompositeDisposable
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Disposable {

    constructor() : this(CompositeDisposable())

    /**
     * The row order is the display order, and a row's index doubles as its view type.
     */
    private val delegates: MutableList<FormFieldDelegate> = mutableListOf()

    fun addDelegate(delegate: FormFieldDelegate) {
        (delegate as? Disposable)?.addTo(disposeBag)
        delegates += delegate
    }

    /**
     * Replaces every row with [items]. The replaced delegates stay in the bag until the adapter
     * is disposed.
     */
    fun updateItems(items: List<FormFieldDelegate>) {
        delegates.clear()
        items.forEach(::addDelegate)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return delegates.size
    }

    /**
     * Returning the position gives every row its own view type (row 3 is type 3), so view holders
     * are never shared between rows.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the row index from getItemViewType, which selects the delegate that owns
        // this row.
        return delegates[viewType].onCreateViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates[position].onBindViewHolder(holder)
    }

    override fun dispose() {
        disposeBag.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposeBag.isDisposed
    }
}
