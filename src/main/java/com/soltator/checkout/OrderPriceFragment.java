/*
 * Drives the checkout section where the buyer picks a shipping option (default, express or
 * premium), a payment method, a promo code, a vintage substitution rule and delivery instructions.
 * Each choice that changes the order is sent to the server with updateCart, and the returned cart
 * goes to the host through OrderPriceListener. Server errors go to the host activity through
 * OrderErrorListener. refreshExpressShipping is the entry point for loading prices: it may resync
 * the cart, then fetches the express offer and then calls loadPremiumSubscription, and the last
 * step of this chain hides the progress view. The static premiumSelections map, ShippingPriceStore
 * and the "assume_premium" preference carry the premium and standard-price choices across calls.
 * The host is expected to set listener, loadingView and cartId before any click or refresh,
 * because every path dereferences them.
 */
package com.soltator.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.LongSparseArray;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.othermodels.SubscriptionName;
import com.android.vivino.databasemanager.othermodels.Term;
import com.android.vivino.databasemanager.vivinomodels.Plan;
import com.android.vivino.databasemanager.vivinomodels.PremiumSubscription;
import com.android.vivino.databasemanager.vivinomodels.User;
import com.android.vivino.helpers.CartRepository;
import com.android.vivino.helpers.CartViews;
import com.android.vivino.helpers.SubscriptionUtils;
import com.android.vivino.listeners.TextClickListener;
import com.android.vivino.jsonModels.ErrorResponse;
import com.android.vivino.jsonModels.ExpressShipping;
import com.android.vivino.jsonModels.PurchaseOrderBody;
import com.android.vivino.requestbodies.PutCartBody;
import com.android.vivino.restmanager.vivinomodels.CartBackend;
import com.android.vivino.retrofit.ApiClient;
import com.android.soltator.views.AnimationUtils;
import com.android.vivino.views.SpannableTextView;
import com.android.vivino.views.WhitneyRadioButton;
import com.google.gson.Gson;
import com.soltator.android.analytics.AnalyticsEvents;
import com.soltator.checkout.shipping.ShippingPriceStore;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.soltator.android.analytics.AnalyticsEvents.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ADD_COUPON;
import static com.soltator.android.analytics.AnalyticsEvents.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_APPLY_COUPON;
import static com.soltator.android.analytics.AnalyticsEvents.AnalyticsEvent.OPTIONS_CHANGED;
import static com.soltator.android.analytics.AnalyticsEvents.AnalyticsEvent.REVIEW_ORDER_SCREEN_OPTIONS;
import static com.soltator.android.analytics.AnalyticsEvents.AnalyticsEvent.REVIEW_ORDER_SCREEN_PREMIUM_OPTION_SHOWN;

/**
 * The host activity must implement OrderErrorListener, or onAttach throws. The fields listener,
 * loadingView and cartId are package-visible so that the host can fill them in.
 */
public class OrderPriceFragment extends Fragment {

    private static final String TAG = OrderPriceFragment.class.getSimpleName();

    /**
     * Static, so it is shared by every instance for as long as the class is loaded. It is keyed by
     * cart id and records whether premium shipping was the last option chosen for that cart.
     * loadPremiumSubscription reads it to restore the premium choice when the view is rebuilt.
     */
    static LongSparseArray<Boolean> premiumSelections = new LongSparseArray<>();

    /**
     * Only EXPRESS maps to the cart's express_shipping flag on the server. DEFAULT and PREMIUM
     * both send express_shipping false, so switching between those two never triggers a cart
     * update.
     */
    public enum ShippingOption {
        DEFAULT, EXPRESS, PREMIUM
    }

    /**
     * The chosen value survives recreation through the "ARG_PAYMENT_METHOD" entry in the saved
     * state.
     */
    public enum PaymentMethod {
        ANDROID_PAY, CREDIT_CARD,
    }

    private View vintageSubstitutionsRow;
    TextView vintageSubstitutionsValue;
    private View deliveryInstructionsRow;
    /**
     * The tag of this view holds the index picked from the delivery instructions list. It is null
     * when free text was entered or nothing was picked yet. The tag is passed back to the list
     * picker so that the picker can preselect that item.
     */
    TextView deliveryInstructionsValue;
    TextView deliveryInstructionsAction;

    View shippingOptionsContainer;
    private View defaultShippingOption;
    View expressShippingOption;
    View premiumShippingOption;

    private View trialOption;
    private TextView trialInfoText;
    private WhitneyRadioButton defaultRadio;
    private WhitneyRadioButton expressRadio;
    private WhitneyRadioButton premiumRadio;

    private View premiumContainer;
    SpannableTextView defaultShippingText;
    SpannableTextView expressShippingText;
    private SpannableTextView premiumShippingText;

    View paymentMethodContainer;
    private View androidPayContainer;
    private View androidPaySelector;
    private View creditCardContainer;
    private View creditCardSelector;

    private View promoFrame;
    private View addPromoCodeButton;
    private View applyPromoCodeButton;
    private EditText promoCodeEdit;
    private ViewGroup enterPromoCodeFrame;

    private View substitutionWrapper;
    ViewGroup vintageSubstitutionsView;
    private ViewGroup shippingOptionsRadioGroup;
    private AlertDialog dialog;

