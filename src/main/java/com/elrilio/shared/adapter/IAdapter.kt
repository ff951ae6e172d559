package com.elrilio.shared.adapter

/**
 * Adapter contract: a command is accepted only if its exact string appears in commandsToHandle.
 */
interface IAdapter {
    val commandsToHandle: ArrayList<String>
    fun shouldHandleCommand(command: String): Boolean {
       return commandsToHandle.contains(command)
    }
    suspend fun handleCommands(command: String, promiseId: String, data: String)

}
