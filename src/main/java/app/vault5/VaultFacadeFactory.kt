package app.vault5

// Creates the VaultFacade held by VaultFacade.holder
object VaultFacadeFactory : () -> VaultFacade {
  /**
   * Each call builds a new VaultFacade, and with it a new thread pool and new modules. VaultHolder
   * is what keeps a single shared instance.
   */
  override fun invoke(): VaultFacade {
    return VaultFacade()
  }
}
