package alerts

/** The alert store that the social media threats view model takes; it calls none of its members. */
interface AlertRepository
