/*
 * start() registers one system listener on every enabled provider and first replays the freshest
 * cached fix. dispatch() saves each fix into AppConfigRemb before handing it to the registered
 * listeners, and release() clears the listeners and stops the updates. The started flag, the
 * listener list and the system listener are shared by all three. Without a location permission,
 * start() returns before setting started, so it can be called again once permission is granted.
 */
package com.cyrilia.blgls.common.helper

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil
import com.cyrilia.blgls.application.App
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 定位: listens to the system location service while started, stores each fix in AppConfigRemb
 * and hands it to the listeners.
 */
object LocationHelper {

    interface Listener {
        /**
         * @param isChina whether the fix lies in mainland China
         * @return true to keep receiving fixes, false to be removed after this one
         */
        fun onLocation(lat: Double, lng: Double, isChina: Boolean): Boolean
    }

    /**
     * Copy-on-write, so dispatch can remove a listener while looping over the list; the loop works
     * on a snapshot.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()
    /**
     * Set only after every provider was registered; if registration throws, it stays false and a
     * later start() tries again.
     */
    private var started = false

    private val systemListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            dispatch(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    @JvmStatic
    fun addListener(listener: Listener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    /** Starts the updates; without a location permission it does nothing. */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun start() {
        if (started) return
        val context = BaseApp.instance()
        if (!granted(context)) {
            LogUtil.log("LocationHelper", "no location permission")
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        try {
            val providers = manager.getProviders(true)
            for (provider in providers) {
                // Each provider reports at most every 60 s or every 100 m moved, on the main
                // looper, so dispatch runs on the main thread.
                manager.requestLocationUpdates(provider, 60_000L, 100f, systemListener, Looper.getMainLooper())
            }
            started = true
            // Picks the newest cached fix across providers (largest time) so listeners get a
            // position at once; if no provider has one, nothing is dispatched.
            providers.mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
                ?.let { dispatch(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Stops the updates and drops the listeners. */
    @JvmStatic
    fun release() {
        listeners.clear()
        // Listeners are dropped even when updates never started.
        if (!started) return
        started = false
        val manager = BaseApp.instance().getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        manager.removeUpdates(systemListener)
    }

    private fun dispatch(location: Location) {
        val lat = location.latitude
        val lng = location.longitude
        App.configRemb().setLocation(lat, lng).save()
        val inChina = isInChina(lat, lng)
        for (listener in listeners) {
            // Returning false removes the listener after this fix; the same fix still reaches the
            // listeners after it.
            if (!listener.onLocation(lat, lng, inChina)) listeners.remove(listener)
        }
    }

    /** Rough bounding box of mainland China. */
    private fun isInChina(lat: Double, lng: Double): Boolean =
        lat in 3.86..53.55 && lng in 73.66..135.05

    private fun granted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
