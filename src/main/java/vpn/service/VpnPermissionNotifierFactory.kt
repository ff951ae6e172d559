/*
 * Creates a new VpnPermissionStateNotifier per call; FACTORY is the shared instance that
 * VpnPermissionStateNotifier.PROVIDER is built from.
 */
package vpn.service

class VpnPermissionNotifierFactory : Function0<VpnPermissionStateNotifier> {
    override fun invoke(): VpnPermissionStateNotifier {
        return VpnPermissionStateNotifier()
    }

    companion object {
        val FACTORY: VpnPermissionNotifierFactory = VpnPermissionNotifierFactory()
    }


}
