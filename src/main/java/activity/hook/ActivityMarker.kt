package activity.hook

/** Marks one of the program's own activities. */
interface ActivityMarker
