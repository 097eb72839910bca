/*
 * Physics holds the game's live objects and answers tile-grid collision and visibility queries
 * against the current map. Each step advances the player first, then every entity (only while
 * game-logic updates are on), then projectiles and particles. It drops any object whose step
 * returns false and recycles the dropped small objects. Entities flagged as colliding at
 * registration also go into a second list that the entity collision checks search, and PathObjects
 * into a third used only for path drawing. The map queries truncate or floor float positions to
 * tile coordinates and test Field type bits, so setMap must come before them and setPlayer before
 * step.
 */
package ninja.game.physics;

import graphics.defaults.Default2DGraphics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.vecmath.Vector2f;

import model.Debug;

import ninja.game.entities.Body;
import ninja.game.entities.Entity;
import ninja.game.entities.SmallObject;
import ninja.game.entities.interfaces.Drawable;
import ninja.game.entities.interfaces.Recycable;
import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.Player;
import ninja.game.entities.pathobjects.PathObject;
import ninja.game.map.Field;
import ninja.game.map.Map;

public class Physics {
	
	public static final float GRAVITY = 106.24999F;
	public static final float FALL_TIME = 0.4f;
	/**
	 * Added to the squared distance in the circle tests, so shapes that only just touch count as
	 * not hitting.
	 */
	public static final float EPSILON = 0.0001F;
	/**
	 * Static and not final: setMaxParticles rewrites it for every Physics instance.
	 */
	public static int MAX_PARTICLES = 300;
	/**
	 * When a list grows past its cap, the oldest entry (index 0) is removed and recycled.
	 */
	public static final int MAX_PROJECTILES = 100;
	
	private Map map;
	private Ninja player;
	
	public ArrayList<Entity> entities;
	/**
	 * Filled only by addEntity with colliding set and emptied only by reset; the entity checks
	 * skip entries whose mExists is false.
	 */
	private ArrayList<Entity> collidingEntities;
	public ArrayList<PathObject> pathObjects;
	
	private ArrayList<SmallObject> particles;
	private ArrayList<SmallObject> projectiles;
	
	/**
	 * When false, step still advances the player, projectiles and particles but leaves every other
	 * entity frozen.
	 */
	private boolean updateGameLogic;	

	/**
	 * A coloured segment in world coordinates with RGBA components, queued by canSee and drawn by
	 * drawEntities with line width 0.1.
	 */
	public class DebugLine {
		float srcX, srcY;
		float dstX, dstY;
		float r, g, b, a;
		
		public DebugLine(float srcX, float srcY, float dstX, float dstY, float r,
				float g, float b, float a) {
			super();
			this.srcX = srcX;
			this.srcY = srcY;
			this.dstX = dstX;
			this.dstY = dstY;
			this.r = r;
			this.g = g;
			this.b = b;
			this.a = a;
		}
	}
	
	/**
	 * Cleared at the start of each step when Debug.enemies is set, so it only holds the lines from
	 * the latest frame's canSee calls.
	 */
	public ArrayDeque<DebugLine> debugLines;
	
	// scratch objects reused between calls
	private CollisionRect tempAABB;
	private Vector2f tempT;

	/**
	 * Tile of the last visible cell found by the latest canSee; left unchanged when no cell was
	 * visible.
	 */
	public int canSeeX;

	public int canSeeY;

	
	public Physics() {
		debugLines = new ArrayDeque<DebugLine>();
		entities = new ArrayList<Entity>();
		collidingEntities = new ArrayList<Entity>();
		particles = new ArrayList<SmallObject>();
		projectiles = new ArrayList<SmallObject>();
		pathObjects = new ArrayList<PathObject>();
		updateGameLogic = true;
		// Scratch rectangle that minSweepAABB moves onto each tile it tests, so no rectangle is
		// allocated per tile.
		tempAABB = new CollisionRect(1);
		tempT = new Vector2f();
	}
	
	/**
	 * Particles and projectiles are recycled before the lists are cleared; entities are just
	 * dropped. With map and player null, setMap and setPlayer must run again before the next step.
	 */
	public void reset() {
		map = null;
		player = null;
		entities.clear();
		pathObjects.clear();
		collidingEntities.clear();
		for (Recycable r : particles) {
			r.recycle();
		}
		particles.clear();
		for (Recycable p : projectiles) {
			p.recycle();
		}
		projectiles.clear();
	}

