package duso.data;

import duso.business.Constants;
import duso.business.DUSOProcessing;

import java.util.ArrayList;

/*
 * Subspace
 * 
 * self defined data structure, represents a subspace,
 * computing the subspace contrast, etc.
 * 
 */

public class Subspace {

	public int num_dims;
	public ArrayList<Integer> dims;
	public double contrast;
	public double entropy;
	
	public Subspace() {
		
	}

	public Subspace(int num_dims) {
		this.num_dims = num_dims;
		this.dims = new ArrayList<Integer>();
	}

	/**
	 * The contrast call sees positions 0..num_dims-1, while CRES, means and devs are picked by the
	 * real dimensions in S.dims. For example, S.dims=[3,7] gives dims=[0,1] with CRES[3] and
	 * CRES[7].
	 */
	public static void computeSubspaceContrast(Subspace S, double[] CRES,
			DataMatrix dataMatrix, IndexMatrix indexMatrix,
			ArrayList<double[][]> sortedData) throws Exception {
		
		ArrayList<Integer> dims = new ArrayList<Integer>();
		double[] usedCRES = new double[S.num_dims];
		double[] usedMeans = new double[S.num_dims];
		double[] usedDevs = new double[S.num_dims];
		for (int i = 0; i < S.num_dims; i++) {
			dims.add(new Integer(i));
			usedCRES[i] = CRES[S.dims.get(i)];
			usedMeans[i] = Constants.DATA_MEANS[S.dims.get(i)];
			usedDevs[i] = Constants.DATA_DEVS[S.dims.get(i)];
		}

		S.contrast = DUSOProcessing.computeNormalizedCMOIMI(dataMatrix,
				indexMatrix, dims, usedCRES, Constants.ALPHA,
				Constants.RAN_INDEX_BLOCK, Constants.RAN_SUB_INDEX_BLOCK,
				Constants.NORM_CONSTRAINT, Constants.NORM_TYPE,
				Constants.UPPER_VAL, usedMeans, usedDevs);
	}

	/**
	 * The comparison is order-sensitive, so [1,3] and [3,1] count as different subspaces.
	 */
	public static boolean isIdenticalSubspaces(Subspace S, Subspace T) {
		int dimS = S.num_dims;
		int dimT = T.num_dims;
		if (dimS != dimT) {
			return false;
		}

		for (int i = 0; i < dimS; i++) {
			if (S.dims.get(i).intValue() != T.dims.get(i).intValue()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * This is true only when T is strictly smaller and every dimension of T appears in S, in any
	 * order.
	 */
	public static boolean isParentSubspace(Subspace S, Subspace T) {
		int dimS = S.num_dims;
		int dimT = T.num_dims;
		// t.size<s.size
		if (dimT >= dimS) {
			return false;
		}

		for (int i = 0; i < dimT; i++) {
			// is not subset
			if (!S.dims.contains(T.dims.get(i))) {
				return false;
			}
		}

		return true;
	}

	public static boolean hasNonCandidateSubspaces(Subspace S,
			ArrayList<Subspace> source) {
		int dim = S.num_dims;
		int sourceSize = source.size();

		// construct a set to represent a Z_s
		ArrayList<Integer> tmpSub = new ArrayList<Integer>();
		for (int i = 0; i < dim; i++) {
			tmpSub.add(new Integer(S.dims.get(i)));
		}

		// obtain a subspace T, that T is a subset of S, and T.size=S.size-1
		Subspace sub = new Subspace();
		sub.num_dims = dim;
		sub.dims = tmpSub;
		// set output
		boolean ret = false;

		Integer removedDim = null;
		boolean exists;
		// Each dimension is dropped in turn. The result is true as soon as one (dim-1)-subset has
		// no identical entry in source. An empty source with dim>=1 gives true; dim 0 gives false.
		for (int i = 0; i < dim; i++) {
			removedDim = sub.dims.remove(i);
			sub.num_dims--;
			exists = false;
			// use T to compare every element in the set of source
			for (int j = 0; j < sourceSize; j++) {
				if (isIdenticalSubspaces(sub, source.get(j))) {
					exists = true;
					break;
				}
			}
			// if does not find a subspace equal T, it means a non-candidate
			// exists
			if (!exists) {
				ret = true;
				break;
			}

			// return set's original state
			sub.dims.add(i, removedDim);
			sub.num_dims++;
		}

		return ret;
	}

	/**
	 * only combine the following case: S=s1s2...sn, T=s1s2...sn-1, tn.
	 */
	public static Subspace combineSubspaces(Subspace S, Subspace T) {

		int dimS = S.num_dims;
		int dimT = T.num_dims;
		if (dimS != dimT) {
			return null;
		}

		ArrayList<Integer> tmpDimS = new ArrayList<Integer>();
		ArrayList<Integer> tmpDimT = new ArrayList<Integer>();
		for (int i = 0; i < dimS; i++) {
			tmpDimS.add(new Integer(S.dims.get(i)));
			tmpDimT.add(new Integer(T.dims.get(i)));
		}

		// What stays in tmpDimT are T's dimensions absent from S. The two are combined only when
		// exactly one differs, e.g. S=[1,3], T=[1,5] gives [1,3,5].
		tmpDimT.removeAll(tmpDimS);
		if (tmpDimT.size() == 1) {
			int newDim = tmpDimT.get(0);

			// assuming tmpDimS is sorted ascending,
			// insert the new dimension so that it stays sorted
			int tmpSize = tmpDimS.size();
			int pos = tmpSize;
			// Scanning from the end, pos stops just after the last entry smaller than newDim. For
			// example, [1,4,6] with 5 gives pos 2, then [1,4,5,6].
			for (int i = tmpSize - 1; i >= 0; i--) {
				if (newDim > tmpDimS.get(i)) {
					break;
				}
				pos--;
			}
			tmpDimS.add(pos, new Integer(newDim));

			Subspace newSubspace = new Subspace();
			newSubspace.num_dims = tmpDimS.size();
			newSubspace.dims = tmpDimS;

			return newSubspace;
		} else {
			return null;
		}
	}
}
