/*
 * Builds the info dialog's component on each call: it fetches the builder registered for the
 * builder class, adds a new CallMappers module, then builds.
 */
package app.pending

import app.init2.BuilderBindings
import personalinfo.CallMappers

class ProvisioningComponentProvider(private val subcomponentProvider: BuilderBindings) : DialogComponentProvider {

  override fun getDialogComponent(): NorreDorInfoDialogComponent =
    subcomponentProvider.getBuilder<NorreDorInfoDialogComponent.NorreDorInfoDialogComponentBuilder>(NorreDorInfoDialogComponent.NorreDorInfoDialogComponentBuilder::class.java)
      .withModule(CallMappers())
      .build()
}
