package duso.data;

/*
 * IndexMatrix
 * 
 * self defined data structure, represents the sorted order of every column:
 * data[r][c] is the row number of the r-th smallest value of column c
 * 
 */

public class IndexMatrix {

	public int[][] data;

	public IndexMatrix(int rows, int cols) {
		this.data = new int[rows][cols];
	}
}
