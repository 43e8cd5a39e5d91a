/*
 * request drops permissions that are already granted. If any remain, it hands them to a
 * PermissionFragment that is found or added by tag, so one fragment serves every request on the
 * activity. The fragment gives each ask its own request code and holds the callback in a
 * SparseArray until the matching result arrives.
 */
package com.android.base.permission

import android.content.pm.PackageManager
import android.util.SparseArray
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

/**
 * 运行时权限：isGranted 查单个权限，request 一次申请多个，发出一个 Boolean（全部允许为 true）后结束。
 * 申请经由挂在 activity 上的无界面 fragment 发出，结果从 activity 的 onRequestPermissionsResult 回来。
 */
class PermissionRequester(private val activity: FragmentActivity) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun request(vararg permissions: String): Observable<Boolean> = Observable.create { emitter ->
        val answer: (Boolean) -> Unit = { granted ->
            if (!emitter.isDisposed) {
                emitter.onNext(granted)
                emitter.onComplete()
            }
        }
        // For example, with camera granted and location not, only location goes to the system
        // dialog; if nothing is missing, the answer is true and no dialog appears.
        val missing = permissions.filterNot { isGranted(it) }.toTypedArray()
        if (missing.isEmpty()) answer(true) else ask(missing, answer)
    }

    private fun ask(permissions: Array<String>, answer: (Boolean) -> Unit) {
        val manager = activity.supportFragmentManager
        // A finishing activity or a destroyed manager can't host the fragment, so the answer is
        // false at once.
        if (activity.isFinishing || manager.isDestroyed) {
            answer(false)
            return
        }
        val fragment = manager.findFragmentByTag(TAG) as? PermissionFragment
            ?: PermissionFragment().also {
                // Committed now so the fragment is attached before requestPermissions is called on
                // it.
                manager.beginTransaction().add(it, TAG).commitNowAllowingStateLoss()
            }
        fragment.ask(permissions, answer)
    }

    /** 无界面 fragment，只负责发出申请和接收结果 */
    class PermissionFragment : Fragment() {

        private val pending = SparseArray<(Boolean) -> Unit>()
        private var nextCode = 1

        fun ask(permissions: Array<String>, answer: (Boolean) -> Unit) {
            // Codes count up from 1 in each fragment, so overlapping requests keep separate
            // callbacks.
            val code = nextCode++
            pending.put(code, answer)
            @Suppress("DEPRECATION")
            requestPermissions(permissions, code)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val answer = pending[requestCode] ?: return
            pending.remove(requestCode)
            // 用户关掉对话框时 grantResults 为空，按拒绝处理
            answer(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }

    companion object {
        private const val TAG = "PermissionRequester"
    }
}
