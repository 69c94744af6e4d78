/* Stand-in for AndEngine: packs regions into an atlas (no renderer). */
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.region.TextureRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Packs regions, largest first, by splitting the free space in two at each placement (Black
 * Pawn's method). The atlas keeps a border at its edges, regions keep a spacing between them and
 * each region is padded on all sides.
 */
public class BlackPawnTextureAtlasBuilder<T extends TextureRegion> {
	private final int mBorder;
	private final int mSpacing;
	private final int mPadding;

	public BlackPawnTextureAtlasBuilder(int pBorder, int pSpacing, int pPadding) {
		mBorder = pBorder;
		mSpacing = pSpacing;
		mPadding = pPadding;
	}

	/**
	 * Sets each region's texture position; throws IllegalStateException when one doesn't fit.
	 */
	public void build(int pWidth, int pHeight, List<T> pTextureRegions) {
		Node root = new Node(mBorder, mBorder, pWidth - 2 * mBorder + mSpacing, pHeight - 2 * mBorder + mSpacing);
		List<T> regions = new ArrayList<>(pTextureRegions);
		regions.sort((pA, pB) -> pB.getWidth() * pB.getHeight() - pA.getWidth() * pA.getHeight());
		for (T region : regions) {
			Node node = root.insert(region.getWidth() + 2 * mPadding + mSpacing, region.getHeight() + 2 * mPadding + mSpacing);
			if (node == null) {
				throw new IllegalStateException("A " + region.getWidth() + "x" + region.getHeight() + " region does not fit the " + pWidth + "x" + pHeight + " atlas");
			}
			region.setTexturePosition(node.mX + mPadding, node.mY + mPadding);
		}
	}

	/**
	 * A free or used rectangle of the atlas, split in two once something is placed in it.
	 */
	private static final class Node {
		private final int mX;
		private final int mY;
		private final int mWidth;
		private final int mHeight;
		private Node mChildA;
		private Node mChildB;
		private boolean mUsed;

		Node(int pX, int pY, int pWidth, int pHeight) {
			mX = pX;
			mY = pY;
			mWidth = pWidth;
			mHeight = pHeight;
		}

		Node insert(int pWidth, int pHeight) {
			if (mChildA != null) {
				Node node = mChildA.insert(pWidth, pHeight);
				return node != null ? node : mChildB.insert(pWidth, pHeight);
			}
			if (mUsed || pWidth > mWidth || pHeight > mHeight) {
				return null;
			}
			if (pWidth == mWidth && pHeight == mHeight) {
				mUsed = true;
				return this;
			}
			if (mWidth - pWidth > mHeight - pHeight) {
				mChildA = new Node(mX, mY, pWidth, mHeight);
				mChildB = new Node(mX + pWidth, mY, mWidth - pWidth, mHeight);
			} else {
				mChildA = new Node(mX, mY, mWidth, pHeight);
				mChildB = new Node(mX, mY + pHeight, mWidth, mHeight - pHeight);
			}
			return mChildA.insert(pWidth, pHeight);
		}
	}
}
