/*
 * Holds an optional File, set at construction or later through file.
 */
package com.prisalin.hybrid.extend

import java.io.File

internal class OutputFileTaker {
    var file: File? = null

    constructor(file: File?) {
        this.file = file
    }

    constructor() {}
}
