package push

/**
 * Marks a class that hosts the push service's asynchronous callbacks (FcmManager).
 */
interface CallbackHost
