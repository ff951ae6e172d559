package com.peltara.shaded.slf4j

import com.peltara.logging.core.ILoggerFactory
import com.peltara.logging.impl.LoggerBinder

/**
 * Hands out the app's loggers. The first use binds to the factory of [LoggerBinder], which keeps
 * one logger per tag.
 */
object LoggerFactory {

    const val UNINITIALIZED = 0
    const val ONGOING_INITIALIZATION = 1
    const val SUCCESSFUL_INITIALIZATION = 3

    /**
     * Initialization state of the binding. Reading it also makes sure that this class, and with it
     * the binding, is initialized.
     */
    @JvmField
    @Volatile
    var INIT = UNINITIALIZED

    private val loggerFactory: ILoggerFactory

    init {
        INIT = ONGOING_INITIALIZATION
        loggerFactory = LoggerBinder.getSingleton().loggerFactory
        INIT = SUCCESSFUL_INITIALIZATION
    }

    @JvmStatic
    fun getILoggerFactory(): ILoggerFactory = loggerFactory

    @JvmStatic
    fun getLogger(name: String?): Logger = loggerFactory.getLogger(name)

    @JvmStatic
    fun getLogger(clazz: Class<*>): Logger = getLogger(clazz.name)

    inline fun <reified T> getLogger(): Logger = getLogger(T::class.java)
}
