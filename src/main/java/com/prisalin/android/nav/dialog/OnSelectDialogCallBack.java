/*
 * Declares an interface with no methods, so implementers provide nothing.
 */
package com.prisalin.android.nav.dialog;

public interface OnSelectDialogCallBack {

}
