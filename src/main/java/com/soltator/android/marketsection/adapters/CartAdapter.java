/*
 * Binds one card per shopping cart in a RecyclerView, showing the merchant logo and name, the
 * bottle count, a nested list of the cart's items, the subtotal and notices for unavailable items.
 * Each bind first resets every view it may change, because holders are recycled, and then fills
 * them from carts.get(position). The bottle count and the subtotal both read the "assume_premium"
 * preference to choose between the cart's premium totals and its plain totals. Two buttons start
 * other screens: shop more opens the merchant's storefront by class name, and go to cart opens
 * ShoppingCartActivity with the cart id; both log an analytics event first.
 */
package com.soltator.android.marketsection.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.vivino.MainApplication;
import com.android.vivino.restmanager.vivinomodels.CartBackend;
import com.android.vivino.restmanager.vivinomodels.CartItemBackend;
import com.android.vivino.restmanager.vivinomodels.MerchantBackend;
import com.android.vivino.retrofit.ApiClient;
import com.android.vivino.utils.CartUtils;
import com.android.vivino.views.TextUtils;
import com.android.vivino.views.WhitneyButton;
import com.android.vivino.views.WhitneyTextView;
import com.soltator.android.analytics.AnalyticsEvents;
import com.soltator.android.marketsection.R;
import com.soltator.android.marketsection.activities.ShoppingCartActivity;
import com.soltator.android.views.RoundedImageOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.List;

/**
 * Displays {@link CartBackend}s with all the required data.
 */
public class CartAdapter extends RecyclerView.Adapter {
    private static final String TAG = CartAdapter.class.getSimpleName();

    /**
     * Read on every bind and by getItemCount; it is public, so a caller that swaps or edits it
     * must notify the adapter to keep positions in range.
     */
    public List<CartBackend> carts;
    final Context context;

