/*
 * Shows the final checkout review for one cart and places the order, paid either with a saved card
 * or through an Android Pay masked wallet. onCreate rebuilds the order and billing state, wires
 * the embedded OrderPriceFragment, and starts the wallet client when needed. The Next button
 * copies the fragment's choices into the order. The wallet path then fetches a full wallet and
 * continues in onActivityResult, while the card path calls submitOrder directly. submitOrder first
 * updates the cart on the server when it is out of step with the order, or buys a premium
 * subscription, before placeOrder sends the checkout request. refreshCart redraws everything from
 * the repository copy of the cart after each change.
 */
package com.soltator.checkout;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.othermodels.Term;
import com.android.vivino.databasemanager.vivinomodels.PremiumSubscription;
import com.android.vivino.dialogfragments.NotificationDialogFragment;
import com.android.vivino.fragments.QuantityPickerBottomSheetDialogFragment;
import com.android.vivino.helpers.CartRepository;
import com.android.vivino.helpers.CartViews;
import com.android.vivino.helpers.SnackbarUtils;
import com.android.vivino.jsonModels.CheckoutPrice;
import com.android.vivino.jsonModels.ErrorResponse;
import com.android.vivino.jsonModels.PurchaseOrderBody;
import com.android.vivino.jsonModels.PurchaseOrderFull;
import com.android.vivino.jsonModels.PurchaseOrderPreFill;
import com.android.vivino.jsonModels.SubscriptionBody;
import com.android.vivino.requestbodies.PutCartBody;
import com.android.vivino.retrofit.ApiClient;
import com.android.vivino.restmanager.vivinomodels.CartBackend;
import com.android.vivino.restmanager.vivinomodels.CartItemBackend;
import com.android.vivino.restmanager.vivinomodels.MerchantBackend;
import com.android.soltator.views.AnimationUtils;
import com.android.vivino.views.ViewUtils;
import com.soltator.android.views.RoundedImageOptions;
import android.support.v7.app.AlertDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.PaymentMethodToken;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.fragment.SupportWalletFragment;
import com.google.android.gms.wallet.fragment.WalletFragmentInitParams;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;
import com.google.android.gms.wallet.fragment.WalletFragmentStyle;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.stripe.android.model.Token;
import com.stripe.android.net.TokenParser;
import com.soltator.android.analytics.AnalyticsEvents;

import java.io.IOException;
import java.util.Locale;

/**
 * Acts as the listener for its price fragment, the quantity picker, the cart item adapter and the
 * notification dialog, so those components report back here rather than changing this screen
 * themselves.
 */
