/*
 * Declares a FileProvider subclass that adds no behavior of its own.
 */
package com.callenia.easystoragelib.fileprovider;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
