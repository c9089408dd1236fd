/*
 * Stores a value in a Bundle by picking the typed put method that matches its runtime type.
 */
package android.os

import java.io.Serializable

fun <T>Bundle.put(key:String, value: T){
    // Order matters: String and Bundle come before the broader CharSequence and Parcelable, and
    // Serializable is checked last, so the most specific put wins. Null, or any unlisted type,
    // reaches error() and throws IllegalStateException.
    when(value){
        is Boolean      -> putBoolean(key,value)
        is String       -> putString(key,value)
        is Int          -> putInt(key,value)
        is Short        -> putShort(key,value)
        is Long         -> putLong(key,value)
        is Byte         -> putByte(key,value)
        is ByteArray    -> putByteArray(key,value)
        is Char         -> putChar(key,value)
        is CharArray    -> putCharArray(key,value)
        is CharSequence -> putCharSequence(key,value)
        is Float        -> putFloat(key,value)
        is Bundle       -> putBundle(key,value)
        is Parcelable   -> putParcelable(key,value)
        is Serializable -> putSerializable(key,value)
        else -> error("Type of property $key is not supported")
    }
}
