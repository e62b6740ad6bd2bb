/*
 * Builds a scrollable Android form from a flat list of MultiListItem rows, where each row's
 * integer type code picks its layout, how getView binds it and how onItemClick reacts to a tap.
 * The add and insert methods create an item, give it a view-type slot through addLayout and the
 * next running id, then append it to m_ListItems or insert it there. Selection is the state the
 * flows share: taps, focus and icon clicks mark one row selected, and the pickers, dialogs and
 * onActivityResult later find the row to fill through getSelectedIndex, so that selection must
 * hold until their result arrives. Edited values are written back into the items and reported to
 * the optional OnItemUpdatedListener when they differ ignoring case, and refresh redraws through
 * notifyDataSetChanged.
 */
package dorlavia.co.uk.common;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The context must be an Activity for the picker, dialog and width-measuring paths, because they
 * cast m_Context to Activity to start activities, reach the fragment manager and read display
 * metrics; any other Context makes those casts throw ClassCastException.
 */
public class MultiListAdapter extends BaseAdapter {
	
	private LayoutInflater m_Inflater;
	/**
	 * Used to load drawables, look up system services and, cast to Activity, to launch the result
	 * screens whose answers come back through onActivityResult.
	 */
	private Context m_Context;
	
	//Request codes for startActivityForResult
	public static final int COMBO_RETURN_VALUE		= 1;
	/**
	 * Each request code is sent by one launcher in this class and matched in onActivityResult
	 * together with RESULT_OK; COMBO_RETURN_VALUE is used both by onButtonQuickList and by combo
	 * taps in onItemClick.
	 */
	public static final int ADDRESS_RETURN_VALUE	= 2;
	public static final int SIGNATURE_RETURN_VALUE	= 3;
	public static final int POSTCODE_RETURN_VALUE	= 4;
	
	//Values stored for the check item states
	public static String BST_NONE		= "0";
	/**
	 * Check states are kept as decimal strings in the item value; the coded check types 41 to 46
	 * cycle through subsets of these in onItemClick, while getView also accepts word forms such as
	 * "Yes" or "N/A" for the same display.
	 */
	public static String BST_TICK		= "1";
	public static String BST_NOTAPPLICABLE	= "2";
	public static String BST_P			= "3";
	public static String BST_CROSS		= "4";	
	public static String BST_LIM		= "5";
	public static String BST_YES		= "6";
	public static String BST_NO			= "7";
	public static String BST_PASS		= "8";
	public static String BST_FAIL		= "9";
	public static String BST_SKIP		= "10";
	public static String BST_Y			= "11";
	public static String BST_N			= "12";
	public static String BST_NOTVERIFIED= "13";
	public static String BST_C1			= "14";
	public static String BST_C2			= "15";
	public static String BST_C3			= "16";
	public static String BST_FI			= "17";
	
	/**
	 * Same string as BST_NONE, so an unchecked state and an unanswered state are both "0", the
	 * value getItemEmpty reports as empty for check rows.
	 */
	public static String BST_UNCHECKED	= "0";
	

	/**
	 * Position in this list is the ListView position, and several flows address neighbouring rows
	 * by offset from the selected one, so a block such as name, three address lines and postcode
	 * must sit in consecutive rows in that order.
	 */
	public List<MultiListItem>m_ListItems;
	/**
	 * Holds one string per distinct type code, in first-seen order; an item's index here is its
	 * view type, so two items with the same code share a slot and recycled views.
	 */
	public List<String>	m_ListLayout;
	/**
	 * Starts at 1 and is bumped once per created item; removeAll does not reset it, so ids from a
	 * rebuilt list do not repeat earlier ones.
	 */
	int m_nItemId = 1;
	
	/**
	 * May be null; every use below checks it first.
	 */
	private OnItemUpdatedListener m_Listener = null;
	/**
	 * Consulted only when a search row's view is first inflated, to fill the autocomplete
	 * suggestions.
	 */
	private OnItemAutoCompleteListener m_Listener2 = null;
	/**
	 * Set when an EditText gains focus; onItemClick and hideKeyboards toggle its focusability to
	 * pull focus away so its focus-loss handler commits the typed text.
	 */
	private EditText m_EditTextFocused = null;
	/**
	 * When true, getView paints the selected enabled row with a light blue background and
	 * onItemClick refreshes after every tap so the highlight follows the selection.
	 */
	boolean m_bHightlightSelected = false;
	
	/**
	 * Keeps the listener that receives onItemUpdated and onItemButtonClicked calls; both lists
	 * start empty.
	 */
	public MultiListAdapter(Context ctx, OnItemUpdatedListener Listener){
		m_Inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_Context = ctx;
		m_Listener = Listener;
		
		m_ListItems = new ArrayList<MultiListItem>();
		m_ListLayout = new ArrayList<String>();
		
	}
	
	/**
	 * Same as the other constructor but with no update listener, so edits are stored silently.
	 */
	public MultiListAdapter(Context ctx){
		m_Inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_Context = ctx;
		m_Listener = null;
		
		m_ListItems = new ArrayList<MultiListItem>();
		m_ListLayout = new ArrayList<String>();
		
	}
	
	@Override
	public boolean hasStableIds(){
		// Returns true below API level 20 and false from 20 upward; ids come from m_nItemId and
		// follow the items, not their positions.
		int nVersion = Build.VERSION.SDK_INT;
		 
		if (nVersion >= 20)
			return false;
		else
			return true;
	}

    /**
     * Swaps two rows in place, carrying their ids, layouts and selection flags with them; indexes
     * out of range throw IndexOutOfBoundsException and nothing is redrawn until refresh is called.
     */
    public void swapElements(int indexOne, int indexTwo) {
        MultiListItem temp = m_ListItems.get(indexOne);
        m_ListItems.set(indexOne, m_ListItems.get(indexTwo));
        m_ListItems.set(indexTwo, temp);       
    }

	
	/**
	 * Meant to be fed from the host Activity's onActivityResult; returns true when it consumed the
	 * result. Each branch finds the target row through getSelectedIndex, so it relies on the
	 * launching row still being the selected one.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data){
	
		if ((requestCode == COMBO_RETURN_VALUE) && (resultCode == Activity.RESULT_OK)){

			String szNewValue = data.getStringExtra("value");
			// With no selected row nIndex is -1, getItem returns null and the combo branch is
			// skipped, falling through to the final false.
			int nIndex = getSelectedIndex();
			
			
			MultiListItem item = getItem(nIndex);
			
			if (item != null){
				// An organisation pick fills seven consecutive rows from the selected one: name,
				// three address lines, postcode, telephone and registration number; e.g. selection
				// at row 10 writes rows 10 to 16.
				if (item.getList().equals("Organisations")){
					// When the lookup returns null no row is written, but the row is still
					// refreshed and true returned below.
					ItemOrganisation org = Common.GetOrganisation(szNewValue, m_Context);
					if (org != null){
						setItemValue(nIndex + 0, org.szName);
						setItemValue(nIndex + 1, org.szAddress1);
						setItemValue(nIndex + 2, org.szAddress2);
						setItemValue(nIndex + 3, org.szAddress3);
						setItemValue(nIndex + 4, org.szPostcode);
						setItemValue(nIndex + 5, org.szTelephoneNo);
						setItemValue(nIndex + 6, org.szRegNo);
						refresh();
					}
				}
				else if (item.getList().equals("Engineers")){
					ItemEngineer eng = Common.GetEngineer(szNewValue, m_Context);
					if (eng != null){
						setItemValue(nIndex + 0, eng.szName);
						// The engineer's second field depends on the label of the next row, so the
						// same picker can feed either a gas id row or a position row; any other
						// label leaves that row unchanged.
						if (getItemText(nIndex + 1).equals("Gas ID No:"))
							setItemValue(nIndex + 1, eng.szGasIDNo);
						else if (getItemText(nIndex + 1).equals("Position:"))
							setItemValue(nIndex + 1, eng.szPosition);

						refresh();
					}
				}
				else{
				
					// For ordinary lists only the selected row changes, and the listener hears of
					// it only when the new value differs ignoring case, so "Gas" to "GAS" is not
					// reported; the organisation and engineer branches do not notify at all.
					String szOldValue = item.getValue();
					item.setValue(szNewValue);
					if (m_Listener != null){
						if (!szNewValue.equalsIgnoreCase(szOldValue)){
							m_Listener.onItemUpdated(nIndex, szNewValue);
						}
					}
				}
				refresh();
				return true;
			}
		}
		
		// Handles the address book result; the "name" extra doubles as a command when it equals
		// "copyfromclient".
		if ((requestCode == ADDRESS_RETURN_VALUE) && (resultCode == Activity.RESULT_OK)){

			int nIndex = getSelectedIndex();
			
			String sData = data.getStringExtra("name");
			if (sData.equals("copyfromclient")){
				
				// Scans rows 1 to nIndex minus 1 for the labels "Name:", "Address:" and
				// "Postcode:" and copies them into the five rows starting at the selection;
				// "Address:" supplies three consecutive rows, and when a label repeats the last
				// match wins.
				for (int n = 1; n < nIndex; n++){
					
					if (getItemText(n).equals("Name:"))
						getItem(nIndex + 0).setValue(getItemValue(n));

					if (getItemText(n).equals("Address:")){
						getItem(nIndex + 1).setValue(getItemValue(n));
						getItem(nIndex + 2).setValue(getItemValue(n+1));
						getItem(nIndex + 3).setValue(getItemValue(n+2));
					}
					
					if (getItemText(n).equals("Postcode:"))
						getItem(nIndex + 4).setValue(getItemValue(n));
				}
				
			}
			else{
				// Writes the five returned fields into the selected row and the four that follow,
				// matching the order onButtonAddressBook sent them in.
				getItem(nIndex + 0).setValue(data.getStringExtra("name"));
				getItem(nIndex + 1).setValue(data.getStringExtra("address1"));
				getItem(nIndex + 2).setValue(data.getStringExtra("address2"));
				getItem(nIndex + 3).setValue(data.getStringExtra("address3"));
				getItem(nIndex + 4).setValue(data.getStringExtra("postcode"));
				
				// The telephone goes to the row five below if it is labelled "Telephone No:", else
				// to the row six below if it is labelled "Client Telephone:". Each check tests the
				// bound first; e.g. selection 3 in an eight-row list gives 8 and 9, both beyond
				// the last index 7, so no telephone is written.
				if (data.getStringExtra("telephone") != null){
					//Client or Installation department
					if ((nIndex+5 <= (getCount()-1)) && getItem(nIndex+5).getText().equals("Telephone No:")){
						getItem(nIndex + 5).setValue(data.getStringExtra("telephone"));
					}
					else if ((nIndex+6 <= (getCount()-1)) && getItem(nIndex+6).getText().equals("Client Telephone:")){
						getItem(nIndex + 6).setValue(data.getStringExtra("telephone"));
					}
				}
			}
			
			refresh();
			return true;
		}

		// The postcode lookup is launched from the first address-line row, so the name lands one
		// row above it and the postcode three rows below, the same row onButtonPostcodeLookup read
		// the postcode from.
		if ((requestCode == POSTCODE_RETURN_VALUE) && (resultCode == Activity.RESULT_OK)){

			int nIndex = getSelectedIndex();
			
			getItem(nIndex - 1).setValue(data.getStringExtra("name"));
			getItem(nIndex + 0).setValue(data.getStringExtra("address1"));
			getItem(nIndex + 1).setValue(data.getStringExtra("address2"));
			getItem(nIndex + 2).setValue(data.getStringExtra("address3"));
			getItem(nIndex + 3).setValue(data.getStringExtra("postcode"));
		
			refresh();
			return true;
		}
		
		// Nothing is copied here; the refresh makes getView decode the image again from the file
		// named by the item value.
		if ((requestCode == SIGNATURE_RETURN_VALUE) && (resultCode == Activity.RESULT_OK)){

			refresh();
			return true;
		}
		
		// Other request codes and cancelled results are left for the host to handle.
		return false;
	}
	
	public void setHighlightSelected(boolean bHighLight){
		m_bHightlightSelected = bHighLight;
	}
	
	//Layout
	public int addLayout(MultiListItem item){
		
		// Linear search over the registered type strings, appending a new slot when none matches;
		// e.g. adding types 0, 2, 0 and 10 gives slots 0, 1, 0 and 2 and a view type count of 3.
		// ListView reads getViewTypeCount when the adapter is set, so every needed type should be
		// added before that.
		String szLayoutType = String.valueOf(item.getType());
	
		for (int n = 0; n < m_ListLayout.size(); n++){
			if (m_ListLayout.get(n).equals(szLayoutType)){
				return n;
			}
		}
		
		m_ListLayout.add(szLayoutType);
		return m_ListLayout.size() - 1;
	}
	
	//--Header Table
	public int addItemTableHeader(String szTitle){
		// Type 0 table header; disabled, so isEnabled keeps it from taking taps. Like the other
		// add methods it returns the row's position at the time of adding, which moves if rows are
		// later inserted above it.
		MultiListItem item = new MultiListItem();
		item.setText(szTitle);
		item.setType(0);
		item.setLayout(addLayout(item));
		item.setEnabled(false);
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}

	//--Header Table With Search
	public int addItemTableHeaderWithSearch(String szTitle, String szSearch, String szTotal){
		// The value holds the total text and the list field holds the hint of the search box;
		// getView wires this row's box as an autocomplete field.
		MultiListItem item = new MultiListItem();
		item.setText(szTitle);
		item.setValue(szTotal);
		item.setList(szSearch);
		item.setType(1);
		item.setLayout(addLayout(item));
		item.setEnabled(false);
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}
	
	//--Header Section
	public int addItemSectionHeader(String szTitle){
		// Type 4 section header; an empty title makes getView inflate the variant layout without
		// text.
		MultiListItem item = new MultiListItem();
		item.setText(szTitle);
		item.setType(4);
		item.setLayout(addLayout(item));
		item.setEnabled(false);
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}

	//--Arrow
	public int addItemArrow(String szText, String szValue){
		// Type 5 row with an arrow; a non-empty value appears as a second line, an empty one hides
		// it.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(5);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
		
		return m_ListItems.size() - 1;
	}

	//--Arrow With Icon
	public int addItemArrowWithIcon(String szText, String szValue, int nImageResource){
		// The offset field carries a drawable resource id here, not a width; getView sets it as
		// the row icon.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setOffset(nImageResource);
		item.setType(6);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
		
		return m_ListItems.size() - 1;
	}

	//--Reminder
	public int insertItemReminder(int nIndex, String szText, String szDate, String szRepeat, int nImageResource){
		// Inserts at nIndex, which may be 0 up to the current size, else add throws
		// IndexOutOfBoundsException. The date is stored as the value and the repeat text as the
		// list, and getView shows the list in the textdate view and the value in the textinfo
		// view.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szDate);
		item.setList(szRepeat);
		item.setOffset(nImageResource);
		item.setType(71);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		
		m_ListItems.add(nIndex, item);
		return nIndex;
	}
	
	//--Static with icon
	public void addItemStaticWithIcon(String szText, int nImageResource){
		// Type 3 row whose icon comes from the offset field; returns nothing, so callers read
		// getCount() minus 1 to find it.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setOffset(nImageResource);
		item.setType(3);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	}
	
	//--Static Light
	public int addItemStatic(String szText){
		// Type 2 static text in normal weight; getView resets the typeface on every bind, so the
		// bold flag decides the look of recycled views too.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setType(2);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
		
		return m_ListItems.size() - 1;
	}

	//--Static Bold
	public int addItemStaticB(String szText){
		// Enabled bold static row.
		return addItemStaticB(szText, true);
	}
	
	/**
	 * Same type and layout slot as addItemStatic; only the bold flag differs, and a false bEnabled
	 * keeps taps off the row.
	 */
	public int addItemStaticB(String szText, boolean bEnabled){
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setBold(true);
		item.setEnabled(bEnabled);		
		item.setType(2);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}

