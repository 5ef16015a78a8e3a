package com.prisalin.easyfloat.enums

/**
 * 拖动结束后的贴边方式
 */
enum class SidePattern {
    /** 不贴边，停在松手的位置 */
    DEFAULT,

    /** 贴到较近的左边或右边 */
    RESULT_HORIZONTAL,

    /** 贴到右边 */
    RESULT_RIGHT
}