    /**
     * Stays null until the user picks a value or saved state restores one. Read it through
     * getVintageSubstitution, which falls back to Cancel.
     */
    PurchaseOrderBody.VintageSubstitute vintageSubstitution;
    /**
     * String resource ids indexed by VintageSubstitute ordinal. It is obtained in onViewCreated
     * and recycled in onDestroyView, so it is only valid while the view exists.
     */
    TypedArray vintageSubstitutionNames;

    OrderPriceListener listener;
    private PaymentMethod paymentMethod;

    /**
     * Reset to false at the start of every loadPremiumSubscription call. It becomes true only when
     * the subscription response allows a trial. It decides whether the trial info row appears
     * under the premium option.
     */
    boolean canTrial;
    /**
     * Makes the "premium option shown" analytics event fire at most once per fragment instance,
     * even when prices are reloaded.
     */
    private boolean premiumShownTracked;
    /**
     * The formatted price of the yearly plan, including tax. It is filled in by
     * loadPremiumSubscription and used by the premium row text and the trial info text.
     */
    private String premiumPriceText;

    /**
     * The option that is currently checked. It is null until the first updateShippingOptions call,
     * so the first chooseShippingOption call always passes its equality check.
     */
    ShippingOption shippingOption;

    /**
     * True only after the express shipping request returned a body. loadPremiumSubscription hides
     * the shipping container only while this is false, because once it is true the container holds
     * the express row.
     */
    boolean expressShippingLoaded;
    /**
     * The time of the last successful express resync in refreshExpressShipping. A call within one
     * second of it skips the resync.
     */
    private Date lastExpressShippingDate;

    /**
     * The cart key used for CartRepository lookups, updateCart requests and premiumSelections.
     */
    long cartId;

    OrderErrorListener callbacks;

    CartViews.LoadingView loadingView;

    public OrderPriceFragment() {
    }


    /**
     * Callbacks into the host. onCartUpdated receives every successful cart returned by updateCart
     * in this class.
     */
    public interface OrderPriceListener {
        void startAndroidPay();
        void setCreditCardVisibility(int visibility);
        void setAndroidPayVisibility(int visibility);
        void setPremiumSelected(boolean selected);
        void onCartUpdated(CartBackend cart);
    }

