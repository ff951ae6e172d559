/*
 * Marks the window as secure in both onCreate overloads, so the system keeps its content out of
 * screenshots and off non-secure displays; the flag is set before the superclass runs its own
 * creation steps.
 */
package app.obscured;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class SecureScreenActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }

}
