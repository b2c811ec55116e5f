/*
 * Intro band shown as one row at the top of the market list, either as a country-specific campaign
 * or as a set of slides. load reads the saved collapsed preference and country, and when the
 * campaign flag is on reads the campaign list once from Firebase and keeps the first entry whose
 * validity window contains the current time. Without a live campaign it fetches random intro
 * messages when that flag is on, then builds slides, logs the shown event and tells the section it
 * has loaded. Slide and dot adapters share one slide list and the currentPage field, and
 * dismissing the slides switches to a collapsed form saved in preferences.
 */
package com.soltator.android.marketsection.intro;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vivino.MainApplication;
import com.android.vivino.databasemanager.othermodels.Address;
import com.android.vivino.databasemanager.othermodels.MarketBazooka;
import com.android.vivino.retrofit.ApiClient;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.soltator.android.analytics.AnalyticsEvents.AnalyticsEvent;
import com.soltator.android.config.FeatureFlags;
import com.soltator.android.marketsection.MarketSection;
import com.soltator.android.marketsection.R;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * MarketIntroCard card.
 * Shows different slides on top of the list
 */
public class MarketIntroCard extends MarketBaseCard {

    static String TAG = MarketIntroCard.class.getSimpleName();

    /**
     * In-memory copy of the collapsed preference; read in load and set to true when the card
     * collapses, after which bind shows the compact pager.
     */
    boolean showCollapsedMode;
    /**
     * Index of the page last settled in the expanded pager; it highlights its dot and is restored
     * when the row is rebound. Reset to 0 by load.
     */
    int currentPage = 0;

    /**
     * Rebuilt by buildItems and replaced by a single-slide adapter on the campaign path of bind.
     */
    private SlideAdapter slideAdapter;
    private String countryCode;
    /**
     * Messages from the server; null when the flag is off, the call fails or returns no body,
     * which makes collapsed mode show its default text.
     */
    private List<String> introMessages;
    /**
     * Built over the same slide list as slideAdapter, so the number of dots matches the number of
     * pages.
     */
    CircleIndicatorAdapter indicatorAdapter;
    /**
     * Parses valid_from and valid_until, as UTC. The Z is quoted, so it must appear literally at
     * the end of the input text.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", MainApplication.locale);

    /**
     * Campaign live at load time; a non-null value with all three display fields makes bind show
     * the campaign instead of the slides.
     */
    private MarketBazooka bazooka = null;
    /**
     * Used for strings, resources and image loading.
     */
    private Context context;

