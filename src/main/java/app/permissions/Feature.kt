package app.permissions

/**
 * Marks a service of the security SDK that its Koin modules hand out.
 */
interface Feature
