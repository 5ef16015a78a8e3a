package com.prisalin.ydcabin.common.constant;

/**
 * Desc 常量
 */
public class Constant {
}
