/*
 * Shows SavedCardsFragment2 via addFragment, with the opening and closing window animations both
 * set to none.
 */
package om.awasr.ui.savedcards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ui.base.BaseActivity

class SavedCardsActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, SavedCardsActivity::class.java)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the zero-animation override also covers the opening
        // transition.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        addFragment(SavedCardsFragment2.newInstance())
    }
}
