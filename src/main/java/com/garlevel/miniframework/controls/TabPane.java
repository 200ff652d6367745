/*
 * Sets both size settings to SIZE_FILL in its constructor, so TabControl's header offset and
 * height reduction decide its area; its button is created once and never replaced.
 */
package com.garlevel.miniframework.controls;

import com.garlevel.miniframework.Container;

/**
 * One tab of a TabControl: a container filling the area below the header, with its header button.
 */
public class TabPane extends Container {

	private final TabButton tabButton = new TabButton();

	public TabPane() {
		setSizeSettingX(SIZE_FILL);
		setSizeSettingY(SIZE_FILL);
	}

	public TabButton getTabButton() {
		return tabButton;
	}
}
