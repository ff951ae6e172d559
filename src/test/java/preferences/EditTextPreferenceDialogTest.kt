/*
 * Drives EditTextPreferenceDialog under Robolectric through a host fragment that shows it for its
 * one text preference. The tests check that it opens with the stored value and the cursor at the
 * end, that OK writes the edit to both the preference and the default shared preferences, and that
 * Cancel keeps the stored value. Each test stores a value, attaches the host, clicks the
 * preference, idles the main looper and finds the dialog by its "debug_editor" tag.
 */
package preferences

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A preference screen holding one text preference, as the debug settings host it. */
class DebugPreferencesFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        screen.addPreference(EditTextPreference(requireContext()).apply { key = "debug_server"; title = "Server" })
        preferenceScreen = screen
    }

    /**
     * Replaces the library's own dialog for every preference on this screen: the key is passed as
     * the "key" argument and this fragment becomes the target through the deprecated
     * setTargetFragment.
     */
    override fun onDisplayPreferenceDialog(preference: androidx.preference.Preference) {
        val dialog = EditTextPreferenceDialog()
        dialog.arguments = Bundle().apply { putString("key", preference.key) }
        @Suppress("DEPRECATION")
        dialog.setTargetFragment(this, 0)
        dialog.show(parentFragmentManager, "debug_editor")
    }
}

@RunWith(RobolectricTestRunner::class)
class EditTextPreferenceDialogTest {

    private fun openEditor(): Pair<DebugPreferencesFragment, EditTextPreferenceDialog> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() creates the activity, because AppCompatActivity and
        // AlertDialog need an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        // commit() writes synchronously, so the value is stored before the preference is created
        // and bound.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("debug_server", "http://127.0.0.1:8080").commit()
        val host = DebugPreferencesFragment()
        // commitNow runs onCreatePreferences at once, so findPreference below finds the
        // preference.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.findPreference<EditTextPreference>("debug_server")!!.performClick()
        // show() commits the dialog's transaction asynchronously; idling the main looper runs it
        // so findFragmentByTag returns the dialog.
        shadowOf(Looper.getMainLooper()).idle()
        return host to activity.supportFragmentManager.findFragmentByTag("debug_editor") as EditTextPreferenceDialog
    }

    @Test
    fun editorShowsTheStoredValueWithTheCursorAtItsEndAndSavesOnOk() {
        val (host, editor) = openEditor()
        assertEquals("http://127.0.0.1:8080", editor.editText.text.toString())
        // A selection start equal to the text length means the cursor sits after the last
        // character.
        assertEquals(editor.editText.text.length, editor.editText.selectionStart)

        editor.editText.setText("http://10.0.2.2:9000")
        (editor.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the dialog's dismissal and any posted work finish before the stored value is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("http://10.0.2.2:9000", host.findPreference<EditTextPreference>("debug_server")!!.text)
        assertEquals("http://10.0.2.2:9000",
            PreferenceManager.getDefaultSharedPreferences(host.requireContext()).getString("debug_server", null))
    }

    @Test
    fun cancellingDiscardsTheEdit() {
        val (host, editor) = openEditor()
        editor.editText.setText("changed")
        (editor.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The typed "changed" is dropped and the value stored in openEditor remains.
        assertEquals("http://127.0.0.1:8080", host.findPreference<EditTextPreference>("debug_server")!!.text)
    }
}
