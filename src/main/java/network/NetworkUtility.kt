package network

/** The network helper that the social media threats view model takes; it calls none of its members. */
interface NetworkUtility