	//--Static Light
	public int insertItemStatic(int nIndex, String szText){
		// Enabled static row inserted at nIndex.
		return insertItemStatic(nIndex, szText, true);
	}
	
	/**
	 * Inserts rather than appends, so every row at or after nIndex moves down one and indexes held
	 * for them go stale.
	 */
	public int insertItemStatic(int nIndex, String szText, boolean bEnabled){
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setEnabled(bEnabled);
		item.setType(2);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(nIndex, item);
		return nIndex;
	}
	
	//--Static Bold
	public int insertItemStaticB(int nIndex, String szText){
		// Enabled bold static row inserted at nIndex.
		return insertItemStaticB(nIndex, szText, true);
	}
	/**
	 * Bold counterpart of insertItemStatic; returns nIndex itself.
	 */
	public int insertItemStaticB(int nIndex, String szText, boolean bEnabled){
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setBold(true);
		item.setEnabled(bEnabled);
		item.setType(2);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(nIndex, item);

		return nIndex;
	}
		
	public void addItemSignature(String szText, String szValue){
		// The list name "signature" routes the image tap to onButtonSignature, and the value is a
		// file name relative to Common.FileGetAppData, which getView decodes into the row image.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setList("signature");
		item.setType(60);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	}
	
	//--Date Left
	public int addItemDateLeft(String szText, String szValue, int nOffset){
		// Type 30 date row; the offset is the label width in dp, and when set getView left-aligns
		// the value beside a fixed-width label. Tapping opens the date dialog.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setOffset(nOffset);
		item.setType(30);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
		
		return m_ListItems.size() - 1;
	}

	//--Date right
	public int addItemDateRight(String szText, String szValue){
		// Shares type 30 and its layout slot with addItemDateLeft; only the label width offset
		// differs.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(30);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
		
		return m_ListItems.size() - 1;
	}
	
	//--Date right with list button
	public int addItemDateRightWithList(String szText, String szValue, String szList, int nOffset){
		// Type 31; here the offset is the icon resource for the row's button, not a width, so
		// getView leaves the label width alone for this type.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setList(szList);
		item.setOffset(nOffset);
		item.setType(31);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
		
		return m_ListItems.size() - 1;
	}

	//--Date right with cancel
	public int addItemDateRightWithCancel(String szText, String szValue){
		// Type 32 opens the date dialog with its remove button, whose -1 sentinel clears the
		// value.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(32);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
		
		return m_ListItems.size() - 1;
	}
	
	//--Date bottom
	public int addItemDateBottom(String szText, String szValue){
		// Type 34 date row with the value below the label, using its own layout.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(34);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
		
		return m_ListItems.size() - 1;
	}
	
	//--Time right with cancel
	public int addItemTimeRightWithCancel(String szText, String szValue){
		// Type 35 row holding a 24-hour "HH:mm" value, edited through the time dialog in
		// onItemClick.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(35);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
		
		return m_ListItems.size() - 1;
	}
	
	
	//--Combo left
	public int addItemComboLeft(String szText, String szValue, String szList, int nOffset){
		// Type 20 combo with a fixed label width in dp; a tap opens the dropdown screen for szList
		// when that name is not empty.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setList(szList);
		item.setOffset(nOffset);
		item.setType(20);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
		
		return m_ListItems.size() - 1;
	}

	//--Combo right
	public int addItemComboRight(String szText, String szValue, String szList){
		// Same type 20 as addItemComboLeft; getView right-aligns the value when the offset is -1.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setList(szList);
		item.setType(20);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}

	//--Combo bottom
	public int addItemComboBottom(String szText, String szValue, String szList){
		// Type 21 combo with the value below the label; no width rules apply in getView.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setList(szList);
		item.setType(21);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}

	//--Edit right
	public int addItemEditRight(String szText, String szValue){
		// Type 10 single-line edit; the typed text is stored on Enter, Done or Search, and when
		// focus leaves the box.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(10);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}

	//--Edit left
	public int addItemEditLeft(String szText, String szValue, int nOffset){
		// Type 10 edit with a fixed label width in dp, which also left-aligns the value.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setOffset(nOffset);
		item.setType(10);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}
	
	//--Edit left with list
	public int addItemEditLeftWithList(String szText, String szValue, int nOffset, String szList){
		// Type 11 edit with an icon button; the list name picks the target screen, where "client"
		// and "installation" open the address book, "postcodelookup" the postcode lookup,
		// "postcodesearch" nothing and any other name the dropdown screen.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setList(szList);
		item.setOffset(nOffset);
		item.setType(11);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
		
		return m_ListItems.size() - 1;
	}

	//--Edit left with list
	public int addItemEditLeftWithList(String szText, String szValue, int nOffset, String szList, int nKeyboard){
		// nKeyboard is an InputType value; getView ORs it with TYPE_CLASS_TEXT, except
		// TYPE_CLASS_NUMBER, which gets special handling there.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setList(szList);
		item.setOffset(nOffset);
		item.setKeyboard(nKeyboard);
		item.setType(11);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
		
		return m_ListItems.size() - 1;
	}
	
	//--Edit Right with keyboard
	public void addItemEditRight(String szText, String szValue, int nKeyboard){
		// Keyboard variant of addItemEditRight with no return value.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setKeyboard(nKeyboard);
		item.setType(10);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	}
	
	//--Edit left with keyboard
	public int addItemEditLeft(String szText, String szValue, int nOffset, int nKeyboard){
		// Fixed label width plus a keyboard type.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setOffset(nOffset);
		item.setKeyboard(nKeyboard);
		item.setType(10);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}
	
	//--Edit bottom
	public int addItemEditBottom(String szText, String szValue){

		//Strip carriage returns, newlines and apostrophes
		szValue = szValue.replace("\n", "");
		// szValue must not be null, since replace is called on it; e.g. "it's\r\nok" becomes
		// "itsok" after the three passes.
		szValue = szValue.replace("\r", "");
		szValue = szValue.replace("'", "");
		
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		// Type 12 places the edit box below its label.
		item.setType(12);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}

	//--Edit bottom with keyboard
	public void addItemEditBottom(String szText, String szValue, int nKeyboard){

		//Strip carriage returns, newlines and apostrophes
		szValue = szValue.replace("\n", "");
		// Same stripping as the two-argument form; the keyboard type is applied by getView.
		szValue = szValue.replace("\r", "");
		szValue = szValue.replace("'", "");
		
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setKeyboard(nKeyboard);
		item.setType(12);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	}
	
	//--Edit multi
	public void addItemEditMulti(String szText, String szValue, int nKeyboard){

		//Strip carriage returns, newlines and apostrophes
		szValue = szValue.replace("\n", "");
		szValue = szValue.replace("\r", "");
		// getView leaves the input type of type 13 rows to their layout, so nKeyboard is stored on
		// the item without being applied there.
		szValue = szValue.replace("'", "");
		
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setKeyboard(nKeyboard);
		// Type 13 multi-line edit; it is the one type that onItemClick handles by looking the edit
		// up by position id.
		item.setType(13);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	}
	
	//--Edit multi
	public int addItemEditMulti(String szText, String szValue){

		//Strip carriage returns, newlines and apostrophes
		szValue = szValue.replace("\n", "");
		szValue = szValue.replace("\r", "");
		// Same stripping as the other edit adders.
		szValue = szValue.replace("'", "");
		
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(13);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);

		return m_ListItems.size() - 1;
	}

