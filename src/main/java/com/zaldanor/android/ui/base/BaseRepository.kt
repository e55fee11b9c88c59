package com.zaldanor.android.ui.base

/**
 * The repository base as the UI-side code imports it; the same as com.zaldanor.base.repository's.
 */
open class BaseRepository : com.zaldanor.base.repository.BaseRepository()
