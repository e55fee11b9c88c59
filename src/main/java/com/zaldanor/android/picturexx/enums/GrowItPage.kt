/*
 * Names the pages of the grow feature, including an UNKNOWN member.
 */
package com.zaldanor.android.picturexx.enums

enum class GrowItPage {

    REMINDER,

    PLANNING,

    GROWING,

    HOME,

    SEARCH,

    PLANTING_INFO,

    EXPLORE,

    CMS_STATIC_DETAIL,

    RECOGNIZE_DETAIL,

    CHECKLIST_DETAIL,

    UNKNOWN
}
