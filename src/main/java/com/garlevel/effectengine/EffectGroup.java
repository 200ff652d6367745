/*
 * Holds the effects loaded from one file by index. It hands out either the single shared instance
 * or a fresh clone with its own playback.
 */
package com.garlevel.effectengine;

/** The effects of one effect file, by index. */
public class EffectGroup {

	private final Effect[] effects;

	EffectGroup(Effect[] effects) {
		this.effects = effects;
	}

	/** The group's own instance, shared by everyone who asks for it. */
	public Effect getEffect(int index) {
		return effects[index];
	}

	/** A new instance with its own playback, starting from the first time frame. */
	public Effect createEffect(int index) {
		// The clone copies whatever playback the shared instance has reached, so reset starts it
		// at frame 0. An index the file left empty is null here.
		Effect effect = effects[index].clone();
		effect.reset();
		return effect;
	}
}
