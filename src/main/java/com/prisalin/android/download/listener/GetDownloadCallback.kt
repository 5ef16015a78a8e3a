/*
 * Declares an empty interface, so implementers gain no members and have no required methods.
 */
package com.prisalin.android.download.listener

interface GetDownloadCallback
