package com.zaldanor.bean

import java.io.Serializable

/**
 * The result of a Google sign-in, handed to the login through SetCompletedTaskRequest.
 */
data class GoogleLoginResult(val idToken: String?, val email: String?) : Serializable
