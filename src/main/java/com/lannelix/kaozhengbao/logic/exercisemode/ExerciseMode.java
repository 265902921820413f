/*
 * Stores an int mode; every changeMode call notifies observers, even if unchanged.
 */
package com.lannelix.kaozhengbao.logic.exercisemode;

public class ExerciseMode extends AbsExercieMode {
    private int mode;

    public int getMode() {
		return mode;
	}

	public void changeMode(int mode) {
		this.mode = mode;
        this.nodifyObservers(this.mode);
	}
}
