package ninja.game.entities.pathobjects;

import java.util.ArrayList;

import javax.vecmath.Vector2f;

import ninja.game.entities.MovingEntity;
import ninja.game.entities.interfaces.Drawable;
import ninja.game.map.Path;
import ninja.game.map.PathPoint;
import ninja.game.model.StandardTextures;
import ninja.game.state.World;

import util.Util;

/*
 * Entität die sich entlang eines Pfades bewegt.
 */
public abstract class PathObject extends MovingEntity implements Drawable{

	public static final float DEFAULT_SPEED = 2f;
	
	//Geschwindigkeitsmultiplikator, wird mit der Geschwindigkeit des Zielpunkts multipliziert
	public float mSpeed = DEFAULT_SPEED;

	//Soll er wieder zum ersten Pfadobjekt zurückgehen oder in einem "back&forth" Szenario bleiben?
	public boolean mCyclic = false;

	//Pfad des Objekts
	public Path mPath;

	//contains last path point he was at
	//also always contained in e.g. plattform.mPath
	//can be null, for example when he just loaded in
	public PathPoint previousPoint;


	/**
	 * Position along the path. mPosX/mPosY are derived from it only through refreshPos.
	 */
	float mFieldX; float mFieldY;
	
	//indexiert PathPoints des Pfades
	private int mCurPathId;
	
	//verbleibende Zeit bis zum nächsten Pfadpunkt bzw. Ende der Wartezeit
	private double mTimer;
	
	//wenn er in einem pathpoint für eine gewisse zeit verweilt^^
	public boolean mWaiting;
	
	public PathObject(World world, Path path){
		super(world, 1f);
		mInForeground = false;
		mGraphics2D = world.getGraphics();
		previousPoint = null;
		mPath = path;
		set(path.startX(), path.startY());
		// Runs before the subclass constructor body, so overrides may only use fields of
		// PathObject.
		refreshPos();
		path.prepare();
		reset();

		prepareDrawable();
	}

	/*
	 * Erzeugt aus dem Pfad einen PathStrip der dann gezeichnet werden kann
	 */
	private int mPathSegments;
	private static float[] mColor = {1f, 1f, 1f, 1f};
	private float[] pathCoords;
	private float[] texCoords;
	/**
	 * Builds two vertices per path point, 0.4 to each side, with the last pair closing the loop.
	 * Needs at least two points, else get(-1) fails.
	 */
	private void prepareDrawable(){
		ArrayList<PathPoint> points = mPath.points;
		mPathSegments = points.size()-1;
		pathCoords = new float[(mPathSegments+1)*4];
		texCoords = new float[(mPathSegments+1)*4];
		for(int i = 0; i <= mPathSegments; i++){
			texCoords[i*4] = 64f/512f;
			texCoords[i*4+1] = 60f/512f;
			texCoords[i*4+2] = 128f/512f;
			texCoords[i*4+3] = 60f/512f;
		}
		
		int num = 0;
		
		// The first point takes the second-to-last point as predecessor, treating the path as a
		// loop.
		Vector2f prev = points.get(mPathSegments-1);
		
		Vector2f dirA = new Vector2f();
		Vector2f dirB = new Vector2f();
		Vector2f dirOrth = new Vector2f();
		
		boolean flipped = false;
		
		for(Vector2f p: points){
			if(num > mPathSegments-1){
				
				break;
			}
			Vector2f next = points.get(num+1);
			
			if(num != 0){
				prev = points.get(num-1);
			}
	
			dirA.set(p.x, p.y); dirA.sub(prev); dirA.normalize(); dirA.scale(0.4f);
			dirB.set(next); dirB.sub(p); dirB.normalize(); dirB.scale(0.4f);
			// A negative dot product means a turn of more than 90°, which toggles flipped. A right
			// angle uses the corner bisector instead: with both lengths 0.4 its length is about
			// 0.57.
			float proj = dirA.dot(dirB);
			if(proj != 0f){
				dirOrth.set(dirA.y, -dirA.x);
				if(proj < 0){
					flipped = !flipped;
				}
			} else{
				dirOrth.set(dirA); dirOrth.sub(dirB);
			}
			
			//überprüft ob die Normale zur richtigen Seite zeigt, sonst wird sie umgedreht
			if(dirB.x*dirOrth.y - dirB.y*dirOrth.x < 0f && !flipped){
				dirOrth.negate();
			} else if(dirB.x*dirOrth.y - dirB.y*dirOrth.x > 0f && flipped){
				dirOrth.negate();
			}
			// +0.5 matches the tile-centre offset of refreshPos.
			pathCoords[4*num] = p.x - dirOrth.x + 0.5f;
			pathCoords[4*num+1] = p.y - dirOrth.y + 0.5f;
			pathCoords[4*num+2] = p.x + dirOrth.x + 0.5f;
			pathCoords[4*num+3] = p.y + dirOrth.y + 0.5f;
			num++;
		}
		
		//cyclical order
		if(!flipped){
			pathCoords[4*mPathSegments] = pathCoords[0];
			pathCoords[4*mPathSegments+1] = pathCoords[1];
			pathCoords[4*mPathSegments+2] = pathCoords[2];
			pathCoords[4*mPathSegments+3] = pathCoords[3];
		}else {
			
			pathCoords[4*mPathSegments] = pathCoords[2];
			pathCoords[4*mPathSegments+1] = pathCoords[3];
			pathCoords[4*mPathSegments+2] = pathCoords[0];
			pathCoords[4*mPathSegments+3] = pathCoords[1];
		}
		
	}
	
