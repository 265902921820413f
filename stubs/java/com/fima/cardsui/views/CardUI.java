/*
 * Stands for: CardsUI library, com.fima.cardsui.views.CardUI.
 * Small working replacement written from the app's callers (TeacherDetailsActivity,
 * CardSwipeListener).
 */
package com.fima.cardsui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fima.cardsui.objects.Card;
import com.fima.cardsui.objects.CardStack;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of card stacks. In a stack each card shows a strip of the one behind it;
 * the front card is whole and opaque, drawn over the others. When swipeable, the front card can
 * be dragged sideways: let go past a third of its width, it leaves the stack and its OnCardSwiped
 * listener is called. Changes show after refresh().
 */
public class CardUI extends FrameLayout {

    private static final int STACK_STRIP_DP = 12;
    /** Cards are opaque: the front card hides the ones behind it but for their strips. */
    private static final int FRONT_CARD_COLOR = 0xFFFFFFFF;
    private static final int BACK_CARD_COLOR = 0xFFE0E0E0;

    private final List<CardStack> stacks = new ArrayList<CardStack>();
    private final LinearLayout column;
    private boolean swipeable;

    public CardUI(Context context) {
        this(context, null);
    }

    public CardUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scrollView = new ScrollView(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    public void addStack(CardStack stack) {
        stacks.add(stack);
    }

    public void addCardToLastStack(Card card) {
        lastStack().add(card);
    }

    /**
     * Puts the card on top of the last stack (behind its other cards); refresh shows it at once.
     */
    public void addCardToLastStackTop(Card card, boolean refresh) {
        lastStack().addToTop(card);
        if (refresh) {
            refresh();
        }
    }

    private CardStack lastStack() {
        if (stacks.isEmpty()) {
            stacks.add(new CardStack());
        }
        return stacks.get(stacks.size() - 1);
    }

    /** Rebuilds the views of all stacks from their cards. */
    public void refresh() {
        column.removeAllViews();
        int strip = Math.round(STACK_STRIP_DP * getResources().getDisplayMetrics().density);
        for (CardStack stack : stacks) {
            FrameLayout stackView = new FrameLayout(getContext());
            List<Card> cards = stack.getCards();
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i);
                View view = card.getView(getContext());
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.setTranslationX(0);
                view.setAlpha(1f);
                boolean front = i == cards.size() - 1;
                view.setBackgroundColor(front ? FRONT_CARD_COLOR : BACK_CARD_COLOR);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = i * strip;
                stackView.addView(view, params);
                view.setOnTouchListener(swipeable && front ? new SwipeListener(stack, card) : null);
            }
            column.addView(stackView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }
    }

    private void onSwiped(CardStack stack, Card card, View view) {
        stack.remove(card);
        refresh();
        if (card.getOnCardSwipedListener() != null) {
            card.getOnCardSwipedListener().onCardSwiped(card, view);
        }
    }

    /** Drags the front card sideways and swipes it away past a third of its width. */
    private class SwipeListener implements OnTouchListener {
        private final CardStack stack;
        private final Card card;
        private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        private float downX;
        private boolean dragging;

        SwipeListener(CardStack stack, Card card) {
            this.stack = stack;
            this.card = card;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float dx = event.getRawX() - downX;
            switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    view.setTranslationX(dx);
                    view.setAlpha(Math.max(0f, 1f - Math.abs(dx) / Math.max(1, view.getWidth())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging && Math.abs(dx) > view.getWidth() / 3f) {
                    onSwiped(stack, card, view);
                } else {
                    view.setTranslationX(0);
                    view.setAlpha(1f);
                    if (!dragging) {
                        view.performClick();
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.setTranslationX(0);
                view.setAlpha(1f);
                dragging = false;
                return true;
            default:
                return false;
            }
        }
    }
}
