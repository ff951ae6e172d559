package com.telteno.ucf.services.permissions

import com.google.gson.reflect.TypeToken
import java.util.HashSet

/**
 * Gson type used to read the stored set of previously accepted permissions
 */
class PreviouslyAcceptedPermissionsType : TypeToken<HashSet<String>>()
