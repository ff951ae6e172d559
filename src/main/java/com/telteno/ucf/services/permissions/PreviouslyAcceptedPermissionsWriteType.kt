package com.telteno.ucf.services.permissions

import com.google.gson.reflect.TypeToken
import java.util.HashSet

/**
 * Gson type used to write the stored set of previously accepted permissions
 */
class PreviouslyAcceptedPermissionsWriteType : TypeToken<HashSet<String>>()
