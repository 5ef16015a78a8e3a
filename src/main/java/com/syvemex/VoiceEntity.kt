/*
 * Data class grouping four string fields and an integer size.
 */
package com.syvemex

data class VoiceEntity(
    val status: String,
    val yysb: String,
    val type: String,
    val res: String,
    val size: Int
)
