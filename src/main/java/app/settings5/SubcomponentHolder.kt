package app.settings5

import app.init2.BuilderBindings

/**
 * Holds a provider of subcomponents.
 */
class SubcomponentHolder(
    val subcomponentProvider: BuilderBindings
)
