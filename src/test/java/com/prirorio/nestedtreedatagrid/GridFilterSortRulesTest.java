/*
 * Checks ExtendedUIUtils.filterPageSort against six fixed Circuit objects: ordering by several
 * sorts, a begins-with filter combined with paging and recordCount, and single filter operations.
 * Each Circuit prints as its name, so a whole result is compared as one list string. One Smoke
 * alarms row has a null rating, which shows where nulls land in sorting and filtering.
 */
package com.prirorio.nestedtreedatagrid;

import static org.junit.Assert.assertEquals;

import com.prirorio.grids.filters.Filter;
import com.prirorio.grids.filters.FilterExpression;
import com.prirorio.grids.filters.FilterSort;
import com.prirorio.nestedtreedatagrid.utils.ExtendedUIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the grid's client-side sort, filter and paging rest on. */
@RunWith(RobolectricTestRunner.class)
public class GridFilterSortRulesTest
{
	/**
	 * Fields are public and are reached by their names ("board", "name", "rating") in sorts and
	 * criteria; rating is an Integer so it can be null.
	 */
	public static class Circuit
	{
		public String board;
		public String name;
		public Integer rating;
		Circuit(String board, String name, Integer rating) { this.board = board; this.name = name; this.rating = rating; }
		@Override public String toString() { return name; }
	}

	/**
	 * A new list is built on each call, so no test sees another call's sorting or filtering.
	 */
	private static List<Circuit> circuits()
	{
		return new ArrayList<Circuit>(Arrays.asList(new Circuit("DB2", "Lights", 6), new Circuit("DB1", "Sockets", 32), new Circuit("DB1", "Cooker", 40),
			new Circuit("DB2", "Shower", 40), new Circuit("DB1", "Immersion", 16), new Circuit("DB2", "Smoke alarms", null)));
	}

	@Test
	public void sortsByEachSortInTurnThenFiltersThenPages()
	{
		Filter filter = new Filter();
		filter.sorts.add(new FilterSort("board", true));
		// Board ascending, then rating descending within a board: DB1 gives Cooker 40, Sockets 32,
		// Immersion 16, then DB2 gives Shower 40, Lights 6 and last the null-rated Smoke alarms.
		filter.sorts.add(new FilterSort("rating", false));
		// With pageIndex -1 all six rows come back, unpaged.
		filter.pageIndex = -1;
		assertEquals("[Cooker, Sockets, Immersion, Shower, Lights, Smoke alarms]", ExtendedUIUtils.filterPageSort(circuits(), filter, null, true).toString());

		// The lowercase "s" matches Sockets, Shower and Smoke alarms, so the begins-with match
		// ignores case.
		filter.addOperatorCriteria("name", FilterExpression.FILTER_OPERATION_TYPE_BEGINS_WITH, "s", false);
		filter.pageIndex = 0;
		filter.pageSize = 2;
		// Page 0 of size 2 holds the first two of the three matches in sort order; Smoke alarms
		// falls to page 1.
		assertEquals("[Sockets, Shower]", ExtendedUIUtils.filterPageSort(circuits(), filter, null, true).toString());
		// recordCount is the number of matches (3), not the number of rows on the page (2).
		assertEquals(3, filter.recordCount);
		filter.pageIndex = 1;
		assertEquals("[Smoke alarms]", ExtendedUIUtils.filterPageSort(circuits(), filter, null, true).toString());
		// With the array {1, 2} passed, all three matches come back in sort order, even though
		// pageIndex is still 1.
		assertEquals("[Sockets, Shower, Smoke alarms]", ExtendedUIUtils.filterPageSort(circuits(), filter, new int[] { 1, 2 }, true).toString());
	}

	@Test
	public void filterOperationsMatchAsTheirNamesSay()
	{
		// Between is inclusive at both ends: 16 and 40 are kept, while 6 and the null rating are
		// dropped.
		assertEquals("[Sockets, Cooker, Shower, Immersion]", match("rating", FilterExpression.FILTER_OPERATION_TYPE_BETWEEN, Arrays.asList(16, 40)));
		assertEquals("[Lights, Shower, Smoke alarms]", match("board", FilterExpression.FILTER_OPERATION_TYPE_IN_LIST, Arrays.asList("DB2")));
		// Not-in-list with an empty list excludes nothing, so all six rows stay in their original
		// order.
		assertEquals("[Lights, Sockets, Cooker, Shower, Immersion, Smoke alarms]", match("board", FilterExpression.FILTER_OPERATION_TYPE_NOT_IN_LIST, new ArrayList<Object>()));
		// The uppercase "ALARM" still matches "Smoke alarms", so contains ignores case as well.
		assertEquals("[Smoke alarms]", match("name", FilterExpression.FILTER_OPERATION_TYPE_CONTAINS, "ALARM"));
		// Greater-than-or-equal keeps Lights at exactly 6 and drops the null rating.
		assertEquals("[Lights, Sockets, Cooker, Shower, Immersion]", match("rating", FilterExpression.FILTER_OPERATION_TYPE_GREATERTHANEQUALS, 6));
	}

	/**
	 * A single criterion with no sort and no paging, so the matches keep the order of circuits().
	 */
	private static String match(String szField, String szOperation, Object expression)
	{
		Filter filter = new Filter();
		filter.addOperatorCriteria(szField, szOperation, expression, false);
		filter.pageIndex = -1;
		return ExtendedUIUtils.filterPageSort(circuits(), filter, null, true).toString();
	}
}
