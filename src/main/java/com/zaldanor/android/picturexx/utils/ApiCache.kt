/*
 * Declares an empty singleton object with no members, state or behavior.
 */
package com.zaldanor.android.picturexx.utils

object ApiCache {

}
