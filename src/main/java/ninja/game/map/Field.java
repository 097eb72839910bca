package ninja.game.map;

import java.util.LinkedList;

import ninja.game.entities.miscellaneous.CheckPoint;

/**
 * One map tile: a field type, a variation and three per-tile flags. Each flag is kept both as a
 * boolean and as a bit in type.
 */
public class Field 
{
	// field params
	public static final int PARAM_OBSTACLE = 1;
	public static final int PARAM_STICKABLE = 2;
	public static final int PARAM_KILLING = 4;
	public static final int PARAM_HOOKABLE = 8;
	public static final int PARAM_IS_SAVEPOINT = 16;
	public static final int PARAM_IS_ENDPOINT = 32;	// level goal
	public static final int PARAM_IS_ENEMY_BLOCKER = 64;
	public static final int PARAM_PLATFORM = 128;
	public static final int PARAM_AUX = 256;
	
	
	// fieldtype
	private FieldType mType;	// wir halten die variante im type
	private int mVar;
	
	
	// meta-data
	private boolean mIsSavePoint;
	private boolean mIsEndPoint;
	private boolean mIsEnemyBlocker;
	/**
	 * Holds the type's physical params OR the set per-tile flag bits.
	 */
	private int type; // also mit description deli'ed params, dank @field types - für das spiel
	
	
	private LinkedList<Field> mAuxFields = new LinkedList<Field>();
	public Overlay mOverlay;	// for e.g. spikes on top
	public FieldType mUnderlay;
	
	
	private CheckPoint mAssignedTo;// if(!empty) this field is assigned to this checkpoint
	
				
	
	
	public Field(FieldType type)
	{
		this(type, type.getDefaultVariation(), 0);
	}
	
	
	public Field(FieldType type, int var, int params)
	{
		// At this point the booleans are still false, so only physical params go into type.
		// loadParams then adds the flag bits.
		setFieldType(type);
		mVar = var;
		
		mIsSavePoint = false;
		mIsEndPoint = false;
		mIsEnemyBlocker = true;// default value
		
		mOverlay = null;
		mUnderlay = null;
		
		// loadParams overrides the default enemy-blocker value: Field(type) passes params 0, so
		// that field ends up not blocking enemies.
		loadParams(params);
		
		// saveppoints sind standardmäßig unusable
		if (mIsSavePoint)
			markAsUnassigned();
	}
	
	
	/** 
	 * sets this:<br>
	 * mAssignedTo = null; 
	 */
	private void markAsUnassigned()
	{
		mAssignedTo = null;
	}
	
	/** true, if already assigned to a checkpoint 
	 * 
	 *  <br>
	 *  returnes (mAssignedTo != null); */
	public boolean isAssigned()
	{
		if (mAssignedTo != null)
			return true;
		
		return false;
	}
	
	
	/** sets this: mAssignedTo = assignTo; */
	public void assign(CheckPoint assignTo)
	{
		this.mAssignedTo = assignTo;
	}
	
	
	
	
	
	
	/**
	 * @return true if the the type is the default empty tile.
	 */
	public boolean isEmpty()
	{
		return mType.isEmpty();
	}
	
	
	
	/**
	 * @return mType
	 */
	public FieldType getFieldType()
	{
		return mType;
	}
	
	
	
	/**
	 * Sets ->> mType
	 * 
	 * @param mType
	 */
	public void setFieldType(FieldType mType)
	{
		// Rebuilds type from the new physical params and adds the flags back, so the flags survive
		// a type change.
		this.mType = mType;
		this.type = mType.getPhysicalParams();
		
		// transfere description params
		if (mIsSavePoint)
			this.type |= Field.PARAM_IS_SAVEPOINT;
		
		if (mIsEndPoint)
			this.type |= Field.PARAM_IS_ENDPOINT;
		
		if (mIsEnemyBlocker)
			this.type |= Field.PARAM_IS_ENEMY_BLOCKER;
	}
	
	
	
	
	
	/**
	 * @return variation
	 */
	public int getVariation()
	{
		return mVar;
	}
	
	/** @return the description params */
	public int getFieldParams()
	{
		// Only the three per-tile flags, without physical params. Savepoint plus enemy blocker
		// gives 16 | 64 = 80, the same form loadParams accepts.
		int fieldParams = 0;
		
		// apply params
		if (isSavePoint())
			fieldParams |= PARAM_IS_SAVEPOINT;
		
		if (isEndPoint())
			fieldParams |= PARAM_IS_ENDPOINT;
		
		if (isEnemyBlocker())
			fieldParams |= PARAM_IS_ENEMY_BLOCKER;
		
		return fieldParams;
	}
	
	
	
