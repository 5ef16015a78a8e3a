/*
 * Declares an empty class that has no fields, methods or state.
 */
package com.prisalin.ydcabin.function.index_setting.net

class EmptyRequest {
}
