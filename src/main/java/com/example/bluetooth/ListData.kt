package com.example.bluetooth

/**
 * 设备列表数据
 */
sealed class ListData {
    /**
     * 标题
     */
    data class TitleData(val name: String = "unknown") : ListData()

    /**
     * 搜索到的蓝牙设备
     */
    data class BluetoothData(val name: String, val address: String) : ListData()
}
