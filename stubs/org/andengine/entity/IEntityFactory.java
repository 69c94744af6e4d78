/* Stand-in for AndEngine: makes entities, e.g. a ParticleSystem's particles (no renderer). */
package org.andengine.entity;

public interface IEntityFactory<T extends IEntity> {
	T create(float pX, float pY);
}