	public void step(long curGameTime, float deltaGameTime) {
		if (Debug.enemies) debugLines.clear();
		player.step(curGameTime, deltaGameTime);
		if (updateGameLogic) {
			// Removing through the iterator lets dead entities be dropped mid-loop without a
			// ConcurrentModificationException; unlike small objects they are not recycled.
			ListIterator<Entity> entityIter = entities.listIterator();
			while (entityIter.hasNext()) {
				Entity e = entityIter.next();
				boolean alive = e.step(curGameTime, deltaGameTime);
				if (!alive) {
					entityIter.remove();
				}
			}
		}
		ListIterator<SmallObject> projectileIter = projectiles.listIterator();
		while (projectileIter.hasNext()) {
			SmallObject p = projectileIter.next();
			boolean alive = p.step(curGameTime, deltaGameTime);
			if (!alive) {
				projectileIter.remove();
				// Removed from the list before recycling, so a recycled object is never stepped
				// again.
				p.recycle();
			}
		}
		ListIterator<SmallObject> particleIter = particles.listIterator();
		while (particleIter.hasNext()) {
			SmallObject p = particleIter.next();
			boolean alive = p.step(curGameTime, deltaGameTime);
			if (!alive) {
				particleIter.remove();
				p.recycle();
			}
		}
	}

	/**
	 * Every entity goes into entities; a PathObject also goes into pathObjects and a colliding one
	 * into collidingEntities. The same instance is returned.
	 */
	public synchronized Entity addEntity(Entity e, boolean colliding) {
		entities.add(e);
		if (e instanceof PathObject) {
			pathObjects.add((PathObject) e);
		}
		if (colliding) {
			collidingEntities.add(e);
		}
		return e;
	}
	
	/**
	 * With the cap at 300, adding a 301st particle evicts the oldest one, so the newest particles
	 * survive.
	 */
	public synchronized void addParticle(SmallObject p) {
		particles.add(p);
		if (particles.size() > MAX_PARTICLES) {
			particles.remove(0).recycle();
		}
	}

	public synchronized void addProjectile(SmallObject p) {
		projectiles.add(p);
		if (projectiles.size() > MAX_PROJECTILES) {
			projectiles.remove(0).recycle();
		}
	}

	/**
	 * Draw order is debug lines (only with both debug flags), then paths, then Drawables in the
	 * requested layer, then Body.postDraw, then projectiles and particles. Players are skipped
	 * here.
	 */
	public void drawEntities(Default2DGraphics graphics, boolean foreground) {
		if (Debug.enemies && Debug.godMode && debugLines.size() > 0) {
			graphics.mTranslator.bindTexture(null);
			for (DebugLine debugLine : debugLines) {
				graphics.setColor(
						debugLine.r,
						debugLine.g,
						debugLine.b,
						debugLine.a);
				graphics.drawLine(
						debugLine.srcX,
						debugLine.srcY,
						debugLine.dstX,
						debugLine.dstY,
						0.1f);
			}
		}
		for (Entity e : entities) {
			if (e instanceof PathObject && 
				e.isInForeground() == foreground && 
				e.mExists &&
				!(e instanceof Player)) {
				((PathObject) e).drawPath();
			}
		}
		for (Entity e : entities) {
			if (e instanceof Drawable && 
				e.isInForeground() == foreground && 
				e.mExists &&
				!(e instanceof Player)) {
				((Drawable) e).draw();
			}
		}
		// Unlike the two loops above, this ignores the foreground flag, so postDraw runs on every
		// call; projectiles and particles below are likewise drawn on both layers.
		for (Entity e : entities) {
			if (e instanceof Body && 
				e.mExists &&
				!(e instanceof Player)) {
				((Body) e).postDraw();
			}
		}
		for (SmallObject p : projectiles) {
			p.draw();
		}
		for (SmallObject p : particles) {
			p.draw();
		}
	}

	public void setMap(Map map) {
		this.map = map;
	}

	public Ninja getPlayer() {
		return player;
	}
	
	public void setPlayer(Ninja player) {
		this.player = player;
	}
	
	/**
	 * The point must lie strictly inside: at distance exactly cR, 0 + cR² is not below cR², so it
	 * returns false.
	 */
	public static boolean pointInCircle(float pX, float pY, float cX, float cY,
			float cR) {
		float deltaX = cX - pX;
		float deltaY = cY - pY;
		float distance2 = deltaX * deltaX + deltaY * deltaY;
		// the epsilon is used to compensate for float precision loss (worst
		// case)
		if (distance2 + EPSILON < cR * cR) {
			return true;
		}
		return false;
	}

