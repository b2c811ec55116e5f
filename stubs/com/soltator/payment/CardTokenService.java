/*
 * Stand-in for the payment service that turns a card into a token (Stripe's token endpoint, which
 * can't be reached here). Like every charge in this build it answers unpaid: a card is declined
 * unless test code sets `paid` (by reflection; nothing here sets it). A card that fails Stripe's own checks is refused either way.
 */
package com.soltator.payment;

import com.stripe.android.TokenCallback;
import com.stripe.android.exception.CardException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.Date;
import java.util.UUID;

public final class CardTokenService {
    /** Set by test code only (by reflection): the service then issues tokens for valid cards. */
    private static volatile boolean paid = false;

    private CardTokenService() {
    }

    public static void createToken(Card card, TokenCallback callback) {
        if (!card.validateCard()) {
            callback.onError(new CardException("Your card's details are incorrect.", null, "incorrect_number", "number", null, null, 402, null));
        } else if (!paid) {
            callback.onError(new CardException("Your card was declined.", null, "card_declined", null, "generic_decline", null, 402, null));
        } else {
            callback.onSuccess(new Token("tok_" + UUID.randomUUID().toString().replace("-", ""), false, new Date(), false, card));
        }
    }
}
