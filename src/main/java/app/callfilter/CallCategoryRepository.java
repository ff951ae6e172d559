/*
 * Serves call-filter categories from JSON strings embedded in the code instead of from a network
 * or stored source. Each read asks Moshi for an adapter for a DTO type, parses a fixed string,
 * then converts the DTO through CompanionMappersKt. A null at either step becomes a thrown
 * exception, and malformed JSON surfaces as IOException from fromJson. getStatus2 parses a single
 * category object and returns its status, while getCategories parses a whole list. Apart from the
 * Moshi instance no state is kept between calls, so the order of calls does not matter.
 */
package app.callfilter;

import com.quavidex.client.companion.api.data.dto.CategoryStatusDTO;
import com.quavidex.client.companion.api.data.dto.CategoryStatusListDTO;
import com.quavidex.client.companion.data.CallCategory;
import com.quavidex.client.companion.data.Status;
import com.quavidex.client.companion.exception.HiyaException;

import java.io.IOException;
import java.util.Set;

import com.squareup.moshi.Moshi;
import personalinfo.CompanionMappersKt;

public final class CallCategoryRepository implements CallCategoryStore {
    /**
     * Used only to obtain JSON adapters; each getter requests an adapter on every call.
     */
    public final Moshi api;

    @Override // app.callfilter.CallCategoryStore
    public final Status getStatus2() throws HiyaException, IOException {
        // The embedded object describes the Unknown category with action Allow; fromJson can yield
        // null, so the result is checked below rather than assumed.
        CategoryStatusDTO categoryStatusDTO = (CategoryStatusDTO) this.api.adapter(CategoryStatusDTO.class)
                .fromJson("\n    {\n        \"action\": \"Allow\",\n        \"description\": \"Numbers that don't have retrievable caller details\",\n        \"display\": \"Unknown numbers\",\n        \"id\": \"Unknown\"\n    }\n    ");
        // Null can come from the parse or from getStatus on the mapped category; both cases end in
        // the exception below.
        Status status = (categoryStatusDTO == null ? null : CompanionMappersKt.toCallCategory(categoryStatusDTO).getStatus());
        if (status == null) {
            throw new HiyaException();
        }
        return status;
    }

    @Override // app.callfilter.CallCategoryStore
    public final Set<CallCategory> getCategories() throws HiyaException, IOException {
        // The embedded list holds nine categories with type Custom: three with action Block, two
        // with Allow and four with Voicemail.
        CategoryStatusListDTO categoryStatusListDTO = (CategoryStatusListDTO) this.api.adapter(CategoryStatusListDTO.class)
                .fromJson("\n     {\n         \"dispositionCategories\": [{\n             \"action\": \"Block\",\n             \"description\": \"Numbers associated with known scams, fraud, or dangerous activity\",\n             \"display\": \"Fraud Risk\",\n             \"id\": \"Fraud\"\n         }, {\n             \"action\": \"Allow\",\n             \"description\": \"Numbers that don't have retrievable caller details\",\n             \"display\": \"Unknown numbers\",\n             \"id\": \"Unknown\"\n         }, {\n             \"action\": \"Voicemail\",\n             \"description\": \"Numbers that are marked private by the caller\",\n             \"display\": \"Private calls\",\n             \"id\": \"Private\"\n         }, {\n             \"action\": \"Allow\",\n             \"description\": \"Numbers associated with collection agencies or law firms that collect debt as part of their business\",\n             \"display\": \"Account services\",\n             \"id\": \"DebtCollector\"\n         }, {\n             \"action\": \"Block\",\n             \"description\": \"Numbers associated with businesses that offer products or services via telephone sales\",\n             \"display\": \"Telemarketers\",\n             \"id\": \"Telemarketer\"\n         }, {\n             \"action\": \"Block\",\n             \"description\": \"Numbers associated with businesses or agencies that perform research\",\n             \"display\": \"Surveys\",\n             \"id\": \"Survey\"\n         }, {\n             \"action\": \"Voicemail\",\n             \"description\": \"Numbers associated with political candidates or parties soliciting support or monetary donations\",\n             \"display\": \"Political calls\",\n             \"id\": \"Political\"\n         }, {\n             \"action\": \"Voicemail\",\n             \"description\": \"Numbers associated with organizations and charities\",\n             \"display\": \"Nonprofit\",\n             \"id\": \"Nonprofit\"\n         }, {\n             \"action\": \"Voicemail\",\n             \"description\": \"Unsolicited sales or promotional calls\",\n             \"display\": \"Spam Risk\",\n             \"id\": \"Spam\"\n         }],\n         \"type\": \"Custom\"\n     }\n    ");
        // A null DTO short-circuits to null, so the single check below covers both a failed parse
        // and a null mapping.
        Set callCategories = (categoryStatusListDTO == null ? null : CompanionMappersKt.toCallCategories(categoryStatusListDTO));
        if (callCategories == null) {
            throw new HiyaException();
        }
        return callCategories;
    }

    @Override // app.callfilter.CallCategoryStore
    public final void setCategories(Set<CallCategory> set) {
    }

    @Override // app.callfilter.CallCategoryStore
    public final void setStatus(Status status) {
    }

    /**
     * Only stores the Moshi instance; nothing is parsed until a getter runs.
     */
    public CallCategoryRepository(Moshi apiClient) {
        this.api = apiClient;
    }
}
