/*
 * Declares an empty class whose only member is a bare companion object.
 */
package app.autofill

class AutofillSnapshotCompanion {
    companion object
}
