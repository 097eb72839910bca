package ninja.game.physics;

// Projectile trajectory calculation under constant gravity
public final class Trajectory {
	private static final float EPSILON = 0.01F;
	public float velX, velY;
	private final float GRAVITY;
	
	public Trajectory(float gravity) {
		GRAVITY = gravity;
	}
	
	/**
	 * Y points up and gravity is positive. For a target above, first try an arc peaking at the
	 * target: gravity 10, deltaY 5 gives time 1, velY 10. If too fast, the general solution below
	 * overwrites velX and velY.
	 */
	public boolean calculateJump(float deltaX, float deltaY, float maxSpeed) {
		// Special case: target lies above
		if (deltaY > 0f) {
			float time = (float) Math.sqrt(2 * deltaY / GRAVITY);
			velX = deltaX / time;
			velY = GRAVITY * time;
			float velLength = (float) Math.sqrt(velX * velX + velY * velY);
			if (velLength < maxSpeed + EPSILON) {
				return true;
			}
		}

		boolean reachable = true;

		float maxSpeed2 = maxSpeed * maxSpeed;

		// Check if the target is reachable with maxSpeed.
		// If not, raise the squared speed used for the angle to the minimum needed.
		// We allow a slight epsilon for numerical reasons.
		float needSpeed2 = GRAVITY * (deltaY + (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY)) + EPSILON;
		// Minimum squared speed is g(deltaY + distance): g 10, deltaX 3, deltaY 4 gives 90. When
		// raised, the velocity keeps length maxSpeed, so false means it falls short.
		if (needSpeed2 > maxSpeed2) {
			maxSpeed2 = needSpeed2;
			reachable = false;
		}

		float a = maxSpeed2 * maxSpeed2 - GRAVITY * (GRAVITY * deltaX * deltaX + 2 * deltaY * maxSpeed2);

		float alpha;
		// Mirror the angle for targets to the left
		if (deltaX < 0f) {
			alpha = (float) Math.PI - (float) Math.atan((maxSpeed2 - Math.sqrt(a)) / (GRAVITY * -deltaX));
		} else {
			// Minus the root picks the flatter of the two angles.
			alpha = (float) Math.atan((maxSpeed2 - Math.sqrt(a)) / (GRAVITY * deltaX));
		}
		velX = maxSpeed * (float) Math.cos(alpha);
		velY = maxSpeed * (float) Math.sin(alpha);

		return reachable;
	}

	public boolean calculateShot(float deltaX, float deltaY, float maxSpeed) {
		boolean reachable = true;

		float maxSpeed2 = maxSpeed * maxSpeed;

		// Check if the target is reachable with maxSpeed.
		// If not, raise the squared speed used for the angle to the minimum needed.
		// We allow a slight epsilon for numerical reasons.
		float needSpeed2 = GRAVITY * (deltaY + (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY)) + EPSILON;
		if (needSpeed2 > maxSpeed2) {
			maxSpeed2 = needSpeed2;
			reachable = false;
		}

		float a = maxSpeed2 * maxSpeed2 - GRAVITY * (GRAVITY * deltaX * deltaX + 2 * deltaY * maxSpeed2);

		float alpha;
		// Mirror the angle for targets to the left
		if (deltaX < 0f) {
			alpha = (float) Math.PI - (float) Math.atan((maxSpeed2 - Math.sqrt(a)) / (GRAVITY * -deltaX));
		} else {
			alpha = (float) Math.atan((maxSpeed2 - Math.sqrt(a)) / (GRAVITY * deltaX));
		}
		velX = maxSpeed * (float) Math.cos(alpha);
		velY = maxSpeed * (float) Math.sin(alpha);

		return reachable;
	}

}
