/*
 * Plain record of a map field: a type string, a variable, an x/y/z position and a params value.
 * Ordering looks only at the field type string, so a PriorityQueue of these groups fields by type,
 * whatever their position.
 */
package ninja.game.map;

public class MapObject implements Comparable<MapObject>{

	private int mVar;
	private int mX;
	private int mY;
	private int mZ;
	private String mFieldType;
	private int mParams;
	
	public MapObject(String mCurrentFieldType, int variable, int x, int y, int z, int params){
		this.setVar(variable);
		this.setX(x);
		this.setY(y);
		this.setZ(z);
		this.setFieldType(mCurrentFieldType);
		this.setParams(params);
	}
	
	private void setParams(int params) {
		this.mParams = params;
	}

	public String getFieldType() {
		return mFieldType;
	}

	public void setFieldType(String mFieldType) {
		this.mFieldType = mFieldType;
	}

	public int getZ() {
		return mZ;
	}

	public void setZ(int mZ) {
		this.mZ = mZ;
	}

	public int getY() {
		return mY;
	}

	public void setY(int mY) {
		this.mY = mY;
	}

	public int getX() {
		return mX;
	}

	public void setX(int mX) {
		this.mX = mX;
	}

	public int getVar() {
		return mVar;
	}

	public void setVar(int mVar) {
		this.mVar = mVar;
	}

	@Override
	public int compareTo(MapObject o) {
		// Throws NullPointerException if either field type is null.
		return this.mFieldType.compareTo(o.getFieldType());
	}

	public int getParams() {
		return mParams;
	}

}
