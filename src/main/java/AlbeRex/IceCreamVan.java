/*
 * Builds the player's van from a body polygon, a transparent window polygon and two spoked wheels.
 * Each frame it drives the van horizontally toward the mouse's x at SPEED units per second,
 * turning both wheels 20 degrees per frame in the rolling direction.
 */
package AlbeRex;

import java.util.Arrays;

import static AlbeRex.Mouse.theMouse;
import static java.lang.Math.abs;

public class IceCreamVan extends GameObject{
	private static final double SPEED = 2;
	private static final double RIGHT = 1;
	private static final double LEFT = -1;
	private static final double EPSILON = 0.05;
	public int score = 0;
	private CircularGameObject right_wheel;
	private CircularGameObject left_wheel;

	public IceCreamVan(GameObject parent) {
		super(parent);
		double[] body_colour = {1.0,0.4,0.7,1.0};
		double[][] points = {{-1.0,1.0}, {0.75,1.0}, {0.75,0.5}, {1.0,0.5}, {1.0,0.0}, {-1.0,0.0}};
		PolygonalGameObject car_body = new PolygonalGameObject(this, Arrays.asList(points), body_colour, null);

		double[][] window_points = {{-0.9,0.9}, {0.6,0.9}, {0.6,0.55}, {-0.9,0.55}};
		PolygonalGameObject car_window = new PolygonalGameObject(this, Arrays.asList(window_points), 
				new double[]{0,0,0,0}, null);

		// Both values are about 0.707, so the last two spokes are diagonals whose endpoints lie
		// one unit from the centre. With the vertical and horizontal spokes they cut the wheel
		// into eight equal sectors.
		double x = Math.cos(Math.toRadians(45));
		double y = Math.sin(Math.toRadians(45));
		double[] wheel_colour = {0.3,0.3,0.3,1.0};
		double[] wheel_outline = {0.0,0.0,0.0,0.0};
		// The wheels hang off car_body rather than the van, so parent checks looking for
		// IceCreamVan never count wheel shapes.
		left_wheel = new CircularGameObject(car_body, wheel_colour, wheel_outline);
		LineGameObject left_line1 = new LineGameObject(left_wheel, 0, 1, 0, -1, new double[]{1,1,1,1});
		LineGameObject left_line2 = new LineGameObject(left_wheel, 1, 0, -1, 0, new double[]{1,1,1,1});
		LineGameObject left_line3 = new LineGameObject(left_wheel, x, -y, -x, y, new double[]{1,1,1,1});
		LineGameObject left_line4 = new LineGameObject(left_wheel, x, y, -x, -y, new double[]{1,1,1,1});

		left_wheel.translate(-0.5, 0);
		left_wheel.scale(0.2);

		
		right_wheel = new CircularGameObject(car_body, wheel_colour, wheel_outline);
		LineGameObject right_line1 = new LineGameObject(right_wheel, 0, 1, 0, -1, new double[]{1,1,1,1});
		LineGameObject right_line2 = new LineGameObject(right_wheel, 1, 0, -1, 0, new double[]{1,1,1,1});
		LineGameObject right_line3 = new LineGameObject(right_wheel, x, -y, -x, y, new double[]{1,1,1,1});
		LineGameObject right_line4 = new LineGameObject(right_wheel, x, y, -x, -y, new double[]{1,1,1,1});

		right_wheel.translate(0.5, 0);
		right_wheel.scale(0.2);

		// The body spans x from -1 to 1 and y from 0 to 1, so the van ends up 0.5 wide and 0.25
		// tall, centred at x = -0.75 with its base at y = -0.95.
		scale(0.25);
		translate(-0.75,-0.95);
	}

	public IceCreamVan() {
		this(ROOT);
	}

	@Override
	public void update(double dt) {
		double[] p = getGlobalPosition();
		double[] m = theMouse.getPosition();

		/* 	Determine the direction depending on the van's
		 *		position relative to the mouse, and rotate the wheels */

		double direction = 0;
		// Example: with the van at -0.75 and the mouse at 0.2, the difference is -0.95, so the van
		// drives right. This 0.1-wide dead zone is larger than a step of about 0.033 at 60 frames
		// per second, so the van can come to rest.
		if (abs(p[0] - m[0]) < EPSILON) {
			direction = 0;
		} else if (p[0] - m[0] < 0) {
			direction = RIGHT;
			right_wheel.rotate(-20);
			left_wheel.rotate(-20);
		} else {
			direction = LEFT;
			right_wheel.rotate(20);
			left_wheel.rotate(20);
		}

		translate(dt * SPEED * direction, 0);
	}
}
