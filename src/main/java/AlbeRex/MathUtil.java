/*
 * Builds 3x3 homogeneous matrices for translation, counterclockwise rotation by degrees and
 * uniform scale, multiplies them with each other or with [x, y, 1] points, and measures the plane
 * distance between two points' first two coordinates.
 */
package AlbeRex;

/**
 * Angles in degrees and 3x3 homogeneous matrices for 2D transforms, indexed [row][column].
 */
public class MathUtil {

	// Maps any angle into [0, 360).
	public static double normaliseAngle(double angle)
	{
		// Java's % keeps the dividend's sign, so -30 stays -30 here and becomes 330 after the
		// shift below.
		angle = angle % 360;
		return angle < 0 ? angle + 360 : angle;
	}//normaliseAngle

	public static double[][] translationMatrix(double[] v)
	{
		return new double[][] {{1, 0, v[0]}, {0, 1, v[1]}, {0, 0, 1}};
	}//translationMatrix

	public static double[][] rotationMatrix(double angle)
	{
		double c = Math.cos(Math.toRadians(angle));
		double s = Math.sin(Math.toRadians(angle));
		return new double[][] {{c, -s, 0}, {s, c, 0}, {0, 0, 1}};
	}//rotationMatrix

	public static double[][] scaleMatrix(double scale)
	{
		return new double[][] {{scale, 0, 0}, {0, scale, 0}, {0, 0, 1}};
	}//scaleMatrix

	public static double[][] multiply(double[][] p, double[][] q)
	{
		double[][] m = new double[3][3];
		for (int i = 0; i < 3; i++)
		{
			for (int j = 0; j < 3; j++)
			{
				// Row-by-column product: applied to column vectors, p * q applies q first, then p.
				m[i][j] = p[i][0] * q[0][j] + p[i][1] * q[1][j] + p[i][2] * q[2][j];
			}//for
		}//for
		return m;
	}//multiply

	public static double[] multiply(double[][] m, double[] v)
	{
		double[] u = new double[3];
		for (int i = 0; i < 3; i++)
		{
			// A point needs 1 in v[2] for the translation column to be added.
			u[i] = m[i][0] * v[0] + m[i][1] * v[1] + m[i][2] * v[2];
		}//for
		return u;
	}//multiply

	public static double dist(double[] a, double[] b)
	{
		double dx = a[0] - b[0];
		double dy = a[1] - b[1];
		return Math.sqrt(dx * dx + dy * dy);
	}//dist
}