	public static boolean intersectCircleCircle(float x1, float y1, float r1,
			float x2, float y2, float r2) {
		float deltaX = x2 - x1;
		float deltaY = y2 - y1;
		float distance2 = deltaX * deltaX + deltaY * deltaY;
		// Example: two unit circles with centres 2 apart give 4 + 0.0001 < 4, false, so touching
		// circles do not intersect.
		if (distance2 + EPSILON < (r1 + r2) * (r1 + r2)) {
			return true;
		}
		return false;
	}

	/**
	 * Distances from the box centre are folded into one quadrant; the corner test then checks the
	 * circle against the nearest corner. Example: box 0..2 by 0..2, circle at (3.5, 3.5) radius 1
	 * gives distX = distY = 2.5, deltas 1.5 each, 4.5 > 1, so false. Edges count as hits here,
	 * with no epsilon.
	 */
	public static boolean intersectCircleBox(float cX, float cY, float cR,
			float minX, float minY, float maxX, float maxY) {
		float distX = Math.abs(cX - (minX + maxX) / 2);
		float distY = Math.abs(cY - (minY + maxY) / 2);
		float halfWidth = (maxX - minX) / 2;
		float halfHeight = (maxY - minY) / 2;
		if (distX > halfWidth + cR) {
			return false;
		}
		if (distY > halfHeight + cR) {
			return false;
		}
		if (distX <= halfWidth) {
			return true;
		}
		if (distY <= halfHeight) {
			return true;
		}
		float deltaX = distX - halfWidth;
		float deltaY = distY - halfHeight;
		if (deltaX * deltaX + deltaY * deltaY <= cR * cR) {
			return true;
		}
		return false;
	}

