package com.prisalin.android.nav.contract

/**
 * Declares no members.
 */
interface ISetContentView {

}
