/*
 * Writes CSV text to a temporary file and runs DataReader.readData with settings held in the
 * static Constants fields. The tests then check that a malformed line is rejected and that columns
 * are reordered by their CRE. Every call of read overwrites those statics, and readData writes its
 * means and deviations back into them.
 */
package duso.business;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import duso.data.DataMatrix;
import duso.data.IndexMatrix;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataReaderTest {

	@TempDir
	Path dir;

	/**
	 * Both inputs have two data lines of two measures plus a class field, which matches the 2 by 2
	 * DataMatrix and IndexMatrix.
	 */
	private DataMatrix read(String text, int sortAtts, double[] CRES) throws Exception {
		Path file = dir.resolve("in.csv");
		Files.writeString(file, text);
		Constants.FIELD_DELIMITER = ";";
		Constants.SORT_ATTS = sortAtts;
		Constants.USE_RAO_CRE = false;
		Constants.LOG_BASE = 2;
		DataMatrix dataMatrix = new DataMatrix(2, 2);
		DataReader.readData(file.toString(), dataMatrix, new IndexMatrix(2, 2), CRES);
		return dataMatrix;
	}

	@Test
	void lineWithWrongFieldCountIsRejected() {
		// The second line has two fields while the first has three.
		Exception ex = assertThrows(Exception.class, () -> read("1;2;0\n3;0\n", -1, new double[2]));
		assertEquals("Invalid input!", ex.getMessage());
	}

	@Test
	void columnsAreReorderedByCre() throws Exception {
		// CRE of two values is half their gap: column 0 gives 5, column 1 gives 1
		String text = "0;1;0\n10;3;1\n";
		double[] CRES = new double[2];
		// SORT_ATTS 0 puts the column with CRE 1 first, so record 1 reads 10, 3 as 3, 10. Its
		// class 1 comes from the last field.
		DataMatrix ascending = read(text, 0, CRES);
		assertArrayEquals(new double[] { 1, 5 }, CRES, 1e-9);
		assertArrayEquals(new double[] { 3, 10 }, ascending.data.get(1).measures);
		assertEquals(1, ascending.data.get(1).classID);
		// values 1 and 3 give mean 2 and deviation about 1.414
		assertEquals(2.0, Constants.DATA_MEANS[1], 1e-9);
		// Index 1 is the input's second column, the values 1 and 3, even though the reordering
		// moved it to position 0. A result of sqrt(2) means the squared gaps 1 + 1 are divided by
		// n - 1 = 1.
		assertEquals(Math.sqrt(2), Constants.DATA_DEVS[1], 1e-9);

		// The same CRES array is overwritten, and SORT_ATTS 1 reverses the order to 5, 1.
		DataMatrix descending = read(text, 1, CRES);
		assertArrayEquals(new double[] { 5, 1 }, CRES, 1e-9);
		assertArrayEquals(new double[] { 10, 3 }, descending.data.get(1).measures);
	}
}
