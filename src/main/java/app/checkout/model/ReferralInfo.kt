/*
 * Mutable pair of an optional referral code and referral source item, both starting null.
 */
package app.checkout.model

import om.awasr.data.model.ReferralSourceItem

class ReferralInfo {
    var referralCode: String? = null
    var referralSource: ReferralSourceItem? = null
}
