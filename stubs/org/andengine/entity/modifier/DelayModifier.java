/* Stand-in for AndEngine: a modifier that only takes time (no renderer). */
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
	public DelayModifier(float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(float pDuration, IEntityModifierListener pListener) {
		super(pDuration, pListener);
	}
}