    /**
     * Checks the interface at attach time, so a missing implementation fails immediately rather
     * than at the first server error.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OrderErrorListener) {
            callbacks = (OrderErrorListener) context;
        } else {
            throw new ClassCastException("activity must implement callbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_price_fragment, container, false);
    }

    /**
     * Binds the views, builds the shipping rows in code and installs the click handlers. It also
     * restores saved state and decides whether delivery instructions apply to the stored country.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        substitutionWrapper = view.findViewById(R.id.substitution_wrapper);
        vintageSubstitutionsRow = view.findViewById(R.id.vintage_substitutions);
        vintageSubstitutionsValue = (TextView) view.findViewById(R.id.vintage_substitutions_value);
        deliveryInstructionsRow = view.findViewById(R.id.delivery_instructions);
        deliveryInstructionsValue = (TextView) view.findViewById(R.id.delivery_instructions_value);
        deliveryInstructionsAction = (TextView) view.findViewById(R.id.choose_delivery_instruction);

        // This must be paired with recycle(); onDestroyView does that for each view that is
        // created.
        vintageSubstitutionNames = getResources().obtainTypedArray(R.array.vintage_substitutions);
        vintageSubstitutionsView = (ViewGroup) view.findViewById(R.id.vintage_substitutions);

        // On first creation the field is null, so this shows the label at the ordinal of Cancel.
        vintageSubstitutionsValue.setText(vintageSubstitutionNames.getResourceId(getVintageSubstitution().ordinal(), 0));

        promoFrame = view.findViewById(R.id.promo_frame);
        addPromoCodeButton = view.findViewById(R.id.add_promo_code);
        applyPromoCodeButton = view.findViewById(R.id.apply_promo_code);
        promoCodeEdit = (EditText) view.findViewById(R.id.promo_code);
        enterPromoCodeFrame = (ViewGroup) view.findViewById(R.id.enter_promo_code_frame);

        paymentMethodContainer = view.findViewById(R.id.payment_method_container);
        androidPayContainer = view.findViewById(R.id.pay_with_android_pay_container);
        androidPaySelector = view.findViewById(R.id.pay_with_android_pay_container_selector);
        creditCardContainer = view.findViewById(R.id.pay_with_credit_card_container);
        creditCardSelector = view.findViewById(R.id.pay_with_credit_card_container_selector);

        shippingOptionsRadioGroup = (ViewGroup) view.findViewById(R.id.shipping_options_radio_group);
        premiumContainer = view.findViewById(R.id.premium_premium_container);
        shippingOptionsContainer = view.findViewById(R.id.shipping_options_container);

        // Each call inflates a row and appends it to the radio group. The trial row is added after
        // them, so the order in the group is default, express, premium, trial.
        defaultShippingOption = createShippingOptionView();
        expressShippingOption = createShippingOptionView();
        premiumShippingOption = createShippingOptionView();

        trialOption = LayoutInflater.from(getContext()).inflate(R.layout.shipping_options_trial_layout,
                                                                shippingOptionsRadioGroup, false);
        shippingOptionsRadioGroup.addView(trialOption);
        trialInfoText = (TextView) trialOption.findViewById(R.id.trial_info_text_view);

        // The default row is always visible. It is the top row, so its divider is hidden. The
        // express and premium rows are revealed later by AnimationUtils.showView, and only when
        // they are GONE.
        defaultShippingOption.setVisibility(View.VISIBLE);
        defaultShippingOption.findViewById(R.id.shipping_option_divider).setVisibility(View.GONE);

        defaultRadio = (WhitneyRadioButton) defaultShippingOption.findViewById(R.id.shipping_option_radio_button);
        expressRadio = (WhitneyRadioButton) expressShippingOption.findViewById(R.id.shipping_option_radio_button);
        premiumRadio = (WhitneyRadioButton) premiumShippingOption.findViewById(R.id.shipping_option_radio_button);
        defaultShippingText = (SpannableTextView) defaultShippingOption.findViewById(R.id.shipping_option_text_view);
        expressShippingText = (SpannableTextView) expressShippingOption.findViewById(R.id.shipping_option_text_view);
        premiumShippingText = (SpannableTextView) premiumShippingOption.findViewById(R.id.shipping_option_text_view);
        // The radios do not take taps themselves. A tap lands on the row listener, and the checked
        // state is set only by updateShippingOptions, which keeps exactly one radio in step with
        // shippingOption.
        defaultRadio.setClickable(false);
        expressRadio.setClickable(false);
        premiumRadio.setClickable(false);

        defaultShippingOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseShippingOption(ShippingOption.DEFAULT);
            }
        });

        expressShippingOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseShippingOption(ShippingOption.EXPRESS);
            }
        });

        premiumShippingOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseShippingOption(ShippingOption.PREMIUM);
            }
        });

        // Plain taps on the premium text also select premium. Later, loadPremiumSubscription adds
        // a text-click listener on this view that opens the premium screen.
        premiumShippingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseShippingOption(ShippingOption.PREMIUM);
            }
        });
        
        // Choosing Android Pay marks its selector and asks the host to hide its own Android Pay
        // control and show the payment panel. It then starts the pay flow right away.
        // selectPaymentMethod reaches this same code through performClick.
        androidPayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethod = PaymentMethod.ANDROID_PAY;
                androidPaySelector.setVisibility(View.VISIBLE);
                creditCardSelector.setVisibility(View.INVISIBLE);
                listener.setAndroidPayVisibility(View.GONE);
                setPaymentPanelVisibility(View.VISIBLE);
                listener.startAndroidPay();
            }
        });

        // Choosing a card reverses the selectors, gives the Android Pay control back to the host
        // and hides the payment panel. It starts no flow.
        creditCardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethod = PaymentMethod.CREDIT_CARD;
                androidPaySelector.setVisibility(View.INVISIBLE);
                creditCardSelector.setVisibility(View.VISIBLE);
                listener.setAndroidPayVisibility(View.VISIBLE);
                setPaymentPanelVisibility(View.GONE);
            }
        });

        // Opens the substitution picker with the current value. Its result comes back to
        // onActivityResult under the same request code, 537.
        vintageSubstitutionsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VintageSubstitutionsActivity.class);
                intent.putExtra("vintage_substitutions", getVintageSubstitution());
                startActivityForResult(intent, 537);
            }
        });
        // Restores the state saved in onSaveInstanceState. The label is refreshed only when a
        // substitution was saved; otherwise the Cancel label set above stays.
        if (savedInstanceState != null) {
            vintageSubstitution = (PurchaseOrderBody.VintageSubstitute) savedInstanceState.getSerializable(
                    "vintage_substitutions");
            paymentMethod = (PaymentMethod) savedInstanceState.getSerializable("ARG_PAYMENT_METHOD");
            if (vintageSubstitution != null) {
                vintageSubstitutionsValue.setText(vintageSubstitutionNames.getResourceId(vintageSubstitution.ordinal(), 0));
            }
        }

        // Swaps the add button for the entry frame, forces the soft keyboard open and focuses the
        // field, so the user can type at once.
        addPromoCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckoutEvents.postEvent(CHECKOUT_FLOW_BUTTON_ADD_COUPON);

                addPromoCodeButton.setVisibility(View.GONE);
                enterPromoCodeFrame.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(
                        promoCodeEdit.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);

                promoCodeEdit.requestFocus();
            }
        });

        // The keyboard Done action submits the code just as tapping apply does. Other actions are
        // returned unhandled.
        promoCodeEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    applyPromoCodeButton.performClick();
                    return true;
                }
                return false;
            }
        });

        // A single dialog that is not cancelable, built once here and reused to show each rejected
        // coupon message. Its OK button only dismisses it.
        dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        applyPromoCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field sends no request and leaves the keyboard open.
                final String promoCode = promoCodeEdit.getText().toString();
                if (TextUtils.isEmpty(promoCode)) {
                    // no code entered, nothing to apply
                } else {
                    loadingView.showProgress();
                    // The body is built from the locally stored cart, so the country, state and
                    // express flag are sent back unchanged and only the promo code is new.
                    CartBackend cartBackend = CartRepository.getCart(cartId);
                    final PutCartBody body = new PutCartBody(promoCode, cartBackend.shipping_country,
                                                             cartBackend.shipping_state, cartBackend.express_shipping);
                    ApiClient.getInstance().service
                             .updateCart(cartId, body)
                             .enqueue(new Callback<CartBackend>() {
                                 @Override
                                 public void onResponse(Call<CartBackend> call,
                                                        Response<CartBackend> response) {
                                     // A response may arrive after the activity finished.
                                     // Returning early keeps views and callbacks of a dead screen
                                     // untouched.
                                     if (getActivity() == null || getActivity().isFinishing()) {
                                         return;
                                     }
                                     loadingView.hideProgress();
                                     if (response.isSuccessful()) {
                                         CartBackend cart = response.body();
                                         // When the response carries a coupon_discount with an
                                         // empty code, the server rejected the code, and its
                                         // message is shown in the dialog. A non-empty code means
                                         // it was applied. Both cases are logged with the entered
                                         // code.
                                         if (cart.coupon_discount != null) {
                                             if (TextUtils.isEmpty(cart.coupon_discount.code)) {
                                                 CheckoutEvents.postEvent(
                                                         CHECKOUT_FLOW_BUTTON_APPLY_COUPON,
                                                         "Result", "Invalid",
                                                         "Message", cart.coupon_discount.message,
                                                         "Promo Code", promoCode);
                                                 dialog.setMessage(cart.coupon_discount.message);
                                                 dialog.show();
                                             } else {
                                                 CheckoutEvents.postEvent(
                                                         CHECKOUT_FLOW_BUTTON_APPLY_COUPON,
                                                         "Result", "Valid",
                                                         "Message", cart.coupon_discount.message,
                                                         "Promo Code", promoCode);
                                             }
                                         }
                                         // The cart is forwarded whether or not a coupon was
                                         // accepted, so the host always reflects the server
                                         // totals.
                                         listener.onCartUpdated(cart);
                                     } else {
                                         // Error bodies are read as ErrorResponse JSON. If reading
                                         // the body fails, the error is dropped and nothing is
                                         // shown.
                                         if (response.errorBody() != null) {
                                             try {
                                                 ErrorResponse errorResponse =
                                                         new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
                                                 callbacks.showErrorMessage(errorResponse.getError().getMessage());
                                             } catch (IOException e) {
                                                 // nothing to do really
                                             }
                                         }
                                     }
                                 }

                                 @Override
                                 public void onFailure(
                                         Call<CartBackend> call,
                                         Throwable t) {
                                     if (getActivity() == null || getActivity().isFinishing()) {
                                         return;
                                     }
                                     // A network failure only stops the progress view; the user
                                     // gets no message.
                                     loadingView.hideProgress();
                                 }
                             });
                    // The keyboard is hidden as soon as the request is queued, without waiting for
                    // the response.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(promoCodeEdit.getWindowToken(), 0);
                }
            }
        });

        // The country comes from preferences and defaults to "us". Delivery instructions are
        // offered only for the six listed countries. "dk" uses a list picker activity, and the
        // rest use a free-text dialog with the action relabelled as "add".
        String country = ApiClient.getInstance().getPreferences().getString("pref_key_country", "us");
        final List<String> deliveryInstructionsCountries = Arrays.asList(new String[] {
                "us", "dk", "gb", "nl", "ch", "fr"
        });
        if (deliveryInstructionsCountries.contains(country)) {
            deliveryInstructionsRow.setVisibility(View.VISIBLE);
            if (!"dk".equals(country)) {
                deliveryInstructionsAction.setText(R.string.add);
                deliveryInstructionsAction.setTextColor(getResources().getColor(R.color.dark_text));
            }

            deliveryInstructionsRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For "dk", the index chosen before is passed so the picker can preselect it.
                    // Both paths report back under request code 563.
                    if ("dk".equals(country)) {
                        Intent intent = new Intent(getActivity(), DeliveryInstructionsActivity.class);
                        if (deliveryInstructionsValue.getTag() != null) {
                            intent.putExtra("delivery_instructions",
                                            (int) deliveryInstructionsValue.getTag());
                        }
                        startActivityForResult(intent, 563);
                    } else {
                        showDeliveryInstructionsDialog();
                    }
                }
            });
        }
    }

    /**
     * Inflates with attachToRoot false and then adds the view by hand, so the returned view is the
     * row itself and not the radio group.
     */
    private View createShippingOptionView() {
        View option = LayoutInflater.from(getContext()).inflate(R.layout.shipping_options_layout, shippingOptionsRadioGroup, false);
        shippingOptionsRadioGroup.addView(option);
        return option;
    }


