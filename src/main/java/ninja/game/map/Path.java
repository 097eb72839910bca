/*
 * Stores the points of a saw or platform path; the type code tells which. While editing,
 * addOrDeleteIfLast appends points snapped to a horizontal or vertical line from the last one, or
 * removes the last point when it is given again, and reports whether the path is empty, open or
 * closed. endPath mirrors an open path back to its start, and prepare then gives each point its
 * cumulative arrival time around the loop. Saving writes type, param, count and points.
 */
package ninja.game.map;

import graphics.defaults.Default2DGraphics;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.vecmath.Vector2f;

import ninja.game.fileio.MapLoader;
import ninja.game.fileio.Saveable;

import util.Util;

public class Path implements Saveable {
	
	public static final int EMPTY = 0;
	public static final int FILLED = 1;
	public static final int CLOSED = 2;
	private int type = EMPTY;
	public int param = 0;
	private float lastX = -1;
	private float lastY = -1;
	
	public ArrayList<PathPoint> points = new ArrayList<PathPoint>();
	
	public Path(int typeOfPath, int model) {
		this.type = typeOfPath;
		this.param = model;
	}
	
	/**
	 * Returns EMPTY when an undo leaves no points, CLOSED when at least two points remain and the
	 * last equals the first, otherwise FILLED; model always replaces param.
	 */
	public int addOrDeleteIfLast(PathPoint pathPoint, int model){
		param = model;
		if (points.size() == 0){
			points.add(pathPoint);
			lastX = pathPoint.x;
			lastY = pathPoint.y;
		}
		else{
			PathPoint last = points.get(points.size() - 1);
			PathPoint first = points.get(0);
			// Giving the point that is already last acts as undo: it is removed and lastX/lastY
			// fall back to the new last point.
			if (last.x == pathPoint.x && last.y == pathPoint.y){
				points.remove(last);
				last = null;
				if (points.size() == 0)
					return EMPTY;
				else{
					last = points.get(points.size() - 1);
					lastX = last.x;
					lastY = last.y;
				}
			}
			else{
				// Keeps the axis with the larger change and copies the other from the last point:
				// last (2,3) and click (6,4) give |4| > |1|, so (6,3) is added. On a tie x is
				// snapped.
				if (Math.abs(pathPoint.x-lastX) > Math.abs(pathPoint.y - lastY)){
					pathPoint.y = lastY;
				}
				else{
					pathPoint.x = lastX;
				}
				points.add(pathPoint);
				last = pathPoint;
				lastX = last.x;
				lastY = last.y;
			}
			if(first != null && last != null && points.size() != 1 && first.x == last.x && first.y == last.y)
				return CLOSED;
		}
		
		
		return FILLED;
	}

	public void draw(Default2DGraphics g) {
		PathPoint last = null;
		// points.get(0) throws on an empty path, so draw needs at least one point; the start gets
		// an inset square.
		PathPoint pos = points.get(0);
		if (pos != null)
			g.drawRect(pos.x + 0.15f, pos.y + 0.15f, pos.x + 0.85f, pos.y + 0.85f);
		
		for(PathPoint p : points){
			if(last != null){
				// The last drawLine argument grows with the speed of the point the segment leads
				// to: speed 2 gives 0.05 + 0.09 = 0.14.
				float a = 0.05f + p.speed * 0.045f;
				g.drawLine(p.x + 0.5f, p.y + 0.5f, last.x + 0.5f, last.y + 0.5f, a);
			}
			last = p;
		}
	}

	/**
	 * Appends the points in reverse, skipping the last one, so A,B,C becomes A,B,C,B,A and the
	 * path ends at its start. The added entries are the same PathPoint objects, so changing one
	 * changes both places. Fewer than two points returns EMPTY unchanged.
	 */
	public int endPath(){
		if(points.size() <= 1)
			return EMPTY;
		for(int i = points.size() - 2; i >= 0; i--)
			points.add(points.get(i));
		
		return CLOSED;
	}
	
	@Override
	public String toString(){
		String toReturn = "Path:";
		for(Vector2f p : points){
			toReturn += "\n\t(" + (int)p.x + "," + (int)p.y + ")";
		}
		return toReturn;
	}
	
	/**
	 * Checks whether this path starts at a given position
	 * @param x X-Position
	 * @param y Y-Position
	 * @return True, if the start of this path is at the given position, false if not or empty
	 */
	public boolean startsAt(int x, int y){
		if (points.size() > 0){
			Vector2f start = points.get(0);
			if (start.x == x && start.y == y)
				return true;			
		}
		return false;
	}

	/**
	 * Return the last node +1 (which is the size of the point list)
	 */
	public int getNextID() {
		return points.size();
	}

	@Override
	public void saveToStream(ObjectOutputStream out) throws IOException {
		out.writeInt(type);
		out.writeInt(param);
		out.writeInt(points.size());
		for(PathPoint p : points){
			p.saveToStream(out);
		}
	}

	@Override
	public void loadFromStream(ObjectInputStream in, MapData data) throws IOException {
		// The type int that saveToStream writes first is not read here, so the stream must already
		// be past it and the type comes from the constructor.
		param = in.readInt(); //param
		
		int size = in.readInt();	
		for(int i = 0; i < size; i++){
			// These constructor values are all overwritten by the point's own loadFromStream.
			PathPoint loadedPoint = new PathPoint(-1, -1, -1, 0);
			loadedPoint.loadFromStream(in, data);
			points.add(loadedPoint);
			}
		
		data.addPath(this);
	}
	
	public boolean isSawPath(){
		if (type == MapLoader.HEADER_SAW_PATH)
			return true;
		else
			return false;
	}
	
	public boolean isPlatformPath(){
		if (type == MapLoader.HEADER_PLATFORM_PATH)
			return true;
		else
			return false;
	}
	
	public int startX(){
		return (int) points.get(0).x;
	}
	
	public int startY(){
		return (int) points.get(0).y;
	}
	
	/**
	 * Treats the path as a loop: each point's reachTime is the running sum of segment times from
	 * point 0, and the final step returns to point 0, which gets the total loop time. A segment
	 * takes its Util.getDistance length divided by the speed of the point it reaches, so 4 units
	 * at speed 2 add 2; a speed of 0 yields an infinite or NaN time.
	 */
	public void prepare() {
		double timeSum = 0;
		PathPoint lastPoint = points.get(0);
		for(int i = 1; i <= points.size(); i++){
			PathPoint curPoint;
			if (i >= points.size())
				curPoint = points.get(0);
			else
				curPoint = points.get(i);
			float distance = Util.getDistance(curPoint.x, curPoint.y, lastPoint.x, lastPoint.y);
			float curTime = distance / curPoint.speed;
			timeSum += curTime;
			curPoint.reachTime = (float) timeSum;
			lastPoint = curPoint;
		}
	}
}
