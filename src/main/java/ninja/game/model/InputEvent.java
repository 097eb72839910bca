/*
 * Record of one pointer event holding its position, pointer id and an int type code, with DOWN, UP
 * and DRAGGED as the defined codes. Values are set once in the constructor and only read
 * afterwards.
 */
package ninja.game.model;

public class InputEvent {

	public static final int DOWN = 0;
	public static final int UP = 1;
	public static final int DRAGGED = 2;
	
	private float mX;
	private float mY;
	private int mPID;
	private int mType;
	
	public InputEvent(float x, float y, int pId, int type){
		mX = x;
		mY = y;
		mPID = pId;
		mType = type;
	}
	
	public float getX(){
		return mX;
	}
	
	public float getY(){
		return mY;
	}
	
	public int getPID(){
		return mPID;
	}
	
	public int getType(){
		return mType;
	}

}
