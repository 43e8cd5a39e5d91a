/*
 * Bridges Kotlin lambdas to EventBus. receiveEvent wraps a lambda in an EventReceiver, registers
 * it on the default EventBus, and unregisters it when the owner reaches ON_DESTROY. post() hands
 * any object to MessageBus.
 */
package com.cyrilia.blgls.utils.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.base.helper.MessageBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 应用内事件通道（基于 MessageBus）：post() 发出的事件在主线程交给类型相符的 receiveEvent 接收者。
 * 不保留已发出的事件，接收者只收到登记之后发出的事件。
 */
class EventReceiver<T>(private val type: Class<T>, private val block: (T) -> Unit) {

    /**
     * Subscribing to Any makes EventBus deliver every posted event here on the main thread. The
     * type check then filters to T, so subclasses of T match too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        if (type.isInstance(event)) {
            // The cast cannot fail after isInstance succeeds, so the non-null assertion holds.
            block(type.cast(event)!!)
        }
    }
}

/**
 * 发出事件
 */
fun Any.post() = MessageBus.post(this)

/**
 * 接收类型为 T 的事件，直到 owner 销毁
 */
inline fun <reified T : Any> LifecycleOwner.receiveEvent(noinline block: (T) -> Unit) {
    val receiver = EventReceiver(T::class.java, block)
    EventBus.getDefault().register(receiver)
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                EventBus.getDefault().unregister(receiver)
                // The observer removes itself because it is needed only for the single destroy
                // event.
                source.lifecycle.removeObserver(this)
            }
        }
    })
}