	// swept AABB collision test; t receives the entry and exit times
	public static boolean sweepAABB(CollisionRect a, CollisionRect b,
			float velX, float velY, Vector2f t) {
		if (a.intersects(b)) {
			// collision occurred before/without sweeping
			t.set(0, 0);
			return true;
		}
		// t.x is the entry time and t.y the exit time, as fractions of the velocity applied to b,
		// starting at the full range 0..1. Example: a spans x 5..6, b spans 7..8, velX -4: entry
		// (6-7)/-4 = 0.25, exit (5-8)/-4 = 0.75.
		t.set(0, 1);
		if (velX < 0) {
			// b is already past a and moving away, so they cannot meet on this axis.
			if (b.getWorldRight() <= a.getWorldLeft()) {
				return false;
			}
			if (a.getWorldRight() < b.getWorldLeft()) {
				t.x = Math.max((a.getWorldRight() - b.getWorldLeft()) / velX,
						t.x);
			}
			if (a.mPosX < b.getWorldRight()) {
				t.y = Math.min((a.getWorldLeft() - b.getWorldRight()) / velX,
						t.y);
			}
		} else if (velX > 0) {
			if (a.getWorldRight() <= b.getWorldLeft()) {
				return false;
			}
			if (b.getWorldRight() < a.mPosX) {
				t.x = Math
						.max((a.mPosX - b.getWorldRight()) / velX, t.x);
			}
			if (b.getWorldLeft() < a.getWorldRight()) {
				t.y = Math.min(
						(a.getWorldRight() - b.getWorldLeft()) / velX, t.y);
			}
		}
		if (velY < 0) {
			// Upward is positive y here: b lies below a and moves down, so no contact.
			if (b.getWorldTop() <= a.getWorldBottom()) {
				return false;
			}
			if (a.getWorldTop() < b.getWorldBottom()) {
				t.x = Math.max((a.getWorldTop() - b.getWorldBottom())
						/ velY, t.x);
			}
			if (a.getWorldBottom() < b.getWorldTop()) {
				t.y = Math.min((a.mPosY - b.getWorldTop()) / velY,
						t.y);
			}
		} else if (velY > 0) {
			if (a.getWorldTop() <= b.getWorldBottom()) {
				return false;
			}
			if (b.getWorldTop() < a.getWorldBottom()) {
				t.x = Math.max(
						(a.getWorldBottom() - b.getWorldTop()) / velY, t.x);
			}
			if (b.getWorldBottom() < a.getWorldTop()) {
				t.y = Math.min((a.getWorldTop() - b.getWorldBottom())
						/ velY, t.y);
			}
		}
		// The boxes meet only if entry comes no later than exit.
		if (t.x <= t.y) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Scans only the tiles under the box's destination position (position plus velocity), not the
	 * path between. Example: box x 2.5..3.5, velX 1 scans x = 3 and 4. Tiles sharing any bit with
	 * type are swept, and the earliest entry time is returned, or 1 when none hit.
	 */
	public float minSweepAABB(int type, CollisionRect aabb, float velX,
			float velY) {
		tempAABB.set(0, 0);
		float minT = 1f;
		int startX = ((int) Math.floor(aabb.mPosX + velX));
		int startY = ((int) Math.floor(aabb.mPosY + velY));
		int endX = ((int) Math.ceil(aabb.getWorldRight() + velX));
		int endY = ((int) Math.ceil(aabb.getWorldTop() + velY));
		for (int x = startX; x < endX; x++) {
			for (int y = startY; y < endY; y++) {
				Field field = this.map.getField(x, y);
				if (field != null && (field.getType() & type) != 0) {
					tempAABB.setPos(x, y);
					if (sweepAABB(tempAABB, aabb, velX, velY, tempT)) {
						minT = Math.min(tempT.x, minT);
					}
				}
			}
		}
		return minT;
	}

	/**
	 * True on the first obstacle tile in the box's tile range; end indices are exclusive.
	 */
	public boolean isBlocked(CollisionRect aabb) {
		int startX = aabb.getStartX();
		int startY = aabb.getStartY();
		int endX = aabb.getEndX();
		int endY = aabb.getEndY();
		for (int x = startX; x < endX; x++) {
			for (int y = startY; y < endY; y++) {
				if (this.map.isObstacle(x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isRowBlocked(float minX, float maxX, float y) {
		// Casting truncates toward zero, so negative positions round differently from floor.
		// Example: minX 1.2, maxX 3.0 checks tiles 1 and 2.
		int startX = (int) minX;
		int endX = (int) Math.ceil(maxX);
		for (int x = startX; x < endX; x++) {
			if (this.map.isObstacle(x, (int) y)) {
				return true;
			}
		}
		return false;
	}

	public boolean isColumnBlocked(float x, float minY, float maxY) {
		int startY = (int) minY;
		int endY = (int) Math.ceil(maxY);
		for (int y = startY; y < endY; y++) {
			if (this.map.isObstacle((int) x, y)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike minSweepAABB, a tile matches only if it has all bits of type; -1 means none found.
	 */
	public int firstInX(int type, float minX, float maxX, float y) {
		int startX = (int) Math.floor(minX);
		int endX = (int) Math.ceil(maxX);
		int yi = (int) Math.floor(y);
		for (int x = startX; x < endX; x++) {
			if ((this.map.getField(x, yi).getType() & type) == type) {
				return x;
			}
		}
		return -1;
	}

	/**
	 * Scans right to left from ceil(maxX)-1 down to floor(minX) inclusive. Example: minX 1.5, maxX
	 * 4.2 checks 4, 3, 2, 1.
	 */
	public int lastInX(int type, float minX, float maxX, float y) {
		int startX = ((int) Math.ceil(maxX)) - 1;
		int endX = (int) Math.floor(minX);
		int yi = (int) Math.floor(y);
		for (int x = startX; x >= endX; x--) {
			if ((this.map.getField(x, yi).getType() & type) == type) {
				return x;
			}
		}
		return -1;
	}

	public int firstInY(int type, float x, float minY, float maxY) {
		int xi = (int) Math.floor(x);
		int startY = (int) Math.floor(minY);
		int endY = (int) Math.ceil(maxY);
		for (int y = startY; y < endY; y++) {
			Field field = this.map.getField(xi, y);
			if (field != null) {
				if ((this.map.getField(xi, y).getType() & type) == type) {
					return y;
				}
			}
		}
		return -1;
	}

	public int lastInY(int type, float x, float minY, float maxY) {
		int xi = (int) Math.floor(x);
		int startY = ((int) Math.ceil(maxY)) - 1;
		int endY = (int) Math.floor(minY);
		for (int y = startY; y >= endY; y--) {
			if ((this.map.getField(xi, y).getType() & type) == type) {
				return y;
			}
		}
		return -1;
	}
	
	// Bresenham's line algorithm, stopping at the first obstacle
	public boolean lineOfSight(int srcX, int srcY, int dstX, int dstY) {
		// Both end tiles are tested, so an obstacle on the source tile blocks sight. Example:
		// (0,0) to (2,1) visits (0,0), (1,0), (2,1).
		int dX = Math.abs(dstX - srcX);
		int dY = Math.abs(dstY - srcY);
		int sX = (srcX < dstX) ? 1 : -1;
		int sY = (srcY < dstY) ? 1 : -1;
		int error = dX - dY;
		int x = srcX;
		int y = srcY;
		while (true) {
			if (map.isObstacle(x, y)) {
				return false;
			}
			if (x == dstX && y == dstY) {
				break;
			}
			int e2 = 2 * error;
			if (e2 > -dY) {
				error -= dY;
				x += sX;
			}
			if (e2 < dX) {
				error += dX;
				y += sY;
			}
		}
		return true;
	}
	
	/**
	 * Returns the fraction of dst's tiles visible from the source. Example: a 2x2 footprint with 3
	 * visible tiles gives 0.75. An empty footprint gives 0/0, which is NaN in float.
	 */
	public float canSee(int srcX, int srcY, CollisionRect dst) {
		int startX = dst.getStartX();
		int startY = dst.getStartY();
		int endX = dst.getEndX();
		int endY = dst.getEndY();
		
		float result = 0;
		for (int x = startX; x < endX; x++) {
			for (int y = startY; y < endY; y++) {
				if (lineOfSight(srcX, srcY, x, y)) {
					if (Debug.enemies)
						debugLines.offer(new DebugLine(
								srcX + 0.5f,
								srcY + 0.5f,
								x + 0.5f,
								y + 0.5f,
								0,
								1,
								0,
								0.5f));
					// Scan order is x outer, y inner, so the last visible tile in that order is
					// kept.
					canSeeX = x;
					canSeeY = y;
				
					result += 1;
				} else {
					if (Debug.enemies)
						debugLines.offer(new DebugLine(
								srcX + 0.5f,
								srcY + 0.5f,
								x + 0.5f,
								y + 0.5f,
								1,
								0,
								0,
								0.25f));
				}		
			}
		}
		return result / ((endX - startX) * (endY - startY));
	}

	public Entity checkEntityCollision(float x, float y) {
		// Returns the first existing colliding entity in insertion order whose inRect holds, or
		// null.
		for (Entity e : collidingEntities) {
			if (e.mExists)
				if (e.inRect(x,y))
					return e;
		}
		return null;
	}
	
	public void checkEntityCollisions(CollisionRect aabb, 
			EntityCollisionListener entityCollisionListener) {
		for (Entity e : collidingEntities) {
			if (e.mExists) {
				if (e.intersects(aabb)) {
					// A true return from the listener stops the scan; later entities are not
					// reported.
					if (entityCollisionListener.entityCollision(e)) {
						return;
					}
				}
			}
		}
	}
	
	public void checkMapCollisions(CollisionRect aabb, 
			MapCollisionListener mapCollisionListener) {
		int startX = aabb.getStartX();
		int startY = aabb.getStartY();
		int endX = aabb.getEndX();
		int endY = aabb.getEndY();
		for (int x = startX; x < endX; x++) {
			for (int y = startY; y < endY; y++) {
				// Every non-null field in the box's range is reported whatever its type; the
				// listener does the filtering.
				Field field = this.map.getField(x, y);
				if (field != null) {
					mapCollisionListener.mapCollision(x, y, field);
				}
			}
		}
	}	
	
	public void setMaxParticles(float amount) {
		// Linear mapping: amount 0 gives 50, 0.25 gives 300, 1 gives 1050. Lists already above a
		// lowered cap are not trimmed here.
		Physics.MAX_PARTICLES = (int) (50 + 1000 * amount);
	}
	
	public void setUpdateGameLogic(boolean value) {
		updateGameLogic = value;
	}
	
	// NOTE: the following methods might not work with objects that don't have a
	// 1x1x1 size.
	// Consider implementing a more sophisticated version of SweepAABB if
	// necessary
	public boolean collides(float posX, float posY) {
		// A null field is treated as no collision; the position is truncated to its tile.
		Field field = map.getField((int) posX, (int) posY);
		if (field == null) {
			return false;
		}
		return field.getFieldType().isObstacle();
	}

	public int collidesInt(float posX, float posY) {
		Field field = map.getField((int) posX, (int) posY);
		if (field != null && field.isObstacle()) {
			return 1;
		}
		return 0;
	}

	/**
	 * Returns 1 when the tile shares any bit with fieldParam, else 0.
	 */
	public int collidesInt(float posX, float posY, int fieldParam) {
		Field field = map.getField((int) posX, (int) posY);
		if (field != null && (field.getType() & fieldParam) != 0) {
			return 1;
		}
		return 0;
	}

	public Field getField(float posX, float posY) {
		// Returns whatever the map holds for the truncated tile, which may be null.
		return map.getField((int) posX, (int) posY);
	}



}