	public void reset(){
		mVelX = 0; mVelY=0;
		mCurPathId = 0;
		mTimer = 0;
		previousPoint = null;
		mWaiting = false;
	}  
	
	public void setPath(Path path){
		mPath = path;
	}
	
	//PreMovement und PostMovement sind bei bewegungen zu behandeln die gegen ninja geprüft werden müssen
	protected void preMovement(long curGameTime, float deltaGameTime){}
	protected void postMovement(long curGameTime, float deltaGameTime){}
	
	/**
	 * Final so subclasses hook in only through preMovement/postMovement.
	 */
	@Override
	protected final boolean subStep(long curGameTime, float deltaGameTime){
		preMovement(curGameTime, deltaGameTime);
		ArrayList<PathPoint> points = mPath.points;
		
		//Timer setzen
		mTimer -= deltaGameTime;
		
		//Position applizieren
		mFieldX += mVelX * deltaGameTime;  
		mFieldY += mVelY * deltaGameTime;  
		
		//Wenn der Timer abgelaufen ist wird ein neuer Zwischenpunkt gesetzt
		if(mTimer <= 0){
			
			// Snaps to the reached point so rounding drift does not add up over the laps.
			previousPoint = points.get(mCurPathId);
			{
				mFieldX = previousPoint.x;
				mFieldY = previousPoint.y;
			}
			
			
			//Correction time
			double ct = Util.abs(mTimer);
			
			PathPoint nextPoint;
			
			//soll am erreichten Punkt gewartet werden?
			boolean wait = previousPoint.waitingTime>0;
			// mWaiting here means the wait at this point just ended; clearing it prevents waiting
			// at the same point again.
			if(mWaiting && wait){
				mWaiting = false;
				wait = false;
			}
			//wenn ja wird die waitingTime des erreichten punktes in den timer übertragen, dann wird gewartet
			if(wait){
				
				mWaiting = true;
				mVelX = 0f;
				mVelY = 0f;
				mTimer = previousPoint.waitingTime - ct;
				
			} else { //wenn nicht wird aufs nächste ziel gewechselt
				

				//Wenn die Route abgeschlossen ist fangen wir einfach wieder von vorne an
				mCurPathId ++;
				// Always wraps to index 0 after the last point; mCyclic is not read here.
				if(mCurPathId >= points.size()){
					mCurPathId = 0;
				}

				nextPoint = points.get(mCurPathId);
				
				//Entfernung zum Ziel
				float distance = Util.getDistance(nextPoint.x-mFieldX, nextPoint.y-mFieldY);
				
				//Fall: ich steh schon auf dem Punkt mit Geschwindigkeit (0,0) 
				if(distance == 0f){
					//Dann lohnt die ausfürhrung nicht
					refreshPos();
					// The timer stays non-positive, so the next step moves on to the following
					// point.
					postMovement(curGameTime, deltaGameTime);
					return true;
				}
				
				//Gewünschte Geschwindigkeit anhand des endpunktes
				float speed = mSpeed * nextPoint.speed;
				
				//Geschwindigkeit entlang des vektors, normalisierter vektor = erg * speed
				mVelX = ((nextPoint.x-mFieldX)/distance)*speed;
				mVelY = ((nextPoint.y-mFieldY)/distance)*speed;
				
				//überzählige zeit des frames wird schon auf dem neuen weg verrechnet
				mFieldX += mVelX * ct;  
				mFieldY += mVelY * ct;
				
				//setze timer für den verbleibenden weg vom punkt
				mTimer = (distance/speed) - ct;
				
			}
			
		}
		
		refreshPos();
		postMovement(curGameTime, deltaGameTime);
		return true;
	}
	protected abstract void refreshPos();
	
	
	/*
	 * Realisierung des Drawable-Interfaces
	 */
	
	@Override
	public void draw(){
		mGraphics2D.setDefaultProgram();
		mGraphics2D.setColor(0.8f, 0.6f, 0.05f);
		mGraphics.bindTexture(null);
		mGraphics2D.drawRectCentered(getWorldMidX(), getWorldMidY(), getWidth(), getHeight());
	}	


	/*
	 * Zeichnet den Pfad als Streifen
	 */
	public void drawPath(){
	
		mGraphics.bindTexture(StandardTextures.ENTITIES);
		
		mGraphics2D.startStrip(pathCoords[0], pathCoords[1], pathCoords[2], pathCoords[3]);
		for(int i = 1; i <= mPathSegments; i++){
			mGraphics2D.continueStrip(pathCoords[i*4], pathCoords[i*4+1], pathCoords[i*4+2], pathCoords[i*4+3]);
		}
		// Two vertices per point, mPathSegments+1 points.
		mGraphics2D.putAddColorBlack(2*(mPathSegments+1));
		mGraphics2D.putColor(mColor, 2*(mPathSegments+1));
		mGraphics2D.putTextureArray(texCoords);
		
	}
}
