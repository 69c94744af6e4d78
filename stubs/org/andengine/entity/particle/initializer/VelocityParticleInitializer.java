/* Stand-in for AndEngine: gives new particles a velocity (no renderer). */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

/**
 * Gives each new particle a random velocity within the given ranges (units a second).
 */
public class VelocityParticleInitializer<T extends IEntity> {
	private final float mMinVelocityX;
	private final float mMaxVelocityX;
	private final float mMinVelocityY;
	private final float mMaxVelocityY;

	public VelocityParticleInitializer(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY, float pMaxVelocityY) {
		mMinVelocityX = pMinVelocityX;
		mMaxVelocityX = pMaxVelocityX;
		mMinVelocityY = pMinVelocityY;
		mMaxVelocityY = pMaxVelocityY;
	}

	public void onInitializeParticle(Particle<T> pParticle) {
		pParticle.setVelocity(random(mMinVelocityX, mMaxVelocityX), random(mMinVelocityY, mMaxVelocityY));
	}

	private static float random(float pMin, float pMax) {
		return pMin + (float) Math.random() * (pMax - pMin);
	}
}
