/*
 * Declares the backend endpoints as a Retrofit interface. Each method returns a Call that does
 * nothing until it is executed or enqueued. Paths have no leading slash, so they resolve under the
 * configured base path. Sign-in methods post form fields to oauth/token, the one path for which
 * ApiClient's interceptor skips the session refresh. The other calls cover carts and orders,
 * premium subscriptions, prices, and vintage and list data.
 */
package com.android.vivino.retrofit;

import com.android.vivino.databasemanager.vivinomodels.PremiumSubscription;
import com.android.vivino.jsonModels.ExpressShipping;
import com.android.vivino.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.android.vivino.jsonModels.PurchaseOrder;
import com.android.vivino.jsonModels.PurchaseOrderBody;
import com.android.vivino.jsonModels.PurchaseOrderFull;
import com.android.vivino.jsonModels.SubscriptionBody;
import com.android.vivino.jsonModels.VCPriceCalculation;
import com.android.vivino.requestbodies.PutCartBody;
import com.android.vivino.restmanager.jsonModels.OAuth;
import com.android.vivino.restmanager.jsonModels.PriceAvailabilityResponse;
import com.android.vivino.restmanager.vivinomodels.CartBackend;
import com.android.vivino.restmanager.vivinomodels.ReviewBackend;
import com.android.vivino.restmanager.vivinomodels.TopListBackend;
import com.android.vivino.restmanager.vivinomodels.UserBackend;
import com.android.vivino.restmanager.vivinomodels.VintageBackend;
import com.android.vivino.restmanager.vivinomodels.WineStyleBackend;
import com.soltator.android.wineexplorer.models.ExploreResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's calls, relative to the base address setting (ApiClient).
 */
public interface ApiService {

    // Sign-in

    @FormUrlEncoded
    @POST("oauth/token")
    Call<OAuth> requestOAuthTokenLogin(@Field("grant_type") String grantType, @Field("username") String email,
                                       @Field("password") String password, @Field("client_id") String clientId,
                                       @Field("client_secret") String clientSecret);

    /**
     * Exchanges a token from an outside sign-in provider, together with that provider's user id,
     * for a backend token.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<OAuth> requestOAuthTokenExternal(@Field("grant_type") String grantType, @Field("provider") String provider,
                                          @Field("external_access_token") String accessToken, @Field("external_id") String externalId,
                                          @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

    /**
     * Also sends username and password fields. Retrofit leaves a form field out of the body when
     * its value is null, so callers can pass null for these.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<OAuth> refreshToken(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken,
                             @Field("client_id") String clientId, @Field("client_secret") String clientSecret,
                             @Field("username") String username, @Field("password") String password);

    /**
     * Returns the signed-in user, identified by the Authorization header that the interceptor
     * adds.
     */
    @GET("users/me")
    Call<UserBackend> getMe();

    // Carts and orders

    @GET("users/{user_id}/carts")
    Call<List<CartBackend>> getCarts(@Path("user_id") long userId);

    /**
     * Form-encoded: the item is named by a price id and a bottle count, and the response is the
     * updated cart.
     */
    @FormUrlEncoded
    @POST("users/{user_id}/carts/items")
    Call<CartBackend> addToCart(@Path("user_id") long userId, @Field("price_id") long priceId, @Field("bottle_count") int bottleCount);

    @GET("carts/{cart_id}")
    Call<CartBackend> getCart(@Path("cart_id") long cartId);

    /**
     * The body is written as JSON with ApiClient's Gson, so any dates and wine types in it use
     * that format.
     */
    @PUT("carts/{cart_id}")
    Call<CartBackend> updateCart(@Path("cart_id") long cartId, @Body PutCartBody body);

    /**
     * Checks out the cart and returns the full purchase order.
     */
    @POST("carts/{cart_id}/checkout")
    Call<PurchaseOrderFull> checkoutCart(@Path("cart_id") long cartId, @Body PurchaseOrderBody order);

    /**
     * Paged: start is the offset and limit is the page size, both always sent.
     */
    @GET("users/{user_id}/purchase_orders")
    Call<ArrayList<PurchaseOrder>> getPurchaseOrders(@Path("user_id") long userId, @Query("start") int start, @Query("limit") int limit);

    @GET("shipping/express")
    Call<ExpressShipping> getExpressShipping(@Query("country_code") String country);

    // Premium

