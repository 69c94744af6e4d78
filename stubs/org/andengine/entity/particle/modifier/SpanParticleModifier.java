/* Stand-in for AndEngine: the base of the particle modifiers (no renderer). */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/**
 * Takes a value of the particle's entity from one number to another while the particle's age goes
 * from fromTime to toTime: the first number before, the second after.
 */
public abstract class SpanParticleModifier<T extends IEntity> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromValue;
	private final float mToValue;

	protected SpanParticleModifier(float pFromTime, float pToTime, float pFromValue, float pToValue) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromValue = pFromValue;
		mToValue = pToValue;
	}

	public void onUpdateParticle(Particle<T> pParticle) {
		float span = mToTime - mFromTime;
		float done = span <= 0 ? 1 : Math.max(0, Math.min(1, (pParticle.getLifeTime() - mFromTime) / span));
		onSetValue(pParticle.getEntity(), mFromValue * (1 - done) + mToValue * done);
	}

	protected abstract void onSetValue(T pEntity, float pValue);
}
