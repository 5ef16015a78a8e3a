/*
 * Names the three command modes the connection manager detects from status replies.
 */
package com.example.bluetooth.printer;

/**
 * Describe:常用打印数据命令的枚举
 */
public enum PrinterCommand {
    ESC,
    TSC,
    CPCL
}
