package com.prirorio.nestedtreedatagrid.interfaces;

/**
 * Marks a column or cell whose width is not changed when column widths are distributed.
 */
public interface IFixedWidth {
}
