package duso.data;

import duso.business.Constants;

import java.util.ArrayList;

/*
 * DataPoint
 * 
 * self defined data structure, represents one row of the data set,
 * its k nearest neighbors and its local reachability density
 * 
 */

public class DataPoint {

	public int universalID;
	public int classID;
	public double[] measures;
	public ArrayList<Integer> neighbors;
	public ArrayList<Double> distToNeighbors;
	public double lrd;

	/**
	 * Contexts are not kept: every caller passes 0 for both context counts.
	 */
	public DataPoint(int numMeasures, int numNumContexts, int numCatContexts) {
		this.measures = new double[numMeasures];
		this.neighbors = new ArrayList<Integer>();
		this.distToNeighbors = new ArrayList<Double>();
	}

	/**
	 * Keeps the NUM_NEIGHBORS nearest points in ascending order of distance, and
	 * the ones tied with the k-th when ALLOW_TIE_NEIGHBORS is true.
	 */
	public void insertNeighbors(Subspace S, DataPoint other) {
		int k = Constants.NUM_NEIGHBORS;
		double dist = distanceLNorm(Constants.LP_NORM, S, this, other);
		if (distToNeighbors.size() >= k) {
			double kthDist = distToNeighbors.get(k - 1);
			if (dist > kthDist || (dist == kthDist && !Constants.ALLOW_TIE_NEIGHBORS)) {
				return;
			}
		}

		// equal distances keep their arrival order
		int pos = distToNeighbors.size();
		while (pos > 0 && distToNeighbors.get(pos - 1) > dist) {
			pos--;
		}
		neighbors.add(pos, Integer.valueOf(other.universalID));
		distToNeighbors.add(pos, Double.valueOf(dist));

		// drop the farthest ones beyond the k-th, unless they tie with it
		for (int last = distToNeighbors.size() - 1; last >= k; last--) {
			if (Constants.ALLOW_TIE_NEIGHBORS && distToNeighbors.get(last).doubleValue() == distToNeighbors.get(k - 1).doubleValue()) {
				break;
			}
			neighbors.remove(last);
			distToNeighbors.remove(last);
		}
	}

	public static double distanceLNorm(int p, Subspace S, DataPoint a, DataPoint b) {
		return distanceLNorm(p, S.dims, a, b);
	}

	/**
	 * Lp distance over the given dimensions, read by column number in both points.
	 */
	public static double distanceLNorm(int p, ArrayList<Integer> dims, DataPoint a, DataPoint b) {
		double sum = 0.0;
		int curDim;
		for (int i = 0; i < dims.size(); i++) {
			curDim = dims.get(i).intValue();
			sum += Math.pow(Math.abs(a.measures[curDim] - b.measures[curDim]), p);
		}
		return Math.pow(sum, 1.0 / p);
	}
}
