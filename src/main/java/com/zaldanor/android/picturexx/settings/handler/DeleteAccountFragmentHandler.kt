/*
 * Opens DeleteAccountFragment inside ContainerActivity when the delete-account URL is posted.
 */
package com.zaldanor.android.picturexx.settings.handler

import com.zaldanor.android.core.app.AppContext
import com.zaldanor.android.core.route.RouteHandler
import com.zaldanor.android.core.route.RouteRequest
import com.zaldanor.android.core.route.agreement.UrlAgreement
import com.zaldanor.android.picturexx.settings.fragment.account.DeleteAccountFragment
import com.zaldanor.android.ui.base.ContainerActivity

internal class DeleteAccountFragmentHandler : RouteHandler<Any> {
    override fun getUrl(): String {
        return UrlAgreement.URL_OPEN_DELETE_ACCOUNT_PAGE_REQUEST
    }

    /**
     * Unlike the other handlers here, it checks neither the request's type nor the context's type,
     * so any request posted to this URL launches the page with whatever context is peeked.
     */
    override fun post(request: RouteRequest<Any>) {
        ContainerActivity.open(DeleteAccountFragment::class.java)
            .launch(AppContext.peekContext());
    }
}
