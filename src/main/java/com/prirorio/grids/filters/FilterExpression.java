/*
 * Describes one filter condition (a column, an operation name and an expected value) and checks
 * items against it. isMatch first lets a custom-match filter control decide on its own, then lets
 * grid-column hooks decide. Otherwise it reads the item's value through a label, a converter, a
 * dotted path or a plain property. The value is then converted by a converter control or by
 * convert for the comparison type, and tested with the operation. The operation and
 * comparison-type constants are plain strings compared with equals. clone and copyFrom copy only
 * part of the fields.
 */
package com.prirorio.grids.filters;

import android.util.Log;

import com.prirorio.controls.core.ToolkitException;
import com.prirorio.controls.interfaces.filters.IConverterControl;
import com.prirorio.controls.interfaces.filters.ICustomMatchFilterControl;
import com.prirorio.controls.interfaces.filters.IFilterControl;
import com.prirorio.nestedtreedatagrid.FlexDataGrid;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.utils.UIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Represents a filter condition on a grid column. It can be matched against an object.
 *
 */
public class FilterExpression {
    /**
     * The name of the column that the filter is applied to.
     */
    public String columnName;
    /**
     * The operation used to compare the values
     *
     * @see #FILTER_OPERATION_TYPE_EQUALS
     * @see #FILTER_OPERATION_TYPE_NOT_EQUALS
     * @see #FILTER_OPERATION_TYPE_BETWEEN
     * @see #FILTER_OPERATION_TYPE_BEGINS_WITH
     * @see #FILTER_OPERATION_TYPE_CONTAINS
     * @see #FILTER_OPERATION_TYPE_DOES_NOT_CONTAIN
     * @see #FILTER_OPERATION_TYPE_ENDS_WITH
     * @see #FILTER_OPERATION_TYPE_GREATER_THAN
     * @see #FILTER_OPERATION_TYPE_GREATERTHANEQUALS
     * @see #FILTER_OPERATION_TYPE_IN_LIST
     * @see #FILTER_OPERATION_TYPE_IS_NOT_NULL
     * @see #FILTER_OPERATION_TYPE_IS_NULL
     * @see #FILTER_OPERATION_TYPE_LESS_THAN
     * @see #FILTER_OPERATION_TYPE_LESS_THAN_EQUALS
     * @see #FILTER_OPERATION_TYPE_NONE
     * @see #FILTER_OPERATION_TYPE_NOT_IN_LIST
     */
    public String filterOperation=FILTER_OPERATION_TYPE_EQUALS;
    /**
     * When true, InList matches if an entry's text occurs inside the value's text, instead of
     * needing equality.
     */
    public boolean wasContains=false;
    /**
     * When it is not "auto", isMatch passes the item value through convert with this type before
     * comparing.
     */
    public String filterComparisionType=FILTER_COMPARISION_TYPE_AUTO;
    /**
     * The value the column is compared to.
     */
    public Object expression;
    /**
     * Copied by clone and copyFrom but not read by isMatch.
     */
    public Object filterControlValue;

    /**
     * Copied by clone and copyFrom but not read here.
     */
    public boolean recurse=false;

    public Filter filter;
    /**
     * A custom-match control decides isMatch by itself. A converter control replaces the
     * comparison-type conversion.
     */
    public IFilterControl filterControl;

