package AlbeRex;

import com.jogamp.opengl.GL2;

/**
 * Shows the world square [-1,1] x [-1,1], seen from the camera's own place in the tree.
 */
public class Camera extends GameObject {

	public Camera(GameObject parent)
	{
		super(parent);
	}//constructor

	public void reshape(GL2 gl, int x, int y, int width, int height)
	{
		gl.glViewport(x, y, width, height);
		gl.glMatrixMode(GL2.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrtho(-1, 1, -1, 1, -1, 1);
	}//reshape

	public void setView(GL2 gl)
	{
		gl.glClear(GL2.GL_COLOR_BUFFER_BIT);
		gl.glMatrixMode(GL2.GL_MODELVIEW);

		// The 3x3 inverse world transform, laid out as a column-major 4x4 matrix.
		double[][] m = getInverseGlobalModelMatrix();
		gl.glLoadMatrixd(new double[] {m[0][0], m[1][0], 0, 0, m[0][1], m[1][1], 0, 0, 0, 0, 1, 0, m[0][2], m[1][2], 0, 1}, 0);
	}//setView
}
