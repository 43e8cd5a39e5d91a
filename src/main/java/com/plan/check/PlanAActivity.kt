package com.plan.check

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

/**
 * 审核页: the plain screen SplashActivity.goPlant opens (by class name) for a locked region or
 * the review mode. It only shows the app's name.
 */
class PlanAActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = applicationInfo.loadLabel(packageManager)
        })
    }
}
