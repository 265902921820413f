/*
 * Puts three RecyclableCards in one CardUI stack, swipes the front card twice and checks the child
 * order after each swipe. Each card's swipe listener adds the swiped card back with
 * addCardToLastStackTop, and the test expects it to become the first child. The order therefore
 * cycles from ABC to CAB to BCA. Swipes are synthetic touch sequences on the last child, with the
 * main looper drained before and after each one.
 */
package com.fima.cardsui.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fima.cardsui.objects.Card;
import com.fima.cardsui.objects.CardStack;
import com.fima.cardsui.objects.RecyclableCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// A library's test: a plain Application, not the app's own.
@Config(application = Application.class)
public class CardUITest {

    /**
     * Uses the platform one-line list item, whose root is a TextView, so both applyTo and names
     * can cast the card view to TextView.
     */
    static class NameCard extends RecyclableCard {
        final String name;

        NameCard(String name) {
            this.name = name;
        }

        @Override
        protected void applyTo(View convertView) {
            ((TextView) convertView).setText(name);
        }

        @Override
        protected int getCardLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    @Test
    public void swipedFrontCardGoesBehindSoCardsCycle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CardUI cardUI = new CardUI(activity);
        activity.setContentView(cardUI);

        // As TeacherDetailsActivity and CardSwipeListener use it.
        cardUI.setSwipeable(true);
        cardUI.addStack(new CardStack());
        NameCard first = null;
        for (String name : new String[] {"A", "B", "C"}) {
            NameCard card = new NameCard(name);
            // Keeps the first card so that its view's parent leads to the stack view. The parent
            // is looked up again after each swipe instead of being reused.
            first = first == null ? card : first;
            cardUI.addCardToLastStack(card);
            card.setOnCardSwipedListener(new Card.OnCardSwiped() {
                @Override
                public void onCardSwiped(Card swiped, View layout) {
                    cardUI.addCardToLastStackTop(swiped, true);
                }
            });
        }
        // refresh builds the card views, and the idle lets posted layout work run before the
        // children are read.
        cardUI.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup stack = (ViewGroup) first.getView(activity).getParent();
        assertEquals("ABC", names(stack));

        // Child 2 is the last one added and is drawn on top, so it is the front card. Here it is
        // C, and it should move to index 0.
        swipe(stack.getChildAt(2));
        stack = (ViewGroup) first.getView(activity).getParent();
        assertEquals("CAB", names(stack));

        swipe(stack.getChildAt(2));
        stack = (ViewGroup) first.getView(activity).getParent();
        assertEquals("BCA", names(stack));
    }

    /**
     * Sends down, two moves to 30% and 60% of the view's width, then up, 50 ms apart. The 60%
     * horizontal drag has to count as a swipe for the order to change.
     */
    private static void swipe(View front) {
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The vertical position is half the height, so every event stays inside the card.
        float y = front.getHeight() / 2f;
        front.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        front.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + front.getWidth() * 0.3f, y, 0));
        front.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10 + front.getWidth() * 0.6f, y, 0));
        front.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10 + front.getWidth() * 0.6f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the children's texts in child order, for example "ABC".
     */
    private static String names(ViewGroup stack) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < stack.getChildCount(); i++) {
            names.append(((TextView) stack.getChildAt(i)).getText());
        }
        return names.toString();
    }
}
