/*
 * A path point that adds a waiting time, a speed and a reachTime to a 2D vector. It saves and
 * loads waiting time, x, y and speed in that order; reachTime is not stored and is recomputed by
 * Path.prepare, which divides the segment leading into this point by its speed.
 */
package ninja.game.map;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.vecmath.Vector2f;

import ninja.game.fileio.Saveable;

public class PathPoint extends Vector2f implements Saveable{

	public float speed;
	public int waitingTime;
	public float reachTime;
	
	/**
	 * The integer positions are widened into the float x and y fields of Vector2f.
	 */
	public PathPoint(int timeToWait, int xPos, int yPos, float speedToNextPoint) {
		this.waitingTime = timeToWait;
		this.x = xPos;
		this.y = yPos;
		this.speed = speedToNextPoint;
		this.reachTime = 0;
	}

	@Override
	public void saveToStream(ObjectOutputStream out) throws IOException {
		out.writeInt(waitingTime);
		out.writeFloat(x);
		out.writeFloat(y);
		out.writeFloat(speed);
	}

	@Override
	public void loadFromStream(ObjectInputStream in, MapData data) throws IOException {
		waitingTime = in.readInt();
		x = in.readFloat();
		y = in.readFloat();
		speed = in.readFloat();
	}

}
