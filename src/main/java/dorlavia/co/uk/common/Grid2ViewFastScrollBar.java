package dorlavia.co.uk.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A-Z index bar drawn at the right edge of a Grid2ViewFastScroll. Its sections are the separator
 * rows of the grid (the first letter of each); touching or dragging on the bar scrolls the list
 * to that section. Sizes and colours come from the public fields of the list.
 */
public class Grid2ViewFastScrollBar
{
	private Grid2ViewFastScroll m_ListView;
	private Grid2ViewAdapter m_Adapter = null;
	private float m_fDensity;
	private float m_fScaledDensity;
	private RectF m_rectIndexBar = null;
	private boolean m_bIndexing = false;
	private int m_nCurrentSection = -1;

	/**
	 * Letter and adapter position of each separator row.
	 */
	private ArrayList<String> m_ListSections = new ArrayList<String>();
	private ArrayList<Integer> m_ListPositions = new ArrayList<Integer>();

	private RecyclerView.AdapterDataObserver m_Observer = new RecyclerView.AdapterDataObserver()
	{
		@Override
		public void onChanged()
		{
			updateSections();
		}

		@Override
		public void onItemRangeInserted(int nStart, int nCount)
		{
			updateSections();
		}

		@Override
		public void onItemRangeRemoved(int nStart, int nCount)
		{
			updateSections();
		}
	};

	public Grid2ViewFastScrollBar(Context context, Grid2ViewFastScroll listView){
		m_ListView = listView;
		m_fDensity = context.getResources().getDisplayMetrics().density;
		m_fScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
	}

	public void draw(Canvas canvas){
		if((m_rectIndexBar == null) || m_ListSections.isEmpty())
			return;

		Paint paintBar = new Paint();
		paintBar.setColor(m_ListView.mIndexbarBackgroudColor);
		paintBar.setAlpha((int) (255 * m_ListView.mIndexBarTransparentValue));
		paintBar.setAntiAlias(true);
		canvas.drawRoundRect(m_rectIndexBar, m_ListView.mIndexBarCornerRadius * m_fDensity, m_ListView.mIndexBarCornerRadius * m_fDensity, paintBar);

		Paint paintText = new Paint();
		paintText.setAntiAlias(true);
		paintText.setTextSize(m_ListView.setIndexTextSize * m_fScaledDensity);

		float fSectionHeight = (m_rectIndexBar.height() - 2 * m_ListView.mPreviewPadding * m_fDensity) / m_ListSections.size();
		float fPaddingTop = (fSectionHeight - (paintText.descent() - paintText.ascent())) / 2;

		for(int nSection = 0; nSection < m_ListSections.size(); nSection++)
		{
			// The section being touched is drawn on a light patch in the highlight colour.
			if(m_bIndexing && (nSection == m_nCurrentSection))
			{
				Paint paintHighlight = new Paint();
				paintHighlight.setColor(m_ListView.mIndexbarTextColor);
				canvas.drawRect(m_rectIndexBar.left, m_rectIndexBar.top + m_ListView.mPreviewPadding * m_fDensity + fSectionHeight * nSection,
					m_rectIndexBar.right, m_rectIndexBar.top + m_ListView.mPreviewPadding * m_fDensity + fSectionHeight * (nSection + 1), paintHighlight);
				paintText.setColor(m_ListView.mIndexbarHighLateTextColor);
			}
			else
				paintText.setColor(m_ListView.mIndexbarTextColor);

			String szSection = m_ListSections.get(nSection);
			float fPaddingLeft = (m_rectIndexBar.width() - paintText.measureText(szSection)) / 2;
			canvas.drawText(szSection, m_rectIndexBar.left + fPaddingLeft,
				m_rectIndexBar.top + m_ListView.mPreviewPadding * m_fDensity + fSectionHeight * nSection + fPaddingTop - paintText.ascent(), paintText);
		}
	}

	public boolean onTouchEvent(MotionEvent ev){
		switch(ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if(contains(ev.getX(), ev.getY()))
				{
					m_bIndexing = true;
					scrollToSection(getSectionByPoint(ev.getY()));
					return true;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if(m_bIndexing)
				{
					scrollToSection(getSectionByPoint(ev.getY()));
					return true;
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(m_bIndexing)
				{
					m_bIndexing = false;
					m_nCurrentSection = -1;
					m_ListView.invalidate();
					return true;
				}
				break;
		}
		return false;
	}

	public boolean contains(float x, float y){
		if((m_rectIndexBar == null) || m_ListSections.isEmpty())
			return false;

		// The whole height at the bar's left edge counts, so a drag may wander above or below it.
		return (x >= m_rectIndexBar.left) && (y >= m_rectIndexBar.top) && (y <= m_rectIndexBar.top + m_rectIndexBar.height());
	}

	public void setAdapter(RecyclerView.Adapter adapter){
		if(m_Adapter != null)
			m_Adapter.unregisterAdapterDataObserver(m_Observer);

		// Only the grid's own adapter knows its separator rows.
		m_Adapter = (adapter instanceof Grid2ViewAdapter) ? (Grid2ViewAdapter) adapter : null;

		if(m_Adapter != null)
			m_Adapter.registerAdapterDataObserver(m_Observer);

		updateSections();
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh){
		m_rectIndexBar = new RectF(w - m_ListView.mIndexbarMargin * m_fDensity - m_ListView.mIndexbarWidth * m_fDensity,
			m_ListView.mIndexbarMargin * m_fDensity,
			w - m_ListView.mIndexbarMargin * m_fDensity,
			h - m_ListView.mIndexbarMargin * m_fDensity);
	}

	/**
	 * One section per separator row, labelled with its first letter.
	 */
	void updateSections(){
		m_ListSections.clear();
		m_ListPositions.clear();

		if(m_Adapter != null)
		{
			for(int nIndex = 0; nIndex < m_Adapter.getItemCount(); nIndex++)
			{
				if((m_Adapter.getItemViewType(nIndex) == Grid2ViewAdapter.ITEM_SEPARATOR) && !m_Adapter.getItemText(nIndex).equals(""))
				{
					m_ListSections.add(m_Adapter.getItemText(nIndex).substring(0, 1));
					m_ListPositions.add(nIndex);
				}
			}
		}

		// Called while a task fills the grid, so possibly off the UI thread.
		m_ListView.postInvalidate();
	}

	int getSectionByPoint(float y){
		if(y < m_rectIndexBar.top + m_ListView.mPreviewPadding * m_fDensity)
			return 0;
		if(y >= m_rectIndexBar.top + m_rectIndexBar.height() - m_ListView.mPreviewPadding * m_fDensity)
			return m_ListSections.size() - 1;

		return (int) ((y - m_rectIndexBar.top - m_ListView.mPreviewPadding * m_fDensity) /
			((m_rectIndexBar.height() - 2 * m_ListView.mPreviewPadding * m_fDensity) / m_ListSections.size()));
	}

	/**
	 * Puts the section's separator row at the top of the list.
	 */
	void scrollToSection(int nSection){
		m_nCurrentSection = nSection;

		RecyclerView.LayoutManager manager = m_ListView.getLayoutManager();
		if(manager instanceof LinearLayoutManager)
			((LinearLayoutManager) manager).scrollToPositionWithOffset(m_ListPositions.get(nSection), 0);
		else
			m_ListView.scrollToPosition(m_ListPositions.get(nSection));

		m_ListView.invalidate();
	}
}
