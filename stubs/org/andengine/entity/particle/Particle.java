/* Stand-in for AndEngine: one particle of a ParticleSystem (no renderer). */
package org.andengine.entity.particle;

import org.andengine.entity.IEntity;

/**
 * A particle's entity with its velocity (units a second) and its age in seconds.
 */
public class Particle<T extends IEntity> {
	private final T mEntity;
	private float mVelocityX;
	private float mVelocityY;
	private float mLifeTime;

	public Particle(T pEntity) {
		mEntity = pEntity;
	}

	public T getEntity() {
		return mEntity;
	}

	public float getLifeTime() {
		return mLifeTime;
	}

	public void setVelocity(float pVelocityX, float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	/**
	 * Ages the particle and moves its entity by its velocity.
	 */
	void onUpdate(float pSecondsElapsed) {
		mLifeTime += pSecondsElapsed;
		mEntity.setPosition(mEntity.getX() + mVelocityX * pSecondsElapsed, mEntity.getY() + mVelocityY * pSecondsElapsed);
	}
}
