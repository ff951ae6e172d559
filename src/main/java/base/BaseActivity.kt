package base

import app.main.LocaleAppCompatActivity

/**
 * The app's AppCompat activity: its font scale is capped before the base context is attached.
 */
abstract class BaseActivity : LocaleAppCompatActivity()
