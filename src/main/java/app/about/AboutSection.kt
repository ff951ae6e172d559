package app.about

/**
 * Which page the settings info screen shows: About (terms, privacy policy, privacy choices) or
 * Help (support, send the app's logs); the route's `settings_info_type` names it.
 */
enum class AboutSection {
    ABOUT,
    HELP,
}
