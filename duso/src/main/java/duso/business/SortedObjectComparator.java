/*
 * Ranks SortedObject items by value, smallest first; DataReader uses this to order attributes by
 * CRE.
 */
package duso.business;

import java.util.Comparator;

public class SortedObjectComparator implements Comparator<SortedObject> 
{

	/**
	 * Equal values give 0, so the stable Arrays.sort keeps tied attributes in their original
	 * order.
	 */
	@Override
	public int compare(SortedObject o1, SortedObject o2) 
	{
		//we sort in ascending order
		if(o1.value > o2.value)
			return 1;
		else if(o1.value == o2.value)
			return 0;
		else
			return -1;
	}

}
