/* Stand-in for AndEngine: an entity of the scene graph (no renderer). */
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;

/**
 * What modifiers, particles and parents use of an entity; Entity has the rest.
 */
public interface IEntity {
	/** The x of the entity's centre. */
	float getX();

	/** The y of the entity's centre (upwards). */
	float getY();

	void setPosition(float pX, float pY);

	/** Degrees, clockwise. */
	void setRotation(float pRotation);

	/** The point rotated about, relative to the entity's size (0.5, 0.5 is its centre). */
	void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

	void setScale(float pScale);

	void setAlpha(float pAlpha);

	int getZIndex();

	IEntity getParent();

	void setParent(IEntity pParent);

	boolean detachChild(IEntity pEntity);

	void registerEntityModifier(IEntityModifier pEntityModifier);

	/** Runs the modifiers, then the update handlers, then the children. */
	void onUpdate(float pSecondsElapsed);
}
