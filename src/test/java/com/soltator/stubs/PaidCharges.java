package com.soltator.stubs;

import com.soltator.payment.CardTokenService;
import com.soltator.stubs.backend.BackendServer;

/**
 * Test code only: sets the billing stand-ins to paid or back to unpaid. The stand-ins themselves
 * offer no way to do so.
 */
public final class PaidCharges {

    private PaidCharges() {
    }

    /** Charges on the backend stand-in (placing an order, buying premium) go through or are declined. */
    public static void setChargesPaid(boolean paid) {
        set(BackendServer.class, "chargesPaid", paid);
    }

    /** The card-token stand-in issues tokens for valid cards, or declines them. */
    public static void setCardsPaid(boolean paid) {
        set(CardTokenService.class, "paid", paid);
    }

    private static void set(Class<?> type, String field, boolean paid) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.setBoolean(null, paid);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
