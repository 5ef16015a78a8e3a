/*
 * Immutable IAppModel built from constructor values, exposing appName as registerName and extra as
 * intentExtra.
 */
package com.prisalin.opendoc.open.model

import android.os.Bundle

internal class AppModel(
    private val appName: String,
    override val packageName: String,
    override val intentClassName: String,
    private val extra: Bundle?
) : IAppModel {
    override val intentExtra: Bundle?
        get() = extra

    override val registerName: String
        get() = appName
}
