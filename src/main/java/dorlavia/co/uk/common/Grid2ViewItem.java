/*
 * Holds the state of one grid entry and is read when that entry is drawn: caption and info text,
 * icon and overlay values, an int payload and an arbitrary object payload, enabled, selected and
 * bold flags, a type, a text size and an alignment. Every accessor reads or writes its field
 * directly, with no checks and no notification of any view.
 */
package dorlavia.co.uk.common;

public class Grid2ViewItem
{
    private int            nItemId = 0;
    private String         szText = "";
    private String         szInfo = "";
    /**
     * The icon, overlay, item data, text size and alignment fields all start at -1, and the type
     * starts at 0.
     */
    private int            nIcon = -1;
    private int            nOverlay = -1;
    private int            dwItemData = -1;
    private boolean        bEnabled = true;
    private boolean        bSelected = false;
    private int            nType = 0;
    private boolean        bBold = false;
    private int            nTextSize = -1;
    private int            nTextAlignment = -1;
    /**
     * Any object the caller attaches to this entry, kept by reference; it starts as null.
     */
    private Object m_obj = null;

    public Object getObject()
    {
        return m_obj;
    }

    public void setObject(Object obj)
    {
        m_obj = obj;
    }

    public String getText()
    {
        return szText;
    }

    /**
     * No null check is made, so getText can return null even though the field starts as an empty
     * string; the same holds for setInfo.
     */
    public void setText(String val)
    {
        szText = val;
    }

    public String getInfo()
    {
        return szInfo;
    }

    public void setInfo(String val)
    {
        szInfo = val;
    }

    public int getIcon()
    {
        return nIcon;
    }

    public void setIcon(int val)
    {
        nIcon = val;
    }

    public int getOverlay()
    {
        return nOverlay;
    }

    public void setOverlay(int val)
    {
        nOverlay = val;
    }

    public int getItemData()
    {
        return dwItemData;
    }

    public void setItemData(int val)
    {
        dwItemData = val;
    }

    public boolean getEnabled()
    {
        return bEnabled;
    }

    public void setEnabled(boolean val)
    {
        bEnabled = val;
    }

    public boolean getSelected()
    {
        return bSelected;
    }

    public void setSelected(boolean val)
    {
        bSelected = val;
    }

    public int getType()
    {
        return nType;
    }

    public void setType(int val)
    {
        nType = val;
    }

    public int getItemId()
    {
        return nItemId;
    }

    public void setItemId(int val)
    {
        nItemId = val;
    }

    public boolean getBold()
    {
        return bBold;
    }

    public void setBold(boolean val)
    {
        bBold = val;
    }

    public int getTextSize()
    {
        return nTextSize;
    }

    public void setTextSize(int val)
    {
        nTextSize = val;
    }

    public int getTextAlignment()
    {
        return nTextAlignment;
    }

    public void setTextAlignment(int val)
    {
        nTextAlignment = val;
    }
}
