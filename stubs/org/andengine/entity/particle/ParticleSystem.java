/* Stand-in for AndEngine: an entity that makes and moves particles (no renderer). */
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.IEntityFactory;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.SpanParticleModifier;

import java.util.ArrayList;

/**
 * While attached and updated, makes particles at a random rate between rateMin and rateMax a
 * second, up to maxCount in all: each from the factory at a random point of the emitter, set up
 * by the initializers and attached as a child. Each update moves every particle by its velocity
 * and applies the particle modifiers over its age.
 */
public class ParticleSystem<T extends IEntity> extends Entity {
	private final IEntityFactory<T> mEntityFactory;
	private final RectangleParticleEmitter mParticleEmitter;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final int mParticlesMaximum;
	private final ArrayList<VelocityParticleInitializer<T>> mParticleInitializers = new ArrayList<>();
	private final ArrayList<SpanParticleModifier<T>> mParticleModifiers = new ArrayList<>();
	private final ArrayList<Particle<T>> mParticles = new ArrayList<>();
	private final float[] mPosition = new float[2];
	private float mParticlesDue;

	public ParticleSystem(IEntityFactory<T> pEntityFactory, RectangleParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum) {
		mEntityFactory = pEntityFactory;
		mParticleEmitter = pParticleEmitter;
		mRateMinimum = pRateMinimum;
		mRateMaximum = pRateMaximum;
		mParticlesMaximum = pParticlesMaximum;
	}

	public void addParticleInitializer(VelocityParticleInitializer<T> pParticleInitializer) {
		mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(SpanParticleModifier<T> pParticleModifier) {
		mParticleModifiers.add(pParticleModifier);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mParticlesDue += (mRateMinimum + (float) Math.random() * (mRateMaximum - mRateMinimum)) * pSecondsElapsed;
		while (mParticlesDue >= 1 && mParticles.size() < mParticlesMaximum) {
			mParticlesDue--;
			mParticleEmitter.getPositionOffset(mPosition);
			Particle<T> particle = new Particle<>(mEntityFactory.create(mPosition[0], mPosition[1]));
			for (VelocityParticleInitializer<T> initializer : mParticleInitializers) {
				initializer.onInitializeParticle(particle);
			}
			mParticles.add(particle);
			attachChild(particle.getEntity());
		}
		for (Particle<T> particle : mParticles) {
			particle.onUpdate(pSecondsElapsed);
			for (SpanParticleModifier<T> modifier : mParticleModifiers) {
				modifier.onUpdateParticle(particle);
			}
		}
		super.onUpdate(pSecondsElapsed);
	}
}
