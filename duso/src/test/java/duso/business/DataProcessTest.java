/*
 * Checks that calculateIndices stores each column's row numbers in ascending order of value, and
 * that getIndexBlock cuts runs out of those orders.
 */
package duso.business;

import static duso.data.DataPointTest.point;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import duso.data.DataMatrix;
import duso.data.IndexMatrix;

import org.junit.jupiter.api.Test;

class DataProcessTest {

	@Test
	void indicesOrderRowsByValueInEveryColumn() {
		double[][] rows = { { 3, 1 }, { 1, 1 }, { 2, 0 }, { 5, 2 } };
		DataMatrix dataMatrix = new DataMatrix(4, 2);
		for (int i = 0; i < rows.length; i++)
			dataMatrix.data.add(point(i, rows[i]));
		IndexMatrix indexMatrix = new IndexMatrix(4, 2);
		DataProcess.calculateIndices(dataMatrix, indexMatrix);

		// Column 0 holds 3, 1, 2, 5, so its order is rows 1, 2, 0, 3.
		assertArrayEquals(new int[] { 1, 2, 0, 3 }, DataProcess.getIndexBlock(indexMatrix, 0, 0, 4));
		// equal values keep their row order
		int[] block = DataProcess.getIndexBlock(indexMatrix, 1, 1, 3);
		// Column 1 holds 1, 1, 0, 2, so its order is rows 2, 0, 1, 3, and three entries from
		// position 1 give 0, 1, 3.
		assertArrayEquals(new int[] { 0, 1, 3 }, block);
		assertArrayEquals(new int[] { 1, 3 }, DataProcess.getIndexBlock(block, 1, 2));
	}
}
