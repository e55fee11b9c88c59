/*
 * Holds an icon, a title and a url for one checklist entry.
 */
package com.zaldanor.android.picturexx.entity

data class CheckListEntity(val icon: String, val title: String, val url: String)
