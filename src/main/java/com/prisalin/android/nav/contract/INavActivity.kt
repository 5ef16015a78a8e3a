/*
 * Combines the content-view hook and navigation control contracts into one activity contract.
 */
package com.prisalin.android.nav.contract

interface INavActivity : IActualSetContentView, INavControl