    /**
     * Never returns null: with no choice made, Cancel is used for the label, the picker and the
     * caller.
     */
    public final PurchaseOrderBody.VintageSubstitute getVintageSubstitution() {
        return vintageSubstitution == null ? PurchaseOrderBody.VintageSubstitute.Cancel : vintageSubstitution;
    }

    /**
     * Removes any open copy of the dialog, found by its tag, inside the same transaction, so only
     * one is ever shown. The current text pre-fills it. The dialog targets this fragment with code
     * 563, the branch of onActivityResult that reads the "delivery_instructions_text" extra.
     */
    private void showDeliveryInstructionsDialog() {
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        final Fragment prev = getFragmentManager().findFragmentByTag(
                AddDeliveryInstructionsDialogFragment.class.getSimpleName());
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        final DialogFragment dialogFragment = AddDeliveryInstructionsDialogFragment
                .newInstance(deliveryInstructionsValue.getText().toString());
        dialogFragment.setTargetFragment(OrderPriceFragment.this, 563);
        dialogFragment.show(transaction, AddDeliveryInstructionsDialogFragment.class.getSimpleName());
    }

    /**
     * Applies a choice to the UI only; it makes no server call. Exactly one radio ends up checked,
     * or none for null. For example, PREMIUM with canTrial true checks the premium radio, tells
     * the host premium is selected, and reveals the trial row filled with premiumPriceText.
     */
    private void updateShippingOptions(ShippingOption option) {
        defaultRadio.setChecked(ShippingOption.DEFAULT.equals(option));
        expressRadio.setChecked(ShippingOption.EXPRESS.equals(option));
        premiumRadio.setChecked(ShippingOption.PREMIUM.equals(option));

        shippingOption = option;
        listener.setPremiumSelected(ShippingOption.PREMIUM.equals(option));

        if (ShippingOption.PREMIUM.equals(option) && canTrial) {
            final String infoText = getString(R.string.premium_trial_info, premiumPriceText);
            trialInfoText.setText(com.android.vivino.views.TextUtils.getFormattedText(infoText));
            AnimationUtils.showView(trialOption);
        } else {
            AnimationUtils.hideView(trialOption);
        }
    }

