/*
 * Gives Gson the full generic type List<PersonalDocumentCache> for decoding the cached JSON list.
 */
package com.personal.selsabex.data.manager

import com.google.gson.reflect.TypeToken
import com.personal.selsabex.data.yourid.PersonalDocumentCache

internal class DocumentCacheTypeToken: TypeToken<List<PersonalDocumentCache>>()
