package AlbeRex;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon through points in the node's own coordinates, filled and outlined in RGBA; a null
 * colour draws nothing.
 */
public class PolygonalGameObject extends GameObject {
	private List<double[]> myPoints;
	private double[] myFillColour;
	private double[] myLineColour;

	public PolygonalGameObject(GameObject parent, List<double[]> points, double[] fillColour, double[] lineColour)
	{
		super(parent);
		myPoints = points;
		myFillColour = fillColour;
		myLineColour = lineColour;
	}//constructor

	public List<double[]> getPoints()
	{
		return myPoints;
	}//getPoints

	// The points in world coordinates
	public List<double[]> getGlobalPoints()
	{
		double[][] modelMatrix = getModelMatrix();
		List<double[]> globalPoints = new ArrayList<>();
		for (double[] p : myPoints)
		{
			globalPoints.add(MathUtil.multiply(modelMatrix, new double[] {p[0], p[1], 1}));
		}//for
		return globalPoints;
	}//getGlobalPoints

	@Override
	public void drawSelf(GL2 gl)
	{
		if (myFillColour != null)
		{
			gl.glColor4dv(myFillColour, 0);
			drawPoints(gl, GL2.GL_POLYGON);
		}//if
		if (myLineColour != null)
		{
			gl.glColor4dv(myLineColour, 0);
			drawPoints(gl, GL2.GL_LINE_LOOP);
		}//if
	}//drawSelf

	private void drawPoints(GL2 gl, int mode)
	{
		gl.glBegin(mode);
		for (double[] p : myPoints)
		{
			gl.glVertex2d(p[0], p[1]);
		}//for
		gl.glEnd();
	}//drawPoints
}
