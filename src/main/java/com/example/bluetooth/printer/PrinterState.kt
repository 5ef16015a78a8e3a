/*
 * Lists printer states; getName returns a Chinese message for each one, and NORMAL falls through
 * to the generic unknown-code text.
 */
package com.example.bluetooth.printer

/**
 * @Description: 打印机状态
 */
enum class PrinterState {
    NORMAL,
    OUT_PAPER,
    COVER_OPEN,
    OTHER_ERROR;

    fun getName(): String {
        return when (this) {
            OUT_PAPER -> "打印机缺纸"
            COVER_OPEN -> "打印机开盖"
            OTHER_ERROR -> "打印机未知错误"
            else -> "未知代码"
        }
    }
}
