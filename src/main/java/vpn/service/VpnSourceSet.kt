/*
 * Keeps a HashSet of ProtectionFeature values guarded by the object's lock, and isEnabled reports
 * whether a given feature is in the set.
 */
package vpn.service

import vpn.BradaRixControl

// Set of VPN sources; active while at least one source is present.
class VpnSourceSet : BradaRixControl {
    /**
     * Adding a feature that is already present, or removing one that is absent, leaves the set
     * unchanged.
     */
    private val sources: MutableSet<BradaRixControl.ProtectionFeature>

    init {
        this.sources = HashSet()
    }

    @Synchronized
    override fun enable(vpnSource: BradaRixControl.ProtectionFeature) {
        sources.remove(vpnSource)
    }

    @Synchronized
    override fun disable(vpnSource: BradaRixControl.ProtectionFeature) {
        sources.add(vpnSource)
    }

    @Synchronized
    override fun isActive(): Boolean {
        return sources.isEmpty() == false
    }

    @Synchronized
    override fun isEnabled(vpnSource: BradaRixControl.ProtectionFeature): Boolean {
        return sources.contains(vpnSource)
    }
}
