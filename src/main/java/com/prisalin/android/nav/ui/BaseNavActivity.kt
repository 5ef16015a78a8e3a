/*
 * Base activity that hands every setContentView and addContentView call to a NavInjector, which
 * wraps the page in a nav frame. It also brackets most lifecycle steps with ActivityInfo trace
 * calls keyed by the concrete class name. AppCompatActivity's real setContentView is reached only
 * through actualSuperSetContentView, which the injector uses once to install its frame.
 */
package com.prisalin.android.nav.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.welvilio.sdk.agent.engine.external.ActivityInfo
import com.welvilio.sdk.agent.engine.external.Instrumented
import com.prisalin.android.nav.contract.INavActivity
import com.prisalin.android.nav.util.FontSizeUtil

/**
 * @description : 带导航的基础 AppCompatActivity.
 *
 * setContentView 与 addContentView 交由 NavInjector 处理
 */
@Instrumented
open class BaseNavActivity() : AppCompatActivity(),INavActivity {

    /**
     * Built during construction, so the injector's lifecycle observer is registered before
     * onCreate runs.
     */
    private val navInjector:NavInjector = NavInjector(this)

    override fun setContentView(layoutResID: Int) {
        navInjector.setContentLayout(layoutResID)
    }

    override fun setContentView(view: View?) {
        navInjector.setContentFromView(view)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        navInjector.setContentWithParams(view,params)
    }

    /**
     * Reaches AppCompatActivity directly, bypassing the overrides above. NavInjector installs its
     * frame through this, so that call does not loop back into the injector.
     */
    override fun actualSuperSetContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    override fun addContentView(view: View?, params: ViewGroup.LayoutParams?) {
        navInjector.addContentView(view,params)
    }

    override fun showBack(): Boolean {
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The injector forwards the change to its NavViewController, which exists only once
        // content has been set.
        navInjector.dispatchConfigurationChanged(newConfig)
    }

    override fun finish() {
        super.finish()
        // Reported after the superclass has finished the activity.
        ActivityInfo.finishActivity(this::class.java.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(this::class.java.name)
        // Runs before super.onCreate, and so before any subclass sets its layout.
        FontSizeUtil.limitDensity(this)
        super.onCreate(savedInstanceState)
        ActivityInfo.endTraceActivity(this::class.java.name)
    }

    override fun onPause() {
        // Each trace pair wraps the superclass call with a start marker and an end marker named
        // after the concrete class.
        ActivityInfo.pauseActivity(this::class.java.name)
        super.onPause()
        ActivityInfo.endPauseActivity(this::class.java.name)
    }

    override fun onRestart() {
        ActivityInfo.onReStartTrace(this::class.java.name)
        super.onRestart()
        ActivityInfo.endReStartTrace(this::class.java.name)
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(this::class.java.name)
        super.onResume()
        ActivityInfo.endResumeTrace(this::class.java.name)
    }

    override fun onStart() {
        ActivityInfo.onStartTrace(this::class.java.name)
        super.onStart()
        ActivityInfo.endStartTrace(this::class.java.name)
    }

    override fun onStop() {
        super.onStop()
        ActivityInfo.stopActivity()
    }
}
