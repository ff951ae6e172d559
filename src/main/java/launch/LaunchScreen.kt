package launch

/** Marks an activity that a launch opens first (the load dispatch). */
interface LaunchScreen
