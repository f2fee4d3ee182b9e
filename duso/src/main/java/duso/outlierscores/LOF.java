/*
 * Computes a Local Outlier Factor score for every point of a data matrix within one subspace,
 * storing intermediate results on each DataPoint. computeLOF first rebuilds every point's neighbor
 * lists, then every point's local reachability density, then the scores; this order matters
 * because reachabilityDistance reads the neighbor's stored distance list.
 */
package duso.outlierscores;

import duso.business.Constants;
import duso.data.DataMatrix;
import duso.data.DataPoint;
import duso.data.Subspace;

import java.util.ArrayList;

/*
 * LOF
 * 
 * Local Outlier Factor
 * 
 * */
public class LOF {

	public static ArrayList<Double> computeLOF(final DataMatrix dataMatrix,
			final Subspace S) {

		ArrayList<Double> ret = new ArrayList<Double>();
		computeNearestNeighbors(dataMatrix, S);
		computeLRD(dataMatrix, S);

		// compute each object's LOF
		double lof; 
		DataPoint curPoint = null;
		for (int i = 0; i < dataMatrix.rows; i++) {
			curPoint = dataMatrix.data.get(i);
			int numNeighbors = curPoint.neighbors.size();
			lof = 0;
			for (int j=0;j<numNeighbors;j++) {
				lof += dataMatrix.data.get(curPoint.neighbors.get(j)).lrd;
			}
			
			// degenerate densities make the scores unusable
			if (curPoint.lrd == 0 || Double.isNaN(curPoint.lrd) || Double.isInfinite(curPoint.lrd)
					|| Double.isNaN(lof) || Double.isInfinite(lof)) {
				// One bad point discards the whole list, so callers must handle null.
				return null;
			}
			// The ratio is the neighbors' mean lrd over the point's own; neighbors with lrd 1 and
			// 3 and an own lrd of 0.5 give 4/(2*0.5) = 4.
			lof /= numNeighbors*curPoint.lrd;
			
			ret.add(new Double(lof));
		}

		return ret;
	}
	// 1.1 Compute Local Reachability Density (LRD)
	public static void computeLRD(DataMatrix dataMatrix, Subspace S) {
		// compute local reachability density
		DataPoint curPoint = null;
		double tmpLrd;
		for (int i = 0; i < dataMatrix.rows; i++) {
			curPoint = dataMatrix.data.get(i);
			
			// sum reachability distance of each object from the point 
			int numNeighbors = curPoint.neighbors.size();
			tmpLrd = 0;
			for(int j=0;j<numNeighbors;j++){
				tmpLrd += reachabilityDistance(S, curPoint, dataMatrix.data.get(curPoint.neighbors.get(j)));
			}
			
			// compute local reachability density for the point
			curPoint.lrd = numNeighbors/tmpLrd;
		}		
	}

	// 1 Find the kNN for every point
	public static void computeNearestNeighbors(final DataMatrix dataMatrix,
			final Subspace S) {
		
		DataPoint curPoint = null;
		for (int i = 0; i < dataMatrix.rows; i++) {
			curPoint = dataMatrix.data.get(i);
			// Clearing lets the same points be rescored in another subspace without stale
			// neighbors.
			curPoint.neighbors.clear();
			curPoint.distToNeighbors.clear();
			curPoint.lrd = 0;
			
			for (int j = 0; j < dataMatrix.rows; j++) {
				if (j == i) {
					continue;
				}
				curPoint.insertNeighbors(S, dataMatrix.data.get(j));
			}
		}

	}

	public static double reachabilityDistance(final Subspace S,
			final DataPoint a, final DataPoint b) {
		// Reads the entry at index NUM_NEIGHBORS-1, so b's neighbor list must already hold at
		// least that many.
		double bKthDist = b.distToNeighbors.get(Constants.NUM_NEIGHBORS - 1);
		double dist = DataPoint.distanceLNorm(Constants.LP_NORM, S, a, b);
		
		return Math.max(bKthDist, dist);
	}

}
