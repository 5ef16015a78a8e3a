/*
 * Describes a target app: the key it is registered under, the package and activity class to
 * launch, and optional extras added to the launch intent.
 */
package com.prisalin.opendoc.open.model

import android.os.Bundle

interface IAppModel {
    /**
     * 注册名称，用户可以按照自己的方式进行注册
     */
    val registerName: String

    /**
     * 应用包名
     */
    val packageName: String

    /**
     * 意图的名字
     */
    val intentClassName: String

    /**
     * 扩展属性
     */
    val intentExtra: Bundle?
}
