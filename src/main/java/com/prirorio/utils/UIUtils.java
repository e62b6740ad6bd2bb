/*
 * Static helpers used by the grid controls: view-tree utilities, list operations modelled on array
 * methods, number and date formatting, and reflection-based property access. Property reads and
 * writes look up a public field first and then a get/set method, and cache what they find per
 * class in static maps. Those maps are shared by every caller and are plain HashMaps with no
 * locking. resolveExpression walks dotted paths through getPropertyValue, and sum, average, min,
 * max and extractPropertyValues build on it. toPersistenceString and fromPersistenceString convert
 * simple values to and from a tagged text form.
 */
package com.prirorio.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.prirorio.controls.core.Function;
import com.prirorio.controls.core.IExtendedView;
import com.prirorio.controls.core.ReflectionException;
import com.prirorio.grids.filters.FilterExpression;
import com.prirorio.nestedtreedatagrid.cells.FlexDataGridCell;
import com.prirorio.nestedtreedatagrid.valueobjects.NameValue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class UIUtils {
	/**
	 * Per class, maps a property label to the field type or getter return type that
	 * getPropertyType found, so each label is reflected once.
	 */
	private static Map<Class<?>, Map<String, Class<?>>> propertyTypes = new HashMap<Class<?>, Map<String, Class<?>>>();
	/**
	 * Keyed by canonical class name plus property key; each value is either the Field or the
	 * setter Method that worked the first time.
	 */
	private static Map<String, Object> setterCache = new HashMap<String, Object>();
	/**
	 * Per class, the public fields by name, filled on the first getFields call for that class.
	 */
	private static Map<Class<?>, Map<String, Field>> fieldCache = new HashMap<Class<?>, Map<String, Field>>();
	/**
	 * Per class, the public methods grouped by name, so overloads share one list; getMethods and
	 * getMethodList fill and read it.
	 */
	private static Map<Class<?>, Map<String, List<Method>>> methodCache = new HashMap<Class<?>, Map<String, List<Method>>>();
	/**
	 * Keyed by class name plus key, holding the Field or getter Method that worked, so later reads
	 * skip the search.
	 */
	private static Map<String, Object> getterCache = new HashMap<String, Object>();
	/**
	 * Holds both true and false results of hasOwnProperty, so a missing property is also looked up
	 * only once per class, name and getter/setter mode.
	 */
	private static Map<String, Boolean> ownPropertyCache = new HashMap<String, Boolean>();
	/**
	 * Classes isPrimitive treats as simple values: the boxed primitives plus Date and Function.
	 */
	private static final Set<Class<?>> wrapperTypes = new HashSet<Class<?>>();
	static {
		wrapperTypes.add(Boolean.class);
		wrapperTypes.add(Character.class);
		wrapperTypes.add(Byte.class);
		wrapperTypes.add(Short.class);
		wrapperTypes.add(Integer.class);
		wrapperTypes.add(Long.class);
		wrapperTypes.add(Float.class);
		wrapperTypes.add(Double.class);
		wrapperTypes.add(Date.class);
		wrapperTypes.add(Function.class);
	}

	/**
	 * Removing the view and adding it back at index 0 makes it the first child, so its parent
	 * draws it beneath its siblings. A view with no parent is left as it is.
	 */
	public static void sendViewToBack(View v) {
		ViewGroup vg = (ViewGroup) v.getParent();
		if (vg != null) {
			vg.removeView(v);
			vg.addView(v, 0);
		}
	}

	// Invokes a one-argument setter, converting the value to the parameter
	// type when requested
	private static Object invokeSetter(Object obj, Object value, Method method,
			Boolean doConvert) {
		// A null value returns before the call, so the setter is never invoked with null.
		if (value == null) {
			return null;
		}
		// Conversion runs only when the value's class cannot be assigned to the parameter type.
		// Integer, Float and Boolean going to int, float and boolean are passed unchanged, because
		// reflection unboxes them itself.
		if (doConvert) {
			Class<?> valueClass = value.getClass();
			Class<?> paramClass = method.getParameterTypes()[0];
			if (!paramClass.isAssignableFrom(valueClass)) {
				// boxed values passed to matching primitive parameters need no conversion
				if (!(valueClass.equals(Integer.class) && paramClass
						.equals(Integer.TYPE))
						&& !(valueClass.equals(Float.class) && paramClass
								.equals(Float.TYPE))
						&& !(valueClass.equals(Boolean.class) && paramClass
								.equals(Boolean.TYPE))) {
					value = convertTo(value, paramClass);
				}
			}
		}
		// The caller gets back the value actually passed to the setter, after any conversion.
		try {
			method.invoke(obj, value);
		} catch (IllegalAccessException e) {
			throw new ReflectionException("IllegalAccessException.", e);
		} catch (IllegalArgumentException e) {
			throw new ReflectionException("IllegalArgumentException.", e);
		} catch (InvocationTargetException e) {
			throw new ReflectionException("InvocationTargetException.", e);
		}

		return value;
	}

	private static Field getField(Object obj, Object key)
			throws NoSuchFieldException {
		// Uses the public-field cache, so only public fields, including inherited ones, are found.
		Map<String, Field> fields = UIUtils.getFields(obj);
		if (!fields.containsKey(key)) {
			throw new NoSuchFieldException(key.toString() + "Does not exist");
		}
		return fields.get(key);
	}

	/**
	 * Same caching as getMethods, but returns only the overloads for one name, or null when the
	 * class has no public method with that name.
	 */
	private static List<Method> getMethodList(Object obj, String key) {
		if (!methodCache.containsKey(obj.getClass())) {
			Method[] methods = obj.getClass().getMethods();
			Map<String, List<Method>> map = new HashMap<String, List<Method>>();
			for (Method m : methods) {
				if (!map.containsKey(m.getName())) {
					map.put(m.getName(), new ArrayList<Method>());
				}
				map.get(m.getName()).add(m);
			}
			methodCache.put(obj.getClass(), map);
		}
		if (!(methodCache.get(obj.getClass())).containsKey(key))
			return null;
		return methodCache.get(obj.getClass()).get(key);
	}

	/**
	 * Has no body, so calling it has no effect.
	 */
	public static void addPopUp(View child, View owner, Boolean isSystemManager) {
	}

	public static void addChild(ViewManager parent, View child) {
		((IExtendedView) parent).addChild(child);
	}

	public static void removeChild(ViewManager parent, View child) {
		((IExtendedView) parent).removeChild(child);
	}

	public static void removeAllChildren(ViewGroup parent) {
		parent.removeAllViews();
	}

	/**
	 * Always returns null.
	 */
	public static List<?> getClassFieldsAndSetters(Object obj) {
		return null;
	}

	/**
	 * Built from Class.getFields, so the map holds public fields only, including inherited ones,
	 * and the cached map itself is returned to the caller.
	 */
	public static Map<String, Field> getFields(Object obj) {
		if (!fieldCache.containsKey(obj.getClass())) {
			Field[] fields = obj.getClass().getFields();
			Map<String, Field> map = new HashMap<String, Field>();
			for (Field f : fields) {
				map.put(f.getName(), f);
			}
			fieldCache.put(obj.getClass(), map);
		}
		return fieldCache.get(obj.getClass());
	}

	public static Map<String, List<Method>> getMethods(Object obj) {
		if (!methodCache.containsKey(obj.getClass())) {
			Method[] methods = obj.getClass().getMethods();
			Map<String, List<Method>> map = new HashMap<String, List<Method>>();
			for (Method m : methods) {
				if (!map.containsKey(m.getName())) {
					map.put(m.getName(), new ArrayList<Method>());
				}
				map.get(m.getName()).add(m);
			}
			methodCache.put(obj.getClass(), map);
		}
		return methodCache.get(obj.getClass());
	}

	/**
	 * Invokes a public method by name and returns its result, or null when obj is null. Only the
	 * first method in the cached list for that name is called, and the arguments are not compared
	 * with the overloads' parameter types.
	 */
	public static Object executeMethod(Object obj, String methodName,
			Object... args) {
		if (obj == null) {
			return null;
		}
		try {
			List<Method> methods = getMethodList(obj, methodName);
			if (methods == null) {
				// The message lists every public method name on the class to help spot misspelled
				// names.
				String message = "Method " + methodName + " does not exist on "
						+ obj.getClass().getName();
				message += "Here is a list of methods found:\n";
				for (Method m : obj.getClass().getMethods()) {
					message += m.getName() + "\n";
				}
				throw new RuntimeException("NoSuchMethodException." + message);
			}
			for (Method m : methods) {
				if (m.getName().equals(methodName)) {
					// With no extra arguments the method is called with none, so zero-argument
					// methods work without an empty array.
					if (args.length > 0) {
						return m.invoke(obj, args);
					}
					return m.invoke(obj);
				}
			}
			throw new RuntimeException("NoSuchMethodException." + methodName);
		} catch (IllegalAccessException e) {
			throw new ReflectionException("IllegalAccessException.", e);
		} catch (IllegalArgumentException e) {
			throw new ReflectionException("IllegalArgumentException.", e);
		} catch (InvocationTargetException e) {
			throw new ReflectionException("InvocationTargetException.", e);
		}
	}

	/**
	 * Only the text is shown, as a short toast; the title is not used.
	 */
	public static void showMessage(String text, String title, Context context) {
		android.widget.Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Walks up from child through each ancestor that is a View. It returns true when parent is the
	 * child itself or one of those ancestors, and stops when a parent is not a View, for example
	 * the view root.
	 */
	public static Boolean owns(View parent, View child) {
		if (child == null)
			return false;
		while (child != null) {
			if (child == parent)
				return true;
			if (child.getParent() instanceof View)
				child = (View) child.getParent();
			else
				child = null;
		}
		return false;
	}
	/**
	 * Has no body, so the text is not shown anywhere.
	 */
	public static void showError(String text) {
				
	}
	public static Boolean nullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isTrue(Boolean b) {
		return (b != null && b.equals(true));
	}

	public static String toString(Object o) {
		return o != null ? o.toString() : "";
	}

	/**
	 * Moves a point from one view's coordinates to another's by way of window coordinates.
	 * Example: pt (5,5), from at (100,200) and to at (40,50) in the window give (65,155).
	 */
	public static Point convertPointToView(Point pt, View from, View to) {
		int x = pt.x;
		int y = pt.y;
		int[] locFrom = new int[2];
		int[] locTo = new int[2];
		from.getLocationInWindow(locFrom);
		to.getLocationInWindow(locTo);
		x += locFrom[0];
		y += locFrom[1];
		int[] loc = { x, y };
		loc[0] -= locTo[0];
		loc[1] -= locTo[1];
		return new Point(loc[0], loc[1]);
	}

	/**
	 * Converts the given value to the given type and returns the converted
	 * object
	 * 
	 * @param propVal
	 * @param type
	 *            - classInfo type
	 * @return
	 */
	public static Object convertTo(Object propVal, Class<?> type) {
		// propVal must be non-null, since toString is called first. A string starting with '#'
		// goes to Color.parseColor and returns an int colour whatever the requested type is.
		String s = propVal.toString().trim();
		String colorString = "\"#";
		// For a value in double quotes starting with '#', only propVal loses its quotes; the
		// colour check below still tests the trimmed text s.
		if (s.startsWith(colorString)) {
			propVal = s.replace("\"", "");
		}
		if (propVal != null) {
			if (s.startsWith("#")) {
				return Color.parseColor(s);
			}
		}
		if (type.equals(String.class)) {
			return propVal.toString();
		} else if (type.equals(Integer.class) || type.equals(int.class)) {
			// Accepts whole numbers written as floats: "12.0" becomes "12" and then 12.
			if (propVal.toString().endsWith(".0")) {
				return Integer.parseInt(propVal.toString().replace(".0", ""));
			} else {
				return Integer.parseInt(propVal.toString());
			}
		} else if (type.equals(Float.class) || type.equals(float.class)) {
			return Float.parseFloat(propVal.toString());
		} else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
			return Boolean.parseBoolean(propVal.toString());
		} else if (type.equals(Number.class)) {
			return Float.parseFloat(propVal.toString());
		} else if (type.equals(new Integer[0].getClass())) {
			List<Integer> newList = new ArrayList<Integer>();
			String a;
			if (propVal instanceof String) {
				for (String color : propVal.toString().replace("[", "").replace("]", "")
						.split(",")) {
					if (color.toString().startsWith("\"#")) {
						color = color.toString().replace("\"", "");
					}
					if (Boolean.valueOf(color.toString().startsWith("#"))) {
						a = color.toString();
						newList.add(Color.parseColor(a));
					} else {
						newList.add(Integer.parseInt(color.toString()));
					}
				}
			} else {
				for (Object color : (List<?>) propVal) {
					if (color.toString().startsWith("\"#")) {
						color = color.toString().replace("\"", "");
					}
					if (Boolean.valueOf(color.toString().startsWith("#"))) {
						a = color.toString();
						newList.add(Color.parseColor(a));
					} else {
						newList.add(Integer.parseInt(color.toString()));
					}
				}
			}
			Integer[] arr = {};
			return newList.toArray(arr);
		} else {
			throw new ReflectionException("Could not convert " + propVal
					+ " to " + type.getClass().getName(), null);
		}

	}

	/**
	 * Same result as toString(Object): null becomes "" and anything else its toString.
	 */
	public static String emptyIfNull(Object s) {
		if (s == null) {
			return "";
		}
		return s.toString();
	}

	/**
	 * Returns the first item whose property fld equals v, or null. Items whose property is null
	 * are skipped, and the comparison calls v.equals.
	 */
	public static Object doesArrayContainObjectValue(List<?> a, String fld,
			Object v) {
		for (Object abstractProxyItem : a) {
			Object value = getPropertyValue(abstractProxyItem, fld);
			if (value == null)
				continue;
			if (v.equals(value))
				return abstractProxyItem;
		}
		return null;
	}

	/**
	 * A String item matches when it equals v. Any other item must have the property fld, and then
	 * its text and v's are compared ignoring case in the default locale. Example: v "abc" matches
	 * a property value "ABC".
	 */
	public static Object doesArrayContainValue(List<?> a, String fld, String v) {
		for (Object abstractProxyItem : a) {
			if (abstractProxyItem instanceof String
					&& abstractProxyItem.equals(v))
				return abstractProxyItem;
			if (!UIUtils.hasOwnProperty(abstractProxyItem, fld))
				continue;
			if (emptyIfNull(v)
					.toLowerCase(Locale.getDefault())
					.equals(emptyIfNull(
							getPropertyValue(abstractProxyItem, fld))
							.toLowerCase(Locale.getDefault())))
				return abstractProxyItem;
		}
		return null;
	}

	/**
	 * Adds the parsed float value of each item's label expression. Items that resolve to null are
	 * skipped, and so is NaN, since Float.equals treats NaN as equal to NaN. Text that is not a
	 * number makes parseFloat throw NumberFormatException.
	 */
	public static float sum(List<?> array, String label) {
		Float maxValue = 0f;
		Float tObj;
		for (Object object : array) {
			Object aObj = resolveExpression(object, label);
			if (aObj != null) {
				tObj = Float.parseFloat(aObj.toString());
				if (tObj != null && !tObj.equals(Float.NaN))
					maxValue += tObj;
			}
		}
		return maxValue;
	}

	/**
	 * Divides the sum by the item count, including items skipped inside sum. A null or empty list
	 * gives 0.
	 */
	public static float average(List<?> a, String label) {
		float ret = 0f;
		if (a != null && getLength(a) > 0)
			ret = (sum(a, label) / getLength(a));
		return ret;
	}

	/**
	 * Returns 0 for null, the size for a List, and -1 for anything else.
	 */
	public static int getLength(Object object) {
		if (object == null) {
			return 0;
		} else if (object instanceof List) {
			return ((List<?>) object).size();
		} else {
			return -1;
		}
	}

	/**
	 * The argument is passed to Currency.getInstance, so it must be an ISO 4217 code such as
	 * "EUR"; an unknown code throws IllegalArgumentException. Null or empty keeps the currency of
	 * the default locale. The result is rounded to at most two decimals.
	 */
	public static String formatCurrency(float number, String currencySymbol) {
		java.text.NumberFormat numberFormatter = java.text.NumberFormat
				.getCurrencyInstance();
		if (currencySymbol != null && currencySymbol.length() > 0)
			numberFormatter.setCurrency(java.util.Currency
					.getInstance(currencySymbol));
		numberFormatter.setMaximumFractionDigits(2);
		return numberFormatter.format(number);
	}

	/**
	 * A null date gives "". With no pattern, the date is written as "yyyy-MM-dd HH:mm:ss" in the
	 * default locale.
	 */
	public static String formatDate(Date date, String dateFormat) {
		if (date == null)
			return "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		if (dateFormat != null && dateFormat.length() > 0) {
			sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
		}
		return sdf.format(date);
	}

	/**
	 * The new array takes the runtime class of the first element, so every element must be an
	 * instance of that class or storing it fails. An empty list comes back as the same instance.
	 */
	public static <T> List<T> copyOfRange(List<T> original, int from, int to) {
		if (original.size() == 0) {
			return original;
		}
		T firstObj = null;
		firstObj = original.get(0);
		return copyOfRange(original, from, to, firstObj.getClass());
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> copyOfRange(List<T> list, int from, int to,
			Class<?> newType) {
		// Only from is checked against the size. If to is past the end, the extra slots stay null.
		// Example: size 3, from 1, to 5 gives [e1, e2, null, null].
		int originalLength = list.size();
		if (from > to)
			throw new IllegalArgumentException();
		if (from < 0 || from > originalLength)
			throw new ArrayIndexOutOfBoundsException();
		T[] copy = (T[]) (java.lang.reflect.Array.newInstance(newType, to
				- from));
		int cnt = 0;
		for (T obj : list) {
			if (cnt >= from && cnt < to) {
				copy[cnt - from] = obj;
			}
			cnt++;
		}
		// Arrays.asList wraps the array, so the returned list has a fixed size.
		List<T> returnList = Arrays.asList(copy);
		return returnList;
	}

	/**
	 * Example: ["a","b","c"] with "," gives "a,b,c"; an empty array gives "".
	 */
	public static String join(String[] ary, String delim) {
		Boolean b = true;
		String joined = "";
		for (String e : ary) {
			if (b) {
				joined += e;
				b = false;
			} else {
				joined += (delim + e);
			}
		}
		return joined;
	}

	/**
	 * Each value is passed through FilterExpression.convert with the pattern before parsing. An
	 * empty list returns the starting value, Float.MAX_VALUE.
	 */
	public static Object min(List<?> data, String label, String pattern) {
		Object local;
		Float maxValue = Float.MAX_VALUE;
		for (Object object : data) {
			local = FilterExpression.convert(pattern,
					resolveExpression(object, label));
			Float d = Float.parseFloat(local.toString());
			if (d != null && d < maxValue) {
				maxValue = d;
			}
		}
		return maxValue;
	}

	/**
	 * A null pattern becomes "auto" before conversion. An empty list returns the starting value,
	 * Float.MIN_VALUE.
	 */
	public static Float max(List<?> data, String label, String pattern) {
		Object local;
		Float maxValue = Float.MIN_VALUE;
		if (pattern == null) {
			pattern = "auto";
		}
		for (Object object : data) {
			local = FilterExpression.convert(pattern,
					resolveExpression(object, label));
			Float d = Float.parseFloat(local.toString());
			if (d != null && d > maxValue)
				maxValue = d;
		}
		return maxValue;
	}

	/**
	 * Reads the arguments as alternating key, value pairs, because the loop index moves once
	 * inside the body and once in the header. Example: ("a", 1, "b", 2) gives {a=1, b=2}.
	 */
	public static Object toDictionary(Object... lst) {
		Map<Object, Object> o = new HashMap<Object, Object>();
		for (int i = 0; i < lst.length; i++) {
			Object key = lst[i++];
			Object obj = lst[i];
			o.put(key, obj);
		}
		return o;
	}

	public static void layoutChildren(IExtendedView view) {
		
		int childCount =view.getChildCount();
		ViewGroup.LayoutParams lp;
		for(int i=0;i<childCount;i++){
			View v= ((View)view.getChildAt(i));
			lp=v.getLayoutParams();
			// Cells are placed from their AbsoluteLayout params, so a cell with another kind of
			// params fails the cast. Example: x 10, y 5, width 100, height 20 gives layout(10, 5,
			// 110, 25).
			if(v instanceof FlexDataGridCell){
				AbsoluteLayout.LayoutParams lp1= (android.widget.AbsoluteLayout.LayoutParams) lp;
				int x=lp1.x;
				int y=lp1.y;
				v.layout(x, y, lp1.width+x, lp1.height+y);
			}
			// Nested extended views then lay out their own children, which gives a depth-first
			// pass over the tree.
			if(v instanceof IExtendedView) {
				((IExtendedView)v).layoutChildren();
			}
		}
	}

	/**
	 * Null items are skipped, so the result can be shorter than the input and its indexes may not
	 * line up with it.
	 */
	public static ArrayList<Object> extractPropertyValues(List<?> array,
			String label) {
		ArrayList<Object> arrayCol = new ArrayList<Object>();
		for (Object abstractProxyItem : array) {
			if (abstractProxyItem == null)
				continue;
			arrayCol.add(resolveExpression(abstractProxyItem, label));
		}
		return arrayCol;
	}

	/**
	 * Sorts in place by the property fld. Every value must be non-null and comparable with the
	 * others, or compare throws.
	 */
	public static void sortArray(List<?> list, final String fld) {
		Collections.sort(list, new Comparator<Object>() {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public int compare(Object lhs, Object rhs) {
				return ((Comparable) UIUtils.getPropertyValue(lhs, fld))
						.compareTo(UIUtils.getPropertyValue(rhs, fld));
			}
		});
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List splice(List array, int
			 startIndex,
			Integer deleteQuantity) {
		// Copies deleteQuantity items starting at startIndex, then removes them from the source. A
		// null quantity means everything to the end, and zero or a negative quantity removes
		// nothing.
		List<Object> arr = new ArrayList<Object>();
		if (deleteQuantity == null)
			deleteQuantity = array.size() - startIndex;
		if (deleteQuantity > 0) {
			for (int i = startIndex; i < deleteQuantity + startIndex; i++)
				arr.add(array.get(i));
			// List.remove(Object) removes the first equal element, so when a list holds duplicates
			// an equal item before startIndex is removed instead.
			for (Object o : arr) {
				array.remove(o);
			}
		}
		return arr;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List splice(List array, int startIndex,
			Integer deleteQuantity, List newItems) {
		List a;
		a = splice(array, startIndex, deleteQuantity);
		// Inserts the new items at startIndex after the removal and returns the removed items, as
		// Array.splice does.
		array.addAll(startIndex, newItems);
		return a;
	}

	public static List<String> toStringList(List<Object> a) {
		List<String> r = new ArrayList<String>();
		for (Object o : a) {
			r.add(o != null ? o.toString() : "");
		}
		return r;
	}

	@SuppressWarnings("rawtypes")
	public static List slice(List array, Integer startIndex, Integer endIndex) {
		List<Object> arr = new ArrayList<Object>();
		for (int i = startIndex; i < endIndex; i++) {
			arr.add(array.get(i));
		}
		return arr;
	}

	@SuppressWarnings("rawtypes")
	public static List reverse(List arr) {
		List<Object> newArr = new ArrayList<Object>();
		for (int i = arr.size() - 1; i >= 0; i--) {
			newArr.add(arr.get(i));
		}
		return newArr;
	}

	/**
	 * Two nulls are equal and one null is not. Otherwise the lists must match in size and at each
	 * index, where two null elements count as equal.
	 */
	public static Boolean areArraysEqual(List<?> a, List<?> b) {
		Boolean ret = true;
		if (a == null && b == null)
			return ret;
		if (a == null || b == null) {
			return false;
		}

		if (a.size() != b.size())
			return false;
		Object aVal, bVal;
		int i = 0;
		for (; i < a.size(); i++) {
			aVal = a.get(i);
			bVal = b.get(i);
			if (aVal != null && bVal != null) {
				if (!aVal.equals(bVal))
					return false;
			} else if (aVal == null && bVal != null) {
				return false;
			} else if (aVal != null && bVal == null) {
				return false;
			}
		}
		return ret;
	}

	/**
	 * Cached by resource name alone, so the first lookup for a name sets the id returned for it
	 * whatever type or package is passed later. A missing resource gives 0 from getIdentifier, and
	 * that 0 is cached too.
	 */
	public static int getResId(String type, String name, Context c,
			String applicationPackageName) {
		if (!resIds.containsKey(name)) {
			resIds.put(
					name,
					c.getResources().getIdentifier(name, type,
							applicationPackageName));
		}
		return resIds.get(name);
	}

	public static HashMap<String, Integer> resIds = new HashMap<String, Integer>();

	/**
	 * Sets the value without any type conversion.
	 */
	public static void setPropertyValue(Object obj, Object key, Object value) {
		setPropertyValue(obj, key, value, false);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void setPropertyValue(Object obj, Object key, Object value,
			Boolean doConvert) {
		
		if (obj == null) {
			return;
		}
		// JSON arrays are turned into plain arrays for maps and fields;
		// setters receive the original value
		Object convertedValue = value;
		// The first element's type picks how the array is read: strings if it is a String, ints
		// otherwise. An empty JSONArray has no element 0, so get throws and a ReflectionException
		// is raised.
		if (value instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) value;
			List<Object> list = null;
			try {
				if (jsonArray.get(0) instanceof String) {
					list = new ArrayList<Object>();
					for (int j = 0; j < jsonArray.length(); j++) {
						list.add(jsonArray.getString(j));
					}
				} else {
					list = new ArrayList<Object>();
					for (int j = 0; j < jsonArray.length(); j++) {
						list.add(jsonArray.getInt(j));
					}
				}
			} catch (JSONException e) {
				throw new ReflectionException("JSONException", e);
			}
			convertedValue = list.toArray();
		}
		// A Map gets the key put directly, with the converted array if there is one.
		if (obj instanceof Map<?, ?>) {
			// map
			((Map) obj).put(
					key,
					convertedValue);
			return;
		}
		String key2 = obj.getClass().getCanonicalName() + key.toString();
		// Cached setters skip the lookup. A cached Field takes the converted value, and a cached
		// Method takes the original value through invokeSetter.
		if (setterCache.containsKey(key2)) {
			Object setter = setterCache.get(key2);
			if (setter instanceof Field) {
				try {
					((Field) setter).set(obj, convertedValue);
				} catch (IllegalAccessException e) {
					throw new ReflectionException("IllegalAccessException.", e);
				} catch (IllegalArgumentException e) {
					throw new ReflectionException("IllegalArgumentException.",
							e);
				}
			} else {
				invokeSetter(obj, value, (Method) setter, doConvert);
			}
		} else {
			try {
				// try field first
				Field fldTry = getField(obj, key);
				fldTry.set(obj, convertedValue);
				setterCache.put(
						key2, fldTry);
				return;
			} catch (IllegalAccessException e) {
				throw new ReflectionException("IllegalAccessException.", e);
			} catch (IllegalArgumentException e) {
				throw new ReflectionException("IllegalArgumentException.", e);
			} catch (NoSuchFieldException ex) {
			}
			key = (String) key;
			// The setter name is "set" plus the key with its first letter upper-cased, for example
			// "width" becomes "setWidth". If no such method exists the call does nothing.
			List<Method> methodAry = getMethodList(
					obj,
					"set"
							+ ((String) key).substring(0, 1).toUpperCase(
									Locale.getDefault())
							+ ((String) key).substring(1));
			if (methodAry == null) {
				return;
			}

			if (methodAry.size() > 0) {

				// With overloads, the first method in the cached list is used.
				Method method = methodAry.get(0);
				invokeSetter(obj, value, method, doConvert);
				setterCache.put(key2, method);
			}
		}
	}

	@SuppressWarnings("rawtypes")
	public static Object getPropertyValue(Object obj, Object key) {
		if (obj == null) {
			return null;
		}
		if (obj instanceof Map<?, ?>) {
			return ((Map<?, ?>) obj).get(key);
		}
		// Built with getName, unlike the canonical name used for setters; the two caches are
		// separate, so the keys never mix.
		String key2 = obj.getClass().getName() + key;
		if (getterCache.containsKey(key2)) {
			Object getter = getterCache.get(key2);
			if (getter instanceof Field) {
				try {
					return ((Field) getter).get(obj);
				} catch (IllegalAccessException e) {
					throw new ReflectionException("IllegalAccessException.", e);
				} catch (IllegalArgumentException e) {
					throw new ReflectionException("IllegalArgumentException.",
							e);
				}
			} else {
				try {
					return ((Method) getter).invoke(obj);
				} catch (IllegalAccessException e) {
					throw new ReflectionException("IllegalAccessException.", e);
				} catch (IllegalArgumentException e) {
					throw new ReflectionException("IllegalArgumentException.",
							e);
				} catch (InvocationTargetException e) {
					throw new ReflectionException("InvocationTargetException.",
							e);
				}
			}
		} else {
			try {
				Field fldTry = getField(obj, (String) key);
				Object ret = fldTry.get(obj);
				getterCache.put(key2, fldTry);
				return ret;
			} catch (IllegalAccessException e) {
				throw new ReflectionException("IllegalAccessException.", e);
			} catch (IllegalArgumentException e) {
				throw new ReflectionException("IllegalArgumentException.", e);
			} catch (NoSuchFieldException ex) {
			}
			List<Method> methodAry = getMethodList(
					obj,
					"get"
							+ ((String) key).substring(0, 1).toUpperCase(
									Locale.getDefault())
							+ ((String) key).substring(1));

			// When there is neither a field nor a getter, the result is null rather than an
			// exception, so a missing property and a null value look the same.
			if (methodAry == null) {
				return null;
			}

			Method mtd = methodAry.get(0);
			Object ret;
			try {
				ret = mtd.invoke(obj);
				getterCache.put(key2, mtd);
				return ret;
			} catch (IllegalAccessException e) {
				throw new ReflectionException("IllegalAccessException.", e);
			} catch (IllegalArgumentException e) {
				throw new ReflectionException("IllegalArgumentException.", e);
			} catch (InvocationTargetException e) {
				throw new ReflectionException("InvocationTargetException.", e);
			}
		}
	}

	/**
	 * Checks for a field or getter; the overload below can check for a setter instead.
	 */
	public static Boolean hasOwnProperty(Object obj, String propName) {
		return hasOwnProperty(obj, propName, false);
	}

	public static Boolean hasOwnProperty(Object obj, String propName,
			Boolean checkSetter) {
		// For a Map the answer is containsKey. For other objects, a public field counts whichever
		// mode is used.
		if (obj instanceof Map<?, ?>) {
			return ((Map<?, ?>) obj).containsKey(propName);
		}
		// The suffix separates getter checks from setter checks. Example: class com.x.Row,
		// property "name", getter mode gives the key "com.x.Rownamen".
		String key2 = obj.getClass().getName() + propName + (checkSetter ? "y" : "n");
		if (ownPropertyCache.containsKey(key2))
			return ownPropertyCache.get(key2);
		try {
			Field fldTry = getField(obj, propName);
			if (fldTry != null) {
				ownPropertyCache.put(key2, true);
				return true;
			}
		} catch (NoSuchFieldException ex) {
		}
		// Only methods named "get" or "set" plus the capitalised name count, with any parameters;
		// "is" getters are not found.
		List<Method> methods = getMethodList(obj, ((checkSetter) ? "set" : "get")
				+ propName.substring(0, 1).toUpperCase(Locale.getDefault())
				+ propName.substring(1));

		if (methods != null&& methods.size() > 0) {
			ownPropertyCache.put(key2, true);
			return true;
		}
		ownPropertyCache.put(key2, false);
		return false;
	}

	/**
	 * Returns the public field's type or else the return type of a zero-argument getter, caching
	 * either one. If neither exists it throws ReflectionException.
	 */
	public static Class<?> getPropertyType(Object obj, String label) {
		if (!propertyTypes.containsKey(obj.getClass())) {
			propertyTypes.put(obj.getClass(),
					new HashMap<String, Class<?>>());
		}
		if (propertyTypes.get(obj.getClass()).containsKey(label)) {
			return propertyTypes.get(obj.getClass()).get(label);
		}
		
		try {
			Field fldTry = getField(obj, label);
			Class<?> c= fldTry.getType();
			propertyTypes.get(obj.getClass()).put(label, c);
			return c; 
		} catch (NoSuchFieldException ex) {
		}
		try {
			Method json = obj
					.getClass()
					.getMethod(
							"get"
									+ label.substring(0, 1).toUpperCase(
											Locale.getDefault())
									+ label.substring(1));
			Class<?> c= json.getReturnType();
			propertyTypes.get(obj.getClass()).put(label, c);
			return c;
		} catch (NoSuchMethodException ex) {
			throw new ReflectionException("NoSuchMethodException." + label, ex);
		}
	}

	/**
	 * Returns null when the path cannot be resolved.
	 */
	public static Object resolveExpression(Object obj,
			String expression) {
		return resolveExpression(obj, expression, false);
	}

	/**
	 * An empty or null expression, or a null object, returns obj itself. A dotted path such as
	 * "address.city" reads address and then city from that result. Integer.MIN_VALUE takes the
	 * place of null when requested, so a missing property can be told apart from a null value.
	 */
	public static Object resolveExpression(Object obj,
			String expression, Boolean returnSentinelWhenNotFound) {
		if (expression == null || expression.equals("") || obj == null)
			return obj;
		if (expression.indexOf(".") == -1 && expression.indexOf("[") == -1) {
			if (UIUtils.hasOwnProperty(obj, expression))
				return UIUtils.getPropertyValue(obj, expression);
			if (returnSentinelWhenNotFound)
				return Integer.MIN_VALUE;
			return null;
		}
		int tI = 0;
		for (String prop : expression.split("\\.")) {
			tI++;
			// A null value partway along the path stops the walk, and null is returned.
			if (obj == null)
				break;
			if (tI > expression.split("\\.").length)
				break;
			if (UIUtils.hasOwnProperty(obj, prop)) {
				obj = UIUtils.getPropertyValue(obj, prop);
			} else {
				if (returnSentinelWhenNotFound)
					return Integer.MIN_VALUE;
				return null;

			}
		}
		return obj;
	}

	/**
	 * Date and Function count along with the boxed primitives.
	 */
	public static Boolean isWrapperType(Class<?> clazz) {
		return wrapperTypes.contains(clazz);
	}

	public static Boolean isPrimitive(Object obj) {
		return obj != null && isWrapperType(obj.getClass());
	}

	/**
	 * Uses the older android.text.ClipboardManager, which stores plain text.
	 */
	public static void pasteToClipBoard(String content, Context p_context) {
		ClipboardManager clipBoard = (ClipboardManager)	p_context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipBoard.setText(content);
		 
	}
	/**
	 * Looks at each character on its own, not at their order, so "-.5" and "1-2." both pass. Only
	 * the empty string is rejected outright.
	 */
	public static Boolean isStringNumeric(String str)
	{
	    if(str.equals(""))
	    	return false;
	    for (int i = 0; i < str.length(); i++) {
	        char c = str.charAt(i);
	        if ((c < '0' || c > '9')
	        		&& c !='.'
	        		&& c != '-')
	            return false;
	    }
	    return true;
	}
	
	/**
	 * Writes a type tag followed by "+=" and then the value. Examples: true gives "b+=y", and an
	 * ArrayList [a, b] gives "ar+=a+=b+=". Types not listed give "".
	 */
	public static String toPersistenceString(Object obj) {
		String ps = "";
		if (obj instanceof ArrayList<?>) {
			ps += "ar+=";
			for (Object item : (ArrayList<?>) obj) {
				ps += item.toString() + "+=";
			}
			return ps;
		} else if (obj instanceof Boolean) {
			ps += "b+=";
			ps += ((Boolean) obj).booleanValue() ? "y" : "n";
			return ps;
		} else if (obj instanceof String) {
			ps += "s+=";
			ps += obj;
			return ps;
		} else if (obj instanceof Date) {
			ps += "d+=";
			ps += ((Date) obj).toString();
			return ps;
		} else if (obj instanceof Number) {
			ps += "n+=";
			ps += obj.toString();
			return ps;
		}
		return ps;
	}

	@SuppressWarnings("deprecation")
	public static Object fromPersistenceString(String ps) {
		// Splits on the literal "+=", and trailing empty tokens are dropped. Example: "ar+=a+=b+="
		// gives ["ar","a","b"]. A string value that itself holds "+=" comes back cut off at that
		// point.
		String[] toks = ps.split(Pattern.quote("+="));
		// Both "ar" and "ac" give back a List of String. Empty items are skipped and the elements
		// stay text.
		if (toks[0].equals("ac") || toks[0].equals("ar")) {
			List<String> arr = new ArrayList<String>();
			int i = 0;
			for (String item : toks) {
				if (i != 0) {
					if (item != null && item.length() > 0) {
						arr.add(item);
					}
				}
				i++;
			}
			return arr;
		} else if (toks[0].equals("b")) {
			return toks.length > 1 && toks[1].equals("y");
		} else if (toks[0].equals("s")) {
			return (toks.length > 1 && toks[1] != null) ? toks[1].toString() : "";
		} else if (toks[0].equals("d") && toks.length > 1) {
			return Date.parse(toks[1].toString());
		} else if (toks[0].equals("n") && toks.length > 1) {
			return Float.parseFloat(toks[1].toString());
		}
		// An unknown tag, or "d" or "n" with no value, gives an empty list.
		return new ArrayList<String>();
	}

	/**
	 * Each entry uses the same text for its name and its value. For a Map the keys are listed;
	 * otherwise public fields come first, then public methods whose names start with "get",
	 * inherited ones such as getClass included.
	 */
	public static List<NameValue> getClassInfo(Object obj, String[] exclude) {
		List<NameValue> ret = new ArrayList<NameValue>();
		if (obj instanceof Map<?, ?>) {
			for (Object key : ((Map<?, ?>) obj).keySet()) {
				ret.add(new NameValue(key.toString(), (String) key.toString()));
			}
			return ret;
		}
		Class<?> cls = obj.getClass();

		for (Field fld : cls.getFields()) {
			ret.add(new NameValue(fld.getName(), (String) fld.getName()));
		}
		for (Method m : cls.getMethods()) {
			if (m.getName().startsWith("get")) {
				ret.add(new NameValue(m.getName(), (String) m.getName()));
			}
		}
		return ret;
	}
}
