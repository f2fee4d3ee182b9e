package duso.business;

import duso.data.DataMatrix;
import duso.data.IndexMatrix;

import java.util.ArrayList;

/**
 * Holds a column slice of the data together with its matching index columns.
 */
class DataWithIndex
{
	public DataMatrix data; //sliced data in the base subset
	public IndexMatrix index; //sliced index information
	public ArrayList<double[][]> sortedData;//In each selected dimension, the sorted value and the corresponding index in the original data set
}
