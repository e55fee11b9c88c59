package com.zaldanor.base.repository

import com.zaldanor.network.ApiServer

/**
 * Base of the repositories: the server their messages go to (the HOST setting).
 */
open class BaseRepository {
    protected val appServer: ApiServer = ApiServer.Builder().build()
}
