package duso.business;

import duso.data.DataMatrix;
import duso.data.DataPoint;
import duso.data.IndexMatrix;
import duso.data.Subspace;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * These set of methods are used to implement subspace exploration, including the prune methods.
 *
 */
public class SubspaceExploration 
{
	/**
	 * The main method to identify subspaces in which projections could contain hidden outliers
	 * @param dataMatrix The matrix to store the full data set (data points in original order)
	 * @param indexMatrix The matrix to store the index information of the original data set
	 * @param candidateCutOff In the case of Pruning, at most how many subspaces can be inserted into the candidate set.--This is not used if PRUNE_BY_AVG is true
	 * @param CRES The CRE values of all features (stored in either ascending or descending order if SORT_ATTS is 0 or 1)
	 * @param writerSub BufferedWriter for output (not used)
	 * @return ArrayList of Subspaces in which projections may contain hiding outliers
	 */
	public static ArrayList<Subspace> exploreSubspaces(DataMatrix dataMatrix, IndexMatrix indexMatrix, int candidateCutOff, double[] CRES, BufferedWriter writerSub) throws Exception
	{
		int i,j;
		
		ArrayList<Subspace> ret = new ArrayList<Subspace>();
		int totalCols = dataMatrix.cols; 
		
		//first generate two dimensional sets and compute their contrasts
		ArrayList<Subspace> curCandidates = new ArrayList<Subspace>();//hold subspaces for each iteration
		Subspace tmp = null;
		// Seeds the search with every pair i<j. For example, 4 columns give 6 pairs.
		for(i = 0; i < totalCols; i++)
		{
			for(j = i + 1; j < totalCols; j++)
			{
				tmp = new Subspace(2);
				tmp.dims.add(new Integer(i));
				tmp.dims.add(new Integer(j));

				curCandidates.add(tmp);
			}
			
		}
								
		DataWithIndex orgData = new DataWithIndex();
		orgData.data = dataMatrix;
		orgData.index = indexMatrix;
		
		ArrayList<Integer> bestCandidateID = null;
		DataWithIndex curData = null;
		Subspace tmpSubspace = null;
		int size = 0;
		int startPos = 0;
		int pos = 0;
		Subspace retainedSub = null;
		Subspace resultSub = null;
		Subspace candidate = null;
		
		int numBestCandidates = 0;
		Subspace curBestSubspace = null;
		int curSubspaceDim = 2;
		
		ArrayList<Subspace> retainedSubspaces = null;
		
		// Each pass raises the dimensionality by one. The search stops when no candidate survives
		// or the count passes NUM_MEASURE_COLS.
		while(curCandidates.size() > 0 && curSubspaceDim <= Constants.NUM_MEASURE_COLS)
		{
			bestCandidateID = new ArrayList<Integer>();
			int curSize = curCandidates.size();
			curData = null;
			tmpSubspace = null;
			for(i = 0; i < curSize; i++)//for each subspace in the candidate set
			{
				tmpSubspace = curCandidates.get(i);
				curData = sliceCols(orgData, tmpSubspace.dims);
				Subspace.computeSubspaceContrast(tmpSubspace, CRES, curData.data, curData.index, curData.sortedData);
				// The threshold grows with dimensionality. For a 3-dimensional subspace it is
				// 2*UPPER_VAL*RATIO_FROM_MEAN.
				if( Constants.PRUNE_BY_AVG == false || tmpSubspace.contrast > Constants.UPPER_VAL * (tmpSubspace.num_dims -1)*Constants.RATIO_FROM_MEAN)
				{
					numBestCandidates = bestCandidateID.size();
					//see how to insert to the array;

					//we sort the subspaces in descending order
					curBestSubspace = null;
					// Insertion keeps bestCandidateID sorted by contrast, descending. The strict >
					// leaves an equal-contrast newcomer behind the earlier entries.
					startPos = numBestCandidates;
					for(j = numBestCandidates -1; j >= 0; j--)
					{
						pos = bestCandidateID.get(j).intValue();
						curBestSubspace = curCandidates.get(pos);
						if(tmpSubspace.contrast > curBestSubspace.contrast)
						{
							startPos = j;
						}
						else //we have arrived the place to insert
						{
							break;
						}
						
					}
					bestCandidateID.add(startPos, new Integer(i));
					numBestCandidates = numBestCandidates + 1;
					
					// Only one entry is added per step, so this drops at most the single
					// lowest-contrast candidate.
					if(Constants.PRUNE_BY_AVG ==false && numBestCandidates > candidateCutOff)//the number of best candidates are beyond limit. Remove. Only if PRUNE_BY_AVG is false
					{
						for(j = numBestCandidates - 1; j >= candidateCutOff; j--)
						{
							bestCandidateID.remove(j);
						}
					}					
				}
			}

			size = bestCandidateID.size();
	
			retainedSubspaces = new ArrayList<Subspace>();
			for(i = 0; i < size; i++)
			{
				// retainedSub and resultSub are separate objects but share candidate.dims, so
				// changing one list changes both.
				retainedSub = new Subspace();
				candidate = curCandidates.get(bestCandidateID.get(i));
				retainedSub.dims = candidate.dims;
				retainedSub.num_dims = candidate.num_dims;
				retainedSub.contrast = candidate.contrast;
				
				
				resultSub = new Subspace();
				resultSub.dims = candidate.dims;
				resultSub.num_dims = candidate.num_dims;
				resultSub.contrast = candidate.contrast;

				retainedSubspaces.add(retainedSub);
				ret.add(resultSub);
				
				//Remove from "ret" the subspaces that have one dimension less than the current subspace,
				//are contained in it and do not have a higher contrast
				int retSize = ret.size();
				// If no entry of the previous size exists, startPos stays on resultSub itself. Its
				// size differs, so the next loop breaks at once.
				startPos = retSize - 1;
				//find the last subspace with one dimension less
				for(j = startPos; j >= 0; j--)
				{
					if(ret.get(j).num_dims == resultSub.num_dims - 1)
					{
						startPos = j;
						break;
					}
				}
				// Walking backwards keeps indices not yet visited valid after ret.remove(j). ret
				// holds lower-dimensional entries before higher ones, so the walk ends at the
				// first other size.
				for(j = startPos; j >= 0; j--)
				{
					Subspace sub = ret.get(j);
					if(sub.num_dims != resultSub.num_dims - 1)
					{
						break;
					}
					else //it may not be a sub group of the current subspace, so we need to check if it is a subgroup
					{
						if(Subspace.isParentSubspace(resultSub, sub))
						{
							// On equal contrast the larger subspace replaces its subset.
							if(resultSub.contrast >= sub.contrast)
							{
								ret.remove(j);
							}
						}
					}
				}
			}
			curCandidates = null;
			// Only the subspaces retained at this level are combined into the next level's
			// candidates.
			curCandidates = generateCandidateSubspaces(retainedSubspaces, Constants.PRUNE_NON_CAND_SUB);
			curSubspaceDim = curSubspaceDim + 1;
		}
			
		return ret;
	}
	
	
	/**
	 * All the sub spaces that are applicable for the current iteration based on the subspaces in previous iteration. 
	 * Check is performed by single dimensional pruning. If one dimension subspace in the current subspace is not in previous iteration, then current subspace is dropped
	 * unless it is kept with probability PROB_KEEP.
	 * @param sourceSubspaces the subspaces retained in the previous iteration
	 * @param pruneNonCandidate whether to apply the pruning
	 * @return the candidate subspaces for the current iteration
	 */
	public static ArrayList<Subspace> generateCandidateSubspaces(ArrayList<Subspace> sourceSubspaces, boolean pruneNonCandidate)
	{
		ArrayList<Subspace> ret = new ArrayList<Subspace>();
		int numSource = sourceSubspaces.size();
		Subspace tmp = null;
		for(int i = 0; i < numSource; i ++)
		{
			for(int j = i+1; j < numSource; j++)
			{
				tmp = Subspace.combineSubspaces(sourceSubspaces.get(i), sourceSubspaces.get(j));
				if( tmp != null)
				{
					//Check if there's an identical subspace in ret already
					boolean exists = false;
					int curRetSize = ret.size();
					for(int k = 0; k < curRetSize; k++)
					{
						// Duplicates can arise because different pairs may combine into the same
						// subspace.
						if(Subspace.isIdenticalSubspaces(tmp, ret.get(k)))
						{
							exists = true;
							break;
						}
					}
					
					if(exists == false)
					{
						if(pruneNonCandidate == true)
						{
							if(Subspace.hasNonCandidateSubspaces(tmp, sourceSubspaces)==false)
							{
								ret.add(tmp);
							}
							else //with a probability keep this subspace
							{
								// Kept subspaces depend on the shared RAN_KEEP stream, so results
								// vary with its seed and call order.
								double prob = Constants.RAN_KEEP.nextDouble();
								if(prob < Constants.PROB_KEEP)
								{
									ret.add(tmp);
								}
							}
						}
						else
						{
							ret.add(tmp);
						}
					}
				}
			}
		}
				
		return ret;
	}
	
