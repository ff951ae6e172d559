package app.splash

import android.content.Intent
import com.att.mobilesecurity.compose.launcher.AppLauncherActivity

object SplashNavigation {
    private val logger: q01.b_2 = q01.c_2.d("SplashScreen")

    fun AppLauncherActivity.startActivityAndFinish(intent: Intent) {
        startActivity(intent)
        finish()
        // Runs after finish so neither the closing nor the opening screen animates.
        overridePendingTransition(0, 0)
    }
}