public class PlaceOrderActivity extends AppCompatActivity implements NotificationDialogFragment.DialogListener,
        CartViews.LoadingView, QuantityPickerBottomSheetDialogFragment.QuantityPickerListener, OrderPriceFragment
        .OrderPriceListener, OrderErrorListener {
    private static final String logTag = PlaceOrderActivity.class.getSimpleName();
    /**
     * Order body handed in by the earlier checkout screens. It is changed in place here and sent
     * to checkoutCart, and it is written to the saved state so edits survive recreation.
     */
    PurchaseOrderBody purchaseOrder;
    /**
     * Card brand and label shown in the payment row. It is passed on unchanged to the edit screens
     * and to the confirmation screen.
     */
    BillingActivity.BillingState billingState;
    private View progressContainer;
    private TextView agreeText;
    private TextView merchantNameView;
    private AlertDialog errorDialog;
    private Button nextButton;
    /**
     * Set just before each submitOrder call. placeOrder subtracts it from the current time to
     * report the API response time.
     */
    private long requestStartTime;
    /**
     * When non-null, payment runs through the wallet: the edit rows call changeMaskedWallet
     * instead of opening the edit activities, and the payment row shows the Android Pay label.
     */
    private MaskedWallet maskedWallet;
    private SupportWalletFragment walletFragment;
    /**
     * Set only by the isReadyToPay callback. refreshCart uses it to build the wallet button when
     * no wallet fragment exists yet.
     */
    private boolean androidPayReady;
    private Bundle extras;
    /**
     * Replaced on every refreshCart, which reloads it from CartRepository by id, and on every
     * onCartUpdated.
     */
    private CartBackend cart;
    private RecyclerView recyclerView;
    private CartViews.CartSummaryView cartSummary;
    private OrderPriceFragment priceFragment;
    private ScrollView scrollView;
    private GoogleApiClient walletClient;
    /**
     * Non-null only when the launching intent carries PURCHASE_ORDER_PREFILL. Its presence makes
     * onCreate drop any incoming masked wallet and always start the wallet client.
     */
    private PurchaseOrderPreFill prefill;
    private View footerContainer;
    private TextView orderTotalView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        findViewById(R.id.shipping_message_container).setVisibility(View.GONE);
        merchantNameView = (TextView) findViewById(R.id.merchant_name);
        agreeText = (TextView) findViewById(R.id.i_agree);
        progressContainer = findViewById(R.id.progressBarContainer);
        progressContainer.setVisibility(View.GONE);
        nextButton = (Button) findViewById(R.id.next);
        orderTotalView = (TextView) findViewById(R.id.order_total);
        footerContainer = findViewById(R.id.footer_container);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.error).setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        errorDialog = builder.create();


        Log.w(logTag, "activity_start_time" + System.currentTimeMillis());
        // Every analytics event on this screen computes "Screen - Spent time" as now minus this
        // stored value. For example, a value stored at 10,000 ms and a click at 25,000 ms gives
        // 15,000.
        ApiClient.getInstance().getPreferences().edit().putLong("activity_start_time", System.currentTimeMillis()).apply();

        extras = getIntent().getExtras();
        // The intent must carry extras and a cart id that CartRepository knows, because the cart
        // and its fields are dereferenced below without a null check.
        cart = CartRepository.getCart(extras.getLong("ARG_SHOPPING_CART_ID"));

        // On first launch, the order and billing state come from the intent. After recreation they
        // come from the bundle written in onSaveInstanceState, under the same keys, so changes
        // made on this screen are kept.
        if (savedInstanceState == null) {
            purchaseOrder = (PurchaseOrderBody) extras.getSerializable("PURCHASE_ORDER");
            billingState = (BillingActivity.BillingState) extras.getSerializable("ARG_BILLING_STATE");
        } else {
            purchaseOrder = (PurchaseOrderBody) savedInstanceState.getSerializable("PURCHASE_ORDER");
            billingState = (BillingActivity.BillingState) savedInstanceState.getSerializable("ARG_BILLING_STATE");
        }

        ImageView merchantImage = (ImageView) findViewById(R.id.merchant_image);
        MerchantBackend merchant = cart.merchant;
        if (merchant != null && merchant.image != null && merchant.image.variations != null && merchant.image.variations.medium_square != null) {
            RequestCreator request = Picasso.with(this).load(merchant.image.variations.medium_square).transform(RoundedImageOptions.roundedLarge);
            request.fit();
            request.centerCrop().into(merchantImage, null);
        } else {
            merchantImage.setImageResource(R.drawable.icon_retailer_placeholder);
        }

        // The fragment is declared in the layout, so it exists once setContentView returns.
        // Setting listener and loadingView routes its price, payment and progress callbacks back
        // to this activity.
        priceFragment = (OrderPriceFragment) getSupportFragmentManager().findFragmentById(R.id.orderPriceFragment);
        priceFragment.cartId = cart.id;
        priceFragment.listener = this;
        priceFragment.loadingView = this;

        // The fragment's views are seeded from the order only on first creation. On recreation
        // this whole block is skipped.
        if (savedInstanceState == null) {
            // The vintage substitution row stays visible only when the merchant has a name
            // that does not contain the literal below, compared in lower case.
            boolean showVintageSubstitutions = cart.merchant != null && cart.merchant.getName() != null && !cart.merchant.getName().toLowerCase().contains("soltator");
            PurchaseOrderBody.VintageSubstitute vintageSubstitute = purchaseOrder.allows_vintage_upgrade;
            if (!showVintageSubstitutions) {
                priceFragment.vintageSubstitutionsView.setVisibility(View.GONE);
            }
            if (vintageSubstitute != null) {
                priceFragment.vintageSubstitution = vintageSubstitute;
                // The label is looked up by enum ordinal, so vintageSubstitutionNames must list
                // labels in the same order as VintageSubstitute. 0 is the fallback resource id.
                priceFragment.vintageSubstitutionsValue.setText(priceFragment.vintageSubstitutionNames.getResourceId(priceFragment.vintageSubstitution.ordinal(), 0));
            }
            // A non-empty instruction from the order hides the fragment's action for adding one.
            String shippingInstructions = purchaseOrder.shipping_instructions;
            priceFragment.deliveryInstructionsValue.setText(shippingInstructions);
            if (!TextUtils.isEmpty(shippingInstructions)) {
                priceFragment.deliveryInstructionsAction.setVisibility(View.GONE);
            }
        }
        merchantNameView.setText(merchant != null ? merchant.getName() : "");
        cartSummary = new CartViews.CartSummaryView(this, findViewById(R.id.cart_summary));
        // The summary is shown without its header and action buttons. refreshCart also hides its
        // footer after each bind.
        cartSummary.showHeader = false;
        cartSummary.showActions = false;

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Needed so that links inside the agreement text respond to taps. setPremiumSelected sets
        // it again after replacing the text.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // For the country preference "dk" (the default is "us"), an empty delivery
                // instruction blocks the order. The user sees a snackbar and the page scrolls to y
                // = 300 to reveal the field.
                if ("dk".equals(ApiClient.getInstance().getPreferences().getString("pref_key_country", "us")) && TextUtils.isEmpty(priceFragment.getDeliveryInstructions())) {
                    SnackbarUtils.show(getWindow().getDecorView().getRootView(), R.string.please_choose_delivery_instruction);
                    if (scrollView != null) {
                        scrollView.smoothScrollTo(0, 300);
                    }
                } else if (!MainApplication.isNetworkAvailable()) {
                    showError(getString(R.string.no_network));
                } else {
                    // The fragment's current vintage choice overrides whatever the order carried
                    // in.
                    purchaseOrder.allows_vintage_upgrade = priceFragment.getVintageSubstitution();

                    if ("dk".equals(ApiClient.getInstance().getPreferences().getString("pref_key_country", "us"))) {
                        // a chosen preset instruction is sent in Danish
                        String shippingInstructions;
                        // A non-null tag holds the index of a preset entry in
                        // R.array.delivery_instructions. That entry's resource id is resolved
                        // under the da_DK locale, whatever the device locale is, and the
                        // TypedArray is recycled afterwards. Free text typed by the user is sent
                        // as it is.
                        if (priceFragment.deliveryInstructionsValue.getTag() != null) {
                            TypedArray instructions = priceFragment.getResources().obtainTypedArray(R.array.delivery_instructions);
                            shippingInstructions = com.android.vivino.views.TextUtils.getLocaleStringResource(new Locale("da", "DK"),
                                    instructions.getResourceId((Integer) priceFragment.deliveryInstructionsValue.getTag(), 0),
                                    priceFragment.getContext());
                            instructions.recycle();
                        } else {
                            shippingInstructions = priceFragment.getDeliveryInstructions();
                        }
                        purchaseOrder.shipping_instructions = shippingInstructions;
                    } else {
                        purchaseOrder.shipping_instructions = priceFragment.getDeliveryInstructions();
                    }

                    // With no coupon an empty string is sent, while placeOrder sets this field to
                    // null once a premium subscription has been bought.
                    purchaseOrder.coupon_code = cart.coupon_discount != null ? cart.coupon_discount.code : "";

                    // Wallet path: shipping and payment are rebuilt from the masked wallet, and a
                    // full wallet is requested with request code 1004. The order is not submitted
                    // here; the case 1004 in onActivityResult submits it once the full wallet
                    // arrives. The card path submits at once.
                    if (maskedWallet != null) {
                        showProgress();
                        purchaseOrder.shipping = YourOrderActivity.getShippingFromWallet(maskedWallet);
                        purchaseOrder.payment = YourOrderActivity.getPaymentFromWallet(maskedWallet);
                        // Any payment name, address or phone left null is filled from shipping.
                        // The same fallback runs in the card path, in onActivityResult and in
                        // refreshCart, so the checkout body always carries a billing identity.
                        if (purchaseOrder.payment.name == null) {
                            purchaseOrder.payment.name = purchaseOrder.shipping.name;
                        }
                        if (purchaseOrder.payment.address == null) {
                            purchaseOrder.payment.address = purchaseOrder.shipping.address;
                        }
                        if (purchaseOrder.payment.phone == null) {
                            purchaseOrder.payment.phone = purchaseOrder.shipping.phone;
                        }
                        FullWalletRequest fullWalletRequest =
                                WalletRequestBuilder.buildFullWalletRequest(cart, maskedWallet.getGoogleTransactionId(),
                                        cart
                                                .coupon_discount);
                        Wallet.Payments.loadFullWallet(walletClient, fullWalletRequest, 1004);
                    } else {
                        if (purchaseOrder.payment.name == null) {
                            purchaseOrder.payment.name = purchaseOrder.shipping.name;
                        }
                        if (purchaseOrder.payment.address == null) {
                            purchaseOrder.payment.address = purchaseOrder.shipping.address;
                        }
                        if (purchaseOrder.payment.phone == null) {
                            purchaseOrder.payment.phone = purchaseOrder.shipping.phone;
                        }
                        // Starts the response-time clock reported by placeOrder's analytics event.
                        requestStartTime = System.currentTimeMillis();
                        submitOrder();
                    }
                }
            }
        });

        // Logs the edit-shipping event with screen and flow times. Without a wallet it opens
        // ShippingActivity with the order, billing state, promo flag, cart id and any prefill.
        // With a wallet it asks the wallet to change its selection under request code 1005, which
        // onActivityResult handles.
        findViewById(R.id.shippingInformationLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A missing start-time key defaults to 0, so the reported spent time would then
                // equal the current epoch time in milliseconds.
                CheckoutEvents.postEvent(AnalyticsEvents.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_EDIT_SHIPPING, "Shipping " +
                                "validation", true, "Screen - Spent time", System
                        .currentTimeMillis() - ApiClient.getInstance().getPreferences().getLong("activity_start_time", 0L), "Flow - Spent time",
                        System.currentTimeMillis() - ApiClient.getInstance().getPreferences().getLong("checkout_flow_start_time", 0L));

                if (maskedWallet == null) {
                    Intent intent = new Intent(PlaceOrderActivity.this, ShippingActivity.class);
                    intent.putExtra("PURCHASE_ORDER", purchaseOrder);
                    intent.putExtra("ARG_BILLING_STATE", billingState);
                    intent.putExtra("ARG_IS_PROMO", getIntent().getBooleanExtra("ARG_IS_PROMO", false));
                    intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                    if (getIntent().hasExtra("PURCHASE_ORDER_PREFILL")) {
                        intent.putExtra("PURCHASE_ORDER_PREFILL", getIntent().getSerializableExtra
                                ("PURCHASE_ORDER_PREFILL"));
                    }
                    startActivity(intent);
                } else {
                    Wallet.Payments.changeMaskedWallet(walletClient, maskedWallet.getGoogleTransactionId(), maskedWallet.getMerchantTransactionId(), 1005);
                }
            }
        });

        // Mirrors the shipping row for billing. It opens BillingActivity with
        // ARG_SHIPPING_INFO_CHANGED set to false, or uses the same wallet change request code
        // 1005.
        findViewById(R.id.paymentInformationLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CheckoutEvents.postEvent(AnalyticsEvents.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_EDIT_BILLING, "Billing " +
                                "validation", true, "Screen - Spent time", System
                        .currentTimeMillis() - ApiClient.getInstance().getPreferences().getLong("activity_start_time", 0L), "Flow - Spent time",
                        System.currentTimeMillis() - ApiClient.getInstance().getPreferences().getLong("checkout_flow_start_time", 0L));


                if (maskedWallet == null) {
                    Intent intent = new Intent(PlaceOrderActivity.this, BillingActivity.class);
                    intent.putExtra("PURCHASE_ORDER", purchaseOrder);
                    intent.putExtra("ARG_BILLING_STATE", billingState);
                    intent.putExtra("ARG_SHIPPING_INFO_CHANGED", false);
                    if (getIntent().hasExtra("PURCHASE_ORDER_PREFILL")) {
                        intent.putExtra("PURCHASE_ORDER_PREFILL", getIntent().getSerializableExtra("PURCHASE_ORDER_PREFILL"));
                    }
                    intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                    startActivity(intent);
                } else {
                    Wallet.Payments.changeMaskedWallet(walletClient, maskedWallet.getGoogleTransactionId(), maskedWallet.getMerchantTransactionId(), 1005);
                }
            }
        });

        if (getIntent().hasExtra("PURCHASE_ORDER_PREFILL")) {
            prefill = (PurchaseOrderPreFill) getIntent().getSerializableExtra("PURCHASE_ORDER_PREFILL");
        }

        if (getIntent().hasExtra("arg_android_pay_wallet")) {
            maskedWallet = getIntent().getParcelableExtra("arg_android_pay_wallet");
        }

        // Without a prefill, the wallet client starts only when the chosen method is ANDROID_PAY
        // and a masked wallet was passed in. With a prefill, the passed wallet is discarded and
        // the client always starts, so isReadyToPay may add the wallet button.
        if (prefill == null) {
            OrderPriceFragment.PaymentMethod paymentMethod = (OrderPriceFragment.PaymentMethod) getIntent().getSerializableExtra("ARG_PAYMENT_METHOD");
            if (OrderPriceFragment.PaymentMethod.ANDROID_PAY.equals(paymentMethod) && maskedWallet != null) {
                initWalletClient();
            }
        } else {
            maskedWallet = null;
            initWalletClient();
        }

        // Both rows are drawn from the order as it is now. syncCartShipping then updates the cart
        // on the server in the background when its shipping state differs from the order.
        renderShippingAddress();
        renderPaymentInfo();
        syncCartShipping();
    }

    /**
     * Builds and connects a GoogleApiClient for the Wallet API, using environment value 1.
     * Connection callbacks do nothing, and connection failures are only logged. The client is
     * stored in walletClient, which the Next button, the edit rows and onDestroy use.
     */
    private void initWalletClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this,
                new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public final void onConnected(Bundle connectionHint) {

                    }

                    @Override
                    public final void onConnectionSuspended(int cause) {

                    }
                },
                new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public final void onConnectionFailed(ConnectionResult result) {
                        Log.d(logTag, "Error code: " + result.getErrorCode());
                        Log.d(logTag, "Error message: " + result.getErrorMessage());
                    }
                });

        Api<Wallet.WalletOptions> api = Wallet.API;

        Wallet.WalletOptions.Builder optionsBuilder = new Wallet.WalletOptions.Builder();
        optionsBuilder.setEnvironment(1);
        Wallet.WalletOptions options = optionsBuilder.build();

        walletClient = builder.addApi(api, options).build();
        walletClient.connect();

        // When a masked wallet already exists, the readiness result is only logged. Without one, a
        // successful true result sets androidPayReady and adds the wallet button; a false or
        // failed result is only logged.
        if (maskedWallet != null) {
            Wallet.Payments.isReadyToPay(walletClient, IsReadyToPayRequest.newBuilder().build()).setResultCallback(new ResultCallback<Result>() {
                @Override
                public final void onResult(Result result) {
                    BooleanResult isReadyToPayResult = (BooleanResult) result;
                    if (isReadyToPayResult.getStatus().isSuccess()) {
                        if (isReadyToPayResult.getValue()) {
                        } else {
                            Log.d(logTag, "isReadyToPay:false:" + isReadyToPayResult.getStatus());
                        }
                    } else {
                        Log.e(logTag, "isReadyToPay:" + isReadyToPayResult.getStatus());
                    }
                }
            });
        } else {
            Wallet.Payments.isReadyToPay(walletClient, IsReadyToPayRequest.newBuilder().build()).setResultCallback(new ResultCallback<Result>() {
                @Override
                public final void onResult(Result result) {
                    BooleanResult isReadyToPayResult = (BooleanResult) result;
                    if (isReadyToPayResult.getStatus().isSuccess()) {
                        if (isReadyToPayResult.getValue()) {
                            androidPayReady = true;
                            showWalletFragment();
                        } else {
                            Log.d(logTag, "isReadyToPay:false:" + isReadyToPayResult.getStatus());
                        }
                    } else {
                        Log.e(logTag, "isReadyToPay:" + isReadyToPayResult.getStatus());
                    }
                }
            });
        }
    }

    /**
     * Builds the wallet buy button: a style and options, then init params holding a masked wallet
     * request made from the cart, the Stripe publishable key and the string "4.1.3". It then
     * places the fragment in its container and makes the price fragment select CREDIT_CARD.
     */
    private void showWalletFragment() {
        WalletFragmentStyle walletFragmentStyle = new WalletFragmentStyle().setBuyButtonText(6).a();
        walletFragmentStyle.setBuyButtonWidth(1, 50.0F);
        walletFragmentStyle.setBuyButtonHeight(1, 50.0F);


        WalletFragmentOptions walletFragmentOptions = WalletFragmentOptions.newBuilder()
                .a()
                .setFragmentStyle(walletFragmentStyle)
                .b()
                .c()
                .build();

        walletFragment = SupportWalletFragment.newInstance(walletFragmentOptions);

        MaskedWalletRequest maskedWalletRequest = WalletRequestBuilder.buildMaskedWalletRequest(cart,
                getString(R.string.STRIPE_PUBLISHABLE_KEY), "4.1.3");
        WalletFragmentInitParams.Builder startParamsBuilder =
                WalletFragmentInitParams.newBuilder().setMaskedWalletRequest(maskedWalletRequest).a();


        walletFragment.setOnStateChangedListener(new SupportWalletFragment.OnStateChangedListener() {
            @Override
            public final void onStateChanged(int oldState, int newState) {
                // The Android Pay analytics event fires only on the state change from 2 to 3,
                // together with the vintage choice and whether a coupon is applied.
                if (oldState == 2 && newState == 3) {
                    CheckoutEvents.postEvent(AnalyticsEvents.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ANDROID_PAY,
                            "Vintage Substitution Option", priceFragment.getVintageSubstitution() != null ?
                                    priceFragment.getVintageSubstitution().toString() : "",
                            "Coupon applied", cart.coupon_discount != null);
                }
            }
        });

        // The fragment is initialized with the masked wallet request before the transaction adds
        // it. refreshCart later swaps that request through updateMaskedWalletRequest.
        walletFragment.initialize(startParamsBuilder.build());

        getSupportFragmentManager().beginTransaction().replace(R.id.activity_place_order_dynamic_wallet_button_fragment, walletFragment).commit();
        priceFragment.selectPaymentMethod(OrderPriceFragment.PaymentMethod.CREDIT_CARD);
    }

    /**
     * Takes the order and billing state carried by the new intent, redraws both rows, clears the
     * verify-address warning, marks the shipping border green and re-enables Next. Because the
     * shipping state may have changed, the cart is then synced.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        purchaseOrder = (PurchaseOrderBody) intent.getSerializableExtra("PURCHASE_ORDER");
        billingState = (BillingActivity.BillingState) intent.getSerializableExtra("ARG_BILLING_STATE");
        renderShippingAddress();
        renderPaymentInfo();
        super.onNewIntent(intent);
        findViewById(R.id.please_verify_address).setVisibility(View.GONE);
        findViewById(R.id.shipping_border).setBackgroundResource(R.drawable.green_border);
        nextButton.setEnabled(true);
        syncCartShipping();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            Intent i = new Intent(this, CheckPrefilDataActivity.class);
            i.putExtra("arg_close", true);
            startActivity(i);
            trackBackEvent();
            supportFinishAfterTransition();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable("ARG_BILLING_STATE", billingState);
        savedInstanceState.putSerializable("PURCHASE_ORDER", purchaseOrder);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (walletClient != null && walletClient.isConnected()) {
            walletClient.disconnect();
        }
    }

    @Override
    public void onBackPressed() {
        trackBackEvent();
        super.onBackPressed();
    }

    /**
     * The one error dialog is reused. While it is already showing, a new message is dropped and
     * the first one stays. The progress overlay is hidden in both cases.
     */
    public final void showError(String error) {
        if (!errorDialog.isShowing()) {
            errorDialog.setMessage(error);
            errorDialog.show();
        }
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Draws nothing when the order has no shipping address. Otherwise the lines are name, street,
     * street2 only if not empty, city, then the upper-cased state code and a space only if one
     * exists, then zip. For example, street2 "" and state code "il" end in "City\nIL 12345".
     */
    private void renderShippingAddress() {
        if (purchaseOrder.shipping.address != null) {
            TextView nameAndAddress = (TextView) findViewById(R.id.nameAndAddress);
            // getStateCode is called only for a non-empty state; an empty state gives an empty
            // code, so no "state " prefix is added.
            String stateCode =
                    TextUtils.isEmpty(purchaseOrder.shipping.address.state) ? "" : purchaseOrder.shipping.address.getStateCode(this);
            nameAndAddress
                    .setText(
                            purchaseOrder.shipping.name + "\n" + purchaseOrder.shipping.address.street + "\n" + (
                                    TextUtils
                                            .isEmpty(purchaseOrder.shipping.address.street2) ?
                                            "" :
                                            purchaseOrder.shipping.address.street2 + "\n") + purchaseOrder
                                    .shipping.address.city + "\n" + (
                                    TextUtils.isEmpty
                                            (stateCode) ? "" : stateCode.toUpperCase() + " ") + purchaseOrder
                                    .shipping.address.zip);
        }
    }

    /**
     * The card brand icon and label are shown only when a billing state exists and no masked
     * wallet is set. Every other case, including a null billing state, shows the Android Pay logo
     * and label.
     */
    private void renderPaymentInfo() {
        TextView creditCard = (TextView) findViewById(R.id.credit_card);
        ImageView creditCardType = (ImageView) findViewById(R.id.credit_card_type);
        if (billingState != null && maskedWallet == null) {
            CardValidator.setCardIcon(billingState.card.brand, creditCardType);
            creditCard.setText(billingState.card.label);
        } else {
            creditCardType.setImageResource(R.drawable.android_pay_logo_hrz_fc_white);
            creditCard.setText(R.string.android_pay);
        }

        View addressContainer = findViewById(R.id.container_payment_address);
        // The address block is hidden first and shown again only when the payment has an address,
        // so a stale address from an earlier render never stays visible.
        addressContainer.setVisibility(View.GONE);

        if (purchaseOrder.payment.address != null) {
            String stateCode =
                    TextUtils.isEmpty(purchaseOrder.payment.address.state) ? "" : purchaseOrder.payment.address.getStateCode(this);
            addressContainer.setVisibility(View.VISIBLE);
            TextView paymentAddress = (TextView) findViewById(R.id.payment_address);
            paymentAddress
                    .setText(
                            purchaseOrder.payment.name + "\n" + purchaseOrder.payment.address.street + "\n" + (
                                    TextUtils
                                            .isEmpty(purchaseOrder.payment.address.street2) ?
                                            "" :
                                            purchaseOrder.payment.address.street2 + "\n") + purchaseOrder
                                    .payment.address.city + "\n" + (
                                    TextUtils.isEmpty
                                            (stateCode) ? "" : stateCode.toUpperCase() + " ") + purchaseOrder
                                    .payment.address.zip);
        }
    }

    /**
     * Static, because it reads only the stored start times from preferences. It reports this
     * screen as "Review order" with "Billing info" as the next screen.
     */
    private static void trackBackEvent() {
        CheckoutEvents.postEvent(AnalyticsEvents.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_BACK,
                "Parent", "Review order",
                "Next screen", "Billing info",
                "Screen - Spent time", System.currentTimeMillis() - ApiClient.getInstance().getPreferences().getLong("activity_start_time", 0L), "Flow - Spent time",
                System.currentTimeMillis() - ApiClient.getInstance().getPreferences().getLong("checkout_flow_start_time", 0L));
    }

    /**
     * Error code 406 maps to the spending-limit message. Any other code, including -1 when the
     * result carried no error extra, shows the generic wallet message followed by the code.
     */
    private void showWalletError(int error) {
        String message;
        switch (error) {
            case 406:
                message = getString(R.string.spending_limit_exceeded);
                break;
            default:
                message = getString(R.string.google_wallet_unavailable) + "\n" + getString(R.string.error_code, error);
        }
        Toast.makeText(PlaceOrderActivity.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        int errorCode = -1;
        if (data != null) {
            errorCode = data.getIntExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE", -1);
        }

        switch (requestCode) {
            // Request code 1 always shows a wallet error, whatever the result code is.
            case 1:
                showWalletError(errorCode);
                break;

            // Result of loadFullWallet, started by the Next button with request code 1004. A full
            // wallet carries the payment token: it is parsed as a Stripe token whose id becomes
            // the order's stripe_token, and then the order is submitted. If parsing throws, the
            // progress overlay is hidden and the break leaves case 1004 without submitting.
            case 1004:
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null && data.hasExtra("com.google.android.gms.wallet.EXTRA_FULL_WALLET")) {
                            FullWallet fullWallet = data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_FULL_WALLET");
                            showProgress();
                            PaymentMethodToken token = fullWallet.getPaymentMethodToken();
                            if (token != null) {
                                new StringBuilder("PaymentMethodToken:").append(token.getToken().replace('\n', ' '));
                                try {
                                    Token stripeToken = TokenParser.parseToken(token.getToken());
                                    purchaseOrder.payment.stripe_token = stripeToken.getId();
                                } catch (Exception e) {
                                    hideProgress();
                                    Log.e(logTag, "stripe token exception", e);
                                    break;
                                }
                                if (purchaseOrder.payment.name == null) {
                                    purchaseOrder.payment.name = purchaseOrder.shipping.name;
                                }
                                if (purchaseOrder.payment.address == null) {
                                    purchaseOrder.payment.address = purchaseOrder.shipping.address;
                                }
                                if (purchaseOrder.payment.phone == null) {
                                    purchaseOrder.payment.phone = purchaseOrder.shipping.phone;
                                }
                                requestStartTime = System.currentTimeMillis();
                                submitOrder();
                            } else {
                                hideProgress();
                            }
                        } else if (data != null && data.hasExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET")) {
                            maskedWallet = data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");
                            if (walletFragment != null) {
                                // hand the new wallet to the fragment, or keep it pending
                                if (walletFragment.delegate != null) {
                                    SupportWalletFragment.Delegate.updateMaskedWallet(walletFragment.delegate, maskedWallet);
                                    walletFragment.pendingMaskedWallet = null;
                                } else {
                                    walletFragment.pendingMaskedWallet = maskedWallet;
                                }
                            }
                        }

                        break;
                    case RESULT_CANCELED:
                        hideProgress();
                        break;
                    default:
                        hideProgress();
                        showWalletError(errorCode);
                        break;
                }
                break;

            // Result of changeMaskedWallet from the edit rows, request code 1005. Shipping and
            // payment are rebuilt from the new wallet and the screen is marked verified. The
            // payment fallbacks are not applied here; they run at the next Next click or
            // refreshCart.
            case 1005:
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null && data.hasExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET")) {
                            maskedWallet = data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");
                            purchaseOrder.shipping = YourOrderActivity.getShippingFromWallet(maskedWallet);
                            purchaseOrder.payment = YourOrderActivity.getPaymentFromWallet(maskedWallet);
                            renderShippingAddress();
                            renderPaymentInfo();
                            findViewById(R.id.please_verify_address).setVisibility(View.GONE);
                            findViewById(R.id.shipping_border).setBackgroundResource(R.drawable.green_border);
                            nextButton.setEnabled(true);
                        }
                        break;

                    case RESULT_CANCELED:
                        progressContainer.setVisibility(View.GONE);
                        break;
                    default:
                        progressContainer.setVisibility(View.GONE);
                        showWalletError(errorCode);
                        break;
                }
                break;

            // Same handling as 1005 for a result that only needs non-null data, and it also hides
            // the price fragment's payment method container. A cancel does nothing here, and other
            // result codes show the wallet error.
            case 1001:
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null) {
                            maskedWallet = data.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");
                            priceFragment.paymentMethodContainer.setVisibility(View.GONE);
                            purchaseOrder.shipping = YourOrderActivity.getShippingFromWallet(maskedWallet);
                            purchaseOrder.payment = YourOrderActivity.getPaymentFromWallet(maskedWallet);
                            renderShippingAddress();
                            renderPaymentInfo();
                            findViewById(R.id.please_verify_address).setVisibility(View.GONE);
                            findViewById(R.id.shipping_border).setBackgroundResource(R.drawable.green_border);
                            nextButton.setEnabled(true);
                        }
                        break;

                    case RESULT_CANCELED:
                        break;
                    default:
                        showWalletError(errorCode);
                        break;
                }
                break;

            default:
                break;
        }
        // Called after this handling so that fragments which started activities for a result still
        // receive it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Three outcomes. If the cart still needs a server update, it is updated and the order is not
     * placed, so the user must press Next again. If the cart is valid, the order is placed, after
     * buying premium when selected. If the cart is invalid, the progress overlay is hidden and the
     * page scrolls up to show the problem.
     */
    private void submitOrder() {
        showProgress();

        if (CartViews.needsCartUpdate(cart, purchaseOrder)) {
            showProgress();
            // The cart update sends the coupon code, or null when there is none, together with the
            // cart's country and express flag and the order's shipping state.
            PutCartBody body =
                    new PutCartBody(cart.coupon_discount != null ? cart.coupon_discount.code : null,
                            cart.shipping_country,
                            purchaseOrder.shipping.address.state, cart.express_shipping);
            ApiClient.getInstance().service.updateCart(cart.id, body).enqueue(new Callback<CartBackend>() {
                @Override
                public final void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                    hideProgress();
                    if (response.isSuccessful()) {
                        CartRepository.saveCart(response.body());
                        refreshCart();
                    } else {
                        CartViews.showErrorResponse(PlaceOrderActivity.this, response);
                    }
                    // On success refreshCart has already replaced cart, so this check sees the
                    // updated cart. On an error response the old cart is checked, and it still
                    // needs an update.
                    if (CartViews.needsCartUpdate(cart, purchaseOrder)) {
                        scrollToTop();
                    }
                }

                @Override
                public final void onFailure(Call<CartBackend> call, Throwable t) {
                    hideProgress();
                    CartViews.showNetworkError(PlaceOrderActivity.this);
                    scrollToTop();
                }
            });
        } else if (cart.valid) {
            // Records the cart total the user was shown and the express-shipping flag in the order
            // body.
            purchaseOrder.seen_total = cart.total_amount;
            purchaseOrder.assume_express_shipping = cart.express_shipping;

            // A premium subscription is bought first only when the shipping option is PREMIUM and
            // the premium shipping row is actually visible. The order itself is placed from the
            // subscription's success callback.
            if (OrderPriceFragment.ShippingOption.PREMIUM.equals(priceFragment.shippingOption)
                    && priceFragment.premiumShippingOption.getVisibility() == View.VISIBLE) {
                final SubscriptionBody subscription = new SubscriptionBody();
                subscription.renewal_period = Term.YEAR;
                // Uses the wallet or card token already on the order, otherwise the token saved in
                // CartRepository.savedStripeToken.
                subscription.stripe_token = purchaseOrder.payment.stripe_token != null ? purchaseOrder.payment.stripe_token : CartRepository.savedStripeToken;
                subscription.use_trial = priceFragment.canTrial;
                ApiClient.getInstance().service.subscribePremium(MainApplication.getCurrentUser().getId(), subscription).enqueue(new Callback<PremiumSubscription>() {
                    @Override
                    public final void onResponse(Call<PremiumSubscription> call, Response<PremiumSubscription> response) {
                        // On success the subscription is stored locally under the current user's
                        // id, the current user is detached from its DAO, and only then is the
                        // order placed with the subscription.
                        if (response.isSuccessful()) {
                            CheckoutEvents.postEvent(AnalyticsEvents.AnalyticsEvent
                                    .REVIEW_ORDER_SCREEN_PREMIUM_PURCHASE, "Flow", "Card", "Trial", subscription
                                    .use_trial);
                            PremiumSubscription subscription = response.body();
                            subscription.setId(MainApplication.getCurrentUser().getId());
                            SoltatorDatabaseHelper.premiumSubscriptionDao.insertOrReplace(subscription);
                            SoltatorDatabaseHelper.userDao.detach(MainApplication.getCurrentUser());
                            placeOrder(subscription);
                        } else {
                            hideProgress();
                            try {
                                Gson gson = new Gson();
                                // The error body is parsed as an ErrorResponse JSON object. An
                                // unreadable body or malformed JSON falls back to the generic
                                // error text.
                                ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                                showError(errorResponse.getError().getMessage());
                            } catch (IOException | JsonSyntaxException e) {
                                Log.e(logTag, e.getMessage());
                                showError(getString(R.string.oops_error));
                            }
                        }
                    }

                    @Override
                    public final void onFailure(Call<PremiumSubscription> call, Throwable t) {
                        hideProgress();
                        showError(t.getMessage());
                    }
                });
            } else {
                placeOrder(null);
            }
        } else {
            hideProgress();
            scrollToTop();
        }
    }

    /**
     * With a subscription, the order pays with the subscription's customer id instead of the card
     * token, the seen total becomes the premium price, and the coupon code is cleared. Error
     * messages then start with the premium_subbed_error string, because the subscription call had
     * already succeeded.
     */
    private void placeOrder(final PremiumSubscription premiumSubscription) {
        if (premiumSubscription != null) {
            purchaseOrder.payment.stripe_token = premiumSubscription.getCustomer_id();
            purchaseOrder.seen_total = cart.price_with_premium.total_amount;
            purchaseOrder.coupon_code = null;
        }

        ApiClient.getInstance().service.checkoutCart(cart.id, purchaseOrder).enqueue(new Callback<PurchaseOrderFull>() {
            @Override
            public final void onResponse(Call<PurchaseOrderFull> call, Response<PurchaseOrderFull> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    // A pending "remember this card" choice from BillingActivity is written to
                    // preferences only after a successful checkout, and then cleared.
                    if (BillingActivity.rememberThisCard != null) {
                        ApiClient.getInstance().getPreferences().edit().putBoolean("REMEMBER_THIS_CARD", BillingActivity.rememberThisCard).apply();
                        BillingActivity.rememberThisCard = null;
                    }
                    PurchaseOrderFull purchaseOrderFull = response.body();
                    CheckoutEvents.postEvent(AnalyticsEvents.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_PLACE_ORDER,
                            "Shipping validation", true, "Billing validation", true,
                            "Screen - Spent time", System.currentTimeMillis() - ApiClient.getInstance().getPreferences().getLong("activity_start_time", 0L), "Flow - Spent time",
                            System.currentTimeMillis() - ApiClient.getInstance().getPreferences().getLong("checkout_flow_start_time", 0L), "API - Response time",
                            System.currentTimeMillis() - requestStartTime,
                            "Paid with Android Pay", maskedWallet != null,
                            "Vintage Substitution Option", priceFragment.getVintageSubstitution() != null ?
                                    priceFragment.getVintageSubstitution().toString() : "", "Coupon applied", cart.coupon_discount != null);
                    // The confirmation screen gets the full order, billing state, promo flag from
                    // the original extras, cart id and any premium subscription. This screen then
                    // finishes, so Back does not return to it.
                    Intent intent = new Intent(PlaceOrderActivity.this, OrderConfirmationActivity.class);
                    intent.putExtra("purchase_order_full", (java.io.Serializable) purchaseOrderFull);
                    intent.putExtra("ARG_BILLING_STATE", billingState);
                    intent.putExtra("ARG_IS_PROMO", extras.getBoolean("ARG_IS_PROMO", false));
                    intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                    if (premiumSubscription != null) {
                        intent.putExtra("enrolled_premium", premiumSubscription);
                    }
                    startActivity(intent);
                    supportFinishAfterTransition();
                } else {
                    String premiumSubbedError = getString(R.string.premium_subbed_error);
                    try {
                        Gson gson = new Gson();
                        ErrorResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                        showError((premiumSubscription != null ? premiumSubbedError : "") + errorResponse.getError().getMessage());
                    } catch (IOException | JsonSyntaxException e) {
                        Log.e(logTag, e.getMessage());
                        showError((premiumSubscription != null ? premiumSubbedError : "") + getString(R.string.oops_error));
                    }
                }
            }

            @Override
            public final void onFailure(Call<PurchaseOrderFull> call, Throwable t) {
                String premiumSubbedError = getString(R.string.premium_subbed_error);
                hideProgress();
                showError((premiumSubscription == null ? "" : premiumSubbedError) + t.getMessage());
            }
        });
    }

    @Override
    public final void onDialogAction(int id) {
        if (id == 2) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public final void onDialogNeutral() {

    }

    @Override
    public final void startAndroidPay() {
        if (walletFragment != null && walletFragment.getView() != null && ((FrameLayout) walletFragment.getView()).getChildCount() > 0) {
            ((FrameLayout) walletFragment.getView()).getChildAt(0).callOnClick();
        }
    }

    @Override
    public final void setAndroidPayVisibility(int visibility) {
    }

    @Override
    public final void setCreditCardVisibility(int visibility) {
    }

    @Override
    public final void showProgress() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideProgress() {
        progressContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onCartUpdated(CartBackend updatedCart) {
        cart = updatedCart;
        CartRepository.saveCart(cart);
        refreshCart();
    }

    @Override
    public final void onQuantityPicked(CartItemBackend cartItem, CheckoutPrice newPrice, int quantity) {
        CartViews.changeQuantity(this, this, cart.id, cartItem, newPrice, quantity);
    }

    /**
     * Shows the premium or plain total, formatted with the cart currency and the app locale. It
     * needs the currency and total_amount, plus the premium total when premium is selected;
     * otherwise the old text stays. An invalid cart always shows "--", even after a total was
     * written.
     */
    private void updateTotalPrice(boolean isPremiumSelected) {
        if (cart.currency != null
                && cart.total_amount != null
                && (!isPremiumSelected || cart.price_with_premium.total_amount != null)) {
            double totalAmount = isPremiumSelected ? cart.price_with_premium.total_amount.doubleValue() : cart.total_amount.doubleValue();
            orderTotalView.setText(com.android.vivino.views.TextUtils.avgPriceFormatterWithZeroes(totalAmount, cart.currency, MainApplication.locale));
        }

        if (!cart.valid) {
            orderTotalView.setText("--");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgress();
        refreshCart();
    }

    /**
     * Redraws everything from the stored cart without premium pricing: the summary, express
     * shipping, the total, the item list (its adapter is reused once created), the wallet request,
     * the checkout views and the promo code row.
     */
    private void refreshCart() {
        cart = CartRepository.getCart(cart.id);
        cartSummary.bind(cart, null, false);
        cartSummary.footerView.setVisibility(View.GONE);
        priceFragment.refreshExpressShipping(cart);
        updateTotalPrice(false);

        if (recyclerView.getAdapter() != null) {
            ((CartViews.CartItemsAdapter) recyclerView.getAdapter()).setCart(cart);
        } else {
            recyclerView.setAdapter(new CartViews.CartItemsAdapter(this, cart, this, this));
        }

        // While a wallet button exists, the payment fallbacks are applied and its masked wallet
        // request is rebuilt from the current cart, so the request follows quantity, coupon and
        // shipping changes.
        if (walletFragment != null) {
            if (purchaseOrder.payment.name == null) {
                purchaseOrder.payment.name = purchaseOrder.shipping.name;
            }
            if (purchaseOrder.payment.address == null) {
                purchaseOrder.payment.address = purchaseOrder.shipping.address;
            }
            if (purchaseOrder.payment.phone == null) {
                purchaseOrder.payment.phone = purchaseOrder.shipping.phone;
            }

            walletFragment
                    .updateMaskedWalletRequest(WalletRequestBuilder.buildMaskedWalletRequest(cart,
                            getString(R.string.STRIPE_PUBLISHABLE_KEY), "4.1.3"));
        } else if (androidPayReady) {
            showWalletFragment();
        }

        CartViews.updateCheckoutViews(this, cart);
        priceFragment.updatePromoCodeVisibility(cart);

        // The shipping border is reset to green on every refresh and turns red only when the cart
        // is invalid with code no_shipping_state or no_shipping_country.
        findViewById(R.id.shipping_border).setBackgroundResource(R.drawable.green_border);

        if (cart.valid) {
            // The footer is animated only when its visibility actually has to change, so repeated
            // refreshes do not replay the animation.
            if (footerContainer.getVisibility() == View.GONE) {
                AnimationUtils.showView(footerContainer);
            }
        } else {
            if (footerContainer.getVisibility() == View.VISIBLE) {
                AnimationUtils.hideView(footerContainer);
            }
            if ("no_shipping_state".equals(cart.invalid_code) || "no_shipping_country".equals(cart.invalid_code)) {
                findViewById(R.id.shipping_border).setBackgroundResource(R.drawable.red_border);
            }
        }
    }

    @Override
    public final void setPremiumSelected(boolean isPremiumSelected) {
        agreeText.setText(isPremiumSelected ? R.string.i_agree_to_the_terms_of_the_sale_premium : R.string.i_agree_to_the_terms_of_the_sale);
        com.android.vivino.views.TextUtils.checkUnderline(agreeText);
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        cartSummary.bind(cart, null, isPremiumSelected);
        cartSummary.footerView.setVisibility(View.GONE);
        updateTotalPrice(isPremiumSelected);
    }

    /**
     * Uses the same cart update as submitOrder, but with no user-facing error: a failed or
     * rejected update only hides the progress overlay, and only a success refreshes the cart. It
     * runs from onCreate and onNewIntent.
     */
    private void syncCartShipping() {
        if (CartViews.needsCartUpdate(cart, purchaseOrder)) {
            showProgress();
            PutCartBody body = new PutCartBody(cart.coupon_discount != null ? cart.coupon_discount.code : null,
                    cart.shipping_country,
                    purchaseOrder.shipping.address.state, cart.express_shipping);
            ApiClient.getInstance().service.updateCart(cart.id, body).enqueue(new Callback<CartBackend>() {
                @Override
                public final void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                    hideProgress();
                    if (response.isSuccessful()) {
                        CartRepository.saveCart(response.body());
                        refreshCart();
                    }
                }

                @Override
                public final void onFailure(Call<CartBackend> call, Throwable t) {
                    hideProgress();
                }
            });
        }
    }

    /**
     * Does nothing if the layout has no scroll view.
     */
    private void scrollToTop() {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public final void showErrorMessage(String errorMessage) {
        showError(errorMessage);
    }
}
