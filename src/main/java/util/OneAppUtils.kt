package util

/**
 * The app's shared utilities as the onboarding view models receive them; the intro keeps it and
 * calls none of its members.
 */
class OneAppUtils
