/*
 * Stands for: CardsUI library, com.fima.cardsui.objects.RecyclableCard.
 * Small working replacement written from the app's callers (TeacherCard).
 */
package com.fima.cardsui.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A card whose view is inflated once from getCardLayoutId() and bound again by applyTo() each
 * time the card is shown.
 */
public abstract class RecyclableCard extends Card {

    private View convertView;

    public RecyclableCard() {
    }

    @Override
    public View getView(Context context) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getCardLayoutId(), null);
        }
        applyTo(convertView);
        return convertView;
    }

    protected abstract void applyTo(View convertView);

    protected abstract int getCardLayoutId();
}
