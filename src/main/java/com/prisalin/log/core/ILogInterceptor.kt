/*
 * Marker interface for chain links and the chain handler; it declares no members.
 */
package com.prisalin.log.core

internal interface ILogInterceptor {

}
