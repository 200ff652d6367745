/*
 * An integer position a camera centres on, readable and settable per axis.
 */
package com.garlevel.camera;

public interface CameraLockable {

	public void setLockableX(int x);

	public void setLockableY(int y);

	public int getLockableX();

	public int getLockableY();
}
