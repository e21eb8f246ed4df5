/*
 * Drops a spinning bomb, a grey circle with a green fuse line, from a random x along the top edge.
 * Each update moves it down at a speed shared by all bombs. Touching a direct child shape of an
 * IceCreamVan pauses the game, and falling below y = -1 removes the bomb.
 */
package AlbeRex;

import java.util.List;

public class Bomb extends GameObject {
	private static double SPEED = 2;
	private static final double MAX_SPEED = 5;
	// The generated count at the last speed-up, so each multiple of 20 raises SPEED once.
	private static int LAST_SPEED_UP = -1;

	public Bomb(GameObject parent) {
		super(parent);

		// Circle
		CircularGameObject bomb = new CircularGameObject(this, 0.3, new double[]{0.5, 0.5, 0.5, 1}, null);

		// Fuse
		LineGameObject green = new LineGameObject(bomb, 0, 0.3, 0.2, 0.5, new double[]{0, 1, 0, 1});

		scale(0.175);
		double x = Math.random();
		// Maps the random value from [0, 1) to [-1, 1); for example, 0.75 becomes 0.5.
		x = 2*x-1;
		translate(x,1);
	}
	public Bomb() {
		this(ROOT);
	}

	@Override
	public void update(double dt) {
		rotate((Math.random()+1)*8);
		translate(0, -dt * SPEED);

		List<GameObject> collisions = GameEngine.collision(getGlobalPosition());
		for (GameObject collisionObject : collisions) {
			if (collisionObject.getParent() instanceof IceCreamVan) {
				Game.pause();
				System.out.println("Game Over! You Collected: " + Game.collected + ". Missed: " + Game.misses);
				break;
			}
		}
		if (getGlobalPosition()[1] < -1) {
			show(false);
			destroy();
		}
		// At start the count is 0 and LAST_SPEED_UP is -1, so the first update already lifts SPEED
		// to 2.05. Later steps come at 20, 40 and so on, while SPEED is still below 5.
		if (Game.theGame.iceCreamsGenerated % 20 == 0 && Game.theGame.iceCreamsGenerated != LAST_SPEED_UP && SPEED < MAX_SPEED) {
			LAST_SPEED_UP = Game.theGame.iceCreamsGenerated;
			SPEED += 0.05;
		}
	}
}
