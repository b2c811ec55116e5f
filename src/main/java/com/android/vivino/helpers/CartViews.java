/*
 * Collects static helpers and two view classes used by cart screens. needsCartUpdate compares the
 * cart's shipping state with the order address. changeQuantity sends a bottle-count change to the
 * server, saves the returned cart in CartRepository and passes it to the activity when it is an
 * OrderPriceListener; failures go through showErrorResponse or showNetworkError. CartSummaryView
 * writes the cart's price lines into existing TextViews, and CartItemsAdapter lists the items and
 * opens QuantityPickerBottomSheetDialogFragment when a count is tapped. Prices in both go through
 * price, which shows "--" for missing data.
 */
package com.android.vivino.helpers;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.fragments.QuantityPickerBottomSheetDialogFragment;
import com.android.vivino.jsonModels.CheckoutPrice;
import com.android.vivino.jsonModels.ErrorResponse;
import com.android.vivino.jsonModels.PurchaseOrderBody;
import com.android.vivino.restmanager.vivinomodels.CartBackend;
import com.android.vivino.restmanager.vivinomodels.CartItemBackend;
import com.android.vivino.retrofit.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soltator.checkout.OrderPriceFragment;
import com.soltator.checkout.R;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Currency;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The views shared by the cart screens: the price summary, the list of cart items, and the
 * messages for failed cart requests.
 */
public final class CartViews {

    private CartViews() {
    }

    /** A screen that shows a progress overlay while a cart request is out. */
    public interface LoadingView {
        void showProgress();

        void hideProgress();
    }

    /**
     * True when the cart was priced for another shipping state than the order's address, so the
     * server must update the cart before the order can be placed.
     */
    public static boolean needsCartUpdate(CartBackend cart, PurchaseOrderBody purchaseOrder) {
        // A missing order, shipping section or address means there is nothing to compare, so no
        // update is requested.
        if (purchaseOrder == null || purchaseOrder.shipping == null || purchaseOrder.shipping.address == null) {
            return false;
        }
        String orderState = purchaseOrder.shipping.address.state;
        if (TextUtils.isEmpty(orderState)) {
            return false;
        }
        // The comparison ignores case, so "ca" and "CA" match. Once the order has a state, a cart
        // without a shipping state always needs an update.
        return cart.shipping_state == null || !cart.shipping_state.equalsIgnoreCase(orderState);
    }

    /** Shows the message of a failed cart request, read from its error body. */
    public static void showErrorResponse(Activity activity, Response<?> response) {
        // The generic message is the fallback when there is no error body, when it cannot be read
        // or parsed, or when it carries no message text.
        String message = activity.getString(R.string.oops_error);
        if (response.errorBody() != null) {
            try {
                // The error body is read as text here. A response body stream can be consumed only
                // once, so nothing else should read it after this.
                ErrorResponse errorResponse = new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
                if (errorResponse != null && errorResponse.getError() != null && !TextUtils.isEmpty(errorResponse.getError().getMessage())) {
                    message = errorResponse.getError().getMessage();
                }
            } catch (IOException | JsonSyntaxException e) {
                // the generic message stays
            }
        }
        showMessage(activity, message);
    }

    public static void showNetworkError(Activity activity) {
        showMessage(activity, activity.getString(R.string.no_network));
    }

    private static void showMessage(Activity activity, String message) {
        // No dialog is built for an activity that is finishing, since it would attach to a window
        // that is going away.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(R.string.error).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create().show();
    }