    /**
     * Operation names that isMatch tests with equals. Any other name makes isMatch throw.
     */
    public static String FILTER_OPERATION_TYPE_BEGINS_WITH = "BeginsWith";
    public static String FILTER_OPERATION_TYPE_BETWEEN = "Between";
    public static String FILTER_OPERATION_TYPE_CONTAINS = "Contains";
    public static String FILTER_OPERATION_TYPE_DOES_NOT_CONTAIN = "DoesNotContain";
    public static String FILTER_OPERATION_TYPE_ENDS_WITH = "EndsWith";
    public static String FILTER_OPERATION_TYPE_EQUALS = "Equals";
    public static String FILTER_OPERATION_TYPE_GREATERTHANEQUALS = "GreaterThanEquals";
    public static String FILTER_OPERATION_TYPE_GREATER_THAN = "GreaterThan";
    public static String FILTER_OPERATION_TYPE_IN_LIST = "InList";
    public static String FILTER_OPERATION_TYPE_IS_NOT_NULL = "IsNotNull";
    public static String FILTER_OPERATION_TYPE_IS_NULL = "IsNull";
    public static String FILTER_OPERATION_TYPE_LESS_THAN = "LessThan";
    public static String FILTER_OPERATION_TYPE_LESS_THAN_EQUALS = "LessThanEquals";
    public static String FILTER_OPERATION_TYPE_NONE = "None";
    public static String FILTER_OPERATION_TYPE_NOT_EQUALS = "NotEquals";
    public static String FILTER_OPERATION_TYPE_NOT_IN_LIST = "NotInList";
    /**
     * Comparison types that convert understands. With "auto", the value is left as it is.
     */
    public static String FILTER_COMPARISION_TYPE_AUTO = "auto";
    public static String FILTER_COMPARISION_TYPE_STRING = "string";
    public static String FILTER_COMPARISION_TYPE_NUMBER = "number";
    public static String FILTER_COMPARISION_TYPE_DATE = "date";
    public static String FILTER_COMPARISION_TYPE_BOOLEAN = "boolean";

    /**
     * Leaves expression null, so isMatch returns true for every item until an expression is set.
     */
    public FilterExpression(){}

    /**
     * Constructor
     *
     * @param columnName the column name
     * @param filterOperation the operation used to compare the values
     * @param expression the value
     */
    public FilterExpression(String columnName, String filterOperation, Object expression) {
        this.columnName=columnName;
        this.filterOperation=filterOperation;
        this.expression=expression;
    }


    /**
     * Unlike the constructor, this also sets filter and wasContains. The comparison type stays
     * "auto".
     */
    public static FilterExpression createFilterExpression(Filter filter, String column,String operation,Object expression, boolean wasContains){
        FilterExpression impl = new FilterExpression();
        impl.filter=filter;
        impl.columnName=column;
        impl.expression=expression;
        impl.filterOperation=operation;
        impl.wasContains=wasContains;
        return impl;
    }

    /**
     * Converts only when expr is not already of the target type. For example, ("number", Integer
     * 3) gives 3.0f, and ("number", "abc") throws NumberFormatException. Unknown types return expr
     * unchanged, and filterType must not be null.
     */
    public static Object convert(String filterType, Object expr) {
    	if(expr==null) return expr;
        if (filterType.equals(FILTER_COMPARISION_TYPE_NUMBER) && !(expr instanceof Float)) {
            return Float.parseFloat(expr.toString());
        } else if (filterType.equals(FILTER_COMPARISION_TYPE_DATE) && !(expr instanceof Date)) {
        	String str=expr.toString();
        	// A new formatter is made on each call because SimpleDateFormat is not thread-safe and
        	// so must not be shared.
        	SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        	try{
        		// An empty string gives null instead of a parse attempt.
        		return str.length()>0? sdf.parse(str):null;
        	} catch(ParseException pe){
        		Log.w("FlexDataGrid", "Could not parse date "+ str);
        		// Text that cannot be parsed turns into the current time, and a warning is logged.
        		return new Date();
        	}
        } else if (filterType.equals(FILTER_COMPARISION_TYPE_BOOLEAN) && !(expr instanceof Boolean)) {
        	return parseBoolean(expr.toString());
        } else if (filterType.equals(FILTER_COMPARISION_TYPE_STRING) && !(expr instanceof String)) {
            return expr.toString();
        } else return expr;
    }

    @Override
    public FilterExpression clone(){
        FilterExpression fe=new FilterExpression();
        fe.columnName=this.columnName;
        fe.filterOperation=this.filterOperation;
        fe.filterComparisionType=this.filterComparisionType;
        fe.expression=this.expression;
        fe.filterControlValue=this.filterControlValue;
        fe.recurse=this.recurse;
        return fe;
    }

