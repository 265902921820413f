package com.lannelix.kaozhengbao.ui.listener;

/**
 * Contract for views whose text size can be stepped up or down by an amount v.
 */
public interface IChangeTextSize {
	/**
	 * 增大字号
	 */
	public void largerText(int v);
	/**
	 * 缩小字号
	 */
	public void smallerText(int v);
}