    public MarketIntroCard(com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter cardAdapter, Context context) {
        super(cardAdapter);
        this.context = context;
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public int getCardCount() {
        return 1;
    }

    @Override
    public void load(final MarketSection section) {
        // Read on each load, so a collapse saved earlier applies on the next load.
        showCollapsedMode = MainApplication.getPreferences().getBoolean("market_intro_show_collapsed_mode", false);
        countryCode = ApiClient.getInstance().getPreferences().getString("pref_key_country", null);
        // Clears state from any earlier load before the asynchronous fetches start.
        currentPage = 0;
        introMessages = null;

        // A flag value of 1 enables the campaign lookup; otherwise loading goes straight to the
        // intro messages.
        if (FeatureFlags.getValue(FeatureFlags.Feature.market_bazooka) == 1L) {
            // The listener fires once with the current value, or onCancelled if the read fails.
            FeatureFlags.getReference("market_bazooka").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // The node is read as a map from country code to a list of campaigns.
                    GenericTypeIndicator<Map<String, List<MarketBazooka>>> t = new GenericTypeIndicator<Map<String, List<MarketBazooka>>>() {
                    };
                    final Map<String, List<MarketBazooka>> map = snapshot.getValue(t);

                    List<MarketBazooka> bazookaList = null;

                    if (map != null) {
                        // Only the campaigns for the user's saved country are considered.
                        bazookaList = map.get(countryCode);
                    }

                    if (bazookaList != null) {
                        for (MarketBazooka campaign : bazookaList) {
                            // A date that fails to parse is logged and the loop moves on to the
                            // next campaign.
                            try {
                                Date now = new Date();
                                Date from = dateFormat.parse(campaign.valid_from);
                                Date to = dateFormat.parse(campaign.valid_until);
                                // Both bounds are exclusive: a campaign is not live at the exact
                                // instant of its start or its end.
                                if (now.after(from) && now.before(to)) {
                                    bazooka = campaign;
                                    // The foreground image is only prefetched into the cache; the
                                    // section is told it has loaded when the background image
                                    // fetch ends, whether it succeeds or fails.
                                    Picasso.with(context).load(campaign.image_url).fetch();
                                    Picasso.with(context).load(campaign.background_image_url).fetch(new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            section.onLoaded();
                                        }

                                        @Override
                                        public void onError() {
                                            section.onLoaded();
                                        }
                                    });
                                    // Returning here skips loadIntroMessages and trackIntroShown.
                                    // The slides are still built, for bind's normal path when the
                                    // campaign lacks a field.
                                    buildItems();
                                    return;
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "ParseException: " + e);
                            }
                        }
                        // No entry is live: an earlier campaign has ended.
                        bazooka = null;
                    } else {
                        bazooka = null;
                    }

                    // Reached when no campaign is live, the country has no list, or the node is
                    // empty.
                    loadIntroMessages(section);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // A failed read falls back to the plain intro messages.
                    loadIntroMessages(section);
                }
            });
        } else {
            loadIntroMessages(section);
        }
    }

    /**
     * Fetches intro messages if enabled, then in every path builds slides, logs the shown event
     * and calls onLoaded, in that order so the slides exist before the section reacts.
     */
    private void loadIntroMessages(final MarketSection section) {
        if (FeatureFlags.getValue(FeatureFlags.Feature.market_intro_messages) == 1L) {
            String statePref = ApiClient.getInstance().getPreferences().getString("pref_key_state", null);
            String stateCode = Address.getStateCode(statePref, context);
            // The state code is sent as an empty string when the saved state yields none.
            if (TextUtils.isEmpty(stateCode)) {
                stateCode = "";
            }
            final Call<List<String>> randomMarketMessages = ApiClient.getInstance().service.getRandomMarketMessage(countryCode, stateCode);
            randomMarketMessages.enqueue(new Callback<List<String>>() {
                @Override
                public void onResponse(final Call<List<String>> call, final Response<List<String>> response) {
                    // An unsuccessful response keeps introMessages null, so buildItems falls back
                    // to default content.
                    if (response.isSuccessful()) {
                        introMessages = response.body();
                    }
                    buildItems();
                    trackIntroShown();
                    section.onLoaded();
                }

                @Override
                public void onFailure(final Call<List<String>> call, final Throwable t) {
                    // A network failure still finishes loading, with the default slides.
                    buildItems();
                    trackIntroShown();
                    section.onLoaded();
                }
            });
        } else {
            buildItems();
            trackIntroShown();
            section.onLoaded();
        }
    }

    /**
     * Builds the slide list for the current mode and creates fresh slide and dot adapters over it;
     * views already holding the old adapters keep them until the next bind sets the new ones.
     */
    void buildItems() {
        final List<IntroSlide> slides = new ArrayList<IntroSlide>();
        if (showCollapsedMode) {
            // Collapsed mode with no messages shows one fixed slide.
            if (introMessages == null || introMessages.isEmpty()) {
                final IntroSlide slide = new IntroSlide();
                slide.text = context.getString(R.string.hundreds_of_retailers_all_in_one_place);
                slides.add(slide);
            } else {
                final String userFirstName = MainApplication.getPreferences().getString("pref_key_first_name", "");
                String firstName = TextUtils.isEmpty(userFirstName) ? "" : userFirstName;
                for (String introMessage : introMessages) {
                    final IntroSlide slide = new IntroSlide();
                    // The first-name placeholder becomes a space plus the saved first name, or a
                    // single space when none is saved. Example: "Hi{{IF user.first_name|,
                    // user.first_name|}}!" with the name Ann gives "Hi Ann!".
                    slide.text = introMessage.replace("{{IF user.first_name|, user.first_name|}}", " " + firstName);
                    slides.add(slide);
                }
            }

        } else {
            // Get data for showing data on slides
            final TypedArray texts = context.getResources().obtainTypedArray(R.array.intro_text);
            final TypedArray images = context.getResources().obtainTypedArray(R.array.intro_images);

            // Texts and images are paired by index, so arrays of unequal length stop the build
            // instead of pairing slides wrongly.
            if (texts.length() != images.length()) {
                throw new RuntimeException("R.array.intro_text and R.array.intro_images should have same size!");
            }

            for (int index = 0; index < texts.length(); index++) {
                final IntroSlide slide = new IntroSlide();
                // Show US specific text in the first slide for US users
                if ((index == 0) && "us".equals(countryCode)) {
                    slide.text = context.getString(R.string.market_intro_1_us);
                } else {
                    slide.text = context.getString(texts.getResourceId(index, 0));
                }
                // A missing image entry gives resource id 0.
                slide.imageRes = images.getResourceId(index, 0);
                slides.add(slide);
            }
            // TypedArrays must be recycled once their values are read.
            texts.recycle();
            images.recycle();
        }

        slideAdapter = new SlideAdapter(showCollapsedMode, slides);
        indicatorAdapter = new CircleIndicatorAdapter(slides);
    }

    /**
     * Rebinds the card only when the collapse preference was set while this card is still in
     * expanded mode; that bind then switches it to collapsed mode.
     */
    @Override
    public void refresh() {
        if (isCollapsedPref()) {
            notifyDataSetChanged();
        }
    }

    private boolean isCollapsedPref() {
        // True only when the preference says collapsed and this card has not yet switched.
        return !showCollapsedMode && MainApplication.getPreferences().getBoolean("market_intro_show_collapsed_mode", false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_intro, parent, false);
        return new IntroHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final IntroHolder introHolder = (IntroHolder) holder;
        // Hidden by default; only the expanded slide branch shows it again.
        introHolder.expandedPager.setVisibility(View.GONE);

        // The campaign layout needs a background image, an overlay image and message text; if any
        // is empty, the slides built in load are shown.
        if (bazooka != null && !TextUtils.isEmpty(bazooka.background_image_url) && !TextUtils.isEmpty(bazooka.image_url) && !TextUtils.isEmpty(bazooka.message_text_html)) {
            Picasso.with(context).load(bazooka.background_image_url).into(introHolder.headerImage, null);
            Picasso.with(context).load(bazooka.image_url).into(introHolder.overlayImage, null);
            introHolder.overlayImage.setVisibility(View.VISIBLE);
            // The campaign has no close button, title or page dots.
            introHolder.closeButton.setVisibility(View.GONE);
            introHolder.titleImage.setVisibility(View.INVISIBLE);
            introHolder.indicatorView.setVisibility(View.GONE);

            List<IntroSlide> slides = new ArrayList<IntroSlide>();
            IntroSlide slide = new IntroSlide();
            slide.text = bazooka.message_text_html;
            slides.add(slide);

            // Replaces the field with a one-slide collapsed-layout adapter that renders the
            // campaign message as HTML.
            slideAdapter = new SlideAdapter(true, slides);
            introHolder.pager.setAdapter(slideAdapter);
            introHolder.pager.setVisibility(View.VISIBLE);

            // Logged on every bind of the campaign row, with its id.
            MainApplication.getAnalytics().trackEvent(AnalyticsEvent.MARKET_SHOW_BAND.eventName,
                    new Serializable[]{"Band type", "Bazooka", "Bazooka ID", bazooka.id});
        } else {

            introHolder.titleImage.setVisibility(View.VISIBLE);
            introHolder.overlayImage.setVisibility(View.GONE);

            if (isCollapsedPref()) {
                // Deferred with post so the preference write, the slide rebuild and the change
                // notice run after the current bind rather than inside it.
                introHolder.pager.post(new Runnable() {
                    @Override
                    public void run() {
                        // Show collapsed version
                        showCollapsedMode = true;
                        // Remember the state
                        MainApplication.getPreferences().edit().putBoolean("market_intro_show_collapsed_mode", showCollapsedMode).apply();
                        buildItems();
                        // Update the card in the list
                        notifyDataSetChanged();

                        trackIntroShown();
                    }
                });
            } else {

                // Both pagers share one adapter; the visibility set below decides which one the
                // user sees.
                introHolder.pager.setAdapter(slideAdapter);
                introHolder.expandedPager.setAdapter(slideAdapter);

                // Returns to the page the user last settled on, after a rebind.
                introHolder.expandedPager.scrollToPosition(currentPage);
                introHolder.indicatorView.setAdapter(indicatorAdapter);

                introHolder.expandedPager.setOnScrollListener(new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(final RecyclerView recyclerView, final int scrollState) {
                        // Read only when scrolling stops, after the snap helper has settled on one
                        // page.
                        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            final int page = layoutManager.findLastCompletelyVisibleItemPosition();
                            // No fully visible item gives -1, which is ignored.
                            if (page >= 0) {
                                currentPage = page;
                                // Rebinds all dots so the old page's dot loses its highlight.
                                indicatorAdapter.notifyDataSetChanged();

                                // Slide numbers in analytics are 1-based; no event is sent once
                                // the card is collapsed.
                                if (!showCollapsedMode) {
                                    MainApplication.getAnalytics().trackEvent(AnalyticsEvent.MARKET_ACTION_BAND.eventName,
                                            new Serializable[]{"Band type", "Market intro",
                                                    "Action", "Slide", "Slide", currentPage + 1,
                                                    "Position of the band", positionOf(0)});
                                }
                            }
                        }
                    }
                });

                // Dismiss logs the slide, saves the collapsed preference and rebuilds the card in
                // its compact form.
                introHolder.closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {

                        MainApplication.getAnalytics().trackEvent(AnalyticsEvent.MARKET_ACTION_BAND.eventName,
                                new Serializable[]{"Band type", "Market intro",
                                        "Action", "Dismiss", "Slide", "no. " + (currentPage + 1)});

                        // Show collapsed version
                        showCollapsedMode = true;
                        // Remember the state
                        MainApplication.getPreferences().edit().putBoolean("market_intro_show_collapsed_mode", showCollapsedMode).apply();
                        buildItems();
                        // Update the card in the list
                        notifyDataSetChanged();
                    }
                });

                // Make the close button visible in case it is hidden
                introHolder.closeButton.setVisibility(View.VISIBLE);
                // Dots are shown by default for the same reason; the collapsed branch hides them
                // again.
                introHolder.indicatorView.setVisibility(View.VISIBLE);

                // Collapsed mode uses the compact header and the plain pager; expanded mode uses
                // the snapping pager with dots.
                if (showCollapsedMode) {
                    introHolder.headerImage.setImageResource(R.drawable.market_intro_header_compact);
                    introHolder.closeButton.setVisibility(View.GONE);
                    introHolder.indicatorView.setVisibility(View.GONE);
                    introHolder.pager.setVisibility(View.VISIBLE);
                    introHolder.expandedPager.setVisibility(View.GONE);
                } else {
                    introHolder.headerImage.setImageResource(R.drawable.market_intro_header);
                    introHolder.pager.setVisibility(View.GONE);
                    introHolder.expandedPager.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    void trackIntroShown() {
        String eventName = AnalyticsEvent.MARKET_SHOW_BAND.eventName;
        final Serializable[] params;
        // The collapsed event carries the first intro message when there is one; the expanded
        // event carries only the band type.
        if (showCollapsedMode) {
            String eventLabel = "Market intro collapsed";
            if (introMessages != null && !introMessages.isEmpty()) {
                params = new Serializable[]{"Band type", eventLabel, "Message", introMessages.get(0)};
            } else {
                params = new Serializable[]{"Band type", eventLabel};
            }
        } else {
            String eventLabel = "Market intro";
            params = new Serializable[]{"Band type", eventLabel};
        }
        MainApplication.getAnalytics().trackEvent(eventName, params);
    }

    /**
     * Holds the views of the intro row; there are two pagers, and bind shows one of them.
     */
    final class IntroHolder extends RecyclerView.ViewHolder {

        final RecyclerView pager;
        final RecyclerView expandedPager;
        final RecyclerView indicatorView;
        final ImageView titleImage;
        final ImageView headerImage;
        final ImageView closeButton;
        final ImageView overlayImage;

        IntroHolder(final View view) {
            super(view);
            pager = (RecyclerView) view.findViewById(R.id.recycler_view);
            // Nested scrolling is turned off on each inner list.
            pager.setNestedScrollingEnabled(false);

            expandedPager = (RecyclerView) view.findViewById(R.id.expanded_recycler_view);
            expandedPager.setNestedScrollingEnabled(false);
            // Makes the expanded pager settle on exactly one slide after each swipe.
            final PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(expandedPager);

            indicatorView = (RecyclerView) view.findViewById(R.id.recycler_view_circle_indicator);
            indicatorView.setNestedScrollingEnabled(false);

            titleImage = (ImageView) view.findViewById(R.id.title);
            headerImage = (ImageView) view.findViewById(R.id.market_intro_header);
            closeButton = (ImageView) view.findViewById(R.id.close);
            overlayImage = (ImageView) view.findViewById(R.id.bazooka_overlay);
        }
    }

    /**
     * One page; imageRes stays null for collapsed and campaign slides, and text is HTML.
     */
    private final class IntroSlide {
        Integer imageRes;
        String text;
    }

    /**
     * Pages over a slide list; the collapsed flag picks the item layout.
     */
    public final class SlideAdapter extends RecyclerView.Adapter {

        private final List<IntroSlide> slides;
        private final boolean collapsed;

        public SlideAdapter(final boolean collapsed, final List<IntroSlide> slides) {
            this.collapsed = collapsed;
            this.slides = slides;
        }

        @Override
        public int getItemCount() {
            return slides.size();
        }

        @Override
        public int getItemViewType(final int position) {
            // The layout id doubles as the view type and is inflated directly in
            // onCreateViewHolder.
            return collapsed ? R.layout.intro_item_collapsed : R.layout.intro_item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new SlideHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final SlideHolder slideHolder = (SlideHolder) holder;
            final IntroSlide slide = slides.get(position);
            // The image is set only when the layout has an image view and the slide has a
            // resource; otherwise the image view keeps its layout state.
            if ((slideHolder.image != null) && (slide.imageRes != null)) {
                slideHolder.image.setVisibility(View.VISIBLE);
                slideHolder.image.setImageResource(slide.imageRes);
            }
            // Text is rendered as HTML, so markup in server messages and campaign text shows
            // formatted.
            slideHolder.promoText.setText(Html.fromHtml(slide.text));
        }

        public final class SlideHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView promoText;

            public SlideHolder(final View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                promoText = (TextView) itemView.findViewById(R.id.promo);
            }
        }
    }

    /**
     * Draws one dot per slide, reading currentPage from the card.
     */
    public final class CircleIndicatorAdapter extends RecyclerView.Adapter {

        private List<IntroSlide> slides;

        CircleIndicatorAdapter(final List<IntroSlide> slides) {
            this.slides = slides;
        }

        @Override
        public int getItemCount() {
            return slides.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.super_card_circle_indicator_item, parent, false);
            return new IndicatorHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final IndicatorHolder indicatorHolder = (IndicatorHolder) holder;
            // The dot at currentPage gets the selected shape; all others get the default.
            if (position == currentPage) {
                indicatorHolder.itemView.setBackgroundResource(R.drawable.super_card_selected_circle_shape);
            } else {
                indicatorHolder.itemView.setBackgroundResource(R.drawable.super_card_default_circle_shape);
            }
        }

        public final class IndicatorHolder extends RecyclerView.ViewHolder {
            public IndicatorHolder(final View itemView) {
                super(itemView);
            }
        }
    }
}
