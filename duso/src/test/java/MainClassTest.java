/*
 * Runs MainClass end to end on example/input.csv and writes its output files into a JUnit
 * temporary directory. It then checks the subspace file's line format and that there is one score
 * line per row, and also tests the missing-flag error and the top-contrast selection directly.
 * Constants holds static fields shared by every test, so each test sets the values it depends on.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import duso.business.Constants;
import duso.data.Subspace;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainClassTest {

	@TempDir
	Path dir;

	private List<String> run(String... modeArgs) throws Exception {
		// An earlier test may leave seed mode on, and readInputString only changes USE_DUSO_SEED
		// when the flag is passed.
		Constants.USE_DUSO_SEED = false;
		List<String> args = new ArrayList<>(List.of("-FILE_INPUT", "example/input.csv",
				"-FILE_SUB_OUTPUT", dir.resolve("sub.txt").toString(),
				"-FILE_OSCORES_OUTPUT", dir.resolve("scores.txt").toString(),
				"-NUM_ROWS", "100", "-NUM_MEASURE_COLS", "4", "-FIELD_DELIMITER", ";",
				"-NUM_NEIGHBORS", "10", "-MAX_NUM_SUBSPACES", "3", "-CANDIDATE_CUTOFF", "3"));
		args.addAll(List.of(modeArgs));
		// main catches and prints every exception, so a failed run shows up only as a failure in
		// the file checks below.
		MainClass.main(args.toArray(new String[0]));

		List<String> subspaces = Files.readAllLines(dir.resolve("sub.txt"));
		assertTrue(subspaces.size() > 0);
		for (String line : subspaces)
			assertTrue(line.matches("\\d+(,\\d+)+"), line);
		List<String> scores = Files.readAllLines(dir.resolve("scores.txt"));
		assertEquals(100, scores.size());
		return scores;
	}

	@Test
	void indexBlockModeScoresOutliersHigher() throws Exception {
		List<String> scores = run("-ALPHA", "0.1", "-RAN_INDEX_BLOCK", "1", "-RAN_SUB_INDEX_BLOCK", "2");
		double[] sum = new double[2];
		int[] count = new int[2];
		for (int i = 0; i < scores.size(); i++) {
			String[] vals = scores.get(i).split(" ");
			assertEquals(Integer.toString(i), vals[0]);
			// The class ID is used as an array index, so the example file must hold only labels 0
			// and 1.
			int label = Integer.parseInt(vals[2]);
			sum[label] += Double.parseDouble(vals[1]);
			count[label]++;
		}
		assertEquals(5, count[1]);
		assertTrue(sum[1] / count[1] > sum[0] / count[0]);
	}

	@Test
	void clusteringModeWritesBothFiles() throws Exception {
		run("-USE_DUSO_SEED", "true", "-NUM_SEEDS", "3", "-RAN_SEED_GEN", "5");
	}

	@Test
	void missingRequiredFlagIsReported() {
		String[] args = { "-FILE_INPUT", "in", "-FILE_SUB_OUTPUT", dir.resolve("s").toString(),
				"-FILE_OSCORES_OUTPUT", dir.resolve("o").toString(), "-NUM_ROWS", "1" };
		// Flags are checked in a fixed order, and NUM_MEASURE_COLS is the first required flag
		// missing here, so parsing stops before the input file "in" is ever read.
		Exception ex = assertThrows(Exception.class, () -> MainClass.readInputString(args));
		assertEquals("Missing -NUM_MEASURE_COLS", ex.getMessage());
	}

	private static Subspace subspace(double contrast) {
		Subspace s = new Subspace(1);
		s.dims.add((int) contrast);
		s.contrast = contrast;
		return s;
	}

	@Test
	void getTopSubspacesKeepsHighestContrasts() {
		ArrayList<Subspace> all = new ArrayList<>(List.of(subspace(2), subspace(5), subspace(1), subspace(4)));
		Constants.MAX_NUM_SUBSPACES = 2;
		ArrayList<Subspace> top = MainClass.getTopSubspaces(all);
		// Contrasts 2, 5, 1, 4 with a limit of 2 keep 5 then 4, which are list positions 1 and 3,
		// highest first.
		assertEquals(List.of(all.get(1), all.get(3)), top);

		Constants.MAX_NUM_SUBSPACES = 10;
		// A limit larger than the list keeps all four subspaces.
		assertEquals(4, MainClass.getTopSubspaces(all).size());
	}
}
