/*
 * Builds points straight from measure arrays, then checks the Lp distance over chosen dims and the
 * way insertNeighbors keeps the nearest points, with and without ties.
 */
package duso.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import duso.business.Constants;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class DataPointTest {

	/**
	 * Shared by other test classes. It sets the id and replaces the measures with the given array.
	 */
	public static DataPoint point(int id, double... measures) {
		DataPoint p = new DataPoint(measures.length, 0, 0);
		p.universalID = id;
		p.measures = measures;
		return p;
	}

	@Test
	void distanceLNorm() {
		DataPoint a = point(0, 1, 5, 9);
		DataPoint b = point(1, 4, 0, 5);
		ArrayList<Integer> dims = new ArrayList<>(List.of(0, 2));
		// Over dims 0 and 2 the gaps are 3 and 4, so L1 gives 7 and L2 gives 5.
		assertEquals(7.0, DataPoint.distanceLNorm(1, dims, a, b), 1e-9);
		assertEquals(5.0, DataPoint.distanceLNorm(2, dims, a, b), 1e-9);
	}

	@Test
	void insertNeighborsKeepsTheNearestAndTheirTies() {
		Subspace S = SubspaceTest.sub(0);
		double[] others = { 3, 1, -2, 2, 5 };
		// Seen from 0, the points with ids 1 to 5 lie at distances 3, 1, 2, 2 and 5.
		Constants.NUM_NEIGHBORS = 2;
		Constants.LP_NORM = 2;
		for (boolean ties : new boolean[] { false, true }) {
			Constants.ALLOW_TIE_NEIGHBORS = ties;
			DataPoint p = point(0, 0);
			for (int i = 0; i < others.length; i++)
				p.insertNeighbors(S, point(i + 1, others[i]));
			// With k = 2, ids 2 and 3 are the nearest. Id 4 ties with id 3 at 2.0 and is kept only
			// when ties are allowed.
			assertEquals(ties ? List.of(2, 3, 4) : List.of(2, 3), p.neighbors);
			assertEquals(ties ? List.of(1.0, 2.0, 2.0) : List.of(1.0, 2.0), p.distToNeighbors);
		}
	}
}
