/*
 * A DialogFragment base that also acts as its own LifecycleOwner, and that saves and restores
 * fields marked SaveState through reflection. The registry is made by getLifecycle or onCreate. It
 * moves to CREATED in onCreate, STARTED in onStart and DESTROYED in onDestroy. onSaveInstanceState
 * writes each marked non-null field into the Bundle under the field's name before calling super.
 * onCreate reads the fields back with restoreFields after super.onCreate, when a saved Bundle is
 * given. Only fields declared on the runtime class itself are scanned, so marked fields of its
 * superclasses are neither saved nor restored.
 */
package com.cyrilia.blgls.views.dialogfragment

import android.app.DialogFragment
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.android.base.helper.LogUtil as LogHelper
import java.lang.reflect.AccessibleObject

open class BasePopup : DialogFragment(), LifecycleOwner {

    /**
     * Whichever of getLifecycle or onCreate runs first creates it, and the other keeps that same
     * instance. onStart and onDestroy use safe calls, so they change nothing while it is still
     * null.
     */
    private var lifecycleRegistry: LifecycleRegistry? = null

    /**
     * Marks a field whose value is written to and read back from the saved instance state.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FIELD)
    annotation class SaveState

    /**
     * Creates the registry on first access, so observers added before onCreate still get a
     * registry; onCreate keeps it.
     */
    override fun getLifecycle(): Lifecycle {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = LifecycleRegistry(this)
        }
        return lifecycleRegistry!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A registry getLifecycle already made is kept, with the observers added to it.
        if (lifecycleRegistry == null) lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry!!.currentState = Lifecycle.State.CREATED
        if (savedInstanceState != null)
            restoreFields(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // CREATED and STARTED are set here, and DESTROYED in onDestroy; RESUMED is never reached.
        lifecycleRegistry?.currentState = Lifecycle.State.STARTED
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleRegistry?.currentState = Lifecycle.State.DESTROYED
    }

    private fun restoreFields(savedInstanceState: Bundle) {
        val fields = javaClass.declaredFields
        // Opens private fields to get and set. Without this, reading or writing a private Kotlin
        // property's backing field would throw IllegalAccessException.
        AccessibleObject.setAccessible(fields, true)
        for (field in fields) {
            // The annotation targets FIELD, so on a Kotlin property it lands on the backing field,
            // which is what declaredFields returns.
            if (field.declaredAnnotations.any { it is SaveState }) {
                try {
                    // The field name is the Bundle key, so save and restore match only while the
                    // name stays the same. A missing key gives the Bundle default, for example 0
                    // for Int, false for Boolean and null for String.
                    val key = field.name
                    val type = field.type

                    // Branches are tried in order and the first match wins. String comes before
                    // CharSequence, so a String field is read with getString. A field whose type
                    // matches no branch is left as it is.
                    when {
                        type == Int::class.java || type == Int::class.javaPrimitiveType ->
                            field.setInt(this, savedInstanceState.getInt(key))

                        String::class.java.isAssignableFrom(type) ->
                            field.set(this, savedInstanceState.getString(key))

                        type == Long::class.java || type == Long::class.javaPrimitiveType ->
                            field.setLong(this, savedInstanceState.getLong(key))

                        type == Short::class.java || type == Short::class.javaPrimitiveType ->
                            field.setShort(this, savedInstanceState.getShort(key))

                        type == Boolean::class.java || type == Boolean::class.javaPrimitiveType ->
                            field.setBoolean(this, savedInstanceState.getBoolean(key))

                        type == Byte::class.java || type == Byte::class.javaPrimitiveType ->
                            field.setByte(this, savedInstanceState.getByte(key))

                        type == Char::class.java || type == Char::class.javaPrimitiveType ->
                            field.setChar(this, savedInstanceState.getChar(key))

                        CharSequence::class.java.isAssignableFrom(type) ->
                            field.set(this, savedInstanceState.getCharSequence(key))

                        type == Float::class.java || type == Float::class.javaPrimitiveType ->
                            field.setFloat(this, savedInstanceState.getFloat(key))

                        type == Double::class.java || type == Double::class.javaPrimitiveType ->
                            field.setDouble(this, savedInstanceState.getDouble(key))

                        Array<String>::class.java.isAssignableFrom(type) ->
                            field.set(this, savedInstanceState.getStringArray(key))

                        Parcelable::class.java.isAssignableFrom(type) ->
                            field.set(this, savedInstanceState.getParcelable<Parcelable>(key))

                        Bundle::class.java.isAssignableFrom(type) ->
                            field.set(this, savedInstanceState.getBundle(key))
                    }

                } catch (e: IllegalArgumentException) {
                    LogHelper.log("【BasePopup】=", e.message)
                } catch (e: IllegalAccessException) {
                    LogHelper.log("【BasePopup】=", e.message)
                } catch (e: Exception) {
                    LogHelper.log("【BasePopup】=", e.message)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val fields = javaClass.declaredFields
        AccessibleObject.setAccessible(fields, true)
        for (field in fields) {
            if (field.declaredAnnotations.any { it is SaveState }) {
                try {
                    // A null value writes nothing for that key, so on restore a String field reads
                    // back null and a primitive field gets its Bundle default.
                    val value = field.get(this) ?: continue
                    val key = field.name

                    // Dispatch is on the boxed runtime value. For example, layoutRes = 5 comes
                    // back from field.get as an Integer, matches Int, and is written as
                    // putInt("layoutRes", 5).
                    when(value) {
                        is Int ->
                            outState.putInt(key, field.getInt(this))

                        is String ->
                            outState.putString(key, field.get(this) as String)

                        is Long ->
                            outState.putLong(key, field.getLong(this))

                        is Short ->
                            outState.putShort(key, field.getShort(this))

                        is Boolean ->
                            outState.putBoolean(key, field.getBoolean(this))

                        is Byte ->
                            outState.putByte(key, field.getByte(this))

                        is Char ->
                            outState.putChar(key, field.getChar(this))

                        is CharSequence ->
                            outState.putCharSequence(key, field.get(this) as CharSequence)

                        is Float ->
                            outState.putFloat(key, field.getFloat(this))

                        is Double ->
                            outState.putDouble(key, field.getDouble(this))

                        is Array<*> ->
                            outState.putStringArray(key, field.get(this) as Array<String?>)

                        is Parcelable ->
                            outState.putParcelable(key, field.get(this) as Parcelable)

                        is Bundle ->
                            outState.putBundle(key, field.get(this) as Bundle)
                    }

                } catch (e: IllegalArgumentException) {
                    LogHelper.log("【BasePopup】=", e.message)
                } catch (e: IllegalAccessException) {
                    LogHelper.log("【BasePopup】=", e.message)
                } catch (e: Exception) {
                    LogHelper.log("【BasePopup】=", e.message)
                }
            }
        }
        // super runs after the marked fields are written, into the same Bundle.
        super.onSaveInstanceState(outState)
    }

}
