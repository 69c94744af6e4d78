/* Stand-in for AndEngine: fades an entity out (no renderer). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Takes the entity's alpha from 1 to 0, linearly in time.
 */
public class FadeOutModifier extends EntityModifier {
	public FadeOutModifier(float pDuration, IEntityModifierListener pListener) {
		super(pDuration, pListener);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentageDone) {
		pItem.setAlpha(interpolate(1, 0, pPercentageDone));
	}
}
