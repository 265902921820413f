/*
 * Callback that receives the mode value passed to nodifyObservers.
 */
package com.lannelix.kaozhengbao.logic.exercisemode;

public interface ExerciseModeObserver {
    public void update(int mode);
}