    @GET("users/{user_id}/premium_subscription")
    Call<PremiumSubscription> getSubscriptions(@Path("user_id") long userId);

    /**
     * Creates a subscription from the body and returns the subscription the server stored.
     */
    @POST("users/{user_id}/premium_subscription")
    Call<PremiumSubscription> subscribePremium(@Path("user_id") long userId, @Body SubscriptionBody body);

    /**
     * Void: only the response status matters, and the body is not read.
     */
    @DELETE("users/{user_id}/premium_subscription")
    Call<Void> deleteSubscription(@Path("user_id") long userId);

    // Prices

    @GET("vintages/{vintage_id}/checkout_prices")
    Call<MerchantCheckoutPricesAndAvailability> getMerchantCheckoutPricesAndAvailability(@Path("vintage_id") long vintageId,
                                                                                        @Query("country_code") String country,
                                                                                        @Query("state_code") String state);

    /**
     * cartId is a nullable Long, so passing null leaves cart_id out of the query. assume_premium
     * is always sent as "true" or "false".
     */
    @GET("prices/{price_id}/calculate")
    Call<VCPriceCalculation> calculatePrice(@Path("price_id") long priceId, @Query("unit_count") int unitCount,
                                            @Query("cart_id") Long cartId, @Query("country_code") String country,
                                            @Query("state_code") String state, @Query("assume_premium") boolean assumePremium);

    /**
     * Retrofit repeats a List query parameter once per element, so ids 1 and 2 become
     * vintage_ids=1&vintage_ids=2.
     */
    @GET("vintages/price_availability")
    Call<PriceAvailabilityResponse> getPriceAvailability(@Query("vintage_ids") List<Long> vintageIds,
                                                         @Query("country_code") String country, @Query("state_code") String state);

    // Vintages, lists and the market

    @GET("vintages/{vintage_id}")
    Call<VintageBackend> getVintage(@Path("vintage_id") long vintageId);

    @GET("wines/{wine_id}/vintages")
    Call<List<VintageBackend>> getWineVintages(@Path("wine_id") long wineId);

    @GET("vintages/{vintage_id}/similar")
    Call<List<VintageBackend>> getSimilarVintages(@Path("vintage_id") long vintageId);

    /**
     * Unlike getPriceAvailability, this takes the ids as one string that the caller must build.
     * Gson turns the JSON object's string keys into Long map keys.
     */
    @GET("vintages/reviews")
    Call<Map<Long, List<ReviewBackend>>> getReviewsForVintages(@Query("vintage_ids") String vintageIds);

    /**
     * Null price bounds are left out of the query. The limit is always sent.
     */
    @GET("users/{user_id}/recommendations")
    Call<List<VintageBackend>> getUserRecommendations(@Path("user_id") long userId, @Query("min_price") Float minPrice,
                                                      @Query("max_price") Float maxPrice, @Query("limit") int limit);

    /**
     * include_items asks for each list's ranked items in the same response.
     */
    @GET("users/{user_id}/toplists")
    Call<List<TopListBackend>> getTopLists(@Path("user_id") long userId, @Query("type") String type,
                                           @Query("country_code") String country, @Query("state_code") String state,
                                           @Query("include_items") boolean includeItems);

    /**
     * This lookup takes the list id as a string path segment.
     */
    @GET("toplists/{toplist_id}")
    Call<TopListBackend> getTopList(@Path("toplist_id") String topListId);

    @GET("wine_styles")
    Call<List<WineStyleBackend>> getWineStyles();

    /**
     * Each non-null list is sent as a repeated parameter and each null argument is left out, so
     * only the filters that are set narrow the results.
     */
    @GET("explore/vintages")
    Call<ExploreResponse> exploreVintages(@Query("wine_type_ids") List<Integer> wineTypeIds, @Query("currency_code") String currency,
                                          @Query("min_price") Float minPrice, @Query("max_price") Float maxPrice,
                                          @Query("min_rating") Float minRating, @Query("wine_style_ids") List<Long> styleIds,
                                          @Query("grape_ids") List<Long> grapeIds, @Query("country_codes") List<String> countryCodes,
                                          @Query("food_ids") List<Long> foodIds, @Query("wine_years") List<Integer> years);

    /**
     * Returns a list of message strings for the given country and state.
     */
    @GET("market/messages/random")
    Call<List<String>> getRandomMarketMessage(@Query("country_code") String country, @Query("state_code") String state);
}
