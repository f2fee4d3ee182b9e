package duso.data;

import java.util.ArrayList;

/*
 * DataMatrix
 * 
 * self defined data structure, represents a data set,
 * one data point per row
 * 
 */

public class DataMatrix {

	public int rows;
	public int cols;
	public ArrayList<DataPoint> data;

	/**
	 * The list starts empty; the readers add the points in row order.
	 */
	public DataMatrix(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		this.data = new ArrayList<DataPoint>();
	}
}
