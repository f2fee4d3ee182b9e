/*
 * Checks the dimension-set rules of Subspace: joining two sets, testing for a strict subset, and
 * finding a set whose smaller subsets are missing from a list.
 */
package duso.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class SubspaceTest {

	/**
	 * Adds the dims in the given order without sorting them, so sub(5, 1) stays 5, 1.
	 */
	public static Subspace sub(Integer... dims) {
		Subspace s = new Subspace(dims.length);
		s.dims.addAll(List.of(dims));
		return s;
	}

	@Test
	void combineSubspacesJoinsPairsDifferingInOneDim() {
		assertEquals(List.of(1, 3, 5), Subspace.combineSubspaces(sub(1, 3), sub(1, 5)).dims);
		// The joined dims come out sorted, here 1, 4, 5, 6, and num_dims grows to 4.
		Subspace combined = Subspace.combineSubspaces(sub(1, 4, 6), sub(1, 4, 5));
		assertEquals(List.of(1, 4, 5, 6), combined.dims);
		assertEquals(4, combined.num_dims);
		// The join gives null when the pair differs in more than one dim or the sizes differ.
		assertNull(Subspace.combineSubspaces(sub(1, 3), sub(2, 4)));
		assertNull(Subspace.combineSubspaces(sub(1, 3), sub(1, 3, 5)));
	}

	@Test
	void isParentSubspaceNeedsAStrictlySmallerSubset() {
		// Order does not matter: 5, 1 is a strict subset of 1, 3, 5.
		assertTrue(Subspace.isParentSubspace(sub(1, 3, 5), sub(5, 1)));
		assertFalse(Subspace.isParentSubspace(sub(1, 3, 5), sub(1, 2)));
		// Equal sets do not count as a parent.
		assertFalse(Subspace.isParentSubspace(sub(1, 3), sub(3, 1)));
	}

	@Test
	void hasNonCandidateSubspacesFindsAMissingSubset() {
		ArrayList<Subspace> source = new ArrayList<>(List.of(sub(1, 2), sub(1, 3), sub(2, 3)));
		assertFalse(Subspace.hasNonCandidateSubspaces(sub(1, 2, 3), source));
		// Removing 2,3 leaves 1,2,3 with a subset missing from the list.
		source.remove(2);
		assertTrue(Subspace.hasNonCandidateSubspaces(sub(1, 2, 3), source));
	}
}
