/*
 * Holds the settings of one list row: caption, value, pick list, layout, kind and state flags.
 * Each field has one getter and one setter, with no checks or logic.
 */
package dorlavia.co.uk.common;

/**
 * One row of a MultiListAdapter: its kind (type), the layout it is drawn with, its caption, its value,
 * the pick list it offers and its state flags.
 */
public class MultiListItem
{
	/**
	 * Strings start empty rather than null, so their getters return "" until a setter is called.
	 * The setters store whatever they are given, null included.
	 */
	private String m_Text = "";
	private String m_Value = "";
	private String m_List = "";
	private String m_ItemData = "";
	private int m_Type = 0;
	private int m_Layout = 0;
	private int m_ItemId = 0;
	/**
	 * These four start at -1 rather than 0, so a row built without setting them reports -1.
	 */
	private int m_Offset = -1;
	private int m_Keyboard = -1;
	private int m_TextSize = -1;
	private int m_Alignment = -1;
	private boolean m_Enabled = true;
	private boolean m_Selected = false;
	/**
	 * Rows start enabled and required, so a caller must clear these flags explicitly for optional
	 * or read-only rows.
	 */
	private boolean m_Required = true;
	private boolean m_Validating = false;
	private boolean m_Warning = false;
	private boolean m_Bold = false;
	/**
	 * Any value the caller attaches; it is stored and returned as the same reference.
	 */
	private Object m_Object = null;

	public String getText(){ return m_Text; }
	public void setText(String value){ m_Text = value; }
	public String getValue(){ return m_Value; }
	public void setValue(String value){ m_Value = value; }
	public String getList(){ return m_List; }
	public void setList(String value){ m_List = value; }
	public String getItemData(){ return m_ItemData; }
	public void setItemData(String value){ m_ItemData = value; }
	public int getType(){ return m_Type; }
	public void setType(int value){ m_Type = value; }
	public int getLayout(){ return m_Layout; }
	public void setLayout(int value){ m_Layout = value; }
	public int getItemId(){ return m_ItemId; }
	public void setItemId(int value){ m_ItemId = value; }
	public int getOffset(){ return m_Offset; }
	public void setOffset(int value){ m_Offset = value; }
	public int getKeyboard(){ return m_Keyboard; }
	public void setKeyboard(int value){ m_Keyboard = value; }
	public int getTextSize(){ return m_TextSize; }
	public void setTextSize(int value){ m_TextSize = value; }
	public int getAlignment(){ return m_Alignment; }
	public void setAlignment(int value){ m_Alignment = value; }
	public boolean getEnabled(){ return m_Enabled; }
	public void setEnabled(boolean value){ m_Enabled = value; }
	public boolean getSelected(){ return m_Selected; }
	public void setSelected(boolean value){ m_Selected = value; }
	public boolean getRequired(){ return m_Required; }
	public void setRequired(boolean value){ m_Required = value; }
	public boolean getValidating(){ return m_Validating; }
	public void setValidating(boolean value){ m_Validating = value; }
	public boolean getWarning(){ return m_Warning; }
	public void setWarning(boolean value){ m_Warning = value; }
	public boolean getBold(){ return m_Bold; }
	public void setBold(boolean value){ m_Bold = value; }
	public Object getObject(){ return m_Object; }
	public void setObject(Object value){ m_Object = value; }
}