	/**
	 * Loads given parameters into the field specification. 
	 * 
	 * @param params
	 */
	public void loadParams(int params)
	{
		// Bits other than 16, 32 and 64 are ignored. Each flag is set or cleared, never left as it
		// was.
		isSavePoint((params & Field.PARAM_IS_SAVEPOINT) != 0);
		
		isEndPoint((params & Field.PARAM_IS_ENDPOINT) != 0);
		
		isEnemyBlocker((params & Field.PARAM_IS_ENEMY_BLOCKER) != 0);
	}
	
	
	/**
	 * @return Check Point marker of a field
	 */
	public boolean isSavePoint()
	{
		return mIsSavePoint;
	}
	
	
	/**
	 * @return Enemy Blocker marker of a field
	 */
	public boolean isEnemyBlocker()
	{
		return mIsEnemyBlocker;
	}
	
	
	
	
	/**
	 * Sets the Check Point marker of a field
	 * 
	 * @param isSavePoint
	 */
	public void isSavePoint(boolean isSavePoint)
	{
		mIsSavePoint = isSavePoint;
		if (isSavePoint)
			type |= Field.PARAM_IS_SAVEPOINT;
		else
			type &= ~Field.PARAM_IS_SAVEPOINT;
	}
	
	
	
	
	/**
	 * @return Level Goal marker of a field
	 */
	public boolean isEndPoint()
	{
		return mIsEndPoint;
	}

	
	
	/**
	 * Sets the Level Goal marker of a field
	 * 
	 * @param isEndPoint
	 */
	public void isEndPoint(boolean isEndPoint)
	{
		mIsEndPoint = isEndPoint;
		if (isEndPoint)
			type |= Field.PARAM_IS_ENDPOINT;
		else
			type &= ~Field.PARAM_IS_ENDPOINT;
	}
	
	
	
	
	
	
	/**
	 * Sets the Enemy Blocker marker of a field
	 * 
	 * @param isEnemyBlocker
	 */
	public void isEnemyBlocker(boolean isEnemyBlocker)
	{
		mIsEnemyBlocker = isEnemyBlocker;
		if (isEnemyBlocker)
			type |= Field.PARAM_IS_ENEMY_BLOCKER;
		else
			type &= ~Field.PARAM_IS_ENEMY_BLOCKER;
	}
	
		
	
	
	
	/**
	 * @return obstacle flag of a field
	 */
	public boolean isObstacle()
	{
		return mType.isObstacle();
	}
	
	
	/**
	 * @return stickable flag of a field
	 */
	public boolean isStickable()
	{
		return mType.isStickable();
	}
	
	
	/**
	 * @return hookable flag of a field
	 */
	public boolean isHookable()
	{
		return mType.isHookable();
	}
	
	
	/**
	 * @return killing flag of a field
	 */
	public boolean isKilling()
	{
		// Killing when the type kills, or when an overlay is present and kills.
		if (!mType.isKilling() && (mOverlay == null || !mOverlay.isKilling()))
			return false;
		return true;
	}
	
	
	
	
	/**
	 * @param physicalParams physical params - object flags
	 * @return obstacle flag of the given params
	 */
	public static boolean isObstacle(int physicalParams)
	{		
		return FieldType.isObstacle(physicalParams);
	}
	
	
	
	
	
	/**
	 * @param params physical params - object flags
	 * @return stickable flag of the given params
	 */
	public static boolean isStickable(int params)
	{
		return FieldType.isStickable(params);
	}
	
	
	/**
	 * @param params physical params - object flags
	 * @return hookable flag of the given params
	 */
	public static boolean isHookable(int params)
	{
		return FieldType.isHookable(params);
	}
	
	
	public static boolean isKilling(int params)
	{
		return FieldType.isKilling(params);
	}
	
	
	
	/**
	 * @return physical params of the field
	 */
	public int getPhysicalParams()
	{
		return mType.getPhysicalParams();
	}
	
	
	
	/**
	 * @return type of the field
	 */
	public int getType()
	{
		return type;
	}
	
	
	
	/** 
	 * Gives the auxiliary fields separately
	 */
	 public LinkedList<Field> getAuxiliaryFields()
	{
		return mAuxFields;
	}
	
	 
	 /** re-places the var with the given var - gives this field the new var; */
	public void setVariation(int replaceVar)
	{
		mVar = replaceVar;
	}
	
	
	
	public void setOverlay(Overlay overlay)
	{
		mOverlay = overlay;
	}

	
	
	/** sets the savepoint params to true*/
	public void setAsSavePoint()
	{
		isSavePoint(true);
	}


	/* coordinaten des zugewiesenen checkpoints */
	public int getCheckpointX()
	{
		// Valid only after assign; an unassigned field throws NullPointerException. The cast
		// truncates the fraction.
		return (int) mAssignedTo.mPosX;
	}

	
	public int getCheckpointY()
	{
		return (int) mAssignedTo.mPosY;
	}

	
	/** a checkpoint visited - for e.g. hourlgasses */
	public void checkPointVisited(boolean visited) 
	{
		// Does nothing while the field is unassigned.
		if (mAssignedTo != null)
		{
			mAssignedTo.setVisited(visited);
		}
	}


	/** gibt true wenns ein needsUnderlay = true fieldtype ist */
	public boolean needsUnderlay() 
	{
		// A type with no variations never needs an underlay. Otherwise the answer comes from the
		// current variation.
		if (mType.getVariations() == 0)
			return false;	// it like as there were no underlay
		
		return mType.getVar(mVar).needsUnderlay();
	}

}
