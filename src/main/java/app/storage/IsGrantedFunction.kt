/*
 * Maps a grant to its granted flag, the grant's right value.
 */
package app.storage

internal object IsGrantedFunction : (PermissionGrant) -> Boolean {
    override fun invoke(t: PermissionGrant): Boolean {
        return t.grant.right
    }
}
