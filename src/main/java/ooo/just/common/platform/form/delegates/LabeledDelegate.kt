/*
 * Base for form rows with a label. It owns a CompositeDisposable, and Disposable calls are
 * delegated to it. It also exposes an error flag relay. Subclasses assign labelView during bind,
 * and the property delegate writes label into each view assigned.
 */
package ooo.just.common.platform.form.delegates

import android.widget.TextView
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class LabeledDelegate(private val label: String, protected val disposeBag: CompositeDisposable = CompositeDisposable()) : FormFieldDelegate, Disposable by disposeBag {

    /**
     * BehaviorRelay replays the latest flag to each new bind.
     */
    val hasErrors: Relay<Boolean> = BehaviorRelay.create()

    // Must be set before it is read; assigning a view also shows the label on it
    protected var labelView: TextView by object : ReadWriteProperty<Any?, TextView> {
        private var value: TextView? = null

        // Reading before any assignment throws IllegalStateException naming the property.
        override fun getValue(thisRef: Any?, property: KProperty<*>): TextView =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: TextView) {
            this.value = value
            value.text = label
        }
    }

}