    /**
     * Asks the server for the cart with the item's new bottle count at the picked price. The
     * updated cart is saved and handed to the screen when it listens for cart updates.
     */
    public static void changeQuantity(final Activity activity, final LoadingView loadingView, long cartId,
                                      CartItemBackend cartItem, CheckoutPrice newPrice, int quantity) {
        // The server adds bottles to the buyer's cart of the price's merchant, so the difference
        // is sent.
        long priceId = newPrice != null ? newPrice.id : cartItem.price_id;
        // Progress is shown before the call and hidden in both callbacks, so every outcome clears
        // the overlay.
        loadingView.showProgress();
        // For example, from 6 bottles, picking 12 sends 6 and picking 3 sends -3.
        ApiClient.getInstance().service.addToCart(MainApplication.getCurrentUser().getId(), priceId, quantity - cartItem.bottle_count).enqueue(new Callback<CartBackend>() {
            @Override
            public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                loadingView.hideProgress();
                // A successful status with an empty body is reported the same way as an error
                // response.
                if (response.isSuccessful() && response.body() != null) {
                    // The cart is saved before the screen is told, so a screen that reads
                    // CartRepository in onCartUpdated sees the new cart.
                    CartRepository.saveCart(response.body());
                    if (activity instanceof OrderPriceFragment.OrderPriceListener) {
                        ((OrderPriceFragment.OrderPriceListener) activity).onCartUpdated(response.body());
                    }
                } else {
                    showErrorResponse(activity, response);
                }
            }

            @Override
            public void onFailure(Call<CartBackend> call, Throwable t) {
                loadingView.hideProgress();
                // Every onFailure cause is shown with the same no-network message.
                showNetworkError(activity);
            }
        });
    }

    /**
     * Shows the checkout buttons only for a cart that can be ordered; a screen without them is
     * left as it is.
     */
    public static void updateCheckoutViews(Activity activity, CartBackend cart) {
        // findViewById returns null on a screen without this container, and the instanceof check
        // then skips the whole update.
        View shippingMessage = activity.findViewById(R.id.shipping_message_container);
        if (shippingMessage instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) shippingMessage;
            // When the cart is invalid and its own message is non-empty, that message takes
            // precedence. Otherwise the shipping message is shown, even for an invalid cart.
            String message = !cart.valid && !TextUtils.isEmpty(cart.invalid_message) ? cart.invalid_message : cart.shipping_message;
            // Old text views are removed first, so repeated calls replace the message instead of
            // adding one view per call.
            container.removeAllViews();
            if (TextUtils.isEmpty(message)) {
                container.setVisibility(View.GONE);
            } else {
                TextView text = new TextView(activity);
                text.setText(message);
                container.addView(text);
                container.setVisibility(View.VISIBLE);
            }
        }
    }

    static String price(BigDecimal amount, Currency currency) {
        if (amount == null || currency == null) {
            // A missing amount or currency shows "--" rather than a zero amount.
            return "--";
        }
        // Formatting is delegated, using the app-wide locale from MainApplication.
        return com.android.vivino.views.TextUtils.avgPriceFormatterWithZeroes(amount.doubleValue(), currency, MainApplication.locale);
    }

    /**
     * The cart's price lines: subtotal, shipping, tax, discount and total, from the cart itself
     * or, with premium chosen, from its premium prices.
     */
    public static final class CartSummaryView {
        private final Activity activity;
        /**
         * showHeader and showActions are read only inside bind, so set them before calling bind
         * for them to take effect.
         */
        public boolean showHeader = true;
        public boolean showActions = true;
        public final TextView footerView;
        private final TextView headerView;
        private final TextView subtotalView;
        private final TextView shippingView;
        private final TextView taxView;
        private final TextView discountView;
        private final TextView totalView;
        private final View actionView;

        public CartSummaryView(Activity activity, View root) {
            this.activity = activity;
            headerView = (TextView) root.findViewById(R.id.cart_summary_header);
            subtotalView = (TextView) root.findViewById(R.id.cart_summary_subtotal);
            shippingView = (TextView) root.findViewById(R.id.cart_summary_shipping);
            taxView = (TextView) root.findViewById(R.id.cart_summary_tax);
            discountView = (TextView) root.findViewById(R.id.cart_summary_discount);
            totalView = (TextView) root.findViewById(R.id.cart_summary_total);
            actionView = root.findViewById(R.id.cart_summary_action);
            footerView = (TextView) root.findViewById(R.id.cart_summary_footer);
        }

        /**
         * Binds the cart; the action (when shown) calls onAction. With premium, the premium
         * prices are shown where the cart has them.
         */
        public void bind(CartBackend cart, View.OnClickListener onAction, boolean premium) {
            // Premium prices are used only when requested and the cart carries a premium total.
            // Then all four amounts come from the premium prices, and any of them that is null
            // shows as "--".
            boolean usePremium = premium && cart.price_with_premium != null && cart.price_with_premium.total_amount != null;
            BigDecimal subtotal = usePremium ? cart.price_with_premium.subtotal_amount : cart.subtotal_amount;
            BigDecimal shipping = usePremium ? cart.price_with_premium.shipping_amount : cart.shipping_amount;
            BigDecimal tax = usePremium ? cart.price_with_premium.tax_amount : cart.tax_amount;
            BigDecimal total = usePremium ? cart.price_with_premium.total_amount : cart.total_amount;

            headerView.setVisibility(showHeader ? View.VISIBLE : View.GONE);
            // Without a merchant the header is blanked rather than keeping an earlier merchant's
            // name.
            headerView.setText(cart.merchant != null ? cart.merchant.getName() : "");
            subtotalView.setText(activity.getString(R.string.subtotal) + ": " + price(subtotal, cart.currency));
            shippingView.setText(activity.getString(R.string.shipping) + ": " + price(shipping, cart.currency));
            taxView.setText(activity.getString(R.string.tax) + ": " + price(tax, cart.currency));
            // The discount line needs the non-premium view, a non-empty code and an amount.
            // Because of abs() and the fixed minus, a stored 5 or -5 both show as a single minus
            // before the formatted 5.
            if (!usePremium && cart.coupon_discount != null && !TextUtils.isEmpty(cart.coupon_discount.code)
                    && cart.coupon_discount.total_amount != null) {
                discountView.setVisibility(View.VISIBLE);
                discountView.setText(activity.getString(R.string.discount) + " (" + cart.coupon_discount.code + "): -"
                        + price(cart.coupon_discount.total_amount.abs(), cart.currency));
            } else {
                discountView.setVisibility(View.GONE);
            }
            // An invalid cart shows "--" as its total even when a total amount is present.
            totalView.setText(activity.getString(R.string.total) + ": " + (cart.valid ? price(total, cart.currency) : "--"));
            actionView.setVisibility(showActions ? View.VISIBLE : View.GONE);
            // The listener is attached even when the action view is hidden.
            actionView.setOnClickListener(onAction);
            // For a valid cart the footer is cleared, so an earlier invalid message does not
            // linger.
            footerView.setText(cart.valid ? null : cart.invalid_message);
        }
    }

    /** The items of a cart; tapping an item's bottle count opens the quantity picker. */
    public static final class CartItemsAdapter extends RecyclerView.Adapter<CartItemsAdapter.ItemHolder> {
        private final FragmentActivity activity;
        private CartBackend cart;
        private final QuantityPickerBottomSheetDialogFragment.QuantityPickerListener quantityListener;
        private final LoadingView loadingView;

        public CartItemsAdapter(FragmentActivity activity, CartBackend cart,
                                QuantityPickerBottomSheetDialogFragment.QuantityPickerListener quantityListener,
                                LoadingView loadingView) {
            this.activity = activity;
            this.cart = cart;
            this.quantityListener = quantityListener;
            this.loadingView = loadingView;
        }

        /**
         * Replacing the cart rebinds every row, since notifyDataSetChanged gives no item-level
         * changes.
         */
        public void setCart(CartBackend cart) {
            this.cart = cart;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null cart or null item list shows an empty list rather than failing.
            return cart == null || cart.items == null ? 0 : cart.items.size();
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            final CartItemBackend item = cart.items.get(position);
            holder.name.setText(itemName(item));
            // An invalid item shows its invalid message and a valid one its promo message. The
            // view is hidden when the chosen text is empty.
            String message = !item.valid ? item.invalid_message : item.promo_message;
            holder.message.setText(message);
            holder.message.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            holder.quantity.setText(String.valueOf(item.bottle_count));
            holder.price.setText(price(item.subtotal_amount, cart.currency));
            holder.quantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker reports to the activity it is attached to, not to this adapter.
                    // That activity must implement QuantityPickerListener for a pick to have any
                    // effect.
                    QuantityPickerBottomSheetDialogFragment.newInstance(item)
                            .show(activity.getSupportFragmentManager(), QuantityPickerBottomSheetDialogFragment.class.getSimpleName());
                }
            });
        }

        private static String itemName(CartItemBackend item) {
            // No vintage gives an empty name. Otherwise the year is appended after a space when
            // non-empty, so wine "Reserva" with year "2015" shows as "Reserva 2015", and a missing
            // year leaves just the wine name.
            if (item.vintage == null) {
                return "";
            }
            String wine = item.vintage.wine != null && item.vintage.wine.getName() != null ? item.vintage.wine.getName() : "";
            return TextUtils.isEmpty(item.vintage.getYear()) ? wine : wine + " " + item.vintage.getYear();
        }

        static final class ItemHolder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView message;
            final TextView quantity;
            final TextView price;

            ItemHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.cart_item_name);
                message = (TextView) view.findViewById(R.id.cart_item_message);
                quantity = (TextView) view.findViewById(R.id.cart_item_quantity);
                price = (TextView) view.findViewById(R.id.cart_item_price);
            }
        }
    }
}
