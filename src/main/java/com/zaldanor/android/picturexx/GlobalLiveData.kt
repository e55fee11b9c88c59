/*
 * Declares a singleton object that has no members.
 */
package com.zaldanor.android.picturexx

object GlobalLiveData
