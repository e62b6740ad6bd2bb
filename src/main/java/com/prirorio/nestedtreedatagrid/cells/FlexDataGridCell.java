/*
 * Acts as a grid cell view that owns one child renderer view, created lazily from a factory, plus
 * an optional column icon and an optional expand/collapse icon, and lays them out inside padding.
 * Column, level and row info are assigned first; refreshCell then resets colours, fires optional
 * grid events, wires checkbox handling, builds the icons, places the renderer and applies text
 * gravity. Padding and grid-line settings are resolved from column, then level, then grid, and
 * cached in fields on first use. Drawing goes through onDraw, which paints the background through
 * CellUtils, repositions the icon and can dispatch a cellRendered event.
 */
package com.prirorio.nestedtreedatagrid.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirorio.controls.ExtendedImageView;
import com.prirorio.controls.TriStateCheckBox;
import com.prirorio.controls.core.Event;
import com.prirorio.controls.core.ExtendedView;
import com.prirorio.controls.core.Function;
import com.prirorio.controls.interfaces.IFactory;
import com.prirorio.nestedtreedatagrid.FlexDataGridCheckBoxColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumn;
import com.prirorio.nestedtreedatagrid.FlexDataGridColumnLevel;
import com.prirorio.nestedtreedatagrid.events.FlexDataGridEvent;
import com.prirorio.nestedtreedatagrid.interfaces.IFixedWidth;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridCell;
import com.prirorio.nestedtreedatagrid.interfaces.IFlexDataGridDataCell;
import com.prirorio.nestedtreedatagrid.utils.FlexVersionSpecific;
import com.prirorio.nestedtreedatagrid.valueobjects.ComponentInfo;
import com.prirorio.nestedtreedatagrid.valueobjects.RowInfo;
import com.prirorio.utils.UIUtils;

/**
 * Base cell class in grid.  All cells should inherit from this,
 * or implement IFlexDataGridCell Interface.
 */
