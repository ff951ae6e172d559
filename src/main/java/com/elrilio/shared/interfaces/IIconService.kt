package com.elrilio.shared.interfaces

import android.graphics.Bitmap
import com.elrilio.shared.exceptions.PasswordManagerException

/**
 * Interface for the icon service.
 */
interface IIconService {


    /**
     * Gets the favicon by a domain.
     * @param domain The site domain to have the favicon resolved.
     */
    @Throws(PasswordManagerException::class)
    suspend fun getIconByDomain(domain: String): Bitmap?

}
