// Stand-in for the push SDK com.obsalio, which no registry here serves: the app's user as the SDK
// knows it (Obsalio.updateUser); apps extend it with their own attributes.
package com.obsalio

open class ObsalioUser {
    var userId: String? = null
    var firstName: String? = null
    var lastName: String? = null
}