@SuppressWarnings("rawtypes")
public class FlexDataGridCell extends ExtendedView implements
		IFlexDataGridCell {

	public FlexDataGridCell(Context context) {
		super(context);
	}

	public FlexDataGridCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlexDataGridCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @see IFlexDataGridCell#getIsElastic
	 */
	public Boolean getIsElastic() {
		// A cell with no column counts as elastic, because getIsRightLocked is then false and a
		// null column is never an IFixedWidth.
		return !getIsRightLocked() && !(this instanceof IFixedWidth)
				&& !(getColumn() instanceof IFixedWidth);
	}

	/**
	 * @see IFlexDataGridCell#getIsExpandCollapseCell
	 */
	public Boolean getIsExpandCollapseCell() {
		// False when no column is set, so cells without a column never get an expand/collapse icon
		// from refreshCell.
		return getColumn() != null && getColumn().enableExpandCollapseIcon;
	}

	// --------------------------------------------------------
	// --
	// -- Variables
	// --
	// --------------------------------------------------------
	private Boolean newlyCreated = true;
	public Boolean moving = false;
	/**
	 * Set back to true by invalidateBackground, by setCurrentBackgroundColors and at the start of
	 * every onDraw.
	 */
	private Boolean backgroundDirty = true;
	
	/**
	 * Returns the value last stored by setCurrentBackgroundColors; the similarly named
	 * getCurrentBackgroundColors further down returns null.
	 */
	public Object getcurrentBackgroundColors(){
		return this.currentBackgroundColors; 
	}

	protected void drawCell(float w, float h, Canvas c) {
		// A detached cell draws nothing; otherwise only the background is painted here.
		if (getParent() == null)
			return;
		drawBackground(w, h, c);
	}

	public void drawRightBorder(float w, float h, Canvas c) {
		CellUtils.drawRightBorder(this, c);
	}

	public void drawBackground(float w, float h, Canvas c) {
		CellUtils.drawBackground(this, c);
	}

	protected String capitalizeFirstLetterIfPrefix(String str) {
		return CellUtils.capitalizeFirstLetterIfPrefix(this.getPrefix(), str);
	}

	private Boolean wordWrap = false;

	private IFactory rendererFactory;

	/**
	 * @see IFlexDataGridCell#getRendererFactory
	 */
	public IFactory getRendererFactory() {
		// Falls back on first call to the shared uiComponentFactory and keeps it, so a later
		// setRendererFactory only affects a renderer that has not been created yet.
		if (this.rendererFactory == null)
			rendererFactory = FlexVersionSpecific.uiComponentFactory;
		return rendererFactory;
	}

	public void setRendererFactory(IFactory f) {
		this.rendererFactory = f;
	}

	/**
	 * @see IFlexDataGridCell#getRenderer
	 */
	@SuppressLint("NewApi") 
	public View getRenderer() {
		// The renderer is created and added as a child only once; every later call returns the
		// same view.
		if (this.renderer == null) {
			renderer = (View) getRendererFactory()
					.newInstance(getContext());
			this.addChild(renderer);

			// For a checkbox column in a data or header row the factory's output is cast to
			// TriStateCheckBox, so it must produce that type there; clicks are routed by name to
			// onCheckChange, which does nothing in this class.
			if ((this.getColumn() instanceof FlexDataGridCheckBoxColumn)
					&& (this.getRowInfo().getIsDataRow() || this.getRowInfo()
							.getIsHeaderRow())) {
				((TriStateCheckBox) renderer).addEventListener(
						Event.EVENT_CLICK, new Function(this, "onCheckChange"));
			}
		}
		return renderer;
	}

	/**
	 * @see IFlexDataGridCell#getPrefix
	 */
	protected String getPrefix() {
		// An empty prefix here means capitalizeFirstLetterIfPrefix passes "" to CellUtils unless a
		// subclass returns something else.
		return "";
	}

	/**
	 * @see IFlexDataGridCell#getText
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * @see IFlexDataGridCell#getWordWrap
	 */
	public Boolean getWordWrap() {
		return wordWrap;
	}

	/**
	 * @see IFlexDataGridCell#setWordWrap
	 */
	public void setWordWrap(Boolean value) {
		this.wordWrap = value;
		// Only applied when a TextView renderer already exists; otherwise the flag is just stored
		// and setText applies it later for data cells.
		if (this.renderer instanceof TextView) {
			TextView tv = (TextView) this.renderer;
			if (value) {
				tv.setSingleLine(false);
			} else {
				tv.setSingleLine(true);
				tv.setLines(1);
			}
		}
	}

	/**
	 * @see IFlexDataGridCell#destroy
	 */
	public void destroy() {
		// Drops references to column, level and row and clears the padding caches, so the next
		// top-aligned placeComponent re-resolves padding; refreshCell sets destroyed back to
		// false.
		columnLevel = null;
		column = null;
		rowInfo = null;
		currentBackgroundColors = null;
		currentTextColors = null;
		destroyed = true;

		paddingBottomCached = null;
		paddingLeftCached = null;
		paddingRightCached = null;
		paddingTopCached = null;
	}

	/**
	 * @see IFlexDataGridCell#setRowInfo
	 */
	public void setRowInfo(RowInfo value) {
		this.rowInfo = value;

	}

	/**
	 * @see IFlexDataGridCell#getRowInfo
	 */
	public RowInfo getRowInfo() {
		return this.rowInfo;

	}

	private RowInfo rowInfo;

	public Boolean getIsDataCell() {
		// Without row info the cell is not treated as a data cell.
		return (this.getRowInfo() != null) ? this.getRowInfo().getIsDataRow()
				: false;
	}

	public Boolean getIsChromeCell() {
		// Without row info the cell is treated as chrome, the opposite default to getIsDataCell.
		return (this.getRowInfo() != null) ? this.getRowInfo()
				.getIsChromeRow() : true;
	}

	/**
	 * tells us if this row should be in the content area or not. It wont be in
	 * the header or footers if enabled.
	 */
	public Boolean getIsContentArea() {
		// Example: a chrome cell at nest depth 2 is in the content area, while one at depth 1, or
		// with no level and depth -1, is not.
		return this.getIsDataCell()
				|| (this.getIsChromeCell() && this.getNestDepth() > 1);
	}

	public FlexDataGridColumn getColumn() {
		return this.column;
	}

	public void setColumn(FlexDataGridColumn value) {
		// The event is dispatched on every call, even when the same column is set again.
		this.column = value;
		dispatchEvent(new Event("columnChanged"));
	}

	private FlexDataGridColumn column;

	public FlexDataGridColumnLevel getLevel() {
		return this.columnLevel;
	}

	public void setLevel(FlexDataGridColumnLevel col) {
		this.columnLevel = col;
		dispatchEvent(new Event("levelChanged"));
	}

	private FlexDataGridColumnLevel columnLevel;

	public float getNestDepth() {
		// Returns -1 when no level is assigned, which keeps getIsContentArea false for chrome
		// cells.
		return this.getLevel() != null ? this.getLevel().getNestDepth() : -1;
	}

	/**
	 * @see IFlexDataGridCell#textAlign
	 */
	private String textAlign = "left";

	public String getTextAlign() {
		return textAlign;
	}

	public void setTextAlign(String al) {
		this.textAlign = al;
	}

	/**
	 * @see IFlexDataGridCell#getIsNewlyCreated
	 */
	public Boolean getIsNewlyCreated() {
		return this.newlyCreated;
	}

	private Object currentBackgroundColors;
	private Object currentTextColors;
	private ComponentInfo componentInfo;

	/**
	 * @see IFlexDataGridCell#componentInfo
	 */
	public ComponentInfo getComponentInfo() {
		return this.componentInfo;

	}

	public void setComponentInfo(ComponentInfo value) {
		this.componentInfo = value;

	}

	/**
	 * @see IFlexDataGridCell#getIsLeftLocked
	 */
	public Boolean getIsLeftLocked() {
		return this.getColumn() != null && this.getColumn().getIsLeftLocked();
	}

	/**
	 * @see IFlexDataGridCell#getIsLocked
	 */
	public Boolean getIsLocked() {
		return this.getColumn() != null && this.getColumn().getIsLocked();
	}

	/**
	 * @see IFlexDataGridCell#getIsRightLocked
	 */
	public Boolean getIsRightLocked() {
		return this.getColumn() != null && getColumn().getIsRightLocked();
	}

	/**
	 * @see IFlexDataGridCell#getPerceivedX
	 */
	public float getPerceivedX() {
		// Converts the x inside the cell's own locked or unlocked section into an x across the
		// whole grid.
		FlexDataGridColumn column = this.getColumn();
		if (column == null)
			return this.getX();
		// Left-locked cells and cells without a column already sit at grid-level x, so no shift is
		// added.
		if (column.getIsLeftLocked())
			return this.getX();
		// Example: with left-locked content 100 wide and unlocked width 500, a right-locked cell
		// at x 20 reports 620 and an unlocked cell at x 20 reports 120.
		float shift = getIsRightLocked() ? column.getLevel().getGrid()
				.getLeftLockedContent().getSpecifiedWidth()
				+ column.getLevel().getUnLockedWidth() : column.getLevel()
				.getGrid().getLeftLockedContent().getSpecifiedWidth();
		return this.getX() + shift;
	}

	public Boolean getDrawTopBorder() {
		return false;
	}

	private View renderer;

	/**
	 * @see IFlexDataGridCell#backgroundDirty
	 */
	public void setBackgroundDirty(Boolean value) {
		this.backgroundDirty = value;

	}

	/**
	 * @see IFlexDataGridCell#getBackgroundDirty
	 */
	public Boolean getBackgroundDirty() {
		return backgroundDirty;
	}

	private String text = "";

	/**
	 * @see IFlexDataGridCell#setText
	 */
	public void setText(String value) {
		this.text = value;
		// getRenderer creates the renderer if needed, so setting text always leaves a renderer
		// attached.
		View renderer = this.getRenderer();
		if (renderer instanceof TextView) {
			((TextView) this.renderer).setText(text);
			
			// The column's fontSize is read through its string form and applied as sp units.
			if (getColumn() != null && getColumn().fontSize != null) {
				// text size is in sp units
				((TextView) renderer).setTextSize(Float
						.parseFloat(getColumn().fontSize.toString()));
			}

			// Only data cells get the word-wrap setting applied here; other cells keep whatever
			// line mode the renderer has.
			if (this instanceof FlexDataGridDataCell) {
				if (getWordWrap()) {
					((TextView) renderer).setSingleLine(false);
				} else {
					((TextView) renderer).setSingleLine(true);
					((TextView) renderer).setLines(1);

				}
			}
		} else {
			// Non-TextView renderers get the text only when UIUtils reports a "text" property on
			// them.
			if (UIUtils.hasOwnProperty(renderer, "text"))
				UIUtils.setPropertyValue(renderer, "text", value);
		}

	}

	/**
	 * Each cache is filled on first read from the column, level and grid values; nothing in this
	 * class resets them, not even destroy or refreshCell.
	 */
	Boolean verticalGridLinesCached = null;
	Boolean horizontalGridLinesCached = null;
	Object verticalGridLineColorCached = null;
	Object horizontalGridLineColorCached = null;
	Object verticalGridLineThicknessCached = null;
	Object horizontalGridLineThicknessCached = null;

	/**
	 * @see IFlexDataGridCell#hasVerticalGridLines
	 */
	public Boolean hasVerticalGridLines() {
		if (verticalGridLinesCached == null) {
			verticalGridLinesCached = getHasVerticalGridLinesValue();
		}
		return verticalGridLinesCached;
	}

	/**
	 * @see IFlexDataGridCell#hasHorizontalGridLines
	 */
	public Boolean hasHorizontalGridLines() {
		if (this.horizontalGridLinesCached == null) {
			horizontalGridLinesCached = this.getHasHorizontalGridLinesValue();
		}
		return horizontalGridLinesCached;
	}

	/**
	 * @see IFlexDataGridCell#getVerticalGridLineColor
	 */
	public Object getVerticalGridLineColor() {
		if (verticalGridLineColorCached == null) {
			verticalGridLineColorCached = getVerticalGridLineColorValue();
		}
		return verticalGridLineColorCached;
	}

	/**
	 * @see IFlexDataGridCell#getHorizontalGridLineColor
	 */
	public Object getHorizontalGridLineColor() {
		if (horizontalGridLineColorCached == null) {
			horizontalGridLineColorCached = getHorizontalGridLineColorValue();
		}
		return horizontalGridLineColorCached;
	}

	/**
	 * @see IFlexDataGridCell#verticalGridLineThickness
	 */
	public Object getVerticalGridLineThickness() {
		if (verticalGridLineThicknessCached == null) {
			verticalGridLineThicknessCached = getVerticalGridLineThicknessValue();
		}
		return verticalGridLineThicknessCached;
	}

	/**
	 * @see IFlexDataGridCell#getHorizontalGridLineThickness
	 */
	public Object getHorizontalGridLineThickness() {
		if (horizontalGridLineThicknessCached == null) {
			horizontalGridLineThicknessCached = getHorizontalGridLineThicknessValue();

		}
		return horizontalGridLineThicknessCached;
	}

	/**
	 * @see IFlexDataGridCell#selectable
	 */
	public void setSelectable(Boolean value) {
		// The selectable flag reaches the renderer only when it exposes a "selectable" property;
		// the call may create the renderer.
		if (UIUtils.hasOwnProperty(getRenderer(), "selectable")) {
			UIUtils.setPropertyValue(getRenderer(), "selectable", value);
		}
	}

	public Object getTextColors() {
		// A colour supplied by the grid takes precedence; the style-based lookup is used only when
		// it returns null.
		Object colors = CellUtils.getTextColorFromGrid(this);
		// now color from grid and style.
		if (colors != null)
			return colors;
		return CellUtils.getTextColors(this);
	}

	/**
	 * @see IFlexDataGridCell#rollOverTextColor
	 */

	public Object getRolloverTextColor() {
		return CellUtils.getRolloverColor(this, "textRollOverColor");
	}

	public Object getRolloverColor() {
		return CellUtils.getRolloverColor(this, "rollOverColor");
	}

	public Object getBackgroundColors() {
		// Same precedence as getTextColors: the grid's value first, then the style-based colours.
		Object colorFromGrid = CellUtils.getBackgroundColorFromGrid(this);
		if (colorFromGrid != null)
			return colorFromGrid;
		return CellUtils.getBackgroundColors(this);
	}

	public String getBackgroundColorString() {
		return CellUtils.getBackGroundColorString(this);
	}

	public Object getStyleValue(String styleName) {
		return CellUtils.getStyleValue(this, styleName);
	}

	/**
	 * @see IFlexDataGridCell#setCurrentBackgroundColors
	 */
	public void setCurrentBackgroundColors(Object value) {
		// Storing new colours also marks the background dirty and requests layout and redraw.
		this.currentBackgroundColors = value;
		this.setBackgroundDirty(true);
		this.invalidateDisplayList();

	}

	public Object getCurrentBackgroundColors() {
		return null;
	}

	/**
	 * @see IFlexDataGridCell#setCurrentTextColors
	 */
	public void setCurrentTextColors(Object value) {
		currentTextColors = value;
	}

	public Object getCurrentTextColors() {
		return this.currentTextColors;
	}

	/**
	 * @see IFlexDataGridCell#setEnabled
	 */
	public void setEnabled(Boolean value) {

	}

	/**
	 * @see IFlexDataGridCell#setTruncateToFit
	 */
	public void setTruncateToFit(Boolean value) {
		// Like setSelectable, this is forwarded only when the renderer exposes a "truncateToFit"
		// property.
		if (UIUtils.hasOwnProperty(this.getRenderer(), "truncateToFit"))
			UIUtils.setPropertyValue(getRenderer(), "truncateToFit", value);
	}

	/**
	 * @see IFlexDataGridCell#getDestroyed
	 */
	public Boolean getDestroyed() {
		return this.destroyed;
	}

	/**
	 * @see IFlexDataGridCell#setDestroyed
	 */
	public void setDestroyed(Boolean value) {
		this.destroyed = value;
	}

	private Boolean destroyed;

	/**
	 * Initializes the renderer for a checkbox column.
	 * 
	 * @see FlexDataGridCheckBoxColumn
	 * @param renderer
	 */
	public void initializeCheckBoxRenderer(View renderer) {
		// Delegates to CellUtils with this cell and its level; the renderer argument is not passed
		// on.
		CellUtils.initializeCheckBoxRenderer(this, this.getLevel());
	}

	public IExpandCollapseComponent getIExpandCollapseComponent() {
		return expandCollapseIcon;
	}

	public void initializeComponent() {
		super.initializeComponent();
		this.invalidateDisplayList();
	}

	protected Boolean getHasHorizontalGridLinesValue() {
		// Resolution order is column, then level, then grid, and false when no level or grid is
		// present.
		return (this.getColumn() != null && this.getColumn().horizontalGridLines != null) ? this
				.getColumn().horizontalGridLines
				: ((this.getLevel() != null && this.getLevel().horizontalGridLines != null) ? this
						.getLevel().horizontalGridLines
						: ((this.getLevel() != null && this.getLevel()
								.getGrid() != null) ? this.getLevel()
								.getGrid().horizontalGridLines : false));

	}

	protected Object getHorizontalGridLineThicknessValue() {
		// Same column, level, grid order; the grid's thickness is converted with intValue and 2 is
		// used when no level or grid exists.
		return (this.getColumn() != null && this.getColumn().horizontalGridLineThickness != null) ? (Object) this
				.getColumn().horizontalGridLineThickness
				: ((this.getLevel() != null && this.getLevel().horizontalGridLineThickness != null) ? (Object) this
						.getLevel().horizontalGridLineThickness
						: ((this.getLevel() != null && this.getLevel()
								.getGrid() != null) ? this.getLevel()
								.getGrid().horizontalGridLineThickness.intValue()
								: 2));

	}

	protected Object getHorizontalGridLineColorValue() {

		// Same column, level, grid order, falling back to the integer 2 when there is no level or
		// grid.
		return (this.getColumn() != null && this.getColumn().horizontalGridLineColor != null) ? this
				.getColumn().horizontalGridLineColor
				: ((this.getLevel() != null && this.getLevel().horizontalGridLineColor != null) ? this
						.getLevel().horizontalGridLineColor
						: ((this.getLevel() != null && this.getLevel()
								.getGrid() != null) ? this.getLevel()
								.getGrid().horizontalGridLineColor
								: 2));
	}

	protected Boolean getHasVerticalGridLinesValue() {
		// Vertical counterpart of getHasHorizontalGridLinesValue with the same order and a false
		// default.
		return (this.getColumn() != null && this.getColumn().verticalGridLines != null) ? this
				.getColumn().verticalGridLines
				: ((this.getLevel() != null && this.getLevel().verticalGridLines != null) ? this
						.getLevel().verticalGridLines
						: ((this.getLevel() != null && this.getLevel()
								.getGrid() != null) ? this.getLevel()
								.getGrid().verticalGridLines : false));

	}

	protected Object getVerticalGridLineColorValue() {
		// Vertical counterpart of the horizontal colour lookup, with the same integer 2 fallback.
		return (this.getColumn() != null && this.getColumn().verticalGridLineColor != null) ? this
				.getColumn().verticalGridLineColor
				: ((this.getLevel() != null && this.getLevel().verticalGridLineColor != null) ? this
						.getLevel().verticalGridLineColor
						: ((this.getLevel() != null && this.getLevel()
								.getGrid() != null) ? this.getLevel()
								.getGrid().verticalGridLineColor
								: 2));
	}

	protected Object getVerticalGridLineThicknessValue() {
		// Vertical counterpart of the horizontal thickness lookup, defaulting to 2.
		return (this.getColumn() != null && this.getColumn().verticalGridLineThickness != null) ? (Object) this
				.getColumn().verticalGridLineThickness
				: ((this.getLevel() != null && this.getLevel().verticalGridLineThickness != null) ? (Object) this
						.getLevel().verticalGridLineThickness
						: ((this.getLevel() != null && this.getLevel()
								.getGrid() != null) ? this.getLevel()
								.getGrid().verticalGridLineThickness.intValue()
								: 2));
	}

	protected Object getIconUrl(Boolean mouseOver) {
		// Requires a column with an iconFunction; the function receives this cell and "disabled"
		// when the cell is disabled, "over" when mouseOver is true, otherwise "".
		return this.getColumn().iconFunction.execute(this, !isEnabled() ? "disabled" : (mouseOver ? "over"
				: ""));
	}

	private void setIconUrl(Object url) {
		// A Uri is loaded directly; an Integer is treated as a resource id and the icon is sized
		// from the drawable's intrinsic dimensions; any other value, including null, leaves the
		// image unchanged.
		if(url instanceof Uri){
			this.colIcon.setImageURI((Uri)url);
		}else if (url instanceof Integer){
			this.colIcon.setImageResource((Integer)url);
			this.colIcon.setActualSize(this.colIcon.getDrawable().getIntrinsicHeight(), this.colIcon.getDrawable().getIntrinsicWidth());
		}
	}
	public ExtendedImageView colIcon;
	public ExpandCollapseIcon expandCollapseIcon;

	/**
	 * Requires a level with a grid, since both are dereferenced before any null check; for
	 * checkbox columns row info must also be set.
	 */
	public void refreshCell() {
		this.setDestroyed(false);
		this.setCurrentBackgroundColors(null);
		this.setCurrentTextColors(null);

		// The rendererInitialized event goes out only when the grid's dispatchRendererInitialized
		// flag is set.
		if (this.getLevel().getGrid().dispatchRendererInitialized)
			this.getLevel()
					.getGrid()
					.dispatchEvent(
							new FlexDataGridEvent(
									"rendererInitialized",
									this.getLevel().getGrid(), this.getLevel(),
									this.getColumn(), this, null, null, null,
									null));
		if ((this.getColumn() instanceof FlexDataGridCheckBoxColumn)
				&& (this.getRowInfo().getIsDataRow() || this.getRowInfo()
						.getIsHeaderRow())) {
			this.initializeCheckBoxRenderer(getRenderer());
		}
		// After the first refresh the cell no longer reports itself as newly created.
		this.newlyCreated = false;

		if (this.getColumn() != null
				&& this.getColumn().enableExpandCollapseIcon) {
			// The expand/collapse icon is created and added once, then refreshed and redrawn on
			// each refreshCell.
			if (this.expandCollapseIcon == null) {
				this.expandCollapseIcon = new ExpandCollapseIcon(getContext());
				this.addChild(this.expandCollapseIcon);
			}

			ExpandCollapseIcon.refreshCell(expandCollapseIcon);
			ExpandCollapseIcon.drawIcon(expandCollapseIcon);
		}
		// Places the renderer inside the padded area, which also positions both icons.
		placeComponent(getRenderer(), this.getSpecifiedWidth(),
				this.getSpecifiedHeight(), true);
		if (this.getColumn() != null && this.getColumn().getEnableIcon()) {
			// Data cells hide their text with INVISIBLE when the column sets hideText, so the
			// renderer keeps its layout space next to the icon.
			if (this instanceof IFlexDataGridDataCell)
				getRenderer().setVisibility(
						this.getColumn().hideText ? View.INVISIBLE
								: View.VISIBLE);
			// The icon is resolved for the non-hover state during a refresh.
			Boolean mouseOver = false;
			Object iconUrl = getIconUrl(mouseOver);
			if (iconUrl != null) {
				// The icon view is created once, and its clicks are routed to onIconMouseClick,
				// which fires an iconClick event on the grid.
				if (this.colIcon == null) {
					this.colIcon = new ExtendedImageView(this.getContext());
					this.addChild(this.colIcon);
					colIcon.addEventListener(Event.EVENT_CLICK, new Function(
							this, "onIconMouseClick"));
					
				}
				colIcon.setVisibility(View.VISIBLE);
				setIconUrl(iconUrl);
			} else if (colIcon != null) {
				setIconUrl(iconUrl);
			}
		}

		if (this.renderer instanceof TextView) {
			TextView tv = (TextView) renderer;
			// now we have text align on cells.
			int gravity = Gravity.CENTER_VERTICAL;
			// Vertical centring is always kept; the text align only adds horizontal gravity, e.g.
			// "right" gives CENTER_VERTICAL | RIGHT.
			if (UIUtils.nullOrEmpty(getTextAlign()))
				gravity |= Gravity.LEFT;
			else {
				// Any value other than left, right or center must parse as an integer, or
				// Integer.parseInt throws NumberFormatException.
				int gravity1 = getTextAlign().equals("left") ? Gravity.LEFT
						: (getTextAlign().equals("right") ? Gravity.RIGHT
								: (getTextAlign().equals("center") ? Gravity.CENTER
										: Integer.parseInt(getTextAlign())));
				gravity |= gravity1;
			}
			tv.setGravity(gravity);

			// The text view is measured at exactly the cell's specified width and height.
			int widthMeasureSpec = MeasureSpec.makeMeasureSpec(
					(int) this.getSpecifiedWidth(), MeasureSpec.EXACTLY);
			int heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					(int) this.getSpecifiedHeight(), MeasureSpec.EXACTLY);
			tv.measure(widthMeasureSpec, heightMeasureSpec);
		}
		this.invalidateDisplayList();
	}

	/**
	 * Does nothing until refreshCell has created the icon, and hides it if the column no longer
	 * enables it.
	 */
	protected void placeExpandCollapseIcon() {
		if (expandCollapseIcon == null)
			return;
		if (this.getColumn() == null
				|| !this.getColumn().enableExpandCollapseIcon) {
			expandCollapseIcon.setVisible(false);
		} else {
			expandCollapseIcon.setVisible( true);
			FlexDataGridColumn c = this.getColumn();
			int llx = c.expandCollapseIconLeft;
			int lty = c.expandCollapseIconTop;
			int lby = c.expandCollapseIconBottom;
			int lrx = c.expandCollapseIconRight;
			Integer x = null;
			Integer y = null;
			// Only positive offsets count; a right offset overrides a left one and a bottom offset
			// overrides a top one.
			if (llx > 0) {
				x = llx;
			}
			if (lty > 0) {
				y = lty;
			}
			if (lrx > 0) {
				// Example: a cell 100 wide with a right offset of 5 and an icon 16 wide places the
				// icon at x 79; x uses the laid-out width, while y uses the specified height.
				x = (int) (this.getWidth() - lrx - expandCollapseIcon
						.getSpecifiedWidth());
			}
			if (lby > 0) {
				y = (int) (this.getSpecifiedHeight() - lby - expandCollapseIcon
						.getSpecifiedHeight());
			}
			// Without offsets the icon sits 2 pixels from the left edge and is vertically centred,
			// never above 0.
			if (x == null)
				x = 2;// default padding
			if (y == null)
				y = (int) Math.max(0, (this.getSpecifiedHeight() - expandCollapseIcon
						.getSpecifiedHeight()) / 2);
			// Hierarchical indent shifts the icon right by the level's maximum padding cell width,
			// matching getLeftPadding.
			if (c.getEnableHierarchicalNestIndent()) {
				x= x + this
						.getLevel().getMaxPaddingCellWidth();
			}
			expandCollapseIcon.move(x, y);
			expandCollapseIcon .setScaleType(ImageView.ScaleType.FIT_START);
		}
	}

	/**
	 * Does nothing until refreshCell has created the icon; a missing column or a disabled cell
	 * hides it.
	 */
	protected void placeIcon() {
		if (this.colIcon == null)
			return;
		FlexDataGridColumn c = this.getColumn();
		if (c == null || !this.isEnabled()) {
			colIcon.setVisibility(View.INVISIBLE);
			return;
		}
		// Cell hover shows the icon only while the grid's currentCell is this cell; row hover
		// shows it while currentCell holds the same RowInfo instance; otherwise visibility is left
		// as it is.
		if (c.showIconOnCellHover) {
			colIcon.setVisibility(this.getLevel().getGrid().currentCell == this ? View.VISIBLE
					: View.INVISIBLE);
		} else if (c.showIconOnRowHover) {
			colIcon.setVisibility((this.getLevel().getGrid().currentCell == null ? View.INVISIBLE
					: (this.getLevel().getGrid().currentCell.getRowInfo() == this
							.getRowInfo() ? View.VISIBLE : View.INVISIBLE)));
		}
		// The column's four icon offsets must be non-null, since intValue is called on each.
		float llx = c.iconLeft.intValue();
		float lty = c.iconTop.intValue();
		float lby = c.iconBottom.intValue();
		float lrx = c.iconRight.intValue();
		Float x = null;
		Float y = null;
		if (llx > 0) {
			x = llx;
		}
		if (lty > 0) {
			y = lty;
		}

		if (lrx > 0) {
			x = getSpecifiedWidth() - lrx - this.colIcon.getWidth();
		}
		if (lby > 0) {
			y = getSpecifiedHeight() - lby - this.colIcon.getHeight();
		}

		// Without offsets the icon is right-aligned 2 pixels from the edge, e.g. x 82 for a cell
		// 100 wide and an icon 16 wide, and centred vertically.
		if (x == null)
			x = (float) (getSpecifiedWidth() - 2 - this.colIcon
					.getSpecifiedWidth());// default padding
		if (y == null)
			y = (float) Math.max(0, (this.getSpecifiedHeight() - this.colIcon
					.getSpecifiedHeight()) / 2);

		this.colIcon.setX(x);
		this.colIcon.setY(y);
	}

	public void setActualSize(float w, float h) {
		// A size change marks the background dirty; an unchanged size skips that.
		Boolean invalidate = w != this.getSpecifiedWidth()
				|| h != this.getSpecifiedHeight();

		if (invalidate) {
			this.invalidateBackground();
		}
		super.setActualSize(w, h);
		// The renderer is re-placed only if it already exists, so resizing never creates one.
		if (this.renderer != null)
			placeComponent(getRenderer(), w, h, true);
	}

	/**
	 * Filled on the first top-aligned placeComponent and reused afterwards; only destroy clears
	 * them.
	 */
	private Float paddingLeftCached = null;
	private Float paddingRightCached = null;
	private Float paddingTopCached = null;
	private Float paddingBottomCached = null;

	protected int getLeftPadding() {
		// Unlike the other sides, left padding consults only the column, then defaults to 2.
		int col = column != null && column.paddingLeft != null ? column.paddingLeft.intValue()
				: 2;
		// With hierarchical indent the level's maximum padding cell width is added, e.g. 4 + 30 =
		// 34; the level must be set in that case.
		if (column != null && column.getEnableHierarchicalNestIndent()) {
			return col + columnLevel.getMaxPaddingCellWidth();
		}
		return col;
	}

	protected int getRightPadding() {
		Number d;
		// Order is column, then level, then grid cell padding, then 2; the final cast needs the
		// resolved Number to be an Integer.
		if (this.column != null && column.paddingRight != null) {
			d = column.paddingRight;
		} else if (columnLevel != null && columnLevel.paddingRight != null) {
			d = columnLevel.paddingRight;
		} else if (this.columnLevel != null
				&& this.columnLevel.getGrid() != null) {
			d = columnLevel.getGrid().cellPaddingRight.intValue();
		} else {
			d =  2;
		}
		return (Integer) d;
	}

	protected int getTopPadding() {
		Number d;
		// Same column, level, grid, 2 order as right padding.
		if (column != null && column.paddingTop != null) {
			d = column.paddingTop;
		} else if (columnLevel != null && columnLevel.paddingTop != null) {
			d = columnLevel.paddingTop;
		} else if (columnLevel != null && columnLevel.getGrid() != null) {
			d = columnLevel.getGrid().cellPaddingTop.intValue();
		} else {
			d = 2;
		}
		return (Integer) d;
	}

	protected int getBottomPadding() {
		Number d;
		// Same column, level, grid, 2 order as right padding.
		if (column != null && column.paddingBottom != null) {
			d = column.paddingBottom;
		} else if (columnLevel != null && columnLevel.paddingBottom != null) {
			d = columnLevel.paddingBottom;
		} else if (columnLevel != null && columnLevel.getGrid() != null) {
			d = columnLevel.getGrid().cellPaddingBottom.intValue();
		} else {
			d = 2;
		}
		return (Integer) d;
	}

	/**
	 * Places the component in the cell in a way that honors padding
	 * 
	 * @param component
	 * @param w
	 * @param h
	 */
	public Point placeComponent(View component, float w, float h, Boolean topAlgin) {
		// Returns null for a detached cell, so nothing is sized or placed before the cell has a
		// parent.
		if (this.getParent() == null)
			return null;
		if (topAlgin) {

			// Cached padding wins over a fresh lookup, so later padding changes on column or level
			// are ignored until destroy clears the caches.
			float newLeft = paddingLeftCached != null ? paddingLeftCached
					: getLeftPadding();
			float tp = paddingTopCached != null ? paddingTopCached
					: getTopPadding();
			float newRight = paddingRightCached != null ? paddingRightCached
					: getRightPadding();
			float newBottom = paddingBottomCached != null ? paddingBottomCached
					: getBottomPadding();

			paddingBottomCached = newBottom;
			paddingRightCached = newRight;
			paddingTopCached = tp;
			paddingLeftCached = newLeft;

			// Example: a 100 by 30 cell with padding of 2 on every side gives the renderer 96 by
			// 26 at (2, 2).
			float ch = h - tp - newBottom;
			float cw = w - newLeft - newRight;
			this.setRendererSize(component, cw, ch);
			this.invalidateDisplayList();
			// Position is applied to getRenderer() rather than the component argument, then both
			// icons are placed against the new layout.
			View child =  getRenderer();
			child.setX(newLeft);
			child.setY(tp);
			placeIcon();
			placeExpandCollapseIcon();
			return  new Point((int) newLeft, (int) tp);

		} else {
			// Without top alignment the renderer fills the full size at no offset, and the icons
			// are not repositioned.
			this.setRendererSize(component, w, h);
		}
		return new Point(0,0);
	}

	public void resetBounds() {
		this.setLeft(0);
	}

	public void invalidateDisplayList() {
		// Both steps are needed: requestLayout triggers a new measure and layout pass, and
		// invalidate triggers a redraw.
		this.requestLayout();
		this.invalidate();
	}

	public void invalidateBackground() {
		this.backgroundDirty = true;
		this.invalidateDisplayList();
	}

	public void setWidth(int value) {
		// Compares against the laid-out width; on a change the background is invalidated and the
		// renderer, created if needed, is re-placed.
		Boolean invalidate = (this.getWidth() != value);
		super.setWidth(value);
		if (invalidate) {
			this.invalidateBackground();
			// after we set the width this way, my defaults have changed.
			placeComponent(getRenderer(), this.getSpecifiedWidth(),
					this.getSpecifiedHeight(), true);
		}
	}

	public void setHeight(int value) {
		// A height change only invalidates the background; the renderer is not re-placed here.
		Boolean invalidate = (value != this.getSpecifiedHeight());
		if (invalidate) {
			this.invalidateBackground();
		}
		super.setHeight(value);
	}

	protected void updateDisplayList( float unscaledWidth,
			float unscaledHeight) {
		super.updateDisplayList(unscaledWidth, unscaledHeight);
		if (this.columnLevel == null)
			return;
	}
	

	public void setRendererSize(View renderer, float unscaledWidth,
			float unscaledHeight) {
		// Sizing is delegated to CellUtils so subclasses can override how renderers are sized.
		CellUtils.setRendererSize(renderer, unscaledWidth, unscaledHeight);
	}
	
	public void onIconMouseClick(Event event){
		// Needs level, grid and row info; the event carries the row's data and the click event.
		this.getLevel().getGrid().dispatchEvent(new FlexDataGridEvent("iconClick", this.getLevel().getGrid(), this.getLevel(), this.getColumn(), this, this.getRowInfo().getData(), event, false, false));
	}
	protected void onIconMouseOver(Event event){
		
	}
	protected void onIconMouseOut(Event event){
		
	}
	protected void onTimerComplete(Event event){
		
	}
	public void onCheckChange(Event e){
		
	}
	public String getCheckBoxState(){
		// Returns "" for a renderer that is not a TriStateCheckBox; calling it may create the
		// renderer.
		return getRenderer() instanceof TriStateCheckBox?((TriStateCheckBox)getRenderer()).getSelectedState():"";
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A cell without a level is drawn only by the base view.
		if (this.columnLevel == null)
			return;
		// The background is marked dirty on every draw before drawCell runs.
		setBackgroundDirty(true);
		this.drawCell(this.getSpecifiedWidth(), this.getSpecifiedHeight(),
				canvas);
		this.placeIcon();
		// The cellRendered event goes out only when the grid's dispatchCellRenderered flag is set,
		// and it requires row info for the row data.
		if (this.getLevel().getGrid().dispatchCellRenderered)
			this.getLevel()
					.getGrid()
					.dispatchEvent(
							new FlexDataGridEvent(
									"cellRendered", this
											.getLevel().getGrid(), this
											.getLevel(), this.getColumn(),
									this, this.getRowInfo().getData(), null,
									false, false));

	}
}