	/**
	 * This method is used to extract the data associated only with the attributes in this subspace
	 * @param di Data set in consideration
	 * @param dims The attributes involved in this subspace
	 * @return The extracted data (with original index information) 
	 */
	public static DataWithIndex sliceCols(DataWithIndex di, ArrayList<Integer> dims)
	{
		int rows = di.data.rows;
		int newCols = dims.size();
		DataWithIndex ret = new DataWithIndex();
		ret.data = new DataMatrix(rows, newCols);
		ret.index = new IndexMatrix(rows, newCols);
		
		DataPoint curPoint = null;
		DataPoint tmpPoint = null;
		int val = 0;
		for(int i = 0; i < rows; i++)
		{
			curPoint = di.data.data.get(i);
			
			tmpPoint = new DataPoint(newCols, 0,0);
			for(int j = 0; j < newCols; j++)
			{
				val = dims.get(j).intValue();
				tmpPoint.measures[j] = curPoint.measures[val];
				// The index columns are copied in dims order, so slice column j always corresponds
				// to dims.get(j).
				ret.index.data[i][j] = di.index.data[i][val];
			}
			ret.data.data.add(tmpPoint);
		}
		return ret;
	}

	
	public static ArrayList<Subspace> getRandomSubspaces(DataMatrix dataMatrix, IndexMatrix indexMatrix, int numDims, int numSubspaces, Random dimGenerator, Random subspaceIndexBlock)
	{
		DataWithIndex orgData = new DataWithIndex();
		orgData.data = dataMatrix;
		orgData.index = indexMatrix;
		
		ArrayList<Subspace> ret = new ArrayList<Subspace>();
		int i=0,j = 0;

		Subspace tmpSubspace = null;
		//we assume that the space will be randomly chosen but the dimensions in the subspace are continuous
		//1. geneate the number of dimension in the subspace
		//2. Randomly generate the starting position(from some base portion) from there on
		int subspaceDim = 0;
		// For example, numDims=10 passes bounds 5 and 9 for the subspace size.
		int lowerBound = numDims / 2;
		int upperBound = numDims - 1;
		int pos = 0;
		int maxPos = 0;
		int[] tmpDims = null;
		
		ArrayList<Integer> dims = new ArrayList<Integer>();
		for(i = 0; i < numDims; i++)
		{
			dims.add(new Integer(i));
		}
		
		for(i = 0; i < numSubspaces; i++)
		{
			Collections.shuffle(dims);
			subspaceDim = DataProcess.generateRandomNumber(dimGenerator, lowerBound, upperBound, false);

			// With numDims=10 and size 6, maxPos is 4, and pos=4 yields dimensions 4..9.
			maxPos = numDims - subspaceDim;
			pos = DataProcess.generateRandomNumber(subspaceIndexBlock, 0, maxPos, false);

			tmpSubspace = new Subspace(subspaceDim);	
			tmpDims = new int[subspaceDim];
			for(j = 0; j < subspaceDim; j++)
			{
				// Dimensions form one contiguous block starting at pos.
				tmpDims[j] = pos + j; //when not allow jump
			}
			Arrays.sort(tmpDims);
			for(j = 0; j < subspaceDim; j++)
			{
				tmpSubspace.dims.add(new Integer(tmpDims[j]));
			}
			
			ret.add(tmpSubspace);
		}
		
		return ret;
	}
	
	/**
	 * Takes the last numDims columns. For example, total 8 and numDims 3 give 5, 6 and 7. After an
	 * ascending CRE sort these are the highest-CRE dimensions.
	 */
	public static ArrayList<Subspace> getOneRandomSubspace(int totalNumDims, int numDims)
	{
		ArrayList<Subspace> ret = new ArrayList<Subspace>();
		
		Subspace tmpSubspace = new Subspace(numDims);	
		int start = totalNumDims-numDims;
		for(int j = start; j < totalNumDims; j++)
		{
			tmpSubspace.dims.add(new Integer(j));
		}
		
		ret.add(tmpSubspace);
			
		return ret;
	}
	
}
