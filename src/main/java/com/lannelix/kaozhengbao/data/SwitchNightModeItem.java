package com.lannelix.kaozhengbao.data;

/**
 * The night mode row of the sliding menu, drawn with a switch.
 */
public class SwitchNightModeItem extends MenuItem {
	private boolean checked;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
