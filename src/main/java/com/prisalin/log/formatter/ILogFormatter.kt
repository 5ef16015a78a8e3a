/*
 * Marker interface tagging formatters by the type they format; it declares no methods.
 */
package com.prisalin.log.formatter

interface ILogFormatter<T> {
}
