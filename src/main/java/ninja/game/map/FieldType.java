/*
 * Describes one kind of map tile: its physical flags, where its graphics sit in a texture image,
 * and a list of neighbour-pattern variations. A loader feeds it key/value lines through set. Each
 * line either updates a field or, for a pattern line, builds a FieldTypeVariation whose texture
 * cell is the next slot to the right of the previous one. So texture-x, texture-y, texture-w/h and
 * image-size must be set before the patterns that rely on them. Map building then passes an
 * 8-entry neighbourhood to getFittingVariations or getReplacingVariation to pick a variation
 * index. getPhysicalParams packs the boolean flags into a Field.PARAM_* bitmask that the static
 * isX helpers decode.
 */
package ninja.game.map;

import graphics.translator.Texture;
import graphics.translator.TextureCoordinates;

import java.util.ArrayList;
import java.util.LinkedList;

import model.TransformationFactory;
import model.TransformationMatrix;

public class FieldType {

	/**
	 * Codes for one neighbour slot. addPattern turns pattern characters into these, the same
	 * values describe the actual neighbours passed to getFittingVariations, and FieldTypeVariation
	 * decides which neighbour value satisfies which rule.
	 */
	public static final int RULE_WILDCARD = -1;
	public static final int RULE_EMPTY = 0;
	public static final int RULE_FILLED = 1;
	public static final int RULE_SAME = 2;
	public static final int RULE_FOREGROUND = 3;
	public static final int RULE_BACKGROUND = 4;
	public static final int RULE_DIFFERENT_NEW = 5;
	public static final int RULE_DIFF_NOT_EMPTY = 6;

	/**
	 * Name returned by getDefaultType and given to every new instance until setName changes it.
	 */
	private static final String mDefaultName = "field_brick.fld";
	private static final String mDefaultPath = "tex_basic";
	/**
	 * Used as both the texture path and the name of the type built by getEmptyFieldType; isEmpty
	 * tests the name against it.
	 */
	public static final String EMPTY = "EMPTY";

	// Belongs to field
	private int blocksX = 1;
	private int blocksY = 1;

	// belongs to texture
	private int texX = 0;
	private int texY = 0;
	/**
	 * Pixel size of one variation's cell in the texture; addPattern moves u by this width for each
	 * variation already added, and getTexWidth/getTexHeight return these values.
	 */
	private int varTexWidth = 64; 
	private int varTexHeight = 64;
	/**
	 * Pixel size of the whole texture image, set by the image-size key; addPattern passes it to
	 * FieldTypeVariation as both width and height, and it stays 0 if never set.
	 */
	private int texWidth;

	// reference to texture
	private String texPath;
	private Texture texture;

	private boolean isObstacle;
	private  boolean isStickable;
	private boolean isKilling;
	private boolean isHookable;
	private boolean isPlatform;
	private boolean isAux;

	/**
	 * A variation's index is its position in this list; index 0 is the default look and is never
	 * offered by the fitting or replacing lookups.
	 */
	private ArrayList<FieldTypeVariation> varList;
	// name of this object
	private String name = mDefaultName;

	// Cache carrying the encoded physical parameters
	private int mPhysicalParams;

	// should be painted behind tiles
	private boolean mIsBehind;
	
	/**
	 * Initializes fieldType with default values
	 */
	public FieldType() {
		texPath = mDefaultPath;
		// Add basic parameters to this type
		isObstacle = true;
		isStickable = true;
		isKilling = false;
		isHookable = false;
		isPlatform = false;
		isAux = false;

		mIsBehind = false;
		
		// The default type is an obstacle that can be stuck to; the mask computed here is only a
		// starting value, because the setters change flags without updating it.
		updatePhysicalParams();
		varList = new ArrayList<FieldTypeVariation>();
	}


	/**
	 * Rebuilds the mask from zero, ORing in one Field.PARAM_* bit per true flag; with the default
	 * flags that gives OBSTACLE|STICKABLE.
	 */
	private void updatePhysicalParams() {
		mPhysicalParams = 0; // First clear params
		if (isObstacle) {
			mPhysicalParams |= Field.PARAM_OBSTACLE;
		}

		if (isStickable) {
			mPhysicalParams |= Field.PARAM_STICKABLE;
		}

		if(isKilling) {
			mPhysicalParams |= Field.PARAM_KILLING;
		}

		if(isHookable) {
			mPhysicalParams |= Field.PARAM_HOOKABLE;
		}

		if (isPlatform) {
			mPhysicalParams |= Field.PARAM_PLATFORM;
		}

		if(isAux) {
			mPhysicalParams |= Field.PARAM_AUX;
		}
	}

