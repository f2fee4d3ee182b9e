/*
 * Checks how SubspaceExploration joins dimension sets into larger candidates and draws random runs
 * of consecutive dimensions. Results are compared only through each Subspace's dims list.
 */
package duso.business;

import static duso.data.SubspaceTest.sub;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import duso.data.Subspace;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class SubspaceExplorationTest {

	/**
	 * Reduces each Subspace to its dims list so that list equality can compare whole results.
	 */
	private static List<List<Integer>> dimsOf(ArrayList<Subspace> subspaces) {
		List<List<Integer>> ret = new ArrayList<>();
		for (Subspace s : subspaces)
			ret.add(s.dims);
		return ret;
	}

	@Test
	void candidatesDropDuplicatesAndPruneNonCandidates() {
		ArrayList<Subspace> source = new ArrayList<>(List.of(sub(1, 2), sub(1, 3), sub(1, 4), sub(2, 3)));
		// PROB_KEEP is a shared static, so it is set before both calls.
		Constants.PROB_KEEP = 0.0;
		// With true, only 1,2,3 survives, because its pairs 1,2, 1,3 and 2,3 are all in the
		// source. 1,2,4 lacks 2,4 and 1,3,4 lacks 3,4, yet both appear when pruning is off, each
		// only once.
		assertEquals(List.of(List.of(1, 2, 3)), dimsOf(SubspaceExploration.generateCandidateSubspaces(source, true)));
		assertEquals(List.of(List.of(1, 2, 3), List.of(1, 2, 4), List.of(1, 3, 4)),
				dimsOf(SubspaceExploration.generateCandidateSubspaces(source, false)));
	}

	@Test
	void randomSubspacesAreContiguousWithinBounds() {
		// The seeded generators make the draw repeatable. Each of the 30 results must be a run of
		// 5 to 9 consecutive dims that ends at 9 or below.
		ArrayList<Subspace> subspaces = SubspaceExploration.getRandomSubspaces(null, null, 10, 30, new Random(1),
				new Random(2));
		assertEquals(30, subspaces.size());
		for (Subspace s : subspaces) {
			assertTrue(s.num_dims >= 5 && s.num_dims <= 9, "size " + s.num_dims);
			assertEquals(s.num_dims, s.dims.size());
			for (int j = 1; j < s.num_dims; j++)
				assertEquals(s.dims.get(0) + j, s.dims.get(j));
			assertTrue(s.dims.get(s.num_dims - 1) <= 9);
		}

		// The expected run of 3 ends at 7, one below the first argument.
		assertEquals(List.of(List.of(5, 6, 7)), dimsOf(SubspaceExploration.getOneRandomSubspace(8, 3)));
	}
}
