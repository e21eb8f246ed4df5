package AlbeRex;

import java.util.Arrays;
import java.util.List;

public class IceCream extends GameObject {
	private static double SPEED = 2;
	private static final double MAX_SPEED = 5;
	// The generated count at the last speed-up, so each multiple of 20 raises SPEED once.
	private static int LAST_SPEED_UP = -1;

	public IceCream(GameObject parent) {
		super(parent);

		// Circle
		// Color is random
		double[] ice_cream_colour = {Math.random(), Math.random(), Math.random(), 1.0};
		// Radius 0.3 in local units, which becomes 0.0525 after the 0.175 scale.
		CircularGameObject ice_cream = new CircularGameObject(this, 0.3, ice_cream_colour, null);

		// Move the ice cream to the top of the cone.
		ice_cream.translate(0, 0.5);

		// Cone
		double[] cone_colour = {0.8, 0.717, 0.62, 1.0};
		double[][] points = {{-0.3, 0.5}, {0.3, 0.5}, {0, -0.5}};
		PolygonalGameObject cone = new PolygonalGameObject(this, Arrays.asList(points), cone_colour, null);

		// The cone spans y from -0.5 to 0.5, so after scaling it stands 0.175 tall.
		scale(0.175);
		double x = Math.random();
		x = 2*x-1;
		// Starts at a random x in [-1,1) on the top edge, y = 1.
		translate(x,1);
	}
	public IceCream() {
		this(ROOT);
	}

	@Override
	public void update(double dt) {
		rotate((Math.random()+1)*8);
		translate(0, -dt * SPEED);

		List<GameObject> collisions = GameEngine.collision(getGlobalPosition());
		for (GameObject collisionObject : collisions) {
			// Only direct children of the van count, such as its body; wheels hang under car_body
			// and do not.
			if (collisionObject.getParent() instanceof IceCreamVan) {
				show(false);
				destroy();
				Game.collected++;
				System.out.println("Collected: " + Game.collected + ". Missed: " + Game.misses);
				break;
			}
		}
		if (getGlobalPosition()[1] < -1) {
			show(false);
			destroy();
			Game.misses++;
			System.out.println("Collected: " + Game.collected + ". Missed: " + Game.misses);
		}
		if (Game.theGame.iceCreamsGenerated % 20 == 0 && Game.theGame.iceCreamsGenerated != LAST_SPEED_UP && SPEED < MAX_SPEED) {
			LAST_SPEED_UP = Game.theGame.iceCreamsGenerated;
			// SPEED is static, so the step speeds up every falling ice cream, not just this one.
			SPEED += 0.05;
		}
	}
}
