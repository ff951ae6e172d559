/*
 * Holds process-wide Cosmos merger values and schema in mutable companion fields that
 * CosmosWorker.processSettings reads and resets, and exposes a LifecycleRegistry-backed lifecycle.
 */
package com.telteno.ucf.services.cosmos

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import model.MergerValues
import model.Schema
import permissions.PermissionListener
import task.TaskListener

class CosmosSettingsHolder : LifecycleOwner, PermissionListener, TaskListener {

    override val lifecycle: Lifecycle = LifecycleRegistry(this)

    companion object {
        var mergerValues: MergerValues? = null
        var schema: Schema? = null
    }

    inner class CosmosHandle
}
