/*
 * Maps each PermissionGroup entry to its own permissions list, so the result has one key per enum
 * entry.
 */
package app.packages

import app.cache3.SafeExecutor
import app.permission.model.PermissionGroup

class PermissionMapSource : SafeExecutor<Unit, Map<PermissionGroup, List<String>>>() {
    override fun compute(input: Unit) = PermissionGroup.entries
        .associateWith(PermissionGroup::permissions)
}
