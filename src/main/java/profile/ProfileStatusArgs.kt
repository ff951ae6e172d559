package profile

/**
 * The arguments the profile screen's presenter is made with; the screen passes none of its own.
 */
class ProfileStatusArgs
