/*
 * Lazily creates and keeps one GAnim per animation index, all over the same GTantra. Asking for an
 * index twice returns the same playback object, so its position survives between calls.
 */
package com.garlevel.gtantra;

/**
 * The animations of one sprite set for one owner: each getAnim(i) is a playback state of its
 * own, kept for the group's life, over a GTantra that many groups share.
 */
public class GAnimGroup {

	private GTantra gTantra;
	private GAnim[] anims = new GAnim[0];

	public GAnimGroup(GTantra gTantra) {
		this.gTantra = gTantra;
	}

	public GAnim getAnim(int index) {
		if (index >= anims.length) {
			// Grows to exactly index + 1 and copies the existing entries, so GAnims already handed
			// out keep their state.
			GAnim[] grown = new GAnim[index + 1];
			System.arraycopy(anims, 0, grown, 0, anims.length);
			anims = grown;
		}
		if (anims[index] == null) {
			anims[index] = new GAnim(gTantra, index);
		}
		return anims[index];
	}
}
