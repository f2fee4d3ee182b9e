package duso.business;

import duso.data.DataMatrix;
import duso.data.DataPoint;
import duso.data.IndexMatrix;
import duso.data.Subspace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class DUSOProcessing {

	/**
	 * This method computes normalized CMOIMI
	 * 
	 * @param dataMatrix       Dataset
	 * @param indexMatrix
	 * @param dims
	 * @param CRES             Pre-computed cumulative residual entropy for
	 *                         each attribute/dimension
	 * @param alpha            Subsampling parameter
	 * @param ranIndexBlock    Random Number Generator
	 * @param ranSubIndexBlock Random Number Generator for sub blocks
	 * @param normConstraint   Normalization Constraint Type
	 * @param normType         Normalization Method Type
	 * @param upperVal         Normalization range upper value
	 * @param means            Dataset attribute means
	 * @param devs             Dataset attribute standard deviations
	 * @return ret Normalized CMOIMI
	 * @throws Exception Exception object thrown in case of failure
	 */
	public static double computeNormalizedCMOIMI(DataMatrix dataMatrix, IndexMatrix indexMatrix, ArrayList<Integer> dims,
			double CRES[], double alpha, Random ranIndexBlock, Random ranSubIndexBlock, int normConstraint,
			int normType, double upperVal, double means[], double devs[]) throws Exception {
		// Only the contrast of the greedy ordering is returned; the ordering itself is dropped.
		return DUSOProcessing.computeCEWithOrder(dataMatrix, indexMatrix, dims, CRES, alpha, ranIndexBlock,
				means, devs).contrast;
	}

	/**
	 * This method computes contrast using the DUSO approach
	 * 
	 * @param dataMatrix        Dataset
	 * @param indexMatrix
	 * @param dims
	 * @param CRES              Pre-computed cumulative residual entropy
	 * @param alpha             Subsampling parameter
	 * @param ranIndexBlock     Random Number Generator for index blocks
	 * @param ranSubIndexBlock  Random Number Generator for sub index blocks
	 * @return odmi Unevenness Contrast, at least zero
	 * @throws Exception if one of the input parameters is invalid
	 */
	public static double computeODMI(DataMatrix dataMatrix, IndexMatrix indexMatrix, ArrayList<Integer> dims,
			double CRES, double alpha, Random ranIndexBlock, Random ranSubIndexBlock) throws Exception {
		double odmi = CRES;
		int num_dims = dims.size();
		int subBlockSizes[] = new int[num_dims - 1];
		int maxSubBlockPos[] = new int[num_dims - 1];
		// maxSize is the index block size. subBlockSizes grows with i up to maxSize, so every sub
		// block fits inside its index block. Example: rows 1000, alpha 0.1 and three dims give
		// maxSize 317, sub sizes 100 and 317, and start limits 217 and 0.
		int maxSize = (int) Math.ceil(dataMatrix.rows * Math.pow(alpha, 1.0 / (num_dims - 1)));
		int maxPos = dataMatrix.rows - maxSize;
		for (int i = num_dims - 2; i >= 0; --i) {
			subBlockSizes[i] = (int) Math.ceil(dataMatrix.rows * Math.pow(alpha, 1.0 / (i + 1)));
			maxSubBlockPos[i] = maxSize - subBlockSizes[i];
		}
		int indexBlock[] = null, subIndexBlock[] = null;
		ArrayList<Integer> tmp = null, keepPoints = null;
		double sum = 0, vals[] = null;
		int i = 0, j = 0, k = 0, size = 0, h = 0;
		int z = 0, y = 0, v = 0, currentCols = -1, startPosition = -1, subStartPosition = -1;
		boolean keep = false;

		for (h = 0; h < Constants.NUM_SUBSAMPLING; ++h) {
			// IN[k] holds the rows inside sub blocks of dims[0..k], rebuilt in every subsampling
			// round.
			ArrayList<Integer> IN[] = new ArrayList[num_dims - 1];

			for (j = 0; j < num_dims - 1; ++j) {
				currentCols = dims.get(j);
				startPosition = DataProcess.generateRandomNumber(ranIndexBlock, 0, maxPos, false);
				indexBlock = DataProcess.getIndexBlock(indexMatrix, currentCols, startPosition, maxSize);
				subIndexBlock = null;
				subStartPosition = -1;
				for (k = j; k < num_dims - 1; ++k) {
					subStartPosition = DataProcess.generateRandomNumber(ranSubIndexBlock, 0, maxSubBlockPos[k], false);
					subIndexBlock = DataProcess.getIndexBlock(indexBlock, subStartPosition, subBlockSizes[k]);
					// The first sub block fills the set; later ones narrow it by intersection and
					// keep its order. Each element is matched by a linear scan, so the cost is set
					// size times block size.
					if (IN[k] == null) {
						IN[k] = new ArrayList<Integer>();
						for (z = 0; z < subIndexBlock.length; ++z) {
							IN[k].add(new Integer(subIndexBlock[z]));
						}
					} else {
						tmp = IN[k];
						keepPoints = new ArrayList<Integer>();
						keep = false;
						size = tmp.size();
						for (z = 0; z < size; ++z) {
							keep = false;
							v = tmp.get(z).intValue();
							for (y = 0; y < subIndexBlock.length; ++y)
								if (v == subIndexBlock[y]) {
									keep = true;
									break;
								}
							if (keep)
								keepPoints.add(new Integer(v));
						}
						IN[k] = keepPoints;
					}
				}
			}
			// calculate entropy for each dim
			vals = null;
			ArrayList<Integer> curIndexBlock;
			// Values of dims[i] are read only for the rows sliced on dims[0..i-1].
			for (i = 1; i < num_dims; ++i) {
				curIndexBlock = IN[i - 1];
				vals = new double[curIndexBlock.size()];
				for (j = 0; j < vals.length; ++j) {
					vals[j] = dataMatrix.data.get(curIndexBlock.get(j)).measures[dims.get(i)];
				}
				sum += DUSOProcessing.computeCRE(vals, false, Constants.USE_RAO_CRE);
			}
		}
		// sum collects every round and dimension, so dividing by NUM_SUBSAMPLING gives a per-round
		// average. The result is floored at zero.
		odmi = odmi - (sum / Constants.NUM_SUBSAMPLING);
		return Math.max(odmi, 0);
	}

	/**
	 * Picks the pair of dimensions with the highest contrast, then greedily
	 * extends it with the remaining dimensions, summing up the contrasts.
	 */
	public static Subspace computeCEWithOrder(DataMatrix dataMatrix, IndexMatrix indexMatrix, ArrayList<Integer> dims,
			double CRES[], double alpha, Random ranIndexBlock, double means[], double devs[]) throws Exception {
		int numDims = dims.size();

		Subspace ret = new Subspace(numDims);
		ArrayList<Integer> tmpDims = new ArrayList<>();
		ArrayList<Integer> tmpFrontDims = new ArrayList<>();
		double maxPairContrast = -Double.MAX_VALUE, tmpContrast;
		int i = 0, j = 0, curDim;
		ArrayList<Integer> maxPair = new ArrayList<>();
		for (i = 0; i < numDims; ++i) {
			for (j = 0; j < numDims; ++j) {
				if (j != i) {
					tmpDims.clear();
					tmpFrontDims.clear();
					tmpDims.add(new Integer(dims.get(i)));
					tmpFrontDims.add(new Integer(dims.get(j)));

					// USE_DUSO_SEED chooses whether the conditioning slice comes from random index
					// blocks or from clustering.
					if (!Constants.USE_DUSO_SEED)
						tmpContrast = DUSOProcessing.computeContrastSpecial(dataMatrix, indexMatrix, tmpDims,
								tmpFrontDims, CRES, alpha, ranIndexBlock);
					else
						tmpContrast = DUSOProcessing.computeContrastSpecial(dataMatrix, tmpDims, tmpFrontDims, CRES,
								Constants.NUM_SEEDS, Constants.RAN_SEED_GEN, means, devs);

					if (tmpContrast > maxPairContrast) {
						maxPairContrast = tmpContrast;
						maxPair.clear();
						// tmpDims now also holds the front dimension appended by
						// computeContrastSpecial, so index 1 exists.
						maxPair.add(new Integer(tmpDims.get(0)));
						maxPair.add(new Integer(tmpDims.get(1)));
					}
				}
			}
		}
		// Requires at least two dims; with fewer, maxPair stays empty and get throws.
		int firstDim = maxPair.get(0).intValue();
		int secondDim = maxPair.get(1).intValue();
		ArrayList<Integer> remainingDims = new ArrayList<>();

		for (i = 0; i < numDims; ++i) {
			curDim = dims.get(i);
			if ((curDim != firstDim) && curDim != secondDim) {
				remainingDims.add(new Integer(curDim));
			}
		}
		double contrast = maxPairContrast;
		int curLength;
		// Each call appends the best remaining dimension to maxPair and removes it from
		// remainingDims. After numDims-2 rounds, maxPair holds every dim in greedy order, and the
		// contrasts are summed.
		for (curLength = 2; curLength < numDims; ++curLength) {
			if (!Constants.USE_DUSO_SEED)
				tmpContrast = DUSOProcessing.computeContrastSpecial(dataMatrix, indexMatrix, maxPair, remainingDims,
						CRES, alpha, ranIndexBlock);
			else
				tmpContrast = DUSOProcessing.computeContrastSpecial(dataMatrix, maxPair, remainingDims, CRES,
						Constants.NUM_SEEDS, Constants.RAN_SEED_GEN, means, devs);

			contrast += tmpContrast;
		}
		ret.contrast = contrast;
		for (i = 0; i < numDims; ++i) {
			ret.dims.add(new Integer(maxPair.get(i)));
		}
		return ret;
	}

	/**
	 * Selects the points falling into random index blocks of the given dimensions,
	 * moves the front dimension with the highest contrast into dims and returns
	 * that contrast.
	 */
	public static double computeContrastSpecial(DataMatrix dataMatrix, IndexMatrix indexMatrix,
			ArrayList<Integer> dims, ArrayList<Integer> frontDims, double CRES[], double alpha, Random ranIndexBlock)
			throws Exception {
		int numDims = dims.size();
		ArrayList<Integer> keepPoints = null;
		ArrayList<Integer> IN = null;
		int indexBlock[] = null;
		double vals[];
		int i = 0, j = 0, currentCols = -1, startPosition = -1;
		// Each block covers a fraction alpha^(1/numDims) of the rows, so independent dimensions
		// would leave about alpha*rows points in the intersection. Example: rows 1000, alpha 0.1
		// and two dims give blocks of 317 rows sharing about 100.
		int blockSize = (int) Math.ceil(dataMatrix.rows * Math.pow(alpha, 1.0 / numDims));
		int maxBlockPosition = dataMatrix.rows - blockSize;
		boolean keep = false;
		for (i = 0; i < numDims; ++i) {
			currentCols = dims.get(i);
			startPosition = DataProcess.generateRandomNumber(ranIndexBlock, 0, maxBlockPosition, false);
			indexBlock = DataProcess.getIndexBlock(indexMatrix, currentCols, startPosition, blockSize);
			if (IN == null) {
				IN = new ArrayList<Integer>();
				for (j = 0; j < indexBlock.length; ++j) {
					IN.add(new Integer(indexBlock[j]));
				}
			} else {
				keepPoints = new ArrayList<Integer>();
				keep = false;
				int size = IN.size();
				int v, y;
				for (j = 0; j < size; ++j) {
					keep = false;
					v = IN.get(j).intValue();
					for (y = 0; y < indexBlock.length; ++y)
						if (v == indexBlock[y]) {
							keep = true;
							break;
						}
					if (keep)
						keepPoints.add(new Integer(v));
				}
				IN = keepPoints;
			}
		}
		int curDim = -1;
		vals = new double[IN.size()];
		int numFrontDims = frontDims.size();
		double contrast = -Double.MAX_VALUE, maxContrast = -Double.MAX_VALUE;
		int maxPos = -1;
		for (i = 0; i < numFrontDims; ++i) {
			curDim = frontDims.get(i);
			for (j = 0; j < vals.length; ++j) {
				vals[j] = dataMatrix.data.get(IN.get(j)).measures[curDim];
			}
			// Contrast is the absolute gap between the column's full-data CRE and its CRE inside
			// the slice, so lowering and raising the entropy count alike. An empty slice gives a
			// CRE of 0, so its contrast is just the absolute value of CRES.
			contrast = Math.abs(CRES[curDim] - DUSOProcessing.computeCRE(vals, false, Constants.USE_RAO_CRE));
			if (contrast > maxContrast) {
				maxContrast = contrast;
				maxPos = i;
			}
		}
		// Moves the winning front dimension from frontDims into dims, changing both caller lists.
		// If frontDims is empty this throws, because maxPos stays -1. On ties the earlier
		// dimension wins.
		dims.add(Integer.valueOf(frontDims.get(maxPos)));
		frontDims.remove(maxPos);

		return Math.max(maxContrast, 0);
	}

	/**
	 * Clusters the data on the given dimensions, moves the front dimension with
	 * the highest cluster-weighted contrast into dims and returns that contrast.
	 */
	public static double computeContrastSpecial(DataMatrix dataMatrix, ArrayList<Integer> dims,
			ArrayList<Integer> frontDims, double CRES[], int NumSeeds, Random ranSeedGenerator, double means[],
			double devs[]) throws Exception {
		int num_dims = dims.size();
		int i = 0, j = 0, k = 0, rows = dataMatrix.rows, curNumPoints, curDim;
		ArrayList<Integer> clusteringDims = new ArrayList<>();
		ArrayList<Integer> clusters[] = null, curCluster = null;
		double odmi = 0.0;
		double vals[] = null;

		for (i = 0; i < num_dims; ++i) {
			clusteringDims.add(new Integer(dims.get(i)));
		}

		// The clustering is done once on dims and reused for every front dimension.
		clusters = DUSOProcessing.incrementalClusteringNewSeed(dataMatrix, clusteringDims, NumSeeds, ranSeedGenerator,
				means, devs);

		int numFrontDims = frontDims.size();
		double contrast = -Double.MAX_VALUE, maxContrast = -Double.MAX_VALUE;
		int maxPos = -1;
		for (i = 0; i < numFrontDims; ++i) {
			curDim = frontDims.get(i);
			odmi = 0;
			for (j = 0; j < NumSeeds; ++j) {
				curCluster = clusters[j];
				curNumPoints = curCluster.size();
				vals = new double[curNumPoints];
				for (k = 0; k < curNumPoints; ++k) {
					vals[k] = dataMatrix.data.get(curCluster.get(k).intValue()).measures[curDim];
				}
				// Each cluster's CRE is weighted by its share of all rows, giving an expected
				// conditional CRE.
				odmi += ((curNumPoints * DUSOProcessing.computeCRE(vals, false, Constants.USE_RAO_CRE) / rows));
			}
			contrast = Math.abs(CRES[curDim] - odmi);
			if (contrast > maxContrast) {
				maxContrast = contrast;
				maxPos = i;
			}
		}
		dims.add(Integer.valueOf(frontDims.get(maxPos)));
		frontDims.remove(maxPos);

		return Math.max(maxContrast, 0);
	}

	/**
	 * This method computes contrast using the DUSO approach but the clustering is
	 * performed on the given dimensions
	 * 
	 * @param dataMatrix       Dataset
	 * @param dims
	 * @param CRES             Pre-computed cumulative residual entropy
	 * @param NumSeeds         Number of cluster seeds
	 * @param ranSeedGenerator Seed Generator
	 * @param means            Dataset attribute means
	 * @param devs             Dataset attribute standard deviations
	 * @return odmi Unevenness Contrast, at least zero
	 * @throws Exception if one of the input parameters is invalid
	 */

	public static double computeODMI(DataMatrix dataMatrix, ArrayList<Integer> dims, double CRES, int NumSeeds,
			Random ranSeedGenerator, double means[], double devs[]) throws Exception {
		double odmi = CRES;
		int num_dims = dims.size();
		int i = 0, j = 0, k = 0, rows = dataMatrix.rows, curNumPoints;
		ArrayList<Integer> clusteringDims = new ArrayList<>();
		ArrayList<Integer> clusters[] = null, curCluster = null;
		double vals[] = null;
		double sum = 0, partialSum;

		// Clusters on the growing prefix dims[0..i], then measures the CRE of dims[i+1] inside
		// each cluster. The weighted sums over all prefixes are subtracted from CRES, and the
		// result is floored at zero.
		for (i = 0; i < num_dims - 1; ++i) {
			clusteringDims.add(new Integer(dims.get(i)));
			clusters = DUSOProcessing.incrementalClusteringNewSeed(dataMatrix, clusteringDims, NumSeeds,
					ranSeedGenerator, means, devs);
			partialSum = 0;
			for (j = 0; j < NumSeeds; ++j) {
				curCluster = clusters[j];
				curNumPoints = curCluster.size();
				vals = new double[curNumPoints];
				for (k = 0; k < curNumPoints; ++k) {
					vals[k] = dataMatrix.data.get(curCluster.get(k).intValue()).measures[dims.get(i + 1).intValue()];
				}
				partialSum += ((curNumPoints * DUSOProcessing.computeCRE(vals, false, Constants.USE_RAO_CRE)) / rows);
			}
			sum += partialSum;
		}

		odmi -= sum;
		return Math.max(odmi, 0);
	}

	/**
	 * This method computes cumulative residual entropy of a given array
	 * 
	 * @param vals      a set of values from a dimension of the dataset
	 * @param hasSorted Boolean variable that describes whether the input array is
	 *                  already sorted
	 * @param useGaoCRE Boolean variable that selects Gao's version of CRE
	 * @return <code>cre</code> cumulative residual entropy of the values
	 */
	public static double computeCRE(double vals[], boolean hasSorted, boolean useGaoCRE) {
		int num_items = vals.length;
		// Sorts the caller's array in place.
		if (!hasSorted)
			Arrays.sort(vals);

		int i = 0;
		double cre = 0.0;
		double logBase = Math.log(Constants.LOG_BASE);

		if (!useGaoCRE) {
			for (i = 0; i < num_items - 1; ++i) {
				// check if there is no plateau, i.e. difference is greater than zero
				if (vals[i + 1] != vals[i]) {
					// Adds (x[i+1]-x[i]) * F * log F with F = (i+1)/n, and F stays below 1 here.
					// Each term is therefore at most 0, and the negation on return makes CRE at
					// least 0. Example with vals {1,2,4} in base 2: -0.528 - 0.780, giving 1.308.
					// Fewer than two values give 0.
					cre += ((vals[i + 1] - vals[i]) * ((i + 1) / (1.0 * num_items))
							* (Math.log((i + 1) / (1.0 * num_items)) / logBase));
				}
			} // end of for loop
		} // end of if statement
		else {
			// Counts the strictly larger values for each item, which is quadratic in n. Items
			// equal to the maximum have a count of 0 and are skipped, avoiding log(0).
			int count = 0;
			int j = 0;
			for (i = 0; i < num_items; ++i) {
				count = 0;
				for (j = 0; j < num_items; ++j) {
					if (vals[j] > vals[i])
						++count;
				}
				if (count == 0)
					continue;
				cre += ((count / (1.0 * num_items)) * (Math.log(count / (1.0 * num_items)) / logBase));
			}
		} // end of else statement
		return -cre;
	}

	/**
	 * This method clusters given dataset into given number of clusters
	 * 
	 * @param dataMatrix
	 * @param clusteringDims  Dimensions to be used for clustering
	 * @param NumSeeds        Number of cluster seeds
	 * @param ranSeedGenerator Seed Generator
	 * @return ret an array of ArrayLists storing the clusters by index
	 */

	public static ArrayList<Integer>[] incrementalClustering(DataMatrix dataMatrix, ArrayList<Integer> clusteringDims,
			int NumSeeds, Random ranSeedGenerator) {
		@SuppressWarnings("unchecked")
		ArrayList<Integer>[] ret = new ArrayList[NumSeeds];
		for (int i = 0; i < NumSeeds; ++i) {
			ret[i] = new ArrayList<Integer>();
		}
		int rows = dataMatrix.rows;
		// Row order is split into NumSeeds stretches of width rows/NumSeeds, and one seed row is
		// drawn from each stretch. Example: 100 rows and 5 seeds draw seed 2 from rows 40..59.
		// Rows past NumSeeds*width are never seeds.
		int width = rows / NumSeeds;
		int i = 0, lower = -1, upper = -1, seedId = -1, j = 0;
		int seedIds[] = new int[NumSeeds];
		DataPoint curPoint = null;
		for (i = 0; i < NumSeeds; ++i) {
			lower = i * width;
			upper = (i + 1) * width - 1;
			seedId = DataProcess.generateRandomNumber(ranSeedGenerator, lower, upper, false);
			seedIds[i] = seedId;
		}
		DataPoint curSeed = null;
		double min = Double.MAX_VALUE, dist;
		int minSeedId = -1;
		for (i = 0; i < rows; ++i) {
			curPoint = dataMatrix.data.get(i);
			min = Double.MAX_VALUE;
			minSeedId = -1;
			for (j = 0; j < NumSeeds; ++j) {
				curSeed = dataMatrix.data.get(seedIds[j]);
				dist = DataPoint.distanceLNorm(Constants.LP_NORM, clusteringDims, curPoint, curSeed);
				// The strict comparison sends distance ties to the lower seed index.
				if (dist < min) {
					min = dist;
					minSeedId = j;
				}
			}
			ret[minSeedId].add(new Integer(i));

		}
		return ret;
	}

	/**
	 * This method clusters given dataset into given number of clusters
	 * 
	 * @param dataMatrix
	 * @param clusteringDims  Dimensions to be used for clustering
	 * @param NumSeeds        Number of cluster seeds
	 * @param ranSeedGenerator Seed Generator
	 * @param means           Attribute Means
	 * @param devs            Attribute Standard Deviations
	 * @return ret an array of ArrayLists storing the clusters by index
	 */
	public static ArrayList<Integer>[] incrementalClusteringNewSeed(DataMatrix dataMatrix,
			ArrayList<Integer> clusteringDims, int NumSeeds, Random ranSeedGenerator, double means[], double devs[]) {
		@SuppressWarnings("unchecked")
		ArrayList<Integer>[] ret = new ArrayList[NumSeeds];
		for (int i = 0; i < NumSeeds; ++i) {
			ret[i] = new ArrayList<Integer>();
		}
		int rows = dataMatrix.rows;
		int i = 0, j = 0;
		int numDimsClustering = clusteringDims.size();
		DataPoint seeds[] = new DataPoint[NumSeeds];
		DataPoint curPoint = null;
		for (i = 0; i < NumSeeds; ++i) {
			// Seeds are synthetic points whose measures are stored by column number, like the data
			// points; only the clustering dims are set. performMStep keeps the same layout.
			seeds[i] = new DataPoint(dataMatrix.cols, 0, 0);
			double r = ranSeedGenerator.nextDouble();
			int curDim = -1;
			for (j = 0; j < numDimsClustering; ++j) {
				curDim = clusteringDims.get(j);
				// One coin flip per seed puts it above or below the mean on all dims, at distance
				// i*dev/(d*(NumSeeds-1)). Seed 0 is therefore the mean itself. Example: 5 seeds, 2
				// dims and dev 1 give offsets 0, 0.125, 0.25, 0.375 and 0.5. The divisor needs
				// NumSeeds of at least 2.
				if (r >= 0.5)
					seeds[i].measures[curDim] = means[curDim]
							+ ((i * devs[curDim]) / (numDimsClustering * (NumSeeds - 1)));
				else
					seeds[i].measures[curDim] = means[curDim]
							- ((i * devs[curDim]) / (numDimsClustering * (NumSeeds - 1)));
			}
		}
		DataPoint curSeed = null;
		double min = Double.MAX_VALUE, dist;
		int minSeedId = -1;
		// Seeds are recomputed about every sqrt(rows) points, starting at row 0; 100 rows update
		// at rows 0, 10, ..., 90. Rows already assigned are never reassigned. With 0 rows the loop
		// never runs, so the modulo by zero is not reached.
		int numMSteps = (int) Math.sqrt(rows);

		for (i = 0; i < rows; ++i) {
			curPoint = dataMatrix.data.get(i);
			min = Double.MAX_VALUE;
			minSeedId = -1;
			for (j = 0; j < NumSeeds; ++j) {
				curSeed = seeds[j];
				dist = DataPoint.distanceLNorm(Constants.LP_NORM, clusteringDims, curPoint, curSeed);
				if (dist < min) {
					min = dist;
					minSeedId = j;
				}
			}
			ret[minSeedId].add(Integer.valueOf(i));
			if (Constants.UPDATE_SEED)
				if (i % (numMSteps) == 0)
					DUSOProcessing.performMStep(dataMatrix, clusteringDims, seeds, ret);
		}
		return ret;
	}

	/**
	 * This method performs M-Step in the clustering
	 * 
	 * @param dataMatrix      Dataset
	 * @param clusteringDims  Dimensions to be used for clustering
	 * @param seeds           Cluster seeds, replaced by the cluster means
	 * @param members         Clusters produced by E-Step
	 */
	public static void performMStep(DataMatrix dataMatrix, ArrayList<Integer> clusteringDims, DataPoint seeds[],
			ArrayList<Integer> members[]) {
		int numSeeds = seeds.length;
		int i = 0, j = 0, k = 0;
		DataPoint curPoint = null;
		int curDim = -1, numPoints = -1;
		int numDimsClustering = clusteringDims.size();
		for (i = 0; i < numSeeds; ++i) {
			numPoints = members[i].size();
			for (j = 0; j < numPoints; ++j) {
				curPoint = dataMatrix.data.get(members[i].get(j));
				for (k = 0; k < numDimsClustering; ++k) {
					curDim = clusteringDims.get(k);
					// The first member overwrites the old seed so the sum restarts, and each value
					// is divided by the count before it is added. A seed with no members keeps its
					// previous position.
					if (j == 0)
						seeds[i].measures[curDim] = curPoint.measures[curDim] / numPoints;
					else
						seeds[i].measures[curDim] += (curPoint.measures[curDim] / numPoints);
				}
			}
		}
	}
}