	//--Edit multi with list
	public void addItemEditMultiWithList(String szText, String szValue, String szList, int nOffset){

		//Strip carriage returns, newlines and apostrophes
		szValue = szValue.replace("\n", "");
		szValue = szValue.replace("\r", "");
		// Newlines are removed even though the row is multi-line, so stored values reach the item
		// as one line.
		szValue = szValue.replace("'", "");
		
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setList(szList);
		item.setOffset(nOffset);
		// Type 14 multi-line edit with a button; the offset is the button icon resource, and the
		// list name routes the tap as for type 11.
		item.setType(14);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	}

	//--Tick / Not applicable
	public int addItemCheckTickNA(String szText, String szValue, int nIndex){
		// Type 41 cycles tick, N/A, none. szValue can be a packed string of one-character states
		// with nIndex picking one, or a whole value when nIndex is -1; e.g. "120" with nIndex 1
		// gives "2", which is N/A.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setType(41);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
	
		if (nIndex != -1){
			// Only one character is read, so packed strings can hold states 0 to 9; an index past
			// the end sets no value here.
			if (nIndex < szValue.length()){
				char cValue = szValue.charAt(nIndex);
				String s = Character.toString(cValue);
				item.setValue(s);
			}
		}
		else{
			item.setValue(szValue);
		}
		
		// An empty pick becomes "0", the unanswered state that getItemEmpty flags and getView
		// shows with no mark.
		if (item.getValue().equals(""))
			item.setValue("0");
		
		m_ListItems.add(item);
		
		return m_ListItems.size()-1;
	}
	
	//--Yes / No / Not Applicable
	public void addItemCheckYesNoNA(String szText, String szValue, int nIndex){
		// Type 44 cycles Yes, No, N/A, none, using the same packed-character decoding as
		// addItemCheckTickNA.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setType(44);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
	
		if (nIndex != -1){
			if (nIndex < szValue.length()){
				char cValue = szValue.charAt(nIndex);
				String s = Character.toString(cValue);
				item.setValue(s);
			}
		}
		else{
			item.setValue(szValue);
		}
		
		if (item.getValue().equals(""))
			item.setValue("0");
		
		m_ListItems.add(item);
	}
	
	//--Yes / No
	public void addItemCheckYesNo(String szText, String szValue, int nIndex){
		// Type 45 cycles only Yes, No and none.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setType(45);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
	
		if (nIndex != -1){
			if (nIndex < szValue.length()){
				char cValue = szValue.charAt(nIndex);
				String s = Character.toString(cValue);
				item.setValue(s);
			}
		}
		else{
			item.setValue(szValue);
		}
		
		if (item.getValue().equals(""))
			item.setValue("0");
		
		m_ListItems.add(item);
	}
	
	//--Pass / Fail / Not Applicable
	public void addItemCheckPassFailNA(String szText, String szValue, int nIndex){
		// Type 46 cycles Pass, Fail, N/A, none; getView colours the label green for pass and red
		// for fail.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setType(46);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
	
		if (nIndex != -1){
			if (nIndex < szValue.length()){
				char cValue = szValue.charAt(nIndex);
				String s = Character.toString(cValue);
				item.setValue(s);
			}
		}
		else{
			item.setValue(szValue);
		}
		
		if (item.getValue().equals(""))
			item.setValue("0");
		
		m_ListItems.add(item);
	}
	
	//--Tick / Cross / Lim / Not applicable
	public void addItemCheckTickCrossLIMNA(String szText, String szValue, int nIndex){
		// Type 43 cycles tick, cross, LIM, N/A, none.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setType(43);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
	
		if (nIndex != -1){
			if (nIndex < szValue.length()){
				char cValue = szValue.charAt(nIndex);
				String s = Character.toString(cValue);
				item.setValue(s);
			}
		}
		else{
			item.setValue(szValue);
		}
		
		if (item.getValue().equals(""))
			item.setValue("0");
		
		m_ListItems.add(item);
	}
	
	//--Tick / Cross / Not applicable
	public void addItemCheckTickCrossNA(String szText, String szValue, int nIndex){
		// Type 42 cycles tick, cross, N/A, none.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setType(42);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
	
		if (nIndex != -1){
			if (nIndex < szValue.length()){
				char cValue = szValue.charAt(nIndex);
				String s = Character.toString(cValue);
				item.setValue(s);
			}
		}
		else{
			item.setValue(szValue);
		}
		
		if (item.getValue().equals(""))
			item.setValue("0");
		
		m_ListItems.add(item);
	}
	
	//--Zoom right
	public void addItemZoom(String szText, String szValue, String szData){
		// Type 61 shows a right-aligned value and carries szData as item data; onItemClick has no
		// branch for it, so a tap only selects it and runs the change check.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setItemData(szData);
		item.setType(61);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	}
	
	//--Search
	public int addItemSearch(String szSearch, String szValue){
		// Type 63 search box with no label; the list field is the hint and suggestions come from
		// m_Listener2.
		MultiListItem item = new MultiListItem();
		item.setValue(szValue);
		item.setList(szSearch);
		item.setType(63);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
		
		return m_ListItems.size() - 1;
	}
	
