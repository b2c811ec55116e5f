package com.soltator.android.marketsection.adapters;

import com.soltator.android.marketsection.intro.MarketBaseCard;
import com.yqritc.recyclerviewmultipleviewtypesadapter.ListBindAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The market feed's adapter: the cards one after another, each adding the rows it counts (none
 * until it is expanded), each position mapped to its card.
 */
public class MarketAdapter extends ListBindAdapter {

    private final List<MarketBaseCard> cards = new ArrayList<>();

    public void addCards(MarketBaseCard... added) {
        cards.addAll(Arrays.asList(added));
        addAllBinder(added);
    }

    public List<MarketBaseCard> getCards() {
        return Collections.unmodifiableList(cards);
    }
}
