/*
 * Copies an Adjust SDK attribution into a Serializable class that GlAdjust persists, and derives
 * A/B test tag strings from it.
 */
package com.zaldanor.android.adjust

import com.adjust.sdk.AdjustAttribution
import java.io.Serializable

fun AdjustAttribution.toGlAdjustAttribution(): GlAdjustAttribution {
    return GlAdjustAttribution().also {
        it.network = this.network
        it.campaign = this.campaign
        it.adgroup = this.adgroup
        it.creative = this.creative
        it.clickLabel = this.clickLabel

        it.trackerToken = this.trackerToken
        it.trackerName = this.trackerName
        it.fbInstallReferrer = this.fbInstallReferrer

        it.costType = this.costType
        it.costAmount = this.costAmount
        it.costCurrency = this.costCurrency

        // Keeps the SDK's full attribution map as a JSON object string, including any fields not
        // copied above.
        it.jsonResponse = org.json.JSONObject(this.toMap()).toString()
    }
}

class GlAdjustAttribution : Serializable {
    var network: String? = null
    var campaign: String? = null
    var adgroup: String? = null
    var creative: String? = null
    var clickLabel: String? = null
    var trackerToken: String? = null
    var trackerName: String? = null
    var fbInstallReferrer: String? = null
    var costType: String? = null
    var costAmount: Double? = null
    var costCurrency: String? = null
    var jsonResponse: String? = null

    /**
     * Always returns exactly five keys: a null field maps to an empty string instead of being left
     * out, so an attribution with only network set still gives four empty values.
     */
    fun toAbTestTags(): Map<String, String> {
        val map = HashMap<String, String>()
        map["adj_att_network"] = network ?: ""
        map["adj_att_campaign"] = campaign ?: ""
        map["adj_att_adgroup"] = adgroup ?: ""
        map["adj_att_creative"] = creative ?: ""
        map["adj_att_clickLabel"] = clickLabel ?: ""
        return map
    }
}
