/*
 * Base for nav injectors: an ISetContentView and lifecycle observer holding an optional
 * NavViewController.
 */
package com.prisalin.android.nav.ui

import androidx.lifecycle.LifecycleObserver

import com.prisalin.android.nav.contract.ISetContentView

/**
 * @description : 导航注入类的抽象类
 */
abstract class AbstractNavInjector: ISetContentView, LifecycleObserver {
    internal var navViewController: NavViewController? = null // 导航对象
}
