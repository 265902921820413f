/*
 * Single-method contract for items that supply their scroll panel text.
 */
package com.lannelix.kaozhengbao.ui.adapter;

public interface IScrollPanelText {
  public String getScrollPanelText();
}
