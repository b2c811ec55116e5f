/*
 * Stand-in for Google Play Services (wallet fragment), which is not served. PlaceOrderActivity
 * calls these members under short names whose real names are not clear from the code, so the
 * stand-in keeps them as written. The wallet it stands for holds no card.
 */
package com.google.android.gms.wallet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;

/** The wallet's buy button. Its root is a FrameLayout holding the button. */
public final class SupportWalletFragment extends Fragment {
    /** The button's delegate, set once the view exists. */
    public c_2 a;
    /** A masked wallet kept until the delegate can take it. */
    public MaskedWallet b;

    private WalletFragmentOptions options;
    private WalletFragmentInitParams initParams;
    private MaskedWalletRequest request;
    private a_2 listener;

    /** New instance with the given options. */
    public static SupportWalletFragment a(WalletFragmentOptions options) {
        SupportWalletFragment fragment = new SupportWalletFragment();
        fragment.options = options;
        return fragment;
    }

    /** Updates the masked wallet request. */
    public void a(MaskedWalletRequest request) {
        this.request = request;
    }

    /** Sets the state listener. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Initializes the fragment. */
    public void a(WalletFragmentInitParams params) {
        initParams = params;
        request = params.getMaskedWalletRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        Button button = new Button(inflater.getContext());
        button.setText("Android Pay");
        root.addView(button);
        a = new c_2();
        if (b != null) {
            c_2.a(a, b);
            b = null;
        }
        if (listener != null) {
            listener.a(1, 2);
        }
        return root;
    }

    public interface a_2 {
        void a(int oldState, int newState);
    }

    public static final class c_2 {
        MaskedWallet maskedWallet;

        /** Hands a masked wallet to the delegate. */
        public static void a(c_2 delegate, MaskedWallet wallet) {
            delegate.maskedWallet = wallet;
        }
    }
}
