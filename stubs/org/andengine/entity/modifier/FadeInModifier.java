/* Stand-in for AndEngine: fades an entity in (no renderer). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Takes the entity's alpha from 0 to 1, linearly in time.
 */
public class FadeInModifier extends EntityModifier {
	public FadeInModifier(float pDuration, IEntityModifierListener pListener) {
		super(pDuration, pListener);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pPercentageDone) {
		pItem.setAlpha(interpolate(0, 1, pPercentageDone));
	}
}
