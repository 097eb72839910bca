/*
 * Holds one look of a field type: its texture coordinates, created through GraphicsTranslator, and
 * an 8-slot neighbour pattern with flags for physical, replacing and underlay variations.
 * FieldType builds these from pattern lines and calls matches to find which variation suits a
 * tile's surroundings.
 */
package ninja.game.map;

import graphics.translator.GraphicsTranslator;
import graphics.translator.TextureCoordinates;

public class FieldTypeVariation {
	public TextureCoordinates mTexCoords;

	/**
	 * Pattern of this variation.
	 */
	private int[] mNeighbors;

	/**
	 * Does this variation apply to non-empty fields?
	 */
	private boolean mIsPhysical;

	/**
	 * Does this replace another tile?
	 */
	private boolean mIsReplacing;

	// indicates that we need to paint something behind
	private boolean mNeedsUnderlay;

	public FieldTypeVariation(int x1, int y1, int x2, int y2, int wTexX, int wTexY,
			int[] neighbors, boolean isPhysical, boolean isReplacing, boolean needUnder) {
		this.mTexCoords = GraphicsTranslator.INSTANCE.createTexCoords(x1, y1, x2, y2, wTexX, wTexY);
		this.mIsPhysical = isPhysical;
		this.mIsReplacing = isReplacing;
		this.mNeedsUnderlay = needUnder;

		// Copies the first 8 pattern entries so later changes to the caller's array have no
		// effect; an array shorter than 8 throws ArrayIndexOutOfBoundsException.
		this.mNeighbors = new int[8];
		for(int i = 0; i < 8; i++) {
			this.mNeighbors[i] = neighbors[i];
		}

	}


	public boolean isPhysical() {
		return this.mIsPhysical;
	}

	public boolean needsUnderlay() {
		return this.mNeedsUnderlay;
	}

	/**
	 * Do the neighbors and the physical parameter match?
	 */
	public boolean matches(int[] neighbors, boolean empty) {

		// Physical variations fit only non-empty tiles, and non-physical ones fit only empty
		// tiles.
		if(empty == this.isPhysical())
			return false;

		// All 8 slots must satisfy their rule; the first miss ends the check.
		for(int i = 0; i < 8; i++) {
			if(!matches(neighbors[i], mNeighbors[i])) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Checks one actual neighbour value against one rule. Filled accepts same, foreground or
	 * background; background also accepts empty; different-new accepts foreground, background or
	 * empty; different-not-empty accepts foreground or background; wildcard accepts anything. For
	 * example, a FILLED rule rejects an EMPTY neighbour.
	 */
	private boolean matches(int i, int pattern) {
		if(pattern == FieldType.RULE_WILDCARD)
			return true;

		if(pattern == FieldType.RULE_SAME && i == FieldType.RULE_SAME)
			return true;

		if(pattern == FieldType.RULE_FILLED 
				&& (i == FieldType.RULE_SAME
				|| i == FieldType.RULE_FOREGROUND
				|| i == FieldType.RULE_BACKGROUND)) {
			return true;
		}

		if(pattern == FieldType.RULE_EMPTY && i == FieldType.RULE_EMPTY)
			return true;

		if(pattern == FieldType.RULE_DIFFERENT_NEW 
				&& (i == FieldType.RULE_FOREGROUND || 
				i == FieldType.RULE_BACKGROUND ||
				i == FieldType.RULE_EMPTY)) {
			return true;
		}

		if(pattern == FieldType.RULE_FOREGROUND && i == FieldType.RULE_FOREGROUND)
			return true;

		if(pattern == FieldType.RULE_BACKGROUND && 
				(i == FieldType.RULE_BACKGROUND
				|| i == FieldType.RULE_EMPTY)) {
			return true;
		}

		if(pattern == FieldType.RULE_DIFF_NOT_EMPTY
				&& (i == FieldType.RULE_FOREGROUND
				|| i == FieldType.RULE_BACKGROUND)) {
			return true;
		}

		return false;
	}

	public boolean isReplacing() {
		return this.mIsReplacing;
	}
}
