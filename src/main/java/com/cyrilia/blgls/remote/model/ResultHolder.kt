/*
 * A mutable holder for one nullable string result, which starts as null.
 */
package com.cyrilia.blgls.remote.model

class ResultHolder {
    var result: String? = null
}
