/*
 * Looks up permission group models by name, and prints the whole map; an unknown name returns
 * null.
 */
package app.list

data class PermissionGroupModels(
    val mModelsMap: HashMap<String, PermissionGroupModel>)
{

    fun getPermissionGroupModel(permission: String): PermissionGroupModel? {
        return mModelsMap[permission]
    }

    override fun toString(): String {
        val st = StringBuilder("PermissionGroupModels(mModelsMap=")
        st.append(mModelsMap).append(')')

        return st.toString()
    }
}
