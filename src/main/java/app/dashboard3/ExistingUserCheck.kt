/*
 * Ignores its input and returns the stored existing-user announcement flag, which is false when
 * unset.
 */
package app.dashboard3

class ExistingUserCheck(private val preferences: AnnouncementState) :
    Function1<Unit, Boolean> {
    override fun invoke(it: Unit): Boolean = preferences.preferencesManager.getBoolean(
        "is_existing_user_announced",
        false
    )
}
