/*
 * Hosts ReceiptView in a Compose fragment. newInstance writes the three amounts and two optional
 * strings into the fragment's arguments bundle through property delegates, and SetContentView
 * reads them back from that bundle. Clicks become ReceiptNavigationEvent objects that are passed
 * to the injected Coordinator.
 */
package ooo.just.features.receipt

import android.os.Build
import android.os.Bundle
import android.os.put
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import ooo.just.common.navigation.Coordinator
import ooo.just.composeui.fragment.FragmentComposeCore
import org.koin.android.ext.android.inject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ReceiptFragment : FragmentComposeCore() {

    /**
     * Required values: reading one before it was set makes requireNotNull throw
     * IllegalArgumentException.
     */
    private var sap: Float by argumentNotNull()
    private var sapWithdrawal: Float by argumentNotNull()
    private var twigs: Float by argumentNotNull()

    private var imageUrl: String? by argument()
    private var twigseInfo: String? by argument()

    /**
     * Resolved through Koin's lazy inject on first access.
     */
    private val coordinator: Coordinator by inject()

    /**
     * The button always opens TWIGS_URL, never a value taken from arguments.
     */
    @Composable
    override fun SetContentView() {
        ReceiptView(
            sap = sap,
            sapWithdrawal = sapWithdrawal,
            twigs = twigs,

            imageUrl = imageUrl,

            twigseInfo = twigseInfo,

            onBackClick = { coordinator.accept(ReceiptNavigationEvent.NavigateBack) },
            onButtonClick = { coordinator.accept(ReceiptNavigationEvent.OpenTwigs(TWIGS_URL)) },
        )
    }

    companion object {

        private const val TWIGS_URL = "https://partner.example"

        fun newInstance(
            sap: Float,
            sapWithdrawal: Float,
            twigs: Float,
            imageUrl: String?,
            twigseInfo: String?,
        ): ReceiptFragment {
            // Each assignment goes through a delegate, which creates the arguments bundle on the
            // first write.
            return ReceiptFragment().apply {
                this.sap = sap
                this.sapWithdrawal = sapWithdrawal
                this.twigs = twigs
                this.imageUrl = imageUrl
                this.twigseInfo = twigseInfo
            }
        }

    }
}

// Required fragment argument stored in the arguments bundle under the property name.
@Suppress("DEPRECATION")
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // From API 33 the typed getParcelable overload is called; older versions use the
            // deprecated untyped get, hence the suppression.
            if (Build.VERSION.SDK_INT >= 33) {
                val value = thisRef.arguments?.getParcelable(property.name, T::class.javaObjectType)
                return requireNotNull(value)
            }
            // A missing key and a value of the wrong type both give null, which requireNotNull
            // then rejects.
            val value = thisRef.arguments?.get(property.name) as? T
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // Attaches an empty bundle when none exists yet.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

// Optional fragment argument; a null value removes the key from the arguments bundle.
@Suppress("DEPRECATION")
private inline fun <reified T : Any> argument(default: T? = null): ReadWriteProperty<Fragment, T?> =
    object : ReadWriteProperty<Fragment, T?> {
        // Returns default when the key is missing or the stored value is not a T.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
            if (Build.VERSION.SDK_INT >= 33) {
                return thisRef.arguments?.getParcelable(property.name, T::class.javaObjectType) ?: default
            }
            return thisRef.arguments?.get(property.name) as? T ?: default
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            if (value != null) {
                arguments.put(property.name, value)
                return
            }
            // With the key removed, a later read returns default.
            arguments.remove(property.name)
        }
    }
