package com.soltator.checkout;

/**
 * The host of a checkout fragment shows the server's error messages.
 */
public interface OrderErrorListener {
    void showErrorMessage(String errorMessage);
}