	/**
	 * Builds a fresh type named and textured EMPTY that is neither obstacle nor stickable and has
	 * no variations, so isEmpty is true and getDefaultMapping returns null.
	 */
	public static FieldType getEmptyFieldType() {
		FieldType empty =  new FieldType();
		empty.setTexPath(EMPTY);
		empty.setName(EMPTY);
		empty.setObstacle(false);
		empty.setStickable(false);

		return empty;
	}

	@Override
	public String toString() {
		return "FieldType: " + name + " (Tex: " + texPath + ")";
	}

	/**
	 * Sets a value of the fieldType
	 */
	public FieldResponse set(String toParse, TransformationFactory transform) {
		// Keys occupy the first 13 characters and the value is everything after them; shorter
		// lines are ignored. Keys are tested with contains in this order, so the first branch
		// whose word appears in those 13 characters wins.
		if (toParse.length() < 13)
			return null;
		String key = toParse.substring(0, 13);
		String valStr = toParse.substring(13);

		if (key.contains("blocks-x")) {
			// Numeric values go through Integer.valueOf, so the value part must be a bare integer;
			// anything else throws NumberFormatException to the caller.
			setBlocksX(asInt(valStr));
		} else if (key.contains("blocks-y")) {
			setBlocksY(asInt(valStr));
		} else if (key.contains("texture-x")) {
			setTexX(asInt(valStr));
		} else if (key.contains("texture-y")) {
			setTexY(asInt(valStr));
		} else if (key.contains("texture-w")) {
			setTexWidth(asInt(valStr));
		} else if (key.contains("texture-h")) {
			setTexHeight(asInt(valStr));
		} else if (key.contains("image-size")) {
			setImageSize(asInt(valStr));
		} else if (key.contains("obstacle")) {
			setObstacle(asBool(valStr));
		} else if (key.contains("aux")) {
			setAux(asBool(valStr));
		} else if (key.contains("platform")) {
			setPlatform(asBool(valStr));
		} else if (key.contains("behind")) {
			setBehind(asBool(valStr));
		} else if (key.contains("stickable")) {
			setStickable(asBool(valStr));
		} else if (key.contains("killing")) {
			setKilling(asBool(valStr));
		} else if (key.contains("hookable")) {
			setHookable(asBool(valStr));
		} else if (key.contains("pattern")) {
			// Each pattern line appends one variation, whose texture cell depends on the texture
			// and image-size values set so far.
			addPattern(valStr, transform);
		} else if (key.contains("texture-path")) {
			// Report the texture path back to the caller
			setTexPath(valStr);
			// This is the only key that yields a response, asking the caller to load the texture;
			// every other key returns null.
			return new FieldResponse(getTexPath(), FieldResponse.TYPE_LOAD_TEXTURE);
		}

		return null;
	}

	private void setBehind(boolean asBool) {
		this.mIsBehind = asBool;

	}


	private void setImageSize(int widthOfWholeTexture) {
		texWidth = widthOfWholeTexture;
	}


