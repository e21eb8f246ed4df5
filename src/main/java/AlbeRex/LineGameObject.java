package AlbeRex;

import com.jogamp.opengl.GL2;

/**
 * A segment from (x1, y1) to (x2, y2) in the node's own coordinates, in an RGBA colour; a null
 * colour draws nothing.
 */
public class LineGameObject extends GameObject {
	private double[] myP1;
	private double[] myP2;
	private double[] myLineColour;

	public LineGameObject(GameObject parent, double x1, double y1, double x2, double y2, double[] lineColour)
	{
		super(parent);
		myP1 = new double[] {x1, y1, 1};
		myP2 = new double[] {x2, y2, 1};
		myLineColour = lineColour;
	}//constructor

	public double[] getGlobalP1()
	{
		return MathUtil.multiply(getModelMatrix(), myP1);
	}//getGlobalP1

	public double[] getGlobalP2()
	{
		return MathUtil.multiply(getModelMatrix(), myP2);
	}//getGlobalP2

	@Override
	public void drawSelf(GL2 gl)
	{
		if (myLineColour != null)
		{
			gl.glColor4dv(myLineColour, 0);
			gl.glBegin(GL2.GL_LINES);
			gl.glVertex2d(myP1[0], myP1[1]);
			gl.glVertex2d(myP2[0], myP2[1]);
			gl.glEnd();
		}//if
	}//drawSelf
}
