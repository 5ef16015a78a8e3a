/*
 * Adds no members; it only gives ILaipaiView another name.
 */
package com.prisalin.ydcabin.laipai

interface IThemeView : ILaipaiView
