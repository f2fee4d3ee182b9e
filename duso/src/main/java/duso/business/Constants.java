package duso.business;

import java.util.ArrayList;
import java.util.Random;

/**
 * Mutable run settings shared as statics. DUSOProcessing reads NUM_SUBSAMPLING, LOG_BASE, LP_NORM,
 * USE_RAO_CRE, USE_DUSO_SEED, NUM_SEEDS, RAN_SEED_GEN and UPDATE_SEED from here on every call.
 * Changing them between calls therefore changes later results. Fields without an initializer stay
 * at 0, null or false until a run assigns them.
 */
public class Constants {
	/**
	 * Input and output file paths, null until assigned.
	 */
	public static String FILE_INPUT;
	public static String FILE_SUB_OUTPUT;
	public static String FILE_SCORES_OUTPUT;
	public static String FILE_OSCORES_OUTPUT;
	public static String FILE_RUNTIME_OUTPUT;

	// Number of rows in the dataset
	public static int NUM_ROWS;

	// Number of columns used as numeric attributes / dimensions in the subspace
	// search
	public static int NUM_MEASURE_COLS;

	// Number of numeric columns used as context in the computation of subspace
	// contrast
	public static int NUM_NUM_CONTEXT_COLS = 0;

	// Number of categorical columns used as contexts in the computation of subspace
	// contrast
	public static int NUM_CAT_CONTEXT_COLS = 0;
	// Size of the set of objects considered as neighbors in the kNN list
	public static int NUM_NEIGHBORS;

	// Determines whether objects in kNN list with ties will be considered
	public static boolean ALLOW_TIE_NEIGHBORS = true;

	// Lp-Norm value to be used in DUSO:
	// 1 = use LAbs in DUSO
	// 2 = use Euclidean in DUSO
	public static int LP_NORM = 2;

	// Log Base to be used in CRE computation
	public static int LOG_BASE = 2;

	// Subsample size (expressed as percentage of number of rows in dataset)
	public static double ALPHA;

	// Field delimiter to be used in the input/output files
	public static String FIELD_DELIMITER;

	// Number of iterations to perform DUSO subspace search
	public static int NUM_SUBSAMPLING;

	// Probability that determines if objects in a k-NN list will be
	// considered in k-NN outlier score aggregation
	public static double PROB_KEEP = 0.0;

	// Random number generator to determine which neighbors will be kept in k-NN
	// list
	public static Random RAN_KEEP = new Random();

	// Normalization Routines

	public static final int DUSO_MARGINAL_NORM = 0;
	public static final int DUSO_DIM_NORM = 1;
	/**
	 * -1 means no normalization constraint, distinct from the codes 0 and 1 above.
	 */
	public static final int DUSO_NO_CONS = -1;

	// Normalization constraint type used in DUSO
	public static int NORM_CONSTRAINT;

	public static final int LINEAR_NORM = 0;
	public static final int MEAN_NORM = 1;
	/**
	 * -1 selects no normalization, the same sentinel value that DUSO_NO_CONS uses.
	 */
	public static final int NO_NORM = -1;

	// Normalization type used in DUSO
	public static int NORM_TYPE;
	/**
	 * Upper end of the normalization range.
	 */
	public static double UPPER_VAL = 100;

	// Random number generator that determines which block is used for the first
	// interval
	public static Random RAN_INDEX_BLOCK;

	// Random number generator that determines which block is used for the second
	// interval
	public static Random RAN_SUB_INDEX_BLOCK;

	// Random number generator to determine the first two dimensions to be used in
	// DUSO
	public static Random RAN_DIM;

	// Number of scheduled HiCS-based experiments
	public static int NUM_HiCS_EXPS = 0;

	// Prune Non-Candidate Subspaces if true:
	public static boolean PRUNE_NON_CAND_SUB = true;

	// Determine subspaces by average HiCS score, if this variable is true:
	public static boolean PRUNE_BY_AVG = false;

	public static int CANDIDATE_CUTOFF;

	public static int TOP_CANDIDATE;

	// Subspace Types

	public static final int NON_RANKING_SUB_EX = 0;
	/**
	 * These codes are the allowed values of SUB_EX_TYPE.
	 */
	public static final int RANKING_SUB_EX = 1;

	// Subspace search type:
	// 0: FULL subspace search
	// 1: RANKING subspace search
	public static int SUB_EX_TYPE = NON_RANKING_SUB_EX;

	// Outlier scoring types

	public static final int LOF = 0;
	/**
	 * These codes are the allowed values of SCORE_TYPE.
	 */
	public static final int KNN = 1;

	// Type of outlier scoring routine used:
	public static int SCORE_TYPE = LOF;

	// Score Aggregation Types

	public static final int SUM = 0;
	/**
	 * These codes are the allowed values of SCORE_INT_TYPE.
	 */
	public static final int PROD = 1;

	// Outlier Score Aggregation Type
	public static int SCORE_INT_TYPE = SUM;

	// Variable that determines whether Gao's version of CRE is going to be used
	public static boolean USE_RAO_CRE = false;

	// Number of subspaces to be reported (Max), occasionally less will be reported
	// depending on if num_subspaces computed during subspace search is less than
	// MAX_NUM_SUBSPACES

	public static int MAX_NUM_SUBSPACES;

	// global ArrayList containing sorted data per attribute, used in HiCS subspace
	// search
	public static ArrayList<double[][]> sortedData;

	// Sort Attributes:
	public static final int SORT_ATTS_ASC = 0;
	/**
	 * SORT_ATTS starts at -1, which matches neither code here, so no sorting direction is chosen
	 * until it is assigned.
	 */
	public static final int SORT_ATTS_DSC = 1;

	// Attribute Sorting Type (SORT_ATTS_ASC or SORT_ATTS_DSC)
	public static int SORT_ATTS = -1;

	// DBSCAN parameters

	// Value of Epsilon: Radius of neighborhood
	public static double EPSILON = 0;
	// Minimum number of data objects in the Epsilon-Neighborhood (eps)
	public static int MIN_PTS = 0;

	// KMEANS parameters
	// number of cluster seeds
	public static int NUM_SEEDS = 5;

	// determines whether kmeans variant of kmeans will be used, this is experimental
	public static boolean USE_DUSO_SEED = false;

	// random number generator used to get seeds instead of selecting them in an
	// incremental fashion based on blocks
	public static Random RAN_SEED_GEN;

	// if it is `true`, the program periodically updates the cluster seeds
	// (centroids) during clustering, as in k-means
	public static boolean UPDATE_SEED = true;

	// Ensemble Combination Strategy // 0: Average, 1: Maximum, etc
	public static final int AVG_ENSEMBLE = 0;
	public static final int MAX_ENSEMBLE = 1;
	public static final int MIN_ENSEMBLE = 2;
	public static final int SEL_ENSEMBLE = 3;

	/**
	 * Takes one of the *_ENSEMBLE codes above and defaults to SEL_ENSEMBLE.
	 */
	public static int ECMI_TYPE = SEL_ENSEMBLE;

	/**
	 * Per-column arrays indexed by column number, the same indexing the means and devs arguments
	 * of the clustering code use.
	 */
	public static double DATA_MEANS[];
	public static double DATA_DEVS[];

	public static double RATIO_FROM_MEAN = 1.0 / 8.0;

}
