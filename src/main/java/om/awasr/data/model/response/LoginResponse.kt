/*
 * Bundles a login result (the customer, the available plans, a profile-update form and two display
 * settings for the privacy policy and terms) and parcels it for passing between Android
 * components. Every field is nullable, so writeToParcel emits a 0/1 presence int before each one.
 * The Parcel constructor tests that int before reading the value, in the same order.
 */
package om.awasr.data.model.response

import android.os.Parcel
import android.os.Parcelable
import om.awasr.data.model.Customer
import om.awasr.data.model.FibernetPlanItem
import om.awasr.data.model.UpdateProfileFormModel

class LoginResponse(
    val user: Customer?,
    val plans: List<FibernetPlanItem>?,
    val updateProfileForm: UpdateProfileFormModel?,
    val displayPrivacyPolicy: Boolean?,
    val displayTermsAndConditions: Boolean?
) : Parcelable {
    /**
     * Reads run left to right across the arguments, so the plan list's size int is consumed only
     * after its presence int was found nonzero.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            Customer.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            mutableListOf<FibernetPlanItem>().apply {
                repeat(parcel.readInt()) {
                    add(FibernetPlanItem.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            UpdateProfileFormModel.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (user == null) 0 else 1)
        user?.let {
            user.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (plans == null) 0 else 1)
        plans?.let {
            parcel.writeInt(plans.size)
            plans.forEach { p ->
                p.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (updateProfileForm == null) 0 else 1)
        updateProfileForm?.let {
            updateProfileForm.writeToParcel(parcel, flags)
        }
        // Each Boolean? takes two ints, presence then value, so true writes 1, 1, false writes 1,
        // 0 and null writes a single 0.
        parcel.writeInt(if (displayPrivacyPolicy == null) 0 else 1)
        displayPrivacyPolicy?.let {
            parcel.writeInt(if (displayPrivacyPolicy) 1 else 0)
        }
        parcel.writeInt(if (displayTermsAndConditions == null) 0 else 1)
        displayTermsAndConditions?.let {
            parcel.writeInt(if (displayTermsAndConditions) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class a static CREATOR field, which is where the
     * Parcelable framework looks for the factory.
     */
    companion object CREATOR : Parcelable.Creator<LoginResponse> {
        override fun createFromParcel(parcel: Parcel): LoginResponse {
            return LoginResponse(parcel)
        }

        override fun newArray(size: Int): Array<LoginResponse?> {
            return arrayOfNulls(size)
        }
    }
}