    /**
     * Handles a user or result-driven choice. A request is sent only when the express flag has to
     * change. For example, if the cart has express false and the choice is PREMIUM, no request is
     * sent. If the cart has express true and the choice is DEFAULT, a request with express false
     * is sent. The radios update at once without waiting for the server, and the choice is
     * remembered per cart.
     */
    private void chooseShippingOption(ShippingOption option) {
        if (option != shippingOption) {
            if (ShippingOption.PREMIUM.equals(option)) {
                CheckoutEvents.postEvent(REVIEW_ORDER_SCREEN_OPTIONS,
                                         "Option", "Premium",
                                         "Trial", canTrial);
            }
            CartBackend cart = CartRepository.getCart(cartId);
            if ((ShippingOption.EXPRESS.equals(option) && !cart.express_shipping) ||
                (!ShippingOption.EXPRESS.equals(option) && cart.express_shipping)) {
                loadingView.showProgress();
                // A non-empty coupon code is sent again so the update does not drop an applied
                // discount. Otherwise null is sent.
                final PutCartBody body = new PutCartBody(
                        cart.coupon_discount != null && cart.coupon_discount.code != null && !TextUtils.isEmpty(cart.coupon_discount.code) ?
                                cart.coupon_discount.code : null,
                        cart.shipping_country, cart.shipping_state, ShippingOption.EXPRESS.equals(option));
                ApiClient.getInstance().service
                         .updateCart(cartId, body)
                         .enqueue(new Callback<CartBackend>() {
                             @Override
                             public void onResponse(Call<CartBackend> call,
                                                    Response<CartBackend> response) {
                                 if (getActivity() == null || getActivity().isFinishing()) {
                                     return;
                                 }
                                 loadingView.hideProgress();
                                 if (response.isSuccessful()) {
                                     CartBackend cart = response.body();
                                     listener.onCartUpdated(cart);
                                 } else {
                                     if (response.errorBody() != null) {
                                         try {
                                             // The progress view is also hidden just before this
                                             // branch.
                                             loadingView.hideProgress();
                                             ErrorResponse errorResponse =
                                                     new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
                                             callbacks.showErrorMessage(errorResponse.getError().getMessage());
                                         } catch (IOException e) {
                                             // nothing to do really
                                         }
                                     }
                                 }
                             }

                             @Override
                             public void onFailure(
                                     Call<CartBackend> call,
                                     Throwable t) {
                                 if (getActivity() == null || getActivity().isFinishing()) {
                                     return;
                                 }
                                 loadingView.hideProgress();
                             }
                         });
            }

            // Runs before the request completes, so the UI shows the new option even if the server
            // update later fails.
            updateShippingOptions(option);

            // Choosing DEFAULT or EXPRESS clears "assume_premium", so the next premium load does
            // not force premium back on.
            if (!ShippingOption.PREMIUM.equals(option)) {
                //Do not assume premium if user chooses other delivery options
                ApiClient.getInstance().getPreferences().edit().putBoolean("assume_premium", false).apply();
            }
            // Recorded for this cart so that a later loadPremiumSubscription restores the same
            // choice.
            premiumSelections.put(cartId, ShippingOption.PREMIUM.equals(option));
        }
    }

