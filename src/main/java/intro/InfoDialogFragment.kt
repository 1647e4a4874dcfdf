package intro

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import om.awasr.R

/**
 * The welcome screen's info dialog: what the app offers, and its version. It takes no arguments,
 * so the FragmentManager can re-create it as it is.
 */
class InfoDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        val message = getString(R.string.info_dialog_message) + "\n\n" +
                getString(R.string.info_dialog_version, versionName)
        return AlertDialog.Builder(context)
            .setTitle(R.string.app_name)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
