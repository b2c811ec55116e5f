/*
 * Shows the cart number from the intent at once, then asks the API for that cart and, once a
 * complete answer arrives, appends the merchant name and the bottle count to the same text view. A
 * failed call leaves only the number.
 */
package com.soltator.android.marketsection.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.android.vivino.restmanager.vivinomodels.CartBackend;
import com.android.vivino.retrofit.ApiClient;
import com.soltator.android.marketsection.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A shopping cart, plainly: the cart it is opened for, then its merchant and bottle count once
 * the server has answered.
 */
public class ShoppingCartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView text = new TextView(this);
        text.setId(R.id.screen_text);
        // Without the extra the id is 0, and that cart is still requested.
        final long cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0);
        text.setText(getString(R.string.shopping_cart_number, cartId));
        setContentView(text);
        ApiClient.getInstance().service.getCart(cartId).enqueue(new Callback<CartBackend>() {
            @Override
            public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                final CartBackend cart = response.body();
                // All four checks are needed. A null total_bottle_count would throw when it is
                // unboxed for getQuantityString. With 3, for example, the plural form for 3 is
                // shown with the number 3. Retrofit 2 on Android runs this callback on the main
                // thread, so the view can be changed here.
                if (response.isSuccessful() && cart != null && cart.merchant != null && cart.total_bottle_count != null) {
                    text.append("\n" + cart.merchant.getName() + "\n" + getResources().getQuantityString(
                            R.plurals.shopping_carts_overview_bottles_plural, cart.total_bottle_count, cart.total_bottle_count));
                }
            }

            @Override
            public void onFailure(Call<CartBackend> call, Throwable t) {
                // The cart number stays.
            }
        });
    }
}