    /**
     * Releases the typed array obtained in onViewCreated. A new one is obtained each time the view
     * is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        vintageSubstitutionNames.recycle();
    }

    /**
     * Both values may be null. onViewCreated handles a null substitution by keeping the Cancel
     * label.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("vintage_substitutions", vintageSubstitution);
        outState.putSerializable("ARG_PAYMENT_METHOD", paymentMethod);
    }

    /**
     * Only RESULT_OK results are handled. Any other result, including for unknown request codes,
     * is ignored without calling super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 537:
                    // The same change is logged under a different event depending on the host
                    // activity: OPTIONS_CHANGED inside PlaceOrderActivity, and the review-screen
                    // event elsewhere.
                    final AnalyticsEvents.AnalyticsEvent eventType = getActivity() instanceof PlaceOrderActivity? OPTIONS_CHANGED: REVIEW_ORDER_SCREEN_OPTIONS;
                    vintageSubstitution = (PurchaseOrderBody.VintageSubstitute) data.getSerializableExtra("vintage_substitutions");
                    // The label is looked up by the ordinal of the returned enum, which matches
                    // how vintageSubstitutionNames is indexed.
                    vintageSubstitutionsValue.setText(vintageSubstitutionNames.getResourceId(vintageSubstitution.ordinal(), 0));
                    CheckoutEvents.postEvent(eventType,
                                             "Option", "Vintage Substitution",
                                             "Value", vintageSubstitution.toString());
                    break;
                case 563:
                    // Code 563 has two result shapes. The free-text dialog returns
                    // "delivery_instructions_text", and the list picker returns an int index under
                    // "delivery_instructions".
                    final Bundle extras = data.getExtras();
                    if (extras.containsKey("delivery_instructions_text")) {
                        final String deliveryInstructions = extras.getString("delivery_instructions_text");
                        // Blank text keeps the action visible so the user can add instructions
                        // again. The tag is cleared either way, so the next list picker opens
                        // without a preselected item.
                        if (!TextUtils.isEmpty(deliveryInstructions)) {
                            deliveryInstructionsValue.setText(deliveryInstructions);
                            deliveryInstructionsAction.setVisibility(View.GONE);
                        } else {
                            deliveryInstructionsAction.setVisibility(View.VISIBLE);
                        }
                        deliveryInstructionsValue.setTag(null);
                    } else {
                        // The index is stored in the tag so the list picker can preselect it next
                        // time, even when the choice is the free-text item.
                        int selectedItem = extras.getInt("delivery_instructions");
                        deliveryInstructionsValue.setTag(selectedItem);
                        // choice 5 asks for free-text instructions
                        if (selectedItem == 5) {
                            showDeliveryInstructionsDialog();
                        } else {
                            // Maps the index to its string resource through a short-lived typed
                            // array that is recycled right after use.
                            final TypedArray deliveryInstructions = getResources().obtainTypedArray(R.array.delivery_instructions);
                            deliveryInstructionsValue.setText(deliveryInstructions.getResourceId(selectedItem, 0));
                            deliveryInstructions.recycle();
                            deliveryInstructionsAction.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Code 615 is the premium screen opened from the premium row text. Coming back
                // with OK selects premium shipping.
                case 615:
                    chooseShippingOption(ShippingOption.PREMIUM);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Reveals the payment section and then simulates a tap. Null or ANDROID_PAY runs the Android
     * Pay handler, which also starts the pay flow. Any other value runs the card handler.
     */
    public final void selectPaymentMethod(PaymentMethod method) {
        paymentMethodContainer.setVisibility(View.VISIBLE);
        if (method != null && !PaymentMethod.ANDROID_PAY.equals(method)) {
            creditCardContainer.performClick();
        } else {
            androidPayContainer.performClick();
        }
    }

    /**
     * The panel itself belongs to the host; this only forwards the visibility.
     */
    public final void setPaymentPanelVisibility(int visibility) {
        listener.setCreditCardVisibility(visibility);
    }