	/**
	 * Parses the first 8 characters into neighbour rules and the character at index 9 into a flag.
	 * '1' makes the variation physical, 'R' also replacing, 'U' also needing an underlay; any
	 * other flag, or none, leaves all three false.
	 */
	private void addPattern(String value, TransformationFactory transform) {
		int[] patternRule = new int[8];

		// A value that is too short becomes all wildcards; because it then has no index 9, the
		// variation is non-physical.
		if (value.length() < 8) {
			value = "--------";
		}

		for (int i = 0; i < 8; i++) {
			char c = value.charAt(i);
			if (c == '0') {
				patternRule[i] = RULE_EMPTY;
			} else if (c == '1') {
				patternRule[i] = RULE_SAME;
			} else if (c == 'X') {
				patternRule[i] = RULE_FILLED;
			} else if (c == '-') {
				patternRule[i] = RULE_WILDCARD;
			} else if (c == '!') {
				patternRule[i] = RULE_DIFFERENT_NEW;
			} else if (c == '?') {
				patternRule[i] = RULE_DIFF_NOT_EMPTY;
			}
			else if (c == 'F') {
				patternRule[i] = RULE_FOREGROUND;
			} else if (c == 'B') {
				patternRule[i] = RULE_BACKGROUND;
			} else {
				// Unknown characters fall back to the empty rule, and the whole value is logged.
				patternRule[i] = RULE_EMPTY;
				System.err.println("Rule pattern wrong: " + value);
			}

		}

		boolean isPhysical = false;
		boolean isReplacing = false;
		boolean needsUnder = false;
		char flag = value.length() > 9 ? value.charAt(9) : ' ';
		if (flag == '1') {
			isPhysical = true;
		}

		if (flag == 'R') {
			isPhysical = true;
			isReplacing = true;
		}
		if (flag == 'U') {
			isPhysical = true;
			isReplacing = true;
			needsUnder = true;
		}

		// Cells run left to right: with texX 0, texY 0 and 64x64 cells, a third pattern (two
		// already in the list) gets u 128..192 and v 0..64.
		int u1 = this.texX + varList.size() * this.varTexWidth;
		int v1 = this.texY;
		int u2= this.texX + (varList.size()+ 1) * this.varTexWidth;
		int v2 = this.texY + this.varTexHeight;

		FieldTypeVariation var = new FieldTypeVariation(u1, v1, u2, v2, texWidth, texWidth, patternRule, isPhysical, isReplacing, needsUnder);

		varList.add(var);
	}

	/**
	 * Text containing true or false decides directly; otherwise the value is parsed as an integer
	 * where 0 is false and any other number true, and non-numbers throw NumberFormatException.
	 */
	private boolean asBool(String value) {
		if (value.contains("true")) {
			return true;
		} else if (value.contains("false")) {
			return false;
		} else {
			if (Integer.valueOf(value) == 0) {
				return false;
			}
			return true;
		}
	}

	private int asInt(String value) {
		return Integer.valueOf(value);
	}

	public int getBlocksX() {
		return blocksX;
	}

	public void setBlocksX(int blocksX) {
		this.blocksX = blocksX;
	}

	public int getBlocksY() {
		return blocksY;
	}

	public void setBlocksY(int blocksY) {
		this.blocksY = blocksY;
	}

	public int getTexX() {
		return texX;
	}

	public void setTexX(int texX) {
		this.texX = texX;
	}

	public int getTexY() {
		return texY;
	}

	public void setTexY(int texY) {
		this.texY = texY;
	}

	public String getTexPath() {
		return texPath;
	}

	public void setTexPath(String texPath) {
		this.texPath = texPath;
	}

	public String getName() {
		return name;
	}

	/**
	 * Number of pattern variations; valid indices run from 0 to this count minus one.
	 */
	public int getVariations() {
		return varList.size();
	}

	/**
	 * Returns the per-variation cell width, not the image-size value.
	 */
	public int getTexWidth() {
		return varTexWidth;
	}

	public void setTexWidth(int texWidth) {
		this.varTexWidth = texWidth;
	}

	public int getTexHeight() {
		return varTexHeight;
	}

	public void setTexHeight(int texHeight) {
		this.varTexHeight = texHeight;
	}

	/**
	 * @return the isObstacle
	 */
	public boolean isObstacle() {
		return isObstacle;
	}

	/**
	 * @return the isAux
	 */
	public boolean isAux() {
		return isAux;
	}

	public boolean isPlatform() {
		return isPlatform;
	}

	/**
	 * @param isObstacle the isObstacle to set
	 */
	public void setObstacle(boolean isObstacle) {
		this.isObstacle = isObstacle;
	}

	public void setAux(boolean isAux) {
		this.isAux = isAux;
	}

	public void setPlatform(boolean isPlatform) {
		this.isPlatform = isPlatform;
	}

	public boolean isStickable() {
		return isStickable;
	}

	public void setStickable(boolean isStickable) {
		this.isStickable = isStickable;
	}

	public boolean isKilling() {
		return isKilling;
	}

	public void setKilling(boolean isKiller) {
		this.isKilling = isKiller;
	}

