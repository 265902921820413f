/*
 * Puts each swiped card back on top of the last stack in the activity's card UI, so a swipe moves
 * a card to the back and never removes it.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.view.View;

import com.fima.cardsui.objects.Card;

/**
 * Loops the cards
 */
class CardSwipeListener implements Card.OnCardSwiped {
    final TeacherDetailsActivity activity;

    CardSwipeListener(TeacherDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardSwiped(Card card, View layout) {
        activity.cardUI.addCardToLastStackTop(card, true);
    }
}