    public CartAdapter(Context context, List<CartBackend> carts) {
        super();
        this.context = context;
        this.carts = carts;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent; RecyclerView attaches the row itself.
        return new CartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_carts_overview_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CartViewHolder cartHolder = (CartViewHolder) holder;
        // Reset to defaults so a recycled holder shows nothing from its previous cart: the logo
        // falls back to the placeholder when the merchant has no image, the subtotal reappears
        // after an all-unavailable cart hid it, and the shop more button and the notice start
        // hidden.
        cartHolder.merchantLogo.setImageResource(R.drawable.thumbnail_placeholder_square);
        cartHolder.subtotalLabel.setVisibility(View.VISIBLE);
        cartHolder.subtotalAmountView.setVisibility(View.VISIBLE);
        cartHolder.shopMoreButton.setVisibility(View.GONE);
        cartHolder.unavailableTextView.setVisibility(View.GONE);
        cartHolder.merchantNameView.setText("");
        cartHolder.bottlesTextView.setText("");
        cartHolder.subtotalAmountView.setText("");
        cartHolder.unavailableTextView.setText("");

        final CartBackend cart = carts.get(position);

        // merchant
        if (cart.merchant != null) {
            final MerchantBackend merchant = cart.merchant;

            // merchant logo and name
            if (merchant.image != null && merchant.image.variations != null && merchant.image.variations.medium_square != null) {
                // The same square placeholder serves while loading and on failure; fit waits for
                // the logo view's measured size, and centerCrop fills it before the small rounded
                // transform is applied.
                RequestCreator request = Picasso.with(context).load(merchant.image.variations.medium_square).placeholder(R.drawable.thumbnail_placeholder_square).error(R.drawable.thumbnail_placeholder_square);
                request.noFade();
                request.fit();
                request.centerCrop().transform(RoundedImageOptions.roundedSmall).into(cartHolder.merchantLogo, null);
            }
            cartHolder.merchantNameView.setText(cart.merchant.getName());

            // the shop more button
            if (!cart.merchant.hidden && !CartUtils.isShopMoreHidden(cart)) {
                cartHolder.shopMoreButton.setVisibility(View.VISIBLE);
                cartHolder.shopMoreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainApplication.getTracker().logEvent(AnalyticsEvents.AnalyticsEvent.CARTS_OVERVIEW_BUTTON_SHOP_MORE.id, new Serializable[]{"Cart ID", cart.id});
                        Intent intent = new Intent();
                        // The storefront screen is addressed by a class name string inside this
                        // app's package, so renaming that class breaks this button without a
                        // compile error.
                        intent.setClassName(MainApplication.getAppContext().getPackageName(), "com.android.vivino.activities.StorefrontActivity");
                        intent.putExtra("merchant_id", cart.merchant.getId());
                        context.startActivity(intent);
                    }
                });
            }
        }

        // bottle count
        int premiumBottleCount;
        // With "assume_premium" set (default false) the count comes from price_with_premium, which
        // must then be non-null; the long is narrowed to int to pick the plural form, e.g. 1 gives
        // the singular text and 6 the plural.
        if (ApiClient.getInstance().getPreferences().getBoolean("assume_premium", false)) {
            premiumBottleCount = (int) cart.price_with_premium.total_bottle_count.longValue();
        } else {
            premiumBottleCount = (int) cart.total_bottle_count.longValue();
        }
        cartHolder.bottlesTextView.setText(context.getResources().getQuantityString(R.plurals.shopping_carts_overview_bottles_plural, premiumBottleCount, premiumBottleCount));

        // cart items
        CartItemAdapter cartItemAdapter = new CartItemAdapter(context, cart.items);
        // A fresh CartItemAdapter is built on each bind, and nested scrolling is off so the inner
        // list does not scroll on its own inside the outer one.
        cartHolder.itemsRecycler.setNestedScrollingEnabled(false);
        cartHolder.itemsRecycler.setAdapter(cartItemAdapter);

        // cart price
        double premiumPrice;
        // Reads the same preference as the bottle count, so the count and the subtotal come from
        // the same set of totals.
        if (ApiClient.getInstance().getPreferences().getBoolean("assume_premium", false)) {
            premiumPrice = cart.price_with_premium.subtotal_amount.doubleValue();
        } else {
            premiumPrice = cart.subtotal_amount.doubleValue();
        }
        // Formatted with the cart's own currency and the app-wide locale.
        cartHolder.subtotalAmountView.setText(TextUtils.avgPriceFormatterWithZeroes(premiumPrice, cart.currency, MainApplication.locale));

        // the go to cart button
        cartHolder.goToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApplication.getTracker().logEvent(AnalyticsEvents.AnalyticsEvent.CARTS_OVERVIEW_SCREEN_GO_TO_CART.id, new Serializable[]{"Cart ID", cart.id});

                Intent intent = new Intent(context, ShoppingCartActivity.class);
                intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                context.startActivity(intent);
            }
        });

        // unavailable wine items
        boolean someUnavailable = false;
        boolean allUnavailable = true;
        // someUnavailable turns true at the first invalid item and allUnavailable turns false at
        // the first valid one; the loop stops once an invalid item follows a valid one, since
        // neither flag can change after that. E.g. [valid, invalid] breaks at the second item and
        // shows the some-unavailable text; [invalid, valid] runs to the end with the same result;
        // [invalid, invalid] keeps allUnavailable true. An empty list leaves someUnavailable
        // false, so no notice is shown.
        for (CartItemBackend item : cart.items) {
            if (item.valid) {
                allUnavailable = false;
            } else {
                someUnavailable = true;
                if (!allUnavailable) {
                    break;
                }
            }
        }
        if (someUnavailable) {
            cartHolder.unavailableTextView.setVisibility(View.VISIBLE);
            if (allUnavailable) {
                // If all wines are unavailable then hide the prices and show a message instead.
                cartHolder.subtotalLabel.setVisibility(View.GONE);
                cartHolder.subtotalAmountView.setVisibility(View.GONE);
                cartHolder.unavailableTextView.setText(R.string.shopping_carts_overview_all_wine_unavailable);
            } else {
                cartHolder.unavailableTextView.setText(R.string.shopping_carts_overview_some_wine_unavailable);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return carts.size();
    }

    /**
     * Looks up each child view once per inflated row, so binds don't repeat findViewById.
     */
    public final class CartViewHolder extends RecyclerView.ViewHolder {
        private ImageView merchantLogo;
        private WhitneyTextView merchantNameView;
        private WhitneyTextView bottlesTextView;
        private RecyclerView itemsRecycler;
        private WhitneyTextView subtotalLabel;
        private WhitneyTextView subtotalAmountView;
        private WhitneyButton shopMoreButton;
        private WhitneyButton goToCartButton;
        private WhitneyTextView unavailableTextView;

        public CartViewHolder(View itemView) {
            super(itemView);

            merchantLogo = (ImageView) itemView.findViewById(R.id.merchant_logo);
            merchantNameView = (WhitneyTextView) itemView.findViewById(R.id.merchant_name_text_view);
            bottlesTextView = (WhitneyTextView) itemView.findViewById(R.id.bottles_text_view);
            itemsRecycler = (RecyclerView) itemView.findViewById(R.id.carts_item_recycler_view);
            subtotalLabel = (WhitneyTextView) itemView.findViewById(R.id.subtotal_text_view);
            subtotalAmountView = (WhitneyTextView) itemView.findViewById(R.id.subtotal_amount_text_view);
            shopMoreButton = (WhitneyButton) itemView.findViewById(R.id.shop_more_button);
            goToCartButton = (WhitneyButton) itemView.findViewById(R.id.go_to_cart_button);
            unavailableTextView = (WhitneyTextView) itemView.findViewById(R.id.unavailable_text_view);
        }
    }
}
