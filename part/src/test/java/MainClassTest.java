/*
 * Drives MainClass's file methods on temporary files and compares the whole output text, trailing
 * line breaks included.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainClassTest {

	@TempDir
	Path dir;

	/**
	 * Writes the text under the given name in the temporary directory and returns its path as a
	 * string.
	 */
	private String write(String name, String text) throws Exception {
		Path p = dir.resolve(name);
		Files.writeString(p, text);
		return p.toString();
	}

	private String read(String file) throws Exception {
		return Files.readString(Path.of(file));
	}

	@Test
	void mainWritesRocPointsAndAuc() throws Exception {
		// the NaN score is read as 0, the lowest
		String scores = write("scores.txt", "0 4.0 1\n1 3.0 0\n2 2.0 1\n3 NaN 0\n");
		String out = dir.resolve("roc.txt").toString();
		MainClass.main(new String[] { scores, out });
		// From the highest score down the labels run 1, 0, 1, 0, with 2 outliers and 2 normals.
		// That gives the points (0, .5), (.5, .5), (.5, 1), (1, 1), and AUC .5 * .5 + .5 * 1 =
		// 0.75.
		assertEquals("0.0;0.5\n0.5;0.5\n0.5;1.0\n1.0;1.0\n0.75", read(out));
	}

	@Test
	void produceClassLabelsMarksListedRecords() throws Exception {
		String in = write("in.txt", "a b c 1 3\nd e f 4\n\nx y z 0\n");
		String out = dir.resolve("labels.txt").toString();
		// With dim 2, the fields from index 3 on are record numbers, so 1, 3 and 4 become 0. The
		// blank line stops reading before the 0 after it.
		MainClass.produceClassLabels(in, out, 6, 2);
		assertEquals("1\n0\n1\n0\n0\n1", read(out));
	}

	@Test
	void readAndNormalizeDataScalesEveryColumn() throws Exception {
		String in = write("in.arff", "@relation r\n@attribute a real\n@data\n1;10;5\n3;20;5\n2;30;5\n\n9;9;9\n");
		String out = dir.resolve("norm.txt").toString();
		// Column 0 (1, 3, 2) maps to 0, 100, 50 and column 1 (10, 20, 30) to 0, 50, 100. The
		// constant column maps to 0, and the line after the blank is ignored.
		MainClass.readAndNormalizeData(in, out, 3);
		assertEquals("0.0;0.0;0.0\n100.0;50.0;0.0\n50.0;100.0;0.0", read(out));
	}

	@Test
	void readAndOrganizeDataPutsCategoricalFieldsFirst() throws Exception {
		StringBuilder fields = new StringBuilder();
		for (int i = 0; i <= 40; i++)
			fields.append(" f").append(i).append(",");
		// Fields f0 to f40 are followed by the label field. The record holding " ?" is skipped, "
		// - 50000." becomes 0 and any other label becomes 1.
		String in = write("census.txt", fields + " - 50000.\n" + fields + " ?, 50000+.\n" + fields + " 50000+.\n");
		String out = dir.resolve("org.txt").toString();
		MainClass.readAndOrganizeData(in, out, 41);

		List<Integer> cont = List.of(0, 5, 16, 17, 18, 30, 39);
		List<String> expected = new ArrayList<>();
		for (int i = 0; i <= 40; i++)
			if (!cont.contains(i) && i != 24)
				expected.add("f" + i);
		for (int i : cont)
			expected.add("f" + i);
		String record = String.join(";", expected) + ";";
		// Unlike the other methods, each record here ends with a line break.
		assertEquals(record + "0\n" + record + "1\n", read(out));
	}

	@Test
	void computeRatioForFourDimensions() {
		// r1 = 8: firstPart = 4 + 8, secondPart = 8 + 4 + 8
		assertEquals(10 * 12.0 / (4 * 20.0), MainClass.computeRatio(8, 10, 4), 1e-9);
	}
}
