package AlbeRex;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;

import java.util.ArrayList;
import java.util.List;

import static AlbeRex.GameObject.ALL_OBJECTS;
import static AlbeRex.GameObject.ROOT;
import static AlbeRex.Mouse.theMouse;

/**
 * Each frame advances every object by the elapsed time, then draws the tree from ROOT.
 */
public class GameEngine implements GLEventListener
{
	// Distances that differ by less than this are equal; rounding keeps exact sums apart.
	private static final double EPSILON = 1e-9;
	private Camera myCamera;
	private long myTime;

	public GameEngine(Camera camera)
	{
		myCamera = camera;
	}//constructor

	@Override
	public void init(GLAutoDrawable drawable)
	{
		// Seeding myTime here means the first dt is measured from GL start, not from the epoch.
		myTime = System.currentTimeMillis();
	}//init

	@Override
	public void dispose(GLAutoDrawable drawable){}//dispose

	@Override
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height)
	{
		GL2 gl = drawable.getGL().getGL2();
		myCamera.reshape(gl, x, y, width, height);
		theMouse.reshape(gl);
	}//reshape

	@Override
	public void display(GLAutoDrawable drawable)
	{
		GL2 gl = drawable.getGL().getGL2();

		// The view is set before mouse.update, so the mouse position uses this frame's camera.
		myCamera.setView(gl);
		theMouse.update(gl);

		update();
		ROOT.draw(gl);
	}//display

	private void update()
	{
		long time = System.currentTimeMillis();
		// dt is in seconds; frames 16 ms apart give dt = 0.016.
		double dt = (time - myTime) / 1000.0;
		myTime = time;

		// Updates create and destroy objects, so the loop walks a copy. An object destroyed
		// earlier in the loop still gets its update; one created this frame waits for the next.
		List<GameObject> objects = new ArrayList<>(ALL_OBJECTS);
		for (GameObject g : objects)
		{
			g.update(dt);
		}//for
	}//update


	// Checks if a point is inside our collision object.
	public static List<GameObject> collision(double[] p) {
		List<GameObject> objects = new ArrayList<>(ALL_OBJECTS);
		List<GameObject> toReturn = new ArrayList<>();

		// Go through all objects and check if the point lies on any of them
		for (GameObject o : objects) {
			// For these collision events, we simply need to check if "p" is on the line connecting A and B. 
			if (o instanceof LineGameObject) {
				double[] A = ((LineGameObject) o).getGlobalP1(), B = ((LineGameObject) o).getGlobalP2();
				// p lies on segment AB only when |AP| + |PB| equals |AB|; any point off the
				// segment makes the sum larger.
				if (Math.abs(MathUtil.dist(A, p) + MathUtil.dist(p, B) - MathUtil.dist(A, B)) < EPSILON) {
					toReturn.add(o);
				}
			}

			// For Circular objects, we simply need to check if the point lies within the circle.
			else if (o instanceof CircularGameObject) {
				double[] O = o.getGlobalPosition();
				if (MathUtil.dist(O, p) <= ((CircularGameObject) o).getRadius() * o.getGlobalScale()) {
					toReturn.add(o);
				}
			} 

			// For PolygonalGameObject, we run the Ray-Casting Algorithm
			else if (o instanceof PolygonalGameObject) {
				// A ray is cast from p towards +x; an odd number of edge crossings means p is
				// inside.
				int count = 0;
				int numPoints = ((PolygonalGameObject) o).getPoints().size();
				for (int i=0; i<numPoints; i++) {

					List<double[]> points = ((PolygonalGameObject) o).getGlobalPoints();
					// The modulo wraps the last vertex back to the first, which closes the
					// polygon.
					double[] A = points.get(i), B = points.get((i+1) % numPoints);
					double[] higherVertex = B[1] <= A[1] ? A : B;

					// Horizontal Edge
					if (B[1] == A[1]) {
						if (p[1] == B[1]) {
							count++;
						}
					} else {
						// x where the line y = p[1] meets the edge's line; A(0,0), B(2,2), p[1] =
						// 1 gives Px = 1.
						double Px = (p[1] - A[1]) * (B[0] - A[0]) / (B[1] - A[1]) + A[0];
						// Only crossings at or to the right of p lie on the ray.
						if (Px >= p[0]) {
							double[] potential_intersect = new double[] {Px, p[1]};

							// Checking if "potential_intersect" lies on the edge connecting the i^th & (i+1)^th vertex (collinearity test).
							if (Math.abs(MathUtil.dist(A, potential_intersect) + MathUtil.dist(potential_intersect, B) - MathUtil.dist(A, B)) < EPSILON) {
								// Intersections at the edge's higher vertex are not counted
								if (Px != higherVertex[0] || p[1] != higherVertex[1]) {
									// Skipping the higher vertex means a vertex shared by two
									// edges counts once.
									count++;
								}

							}
						}
					}

				}

				if (count % 2 != 0) {
					toReturn.add(o);
				}
			}
		}
		return toReturn;
	}
}
