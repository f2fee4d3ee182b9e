/*
 * Runs LOF.computeLOF on six 2-D points, five near the origin and one at (10, 10), and expects the
 * far point to score higher than every other.
 */
package duso.outlierscores;

import static duso.data.DataPointTest.point;
import static org.junit.jupiter.api.Assertions.assertTrue;

import duso.business.Constants;
import duso.data.DataMatrix;
import duso.data.Subspace;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class LOFTest {

	@Test
	void isolatedPointScoresHighest() {
		double[][] rows = { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 }, { 10, 10 }, { 2, 1 } };
		DataMatrix dataMatrix = new DataMatrix(rows.length, 2);
		for (int i = 0; i < rows.length; i++)
			dataMatrix.data.add(point(i, rows[i]));
		Subspace S = new Subspace(2);
		S.dims.add(0);
		S.dims.add(1);
		// These statics must be set before computeLOF: 2 neighbours, Euclidean distance, ties
		// allowed.
		Constants.NUM_NEIGHBORS = 2;
		Constants.LP_NORM = 2;
		Constants.ALLOW_TIE_NEIGHBORS = true;

		ArrayList<Double> scores = LOF.computeLOF(dataMatrix, S);
		// Scores are indexed in the order the points were added.
		for (int i = 0; i < rows.length; i++)
			if (i != 4)
				assertTrue(scores.get(4) > scores.get(i), scores.toString());
	}
}
