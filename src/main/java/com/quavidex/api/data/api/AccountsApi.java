/*
 * Retrofit declaration of the per-account deny and allow list calls; deny lists map to the
 * black_list path and allow lists to white_list. Adding items sends a list of
 * DenyAllowListNumberPostDTO, while reading and deleting use DenyAllowListNumberDTO.
 */
package com.quavidex.api.data.api;

import com.quavidex.api.data.dto.DenyAllowListNumberDTO;
import com.quavidex.api.data.dto.DenyAllowListNumberPostDTO;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AccountsApi {

    @GET("accounts/{account_id}/black_list")
    Single<List<DenyAllowListNumberDTO>> getDenyList(@Path("account_id") String accountId);

    /**
     * Returns Response<Void> so the caller can check the status code while no body is parsed.
     */
    @POST("accounts/{account_id}/black_list")
    Single<Response<Void>> postDenyListItem(@Path("account_id") String accountId, @Body List<DenyAllowListNumberPostDTO> list);

    @HTTP(method = "DELETE", path = "accounts/{account_id}/black_list", hasBody = true)
    Single<Response<Void>> deleteDenyListItem(@Path("account_id") String accountId, @Body List<DenyAllowListNumberDTO> list);

    @GET("accounts/{account_id}/white_list")
    Single<List<DenyAllowListNumberDTO>> getAllowList(@Path("account_id") String accountId);

    @POST("accounts/{account_id}/white_list")
    Single<Response<Void>> postAllowListItem(@Path("account_id") String accountId, @Body List<DenyAllowListNumberPostDTO> list);

    @HTTP(method = "DELETE", path = "accounts/{account_id}/white_list", hasBody = true)
    Single<Response<Void>> deleteAllowListItem(@Path("account_id") String accountId, @Body List<DenyAllowListNumberDTO> list);
}
