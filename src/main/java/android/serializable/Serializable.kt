/*
 * Reads a Serializable from a Bundle, using the class-typed getter on API 33 and later and a cast
 * to T on older releases.
 */
package android.serializable

import android.os.Build
import android.os.Bundle
import java.io.Serializable

inline fun <reified T:Serializable>Bundle.serializable(key:String)=
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        getSerializable(key,T::class.java)
    else
        @Suppress("DEPRECATION")
        getSerializable(key) as T?
