/*
 * Orders score-and-label records by ascending score, so the highest scores end up last.
 */
import duso.business.SortedObject;

import java.util.Comparator;

public class SortedObjectComparator implements Comparator<SortedObject>{
	 /**
	  * Equal scores return 0, and the stable Arrays.sort keeps such records in their input order.
	  */
	 public int compare(SortedObject one, SortedObject another){
	        //sorts ascending by value
	    	if(one.value > another.value)
	        	return 1;
	        else if(one.value == another.value)
	        	return 0;
	        else
	        	return -1;
	 }
}
