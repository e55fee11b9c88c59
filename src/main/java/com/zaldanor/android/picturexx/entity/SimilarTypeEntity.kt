/*
 * Serializable value holding a similar type's image, name and CMS uid.
 */
package com.zaldanor.android.picturexx.entity

import java.io.Serializable

data class SimilarTypeEntity(val image :String, val name:String, val cmsUid : String) :
    Serializable
