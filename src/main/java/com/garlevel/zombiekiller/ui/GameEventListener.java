/*
 * Callbacks for soft key, menu and item click events, each identified by an int.
 */
package com.garlevel.zombiekiller.ui;

public interface GameEventListener
{
	public void listenSoftKeys(int keyType);

	public void listenMenu(int menuType);

	public void itemClicked(int id);

}
