/*
 * Interface that supplies a user ID as a nullable String.
 */
package com.prisalin.remote_log.user

interface UserProvider {

    fun provideUserId(): String?
}
