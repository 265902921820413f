/*
 * Keeps a list of mode observers and calls each one's update with the given state.
 */
package com.lannelix.kaozhengbao.logic.exercisemode;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsExercieMode {
    private List<ExerciseModeObserver> observers = new ArrayList<>();
    public void attach(ExerciseModeObserver o) {
        this.observers.add(o);
    }
    public void detach(ExerciseModeObserver o) {
        this.observers.remove(o);
    }
    /**
     * Observers run in attach order, and one attached twice is called twice; detach removes one
     * occurrence.
     */
    public void nodifyObservers(int state) {
        for (ExerciseModeObserver o : this.observers) {
            o.update(state);
        }
    }
}
