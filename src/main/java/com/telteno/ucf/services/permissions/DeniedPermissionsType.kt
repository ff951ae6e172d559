package com.telteno.ucf.services.permissions

import com.google.gson.reflect.TypeToken
import java.util.HashSet

/**
 * Gson type used to read the stored set of denied permissions
 */
class DeniedPermissionsType : TypeToken<HashSet<String>>()
