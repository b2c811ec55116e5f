/*
 * Stand-in for Google Play Services (wallet fragment), which is not served. Only the members
 * PlaceOrderActivity calls; a member whose real name is not clear from the code keeps its short
 * name. The wallet it stands for holds no card.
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
    public Delegate delegate;
    /** A masked wallet kept until the delegate can take it. */
    public MaskedWallet pendingMaskedWallet;

    private WalletFragmentOptions options;
    private WalletFragmentInitParams initParams;
    private MaskedWalletRequest request;
    private OnStateChangedListener listener;

    /** New instance with the given options. */
    public static SupportWalletFragment newInstance(WalletFragmentOptions options) {
        SupportWalletFragment fragment = new SupportWalletFragment();
        fragment.options = options;
        return fragment;
    }

    /** Updates the masked wallet request. */
    public void updateMaskedWalletRequest(MaskedWalletRequest request) {
        this.request = request;
    }

    /** Sets the state listener. */
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    /** Initializes the fragment. */
    public void initialize(WalletFragmentInitParams params) {
        initParams = params;
        request = params.getMaskedWalletRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        Button button = new Button(inflater.getContext());
        button.setText("Android Pay");
        root.addView(button);
        delegate = new Delegate();
        if (pendingMaskedWallet != null) {
            Delegate.updateMaskedWallet(delegate, pendingMaskedWallet);
            pendingMaskedWallet = null;
        }
        if (listener != null) {
            listener.onStateChanged(1, 2);
        }
        return root;
    }

    public interface OnStateChangedListener {
        void onStateChanged(int oldState, int newState);
    }

    public static final class Delegate {
        MaskedWallet maskedWallet;

        /** Hands a masked wallet to the delegate. */
        public static void updateMaskedWallet(Delegate delegate, MaskedWallet wallet) {
            delegate.maskedWallet = wallet;
        }
    }
}
