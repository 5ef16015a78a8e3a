/*
 * Adds nothing to androidx FileProvider; all URI-sharing behavior is inherited unchanged.
 */
package com.prisalin.hybrid;

import androidx.core.content.FileProvider;

public class ChooserFileProvider extends FileProvider {
}
