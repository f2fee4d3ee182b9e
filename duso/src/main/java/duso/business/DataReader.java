package duso.business;

import duso.data.DataMatrix;
import duso.data.DataPoint;
import duso.data.IndexMatrix;

import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Scanner;

/**
 * Loads the first dataMatrix.rows lines of the file into dataMatrix and fills the global means and
 * deviations before building indices. A shorter file is read whole, and dataMatrix.rows becomes its
 * number of lines.
 */
public class DataReader {
	/**
	 * Read the input data.
	 * Each line holds the measures followed by an integer class label.
	 * Means, standard deviations and the CRE of every dimension are computed; depending on SORT_ATTS the
	 * attributes are reordered by their CRE before the indices are calculated.
	 * @param fileName the input file
	 * @param dataMatrix the matrix receiving the data points
	 * @param indexMatrix the matrix receiving the index information
	 * @param CRES receives the CRE of every dimension
	 * @throws Exception if a line does not have the expected number of fields or cannot be parsed
	 */
	public static void readData(String fileName, DataMatrix dataMatrix, IndexMatrix indexMatrix, double[] CRES) throws Exception
	{
		Scanner scanner = null;
		try
		{
			scanner = new Scanner(new FileInputStream(fileName));
			String line = null;
			String[] vals = null;
			
			int rows = dataMatrix.rows;
			int cols = dataMatrix.cols;
			DataPoint newPoint = null;
			int count = 0; 
			double[] maxDims = new double[cols]; //stored max values among all dimensions
			double[] minDims = new double[cols]; //stored min values among all dimensions
			Constants.DATA_MEANS = new double[cols];
			Constants.DATA_DEVS = new double[cols];
			int j =0;
			for(j = 0; j < cols; j++)
			{
				// Starts at -Double.MAX_VALUE because Double.MIN_VALUE is the smallest positive
				// double, so a negative maximum would never be recorded.
				maxDims[j] = -Double.MAX_VALUE;
				minDims[j] = Double.MAX_VALUE;
				Constants.DATA_MEANS[j] = 0.0;
				Constants.DATA_DEVS[j] = 0.0;
			}
			
			
			while(scanner.hasNextLine())
			{
				line = scanner.nextLine();
				// String.split treats FIELD_DELIMITER as a regular expression and drops trailing
				// empty fields, so a line ending in delimiters fails the length check.
				vals = line.split(Constants.FIELD_DELIMITER);
	
				//check for malformatted lines
				if(vals.length != (cols+1))
				{
					throw new Exception("Invalid input!");
				}
				newPoint = new DataPoint(cols,0,0);//will always be the vector in the input file.
				newPoint.universalID = count;
				newPoint.classID = Integer.parseInt(vals[cols]);
				
				for(j = 0; j < cols; j++)
				{
					//accept ',' as decimal separator
					vals[j] = vals[j].replace(',','.');
					
					newPoint.measures[j] = Double.parseDouble(vals[j]);	

					//track min and max values and accumulate the mean for all data
					if(newPoint.measures[j] > maxDims[j])
						maxDims[j] = newPoint.measures[j];
					
					if(newPoint.measures[j] < minDims[j])
						minDims[j] = newPoint.measures[j];
					// Divides by rows; a file with fewer lines is rescaled after the loop.
					Constants.DATA_MEANS[j] += newPoint.measures[j] / rows;
				}

				dataMatrix.data.add(newPoint);
				count++;
				// Extra lines are never read or validated.
				if(count == rows)//input data may be larger than needed
					break;
			}
			// A file with fewer lines than rows gives only count points.
			if(count < rows)
			{
				for(j = 0; j < cols; j++)
					Constants.DATA_MEANS[j] *= rows / (1.0 * count);
				dataMatrix.rows = rows = count;
			}
			
			//compute the standard deviation and the CRE of every dimension
			double[] dimData = null;
			int i;
			SortedObjectComparator comparator = new SortedObjectComparator();
			SortedObject[] tmp = new SortedObject[cols];
			for(i = 0; i < cols; i++)
			{
				dimData = new double[rows];
				for(j = 0; j < rows; j++)
				{
					dimData[j] = dataMatrix.data.get(j).measures[i];
					// Sample variance over rows-1. For example, values 1 and 3 give mean 2,
					// variance 2 and deviation about 1.414. With rows == 1 this divides by zero.
					Constants.DATA_DEVS[i] += (dimData[j] - Constants.DATA_MEANS[i])*(dimData[j] - Constants.DATA_MEANS[i])/(rows-1);
				}
					
				Constants.DATA_DEVS[i] = Math.sqrt(Constants.DATA_DEVS[i]);
				
				CRES[i]= DUSOProcessing.computeCRE(dimData,false,Constants.USE_RAO_CRE);
								
				tmp[i] = new SortedObject(0,0);
				tmp[i].index = i;
				tmp[i].value = CRES[i];
			}
			
			if(Constants.SORT_ATTS == Constants.SORT_ATTS_ASC || Constants.SORT_ATTS == Constants.SORT_ATTS_DSC)
			{
				// Arrays.sort on objects is stable, so dimensions with equal CRE keep their
				// original relative order.
				Arrays.sort(tmp,comparator);
				//reorder the attributes of every data point by their CRE
				double[] tmpMeasures = new double[cols];
				DataPoint curPoint = null;
				if(Constants.SORT_ATTS == Constants.SORT_ATTS_ASC) //sort ascending
				{	
					for(i = 0; i < rows; i++)
					{
						curPoint = dataMatrix.data.get(i);
						for(j = 0; j < cols; j++)
						{
							// The buffer is needed because permuting in place would overwrite
							// values still to be read.
							tmpMeasures[j] = curPoint.measures[tmp[j].index];
							if(i == 0)//no need to repeat more than once
							{
								// CRES can be overwritten here because tmp holds its own copies of
								// the values.
								CRES[j] = tmp[j].value;
							}
						}
						for(j = 0; j < cols; j++)
						{
							curPoint.measures[j] = tmpMeasures[j];
						}
					}
				}
				else//sort descending order
				{
					for(i = 0; i < rows; i++)
					{
						curPoint = dataMatrix.data.get(i);
						for(j = cols-1; j >= 0; j--)
						{
							// Reverses the ascending order. With cols=3, tmp[2] (highest CRE)
							// lands at position 0.
							tmpMeasures[cols-1-j] = curPoint.measures[tmp[j].index];
							if(i == 0)//no need to repeat more than once
							{
								CRES[cols-1-j] = tmp[j].value;
							}
						}
						for(j = 0; j < cols; j++)
						{
							curPoint.measures[j] = tmpMeasures[j];
						}
					}
				}
			}
			
			// Runs after the reordering so the indices match the final column order.
			DataProcess.calculateIndices(dataMatrix, indexMatrix);

			scanner.close();
		}
		catch(Exception ex)
		{
			if(scanner != null)
				scanner.close();
			throw ex;
		}
	}
}
