package com.cyrilia.blgls.utils.channel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 应用内事件通道：post() 发出的事件在主线程交给所有已登记且类型相符的接收者。
 * 不保留已发出的事件，接收者只收到登记之后发出的事件。
 */
object EventChannel {

    class Receiver<T>(private val type: Class<T>, private val block: (T) -> Unit) {
        fun accept(event: Any) {
            if (type.isInstance(event)) {
                block(type.cast(event)!!)
            }
        }
    }

    private val receivers = CopyOnWriteArrayList<Receiver<*>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(receiver: Receiver<*>) {
        receivers.add(receiver)
    }

    fun unregister(receiver: Receiver<*>) {
        receivers.remove(receiver)
    }

    fun dispatch(event: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            receivers.forEach { it.accept(event) }
        } else {
            mainHandler.post { receivers.forEach { it.accept(event) } }
        }
    }
}

/**
 * 发出事件
 */
fun Any.post() = EventChannel.dispatch(this)

/**
 * 接收类型为 T 的事件，直到 owner 销毁
 */
inline fun <reified T : Any> LifecycleOwner.receiveEvent(noinline block: (T) -> Unit) {
    val receiver = EventChannel.Receiver(T::class.java, block)
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
    EventChannel.register(receiver)
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                EventChannel.unregister(receiver)
                source.lifecycle.removeObserver(this)
            }
        }
    })
}
