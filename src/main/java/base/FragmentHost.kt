package base

import app.main.LocaleAppCompatActivity

/**
 * An activity that hosts the fragments of a flow; its font scale is capped like every app
 * activity's.
 */
abstract class FragmentHost : LocaleAppCompatActivity()
