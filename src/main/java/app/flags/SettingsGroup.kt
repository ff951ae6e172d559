/*
 * Aggregates the flag types into one immutable settings tree in which each section defaults to a
 * fresh all-false instance. Every property is a val in a data class, so changing one switch means
 * building a new group with copy and usually a copy of the inner flag object too. Only advanced
 * and timing use multi-switch types; every other section is a single switch.
 */
package app.flags

data class SettingsGroup(
    val general: BooleanFlag = BooleanFlag(),
    val advanced: FlagQuad = FlagQuad(),
    val notifications: BooleanFlag = BooleanFlag(),
    val privacy: BooleanFlag = BooleanFlag(),
    val blocking: BooleanFlag = BooleanFlag(),
    val timing: FlagPair = FlagPair(),
    val reporting: BooleanFlag = BooleanFlag(),
    val updates: BooleanFlag = BooleanFlag(),
    val alerts: BooleanFlag = BooleanFlag(),
    val sync: BooleanFlag = BooleanFlag(),
    val cleanup: BooleanFlag = BooleanFlag(),
    val scanning: BooleanFlag = BooleanFlag(),
    val extra: BooleanFlag = BooleanFlag(),
    val sending: BooleanFlag = BooleanFlag(),
    val monitoring: BooleanFlag = BooleanFlag(),
    val documents: BooleanFlag = BooleanFlag(),
    val quota: BooleanFlag = BooleanFlag(),
    val interfaceOptions: BooleanFlag = BooleanFlag(),
)
