package com.vm.libgdx.util;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

/**
 * Libgdx Matrix4 has rotation-only methods that assume (0,0,0) rotation point. If we want to rotate model around pivot
 * point (e.g., model's center) then we need to translate model after rotation, or to combine transformation matrices.
 * 
 * <p>
 * However we can make model rotate around any point with single rotation-only matrix and avoid heavy math. Inspect
 * transformation matrix. It represents 3 basis vectors and point. By modifying its point (adding extra translation
 * vector) we can achieve our goal with ease.
 * </p>
 * 
 * <p>
 * First basic matrices operations are required for implementation. Let <code>p</code> be a point; <code>t</code> and
 * <code>p1</code> are transformed point and basis vectors respectively. Then to transform point we have to apply
 * formula:
 * </p>
 * 
 * <pre>
 * t = p1 * p.x + p2 * p.y + p3 * p.z + [t.x t.y t.z];
 * </pre>
 * 
 * <p>
 * <code>[t.x t.y t.z]</code> is <code>t</code> column of rotation-only transformation matrix, while
 * <code>p1 * p.x + p2 * p.y + p3 * p.z + [t.x t.y t.z]</code> is just some basis: its vectors are transformed basis
 * vectors starting from <code>[t.x t.y t.z]</code> point.
 * </p>
 * 
 * <p>
 * Now we can transform <code>[0 0 0]</code> so that we will make this basis start from target pivot point instead.
 * </p>
 */
public class GeomUtil {

	/**
	 * Rotate model around its local point. Local point is its world translation plus target point vector.
	 * 
	 * @param matrix
	 *            transformation matrix of rotating model.
	 * @param point
	 *            point model around which model will rotate.
	 * @param axis
	 *            vector around which model will rotate.
	 * @param degrees
	 *            the angle in degrees.
	 */
	public static void setToRotationAroundPoint(Matrix4 matrix, Vector3 point, Vector3 axis, float degrees) {
		matrix.setToRotation(axis, degrees);
		// The rotation is written first because the translation is computed from the rotation
		// columns now in the matrix.
		GeomUtil.setRotationCenter(matrix, point);
	}

	/**
	 * Rotate model around its local point. Local point is its world translation plus target point vector.
	 * 
	 * @param matrix
	 *            transformation matrix to set to a rotating transformation.
	 * @param point
	 *            point model around which model will rotate.
	 * @param rotation
	 *            rotation quaternion.
	 */
	public static void setToRotationAroundPoint(Matrix4 matrix, Vector3 point, Quaternion rotation) {
		// Reset to identity so the quaternion rotation replaces any earlier transform instead of
		// being multiplied onto it.
		matrix.idt();
		matrix.rotate(rotation);
		GeomUtil.setRotationCenter(matrix, point);
	}

	/**
	 * Set rotation center of transformation matrix. Initially rotation center is (0,0,0) for matrix which were
	 * constructed out of rotation. By setting rotation center we simply translate model.
	 * Only the three translation cells are rewritten, so rotation and scale already in the matrix are
	 * kept.
	 * 
	 * @param matrix
	 *            transformation matrix of rotating model.
	 * @param rotationCenter
	 *            new model rotation point.
	 */
	public static void setRotationCenter(Matrix4 matrix, Vector3 rotationCenter) {
		// Translation is chosen so the pivot maps to itself: t = c - R*c. For a 180-degree turn
		// about Z with c = (1,0,0), R*c = (-1,0,0) and t.x = 2.
		matrix.val[Matrix4.M03] = rotationCenter.x - matrix.val[Matrix4.M00] * rotationCenter.x - matrix.val[Matrix4.M01]
				* rotationCenter.y - matrix.val[Matrix4.M02] * rotationCenter.z;
		matrix.val[Matrix4.M13] = rotationCenter.y - matrix.val[Matrix4.M10] * rotationCenter.x - matrix.val[Matrix4.M11]
				* rotationCenter.y - matrix.val[Matrix4.M12] * rotationCenter.z;
		matrix.val[Matrix4.M23] = rotationCenter.z - matrix.val[Matrix4.M20] * rotationCenter.x - matrix.val[Matrix4.M21]
				* rotationCenter.y - matrix.val[Matrix4.M22] * rotationCenter.z;
	}

}