	public boolean isHookable() {
		return isHookable;
	}

	public void setHookable(boolean isHookable) {
		this.isHookable = isHookable;
	}

	public Texture getTexture() {
		return texture;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getVariations()-1.
	 */
	public TransformationMatrix getTexMapping(int indexOfVariation) {
		return this.varList.get(indexOfVariation).mTexCoords.getTransformationMatrix();
	}


	public void setName(String name) {
		this.name = name;
	}

	public static String getDefaultType() {
		return FieldType.mDefaultName;
	}

	public boolean isEmpty() {
		if (name == EMPTY) {
			return true;
		}

		return false;
	}

	/**
	 * Variation 0 is the default look; returns null when no pattern has been added.
	 */
	public TransformationMatrix getDefaultMapping() {
		if(this.varList.size() == 0)
			return null;
		return this.varList.get(0).mTexCoords.getTransformationMatrix();
	}
	
	public TextureCoordinates getDefaultTextureCoords() {
		if(this.varList.size() == 0)
			return null;
		
		return this.varList.get(0).mTexCoords;
	}

	public int getDefaultVariation() {
		return 0;
	}

	/**
	 * Recomputed on every call because the setters change the flags without touching the cached
	 * mask.
	 */
	public int getPhysicalParams() {
		// update cached physical params
		updatePhysicalParams();
		return mPhysicalParams;
	}

	/**
	 * Decodes a mask from getPhysicalParams: true when the obstacle bit is set; the helpers below
	 * work the same way for their own bits.
	 */
	public static boolean isObstacle(int physicalParams) {
		if ((physicalParams & Field.PARAM_OBSTACLE) != 0)
			return true;
		else 
			return false;
	}

	public static boolean isAux(int physicalParams) {
		if ((physicalParams & Field.PARAM_AUX) != 0) 
			return true;
		else
			return false;
	}

	public static boolean isHookable(int physicalParams) {
		if ((physicalParams & Field.PARAM_HOOKABLE) != 0)
			return true;
		else
			return false;
	}

	public static boolean isStickable(int physicalParams) {
		if ((physicalParams & Field.PARAM_STICKABLE) != 0)
			return true;
		else
			return false;
	}

	public static boolean isKilling(int physicalParams) {
		if ((physicalParams & Field.PARAM_KILLING) != 0)
			return true;
		else
			return false;
	}

	public static boolean isPlatform(int physicalParams) {
		if ((physicalParams & Field.PARAM_PLATFORM) != 0)
			return true;
		else 
			return false;
	}

	
	/**
	 * Collects the index of every non-replacing variation other than index 0 whose pattern and
	 * physical flag match. The list is empty when none fit, and the caller must then fall back to
	 * the default.
	 */
	public LinkedList<Integer> getFittingVariations(int[] neighbors, boolean empty) {
		LinkedList<Integer> toReturn = new LinkedList<Integer>();
		
		for(FieldTypeVariation var : this.varList) {
			if(var.isReplacing())
				continue;
			if(var.matches(neighbors, empty) && this.varList.indexOf(var) != 0)
				toReturn.add(this.varList.indexOf(var));
		}
		
		return toReturn;
	}
	
	/**
	 * Returns the index of the first matching replacing variation other than 0, or -1 if none
	 * matches.
	 */
	public int getReplacingVariation(int[] neighbors, boolean empty) {
		for(FieldTypeVariation var : this.varList) {
			if(!var.isReplacing())
				continue;
			if(var.matches(neighbors, empty) && this.varList.indexOf(var) != 0)
				return this.varList.indexOf(var);
		}
		
		return -1;
	}

	/**
	 * Eight empty slots; in FieldTypeVariation this satisfies only the wildcard, empty, background
	 * and different-new rules.
	 */
	public static int[] getEmptyNeighborHood() {
		int[] toReturn = new int[8];
		for(int i = 0; i < 8; i++) {
			toReturn[i] = RULE_EMPTY;
		}
		
		return toReturn;
	}


	public TextureCoordinates getTexCoords(int indexOfVariation) {
		return this.varList.get(indexOfVariation).mTexCoords;
	}


	public FieldTypeVariation getVar(int index) {
		return this.varList.get(index);
	}


	public boolean isBehind() {
		return this.mIsBehind;
	}

}