    /**
     * The promo entry is hidden once the cart carries a non-empty coupon code, and shown again
     * otherwise.
     */
    public final void updatePromoCodeVisibility(CartBackend cart) {
        if (cart.coupon_discount != null && !TextUtils.isEmpty(cart.coupon_discount.code)) {
            promoFrame.setVisibility(View.GONE);
        } else {
            promoFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three cases. A cart without express stores its own shipping amount as the standard price and
     * goes on to the express fetch. A cart with express whose last resync is missing or more than
     * 1000 ms old is resynced and returns early. A cart with express resynced within the last
     * second goes straight to the fetch and keeps the stored price. For example, a resync 0.4 s
     * ago takes the third case.
     */
    public final void refreshExpressShipping(final CartBackend currentCart) {
        /**
         * if the last express shipping value is older than the specified limit
         * we want to refresh the express shipping
         */
        loadingView.showProgress();
        if (!currentCart.express_shipping || lastExpressShippingDate == null
                || lastExpressShippingDate.before(new Date(Calendar.getInstance().getTime().getTime() - 1000))) {
            if (currentCart.express_shipping) {
                // The resync first puts the cart with express off to learn the standard shipping
                // amount, then turns express back on. The stored price is cleared meanwhile, and
                // updateDefaultShippingText shows the free label for a null price.
                ShippingPriceStore.setShippingPrice(currentCart.id, null);
                final PutCartBody body = new PutCartBody(
                        currentCart.coupon_discount != null && currentCart.coupon_discount.code != null && !TextUtils.isEmpty(currentCart.coupon_discount.code) ?
                                currentCart.coupon_discount.code : null,
                        currentCart.shipping_country, currentCart.shipping_state, false);
                ApiClient.getInstance().service.updateCart(cartId, body).enqueue(new Callback<CartBackend>() {
                    @Override
                    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            CartBackend cart = response.body();
                            ShippingPriceStore.setShippingPrice(currentCart.id, cart.shipping_amount);
                            // The same body is reused, so the coupon and address stay the same and
                            // only the express flag is restored.
                            body.express_shipping = true;
                            ApiClient.getInstance().service.updateCart(cartId, body).enqueue(new Callback<CartBackend>() {
                                @Override
                                public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                                    if (getActivity() == null || getActivity().isFinishing()) {
                                        return;
                                    }
                                    loadingView.hideProgress();
                                    if (response.isSuccessful()) {
                                        CartBackend cart = response.body();
                                        // The timestamp is set only when both updates succeed. It
                                        // lets the next refresh within a second skip this round
                                        // trip.
                                        lastExpressShippingDate = new Date();
                                        listener.onCartUpdated(cart);
                                    } else {
                                        if (response.errorBody() != null) {
                                            try {
                                                ErrorResponse errorResponse =
                                                        new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
                                                callbacks.showErrorMessage(errorResponse.getError().getMessage());
                                            } catch (IOException e) {
                                                // nothing to do really
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<CartBackend> call, Throwable t) {
                                    if (getActivity() == null || getActivity().isFinishing()) {
                                        return;
                                    }
                                    loadingView.hideProgress();
                                }
                            });
                        } else {
                            // If the first update fails, the progress view is hidden here and the
                            // second update is not sent.
                            loadingView.hideProgress();
                            if (response.errorBody() != null) {
                                try {
                                    ErrorResponse errorResponse =
                                            new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
                                    callbacks.showErrorMessage(errorResponse.getError().getMessage());
                                } catch (IOException e) {
                                    // nothing to do really
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CartBackend> call, Throwable t) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        loadingView.hideProgress();
                    }
                });
                return;
            } else {
                // Without express, the cart's own shipping amount is already the standard price.
                ShippingPriceStore.setShippingPrice(currentCart.id, currentCart.shipping_amount);
            }
        }
        // Cleared before the fetch, so the premium step sees true only when this round produced an
        // express offer.
        expressShippingLoaded = false;
        // The country defaults to an empty string here, while onViewCreated falls back to "us".
        final String country = ApiClient.getInstance().getPreferences().getString("pref_key_country",
                                                                                "");
        ApiClient.getInstance().service.getExpressShipping(country).enqueue(new Callback<ExpressShipping>() {
            @Override
            public void onResponse(Call<ExpressShipping> call,
                                   Response<ExpressShipping> response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (response.isSuccessful()) {
                    ExpressShipping shipping = response.body();
                    // A null body leaves the express row hidden, but the premium load below still
                    // runs.
                    if (shipping != null) {
                        expressShippingLoaded = true;
                        // The radio follows the cart's express flag. loadPremiumSubscription may
                        // switch it to premium afterwards.
                        updateShippingOptions((currentCart.express_shipping ? ShippingOption.EXPRESS : ShippingOption.DEFAULT));
                        updateDefaultShippingText(currentCart, false);
                        expressShippingText
                                .setText(getString(R.string.express_shipping_option,
                                                   com.android.vivino.views.TextUtils.avgPriceFormatter(shipping.price, shipping.currency_code,
                                                                               MainApplication.locale)));

                        if (View.GONE == expressShippingOption.getVisibility()) {
                            AnimationUtils.showView(expressShippingOption);
                        }

                        if (View.GONE == shippingOptionsContainer.getVisibility()) {
                            AnimationUtils.showView(shippingOptionsContainer);
                        }
                    }
                    // Chains into the premium load, which hides the progress view when it
                    // finishes.
                    loadPremiumSubscription(currentCart);
                } else if(response.errorBody() != null) {
                    try {
                        loadingView.hideProgress();
                        ErrorResponse errorResponse =
                                new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
                        callbacks.showErrorMessage(errorResponse.getError().getMessage());
                    } catch (IOException e) {
                        // nothing to do really
                    }
                } else {
                    loadPremiumSubscription(currentCart);
                }
            }

            @Override
            public void onFailure(Call<ExpressShipping> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // A network failure still goes on to load premium, so the premium row can appear
                // without an express row.
                loadPremiumSubscription(currentCart);
            }
        });
    }

    /**
     * Loads the user's subscription and shows, offers or hides the premium option to match it.
     * With no current user, it only hides the progress view. It also ends the progress started by
     * refreshExpressShipping on every path except the early return taken when the activity is
     * gone.
     */
    public final void loadPremiumSubscription(final CartBackend currentCart) {
        canTrial = false;
        final User user = MainApplication.getCurrentUser();
        if (user != null) {
            ApiClient.getInstance().service.getSubscriptions(user.getId()).enqueue(new Callback<PremiumSubscription>() {
                @Override
                public void onResponse(Call<PremiumSubscription> call,
                                       Response<PremiumSubscription> response) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    loadingView.hideProgress();
                    if (response.isSuccessful()) {
                        PremiumSubscription subscription = response.body();
                        // The id is set to the user id so that insertOrReplace keeps one stored
                        // subscription per user.
                        subscription.setId(user.getId());
                        SoltatorDatabaseHelper.premiumSubscriptionDao.insertOrReplace(subscription);
                        SoltatorDatabaseHelper.userDao.detach(user);
                        if (!SubscriptionUtils.isSubscribed(subscription.getName())) {
                            if (premiumContainer.getVisibility() == View.VISIBLE) {
                                AnimationUtils.hideView(premiumContainer);
                            }
                            Plan selectedPlan = null;
                            // Takes the first available plan with a yearly renewal period and
                            // stops looking.
                            for (Plan plan : subscription.getAvailable_plans()) {
                                if (Term.YEAR.equals(plan.getRenewal_period())) {
                                    selectedPlan = plan;
                                    break;
                                }
                            }
                            // The premium row is offered only when a yearly plan exists and the
                            // subscription name is None or Pro. Otherwise the shipping options may
                            // be hidden instead.
                            if (!(selectedPlan == null) && (SubscriptionName.None.equals(subscription.getName()) ||
                                                            SubscriptionName.Pro.equals(subscription.getName()))
                                    ) {
                                updateDefaultShippingText(currentCart, false);

                                premiumPriceText = com.android.vivino.views.TextUtils.avgPriceFormatter(
                                        selectedPlan.getPrice_with_tax(),
                                        selectedPlan.getCurrency(),
                                        MainApplication.locale);

                                // Tapping the link in the text opens the premium screen by class
                                // name with "in_checkout" set. An OK result comes back as code 615
                                // and selects premium.
                                premiumShippingText.setClickable(true);
                                premiumShippingText.setOnTextClickedListener(new TextClickListener() {
                                    @Override
                                    public void onTextClicked(View view) {
                                        CheckoutEvents.postEvent(AnalyticsEvents.AnalyticsEvent.REVIEW_ORDER_SCREEN_PREMIUM_SCREEN_SHOWN);
                                        Intent intent = new Intent();
                                        intent.setClassName(getActivity(), "com.soltator.android.marketsection.activities.SoltatorPremiumActivity");
                                        intent.putExtra("in_checkout", true);
                                        startActivityForResult(intent, 615);
                                    }
                                });

                                // With a trial, the text shows the trial period and canTrial turns
                                // on the trial row. Without one, it shows the yearly price.
                                if (subscription.getCan_trial()) {
                                    premiumShippingText.setText(
                                            getString(
                                                    R.string.premium_premium_shipping_trial,
                                                    String.valueOf(subscription.getTrial_period()))
                                    );
                                    canTrial = true;
                                } else {
                                    premiumShippingText.setText(getString(R.string.premium_premium_shipping_free, premiumPriceText));
                                }
                                if (View.GONE == premiumShippingOption.getVisibility()) {
                                    AnimationUtils.showView(premiumShippingOption);
                                }

                                // The initial choice is premium when "assume_premium" is set or
                                // this cart last chose premium. Otherwise it follows the cart's
                                // express flag. For example, with the preference false, no entry
                                // for the cart and express true, EXPRESS is checked.
                                updateShippingOptions(ApiClient.getInstance().getPreferences().
                                        getBoolean("assume_premium", false) ||
                                        Boolean.TRUE.equals(premiumSelections.get(cartId)) ?
                                        ShippingOption.PREMIUM :
                                        currentCart.express_shipping ? ShippingOption.EXPRESS : ShippingOption.DEFAULT);

                                if (View.GONE == shippingOptionsContainer.getVisibility()) {
                                    AnimationUtils.showView(shippingOptionsContainer);
                                }

                                if (!premiumShownTracked) {
                                    premiumShownTracked = true;
                                    CheckoutEvents.postEvent(
                                            REVIEW_ORDER_SCREEN_PREMIUM_OPTION_SHOWN,
                                            "Premium trial", canTrial);
                                }
                            } else {
                                // Not eligible: the container is hidden only when it holds no
                                // express row either.
                                if (!expressShippingLoaded && shippingOptionsContainer.getVisibility() == View.VISIBLE) {
                                    AnimationUtils.hideView(shippingOptionsContainer);
                                }
                            }
                        } else {
                            // Subscribed users get the subscribed free-shipping label. If no
                            // express offer loaded, the premium container is shown instead of the
                            // empty options list.
                            updateDefaultShippingText(currentCart, true);
                            if (!expressShippingLoaded) {
                                if (View.GONE == premiumContainer.getVisibility()) {
                                    AnimationUtils.showView(premiumContainer);
                                }
                                if (shippingOptionsContainer.getVisibility() == View.VISIBLE) {
                                    AnimationUtils.hideView(shippingOptionsContainer);
                                }
                            }
                        }
                    } else {
                        loadingView.hideProgress();
                        if (response.errorBody() != null) {
                            try {
                                ErrorResponse errorResponse =
                                        new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
                                callbacks.showErrorMessage(errorResponse.getError().getMessage());
                            } catch (IOException e) {
                                // nothing to do really
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<PremiumSubscription> call, Throwable t) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    loadingView.hideProgress();
                }
            });
        } else {
            loadingView.hideProgress();
        }
    }

    /**
     * Returns whatever the label shows: a list item, free text or the untouched initial text.
     */
    public final String getDeliveryInstructions() {
        return deliveryInstructionsValue.getText().toString();
    }

    /**
     * Picks one of three labels for the default row. A subscriber sees the subscribed free text. A
     * stored standard price above zero, such as 4.95, is formatted in the cart currency. A price
     * of 0.0 or null, including the null set during a resync, shows the standard free text.
     */
    private void updateDefaultShippingText(CartBackend cart, boolean subscribed) {
        if (subscribed) {
            defaultShippingText.setText(R.string.premium_subscribed_shipping_free);
        } else if (ShippingPriceStore.getShippingPrice(cart.id) != null
                && ShippingPriceStore.getShippingPrice(cart.id).doubleValue() > 0.0) {
            final String standardShipping = getString(R.string.premium_standard_shipping);
            defaultShippingText.setText(standardShipping,
                    com.android.vivino.views.TextUtils.avgPriceFormatter(ShippingPriceStore.getShippingPrice(cart.id)
                            .doubleValue(), cart.currency, MainApplication.locale));
        } else {
            defaultShippingText.setText(R.string.premium_standard_shipping_free);
        }
    }
}
