package duso.data;

import java.util.ArrayList;

/*
 * Context
 * 
 * self defined data structure, represents a context, 
 * deviation of the conditional pdf
 * 
 */

public class Context {
	
	public int num_dims;
	public ArrayList<Integer> dimIndices;
	public int num_points;
	public ArrayList<Integer> pointIndices;
	public double correlation;

	/**
	 * Both index lists start empty; num_points and correlation keep their defaults of zero until
	 * set.
	 */
	public Context(int num_dims) {
		this.num_dims = num_dims;
		this.dimIndices = new ArrayList<Integer>();
		this.pointIndices = new ArrayList<Integer>();
	}
	
}
