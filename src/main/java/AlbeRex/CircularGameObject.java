package AlbeRex;

import com.jogamp.opengl.GL2;

/**
 * A circle round the node's origin, filled and outlined in RGBA; a null colour draws nothing.
 */
public class CircularGameObject extends GameObject {
	private static final int SEGMENTS = 32;
	private double myRadius;
	private double[] myFillColour;
	private double[] myLineColour;

	public CircularGameObject(GameObject parent, double radius, double[] fillColour, double[] lineColour)
	{
		super(parent);
		myRadius = radius;
		myFillColour = fillColour;
		myLineColour = lineColour;
	}//constructor

	// The unit circle
	public CircularGameObject(GameObject parent, double[] fillColour, double[] lineColour)
	{
		this(parent, 1, fillColour, lineColour);
	}//constructor

	public double getRadius()
	{
		return myRadius;
	}//getRadius

	@Override
	public void drawSelf(GL2 gl)
	{
		if (myFillColour != null)
		{
			gl.glColor4dv(myFillColour, 0);
			drawCircle(gl, GL2.GL_POLYGON);
		}//if
		if (myLineColour != null)
		{
			gl.glColor4dv(myLineColour, 0);
			drawCircle(gl, GL2.GL_LINE_LOOP);
		}//if
	}//drawSelf

	private void drawCircle(GL2 gl, int mode)
	{
		gl.glBegin(mode);
		for (int i = 0; i < SEGMENTS; i++)
		{
			double angle = 2 * Math.PI * i / SEGMENTS;
			gl.glVertex2d(myRadius * Math.cos(angle), myRadius * Math.sin(angle));
		}//for
		gl.glEnd();
	}//drawCircle
}
