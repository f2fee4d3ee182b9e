/*
 * Checks the contrast, clustering and CRE computations on example/input.csv, whose columns 0 and 1
 * are expected to score as related and columns 2 and 3 as noise. Before each test the shared
 * static Constants read by the data and scoring code are set again, and the 100 by 4 matrix, its
 * index matrix and CRES are reloaded through DataReader. Fixed-seed Randoms make each computation
 * repeatable.
 */
package duso.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import duso.data.DataMatrix;
import duso.data.IndexMatrix;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DUSOProcessingTest {

	DataMatrix dataMatrix;
	IndexMatrix indexMatrix;
	/**
	 * There is one entry per measure column, filled by readData.
	 */
	double[] CRES = new double[4];

	@BeforeEach
	void readExample() throws Exception {
		// These statics persist across test classes, so they are reset before every read rather
		// than trusted from defaults.
		Constants.FIELD_DELIMITER = ";";
		Constants.SORT_ATTS = -1;
		Constants.USE_RAO_CRE = false;
		Constants.LOG_BASE = 2;
		Constants.LP_NORM = 2;
		Constants.UPDATE_SEED = true;
		dataMatrix = new DataMatrix(100, 4);
		indexMatrix = new IndexMatrix(100, 4);
		DataReader.readData("example/input.csv", dataMatrix, indexMatrix, CRES);
	}

	private static ArrayList<Integer> dims(Integer... dims) {
		return new ArrayList<>(List.of(dims));
	}

	@Test
	void indexBlockContrastIsHigherForCorrelatedColumns() throws Exception {
		// This is a static rather than an argument, so it must be set before the index-block
		// calls.
		Constants.NUM_SUBSAMPLING = 5;
		// The CRES entry passed matches the last dim: dims 0,1 pass CRES[1] and dims 2,3 pass
		// CRES[3]; with three dims, the entries for the dims after the first are added.
		double correlated = DUSOProcessing.computeODMI(dataMatrix, indexMatrix, dims(0, 1), CRES[1], 0.1,
				new Random(1), new Random(2));
		double noise = DUSOProcessing.computeODMI(dataMatrix, indexMatrix, dims(2, 3), CRES[3], 0.1,
				new Random(1), new Random(2));
		assertTrue(correlated > noise, correlated + " <= " + noise);

		// column 1 is conditioned on both earlier dims: it follows column 0, not column 3
		double onBoth = DUSOProcessing.computeODMI(dataMatrix, indexMatrix, dims(0, 2, 1), CRES[2] + CRES[1], 0.1,
				new Random(1), new Random(2));
		double onNoise = DUSOProcessing.computeODMI(dataMatrix, indexMatrix, dims(3, 2, 1), CRES[2] + CRES[1], 0.1,
				new Random(1), new Random(2));
		// This needs more than twice the noise value, a margin and not just an ordering.
		assertTrue(onBoth > 2 * onNoise, onBoth + " <= 2 * " + onNoise);
	}

	@Test
	void clusteringContrastAndClusters() throws Exception {
		double correlated = DUSOProcessing.computeODMI(dataMatrix, dims(0, 1), CRES[1], 3, new Random(5),
				Constants.DATA_MEANS, Constants.DATA_DEVS);
		double noise = DUSOProcessing.computeODMI(dataMatrix, dims(2, 3), CRES[3], 3, new Random(5),
				Constants.DATA_MEANS, Constants.DATA_DEVS);
		assertTrue(correlated > noise, correlated + " <= " + noise);

		ArrayList<Integer>[] clusters = DUSOProcessing.incrementalClustering(dataMatrix, dims(0, 1), 5, new Random(3));
		// Clusters must form a partition of the rows: no row may be in two clusters, and the loop
		// after this checks that each of the 100 rows was placed.
		boolean[] seen = new boolean[100];
		for (ArrayList<Integer> cluster : clusters)
			for (int row : cluster) {
				assertTrue(!seen[row], "row " + row + " in two clusters");
				seen[row] = true;
			}
		for (int row = 0; row < 100; row++)
			assertTrue(seen[row], "row " + row + " in no cluster");

		// the order of the clustering dims does not change the clusters
		assertEquals(List.of(DUSOProcessing.incrementalClusteringNewSeed(dataMatrix, dims(0, 1, 2, 3), 3,
				new Random(5), Constants.DATA_MEANS, Constants.DATA_DEVS)),
				List.of(DUSOProcessing.incrementalClusteringNewSeed(dataMatrix, dims(3, 2, 1, 0), 3, new Random(5),
						Constants.DATA_MEANS, Constants.DATA_DEVS)));
	}

	@Test
	void computeCRE() {
		// Expected values are compared within 1e-3, while the one-value case must come out as
		// zero.
		assertEquals(1.308, DUSOProcessing.computeCRE(new double[] { 4, 1, 2 }, false, false), 1e-3);
		assertEquals(0.0, DUSOProcessing.computeCRE(new double[] { 7 }, false, false), 1e-12);
		// Gao's version: 2 and 1 values above the first two, none above the maximum
		double gao = -(2 / 3.0) * Math.log(2 / 3.0) / Math.log(2) - (1 / 3.0) * Math.log(1 / 3.0) / Math.log(2);
		// The expected value uses base-2 logarithms, matching the LOG_BASE of 2 set in
		// readExample.
		assertEquals(gao, DUSOProcessing.computeCRE(new double[] { 1, 2, 4 }, true, true), 1e-9);
	}
}
