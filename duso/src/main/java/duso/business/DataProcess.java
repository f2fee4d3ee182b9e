package duso.business;

import duso.data.DataMatrix;
import duso.data.IndexMatrix;

import java.util.Arrays;
import java.util.Random;

/**
 * Helpers on the data set and its index information: sorted row orders, index blocks and random
 * numbers within bounds.
 */
public class DataProcess 
{
	/**
	 * Fills the index matrix: indexMatrix.data[r][c] becomes the row number of the r-th smallest
	 * value of column c. Rows with equal values keep their original order.
	 */
	public static void calculateIndices(DataMatrix dataMatrix, IndexMatrix indexMatrix)
	{
		int rows = dataMatrix.rows;
		SortedObjectComparator comparator = new SortedObjectComparator();
		SortedObject[] tmp = new SortedObject[rows];
		for(int j = 0; j < dataMatrix.cols; j++)
		{
			for(int i = 0; i < rows; i++)
			{
				tmp[i] = new SortedObject(0, dataMatrix.data.get(i).measures[j]);
				tmp[i].index = i;
			}
			Arrays.sort(tmp, comparator);
			for(int i = 0; i < rows; i++)
			{
				indexMatrix.data[i][j] = tmp[i].index;
			}
		}
	}
	
	/**
	 * A uniform whole number from lower to upper; upper itself is drawn only when excludeUpper
	 * is false.
	 */
	public static int generateRandomNumber(Random ranGen, int lower, int upper, boolean excludeUpper)
	{
		int range = upper - lower + (excludeUpper ? 0 : 1);
		return lower + ranGen.nextInt(range);
	}
	
	/**
	 * The row numbers at ranks start .. start+size-1 of column col.
	 */
	public static int[] getIndexBlock(IndexMatrix indexMatrix, int col, int start, int size)
	{
		int[] ret = new int[size];
		for(int i = 0; i < size; i++)
		{
			ret[i] = indexMatrix.data[start + i][col];
		}
		return ret;
	}
	
	/**
	 * The entries block[start .. start+size-1].
	 */
	public static int[] getIndexBlock(int[] block, int start, int size)
	{
		return Arrays.copyOfRange(block, start, start + size);
	}
}
