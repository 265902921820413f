/*
 * Stands for: CardsUI library, com.fima.cardsui.objects.CardStack.
 * Small working replacement written from the app's callers (TeacherDetailsActivity).
 */
package com.fima.cardsui.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A pile of cards. The first card is the top of the pile, drawn furthest back; the last card is
 * drawn in front, whole, and is the one that can be swiped away.
 */
public class CardStack {

    private final List<Card> cards = new ArrayList<Card>();

    public CardStack() {
    }

    public List<Card> getCards() {
        return cards;
    }

    public void add(Card card) {
        cards.add(card);
    }

    /** Puts the card on top of the pile, behind all the others. */
    public void addToTop(Card card) {
        cards.add(0, card);
    }

    public boolean remove(Card card) {
        return cards.remove(card);
    }
}
