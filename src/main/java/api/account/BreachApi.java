package api.account;

import breaches.ArticleList;
import breaches.ArticleWrapper;
import breaches.BreachTargets;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The {@code BreachApi} interface defines the retrofit backend restful API functions to get breach
 * information.
 */
public interface BreachApi {
  /**
   * Fetch a specific article by its articleId.
   *
   * @param articleId The reference article id.
   * @param deviceGuid The X-Transaction header value.
   * @param continuation The continuation callback.
   * @return The ArticleWrapper holding the article.
   */
  @GET("breaches/articles/{articleId}")
  Object getBreachArticle(
      @Path("articleId") String articleId,
      @Header("X-Transaction") String deviceGuid,
      Continuation<? super Response<ArticleWrapper>> continuation);

  /**
   * Fetch configured response for breach targets.
   *
   * @param deviceGuid The X-Transaction header value.
   * @param continuation The continuation callback.
   * @return BreachTargets type.
   */
  @GET("breaches/targets")
  Object getBreachTargets(
      @Header("X-Transaction") String deviceGuid,
      Continuation<? super Response<BreachTargets>> continuation);

  /**
   * Fetch breach articles.
   *
   * @param afterTimestamp Filters articles after the given timestamp.
   * @param deviceGuid The X-Transaction header value.
   * @param continuation The continuation callback.
   * @return The ArticleList to get the breach articles.
   */
  @GET("breaches/articles")
  Object getBreachArticles(
      @Query("published-after") String afterTimestamp,
      @Header("X-Transaction") String deviceGuid,
      Continuation<? super Response<ArticleList>> continuation);
}
