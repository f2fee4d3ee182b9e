/*
 * Holds one record's class label and score for sorting by score.
 */
package duso.business;

public class SortedObject{
	public int classLabel;
	public double value;
	public int index;
	
	public SortedObject(int classLabel, double value){
		this.classLabel  = classLabel;
		this.value = value;
	}
}
