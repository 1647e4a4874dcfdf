/*
 * Five support pages; valueOf must match these exact uppercase names.
 */
package om.awasr.data.model

enum class SupportPageType {
    FAQ_MOBILE, PRIVACY_POLICY_MOBILE, TERMS_AND_CONDITIONS_MOBILE, AUTOPAYMENT_TERMS_AND_CONDITIONS_MOBILE, ABOUT_US
}
