/*
 * Creates a new VpnStateNotifier on every call; the shared FACTORY instance backs
 * VpnStateNotifier.PROVIDER.
 */
package vpn.service

class ListenerSetFactory : () -> VpnStateNotifier {
    companion object {
        val FACTORY: ListenerSetFactory = ListenerSetFactory()
    }

    override fun invoke(): VpnStateNotifier {
        return VpnStateNotifier()
    }
}
