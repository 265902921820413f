/*
 * Stands for: CardsUI library, com.fima.cardsui.objects.Card.
 * Small working replacement written from the app's callers (TeacherDetailsActivity, TeacherCard,
 * CardSwipeListener).
 */
package com.fima.cardsui.objects;

import android.content.Context;
import android.view.View;

/**
 * One card of a CardUI. A swiped card leaves its stack and its listener is told.
 */
public abstract class Card {

    public interface OnCardSwiped {
        void onCardSwiped(Card card, View layout);
    }

    private OnCardSwiped onCardSwipedListener;

    public void setOnCardSwipedListener(OnCardSwiped listener) {
        onCardSwipedListener = listener;
    }

    public OnCardSwiped getOnCardSwipedListener() {
        return onCardSwipedListener;
    }

    /** The card's view, bound to its data. */
    public abstract View getView(Context context);
}