    /**
     * Copies the same subset of fields as clone and returns this so calls can be chained.
     */
    public FilterExpression copyFrom(FilterExpression source){
        this.columnName=source.columnName;
        this.filterOperation=source.filterOperation;
        this.filterComparisionType=source.filterComparisionType;
        this.filterControlValue=source.filterControlValue;
        this.recurse=source.recurse;
        this.expression=source.expression;
        return this;
    }
    
    public static boolean parseBoolean(String str){
    	// Lowercases with Locale.US so the result does not depend on the device locale. For
    	// example, "YES" and "Y" give true.
    	if(str.toLowerCase(Locale.US).equals("1")||
    			str.toLowerCase(Locale.US).equals("true")||
    			str.toLowerCase(Locale.US).equals("yes")||
    			str.toLowerCase(Locale.US).equals("y")) return true;
    	if(str.toLowerCase(Locale.US).equals("0")||
    			str.toLowerCase(Locale.US).equals("false")||
    			str.toLowerCase(Locale.US).equals("no")||
    			str.toLowerCase(Locale.US).equals("n")) return false;
    	// Any unrecognized text, such as "maybe", gives false, the same as "no".
    	return false;
    }

    /**
     * For a given object, determines whether the object matches the filter condition or not
     *
     * @param item the object to check against
     * @param grid the grid used to look up the filter column, may be null
     * @return true if the object matches the filter criteria and should be visible
     */
    public boolean isMatch(Object item, FlexDataGrid grid){
        // Runs before the None and null checks, so a custom control decides even for those cases.
        if(this.filterControl instanceof ICustomMatchFilterControl)return ((ICustomMatchFilterControl)this.filterControl).isMatch(item);
        // When there is no operation, no expression, no item or no column, the condition does not
        // filter anything out.
        if (filterOperation.equals(FILTER_OPERATION_TYPE_NONE) || expression == null || item == null || this.columnName==null) return true;

        Object value;
        // The grid column is looked up only when a grid is passed. Without one, the value is read
        // straight from the item.
        FlexDataGridColumn column=(FlexDataGridColumn) (grid!=null? grid.getFilterColumn(columnName):null);
        // The column's compare function receives the item and this expression, and its result is
        // cast to Boolean and returned as the final answer.
        if(column!=null&& UIUtils.hasOwnProperty(column,"filterCompareFunction") && column.filterCompareFunction!=null)
            return (Boolean)column.filterCompareFunction.execute(item,this);
        // The value compared is the text the column would display, not the raw field.
        if(column!=null&& UIUtils.hasOwnProperty(column,"useLabelFunctionForFilterCompare") && column.getUseLabelFunctionForFilterCompare()) value=column.itemToLabel(item, null);
        else if(column!=null&& UIUtils.hasOwnProperty(column,"filterConverterFunction") &&column.filterConverterFunction!=null) value=column.filterConverterFunction.execute(item, column);
        else if (this.columnName.indexOf(".") > 0) {
            value = UIUtils.resolveExpression(item, this.columnName, true);
            if (value == null) return false;
            if (value.equals(Integer.MIN_VALUE)) return true;
        } else {
            // Items that lack the property pass the filter.
            if (!UIUtils.hasOwnProperty(item, this.columnName)) return true;
            value = UIUtils.getPropertyValue(item, this.columnName);
        }
        // Returns before any operation is applied, so a null value fails every operation.
        if (value == null) return false;
        // The converter control receives the value as a string.
        if(this.filterControl instanceof IConverterControl) value=((IConverterControl)this.filterControl).convert(value.toString());
        else if (filterComparisionType != FILTER_COMPARISION_TYPE_AUTO) value = convert(filterComparisionType, value);

        // Used only by Between and the ordering operations. compareTo needs expression to be of
        // the same type as the converted value, for example a Float when the comparison type is
        // number.
        Comparable comparableValue = (Comparable) value;
        if (filterOperation.equals(FILTER_OPERATION_TYPE_BEGINS_WITH)) {
            // All text operations lowercase both sides with the default locale. For example, value
            // "Apple" with expression "ap" gives "apple".indexOf("ap") = 0, which is a match.
            return value.toString().toLowerCase(Locale.getDefault()).indexOf(expression.toString().toLowerCase(Locale.getDefault()).toString()) == 0;
        } else if (filterOperation.equals(FILTER_OPERATION_TYPE_CONTAINS)) {
            return value.toString().toLowerCase(Locale.getDefault()).indexOf(expression.toString().toLowerCase(Locale.getDefault()).toString()) >= 0;
        } else if (filterOperation.equals(FILTER_OPERATION_TYPE_DOES_NOT_CONTAIN)) {
            return value.toString().toLowerCase(Locale.getDefault()).indexOf(expression.toString().toLowerCase(Locale.getDefault()).toString()) < 0;
        } else if (filterOperation.equals(FILTER_OPERATION_TYPE_BETWEEN)) {
            // Between needs the expression to be a List of exactly two bounds.
            List coll = (List) expression;
            if (coll == null) throw new ToolkitException("Expression is not an array collection for between filter operation");
            if (coll.size() != 2) throw new ToolkitException("Invalid expression for between filter operation. Between filter operation requires array colletion with exactly 2 items.");
            // Both bounds are inclusive. For example, 5 with bounds [1, 5] matches.
            return (comparableValue.compareTo(coll.get(0)) >= 0 && comparableValue.compareTo(coll.get(1)) <= 0);
        } else if (filterOperation.equals(FILTER_OPERATION_TYPE_ENDS_WITH)) {
            return value.toString().toLowerCase(Locale.getDefault()).endsWith(expression.toString().toLowerCase(Locale.getDefault()));
        } else if (filterOperation.equals(FILTER_OPERATION_TYPE_EQUALS)) {
            // equals depends on type, so Float 3.0f does not equal Integer 3 even though the
            // numbers are the same.
            return value.equals(expression);
        } else if (filterOperation.equals(FILTER_OPERATION_TYPE_GREATER_THAN)) {
            return comparableValue.compareTo(expression) > 0;
        } else if (filterOperation.equals(FILTER_OPERATION_TYPE_GREATERTHANEQUALS)) {
            return comparableValue.compareTo(expression) >= 0;
        } else if (filterOperation.equals(FILTER_OPERATION_TYPE_IN_LIST)) {
            // An empty list matches nothing.
            List coll = (List) expression;
            if (coll == null) {
                throw new ToolkitException("expression is not an array collection for between filter operation");
            }
            for (Object expr : coll) {
                if (this.wasContains && expr != null && value != null) {
                    // For example, value "xabc" matches the entry "ab".
                    if (value.toString().indexOf(expr.toString()) >= 0) return true;
                } else {
                    if (expr.equals(value)) return true;
                }
            }
            return false;
        } else if (filterOperation.equals(FILTER_OPERATION_TYPE_IS_NOT_NULL)) {
            return value != null;
        } else if (filterOperation.equals(FILTER_OPERATION_TYPE_LESS_THAN)) {
            return comparableValue.compareTo(expression) < 0;
        } else if (filterOperation.equals(FILTER_OPERATION_TYPE_LESS_THAN_EQUALS)) {
            return comparableValue.compareTo(expression) <= 0;
        } else if (filterOperation.equals(FILTER_OPERATION_TYPE_NOT_EQUALS)) {
            return !value.equals(expression);
        } else if (filterOperation.equals(FILTER_OPERATION_TYPE_NOT_IN_LIST)) {
            // An empty list lets every value through.
            List coll = (List) expression;
            if (coll == null) {
                throw new ToolkitException("expression is not an array collection for between filter operation");
            }
            for (Object expr : coll) {
                if (value.equals(expr)) return false;
            }
            return true;
        } else {
            // Reached for any operation name not listed above, including IsNull.
            throw new ToolkitException("Invalid expression for Filter expression");
        }
    }

}