	//--Colour
	public void addItemColour(String szText, String szValue){
		// Type 62; the value is turned into a colour by Common.GetColor and drawn as a grey-edged
		// oval.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(62);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	}
	
	//--Item Check Simple
	public int addItemCheckSimple(String szText, String szValue, int nIndex){
		// Type 40 simple tick box; "1" shows ticked and any other value unticked. Uses the same
		// packed-character decoding as the other check adders.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setType(40);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
	
		if (nIndex != -1){
			if (nIndex < szValue.length()){
				char cValue = szValue.charAt(nIndex);
				String s = Character.toString(cValue);
				item.setValue(s);
			}
		}
		else{
			item.setValue(szValue);
		}
		
		if (item.getValue().equals(""))
			item.setValue("0");
		
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}

	//--Item Check Simple
	public int insertItemCheckSimple(int nIndex, String szText, String szValue){
		
		// Unlike addItemCheckSimple the value is stored as given, with no packed decoding and no
		// empty-to-"0" default.
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(40);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
	
		m_ListItems.add(nIndex, item);
	
		return nIndex;
	}

	/**
	 * Type 50 stores the words "Yes", "No", "N/A" or "" rather than the numeric codes; getView
	 * displays either form.
	 */
	public int addItemTextYesNoNA(String szText, String szValue){
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(50);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}

	/**
	 * Type 55 cycles "High", "Medium", "Low", "N/A", ""; getView shows "Medium" as MED.
	 */
	public void addItemTextHighMediumLowNA(String szText, String szValue){
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(55);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	}
	
	/**
	 * Type 51 cycles "Pass", "Fail", "N/A", "".
	 */
	public int addItemTextPassFailNA(String szText, String szValue){
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(51);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}

	/**
	 * Type 53 starts its cycle at "Skip", then "Pass", "Fail" and "".
	 */
	public void addItemTextSkipPassFail(String szText, String szValue){
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(53);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	}
	
	/**
	 * Type 52 cycles "1", C1, C2, C3, FI, LIM, N/V, N/A and ""; "1" equals BST_TICK, so the first
	 * state shows a tick icon.
	 */
	public int addItemTextTickC1C2C3FILIMNVNA(String szText, String szValue){
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(52);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}

	/**
	 * Type 54 cycles "1", "4", "LIM", "N/A", ""; "1" and "4" match BST_TICK and BST_CROSS, so
	 * getView draws tick and cross icons for them.
	 */
	public int addItemTextTickCrossLIMNA(String szText, String szValue){
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(54);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(item);
	
		return m_ListItems.size() - 1;
	}
	
	/**
	 * Arrow row inserted at nIndex; later rows shift down one.
	 */
	public int insertItemArrow(int nIndex, String szText, String szValue){
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setType(5);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
		m_ListItems.add(nIndex, item);
	
		return nIndex;
	}
	
	/**
	 * The offset is the icon resource, as in addItemArrowWithIcon.
	 */
	public int insertItemArrowWithIcon(int nIndex, String szText, String szValue, int nOffset){
		MultiListItem item = new MultiListItem();
		item.setText(szText);
		item.setValue(szValue);
		item.setOffset(nOffset);
		item.setType(6);
		item.setLayout(addLayout(item));
		item.setItemId(m_nItemId++);
	
		m_ListItems.add(nIndex, item);
	
		return nIndex;
	}
	
	
	
	
	public void removeAll(){
		// Empties the rows and the layout slots but keeps m_nItemId counting and does not redraw;
		// call refresh afterwards.
		m_ListItems.removeAll(m_ListItems);
		m_ListLayout.removeAll(m_ListLayout);
	}
	
	public void removeItem(int nIndex){
		// Later rows move up one, so any index held for them drops by one; no redraw happens here.
		m_ListItems.remove(nIndex);
	}

	
	public boolean getItemSelected(int nIndex){
		// Reads the flag directly, unlike getSelectedIndex, which skips type 1 rows.
		MultiListItem item = m_ListItems.get(nIndex);
		return item.getSelected();
	}

	
	//Selection
	public void setItemSelected(int nIndex, boolean bSelected, boolean bRefresh){
		
		// Selecting a row clears every other row first, so selection through this method leaves at
		// most one row selected; deselecting touches only the given row.
		if (bSelected){
			for (int n = 0; n < m_ListItems.size(); n++){
				if (n != nIndex)
					m_ListItems.get(n).setSelected(false);
			}
		}
			
		m_ListItems.get(nIndex).setSelected(bSelected);
		
		// onItemClick and the focus and icon listeners pass false, leaving any redraw to later
		// code.
		if (bRefresh)
			refresh();
	}

	public void setItemSelected(int nIndex, boolean bSelected){
		setItemSelected(nIndex, bSelected, true);
	}

	
	public void setItemSelected2(int nIndex, boolean bSelected){
		// Sets only this row, so several rows can end up selected; getSelectedIndex then returns
		// the lowest-positioned one that is not type 1.
		m_ListItems.get(nIndex).setSelected(bSelected);
		refresh();
	}

	
	
	public void clearSelectedItems(){
		// Clears flags without redrawing.
		for (int n = 0; n < getCount(); n++){
			m_ListItems.get(n).setSelected(false);
		}
	}

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each row, so disabled headers do not
        // take taps.
        return false;
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

	//Check what item can be clicked
	@Override
	public boolean isEnabled(int nIndex){
		// Disabled rows are neither tappable nor, in getView, focusable in their edit box.
		MultiListItem item = m_ListItems.get(nIndex);
		
		if (!item.getEnabled())
			return false;
		return true;
	}

	@Override
	public int getItemViewType(int nIndex){
		MultiListItem item = m_ListItems.get(nIndex);
		// Returns the slot assigned by addLayout, which stays below getViewTypeCount while the
		// slot list is not cleared.
		return item.getLayout();	
	}
	
	@Override
	public int getViewTypeCount(){
		return m_ListLayout.size();
	}
	
	@Override
	public long getItemId(int nIndex){
		// Out-of-range positions give -1 instead of throwing; otherwise the id is the creation
		// counter, not the position.
		if (nIndex < 0 || nIndex >= m_ListItems.size())
			return -1;

		return m_ListItems.get(nIndex).getItemId();
	}

	@Override
	public View getView(int nIndex, View savedView, ViewGroup parent){
		// Inflates and caches child views only when no recycled view is passed, then binds the
		// item on every call. ListView recycles only views of the same view type, which here maps
		// to the type code, so the holder fields filled at inflation match the branches below.
		View view = savedView;
		ViewHolder holder;
		MultiListItem item = m_ListItems.get(nIndex);
		
		getItemViewType(nIndex);
		
		// Each branch fills only the holder fields its layout has; the rest stay null, which later
		// code must respect.
		if (savedView == null){
			holder = new ViewHolder();

			if (item.getType() == 0){
				view = m_Inflater.inflate(R.layout.multilist_headertable, parent, false);
		        holder.txtText = (TextView) view.findViewById(R.id.text);
			}
			else if (item.getType() == 1){
				view = m_Inflater.inflate(R.layout.multilist_headertablewithsearch, parent, false);
				holder.image = (ImageView) view.findViewById(R.id.icon);
		        holder.txtText = (TextView) view.findViewById(R.id.text);
		        holder.txtValue = (EditText) view.findViewById(R.id.value);
			}
			else if (item.getType() == 2){
				view = m_Inflater.inflate(R.layout.multilist_static, parent, false);
		        holder.txtText = (TextView) view.findViewById(R.id.text);
			}
			else if (item.getType() == 3){
				view = m_Inflater.inflate(R.layout.multilist_static_with_icon, parent, false);
		        holder.image = (ImageView) view.findViewById(R.id.icon);
		        holder.txtText = (TextView) view.findViewById(R.id.text);
			}
			else if (item.getType() == 4){
				// The text-or-no-text layout is chosen here when the view is inflated.
				if (!item.getText().equals(""))
					view = m_Inflater.inflate(R.layout.multilist_headersection, parent, false);
				else
					view = m_Inflater.inflate(R.layout.multilist_headersectionwithnotext, parent, false);
				
		        holder.txtText = (TextView) view.findViewById(R.id.text);
			}
			else if (item.getType() == 5){
				view = m_Inflater.inflate(R.layout.multilist_arrow, parent, false);
				holder.txtText = (TextView) view.findViewById(R.id.text);
		        holder.txtText2 = (TextView) view.findViewById(R.id.text2);
			}
			else if (item.getType() == 6){
				view = m_Inflater.inflate(R.layout.multilist_arrow_with_icon, parent, false);
				holder.txtText = (TextView) view.findViewById(R.id.text);
		        holder.txtText2 = (TextView) view.findViewById(R.id.text2);
		        holder.image = (ImageView) view.findViewById(R.id.icon);
			}
			else if (item.getType() == 71){
				// The reminder layout uses its own ids: textname for the title, textdate for the
				// repeat text and textinfo for the value.
				view = m_Inflater.inflate(R.layout.multilist_reminder, parent, false);
				holder.txtText = (TextView) view.findViewById(R.id.textname);
		        holder.txtText2 = (TextView) view.findViewById(R.id.textdate);
		        holder.txtText3 = (TextView) view.findViewById(R.id.textinfo);
		        holder.image = (ImageView) view.findViewById(R.id.icon);
			}
			else if (item.getType() == 10 || item.getType() == 11 || item.getType() == 12 || item.getType() == 13  || item.getType() == 14){
				// Types 10 to 14 share text and value ids and differ only in layout file.
				if (item.getType() == 10)
					view = m_Inflater.inflate(R.layout.multilist_edit_right, parent, false);
				else if (item.getType() == 11)
					view = m_Inflater.inflate(R.layout.multilist_edit_right_with_list, parent, false);
				else if (item.getType() == 12)
					view = m_Inflater.inflate(R.layout.multilist_edit_bottom, parent, false);
				else if (item.getType() == 13)
					view = m_Inflater.inflate(R.layout.multilist_edit_multi, parent, false);
				else
					view = m_Inflater.inflate(R.layout.multilist_edit_multi_with_list, parent, false);
				holder.txtText = (TextView) view.findViewById(R.id.text);
		        holder.txtValue = (EditText) view.findViewById(R.id.value);
		        
			    // Only types 11 and 14 have an icon button to bind.
			    if (item.getType() == 11 || item.getType() == 14)
			    	holder.image = (ImageView) view.findViewById(R.id.icon);
			}		
			else if (item.getType() == 20 || item.getType() == 21){
				
				if (item.getType() == 20)
					view = m_Inflater.inflate(R.layout.multilist_combo_right, parent, false);
				else
					view = m_Inflater.inflate(R.layout.multilist_combo_bottom, parent, false);
				holder.txtText = (TextView) view.findViewById(R.id.text);
		        holder.txtText2 = (TextView) view.findViewById(R.id.text2);
			}
			else if (item.getType() == 30 || item.getType() == 32 || item.getType() == 35){
				view = m_Inflater.inflate(R.layout.multilist_date_right, parent, false);
				holder.txtText = (TextView) view.findViewById(R.id.text);
				holder.txtText2 = (TextView) view.findViewById(R.id.text2);
			}
			else if (item.getType() == 31){
				view = m_Inflater.inflate(R.layout.multilist_date_right_with_list, parent, false);
				holder.txtText = (TextView) view.findViewById(R.id.text);
				holder.txtText2 = (TextView) view.findViewById(R.id.text2);
		        holder.image = (ImageView) view.findViewById(R.id.icon);
			}
			else if (item.getType() == 34){
				view = m_Inflater.inflate(R.layout.multilist_date_bottom, parent, false);
				holder.txtText = (TextView) view.findViewById(R.id.text);
				holder.txtText2 = (TextView) view.findViewById(R.id.text2);
			}
			else if (item.getType() == 40){
				view = m_Inflater.inflate(R.layout.multilist_check_simple, parent, false);
				holder.txtText = (TextView) view.findViewById(R.id.text);
				holder.image = (ImageView) view.findViewById(R.id.checkbox);
			}
			else if (item.getType() == 43 || item.getType() == 42 || item.getType() == 41 || item.getType() == 44 || item.getType() == 45 || item.getType() == 46 || item.getType() == 50 || item.getType() == 51 || item.getType() == 53 || item.getType() == 52 || item.getType() == 54 || item.getType() == 55){
				view = m_Inflater.inflate(R.layout.multilist_check_other, parent, false);
				holder.txtText = (TextView) view.findViewById(R.id.text);
				holder.txtText2 = (TextView) view.findViewById(R.id.text2);
			}
			else if (item.getType() == 60){
				view = m_Inflater.inflate(R.layout.multilist_signature, parent, false);
				holder.txtText = (TextView) view.findViewById(R.id.text);
				holder.image = (ImageView) view.findViewById(R.id.signature);
			}
			else if (item.getType() == 61){
				view = m_Inflater.inflate(R.layout.multilist_zoom_right, parent, false);
				holder.txtText = (TextView) view.findViewById(R.id.text);
				holder.txtText2 = (TextView) view.findViewById(R.id.text2);
			}
			else if (item.getType() == 62){
				view = m_Inflater.inflate(R.layout.multilist_colour_right, parent, false);
				holder.txtText = (TextView) view.findViewById(R.id.text);
				holder.image = (ImageView) view.findViewById(R.id.colour);
			}
			else if (item.getType() == 63){
				view = m_Inflater.inflate(R.layout.multilist_search, parent, false);
				holder.image = (ImageView) view.findViewById(R.id.icon);
				holder.txtValue = (EditText) view.findViewById(R.id.value);
			}
				
			//Auto complete for the search items
			if (item.getType() == 1 || item.getType() == 63){
				
			    //setup autocomplete text view stuff
			    ArrayList<String> itemList = new ArrayList<String>();
			    
				// Suggestions are gathered once, when the row's view is first inflated; without a
				// listener the list stays empty, and threshold 1 makes suggestions appear after
				// the first typed character.
				if (m_Listener2 != null)
					m_Listener2.onItemGetList(itemList);
				
				ArrayAdapter<String> adapter =
			    new ArrayAdapter<String>(m_Context,android.R.layout.select_dialog_item,itemList);

				// The value view in the type 1 and 63 layouts must be an AutoCompleteTextView, or
				// this cast throws ClassCastException.
				AutoCompleteTextView myAutoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.value);
				
			    myAutoCompleteTextView.setThreshold(1);
			    myAutoCompleteTextView.setAdapter(adapter);

			}
			

			// Stores the holder so recycled views skip the findViewById lookups.
			view.setTag(holder);
		}
		else{
			holder = (ViewHolder)savedView.getTag();
		}

		// Type 63 inflates no label, so touching holder.txtText for it would throw
		// NullPointerException; types 0, 4 and 60 keep their layout's typeface.
		if (item.getType() != 0 && item.getType() != 4 && item.getType() != 60 && item.getType() != 63){
			if (item.getBold())
				holder.txtText.setTypeface(null, Typeface.BOLD);
			else
				holder.txtText.setTypeface(null, Typeface.NORMAL);
		}
		
		if (item.getType() == 0){

			holder.txtText.setText(item.getText());
			
			// -1 means no override; otherwise the value is a style resource for setTextAppearance.
			// Alignment 0 is left, 1 centre and any other value right.
			if (item.getTextSize() != -1)
				holder.txtText.setTextAppearance(m_Context, item.getTextSize());
			
			if (item.getAlignment() != -1){
				if (item.getAlignment() == 0) 
					holder.txtText.setGravity(Gravity.LEFT);
				else if (item.getAlignment() == 1)
					holder.txtText.setGravity(Gravity.CENTER);
				else
					holder.txtText.setGravity(Gravity.RIGHT);
			}
		}
		else if (item.getType() == 1){

			holder.txtText.setText(item.getText());
			// The EditText's view id is overwritten with the row position, which the editor and
			// focus listeners read back through v.getId() to find their item.
			holder.txtValue.setId(nIndex);
			holder.txtValue.setText(item.getValue());
			holder.txtValue.setHint(item.getList());
			
			if (item.getTextSize() != -1)
				holder.txtText.setTextAppearance(m_Context, item.getTextSize());
			
			if (item.getAlignment() != -1){
				if (item.getAlignment() == 0) 
					holder.txtText.setGravity(Gravity.LEFT);
				else if (item.getAlignment() == 1)
					holder.txtText.setGravity(Gravity.CENTER);
				else
					holder.txtText.setGravity(Gravity.RIGHT);
			}
			
			// Puts the cursor after the existing text.
			if (item.getValue().length() > 0){
				holder.txtValue.setSelection(item.getValue().length());
			}
		}
		
		else if (item.getType() == 2){
			holder.txtText.setText(item.getText());
		}
		
		else if (item.getType() == 3){
			// The offset field holds the icon resource for this type.
			holder.image.setImageResource(item.getOffset());
			holder.txtText.setText(item.getText());
		}
		
		else if (item.getType() == 4){
			holder.txtText.setText(item.getText());
		}
		
		else if (item.getType() == 5){
			holder.txtText.setText(item.getText());
			
			// Guards against a layout without a second text view; an empty value hides the line.
			if (holder.txtText2 != null){
				if (!item.getValue().equals("")){
					holder.txtText2.setVisibility(View.VISIBLE);
					holder.txtText2.setText(item.getValue());
				}
				else
					holder.txtText2.setVisibility(View.GONE);
			}

			// The arrow icon is looked up and set on every bind rather than cached in the holder.
			ImageView image2 = (ImageView)view.findViewById(R.id.iconarrow);
			image2.setImageResource(R.drawable.icon_listitem_arrow);
		}
		else if (item.getType() == 6){
			// Same icon and value handling as type 5, plus colour states.
			holder.image.setImageResource(item.getOffset());
			holder.txtText.setText(item.getText());
			
			if (item.getTextSize() != -1)
				holder.txtText.setTextAppearance(m_Context, item.getTextSize());
			
			if (!item.getValue().equals("")){
				holder.txtText2.setVisibility(View.VISIBLE);
				holder.txtText2.setText(item.getValue());
			}
			else
				holder.txtText2.setVisibility(View.GONE);

			//Highlight
			if (item.getWarning()){
				// A warning shows the value red with a black label; validating shows both red;
				// otherwise both black, which also resets recycled views.
				holder.txtText.setTextColor(Color.BLACK);
				holder.txtText2.setTextColor(Color.RED);
			}
			else if (item.getValidating()){
				holder.txtText.setTextColor(Color.RED);
				holder.txtText2.setTextColor(Color.RED);
			}
			else{
				holder.txtText.setTextColor(Color.BLACK);
				holder.txtText2.setTextColor(Color.BLACK);
			}				
			
			ImageView image2 = (ImageView)view.findViewById(R.id.iconarrow);
			image2.setImageResource(R.drawable.icon_listitem_arrow);
		}
		else if (item.getType() == 71){
			// The reminder's arrow becomes a tick while the row is selected.
			holder.image.setImageResource(item.getOffset());
			holder.txtText.setText(item.getText());
			
			if (item.getTextSize() != -1)
				holder.txtText.setTextAppearance(m_Context, item.getTextSize());
			
			if (!item.getValue().equals("")){
				holder.txtText3.setVisibility(View.VISIBLE);
				holder.txtText3.setText(item.getValue());
			}
			else
				holder.txtText3.setVisibility(View.GONE);

			holder.txtText2.setText(item.getList());
			
			ImageView image2 = (ImageView)view.findViewById(R.id.iconarrow);
			
			if (item.getSelected()){
				image2.setImageResource(R.drawable.icon_itemchecktick);
			}
			else{
				image2.setImageResource(R.drawable.icon_listitem_arrow);
			}
		}
		else if (item.getType() == 10 || item.getType() == 11 || item.getType() == 12 || item.getType() == 13 || item.getType() == 14){

			holder.txtText.setText(item.getText());
			// The max width is reset first so a limit from a recycled view does not carry over. A
			// fixed label width then comes from the dp offset, or type 10 caps the label at screen
			// width minus the pixels Common.GetDipToPixels gives for 150; if that is 450 on a
			// 1080-pixel screen, labels cap at 630.
			holder.txtText.setMaxWidth(0);

			if (item.getOffset() != -1){
				holder.txtText.setWidth(Common.GetDipToPixels(item.getOffset(), m_Context));
			}
			else if (item.getType() == 10){
				DisplayMetrics metrics = new DisplayMetrics();
				((Activity)m_Context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int c = metrics.widthPixels - Common.GetDipToPixels(150, m_Context);
				holder.txtText.setMaxWidth(c);
			}
				
			
			holder.txtValue.setText(item.getValue());
			// The same position-as-id scheme as type 1; onItemClick also uses it to find the
			// multi-line edit.
			holder.txtValue.setId(nIndex);
			
			if (item.getType() == 10){
				// A fixed label width left-aligns the value beside it; otherwise the value is
				// right-aligned.
				if (item.getOffset() != -1)
					holder.txtValue.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				else
					holder.txtValue.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			}
			
			// setFocusableInTouchMode(true) also makes the view focusable, which undoes a false
			// left on a recycled view by a disabled row.
			if (!item.getEnabled())
				holder.txtValue.setFocusable(false);
			else
				holder.txtValue.setFocusableInTouchMode(true);

			//Multi-line edits keep their own input type
			if (item.getType() != 13 && item.getType() != 14){
				// A number keyboard becomes a raw numeric input type on phones, plain text on
				// tablets; -1 gives plain text, and any other flag is ORed with the text class,
				// e.g. TYPE_TEXT_FLAG_CAP_WORDS gives capitalised text.
				if (item.getKeyboard() == InputType.TYPE_CLASS_NUMBER){
					if (!Common.IsTablet(m_Context))
						holder.txtValue.setRawInputType(InputType.TYPE_CLASS_NUMBER);
					else
						holder.txtValue.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				else if (item.getKeyboard() != -1){
					holder.txtValue.setInputType(InputType.TYPE_CLASS_TEXT | item.getKeyboard());
				}
				else{
					holder.txtValue.setInputType(InputType.TYPE_CLASS_TEXT);
				}
			}
			//Highlight
			if (item.getWarning()){
				// A warning colours label and value red; validating colours only the label;
				// otherwise both black.
				holder.txtText.setTextColor(Color.RED);
				holder.txtValue.setTextColor(Color.RED);
			}
			else if (item.getValidating()){
				holder.txtText.setTextColor(Color.RED);
				holder.txtValue.setTextColor(Color.BLACK);
			}
			else{
				holder.txtText.setTextColor(Color.BLACK);
				holder.txtValue.setTextColor(Color.BLACK);
			}
				
			// Both postcode list names show the postcode icon and every other name the address
			// book icon; the icon's id becomes the row position so its click listener can find the
			// row.
			if (item.getType() == 11){
				if (item.getList().equals("postcodelookup")){
					holder.image.setImageResource(R.drawable.icon_listitem_postcode);
				}
				else if (item.getList().equals("postcodesearch")){
					holder.image.setImageResource(R.drawable.icon_listitem_postcode);
				}
				else{
					holder.image.setImageResource(R.drawable.icon_listitem_addressbook);
				}
				holder.image.setId(nIndex);
			}
			else if (item.getType() == 14){
				// Type 14 takes its icon from the offset when one is set.
				if (item.getOffset() != -1)
					holder.image.setImageResource(item.getOffset());
				holder.image.setId(nIndex);
			}
			
		}
		else if (item.getType() == 20 || item.getType() == 21){
			holder.txtText.setText(item.getText());
	
			//Highlight
			if (item.getValidating()){
				// Combo rows only use the validating flag for colour.
				holder.txtText.setTextColor(Color.RED);
			}
			else{
				holder.txtText.setTextColor(Color.BLACK);
			}
				
			// Same width rules as the edit rows, but type 20 reserves 100 dp instead of 150.
			holder.txtText.setMaxWidth(0);

			if (item.getOffset() != -1)
				holder.txtText.setWidth(Common.GetDipToPixels(item.getOffset(), m_Context));
			else if (item.getType() == 20){
				DisplayMetrics metrics = new DisplayMetrics();
				((Activity)m_Context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int c = metrics.widthPixels - Common.GetDipToPixels(100, m_Context);
				holder.txtText.setMaxWidth(c);
			}

			
			holder.txtText2.setText(item.getValue());
			
			// Right-aligns the combo value unless a fixed label width is set.
			if (item.getType() == 20){
				if (item.getOffset() != -1)
					holder.txtText2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				else
					holder.txtText2.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			}
		}
		else if (item.getType() == 30 || item.getType() == 31 || item.getType() == 32 || item.getType() == 34){
			holder.txtText.setText(item.getText());
			
			//Highlight
			if (item.getValidating()){
				// Date rows colour the label from the validating flag only.
				holder.txtText.setTextColor(Color.RED);
			}
			else{
				holder.txtText.setTextColor(Color.BLACK);
			}
				
			// Type 31 is exempt because its offset is an icon resource; a type 34 row without an
			// offset gets no width rule.
			if (item.getOffset() != -1 && item.getType() != 31)
				holder.txtText.setWidth(Common.GetDipToPixels(item.getOffset(), m_Context));
			else if (item.getType() == 30 || item.getType() == 32){
				DisplayMetrics metrics = new DisplayMetrics();
				((Activity)m_Context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int c = metrics.widthPixels - Common.GetDipToPixels(150, m_Context);
				holder.txtText.setMaxWidth(c);
			}
			
			holder.txtText2.setText(item.getValue());
			
			// Type 31 values are always right-aligned; types 30 and 32 switch to left alignment
			// beside a fixed-width label.
			if (item.getType() == 30 || item.getType() == 32){
				if (item.getOffset() != -1)
					holder.txtText2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				else
					holder.txtText2.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			}
			else if (item.getType() == 31)
				holder.txtText2.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
					
			
			// The icon's id becomes the row position for the shared image click listener.
			if (item.getType() == 31) {
				if (item.getOffset() != -1) {
					holder.image.setImageResource(item.getOffset());
				}
				holder.image.setId(nIndex);
			}
		}
		
		else if (item.getType() == 35){
			holder.txtText.setText(item.getText());
			
			//Highlight
			if (item.getValidating()){
				holder.txtText.setTextColor(Color.RED);
			}
			else{
				holder.txtText.setTextColor(Color.BLACK);
			}
				
			// The time row applies a fixed label width only when an offset is given, with no
			// screen-width cap.
			if (item.getOffset() != -1)
				holder.txtText.setWidth(Common.GetDipToPixels(item.getOffset(), m_Context));
			
			holder.txtText2.setText(item.getValue());
			
			if (item.getOffset() != -1)
				holder.txtText2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			else
				holder.txtText2.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			
		}
		
		
		
		else if (item.getType() == 40){
			holder.txtText.setText(item.getText());
			
			// Only "1" shows ticked; "0", "" and anything else show unticked.
			if (item.getValue().equals("1")){
				holder.image.setImageResource(R.drawable.icon_itemchecktick);
			}
			else{
				holder.image.setImageResource(R.drawable.icon_itemcheckuntick);
			}
				
		}
		
		else if (item.getType() == 41 || item.getType() == 43 || item.getType() == 42 || item.getType() == 44 || item.getType() == 45 || item.getType() == 46 || item.getType() == 50 || item.getType() == 51 || item.getType() == 53 || item.getType() == 52 || item.getType() == 54 || item.getType() == 55){
			holder.txtText.setText(item.getText());
			
			//Highlight if empty
			if (item.getValidating()){
				// Validating turns the label red here, but several states below override the
				// colour.
				holder.txtText.setTextColor(Color.RED);
			}
			else{
				holder.txtText.setTextColor(Color.BLACK);
			}
				
			// Any value other than the tick code clears the top drawable first, so a recycled view
			// does not keep a tick or cross; the cross branch below sets it again.
			if (!item.getValue().equals(BST_TICK) && !item.getValue().equals(BST_TICK)){

				holder.txtText2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			// Numeric codes and word forms match the same display, e.g. "2" and "n/a" both show
			// N/A in grey. LIM is blue, PASS green, and FAIL, C1 and cross red, whatever the
			// validating flag said.
			if (item.getValue().equals(BST_TICK)){
				Drawable img = m_Context.getResources().getDrawable( R.drawable.icon_itemchecktick );
				holder.txtText2.setCompoundDrawablesWithIntrinsicBounds( null, img, null, null);
				holder.txtText2.setText("");
			}
			else if (item.getValue().equals(BST_CROSS)){
				holder.txtText.setTextColor(Color.RED);
				Drawable img = m_Context.getResources().getDrawable( R.drawable.icon_itemcheckcross );
				holder.txtText2.setCompoundDrawablesWithIntrinsicBounds( null, img, null, null);
				holder.txtText2.setText("");
			}
			else if (item.getValue().equals(BST_LIM) || item.getValue().compareToIgnoreCase("LIM") == 0){
				holder.txtText.setTextColor(Color.BLUE);
				holder.txtText2.setText("LIM");
			}
			else if (item.getValue().equals(BST_NOTAPPLICABLE) || item.getValue().compareToIgnoreCase("N/A") == 0){
				holder.txtText.setTextColor(Color.GRAY);
				holder.txtText2.setText("N/A");
			}
			else if (item.getValue().equals(BST_NOTVERIFIED) || item.getValue().compareToIgnoreCase("N/V") == 0){
				holder.txtText2.setText("N/V");
			}
			else if (item.getValue().equals(BST_YES) || item.getValue().compareToIgnoreCase("Yes") == 0){
				holder.txtText2.setText("Yes");
			}
			else if (item.getValue().equals(BST_NO) || item.getValue().compareToIgnoreCase("No") == 0){
				holder.txtText2.setText("No");
			}
			else if (item.getValue().equals(BST_SKIP) || item.getValue().compareToIgnoreCase("Skip") == 0){
				holder.txtText2.setText("SKIP");
			}
			else if (item.getValue().equals(BST_PASS) || item.getValue().compareToIgnoreCase("Pass") == 0){
				holder.txtText.setTextColor(Color.rgb(0, 0x9c, 0));
				holder.txtText2.setText("PASS");
			}
			else if (item.getValue().equals(BST_FAIL) || item.getValue().compareToIgnoreCase("Fail") == 0){
				holder.txtText.setTextColor(Color.RED);
				holder.txtText2.setText("FAIL");
			}
			else if (item.getValue().equals(BST_C1) || item.getValue().compareToIgnoreCase("C1") == 0){
				holder.txtText.setTextColor(Color.RED);
				holder.txtText2.setText("C1");
			}
			else if (item.getValue().equals(BST_C2) || item.getValue().compareToIgnoreCase("C2") == 0){
				holder.txtText2.setText("C2");
			}
			else if (item.getValue().equals(BST_C3) || item.getValue().compareToIgnoreCase("C3") == 0){
				holder.txtText2.setText("C3");
			}
			else if (item.getValue().equals(BST_FI) || item.getValue().compareToIgnoreCase("FI") == 0){
				holder.txtText2.setText("FI");
			}
			else if (item.getValue().compareToIgnoreCase("High") == 0){
				holder.txtText2.setText("HIGH");
			}
			else if (item.getValue().compareToIgnoreCase("Med") == 0 || item.getValue().compareToIgnoreCase("Medium") == 0){
				holder.txtText2.setText("MED");
			}
			else if (item.getValue().compareToIgnoreCase("Low") == 0){
				holder.txtText2.setText("LOW");
			}
			else{
				holder.txtText2.setText("");
			}
		}
		else if (item.getType() == 60){
			holder.txtText.setText(item.getText());
		
			Bitmap image;

			// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
			// and setImageBitmap(null) then shows no image.
			image = BitmapFactory.decodeFile(Common.FileGetAppData(m_Context) + "/" + item.getValue());
			holder.image.setImageBitmap(image);
			holder.image.setId(nIndex);
		}
		else if (item.getType() == 61){
			holder.txtText.setText(item.getText());
			holder.txtText2.setText(item.getValue());
			holder.txtText2.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);			
		}
		else if (item.getType() == 62){
			holder.txtText.setText(item.getText());

			// A new oval is built on each bind, filled with the value's colour and outlined one
			// pixel grey.
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(Common.GetColor(item.getValue()));
			d.setStroke(1, Color.GRAY);
			holder.image.setBackground(d);
		}
		else if (item.getType() == 63){
			// The search box also uses the position-as-id scheme.
			holder.txtValue.setText(item.getValue());
			holder.txtValue.setId(nIndex);
			holder.txtValue.setHint(item.getList());
		}
		
		// Only enabled rows are painted. With highlighting on, the selected row gets the blue
		// background and others transparent; with it off, a blue left by an earlier bind is
		// cleared and other backgrounds are kept.
		if (item.getEnabled()){
			if (m_bHightlightSelected){
				if (item.getSelected()){
					view.setBackgroundColor(Color.parseColor("#99D6EB"));	
				}
				else{
					view.setBackgroundColor(Color.TRANSPARENT);
				}
			}
			else{
				ColorDrawable cd;

				cd = (ColorDrawable)view.getBackground();
				
				if (cd != null){
					if (cd.getColor() == Color.parseColor("#99D6EB"))
						view.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		}
		
		//Icon click focuses the search edit and shows the keyboard
		if (item.getType() == 1 || item.getType() == 63){

			// A final copy is needed for the anonymous listener to capture the view.
			final EditText txtValue = holder.txtValue;

			// Tapping the search icon focuses the box, puts the cursor at the end and asks for the
			// soft keyboard.
			holder.image.setOnClickListener(new View.OnClickListener() {
		    	
				@Override
				public void onClick(View v) {
					
					txtValue.requestFocus();
					txtValue.setSelection(txtValue.getText().length());
					
					InputMethodManager imm = (InputMethodManager) txtValue.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(txtValue, InputMethodManager.SHOW_IMPLICIT);
				}
			});
		}
		
		//Edit handling for the text entry items
		if (item.getType() == 1 || item.getType() == 63 || item.getType() == 10 || item.getType() == 12 || item.getType() == 13 || item.getType() == 11 || item.getType() == 14){
			
			// Final copies for the listeners below; the label reference lets the focus handler
			// recolour it.
			final TextView txtText = holder.txtText;
			final EditText txtValue = holder.txtValue;
			
			//No text clicked function for search
			if (item.getType() != 63){
				
				// Tapping the label focuses its edit box the same way; type 63 has no label to
				// attach to.
				holder.txtText.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						txtValue.requestFocus();
						txtValue.setSelection(txtValue.getText().length());
						
						InputMethodManager imm = (InputMethodManager) txtValue.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(txtValue, InputMethodManager.SHOW_IMPLICIT);
					}
				});
			}

			//Store the value on search, done or enter key
			holder.txtValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			    @Override
			    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			    	
			    	// True only on the key-down of Enter, so hardware Enter commits once rather
			    	// than on both down and up.
			    	boolean dpadDown = false;
			    	
			    	// If triggered by an enter key, this is the event; otherwise, this is null.
			    	if (event != null) {
			    	        if (event.getAction() == KeyEvent.ACTION_DOWN &&
			    	                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			    	            dpadDown = true;
			    	        }
			    	}
			    	
			        // Search, Done or Enter stores the text into the row found by the view id,
			        // notifies if it changed ignoring case and redraws. Returning false lets the
			        // default editor action run, such as Done closing the keyboard.
			        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || dpadDown) {
			        	
			        	int nIndex = v.getId();
			        	EditText txt = (EditText)v;
			        	
			    		// Captured before the write so the listener sees only real changes.
			    		final String szOldValue = m_ListItems.get(nIndex).getValue();
			    		m_ListItems.get(nIndex).setValue(txt.getText().toString());
			    		
			    		if (m_Listener != null){
			    			if (!szOldValue.equalsIgnoreCase(txt.getText().toString())){
			    				m_Listener.onItemUpdated(nIndex, txt.getText().toString());
			    			}
			    		}

						refresh();
			        }
			        return false;
			    }
			});


			// Gaining focus selects the row without redrawing and remembers the box; losing focus
			// writes the text back and notifies if it changed ignoring case.
			holder.txtValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus){
						
						setItemSelected(v.getId(), true, false);
						m_EditTextFocused = (EditText)v;
					}
					else{
						
						int nIndex = v.getId();
						EditText txt = (EditText)v;
						
						// The id is a position from an earlier bind, so rows removed since then
						// can leave it out of range; e.g. id 5 after shrinking to 4 rows is
						// skipped.
						if (nIndex < m_ListItems.size()){
						
							String szOldValue = m_ListItems.get(nIndex).getValue();
							
							boolean bHighlight = m_ListItems.get(nIndex).getValidating();
							
							m_ListItems.get(nIndex).setValue(txt.getText().toString());

							// Turns a red label black as soon as a highlighted row gets text,
							// without waiting for a refresh; the validating flag itself stays set.
							if (bHighlight && !txt.getText().toString().equals("")){
								txtText.setTextColor(Color.BLACK);
							}
							
							if (m_Listener != null){
								if (!szOldValue.equalsIgnoreCase(txt.getText().toString())){
									m_Listener.onItemUpdated(nIndex, txt.getText().toString());
								}
							}
						}
					}
				}
			});
		}
		
		// Icon buttons on types 11, 14, 31 and 60 share this listener, which reads the row
		// position from the icon's id.
		if (item.getType() == 11 || item.getType() == 14 || item.getType() == 60 || item.getType() == 31){
			
			holder.image.setOnClickListener(new View.OnClickListener() {
		    	
				@Override
				public void onClick(View v) {

					// Selection must come first, because each launcher finds its row through
					// getSelectedIndex, not through the view.
					setItemSelected(v.getId(), true, false);
					
					//Get list type and load correct screen
					MultiListItem item = getItem(v.getId());
					
					// Routing is by the row's list name; any name not matched below opens the
					// dropdown screen.
					if (item.getList().equals("client") || item.getList().equals("installation"))
					{
						onButtonAddressBook(v);
					}
					else if (item.getList().equals("postcodelookup"))
					{
						onButtonPostcodeLookup(v);
					}
					else if (item.getList().equals("postcodesearch"))
					{
						//Nothing to open for postcode search
					}
					else if (item.getList().equals("signature"))
					{
						onButtonSignature(v);
					}
					else{
						
						onButtonQuickList(v);
					}
					
			        // The listener hears of the tap after any screen has been launched.
			        if (m_Listener != null){
			        	m_Listener.onItemButtonClicked(v.getId());
			        } 

				}
			});
		}
		
		return view;
	}
	
	/**
	 * Ignores disabled rows and sends the current file name, so the capture screen can work with
	 * the existing signature.
	 */
	public void onButtonSignature(View v){

		int nIndex = getSelectedIndex();
		
		if (nIndex == -1)
			return;
		
		final MultiListItem item = getItem(nIndex);
		
		if (!item.getEnabled())
			return;
		
		Intent i;
		i = new Intent(m_Context, MultiListSignatureCapture.class);
		
		i.putExtra("filename", item.getValue());
		
		((Activity) m_Context).startActivityForResult(i, SIGNATURE_RETURN_VALUE);
		
	}

	/**
	 * "client" sends type "0" and any other list sends "1". The selected row and the four below
	 * are sent as name, address lines and postcode, and the telephone row is found by the same
	 * label tests onActivityResult uses.
	 */
	public void onButtonAddressBook(View v){

		int nIndex = getSelectedIndex();
		
		if (nIndex == -1)
			return;
		
		final MultiListItem item = getItem(nIndex);
		
		Intent i;
		i = new Intent(m_Context, AddressBook.class);
		
		if (item.getList().equals("client"))
			i.putExtra("type", "0");
		else //installation
			i.putExtra("type", "1");
		
		i.putExtra("name", item.getValue());
		i.putExtra("address1", getItem(nIndex + 1).getValue());
		i.putExtra("address2", getItem(nIndex + 2).getValue());
		i.putExtra("address3", getItem(nIndex + 3).getValue());
		i.putExtra("postcode", getItem(nIndex + 4).getValue());

		//Client or Installation department
		if ((nIndex+5 <= (getCount()-1)) && getItem(nIndex+5).getText().equals("Telephone No:")){
			i.putExtra("telephone", getItem(nIndex+5).getValue());	
		}
		else if ((nIndex+6 <= (getCount()-1)) && getItem(nIndex+6).getText().equals("Client Telephone:")){
			i.putExtra("telephone", getItem(nIndex+6).getValue());	
		}
		
		((Activity) m_Context).startActivityForResult(i, ADDRESS_RETURN_VALUE);
	}
	
	/**
	 * The postcode is read three rows below the selected first address line, matching where
	 * onActivityResult writes it back.
	 */
	public void onButtonPostcodeLookup(View v){
		
		//Find selected index
		int nIndex = getSelectedIndex();
		
		if (nIndex == -1)
			return;
		
		getItem(nIndex);
	
		Intent i;
		i = new Intent(m_Context, AddressBookLookup.class);
		
		i.putExtra("postcode", getItem(nIndex+3).getValue());
		
		((Activity) m_Context).startActivityForResult(i, POSTCODE_RETURN_VALUE);
		
	}
	
	/**
	 * Hides the keyboard first so the focused edit loses focus and commits its text before the
	 * dropdown opens.
	 */
	public void onButtonQuickList(View v){

		hideKeyboards(v);
		
		//Find selected index
		int nIndex = getSelectedIndex();
		
		if (nIndex == -1)
			return;
		
		MultiListItem item = getItem(nIndex);
		
		Intent i;
		i = new Intent(m_Context, MultiListDropdownsItems.class);
		
		// Unlike the combo tap in onItemClick, no item data is sent.
		i.putExtra("listid", item.getList());
		i.putExtra("value", item.getValue());
		
		((Activity)m_Context).startActivityForResult(i, COMBO_RETURN_VALUE);
	}
	
	/**
	 * Per-view cache of child views; which fields are set depends on the type that inflated the
	 * view.
	 */
	static public class ViewHolder{
		
		TextView txtText;
		TextView txtText2;
		TextView txtText3;
		EditText txtValue;
		Button button;
		ImageView image;
	}
	
	public void setAutoCompleteListener(OnItemAutoCompleteListener Listener){
		// Must be set before search rows are first drawn, since suggestions are gathered only at
		// inflation.
		m_Listener2 = Listener;
	}


	@Override
	public int getCount() {
		
		return m_ListItems.size();
	}

	public int getSelectedIndex(){
		
		// Returns the first selected row in list order, skipping type 1 rows, or -1 when there is
		// none; e.g. with rows 2 (type 1) and 5 selected it returns 5.
		for (int n = 0; n < m_ListItems.size(); n++){
			
			//Items with auto complete's cannot be selected
			if (m_ListItems.get(n).getType() == 1)
				continue;

			if (m_ListItems.get(n).getSelected()){
				return n;
			}
		}
		
		return -1;
		
	}
	
	
	@Override
	public MultiListItem getItem(int position) {
		
		// -1 maps to null so callers can test getSelectedIndex results; any other out-of-range
		// position throws IndexOutOfBoundsException.
		if (position == -1)
			return null;
		
		return m_ListItems.get(position);
	}
	
	
	public String getItemText(int nIndex){
		return m_ListItems.get(nIndex).getText();
		
	}

	public String getItemValue(int nIndex){
		return m_ListItems.get(nIndex).getValue();
		
	}
	
	//Check items count as empty when "0", arrow with icon when validating
	public boolean getItemEmpty(int nIndex){

		// Headers, static rows and search boxes never count as empty; check rows count as empty on
		// "0"; type 6 counts as empty only while validating; everything else, including check rows
		// holding "", counts as empty on "".
		String szValue = getItemValue(nIndex);
		
		int nType = getItemType(nIndex);
		
		if (nType == 4 || nType == 0 || nType == 1 || nType == 63 || nType == 2 || nType == 3 ){
			//Ignore these types
			return false;
		}
		else if (nType == 40 || nType == 43 || nType == 42 || nType == 41 || nType == 44 || nType == 45 || nType == 46 || nType == 50 || nType == 51 || nType == 53 || nType == 52 || nType == 54 || nType == 55){
			if (szValue.equals("0"))
				return true;
		}
		else if (nType == 6){
			if (getItemValidating(nIndex))
				return true;
			return false;
		}
		
		// Check types reach this line when their value is not "0", so a type 50 row holding "" is
		// still reported as empty.
		if (szValue.equals(""))
			return true;
		
		return false;
	}

	public String getItemList(int nIndex){
		return m_ListItems.get(nIndex).getList();
	}

	//Value
	public void setItemValue(int nIndex, String szValue){
		m_ListItems.get(nIndex).setValue(szValue);
	}

	//Text
	public void setItemText(int nIndex, String szValue){
		m_ListItems.get(nIndex).setText(szValue);
	}

	//List
	public void setItemList(int nIndex, String szValue){
		m_ListItems.get(nIndex).setList(szValue);
	}
	
	//ItemData
	public void setItemData(int nIndex, String szValue){
		m_ListItems.get(nIndex).setItemData(szValue);
	}
	
	//ItemData
	public void setItemData(int nIndex, int nValue){
		// Stored as a decimal string; getItemData2 turns it back into an int through
		// Common.StringToInt.
		m_ListItems.get(nIndex).setItemData(String.valueOf(nValue));
	}

	public String getItemData(int nIndex){
		return m_ListItems.get(nIndex).getItemData();
	}

	public int getItemData2(int nIndex){
		return Common.StringToInt(m_ListItems.get(nIndex).getItemData());
	}

	
	public void setItemRequired(int nIndex, boolean bValue){
		m_ListItems.get(nIndex).setRequired(bValue);
	}

	public boolean getItemRequired(int nIndex){
		
		// Static and section header rows report false whatever their flag says.
		int nType = getItemType(nIndex);
		
		if (nType == 4 || nType == 2 || nType == 3 ){
			//Ignore these types
		}
		else
			return m_ListItems.get(nIndex).getRequired();
		
		return false;
	}

	public boolean getItemValidating(int nIndex){
		return m_ListItems.get(nIndex).getValidating();
	}

	
	public void setItemObject(int nIndex, Object object){
		m_ListItems.get(nIndex).setObject(object);
	}
	
	public Object getItemObject(int nIndex){
		return m_ListItems.get(nIndex).getObject();
	}
	
	
	public void setItemEnabled(int nIndex, boolean bValue){
		m_ListItems.get(nIndex).setEnabled(bValue);
	}
	
	public void setItemBold(int nIndex, boolean bValue){
		m_ListItems.get(nIndex).setBold(bValue);
	}

	public void setItemWarning(int nIndex, boolean bValue){
		m_ListItems.get(nIndex).setWarning(bValue);
	}

	public void setItemValidating(int nIndex, boolean bValue){
		m_ListItems.get(nIndex).setValidating(bValue);
	}

	
	public void setItemTextSize(int nIndex, int nValue){
		m_ListItems.get(nIndex).setTextSize(nValue);
	}

	public void setItemAlignment(int nIndex, int nValue){
		m_ListItems.get(nIndex).setAlignment(nValue);
	}

	/**
	 * Skips the same three types as getItemRequired; table headers and search rows still get the
	 * flag.
	 */
	public void setAllRequired(boolean bValue){
		
		for (int n = 0; n < getCount(); n++){
			
			int nType = getItemType(n);
			
			if (nType == 4 || nType == 2 || nType == 3 ){
				//Ignore these types
			}
			else
				setItemRequired(n, bValue);
		}
	}
	
	public boolean getItemEnabled(int nIndex){
		return m_ListItems.get(nIndex).getEnabled();
	}
	
	public int getItemType(int nIndex){
		return m_ListItems.get(nIndex).getType();
	}
	
	public int getScrollPosition(int nIndex, int nOffset){
		return nIndex;
	}
	
	/**
	 * Called by the host's item click listener. First pulls focus off the last edit so its text is
	 * committed, then selects the tapped row without redrawing, runs the branch for its type and
	 * finally reports any change to the value made synchronously here.
	 */
	public void onItemClick(AdapterView<?> parent, final View view, final int nIndex, long id){
		
		final MultiListItem item = getItem(nIndex);
		final String szOldValue = item.getValue();

		// Making the edit unfocusable drops its focus, which runs its focus-loss handler and
		// commits its text; focusability is then restored so it can be tapped again.
		if (m_EditTextFocused != null){
				m_EditTextFocused.setFocusableInTouchMode(false);
				m_EditTextFocused.setFocusable(false);
				
				m_EditTextFocused.setFocusableInTouchMode(true);
				m_EditTextFocused.setFocusable(true);
		}
		
		
		
		setItemSelected(nIndex, true, false);
			
		// The multi-line edit is found through its id, which getView set to the row position.
		if (item.getType() == 13){
				
			//Post an empty delayed runnable on the multi-line edit
			ControlEditTextMultiline view1 = (ControlEditTextMultiline)view.findViewById(nIndex);
			view1.postDelayed(new Runnable() {

				@Override
				public void run() {
					
				}
			},500);
		}
		else if (item.getType() == 20 || item.getType() == 21){
			// Combos with an empty list name do nothing; the item data goes along with the list id
			// and current value.
			if (!item.getList().equals("")){
				Intent i;
				i = new Intent(m_Context, MultiListDropdownsItems.class);
				
				i.putExtra("listid", item.getList());
				i.putExtra("value", item.getValue());
				i.putExtra("itemdata", item.getItemData());
				
				((Activity)m_Context).startActivityForResult(i, COMBO_RETURN_VALUE);
			}
		}

		else if (item.getType() == 30 || item.getType() == 31 || item.getType() == 32 || item.getType() == 34){
			
			// The dialog starts on today's date unless the selected row's value parses as
			// dd/MM/yyyy; "", "N/A" or other text throws ParseException and today is kept.
			int nSelectedDay;
			int nSelectedMonth;
			int nSelectedYear;

			Calendar c = Calendar.getInstance();
			nSelectedYear = c.get(Calendar.YEAR);
			nSelectedMonth = c.get(Calendar.MONTH);
			nSelectedDay = c.get(Calendar.DAY_OF_MONTH);

			// After the selection above this is the tapped row, since date rows are never type 1.
			int value = getSelectedIndex();
			
			if (value != -1){
				try {
					
					String s = getItemValue(value);
					
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
					Date date = simpleDateFormat.parse(s);
	
					Calendar cal = new GregorianCalendar();
					cal.setTime(date);
					
					nSelectedYear = cal.get(Calendar.YEAR);
					nSelectedMonth = cal.get(Calendar.MONTH);
					nSelectedDay = cal.get(Calendar.DAY_OF_MONTH);
					
				}
				catch (ParseException e){
				}
			}

			
			// Only type 32 shows the remove button.
			final int nRemovebutton;
			
			if (item.getType() == 32)
				nRemovebutton = 1;
			else
				nRemovebutton = 0;
				
			  // Create DialogFragment
			
			FragmentManager fm = ((Activity)m_Context).getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The callback finds its row through getSelectedIndex when the date is chosen, so the
            // selection must not move while the dialog is open. All -1 clears the value, all -2
            // stores "N/A", otherwise the zero-based month is shifted by one and day and month are
            // zero-padded into dd/MM/yyyy.
            m_DateDialog = MultiListDialogDate.newInstance(m_Context, new MultiListDialogDate.DateDialogFragmentListener() {
                
                @Override
                public void updateChangedDate(int year, int month, int day) {
           	
                	int nIndex = getSelectedIndex();
                	
                	if (nIndex != -1){
                		
                		String szValue;
                		
                		if (day == -1 && month == -1 && year == -1)
                			szValue = "";
                		else if (day == -2 && month == -2 && year == -2)
                			szValue = "N/A";
                		else
                			szValue = String.format("%02d", day) + "/" + String.format("%02d", month + 1) + "/" + year;
                		
                		setItemValue(nIndex, szValue);
                		// Unlike the other paths, the listener is told even if the new date equals
                		// the old one.
                		if (m_Listener != null){
                			m_Listener.onItemUpdated(nIndex, szValue);
                		}
                	}
					refresh();
                }
            },  nSelectedYear, nSelectedMonth, nSelectedDay, (nRemovebutton == 1) ? true : false);
            // The change check at the end of onItemClick runs before any date is picked, so date
            // changes are reported only from this callback.
            m_DateDialog.show(ft, "DateDialogFragment");
			
			
		}
		else if (item.getType() == 35){
			
			// Unlike the date dialog, the time dialog falls back to 00:00 when the value is empty
			// or does not parse as HH:mm.
			int nSelectedMinute = 0;
			int nSelectedHour = 0;

			int value = getSelectedIndex();
			
			if (value != -1){
				try {
					
					String s = getItemValue(value);
					
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
					Date date2 = simpleDateFormat.parse(s);
	
					Calendar cal = new GregorianCalendar();
					cal.setTime(date2);
					
					nSelectedHour = cal.get(Calendar.HOUR_OF_DAY);
					nSelectedMinute = cal.get(Calendar.MINUTE);			
				}
				catch (ParseException e){
				}
			}
			
			FragmentManager fm = ((Activity)m_Context).getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The final true asks for a 24-hour picker. Either field at -1 clears the value;
            // otherwise hour 9 and minute 5 become "09:05".
            m_TimeDialog = MultiListDialogTime.newInstance(m_Context, new MultiListDialogTime.TimeDialogFragmentListener() {
                
				@Override
				public void updateChangedTime(int hourOfDay, int minute) {

					int nIndex = getSelectedIndex();
                	
                	if (nIndex != -1){
                		String szValue;

                		if (hourOfDay == -1 || minute == -1)
                			szValue = "";
                		else
                			szValue = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
                		
                		setItemValue(nIndex, szValue);
                	
                		if (m_Listener != null){
                			m_Listener.onItemUpdated(nIndex, szValue);
                		}
                	}
					refresh();
				}

            }, nSelectedHour, nSelectedMinute, true);
            
            m_TimeDialog.show(ft, "TimeDialogFragment");

		}
		else if (item.getType() == 40){
			// Flips "1" to "0" and anything else to "1", updating the tapped view's image directly
			// instead of redrawing the list.
			ImageView image = (ImageView)view.findViewById(R.id.checkbox);
			
			if (item.getValue().equals("1")){
				item.setValue("0");
				image.setImageResource(R.drawable.icon_itemcheckuntick);
			}
			else{
				item.setValue("1");
				image.setImageResource(R.drawable.icon_itemchecktick);
			}
			
			Common.HideKeyboard2(view, m_Context);
		}
		
		else if (item.getType() == 41){
			
			// Tick goes to N/A, N/A to none, and any other value, including unknown ones, to tick.
			if (item.getValue().equals(BST_TICK)){
				item.setValue(BST_NOTAPPLICABLE);
			}
			else if (item.getValue().equals(BST_NOTAPPLICABLE)){
				item.setValue(BST_NONE);
			}
			else{
				item.setValue(BST_TICK);
			}

			Common.HideKeyboard2(view, m_Context);
			refresh();
		}

		else if (item.getType() == 43){
			
			// Tick, cross, LIM, N/A, none, then back to tick; unknown values restart at tick.
			if (item.getValue().equals(BST_TICK)){
				item.setValue(BST_CROSS);
			}
			else if (item.getValue().equals(BST_CROSS)){
				item.setValue(BST_LIM);
			}
			else if (item.getValue().equals(BST_LIM)){
				item.setValue(BST_NOTAPPLICABLE);
			}
			else if (item.getValue().equals(BST_NOTAPPLICABLE)){
				item.setValue(BST_NONE);
			}
			else{
				item.setValue(BST_TICK);
			}

			Common.HideKeyboard2(view, m_Context);
			refresh();
		}
		else if (item.getType() == 42){
			
			// Same cycle as type 43 without LIM.
			if (item.getValue().equals(BST_TICK)){
				item.setValue(BST_CROSS);
			}
			else if (item.getValue().equals(BST_CROSS)){
				item.setValue(BST_NOTAPPLICABLE);
			}
			else if (item.getValue().equals(BST_NOTAPPLICABLE)){
				item.setValue(BST_NONE);
			}
			else{
				item.setValue(BST_TICK);
			}

			Common.HideKeyboard2(view, m_Context);
			refresh();
		}
		else if (item.getType() == 44){
			
			// Yes, No, N/A, none; anything else becomes Yes.
			if (item.getValue().equals(BST_YES)){
				item.setValue(BST_NO);
			}
			else if (item.getValue().equals(BST_NO)){
				item.setValue(BST_NOTAPPLICABLE);
			}
			else if (item.getValue().equals(BST_NOTAPPLICABLE)){
				item.setValue(BST_NONE);
			}
			else{
				item.setValue(BST_YES);
			}

			Common.HideKeyboard2(view, m_Context);
			refresh();
		}
		else if (item.getType() == 45){
			
			// Yes, No, none, with no N/A step.
			if (item.getValue().equals(BST_YES)){
				item.setValue(BST_NO);
			}
			else if (item.getValue().equals(BST_NO)){
				item.setValue(BST_NONE);
			}
			else{
				item.setValue(BST_YES);
			}

			Common.HideKeyboard2(view, m_Context);
			refresh();
		}
		else if (item.getType() == 46){
			
			// Pass, Fail, N/A, none; anything else becomes Pass.
			if (item.getValue().equals(BST_PASS)){
				item.setValue(BST_FAIL);
			}
			else if (item.getValue().equals(BST_FAIL)){
				item.setValue(BST_NOTAPPLICABLE);
			}
			else if (item.getValue().equals(BST_NOTAPPLICABLE)){
				item.setValue(BST_NONE);
			}
			else{
				item.setValue(BST_PASS);
			}

			Common.HideKeyboard2(view, m_Context);
			refresh();
		}
		else if (item.getType() == 50){
			
			// Word values are compared ignoring case, so "yes" moves to "No"; after "N/A" the
			// value is cleared to "".
			if (item.getValue().compareToIgnoreCase("Yes") == 0){
				item.setValue("No");
			}
			else if (item.getValue().compareToIgnoreCase("No") == 0){
				item.setValue("N/A");
			}
			else if (item.getValue().compareToIgnoreCase("N/A") == 0){
				item.setValue("");
			}
			else{
				item.setValue("Yes");
			}

			Common.HideKeyboard2(view, m_Context);
			refresh();
		}
		else if (item.getType() == 51){
			
			// Same pattern as type 50 with Pass and Fail.
			if (item.getValue().compareToIgnoreCase("Pass") == 0){
				item.setValue("Fail");
			}
			else if (item.getValue().compareToIgnoreCase("Fail") == 0){
				item.setValue("N/A");
			}
			else if (item.getValue().compareToIgnoreCase("N/A") == 0){
				item.setValue("");
			}
			else{
				item.setValue("Pass");
			}

			Common.HideKeyboard2(view, m_Context);
			refresh();
		}
		else if (item.getType() == 53){
			
			// Skip, Pass, Fail, then cleared; anything else becomes "Skip".
			if (item.getValue().compareToIgnoreCase("Skip") == 0){
				item.setValue("Pass");
			}
			else if (item.getValue().compareToIgnoreCase("Pass") == 0){
				item.setValue("Fail");
			}
			else if (item.getValue().compareToIgnoreCase("Fail") == 0){
				item.setValue("");
			}
			else{
				item.setValue("Skip");
			}

			Common.HideKeyboard2(view, m_Context);
			refresh();
		}
		else if (item.getType() == 52){
			
			// "1" leads to C1 through C3, FI, LIM, N/V and N/A, then ""; any other value restarts
			// at "1", which getView draws as a tick.
			if (item.getValue().compareToIgnoreCase("1") == 0){
				item.setValue("C1");
			}
			else if (item.getValue().compareToIgnoreCase("C1") == 0){
				item.setValue("C2");
			}
			
			else if (item.getValue().compareToIgnoreCase("C2") == 0){
				item.setValue("C3");
			}
			else if (item.getValue().compareToIgnoreCase("C3") == 0){
				item.setValue("FI");
			}
			
			else if (item.getValue().compareToIgnoreCase("FI") == 0){
				item.setValue("LIM");
			}
			else if (item.getValue().compareToIgnoreCase("LIM") == 0){
				item.setValue("N/V");
			}
			else if (item.getValue().compareToIgnoreCase("N/V") == 0){
				item.setValue("N/A");
			}
			else if (item.getValue().compareToIgnoreCase("N/A") == 0){
				item.setValue("");
			}
			else{
				item.setValue("1");
			}
			
			Common.HideKeyboard2(view, m_Context);
			refresh();
		}
		else if (item.getType() == 54){
			
			// "1" then "4" then LIM, N/A and "", so the first two states show as tick and cross
			// icons.
			if (item.getValue().compareToIgnoreCase("1") == 0){
				item.setValue("4");
			}
			else if (item.getValue().compareToIgnoreCase("4") == 0){
				item.setValue("LIM");
			}
			else if (item.getValue().compareToIgnoreCase("LIM") == 0){
				item.setValue("N/A");
			}
			else if (item.getValue().compareToIgnoreCase("N/A") == 0){
				item.setValue("");
			}
			else
				item.setValue("1");
			
			Common.HideKeyboard2(view, m_Context);
			refresh();
		}
		else if (item.getType() == 55){
			
			// High, Medium, Low, N/A, then cleared; anything else becomes "High".
			if (item.getValue().compareToIgnoreCase("High") == 0){
				item.setValue("Medium");
			}
			else if (item.getValue().compareToIgnoreCase("Medium") == 0){
				item.setValue("Low");
			}
			else if (item.getValue().compareToIgnoreCase("Low") == 0){
				item.setValue("N/A");
			}
			else if (item.getValue().compareToIgnoreCase("N/A") == 0){
				item.setValue("");
			}
			else
				item.setValue("High");
			
			Common.HideKeyboard2(view, m_Context);
			refresh();
		}
		
		// Redraws so the highlight moves to the newly selected row.
		if (m_bHightlightSelected){
			refresh();
		}
		
        if (m_Listener != null){
        	// Compared ignoring case with the value captured before the tap, so only changes made
        	// synchronously above, such as check cycles, are reported here.
        	if (!szOldValue.equalsIgnoreCase(item.getValue())){
        		m_Listener.onItemUpdated(nIndex, item.getValue());
        	}
        }


    }
	/**
	 * Hold the last dialog shown; each tap on a date or time row replaces the reference.
	 */
	MultiListDialogDate m_DateDialog;
	MultiListDialogTime m_TimeDialog;

	
	public void refresh(){
		// Every redraw rebinds all visible rows, re-running the listener wiring in getView.
		notifyDataSetChanged();		
	}
	
	public void hideKeyboards(View v){
        //Clear focus from the edit text and hide the keyboard
		
        if (m_EditTextFocused != null){
        	// The focusability toggle drops focus so the edit's focus-loss handler commits its
        	// text; the reference is then cleared.
        	m_EditTextFocused.setFocusableInTouchMode(false);
        	m_EditTextFocused.setFocusable(false);
        	
        	m_EditTextFocused.setFocusableInTouchMode(true);
        	m_EditTextFocused.setFocusable(true);
        	
        	m_EditTextFocused = null;
        }
        
        InputMethodManager inputManager = (InputMethodManager)m_Context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the window that v belongs to.
        inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
	}
	
	public String getIndicatorForPosition(int childposition, int groupposition){
		// Returns the first character of the row's label; an empty label throws
		// StringIndexOutOfBoundsException.
		String s = Character.toString(getItemText(childposition).charAt(0));
		return s;
	}
}
