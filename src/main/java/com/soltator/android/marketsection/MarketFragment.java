/*
 * Builds a RecyclerView whose adapter holds eleven cards, attaches them all and then starts every
 * card's load except the loading card's. Each load gets its own CardSection, whose answers are
 * posted to the main thread, where they expand or reset the card, count down pending once and
 * redraw the list. hideLoadingWhenDone removes the loading card when no load is outstanding. While
 * resumed the fragment is registered on the default EventBus, and a premium result reloads the
 * banner.
 */
package com.soltator.android.marketsection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import com.android.vivino.winedetails.events.ShowMeClickedEvent;
import com.soltator.android.marketsection.adapters.MarketAdapter;
import com.soltator.android.marketsection.intro.LastRatedWineSection;
import com.soltator.android.marketsection.intro.MarketBaseCard;
import com.soltator.android.marketsection.intro.MarketIntroCard;
import com.soltator.android.marketsection.intro.MarketLastCard;
import com.soltator.android.marketsection.intro.MarketLoadingCard;
import com.soltator.android.marketsection.intro.PremiumBannerCard;
import com.soltator.android.marketsection.intro.PremiumPageCard;
import com.soltator.android.marketsection.intro.RecommendedWinesSection;
import com.soltator.android.marketsection.intro.SimilarWinesSection;
import com.soltator.android.marketsection.intro.TopBandSection;
import com.soltator.android.marketsection.intro.TopListAdapter;
import com.soltator.android.marketsection.intro.TopListsCard;
import com.soltator.android.wineexplorer.activities.WineExplorerActivity;

/**
 * The market feed: one vertical list of cards, intro first and last card last. Each card loads
 * itself and reports through its own section; the loading card shows until every card has
 * answered.
 */
public class MarketFragment extends Fragment {

    /** Request code of the premium offer that the banner opens. */
    public static final int PREMIUM_REQUEST = 862;

    /**
     * All section answers are posted through this handler, so pending and the adapter are touched
     * only on the main thread, whatever thread a card answers from.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    MarketAdapter adapter;
    RecyclerView list;
    PremiumBannerCard banner;
    MarketLoadingCard loadingCard;
    /**
     * Number of started loads not yet answered: load adds one, and each CardSection takes one away
     * at its first answer. On creation it reaches 10, the eleven cards less the loading card,
     * before any posted answer runs.
     */
    int pending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        list = new RecyclerView(activity);
        list.setId(R.id.market_list);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new MarketAdapter();
        banner = new PremiumBannerCard(adapter, this);
        // The loading card's section funnels all four calls into hideLoadingWhenDone. The loading
        // card is never passed to load, so it is neither counted in pending nor given a
        // CardSection.
        loadingCard = new MarketLoadingCard(adapter, new MarketSection() {
            @Override
            public void show() {
                onLoaded();
            }

            @Override
            public void hide() {
                onLoaded();
            }

            // The loading row was bound: once every card has answered it goes.
            @Override
            public void onLoaded() {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingWhenDone();
                    }
                });
            }

            @Override
            public void onLoadFailed() {
                onLoaded();
            }
        });
        adapter.addCards(new MarketIntroCard(adapter, activity),
                banner,
                new PremiumPageCard(adapter, activity),
                new TopListAdapter(adapter, activity, fragmentManager),
                new TopListsCard(adapter, activity, fragmentManager),
                new TopBandSection(adapter, activity, fragmentManager),
                new RecommendedWinesSection(adapter, activity, fragmentManager),
                new SimilarWinesSection(adapter, activity, fragmentManager),
                new LastRatedWineSection(adapter, activity, fragmentManager),
                loadingCard,
                new MarketLastCard(adapter, activity));
        list.setAdapter(adapter);
        // Every card is attached before any card starts loading.
        for (MarketBaseCard card : adapter.getCards()) {
            card.onAttach();
        }
        // Expanded before the loads start, because hideLoadingWhenDone acts only while the loading
        // card is expanded.
        loadingCard.expand();
        for (MarketBaseCard card : adapter.getCards()) {
            // Skipped by identity, so the loading card does not count itself as a pending load.
            if (card != loadingCard) {
                load(card);
            }
        }
        return list;
    }

    void load(MarketBaseCard card) {
        // Counted before load is called. Answers are posted, so even a card that answers at once
        // is counted down only after this increment.
        pending++;
        card.load(new CardSection(card));
    }

    void hideLoadingWhenDone() {
        // Runs on each answer. For example, with 10 pending loads the loading card is reset only
        // when the tenth answer has counted pending down to 0.
        if (pending <= 0 && loadingCard.expanded) {
            loadingCard.reset();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so ShowMeClickedEvent starts the wine
        // explorer only while the feed is in front. Every card is also refreshed on each resume.
        EventBus.getDefault().register(this);
        for (MarketBaseCard card : adapter.getCards()) {
            card.refresh();
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /** "Show me" on the last card leads on to the wine explorer. */
    public void onEventMainThread(ShowMeClickedEvent event) {
        // greenrobot EventBus delivers methods named onEventMainThread on the main thread.
        startActivity(new Intent(getActivity(), WineExplorerActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of the premium offer resets the banner and loads it again through a new
        // section, which adds one to pending.
        if (requestCode == PREMIUM_REQUEST) {
            banner.reset();
            adapter.notifyDataSetChanged();
            load(banner);
        }
    }

    @Override
    public void onDestroyView() {
        // Mirrors the onAttach calls made in onCreateView.
        for (MarketBaseCard card : adapter.getCards()) {
            card.onDetach();
        }
        super.onDestroyView();
    }

    /** One card's section: every call comes back on the main thread and updates the list. */
    final class CardSection implements MarketSection {
        private final MarketBaseCard card;
        /**
         * A section may be called more than once, for example show and then onLoaded. Each call
         * still updates the card, but only the first one counts pending down.
         */
        private boolean answered;

        CardSection(MarketBaseCard card) {
            this.card = card;
        }

        @Override
        public void show() {
            answer(true);
        }

        @Override
        public void hide() {
            answer(false);
        }

        @Override
        public void onLoaded() {
            answer(true);
        }

        @Override
        public void onLoadFailed() {
            answer(false);
        }

        private void answer(final boolean shown) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    // show and onLoaded pass true; hide and onLoadFailed pass false, which resets
                    // the card instead of expanding it.
                    if (shown) {
                        card.activate();
                        card.expand();
                    } else {
                        card.reset();
                    }
                    if (!answered) {
                        answered = true;
                        pending--;
                    }
                    // The whole list is redrawn because expanding or resetting the card may change
                    // what it shows.
                    adapter.notifyDataSetChanged();
                    hideLoadingWhenDone();
                }
            });
        }
    }
}
